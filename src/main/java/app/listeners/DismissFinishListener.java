/*
 * Dialog button handler that finishes the activity hosting the owning CancelledTrainsFragment2,
 * which closes the whole screen and not only the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissFinishListener implements DialogInterface.OnClickListener {
    public final CancelledTrainsFragment2 owner;

    public DismissFinishListener(CancelledTrainsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.getActivity().finish();
    }
}
