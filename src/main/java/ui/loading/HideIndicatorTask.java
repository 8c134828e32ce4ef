/*
 * Runnable that hides a loading indicator view and clears its pending-hide flag and recorded show
 * time.
 */
package ui.loading;

import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

public class HideIndicatorTask implements Runnable
{
    public final AVLoadingIndicatorView view;

    public HideIndicatorTask(AVLoadingIndicatorView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.postedHide = false;
        // -1 marks that no show time is recorded.
        view.startTime = -1L;
        view.setVisibility(View.GONE);
    }
}
