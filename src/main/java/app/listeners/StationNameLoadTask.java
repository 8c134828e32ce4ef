/*
 * Loads station rows from the app database in the background into three parallel lists on
 * AlarmSetFragment. The combined labels then serve as autocomplete entries for the station name
 * input.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.train.data.DataAdapter;

public class StationNameLoadTask extends AsyncTask<Void, String, Void> {
    public final AlarmSetFragment owner;
    public StationNameLoadTask(AlarmSetFragment owner){
        this.owner=owner;
    }
    @Override
    public Void doInBackground(Void... params) {
        try {
            DataAdapter myDbHelper;
            myDbHelper = new DataAdapter(owner.getActivity());
            // createDatabase runs before open, and the loop below reads each returned row as
            // having at least four columns.
            myDbHelper.createDatabase();
            myDbHelper.open();

            ArrayList<ArrayList<String>> stations = myDbHelper.getStationCoordinates();

            for (int lCount = 0; lCount < stations.size(); ++lCount) {
                // For a row [a, b, c, d], geofenceIds gets "a - b", stationNames gets c and
                // stationCodeList gets d, so one index refers to the same station in all three
                // lists.
                owner.geofenceIds.add(stations.get(lCount).get(0) + " - " + stations.get(lCount).get(1));
                owner.stationNames.add(stations.get(lCount).get(2));
                owner.stationCodeList.add(stations.get(lCount).get(3));
            }
            myDbHelper.database.close();

        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.getActivity(),
                    android.R.layout.simple_dropdown_item_1line, owner.geofenceIds);
            // Suggestions start after one typed character.
            owner.stationNameInput.setThreshold(1);
            owner.stationNameInput.setAdapter(adapter);
        } catch (Exception ex) {

        }
    }
}
