/*
 * Dialog button handler that tells the cancelled-trains fragment owning the given load task to
 * check the connection and load again.
 */
package app.listeners;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final CancelledTrainsFragment.CancelledTrainsLoadTask owner;

	public ConfirmClickListener(final CancelledTrainsFragment.CancelledTrainsLoadTask owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		owner.fragment.checkConnectionAndLoad();
	}
}
