/*
 * Background task that loads the train name list from the local database for the route schedule
 * screen. It then sets that list as autocomplete suggestions on the train name field.
 * doInBackground runs off the UI thread and onPostExecute runs on it, so the field is changed only
 * after loading ends.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import lanrotra.livetrainstatus.RouteSchedule;

public class StationLoadTask extends AsyncTask<Void, String, Void> {
    public List<String> places = new ArrayList<>();
    public final RouteSchedule schedule;

    public StationLoadTask(RouteSchedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            app.train.data.DataAdapter helper = new app.train.data.DataAdapter(schedule);
            helper.createDatabase();
            helper.open();
            // If an exception is thrown before getTrainList returns, places stays the empty list
            // it started as, and the field gets no suggestions.
            places = helper.getTrainList();
            helper.database.close();
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(schedule, android.R.layout.simple_dropdown_item_1line, places);
            // With threshold 1, suggestions appear after the first typed character.
            schedule.trainNameInput.setThreshold(1);
            schedule.trainNameInput.setAdapter(adapter);
        } catch (Exception e) {
        }
    }
}
