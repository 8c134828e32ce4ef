/*
 * Opens the seat availability screen for the details screen's train between the source and
 * destination codes given at construction, using the station database to turn each code into a
 * "name - code" label and the train number into a train label.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.SearchTrainDetails;
import lanrotra.livetrainstatus.SeatAvailablity;

public class SeatAvailabilityClickListener implements View.OnClickListener {

    public final SearchTrainDetails.DetailsLoader details;
    public final String source;
    public final String destination;


    public SeatAvailabilityClickListener(SearchTrainDetails.DetailsLoader details, String source, String destination) {
        this.details = details;
        this.source = source;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        // The database is created and opened before the try, so close in finally releases it even
        // if a lookup or startActivity throws.
        DataAdapter myDbHelper = new DataAdapter(details.owner);
        myDbHelper.createDatabase();
        myDbHelper.open();
        try {
            String trainnumber = details.owner.trainNumber.trim();
            final String train = myDbHelper.getTrainLabel(trainnumber).trim();

            // Station names are trimmed and the raw code appended, e.g. code "ABC" with name
            // "Alpha " gives "Alpha - ABC".
            final String src = myDbHelper.getStationName(source).trim()
                    + " - " + source;
            final String dst = myDbHelper.getStationName(destination).trim()
                    + " - " + destination;

            Intent i = new Intent(details.owner, SeatAvailablity.class);
            i.putExtra("train", train);
            i.putExtra("src", src);
            i.putExtra("dst", dst);
            // The fixed "st" value is sent on every launch from this listener.
            i.putExtra("from_class", "st");
            details.owner.startActivity(i);
        } finally {
            myDbHelper.close();
        }
    }
}
