/*
 * Dialog button handler that closes the fare query screen. It finishes the activity reached
 * through the fetch task's outer field, whichever button index was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FareQueryResult;

public class FareQueryCloseListener implements DialogInterface.OnClickListener {

    public final FareQueryResult.FareFetchTask owner ;

    public FareQueryCloseListener(final FareQueryResult.FareFetchTask owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.outer.finish();
    }
}
