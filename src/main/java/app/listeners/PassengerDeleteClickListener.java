package app.listeners;

import android.os.Build;
import android.support.v7.app.AlertController;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SelectPessenger;

/**
 * Shows a yes/no dialog to confirm deleting a passenger.
 */
public class PassengerDeleteClickListener implements View.OnClickListener {
    public final SelectPessenger.PassengerAdapter owner;

    public PassengerDeleteClickListener(SelectPessenger.PassengerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        a.b.i.a.n.a_2 builder;
        // Lollipop and later get the Material alert theme; older releases use the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new a.b.i.a.n.a_2(owner.activity, android.R.style.Theme_Material_Dialog_Alert);
        } else builder = new a.b.i.a.n.a_2(owner.activity);

        // Title
        String dialog_title_delete_passenger = owner.activity.getResources().
                getString(R.string.delete_passenger);
        builder.a_5.f = dialog_title_delete_passenger;

        // Message
        String dialog_message_delete_passenger = owner.activity.getResources().
                getString(R.string.msg_delete_passenger);
        builder.a_5.h = dialog_message_delete_passenger;

        // Positive button
        DeletePassengerConfirmListener listener1 = new DeletePassengerConfirmListener(this);
        AlertController.a_2 params = builder.a_5;
        params.i = params.a.getText(android.R.string.yes);
        builder.a_5.k = listener1;

        // Negative button and icon
        DismissDialogListener listener2 = new DismissDialogListener(this);
        AlertController.a_2 params1 = builder.a_5;
        params1.l = params1.a.getText(android.R.string.no);
        AlertController.a_2 params2 = builder.a_5;
        params2.n = listener2;
        params2.c = android.R.drawable.ic_dialog_alert;
        // Builds and shows the dialog.
        builder.b();
    }
}
