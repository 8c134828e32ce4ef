package app.trains.search;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.database.TrainDataAdapter;
import lanrotra.livetrainstatus.Offline.Pages.TrainsBetweenStations;

/**
 * A background AsyncTask that loads data Asynchronously to prevent blocking the UI.
 */

public class BetweenStationsLoadTask extends AsyncTask {

  /**
   * Field read by onPostExecute to reach the two station inputs.
   */
  public final TrainsBetweenStations activity;

  public BetweenStationsLoadTask(TrainsBetweenStations context) {
    this.activity = context;
  }

  /**
   * Loads all station names from the database.
   */
  @Override
  public Object doInBackground(Object[] params) {

    // Falls back to an empty list on any database error, so no suggestions are shown.
    ArrayList<String> stations;
    TrainDataAdapter dba = null;

    try {

      dba = new TrainDataAdapter(activity);

      dba.createDatabase();
      dba.open();

      stations = dba.getAllStations();

    } catch (Exception e) {
      stations = new ArrayList<String>();
    } finally {
      if (dba != null) {
        dba.close();
      }
    }

    return stations;
  }

  /**
   * Sets the loaded stations as suggestions on the source and destination AutoCompleteTextViews.
   */
  @Override
  public void onPostExecute(Object data) {

    // doInBackground always returns an ArrayList<String>, so this cast holds.
    ArrayList<String> stations = (ArrayList<String>) data;

    super.onPostExecute(stations);

    try {

      // One adapter is shared by both inputs, so both offer the same station list.
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
          android.R.layout.simple_dropdown_item_1line, stations);

      // A threshold of 1 shows suggestions after the first typed character.
      activity.sourceStation.setThreshold(1);
      activity.sourceStation.setAdapter(adapter);

      activity.destStation.setThreshold(1);
      activity.destStation.setAdapter(adapter);

    } catch (Exception e) {

    }

  }
}
