/*
 * Dialog button handler that finishes the FindTrainresult activity. It reaches the activity
 * through the outer reference of the TrainSearchTask held in the field, so the button closes the
 * result screen.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FindTrainresult;

public class FindTrainresultCloseListener implements DialogInterface.OnClickListener {
    public final FindTrainresult.TrainSearchTask activity;

    public FindTrainresultCloseListener(FindTrainresult.TrainSearchTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.outer.finish();
    }
}
