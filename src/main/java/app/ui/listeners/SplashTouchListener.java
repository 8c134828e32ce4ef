/*
 * Passes each touch on a view to AppConstants.attachTouchListener, together with the
 * Splash_Activity_2.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.listeners.AppConstants;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;

public class SplashTouchListener implements View.OnTouchListener {
    public final Splash_Activity_2 activity;
    public SplashTouchListener(Splash_Activity_2 activity) { this.activity = activity; }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppConstants.attachTouchListener(activity, v);
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
