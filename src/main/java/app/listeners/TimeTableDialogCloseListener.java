/*
 * Dialog button handler that, through the owner of the given TrainDataTask, asks the time-table
 * screen to check the network and load again.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TimeTable;

public class TimeTableDialogCloseListener implements DialogInterface.OnClickListener {
    public final TimeTable.TrainDataTask details;

    public TimeTableDialogCloseListener(TimeTable.TrainDataTask details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        details.owner.checkNetworkAndLoad();
    }
}
