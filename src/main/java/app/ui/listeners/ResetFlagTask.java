/*
 * Runnable that sets doubleBackToExitPressedOnce on the given Splash_Activity1 back to false each
 * time it runs.
 */
package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class ResetFlagTask implements Runnable {
    public final Splash_Activity1 activity;
    public ResetFlagTask(Splash_Activity1 activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.doubleBackToExitPressedOnce = false;
    }
}
