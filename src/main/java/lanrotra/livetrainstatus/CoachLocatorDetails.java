/*
 * Shows the coach order of one train: its origin and destination stations and, for each coach, its
 * code and a class label. onCreate reads the train number and entry name from the launching intent
 * and calls loadCoachData. That method checks for a mobile or Wi-Fi connection and either shows a
 * dialog or starts CoachDataTask. The task fetches JSON from a link kept in shared preferences,
 * fills its own lists in the background and binds them to the list view on the UI thread. On a
 * null response or any exception it shows a server-error dialog with retry and cancel choices
 * instead.
 */
package lanrotra.livetrainstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.CoachListAdapter;
import app.listeners.CoachLocatorCloseListener;
import app.listeners.CoachLocatorRetryListener;
import app.listeners.DetailsCloseClickListener;
import app.listeners.DetailsFinishClickListener;
import app.listeners.HttpHandler;

import app.common.ActivityHelper;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoachLocatorDetails extends AppCompatActivity {

    AVLoadingIndicatorView progressIndicator;

    SharedPreferences preferences;

    TextView fromStationView, toStationView;
    ListView coachListView;
    /**
     * Overwritten in onCreate with the intent extras, which are null if the sender left them out.
     */
    String trainNumber = "null", coachName = "null";



    public void onBackPressed() {
        super.onBackPressed();
    }



    public void onStart() {
        super.onStart();

    }



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_locator_details);

        Intent intent = this.getIntent();
        trainNumber = intent.getStringExtra("coach_no");
        coachName = intent.getStringExtra("coach_name");

        preferences = getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        // The full name-number entry becomes the toolbar title.
        ActivityHelper.setupToolbar(this,toolbar,true,true).setTitle(coachName);


        progressIndicator = (AVLoadingIndicatorView) this.findViewById(R.id.progressBar1);
        fromStationView = (TextView) findViewById(R.id.coach_from);
        toStationView = (TextView) findViewById(R.id.coach_to);
        coachListView = (ListView) findViewById(R.id.coach_list_view);

        loadCoachData();

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void loadCoachData() {


        boolean status = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi links count as connected; with no ConnectivityManager, status
        // stays false and the offline dialog is shown.
        if (cm != null) {
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final boolean mobileStatus = (netInfo != null && netInfo.isConnected());
            final boolean wifiStatus = (wifiInfo != null && wifiInfo.isConnected());
            if (mobileStatus || wifiStatus) {
                status = true;
            }
        }
        if (status == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed by tapping outside, so the user must choose Yes or
            // No.
            builder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new DetailsCloseClickListener(CoachLocatorDetails.this)).setNegativeButton("No", new DetailsFinishClickListener(CoachLocatorDetails.this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue; doInBackground never reads the empty string
            // argument.
            new CoachDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }


    }



    /**
     * Fields written in doInBackground are read in onPostExecute, which AsyncTask runs on the UI
     * thread after the background step returns, so the views only see finished lists.
     */
    public class CoachDataTask extends AsyncTask<String, String, String> {
        public final CoachLocatorDetails outer = CoachLocatorDetails.this;


        /**
         * Set when the response is null or parsing throws; onPostExecute then shows the error
         * dialog and leaves the views untouched.
         */
        boolean hasError = false;

        String fromStationName = "", toStationName = "";

        /**
         * Coach codes in train order; classNames and classLabels are filled index for index
         * alongside it.
         */
        ArrayList<String> coachPositions = new ArrayList<String>();

        ArrayList<String> classNames = new ArrayList<String>();
        /**
         * Same length as coachPositions once parsing finishes, with a blank wherever a class name
         * repeats the one before.
         */
        ArrayList<String> classLabels = new ArrayList<String>();


        @Override
        protected String doInBackground(String... params) {

            try {
                // The train number is appended without URL encoding.
                String URL = preferences.getString("link_coach", "") + "?trainNum=" + trainNumber;
                System.out.println("COACH LOCATOR URL ::::: " + URL);


                String jsonStr = HttpHandler.fetchString(CoachLocatorDetails.this, URL);
                if (jsonStr != null) {

                    JSONObject jobj = new JSONObject(jsonStr);
                    // A missing scheduleData or coachPosition key throws JSONException, which
                    // lands in the catch and sets hasError.
                    JSONArray scheduleData = jobj.getJSONArray("scheduleData");


                    // Only the first and last stops are kept; with a single stop i is only 0, so
                    // the origin is set and the destination stays empty.
                    for(int i = 0; i < scheduleData.length(); i++){

                        if(i == 0){
                            // Characters outside ASCII are removed from station names.
                            fromStationName = scheduleData.getJSONObject(i).getString("stationName").replaceAll("[^\\p{ASCII}]", "");

                        }
                        else if(i == scheduleData.length() -1){
                            toStationName = scheduleData.getJSONObject(i).getString("stationName").replaceAll("[^\\p{ASCII}]", "");
                        }
                    }



                    String coachPosition = jobj.getString("coachPosition");
                    // Non-ASCII characters become spaces here, so they act as separators in the
                    // split below.
                    String newCoachPosition = coachPosition.replaceAll("[^\\p{ASCII}]", " ");



                    // Splitting on a single space yields empty tokens where separators sit next to
                    // each other, so "L" followed by two spaces and "S1" gives "L", "", "S1".
                    String resultcoach[] = newCoachPosition.split(" ");

                    for (int i = 0; i < resultcoach.length; i++) {


                        // Empty tokens are skipped, so coachPositions holds only actual codes.
                        if (!resultcoach[i].isEmpty() || !(resultcoach[i].equals("")))
                            coachPositions.add(resultcoach[i]);

                    }

                    // Map each coach code to its class name; unknown codes get an empty name
                    for (int j = 0; j < coachPositions.size(); j++) {
                        String coachType = coachPositions.get(j);

                        // Branch order matters: single letters match only two-character codes, and
                        // the !G and !S tests keep "GS" out of the Sleeper and Gareeb Rath
                        // branches so it reaches its own. Matching is case-sensitive except in the
                        // three equalsIgnoreCase tests. Example: "B3" gives AC Three Tier; "HA1"
                        // fails the first branch on length and matches the HA test; "S10", having
                        // three characters, falls through to an empty name.
                        if (coachType.contains("H") && coachType.length() == 2)
                            classNames.add("AC One Tier");
                        else if (coachType.contains("A") && coachType.length() == 2)
                            classNames.add("AC Two Tier");
                        else if (coachType.contains("B") && coachType.length() == 2)
                            classNames.add("AC Three Tier");
                        else if (coachType.contains("HA") && coachType.length() == 3)
                            classNames.add("Composite AC One Tier/Two Tier");
                        else if (coachType.contains("HB") && coachType.length() == 3)
                            classNames.add("Composite AC One Tier/Three Tier (rarely observed)");
                        else if (coachType.contains("AB") && coachType.length() == 3)
                            classNames.add("Composite AC Two Tier/Three Tier");
                        else if (coachType.contains("S") && !coachType.contains("G") && coachType.length() == 2)
                            classNames.add("Sleeper");
                        else if (coachType.contains("C") && coachType.length() == 2)
                            classNames.add("AC Chair Car");
                        else if (coachType.contains("J") && coachType.length() == 2)
                            classNames.add("Gareeb Rath AC Chair Car");
                        else if (coachType.contains("G") && !coachType.contains("S") && coachType.length() == 2)
                            classNames.add("Gareeb Rath AC Three Tier");
                        else if (coachType.contains("D") && coachType.length() == 2)
                            classNames.add("Non AC Chair Car/Sitting (reserved)");
                        else if (coachType.contains("E") && coachType.length() == 2)
                            classNames.add("Executive Chair Car");
                        else if (coachType.equalsIgnoreCase("GS") && coachType.length() == 2)
                            classNames.add("General Sitting (unreserved)");
                        else if (coachType.equalsIgnoreCase("SLR") && coachType.length() == 3)
                            classNames.add("General Sitting with Luggage Room and Guard");
                        else if (coachType.equalsIgnoreCase("L") && coachType.length() == 1)
                            classNames.add("Engine");
                        else
                            classNames.add("");
                    }

                    // Starting empty means a leading run of unknown codes also gets blank labels.
                    String temp = "";

                    // Only the first of consecutive equal class names gets a label
                    for (int k = 0; k < classNames.size(); k++) {
                        String className = classNames.get(k);
                        // Example: Sleeper, Sleeper, AC Three Tier gives labels Sleeper, blank, AC
                        // Three Tier, and a Sleeper coming after the AC coach is labelled again.
                        if (temp.equalsIgnoreCase(className)) {
                            classLabels.add("");
                        } else {
                            classLabels.add(className);
                            temp = className;
                        }
                    }

                } else {

                    hasError = true;
                }


            } catch (final Exception e) {

                hasError = true;
            }


            // The return value carries nothing; results travel through the task's fields.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Any exception while updating the views is swallowed, leaving the screen as it was.
            try {
                progressIndicator.setVisibility(View.GONE);
                if (hasError == true) {
                    // Both buttons receive the task itself rather than the activity.
                    AlertDialog.Builder errorAlert = new AlertDialog.Builder(CoachLocatorDetails.this).setTitle(getResources().getString(R.string.server_error)).setMessage(getResources().getString(R.string.msg_server_error)).setIcon(R.drawable.alert_logo).setNegativeButton("Cancel", new CoachLocatorCloseListener(this)).setPositiveButton("Retry", new CoachLocatorRetryListener(this));

                    AlertDialog alert = errorAlert.create();
                    alert.show();
                } else {

                    fromStationView.setText(fromStationName.trim());
                    toStationView.setText(toStationName.trim());

                    // With no coach codes no adapter is set, so the list stays empty while the
                    // station names still show.
                    if (coachPositions.size() > 0) {

                        CoachListAdapter adapter = new CoachListAdapter(CoachLocatorDetails.this, coachPositions, classLabels);
                        coachListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                }

            } catch (Exception e) {
            }

        }

    }





    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
