/*
 * Dialog button handler that finishes the result screen held by a StationStatusUpdateTask,
 * whichever button fired.
 */
package app.listeners;

import android.content.DialogInterface;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    public final StationStatusUpdateTask dialog;

    public FinishDialogListener(StationStatusUpdateTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.result.finish();
    }
}
