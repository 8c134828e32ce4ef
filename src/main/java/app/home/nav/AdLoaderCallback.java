package app.home.nav;

// Listener for the AdMob interstitial: onAdClosed() requests a new ad via
// MainMenuFragment.requestAd(MainMenuFragment); the other callbacks are empty.
public class AdLoaderCallback extends com.google.android.gms.ads.AdListener {
    public final MainMenuFragment fragment;

    public AdLoaderCallback(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requests the next interstitial as soon as this callback fires, so an ad can be ready for the
     * next click.
     */
    @Override
    public void onAdClosed() {
        MainMenuFragment.requestAd(fragment);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
