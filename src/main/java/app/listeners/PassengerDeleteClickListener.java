/*
 * Delete button handler for one passenger row. It builds a confirmation alert: the yes button runs
 * DeletePassengerConfirmListener, which removes the passenger at this position from preferences
 * and from the adapter's list, then refreshes the list. The no button only dismisses the dialog.
 * The adapter and the position are public fields, which the confirm listener reads through its
 * parent reference.
 */
package app.listeners;

import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SelectPessenger;

public class PassengerDeleteClickListener implements View.OnClickListener {
    public final SelectPessenger.PassengerAdapter owner;
    public final int position;

    public PassengerDeleteClickListener(SelectPessenger.PassengerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;
        // Lollipop and later use the material alert theme; older versions get the builder's
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(owner.activity, android.R.style.Theme_Material_Dialog_Alert);
        } else builder = new AlertDialog.Builder(owner.activity);

        // Title
        String dialog_title_delete_passenger = owner.activity.getResources().
                getString(R.string.delete_passenger);
        builder.setTitle(dialog_title_delete_passenger);

        // Message
        String dialog_message_delete_passenger = owner.activity.getResources().
                getString(R.string.msg_delete_passenger);
        builder.setMessage(dialog_message_delete_passenger);

        // Positive button
        DeletePassengerConfirmListener listener1 = new DeletePassengerConfirmListener(this);
        // The confirm listener reads owner and position only when yes is pressed.
        builder.setPositiveButton(android.R.string.yes, listener1);

        // Negative button and icon
        DismissDialogListener listener2 = new DismissDialogListener(this);
        builder.setNegativeButton(android.R.string.no, listener2);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }
}
