/*
 * Shows a dialog offering Light and Dark themes. The choices are handled by
 * LightThemeDialogListener and DarkThemeDialogListener, both of which are given this listener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class ThemeDialogClickListener implements View.OnClickListener {
    public final RailwayListOption activity;

    public ThemeDialogClickListener(RailwayListOption activity) {
        this.activity = activity;
    }

    public void onClick(View v) {


        // Options for Changing Theme
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setIcon(R.mipmap.ic_launcher);
        b.setTitle(activity.getResources().getString(R.string.change_theme));

        b.setPositiveButton("Light", new LightThemeDialogListener(this));

        b.setNegativeButton("Dark", new DarkThemeDialogListener(this));

        b.setCancelable(true);
        AlertDialog alertDialog = b.create();
        // The dialog is shown only while the activity is not finishing, so no window is attached
        // to an activity that is closing.
        if (activity != null && !activity.isFinishing()) {
            alertDialog.show();
        }

    }
}
