/*
 * Dialog button handler that finishes the train rescheduled screen, reached through the task's
 * outer field, whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainRescheduled;

public class RescheduledCloseListener2 implements DialogInterface.OnClickListener {

    public final TrainRescheduled.RescheduleTask owner;

    public RescheduledCloseListener2(final TrainRescheduled.RescheduleTask owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.outer.finish();
    }
}
