/*
 * Loads the train list from the local database off the main thread, then attaches it as
 * autocomplete suggestions on the fare enquiry's train input. doInBackground stores the list on
 * the enquiry and onPostExecute reads it back, so the adapter is built only after loading has run.
 * Picking a suggestion hands control to StationItemClick.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.FareEnquiry;

public class FareStationLoader extends AsyncTask<Void, Void, Void> {

    public final FareEnquiry enquiry;

    public FareStationLoader(FareEnquiry origin) {
        this.enquiry = origin;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            DataAdapter helper = new DataAdapter(enquiry);
            // createDatabase runs before open. The database is closed once the list has been read.
            helper.createDatabase();
            helper.open();
            enquiry.trainList = helper.getTrainList();
            helper.database.close();
        } catch (Exception e) {
            // On failure the enquiry's trainList is left as it was and the error is only logged.
            Log.e("FareStationLoader", "Failed to load train list", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        try {
            ArrayAdapter adapter = new ArrayAdapter<>(enquiry,
                    android.R.layout.simple_dropdown_item_1line,
                    enquiry.trainList);
            // A threshold of 1 shows suggestions after one typed character.
            enquiry.trainInput.setThreshold(1);
            enquiry.trainInput.setAdapter(adapter);
            enquiry.trainInput.setOnItemClickListener(new StationItemClick(this));
        } catch (Exception e) {
            Log.e("FareStationLoader", "Failed to attach train suggestions", e);
        }
    }
}
