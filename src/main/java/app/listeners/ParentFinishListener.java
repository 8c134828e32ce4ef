/*
 * Dialog button handler that closes the live status screen by finishing the result activity held
 * by its LiveStatusUpdater.
 */
package app.listeners;

import android.content.DialogInterface;

public class ParentFinishListener implements DialogInterface.OnClickListener {
    public final LiveStatusUpdater owner;
    public ParentFinishListener(LiveStatusUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.result.finish();
    }
}
