/*
 * Dialog button handler that finishes the given FindTrainresult activity, so any button wired to
 * it closes that screen; the dialog and button index are ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FindTrainresult;

public class TrainResultFinishClickListener implements DialogInterface.OnClickListener {

	public final FindTrainresult trainResult;

	public TrainResultFinishClickListener(final FindTrainresult trainResult) {
		this.trainResult = trainResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		trainResult.finish();
	}
}
