/*
 * Dialog button handler that makes the StationStatusUpdateTask's result screen check the network
 * and fetch again; which button was pressed is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final StationStatusUpdateTask dialog;

    public ConfirmDialogListener(StationStatusUpdateTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.result.checkNetworkAndFetch();
    }
}
