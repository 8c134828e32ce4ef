/*
 * Dialog button handler that makes the live status result activity check the network and fetch
 * again; the dialog itself is not touched here.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusRefreshListener implements DialogInterface.OnClickListener {
    public final LiveStatusResult activity;

    public LiveStatusRefreshListener(LiveStatusResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkNetworkAndFetch();
    }
}
