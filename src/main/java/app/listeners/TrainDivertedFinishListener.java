/*
 * Dialog button handler that finishes the diverted trains activity, whichever button or dialog
 * calls it.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainDiverted;

public class TrainDivertedFinishListener implements DialogInterface.OnClickListener {
    public final TrainDiverted activity;

    public TrainDivertedFinishListener(TrainDiverted activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
