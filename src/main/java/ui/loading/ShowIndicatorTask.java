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
        AVLoadingIndicatorView.b(view, false);
        // The wall-clock time and VISIBLE are applied together, and only when this check returns
        // false.
        if (!AVLoadingIndicatorView.a(view))
        {
            AVLoadingIndicatorView.a(view, System.currentTimeMillis());
            view.setVisibility(View.VISIBLE);
        }
    }
}
