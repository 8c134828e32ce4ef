package app.listeners;

import android.view.View;
import android.widget.Toast;

import d.a.a.e_2;
import lanrotra.livetrainstatus.SeatAvailablity;

/**
 * Clears all recent seat searches and refreshes the list when the delete works.
 */
public class DeleteDataClickListener2 implements View.OnClickListener {
    public final SeatAvailablity activity;

    public DeleteDataClickListener2(SeatAvailablity seatAvailablity) {
        activity = seatAvailablity;
    }

    @Override
    public void onClick(View v) {
        // The list is refreshed only on success; on failure a toast is shown and the list is left
        // alone.
        if (activity.recentSearchStore.deleteAll()) {
            SeatAvailablity.refreshRecentSearches(activity);
        } else {
            e_2.a(activity, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
