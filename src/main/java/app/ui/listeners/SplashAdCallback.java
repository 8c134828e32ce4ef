package app.ui.listeners;

import android.os.Handler;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity;

public class SplashAdCallback extends com.google.android.gms.ads.AdListener {
    public final Splash_Activity activity;
    public SplashAdCallback(Splash_Activity activity) { this.activity = activity; }
    @Override
    public void onAdClosed() {
        // Finishes the splash when this callback fires.
        activity.finish();
    }
    @Override
    public void onAdFailedToLoad(int e) {
        // After a failed load, waits 6000 ms and then goes on only if nextPending is set.
        new Handler().postDelayed(new SplashCheckTask2(this), 6000);
    }
    @Override public void onAdLeftApplication() { }
    @Override
    public void onAdLoaded() {
        if (activity.interstitial.isLoaded() && activity.nextPending) {
            Splash_Activity.openNext(activity);
            // nextPending is cleared before the show so a later callback cannot navigate a second
            // time.
            activity.nextPending = false;
            activity.interstitial.show();
        }
    }
    @Override public void onAdOpened() { }
}
