/*
 * Dialog button listener for Splash_Activity1.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Splash_Activity1 activity;
    public PermissionDialogListener(Splash_Activity1 activity) { this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button calls ensureStoragePermission; negative and neutral presses,
        // and any other which value, do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Splash_Activity1.ensureStoragePermission(activity);
        }
    }
}
