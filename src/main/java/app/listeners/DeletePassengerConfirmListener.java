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
        // Removes the stored entry of the row the delete was tapped on, then the row itself.
        parent.owner.prefs.edit().remove("passenger".concat(parent.owner.passengers.get(parent.position).get(0))).commit();
        parent.owner.passengers.remove(parent.position);
        parent.owner.notifyDataSetChanged();
        dialog.dismiss();
    }
}
