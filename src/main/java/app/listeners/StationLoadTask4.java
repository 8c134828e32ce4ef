/*
 * Reads the train list from the bundled database in the background into the seat-availability
 * activity's stations field. The list then becomes the suggestions for the train number input,
 * where StationSelectListener handles picks.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.SeatAvailablity;

public class StationLoadTask4 extends AsyncTask<Void, Void, Void> {
    public final SeatAvailablity activity;

    public StationLoadTask4(SeatAvailablity seatAvailablity) {
        this.activity = seatAvailablity;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Any failure is swallowed and leaves stations as it was.
        try {
            DataAdapter db = new DataAdapter(this.activity);
            // createDatabase runs before open on each load, and the database handle is closed
            // after reading.
            db.createDatabase();
            db.open();
            this.activity.stations = db.getTrainList();
            db.database.close();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A failure while attaching the suggestions is swallowed and leaves the input without
        // them.
        try {
            ArrayAdapter<String> trainAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_dropdown_item_1line, this.activity.stations);
            // A threshold of 1 shows suggestions after the first typed character.
            this.activity.trainNoInput.setThreshold(1);
            this.activity.trainNoInput.setAdapter(trainAdapter);
            this.activity.trainNoInput.setOnItemClickListener(new StationSelectListener(this));
        } catch (Exception e) {
        }
    }
}
