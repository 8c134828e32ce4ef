/*
 * Background task that reads the train list from the local database. Then, on the UI thread, it
 * attaches that list as autocomplete suggestions to the locator's coach number field.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.CoachLocator;

public class CoachStationLoadTask extends AsyncTask<Void,String,Void> {
    public final CoachLocator locator;
    /**
     * Starts empty, so onPostExecute still has a list to wrap if the database read throws.
     */
    public List<String>stations=new ArrayList<>();

    public CoachStationLoadTask(CoachLocator locator) {
        this.locator = locator;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try
        {
            DataAdapter myDb=new DataAdapter(locator);
            myDb.createDatabase();
            // The database is created if needed and opened before reading. An exception at any
            // step is caught and leaves stations as last assigned.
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

            ArrayAdapter adapter1 = new ArrayAdapter(locator, android.R.layout.simple_dropdown_item_1line, stations);
            // A threshold of 1 shows suggestions from the first typed character.
            locator.coachNoInput.setThreshold(1);
            locator.coachNoInput.setAdapter(adapter1);
        }
        catch (Exception e)
        {

        }

    }
}
