/*
 * Dialog button handler that finishes the given CoachLocatorDetails activity, closing that screen
 * whichever button index is passed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.CoachLocatorDetails;

public class DetailsFinishClickListener implements DialogInterface.OnClickListener {

	public final CoachLocatorDetails details;

	public DetailsFinishClickListener(final CoachLocatorDetails details) {
		this.details = details;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		details.finish();
	}
}
