/*
 * Dialog button handler that calls loadCoachData again on the activity owning a CoachDataTask,
 * reached through the task's outer reference.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.CoachLocatorDetails;

public class CoachLocatorRetryListener implements DialogInterface.OnClickListener {
    public final CoachLocatorDetails.CoachDataTask details;

    public CoachLocatorRetryListener(CoachLocatorDetails.CoachDataTask coachDataTask) {
        this.details = coachDataTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.outer.loadCoachData();
    }
}
