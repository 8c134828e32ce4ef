/*
 * Dialog button handler that dismisses its dialog and then finishes the activity hosting the
 * AlarmSetFragment reached through LocationFailedListener.
 */
package app.listeners;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final LocationFailedListener owner;
    public ExitDialogListener(LocationFailedListener owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.getActivity().finish();
    }
}
