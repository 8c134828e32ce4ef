/*
 * Dialog button handler that asks the TimeTable screen it was built with to check the network and
 * load again.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TimeTable;

public class TimeTableDialogOkListener implements DialogInterface.OnClickListener {
    public final TimeTable table;

    public TimeTableDialogOkListener(TimeTable table) {
        this.table = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        table.checkNetworkAndLoad();
    }
}
