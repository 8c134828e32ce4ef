/*
 * Puts a loaded native content ad into the exit dialog of a BackActivity. It inflates the
 * ad_content layout and lets BackActivity.showContentAd fill it from the ad. It then replaces the
 * contents of the dialog's fl_adplaceholder frame with that view.
 */
package app.ui.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeContentAdView;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class ContentAdLoadedListener implements com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener {
    public final BackActivity activity;
    public ContentAdLoadedListener(BackActivity activity) { this.activity = activity; }
    @Override
    public void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd contentAd) {
        FrameLayout frameLayout = (FrameLayout) BackActivity.getExitDialog(activity).findViewById(R.id.fl_adplaceholder);
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.ad_content, null);
        BackActivity.showContentAd(activity, contentAd, adView);
        // Clearing first keeps a single ad view in the placeholder when ads load more than once.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
