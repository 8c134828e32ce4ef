/*
 * Retry button handler for a fare fetch dialog. It reaches the screen through the task's outer
 * field and reruns its network check and load.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FareQueryResult;

public class FareQueryRetryListener implements DialogInterface.OnClickListener {



    public final FareQueryResult.FareFetchTask owner;


    public FareQueryRetryListener(final FareQueryResult.FareFetchTask owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        owner.outer.checkNetworkAndLoad();
    }
}
