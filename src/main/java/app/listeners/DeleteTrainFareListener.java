/*
 * Clears the stored recent fare entries when clicked. On success the screen's recent list is
 * refreshed; otherwise an error toast asks the user to try again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.TrainFare;

public class DeleteTrainFareListener implements View.OnClickListener {

    public final TrainFare fare;

    public DeleteTrainFareListener(TrainFare fare) {
        this.fare = fare;
    }

    @Override
    public void onClick(View v) {

        if (fare.recentDb.clearAll())
            TrainFare.refreshRecent(fare);
        else
            es.dmoral.toasty.Toasty.error(fare, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
    }
}
