/*
 * Dialog button handler that calls loadCoachData on the given CoachLocatorDetails screen, so the
 * click starts another load of coach data.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.CoachLocatorDetails;

public class DetailsCloseClickListener implements DialogInterface.OnClickListener {

	public final CoachLocatorDetails details;

	public DetailsCloseClickListener(final CoachLocatorDetails details) {
		this.details = details;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		details.loadCoachData();
	}
}
