/*
 * Dialog button handler that finishes the PnrStatusResult activity that owns the FetchTask,
 * closing the screen instead of retrying the lookup.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PnrStatusResult;

public class PnrFinishListener implements DialogInterface.OnClickListener {
    public final PnrStatusResult.FetchTask holder;
    public PnrFinishListener(PnrStatusResult.FetchTask holder){
        this.holder=holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.owner.finish();
    }
}
