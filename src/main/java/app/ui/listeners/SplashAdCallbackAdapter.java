package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;

public class SplashAdCallbackAdapter extends c.f.b.a.a.b_2 {
    public final Splash_Activity_2 activity;
    public SplashAdCallbackAdapter(Splash_Activity_2 a) { this.activity = a; }
    @Override
    public void a() {
        Splash_Activity_2.requestInterstitialAd(activity);
    }
    @Override
    public void d() { }
    @Override
    public void e() { }
}
