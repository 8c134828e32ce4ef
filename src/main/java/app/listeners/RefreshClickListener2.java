/*
 * A click on any dialog button calls checkNetworkAndLoad on the TrainDiverted screen, reached
 * through the fetch task's outer field, which starts the load again.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainDiverted;

public class RefreshClickListener2 implements DialogInterface.OnClickListener {
    public final TrainDiverted.DivertedFetchTask holder;

    public RefreshClickListener2(TrainDiverted.DivertedFetchTask divertedFetchTask) {
        holder = divertedFetchTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        holder.outer.checkNetworkAndLoad();
    }
}
