/*
 * Runnable that clears the indicator's pending-show flag and shows it unless it was dismissed
 * meanwhile.
 */
package ui.loading;

import android.view.View;

import com.wang.avi.AVLoadingIndicatorView;

public class ShowIndicatorTask implements Runnable
{
    public final AVLoadingIndicatorView view;

    public ShowIndicatorTask(AVLoadingIndicatorView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.postedShow = false;
        if (!view.dismissed)
        {
            // The show time is stored on the view alongside making it visible.
            view.startTime = System.currentTimeMillis();
            view.setVisibility(View.VISIBLE);
        }
    }
}
