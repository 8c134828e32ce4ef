/*
 * Dialog button handler that retries the station status lookup by calling checkNetworkAndFetch on
 * the result screen it holds.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusReloadListener implements DialogInterface.OnClickListener {

    public final StationStatusResult result;

    public StationStatusReloadListener(StationStatusResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.checkNetworkAndFetch();
    }
}
