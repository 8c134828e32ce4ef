/*
 * Fills the find-train screen's station suggestions. In the background it opens the bundled
 * station database and appends to the activity's list one label per station, joining the row's
 * first two values with " - ". Then, on the UI thread, it attaches one adapter over that list to
 * both the source and destination fields.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.FindTrain;

public class FindTrainLoadStationsTask extends AsyncTask<Void, Void, Void> {
    public final FindTrain findTrain;

    public FindTrainLoadStationsTask(FindTrain findTrain) {
        this.findTrain = findTrain;
    }

    @Override
    public Void doInBackground(Void... arg0) {
        try {

            // The activity's preferences are also assigned here, on the background thread, before
            // the database work starts.
            findTrain.prefs = findTrain.getSharedPreferences(
                    "lanrotra.livetrainstatus", Context.MODE_PRIVATE);
            DataAdapter myDbHelper = new DataAdapter(findTrain);
            myDbHelper.createDatabase();
            myDbHelper.open();
            ArrayList<ArrayList<String>> stations = myDbHelper.getStationCoordinates();
            // A station row ["A", "B"] becomes "A - B"; labels are appended, so each run adds to
            // whatever stationNames already holds, and an exception keeps the labels added so far.
            for (int i = 0; i < stations.size(); i++) {
                findTrain.stationNames.add(stations.get(i).get(0) + " - " + stations.get(i).get(1));
            }

        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    findTrain,
                    android.R.layout.simple_dropdown_item_1line,
                    findTrain.stationNames);

            // A threshold of 1 shows suggestions after the first typed character; both fields
            // share the same adapter and list.
            findTrain.srcField.setThreshold(1);
            findTrain.srcField.setAdapter(adapter);
            findTrain.dstField.setThreshold(1);
            findTrain.dstField.setAdapter(adapter);

        } catch (Exception e) {

        }
    }
}
