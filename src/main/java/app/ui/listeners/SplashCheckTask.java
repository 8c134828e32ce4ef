package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity;

public class SplashCheckTask implements Runnable {
    public final Splash_Activity activity;
    public SplashCheckTask(Splash_Activity activity) { this.activity = activity; }
    @Override
    public void run() {
        // Goes to the next screen only if it is still pending, so nothing happens otherwise.
        if (activity.nextPending) {
            Splash_Activity.openNextAndFinish(activity);
        }
    }
}
