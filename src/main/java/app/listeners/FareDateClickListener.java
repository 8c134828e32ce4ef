/*
 * Click handler whose constructor keeps nothing from its argument; a click gets a Calendar for the
 * current date and time.
 */
package app.listeners;

import android.view.View;

import java.util.Calendar;

import lanrotra.livetrainstatus.TrainFare;

public class FareDateClickListener implements View.OnClickListener {
    public FareDateClickListener(TrainFare.StationLoader trainFare) {
    }

    @Override
    public void onClick(View v) {
        Calendar mcurrentDate = Calendar.getInstance();
    }
}
