/*
 * Dialog button handler that finishes the given live status activity, ignoring both the dialog and
 * which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class FinishDialogListener2 implements DialogInterface.OnClickListener {
    public final LiveStatusRsult activity;

    public FinishDialogListener2(LiveStatusRsult activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
