/*
 * Saves "light" under theme in MainActivity's preferences, then restarts the activity by finishing
 * it and starting its own intent again.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.MainActivity;

public class ThemeLightClickListener implements DialogInterface.OnClickListener {
    public final ThemeChooserClickListener themeChooser;

    public ThemeLightClickListener(ThemeChooserClickListener themeChooserClickListener) {
        themeChooser = themeChooserClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the value is stored before the new instance starts.
        MainActivity.getPrefs(themeChooser.activity).edit().putString("theme", "light").commit();
        themeChooser.activity.finish();
        themeChooser.activity.startActivity(themeChooser.activity.getIntent());
    }
}
