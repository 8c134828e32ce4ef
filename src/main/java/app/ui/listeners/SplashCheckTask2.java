package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity;

public class SplashCheckTask2 implements Runnable {
    public final SplashAdCallback owner;
    public SplashCheckTask2(SplashAdCallback owner) { this.owner = owner; }
    @Override
    public void run() {
        // Rechecks nextPending when the delay ends, because it may have changed during the wait.
        if (owner.activity.nextPending) {
            Splash_Activity.openNextAndFinish(owner.activity);
        }
    }
}
