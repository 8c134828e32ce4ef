/*
 * Receives Facebook interstitial ad events for Splash_Activity1 and ignores all of them: display,
 * dismissal, error, load, click and impression have empty bodies, and the constructor does not
 * keep the activity.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class EmptyInterstitialAdListener implements InterstitialAdListener {
    public EmptyInterstitialAdListener(Splash_Activity1 activity) { }
    @Override
    public void onInterstitialDisplayed(Ad ad) { }
    @Override
    public void onInterstitialDismissed(Ad ad) { }
    @Override
    public void onError(Ad ad, AdError adError) { }
    @Override
    public void onAdLoaded(Ad ad) { }
    @Override
    public void onAdClicked(Ad ad) { }
    @Override
    public void onLoggingImpression(Ad ad) { }
}
