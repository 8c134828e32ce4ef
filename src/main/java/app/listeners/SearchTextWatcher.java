/*
 * Reacts to each edit of the seat-availability search text. An empty box hides the train and
 * station layout and shows the "or" layout; any other text does the reverse.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

public class SearchTextWatcher implements TextWatcher {
    public final SeatAvailablity activity;

    public SearchTextWatcher(SeatAvailablity seatAvailablity) {
        this.activity = seatAvailablity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Resets the search fields when the text is blank, or when the activity's fromClass is st
        // in any case.
        if (s.toString().trim().isEmpty() || this.activity.fromClass.equalsIgnoreCase("st")) {
            SeatAvailablity.setupSearchFields(this.activity);
        }
        if (s.toString().trim().isEmpty()) {
            this.activity.trainNoSrcDstLayout.setVisibility(View.GONE);
            this.activity.orLayout.setVisibility(View.VISIBLE);
            // Returns early so the visibility lines below run only for non-blank text.
            return;
        }
        this.activity.trainNoSrcDstLayout.setVisibility(View.VISIBLE);
        this.activity.orLayout.setVisibility(View.GONE);
    }
}
