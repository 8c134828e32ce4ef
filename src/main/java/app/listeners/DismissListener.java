/*
 * Dismisses the dialog it is attached to on any click, whatever button or item index arrives.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(SeatQueryCallback source) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
