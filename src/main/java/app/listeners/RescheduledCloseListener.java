/*
 * Dialog button handler that finishes the TrainRescheduled activity it was constructed with,
 * whichever button it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainRescheduled;

public class RescheduledCloseListener implements DialogInterface.OnClickListener {

    public final TrainRescheduled activity;

    public RescheduledCloseListener(TrainRescheduled activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
