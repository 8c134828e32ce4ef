/*
 * Dialog button handler that finishes the PNR status result activity, whichever button was
 * pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PnrStatusResult;

public class PnrCloseListener implements DialogInterface.OnClickListener {

    public final PnrStatusResult activity;

    public PnrCloseListener(PnrStatusResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
