package app.trains.search;

import android.os.AsyncTask;

import app.trains.adapter.TrainListAdapter;
import app.database.TrainDataAdapter;
import lanrotra.livetrainstatus.Offline.Pages.TrainsListAtStation;

/**
 * A background AsyncTask that loads data Asynchronously to prevent blocking the UI.
 */
public class AtStationLoadTask extends AsyncTask {

  /**
   * The loaded results are stored on this activity's fields, not returned.
   */
  public final TrainsListAtStation activity;

  public AtStationLoadTask(TrainsListAtStation context) {
    this.activity = context;

  }

  /**
   * Loads the arrivals at the station and the matching trains in a background thread. The adapter is only set in
   * onPostExecute(), which runs in the UI thread.
   */
  @Override
  public Object doInBackground(Object[] params) {

    TrainDataAdapter dba = null;
    try {
      dba = new TrainDataAdapter(activity);

      dba.createDatabase();
      dba.open();

      // Both the arrivals and the trains are written from the background thread; they are only
      // read in onPostExecute.
      activity.arrivals = dba.getArrivalsByStation(activity.stationCode);

      for (int i = 0; i < activity.arrivals.size(); i++) {
        // trains.get(i) matches arrivals.get(i); column 0 of each arrival is the train id.
        activity.trains.add(dba.getTrainById(activity.arrivals.get(i).get(0)));
      }



    } catch (Exception e) {

    } finally {
      if (dba != null) {
        dba.close();
      }
    }


    // Returns null; onPostExecute reads the data from the activity fields instead.
    return null;
  }


  /**
   * Shows the loaded trains in the list of the activity.
   */
  @Override
  public void onPostExecute(Object data) {

    super.onPostExecute((Void) data);

    try {

      // The adapter gets both lists and expects them in the same order.
      activity.trainAdapter = new TrainListAdapter(activity, activity.trains, activity.arrivals);


      activity.trainList.setAdapter(activity.trainAdapter);

      activity.trainAdapter.notifyDataSetChanged();

    } catch (Exception e) {
    }
  }
}
