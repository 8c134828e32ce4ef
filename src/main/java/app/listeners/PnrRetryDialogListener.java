/*
 * Dialog button handler that retries the PNR lookup by calling checkNetworkAndFetch on the
 * PnrStatusResult activity behind the FetchTask, the counterpart of PnrFinishListener's close
 * action.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PnrStatusResult;

public class PnrRetryDialogListener implements DialogInterface.OnClickListener {
    public final PnrStatusResult.FetchTask holder;
    public PnrRetryDialogListener(PnrStatusResult.FetchTask holder){
        this.holder=holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.owner.checkNetworkAndFetch();
    }
}
