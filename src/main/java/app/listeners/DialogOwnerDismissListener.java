/*
 * Dialog button handler that calls checkNetwork on the owning CancelledTrainsFragment2, so the
 * fragment checks connectivity again when the button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogOwnerDismissListener implements DialogInterface.OnClickListener {
    public final CancelledTrainsFragment2 owner;

    public DialogOwnerDismissListener(CancelledTrainsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.checkNetwork();
    }

}
