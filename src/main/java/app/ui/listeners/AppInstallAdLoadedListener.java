/*
 * Puts a loaded native app-install ad into the exit dialog of a BackActivity. When the ad arrives,
 * it inflates the ad_app_install layout. It passes the ad and the view to
 * BackActivity.showInstallAd to be filled, then places that view in the dialog's fl_adplaceholder
 * frame.
 */
package app.ui.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class AppInstallAdLoadedListener implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener {
    public final BackActivity activity;
    public AppInstallAdLoadedListener(BackActivity activity) { this.activity = activity; }
    @Override
    public void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd appInstallAd) {
        FrameLayout frameLayout = (FrameLayout) BackActivity.getExitDialog(activity).findViewById(R.id.fl_adplaceholder);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        BackActivity.showInstallAd(activity, appInstallAd, adView);
        // Removes whatever the placeholder held before, so only the new ad view remains.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
