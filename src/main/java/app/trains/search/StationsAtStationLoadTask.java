package app.trains.search;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;

import app.database.TrainDataAdapter;
import lanrotra.livetrainstatus.Offline.Pages.TrainsAtStation;
import lanrotra.livetrainstatus.R;

/**
 * An AsyncTask that loads all stations from the database for the TrainsAtStation Activity.
 */
public class StationsAtStationLoadTask extends AsyncTask {

  /**
   * The listeners created in onPostExecute reach the activity's views through this field.
   */
  public final TrainsAtStation activity;

  public StationsAtStationLoadTask(TrainsAtStation context) {
    this.activity = context;
  }


  /**
   * Loads the station names in a background thread and hands them to onPostExecute(), which sets them on the adapter in
   * the UI thread.
   */
  @Override
  public Object doInBackground(Object[] params) {

    // Any failure while loading yields an empty list, so onPostExecute never receives null.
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
   * Fills the station list with the loaded stations and attaches the related listeners.
   */
  @Override
  public void onPostExecute(Object data) {

    // The cast is safe because doInBackground always returns an ArrayList<String>.
    ArrayList<String> stations = (ArrayList<String>) data;

    super.onPostExecute(stations);


    try {

      // This must run on the UI thread, which is why the adapter is built here and not in the
      // background.
      activity.stationAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_with_card, R.id.spinner_txt, stations);
      activity.stationList.setAdapter(activity.stationAdapter);

      // The search view is looked up only now, so the listeners that read activity.searchStation
      // are attached after it is set.
      activity.searchStation = (EditText) activity.findViewById(R.id.search_station);

      // attach listeners

      // Defines the action on clear icon click.
      activity.searchStation.setOnTouchListener(new StationSearchClearListener(this));

      // Defines the action when a station in the list is clicked.
      activity.stationList.setOnItemClickListener(new StationClickListener(this));

      // registers a textWatcher to watch for every change in the search box.
      activity.searchStation.addTextChangedListener(new StationAutoCompleteWatcher(this));


    } catch (Exception e) {

    }

  }
}
