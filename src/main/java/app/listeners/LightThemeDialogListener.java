/*
 * Dialog button handler that saves 'light' as the theme preference of the host's activity, then
 * finishes and relaunches that activity with its own intent.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.RailwayListOption;

public class LightThemeDialogListener implements DialogInterface.OnClickListener {
    public final ThemeDialogClickListener host;

    public LightThemeDialogListener(ThemeDialogClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // commit writes synchronously, so the preference is stored before the activity restarts.
        host.activity.appPreferences.edit().putString("theme","light").commit();
        host.activity.finish();
        host.activity.startActivity(host.activity.getIntent());
    }
}
