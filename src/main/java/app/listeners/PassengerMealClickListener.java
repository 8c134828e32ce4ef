package app.listeners;

import android.view.View;

import a.b.i.a.n.a_2;
import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

/**
 * Opens a list dialog for choosing the meal type on the add-passenger screen.
 */
public class PassengerMealClickListener implements View.OnClickListener {

    public final AddPessanger passenger;

    public PassengerMealClickListener(AddPessanger addPessanger) {
        this.passenger = addPessanger;
    }

    @Override
    public void onClick(View view) {
        a_2 builder = new a_2(passenger);
        builder.a_5.f = passenger.getResources().getString(R.string.meal_type1);
        // The option list comes from the activity, and the chosen item is handled by
        // MealOptionClickListener.
        builder.a(AddPessanger.getMealOptions(passenger), new MealOptionClickListener(this));
        builder.b();
    }

}
