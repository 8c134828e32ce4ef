package app.trains.search;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.ArrayList;

import app.database.TrainDataAdapter;
import lanrotra.livetrainstatus.Offline.Pages.TrainsTimeTable;
import lanrotra.livetrainstatus.R;

/**
 * This AsyncTask loads all trains from the database into the train list and attaches the search listeners.
 */
public class TimeTableLoadTask extends AsyncTask {

  /**
   * The data adapter is stored on this activity and is used later by the item click listener.
   */
  public final TrainsTimeTable activity;

  public TimeTableLoadTask(TrainsTimeTable table) {
    this.activity = table;

  }

  /**
   * Loads the train names in a background thread and returns them to the onPostExecute() method.
   */
  @Override
  public Object doInBackground(Object[] params) {
    // On failure this becomes an empty list, so onPostExecute always gets a list.
    ArrayList<String> horList;

    try {

      // Assigned in the background thread; clicks read it only after onPostExecute has attached
      // the listener.
      activity.dataAdapter = new TrainDataAdapter(activity);

      activity.dataAdapter.createDatabase();
      activity.dataAdapter.open();

      horList = activity.dataAdapter.getAllTrains();

      // do not set anything on adapter in background thread (else it will throw exception (By design)). So pass the data to postExecute() and set by it.

      return horList;

    } catch (Exception e) {
      horList = new ArrayList<String>();
    }

    return horList;
  }


  /**
   * Fills the train list with the loaded trains and also attaches related listeners.
   */
  @Override
  public void onPostExecute(Object data) {

    // The cast is safe because an ArrayList<String> is always returned.
    ArrayList<String> trains = (ArrayList<String>) data;

    super.onPostExecute(trains);


    try {
      // This must run on the UI thread, which is why the adapter is built here.
      activity.trainAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_with_card, R.id.spinner_txt, trains);
      activity.trainList.setAdapter(activity.trainAdapter);

      // searchTrain is set before the listeners that read it are attached.
      activity.searchTrain = (EditText) activity.findViewById(R.id.search_train);

      // Registers a listener on clearSearch button to clear the search.
      activity.searchTrain.setOnTouchListener(new TimeTableClearListener(this));

      // attach item selection listener to the train list.
      activity.trainList.setOnItemClickListener(new TimeTableItemClickListener(this));

      // add textwatchers
      activity.searchTrain.addTextChangedListener(new TimeTableSearchWatcher(this));

    } catch (Exception e) {
    }

  }
}
