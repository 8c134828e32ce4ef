/*
 * Opens the live-status screen for the train shown on the details screen, passing "trainName -
 * trainNumber" as the "src" extra; the owner's fields are read at click time, not when the
 * listener is built.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;
import lanrotra.livetrainstatus.SearchTrainDetails;

public class SearchTrainLiveStatusListener implements View.OnClickListener {
    public final SearchTrainDetails.DetailsLoader details;

    public SearchTrainLiveStatusListener(SearchTrainDetails.DetailsLoader details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(details.owner, LiveStatusRsult.class);
        i.putExtra("src", details.owner.trainName + " - " + details.owner.trainNumber);
        details.owner.startActivity(i);
    }
}
