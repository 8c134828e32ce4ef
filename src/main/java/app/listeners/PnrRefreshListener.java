/*
 * Dialog button handler that makes the PNR status result activity check the network and fetch
 * again; the dialog itself is not touched here.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PnrStatusResult;

public class PnrRefreshListener implements DialogInterface.OnClickListener {

    public final PnrStatusResult activity;

    public PnrRefreshListener(PnrStatusResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkNetworkAndFetch();
    }
}
