/*
 * Handles a pick in the ID card type list. The chosen option text goes into the add-passenger
 * screen's card type field and is printed, then the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.AddPessanger;

public class IdCardDialogListener implements DialogInterface.OnClickListener {
    public final IdCardClickListener holder;

    public IdCardDialogListener(IdCardClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used directly as an index into getIdTypeOptions.
        AddPessanger.getCardType(this.holder.activity).setText(AddPessanger.getIdTypeOptions(this.holder.activity)[which]);
        System.out.println("idcard:::::::::" + AddPessanger.getIdTypeOptions(this.holder.activity)[which]);
        dialog.dismiss();
    }
}
