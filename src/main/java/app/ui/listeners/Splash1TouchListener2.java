/*
 * Passes each touch on a view to AppConstants.attachTouchListener, together with the
 * Splash_Activity1.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.listeners.AppConstants;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class Splash1TouchListener2 implements View.OnTouchListener {
    public final Splash_Activity1 activity;
    public Splash1TouchListener2(Splash_Activity1 activity) { this.activity = activity; }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppConstants.attachTouchListener(activity, v);
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
