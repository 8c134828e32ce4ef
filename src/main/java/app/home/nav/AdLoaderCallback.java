package app.home.nav;

// Listener for the AdMob interstitial: a() requests a new ad via
// MainMenuFragment.requestAd(MainMenuFragment); the other callbacks are empty.
public class AdLoaderCallback extends c.f.b.a.a.b_2 {
    public final MainMenuFragment fragment;

    public AdLoaderCallback(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Requests the next interstitial as soon as this callback fires, so an ad can be ready for the
     * next click.
     */
    @Override
    public void a() {
        MainMenuFragment.requestAd(fragment);
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
