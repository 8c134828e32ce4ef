/*
 * Dialog button handler that retries loading fares by calling fetchFares on the activity held by
 * its FareDetailsCallback.
 */
package app.listeners;

import android.content.DialogInterface;

public class FareDetailsRetryListener implements DialogInterface.OnClickListener {
    public final FareDetailsCallback owner;
    public FareDetailsRetryListener(FareDetailsCallback owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.fetchFares();
    }
}
