package app.listeners;

import android.view.View;

import java.util.Calendar;

import lanrotra.livetrainstatus.TrainFare;

/**
 * Date click handler; the click only creates a Calendar and changes no state.
 */
public class DateClickListener implements View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Calendar.getInstance();
    }

    /**
     * The fare screen argument is not kept.
     */
    public DateClickListener(TrainFare trainFare) {
    }
}
