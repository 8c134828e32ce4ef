/*
 * Cancel button handler for the fare dialogs that finishes the activity held by the fare callback
 * it was given.
 */
package app.listeners;

import android.content.DialogInterface;

public class FareDetailsCloseListener implements DialogInterface.OnClickListener {

    public final FareDetailsCallback owner;

    public FareDetailsCloseListener(FareDetailsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
