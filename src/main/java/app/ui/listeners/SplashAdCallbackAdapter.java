/*
 * AdMob interstitial listener for Splash_Activity_2. It calls Splash_Activity_2.reloadInterstitial
 * once an ad is closed; load and open events do nothing.
 */
package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;

public class SplashAdCallbackAdapter extends com.google.android.gms.ads.AdListener {
    public final Splash_Activity_2 activity;
    public SplashAdCallbackAdapter(Splash_Activity_2 activity) { this.activity = activity; }
    @Override
    public void onAdClosed() {
        Splash_Activity_2.reloadInterstitial(activity);
    }
    @Override
    public void onAdLoaded() { }
    @Override
    public void onAdOpened() { }
}
