package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.listeners.AppConstants;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;

public class SplashTouchListener3 implements View.OnTouchListener {
    public final Splash_Activity_2 activity;
    /**
     * Same forwarding as SplashTouchListener, kept as a separate instance for another view on this
     * screen.
     */
    public SplashTouchListener3(Splash_Activity_2 activity) { this.activity = activity; }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppConstants.attachTouchListener(activity, v);
        // Returning false keeps the event unconsumed for the view's normal handling.
        return false;
    }
}
