/*
 * Dialog button handler that closes the fare query result activity with finish, whichever button
 * was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FareQueryResult;

public class FareResultFinishListener implements DialogInterface.OnClickListener {
    public final FareQueryResult result;
    
    public FareResultFinishListener(final FareQueryResult result) {
        this.result = result;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.result.finish();
    }
}
