/*
 * Dialog button handler that retries by calling the diverted trains activity's
 * checkNetworkAndLoad, whichever button calls it.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainDiverted;

public class TrainDivertedRetryListener implements DialogInterface.OnClickListener {
    public final TrainDiverted activity;

    public TrainDivertedRetryListener(TrainDiverted activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.checkNetworkAndLoad();
    }
}
