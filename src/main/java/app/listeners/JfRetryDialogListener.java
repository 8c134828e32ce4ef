package app.listeners;

import android.content.DialogInterface;

/**
 * Retry button that asks the fare details activity to check the network and fetch again.
 */
public class JfRetryDialogListener implements DialogInterface.OnClickListener {
    public final FareDetailsCallback owner;
    public JfRetryDialogListener(FareDetailsCallback owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.fetchFares();
    }
}
