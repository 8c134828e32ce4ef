package app.ui.listeners;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class AppInstallAdLoadedListener implements c.f.b.a.a.b.f_2.a_2 {
    public final BackActivity activity;
    public AppInstallAdLoadedListener(BackActivity a) { this.activity = a; }
    @Override
    public void a(c.f.b.a.a.b.f_2 appInstallAd) {
        // The placeholder is found inside the exit dialog, so the dialog's layout must already be
        // inflated.
        FrameLayout frameLayout = (FrameLayout) BackActivity.getExitDialog(activity).findViewById(R.id.fl_adplaceholder);
        // Inflating with a null parent means the view has no layout params until addView.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.ad_app_install, null);
        BackActivity.populateInstallAd(activity, appInstallAd, adView);
        // Clearing the placeholder first keeps only one ad view in it when a later ad loads.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
