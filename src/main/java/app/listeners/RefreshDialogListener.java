/*
 * Dialog button handler that reruns the live status fetch through checkNetworkAndFetch on the
 * LiveStatusUpdater's result activity.
 */
package app.listeners;

import android.content.DialogInterface;

public class RefreshDialogListener implements DialogInterface.OnClickListener {
    public final LiveStatusUpdater owner;
    public RefreshDialogListener(LiveStatusUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.result.checkNetworkAndFetch();
    }
}
