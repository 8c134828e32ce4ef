/*
 * Dialog button handler that stores 'dark' as the theme preference of the host's activity, then
 * finishes and relaunches that activity with its own intent.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.RailwayListOption;

public class DarkThemeDialogListener implements DialogInterface.OnClickListener {
    public final ThemeDialogClickListener host;

    public DarkThemeDialogListener(ThemeDialogClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // commit writes synchronously, so the value is saved before the relaunch below.
        host.activity.appPreferences.edit().putString("theme","dark").commit();
        host.activity.finish();
        host.activity.startActivity(host.activity.getIntent());
    }
}
