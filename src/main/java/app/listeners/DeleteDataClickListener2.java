/*
 * Clears the saved seat searches through the activity's recentSearchStore. On success the recent
 * search list is refreshed; otherwise an error toast asks the user to try again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.SeatAvailablity;

public class DeleteDataClickListener2 implements View.OnClickListener {
    public final SeatAvailablity activity;

    public DeleteDataClickListener2(SeatAvailablity seatAvailablity) {
        activity = seatAvailablity;
    }

    @Override
    public void onClick(View v) {
        // clearSeats reports success as a boolean, and the list is redrawn only when it returns
        // true.
        if (activity.recentSearchStore.clearSeats()) {
            SeatAvailablity.refreshRecentSearches(activity);
        } else {
            Toasty.error(activity, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
