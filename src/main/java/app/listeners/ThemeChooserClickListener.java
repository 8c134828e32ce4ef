/*
 * Shows a dialog on MainActivity offering Light and Dark themes. The positive button goes to
 * ThemeLightClickListener and the negative to ThemeDarkClickListener; each is given this chooser
 * to reach the activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import lanrotra.livetrainstatus.MainActivity;
import lanrotra.livetrainstatus.R;

public class ThemeChooserClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ThemeChooserClickListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(activity.getResources().getString(R.string.change_theme));
        builder.setPositiveButton("Light", new ThemeLightClickListener(this));
        builder.setNegativeButton("Dark", new ThemeDarkClickListener(this));
        // Cancelable, so the back key closes the dialog without writing any theme.
        builder.setCancelable(true);
        builder.create().show();
    }
}
