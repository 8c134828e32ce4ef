/*
 * Validates the source and destination station fields when the search action is clicked, and shows
 * a short Toast for the first check that fails. Once both fields pass, it takes each station code
 * from the text before the first "-". It then prepares the train database through
 * TrainDatabaseHelper and starts TrainsList with the full station texts and the two codes as
 * extras. Database failures are only logged and do not stop the navigation.
 */
package app.trains.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.database.TrainDatabaseHelper;
import lanrotra.livetrainstatus.Offline.Pages.TrainsBetweenStations;
import lanrotra.livetrainstatus.Offline.Pages.TrainsList;

/**
 * A click listener for the search action of the TrainsBetweenStations Activity. It validates both station inputs and then
 * passes the selected stations as intent extras to the <code>TrainsList</code> Activity.
 */
public class BetweenStationsSearchClickListener implements View.OnClickListener {

  public final TrainsBetweenStations activity;

  public BetweenStationsSearchClickListener(TrainsBetweenStations activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Any exception thrown while validating or starting the activity is caught and dropped, so the
    // click then has no visible effect.
    try {
      //prevents empty input from user and proceeds only if textbox contains data.
      if (activity.sourceStation.getText().toString().trim().isEmpty() || activity.sourceStation.getText().toString().trim().equals("")) {
        Toast.makeText(activity, "Please enter a Source station.", Toast.LENGTH_SHORT).show();
      }
      else if (activity.destStation.getText().toString().trim().isEmpty() || activity.destStation.getText().toString().trim().equals("")) {
        Toast.makeText(activity, "Please enter a Destination station.", Toast.LENGTH_SHORT).show();
      }

      //prohibits the user from selecting the same source & destination station.
      else if (activity.sourceStation.getText().toString().trim().equals(activity.destStation.getText().toString().trim())) {
        // This check runs before the dash tests and compares the whole trimmed texts, so the match
        // is exact and case-sensitive.
        Toast.makeText(activity, "Source station & Destination station can't be same.", Toast.LENGTH_SHORT).show();
      } else if (!activity.sourceStation.getText().toString().trim().contains("-")) {
        // Entries picked from the suggestion list contain "-", so this check and the next make
        // sure indexOf("-") is at least 0 before substring is called below.
        Toast.makeText(activity, "Please enter a valid source station from the list.", Toast.LENGTH_SHORT).show();
      }
      else if (!activity.destStation.getText().toString().trim().contains("-")) {
        Toast.makeText(activity, "Please enter a valid destination station from the list.", Toast.LENGTH_SHORT).show();
      }
      else {

        // Both inputs are valid: the station code is the part before the "-".

        String source_code = activity.sourceStation.getText().toString().trim()
            .substring(0, activity.sourceStation.getText().toString().trim().indexOf("-"))
            .trim();

        // For "ABC - Some Station", indexOf gives 4, substring(0, 4) is "ABC " and the final trim
        // leaves "ABC".
        String dest_code = activity.destStation.getText().toString().trim()
            .substring(0, activity.destStation.getText().toString().trim().indexOf("-"))
            .trim();

        TrainDatabaseHelper myDbHelper;
        myDbHelper = new TrainDatabaseHelper(activity, "trains_and_stations3.db", null, 138);

        try {

          // A failure here is only logged, and the method still opens the database and starts
          // TrainsList.
          myDbHelper.ensureDatabase();

        } catch (Exception ioe) {

          Log.e("DataAdapter",ioe.toString() + "  UnableToCreateDatabase");
        }

        try {

          myDbHelper.openDatabaseFile();
          myDbHelper.close();
          myDbHelper.getReadableDatabase();
          myDbHelper.close();

        }catch(Exception sqle){

          Log.e("DataAdapter","open >>" + sqle.toString());
        }

        Intent openTrainRoute = new Intent(activity, TrainsList.class);

        openTrainRoute.putExtra("source_name",
            activity.sourceStation.getText().toString().trim());

        openTrainRoute.putExtra("dest_name",
            activity.destStation.getText().toString().trim());

        openTrainRoute.putExtra("source_code",
            source_code);

        openTrainRoute.putExtra("dest_code",
            dest_code);
        activity.startActivity(openTrainRoute);
      }
    } catch (Exception e) {

    }
  }
}
