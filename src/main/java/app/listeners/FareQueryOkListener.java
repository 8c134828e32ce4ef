/*
 * Dialog button handler that asks the fare query screen to check connectivity and load again. The
 * dialog and button index are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FareQueryResult;

public class FareQueryOkListener implements DialogInterface.OnClickListener {

    public final FareQueryResult result;

    public FareQueryOkListener(final FareQueryResult result) {

        this.result = result;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        result.checkNetworkAndLoad();
    }
}
