/*
 * Dialog button handler that finishes the timetable screen it was built with, whatever button
 * index is passed in.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TimeTable;

public class TimeTableCloseListener implements DialogInterface.OnClickListener {

    public final TimeTable table;

    public TimeTableCloseListener(TimeTable table) {

        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        table.finish();
    }
}
