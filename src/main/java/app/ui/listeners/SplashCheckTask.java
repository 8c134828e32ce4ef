package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity;

public class SplashCheckTask implements Runnable {
    public final Splash_Activity activity;
    public SplashCheckTask(Splash_Activity a) { this.activity = a; }
    @Override
    public void run() {
        // Goes to the main screen only if the ad was marked ready, so nothing happens otherwise.
        if (activity.ck) {
            Splash_Activity.openNextAndFinish(activity);
        }
    }
}
