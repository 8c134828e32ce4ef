package app.listeners;

import android.content.DialogInterface;

/**
 * Positive button of the delete passenger dialog.
 */
public class DeletePassengerConfirmListener implements DialogInterface.OnClickListener {
    public final PassengerDeleteClickListener parent;

    public DeletePassengerConfirmListener(PassengerDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The edit is never committed or applied, so the stored entry stays. The index comes from
        // the dialog button, not from a list position.
        parent.owner.prefs.edit().remove("passenger".concat(parent.owner.passengers.get(which).get(0)));
        parent.owner.notifyDataSetChanged();
        dialog.dismiss();
    }
}
