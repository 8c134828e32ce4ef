/*
 * Dialog button handler that dismisses the dialog and then finishes the activity hosting the alarm
 * fragment it was given.
 */
package app.listeners;

import android.content.DialogInterface;

public class AlarmCancelListener implements DialogInterface.OnClickListener {
    public final AlarmSetFragment owner;

    public AlarmCancelListener(AlarmSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.getActivity().finish();
    }
}
