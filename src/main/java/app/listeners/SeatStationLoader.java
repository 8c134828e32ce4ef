/*
 * Loads station labels off the UI thread and attaches them as autocomplete suggestions.
 * doInBackground reads station rows from the local database into stations as "first - second"
 * strings. onPostExecute, run on the UI thread afterwards, wraps that list in one adapter shared
 * by the source and destination inputs.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.SeatAvailablity;

public class SeatStationLoader extends AsyncTask<Void, Void, Void>
{
    public final SeatAvailablity seatActivity;
    /**
     * Filled only in doInBackground and read in onPostExecute, which AsyncTask runs after it
     * completes.
     */
    public List<String> stations=new ArrayList<String>();

    public SeatStationLoader(SeatAvailablity seatAvailablity) {
        this.seatActivity=seatAvailablity;
    }

    // retrieve stations
    @Override
    public Void doInBackground(Void... params) {
        // A failure partway through is swallowed, and the inputs get whatever stations were added
        // before it, possibly none.
        try {
            DataAdapter mySQLite = new DataAdapter(seatActivity);
            mySQLite.createDatabase();
            mySQLite.open();

            ArrayList<ArrayList<String>> stationList = mySQLite.getStationCoordinates();
            for(int y=0; y<stationList.size(); y++)
            {
                stations.add(stationList.get(y).get(0)+" - "+stationList.get(y).get(1));
            }
        }
        catch (Exception ignored) { }
        return null;
    }

    @Override
    public void onPostExecute(Void params) {
        super.onPostExecute(params);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(seatActivity, android.R.layout.simple_dropdown_item_1line, stations);
            // A threshold of 1 shows suggestions after a single typed character.
            seatActivity.srcInput.setThreshold(1);
            seatActivity.srcInput.setAdapter(adapter);
            seatActivity.dstInput.setThreshold(1);
            // Both inputs share one adapter over the same list.
            seatActivity.dstInput.setAdapter(adapter);
        }
        catch (Exception ignored) { }
    }
}
