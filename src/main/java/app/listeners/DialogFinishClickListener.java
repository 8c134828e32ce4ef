/*
 * Dialog button handler that finishes the activity hosting the given load task's fragment, so the
 * whole screen closes and not only the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogFinishClickListener implements DialogInterface.OnClickListener {
	public final CancelledTrainsFragment.CancelledTrainsLoadTask owner;

	public DialogFinishClickListener(final CancelledTrainsFragment.CancelledTrainsLoadTask owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		owner.fragment.getActivity().finish();
	}
}
