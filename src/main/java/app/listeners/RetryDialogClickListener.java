/*
 * Dialog button handler that asks the seat query result activity to load seat availability again,
 * whichever button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.CurrentSeatQueryResult;

public class RetryDialogClickListener implements DialogInterface.OnClickListener {
    public final CurrentSeatQueryResult activity;

    public RetryDialogClickListener(CurrentSeatQueryResult activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.loadSeatAvailability();
    }
}
