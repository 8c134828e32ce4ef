/*
 * Passes each touch on a view to AppConstants.attachTouchListener, together with the BackActivity.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.listeners.AppConstants;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class BackActivityTouchListener implements View.OnTouchListener {
    public final BackActivity activity;
    public BackActivityTouchListener(BackActivity activity) { this.activity = activity; }
    @Override public boolean onTouch(View v, MotionEvent event) {
        AppConstants.attachTouchListener(activity, v);
        // Returning false leaves the touch unconsumed, so the view's own click and other handlers
        // still receive it.
        return false;
    }
}
