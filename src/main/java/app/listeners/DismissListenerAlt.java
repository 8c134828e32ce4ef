/*
 * Closes the clicked dialog on every click, ignoring which button or item fired it.
 */
package app.listeners;

import android.content.DialogInterface;

public class DismissListenerAlt implements DialogInterface.OnClickListener {
    public DismissListenerAlt(SeatQueryCallback source) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
