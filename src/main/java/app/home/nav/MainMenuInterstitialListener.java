/*
 * Receives Facebook interstitial events for the main menu; MainMenuFragment.onResume attaches a
 * new instance to each freshly created ad, and unlike AdLoaderCallback nothing here requests
 * another ad after dismissal.
 */
package app.home.nav;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

// Listener for the Facebook interstitial ad; all callbacks are empty.
public class MainMenuInterstitialListener implements InterstitialAdListener {

    public MainMenuInterstitialListener(MainMenuFragment fragment) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
