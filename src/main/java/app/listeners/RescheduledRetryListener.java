/*
 * Retry handler for the rescheduled trains dialog. It reruns the screen's network check and load
 * through the task's outer reference and does nothing with the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainRescheduled;

public class RescheduledRetryListener implements DialogInterface.OnClickListener {

    public final TrainRescheduled.RescheduleTask owner;

    public RescheduledRetryListener(final TrainRescheduled.RescheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.outer.checkNetworkAndLoad();
    }
}
