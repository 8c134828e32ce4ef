/*
 * Opens the route screen for the details screen's train. The intent carries no extras, so the
 * choice is passed only through the "traincode" preference, committed as "trainName - trainNumber"
 * before the activity starts.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.SearchTrainDetails;

public class SearchTrainRouteListener implements View.OnClickListener {
    public final SearchTrainDetails.DetailsLoader details;

    public SearchTrainRouteListener(SearchTrainDetails.DetailsLoader details) {
        this.details = details;
    }

    @Override
    public void onClick(View arg0) {
        Intent i = new Intent(details.owner, RouteResult.class);
        String trainName = details.owner.trainName;
        String trainNumber = details.owner.trainNumber;
        details.owner.prefs.edit().putString("traincode",
                trainName + " - " + trainNumber).commit();
        details.owner.startActivity(i);
    }
}
