/*
 * Dialog button handler that finishes the TimeTable activity owning the given TrainDataTask,
 * closing that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TimeTable;

public class TimeTableFinishListener implements DialogInterface.OnClickListener {
    public final TimeTable.TrainDataTask details;

    public TimeTableFinishListener(TimeTable.TrainDataTask details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.owner.finish();
    }
}
