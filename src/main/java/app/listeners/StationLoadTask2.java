/*
 * Fills StationStatus's station name list from a bundled JSON array asset off the main thread,
 * then attaches that list to the station input as autocomplete suggestions.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.io.InputStream;

import org.json.JSONArray;

import lanrotra.livetrainstatus.StationStatus;

public class StationLoadTask2 extends AsyncTask<Void, String, Void> {
    public final StationStatus status;
    public StationLoadTask2(StationStatus status){
        this.status=status;
    }
    @Override
    public Void doInBackground(Void... arg0) {
        try {
            InputStream is = status.getAssets().open("station_list.json");
            // The buffer is sized by available() and filled by a single read; the bytes are then
            // decoded as UTF-8 and parsed as one JSON array.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String jsonData = new String(buffer, "UTF-8");
            JSONArray jsondata = new JSONArray(jsonData);
            // Each element is appended as a string; any exception ends the loading silently,
            // keeping only the names added so far.
            for (int i = 0; i < jsondata.length(); i++) {
                status.stationNames.add(jsondata.getString(i));
            }
        } catch (Exception e) {
        }
        return null;
    }
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(status,
                    android.R.layout.simple_dropdown_item_1line, status.stationNames);
            // A threshold of 1 shows suggestions after the first typed character.
            status.stationInput.setThreshold(1);
            status.stationInput.setAdapter(adapter);
        } catch (Exception e) {

        }
    }
}
