/*
 * Runs TrainFare.prepareStations again after a train text edit, but only when the text is blank
 * after trimming or the screen's fromClass is "st".
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import lanrotra.livetrainstatus.TrainFare;

/**
 * Resets the fare screen's source/destination fields as the train text changes.
 */
public class TrainNumberTextWatcher implements TextWatcher {
    public final TrainFare fare;

    public TrainNumberTextWatcher(TrainFare trainFare) {
        this.fare = trainFare;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, text of two spaces triggers it, and so does fromClass "ST" whatever the
        // text; "12345" with any other fromClass does nothing.
        if (s.toString().trim().isEmpty() || fare.fromClass.equalsIgnoreCase("st")) {
            TrainFare.prepareStations(fare);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
