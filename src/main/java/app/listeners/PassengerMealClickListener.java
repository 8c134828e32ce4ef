/*
 * On click, shows a titled support-library list dialog of the meal options that
 * AddPessanger.getMealOptions returns; the tapped choice goes to a MealOptionClickListener built
 * around this listener, which reaches the screen through its passenger field.
 */
package app.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

public class PassengerMealClickListener implements View.OnClickListener {

    public final AddPessanger passenger;

    public PassengerMealClickListener(AddPessanger addPessanger) {
        this.passenger = addPessanger;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(passenger);
        builder.setTitle(passenger.getResources().getString(R.string.meal_type1));
        builder.setItems(AddPessanger.getMealOptions(passenger), new MealOptionClickListener(this));
        builder.show();
    }

}
