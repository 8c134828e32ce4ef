package app.trains.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.database.TrainDatabaseHelper;
import app.common.ActivityHelper;
import lanrotra.livetrainstatus.Offline.Pages.TrainsListAtStation;

/**
 * An item click listener attached to the station list of the TrainsAtStation Activity. When the user clicks a station,
 * this listener opens the TrainsListAtStation Activity for the selected station.
 */
public class StationClickListener implements AdapterView.OnItemClickListener {
  public final StationsAtStationLoadTask owner;

  public StationClickListener(StationsAtStationLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    // The adapter item is turned into text so the code and name can be split out of it.
    String listItem = String.valueOf(owner.activity.stationAdapter.getItem(position));
    TrainDatabaseHelper myDbHelper;
    // The file name and version must match what the other callers use, so every screen opens the
    // same database file.
    myDbHelper = new TrainDatabaseHelper(owner.activity, "trains_and_stations3.db", null, 138);

    try {
      // Failures are only logged; the click still goes on to open the next screen.
      myDbHelper.ensureDatabase();
    } catch (Exception ioe) {
      Log.e("DataAdapter",ioe.toString() + "  UnableToCreateDatabase");
    }

    try {
      myDbHelper.openDatabaseFile();
      myDbHelper.close();
      // The file is opened, closed and then reopened read-only; the readable handle is not kept.
      myDbHelper.getReadableDatabase();
    }catch(Exception sqle){
      Log.e("DataAdapter",ActivityHelper.newBuilder("open >>").append(sqle.toString()).toString());
    } finally {
      myDbHelper.close();
    }

    // List items have the form "CODE - NAME".
    String stationName= listItem.substring(listItem.indexOf("-") + 1, listItem.length()).trim();
    // indexOf returns -1 when there is no "-", and substring(0, -1) then throws; this call is not
    // inside a try.
    String stationCode= listItem.substring(0, listItem.indexOf("-")).trim();

    // Passes the code and name as extras named "station_code" and "station_name".
    Intent openTrainRoute = new Intent(owner.activity, TrainsListAtStation.class);
    openTrainRoute.putExtra("station_code",stationCode);
    openTrainRoute.putExtra("station_name",stationName);

    owner.activity.startActivity(openTrainRoute);

  }
}
