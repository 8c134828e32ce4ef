/*
 * Dialog button handler that loads again by calling loadSchedule on the schedule held by the given
 * ScheduleLoader rather than on a result directly.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.RouteScheduleResult;

public class RouteScheduleInnerReloadListener implements DialogInterface.OnClickListener {

    public final RouteScheduleResult.ScheduleLoader outer;

    public RouteScheduleInnerReloadListener(RouteScheduleResult.ScheduleLoader loader) {
        outer = loader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.schedule.loadSchedule();
    }
}
