/*
 * Handles a choice in the meal list dialog by looking up the option at the chosen index, writing
 * it into the passenger's meal field and closing the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.AddPessanger;

public class MealOptionClickListener implements DialogInterface.OnClickListener {
    public final PassengerMealClickListener holder;

    public MealOptionClickListener(PassengerMealClickListener holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int indt) {
        // indt is the tapped item's index into getMealOptions for this passenger.
        AddPessanger.getMeal(holder.passenger).setText(AddPessanger
                .getMealOptions(holder.passenger)[indt]);

        System.out.println("meal:::::::::"
                + AddPessanger
                .getMealOptions(holder.passenger)[indt]);
        dialog.dismiss();
    }
}
