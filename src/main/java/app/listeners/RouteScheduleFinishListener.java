/*
 * Dialog button handler that finishes the RouteScheduleResult activity it was built with, closing
 * that screen when the dialog's button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.RouteScheduleResult;

public class RouteScheduleFinishListener implements DialogInterface.OnClickListener {
    public final RouteScheduleResult result;
    public RouteScheduleFinishListener(RouteScheduleResult result){
        this.result=result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.finish();
    }
}
