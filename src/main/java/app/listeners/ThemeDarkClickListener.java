/*
 * Saves "dark" under theme in MainActivity's preferences, then restarts the activity by finishing
 * it and starting its own intent.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.MainActivity;

public class ThemeDarkClickListener implements DialogInterface.OnClickListener {
    public final ThemeChooserClickListener chooser;

    public ThemeDarkClickListener(ThemeChooserClickListener themeChooserClickListener) {
        chooser = themeChooserClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the value is stored before the activity is restarted.
        MainActivity.getPrefs(chooser.activity).edit().putString("theme", "dark").commit();
        chooser.activity.finish();
        chooser.activity.startActivity(chooser.activity.getIntent());
    }
}
