package app.ui.listeners;

import android.os.Handler;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity;

public class SplashAdCallback extends c.f.b.a.a.b_2 {
    public final Splash_Activity activity;
    public SplashAdCallback(Splash_Activity a) { this.activity = a; }
    @Override
    public void a() {
        // Finishes the splash when this callback fires.
        activity.finish();
    }
    @Override
    public void a(int e) {
        // After a failed load, waits 6000 ms and then goes on only if adReady is set.
        new Handler().postDelayed(new SplashCheckTask2(this), 6000);
    }
    @Override public void c() { }
    @Override
    public void d() {
        if (activity.interstitialAd.a() && activity.adReady) {
            Splash_Activity.goToMain(activity);
            // adReady is cleared before the show so a later callback cannot navigate a second
            // time.
            activity.adReady = false;
            activity.interstitialAd.a_5.c();
        }
    }
    @Override public void e() { }
}
