/*
 * Dialog button handler that finishes the live status result activity, whichever button or dialog
 * triggered it.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusCloseListener implements DialogInterface.OnClickListener {
    public final LiveStatusResult activity;

    public LiveStatusCloseListener(LiveStatusResult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
