package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.listeners.AppConstants;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class BackActivityTouchListener2 implements View.OnTouchListener {
    public final BackActivity activity;
    public BackActivityTouchListener2(BackActivity activity) { this.activity = activity; }
    @Override public boolean onTouch(View v, MotionEvent event) {
        // A second forwarding listener with the same behavior, for another view.
        AppConstants.attachTouchListener(activity, v);
        return false;
    }
}
