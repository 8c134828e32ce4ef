/*
 * Dialog button handler that calls loadSchedule on the RouteScheduleResult it holds;
 * RouteScheduleInnerReloadListener does the same when only a loader is at hand.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.RouteScheduleResult;

public class RouteScheduleReloadListener implements DialogInterface.OnClickListener {

    public final RouteScheduleResult result;

    public RouteScheduleReloadListener(RouteScheduleResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.loadSchedule();
    }
}
