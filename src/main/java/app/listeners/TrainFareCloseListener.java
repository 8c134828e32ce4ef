/*
 * Dialog button handler that finishes the train fare details activity, whichever button was
 * pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainFareDetails;

public class TrainFareCloseListener implements DialogInterface.OnClickListener {
    public final TrainFareDetails details;

    public TrainFareCloseListener(TrainFareDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.finish();
    }
}
