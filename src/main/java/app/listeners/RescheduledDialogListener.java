/*
 * Dialog button handler that tells the rescheduled-trains screen to check connectivity and load
 * its data again; the clicked button index is not used.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainRescheduled;

public class RescheduledDialogListener implements DialogInterface.OnClickListener {
    public final TrainRescheduled rescheduled;

    public RescheduledDialogListener(TrainRescheduled rescheduled) {
        this.rescheduled = rescheduled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rescheduled.checkNetworkAndLoad();
    }
}
