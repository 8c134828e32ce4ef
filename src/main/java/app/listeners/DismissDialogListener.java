/*
 * Dialog button handler that only dismisses its dialog; the passenger listener passed to the
 * constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(PassengerDeleteClickListener passengerDeleteClickListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
