/*
 * Dialog button handler that ends the activity owning a CoachDataTask, reached through the task's
 * outer reference, so the button leaves the coach details screen.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.CoachLocatorDetails;

public class CoachLocatorCloseListener implements DialogInterface.OnClickListener {
    public final CoachLocatorDetails.CoachDataTask details;

    public CoachLocatorCloseListener(CoachLocatorDetails.CoachDataTask coachDataTask) {
        this.details = coachDataTask;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        details.outer.finish();
    }
}
