package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog button that retries the fare details request.
 */
public class JfDialogRetryListener implements DialogInterface.OnClickListener {
    public final FareDetailsCallback owner;
    public JfDialogRetryListener(FareDetailsCallback owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.fetchFares();
    }
}
