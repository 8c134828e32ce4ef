/*
 * Clears all saved route searches through searchHistoryDb; on success the recent list is reloaded,
 * and when clearAll reports failure an error toast asks the user to try again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.RouteSchedule;

import es.dmoral.toasty.Toasty;

public class RouteDeleteClickListener implements View.OnClickListener {
    public final RouteSchedule schedule;
    public RouteDeleteClickListener(RouteSchedule schedule){
        this.schedule=schedule;
    }
    @Override
    public void onClick(View v) {
        if (schedule.searchHistoryDb.clearAll()) {
            schedule.loadRecentSearches();
        } else {
            Toasty.error(schedule, "Data was not deleted. Please try again.", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
