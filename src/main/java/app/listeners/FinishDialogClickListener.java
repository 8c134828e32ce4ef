/*
 * Dialog button handler that closes the seat query result activity it was built with, whichever
 * button or dialog triggers it.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.CurrentSeatQueryResult;

public class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final CurrentSeatQueryResult activity;

    public FinishDialogClickListener(CurrentSeatQueryResult activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
