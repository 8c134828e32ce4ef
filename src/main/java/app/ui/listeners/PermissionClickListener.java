/*
 * On click, shows the interstitial of Splash_Activity1; from Android M on, this is gated on
 * ensureStoragePermission.
 */
package app.ui.listeners;

import android.os.Build;
import android.view.View;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class PermissionClickListener implements View.OnClickListener {
    public final Splash_Activity1 activity;
    public PermissionClickListener(Splash_Activity1 activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // Short-circuit evaluation means ensureStoragePermission is never called below M, where
        // the interstitial shows at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Splash_Activity1.ensureStoragePermission(activity)) {
            activity.showInterstitial();
        }
    }
}
