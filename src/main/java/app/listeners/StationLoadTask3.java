/*
 * Background task that loads the train list from the local database. Back on the UI thread, it
 * sets that list as autocomplete suggestions on the timetable screen's train name field.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.TimeTable_Activity;

public class StationLoadTask3 extends AsyncTask<Void,String,Void> {
    public final TimeTable_Activity activity;
    /**
     * Initialised empty so the adapter in onPostExecute always has a list, even when the read
     * fails.
     */
    public List<String>stations =new ArrayList<>();

    public StationLoadTask3(TimeTable_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try
        {
            DataAdapter myDb=new DataAdapter(activity);
            myDb.createDatabase();
            // The database is created if needed and opened before reading. An exception anywhere
            // in this block is caught and leaves stations as last assigned.
            myDb.open();

            stations=myDb.getTrainList();

            myDb.database.close();
        }
        catch (Exception e)
        {


        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        try
        {

            ArrayAdapter adapter1 = new ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, stations);
            // A threshold of 1 shows suggestions after one typed character.
            activity.trainNameInput.setThreshold(1);
            activity.trainNameInput.setAdapter(adapter1);
        }
        catch (Exception e)
        {

        }

    }
}
