/*
 * Saves the theme chosen on the language and theme screen and restarts into the main screen. The
 * choice is read from which tick is showing: a visible light tick means light, and anything else
 * means dark.
 */
package app.listeners;

import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import lanrotra.livetrainstatus.Lang_Theme;
import lanrotra.livetrainstatus.MainActivity;
import lanrotra.livetrainstatus.R;

public class ThemeChangeClick implements View.OnClickListener {

    public final Lang_Theme theme;

    public ThemeChangeClick(Lang_Theme origin) {
        this.theme = origin;
    }

    @Override
    public void onClick(View v) {
        String chosen_theme;
        if (Lang_Theme.getLightTick(theme).getVisibility() == View.VISIBLE) {
            chosen_theme = "light";
        } else {
            chosen_theme = "dark";
        }
        Intent restartActivity = new Intent(theme.getApplicationContext(), MainActivity.class);
        // Each preference write is committed synchronously before the restart. first_time is set
        // to true as well.
        Lang_Theme.getPreferences(theme).edit().putString("theme", chosen_theme).commit();
        Lang_Theme.getPreferences(theme).edit().putBoolean("first_time", true).commit();
        Resources res = theme.getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Applies the screen's stored configuration to the base resources before the main screen
        // starts.
        res.updateConfiguration(theme.configuration, dm);
        theme.startActivity(restartActivity);
        theme.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
        theme.finish();
    }
}
