/*
 * On click, moves from Splash_Activity_2 to the next screen and then shows the interstitial if one
 * is ready.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Lang_Theme;
import lanrotra.livetrainstatus.MainActivity;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;

public class StartNextClickListener implements View.OnClickListener {
    public final Splash_Activity_2 activity;
    public StartNextClickListener(Splash_Activity_2 activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // A stored first_time of true leads to MainActivity; a missing key defaults to false and
        // leads to Lang_Theme.
        if (Splash_Activity_2.getPrefs(activity).getBoolean("first_time", false)) {
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        } else {
            activity.startActivity(new Intent(activity.getApplicationContext(), Lang_Theme.class));
        }
        // An interstitial that has not loaded is skipped rather than waited for, so navigation
        // happens either way.
        if (Splash_Activity_2.getInterstitial(activity).isLoaded()) {
            Splash_Activity_2.getInterstitial(activity).show();
        }
    }
}
