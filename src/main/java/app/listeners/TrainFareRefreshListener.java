/*
 * Dialog button handler that makes the train fare details activity fetch the fares again; the
 * dialog itself is not touched here.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainFareDetails;

public class TrainFareRefreshListener implements DialogInterface.OnClickListener {
    public final TrainFareDetails details;

    public TrainFareRefreshListener(TrainFareDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.fetchFares();
    }
}
