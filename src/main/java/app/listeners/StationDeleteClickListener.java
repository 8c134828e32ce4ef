/*
 * Clears saved station searches through recentHistory; when clearStations succeeds the recent list
 * is refreshed via StationStatus.refreshRecent, otherwise an error toast asks the user to try
 * again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.StationStatus;

public class StationDeleteClickListener implements View.OnClickListener {
    public final StationStatus status;
    public StationDeleteClickListener(StationStatus status){
        this.status=status;
    }
    @Override
    public void onClick(View v) {
        if (status.recentHistory.clearStations()) {
            StationStatus.refreshRecent(status);
        } else {
            Toasty.error(status, "Data was not deleted. Please try again.", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
