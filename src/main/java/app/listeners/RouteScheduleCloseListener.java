/*
 * Dialog button handler that finishes the screen held in the schedule field of the given
 * ScheduleLoader, without checking which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.RouteScheduleResult;

public class RouteScheduleCloseListener implements DialogInterface.OnClickListener {

    public final RouteScheduleResult.ScheduleLoader outer;

    public RouteScheduleCloseListener(RouteScheduleResult.ScheduleLoader loader) {
        outer = loader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.schedule.finish();
    }
}
