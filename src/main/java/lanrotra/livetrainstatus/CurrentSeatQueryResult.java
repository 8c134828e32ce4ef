/*
 * Looks up current seat availability for a journey whose train, stations, class, quota and date
 * were saved earlier in shared preferences. onCreate binds the views, reads the day, month and
 * year strings and calls loadSeatAvailability, which checks for a mobile or Wi-Fi link and then
 * starts SeatAvailabilityTask. The task builds the date on the UI thread and resolves the
 * destination in the station database in the background. It then assembles the request URL and,
 * back on the UI thread, sends a GET whose JSON reply goes to SeatQueryCallback. The same day,
 * month and year fields also seed the date picker in chg_date.
 */
package lanrotra.livetrainstatus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.CurrentSeatDateSetListener;
import app.listeners.FinishDialogClickListener;
import app.listeners.RetryDialogClickListener;
import app.listeners.SeatQueryCallback;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import app.train.data.DataAdapter;
import app.common.ActivityHelper;

import com.gc.materialdesign.views.ButtonRectangle;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CurrentSeatQueryResult extends AppCompatActivity {


    public SharedPreferences preferences;

    /**
     * Kept as strings from preferences with a 1-based month; onPreExecute rolls a month above 12
     * into the next year.
     */
    public String journeyDay, journeyMonth, journeyYear;

    public TextView fromStationView, toStationView, trainNameView, trainDateView,
            travelDateView, travelClassView, ticketStatusView, currentStatusView,
            predictionView;

    public AVLoadingIndicatorView progressIndicator;

    public CurrentSeatQueryResult() {
        LinkedHashSet<String> set = new LinkedHashSet<String>();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * The saved code may carry the train name as a prefix: with name "Express", the code
     * "Express-12345" gives "12345", while a bare "12345" comes back unchanged.
     */
    private String plainTrainCode() {
        String code = preferences.getString("traincode", "").trim();
        String prefix = preferences.getString("trainname", "").trim() + "-";
        return code.startsWith(prefix) ? code.substring(prefix.length()) : code;
    }

    /**
     * Both failure paths in onPostExecute end here, hiding the spinner before the message.
     */
    private void showLoadError() {
        progressIndicator.setVisibility(View.GONE);
        Toast.makeText(this, "Unable to fetch seat availability", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("NewApi")
    public void loadSeatAvailability() {

        boolean status = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi count; with no ConnectivityManager, status stays false and the
        // dialog is shown.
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
            // Not cancelable, so the user must pick Yes or No; both listeners receive the
            // activity.
            builder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new RetryDialogClickListener(CurrentSeatQueryResult.this)).setNegativeButton("No", new FinishDialogClickListener(CurrentSeatQueryResult.this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Runs on the thread pool instead of the default serial executor.
            new SeatAvailabilityTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


    }


    /**
     * Steps that touch preferences and views run in onPreExecute on the UI thread, the database
     * lookup and URL assembly run in doInBackground, and the network call is queued from
     * onPostExecute. The task instance is handed to SeatQueryCallback, so its public fields go
     * with it.
     */
    public class SeatAvailabilityTask extends AsyncTask<Void, Void, Void> {
        public final CurrentSeatQueryResult result = CurrentSeatQueryResult.this;

        /**
         * Stays null when no station row matches the destination code.
         */
        String url_destination_name = null;

        public String sourceCode, destinationCode, destinationName, travelClassOption, trainCode, journeyDate, quota, availabilityUrl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                progressIndicator.setVisibility(View.VISIBLE);
                trainCode = plainTrainCode();
                preferences.getString("trainname", "").trim().replace(" ", "%20");
                // A month past December rolls into the next year.
                if (Integer.parseInt(journeyMonth.trim()) > 12) {
                    journeyMonth = "1";
                    journeyYear = String.valueOf(Integer.parseInt(journeyYear) + 1);
                }
                // No zero padding is added, so day 5 and month 1 give "5-1-" followed by the year.
                // If a part fails to parse above, the catch skips the rest of this method, so
                // journeyDate and the station codes stay null.
                journeyDate = journeyDay.trim() + "-" + journeyMonth.trim() + "-" + journeyYear.trim();
                System.out.println("DATE---:x: " + journeyDate);

                URLEncoder.encode(preferences.getString("fare_source_name", "").trim(), "utf-8");
                destinationCode = preferences.getString("dstcode", "").trim();
                sourceCode = preferences.getString("srccode", "").trim();

            } catch (Exception e) {
            }
        }

        protected Void doInBackground(Void... params) {


            try {
                DataAdapter dbHelper = new DataAdapter(CurrentSeatQueryResult.this);
                dbHelper.createDatabase();
                dbHelper.open();

                // Each row holds a station name and its code
                ArrayList<ArrayList<String>> dataInfo = dbHelper.getStationCoordinates();
                // The first row whose code matches, ignoring case and surrounding spaces, wins,
                // and the name is formed as "name - code".
                for (int i = 0; i < dataInfo.size(); i++) {
                    String stationCode = dataInfo.get(i).get(1);

                    if (stationCode.trim().equalsIgnoreCase(destinationCode)) {
                        url_destination_name = URLEncoder.encode(dataInfo.get(i).get(0) + " - " + dataInfo.get(i).get(1), "utf-8");
                        break;
                    }
                }

                // When no row matched, decoding the null string throws, the catch ends this step
                // and availabilityUrl stays null; otherwise decoding just undoes the encoding
                // above and yields the plain "name - code" text.
                destinationName = URLDecoder.decode(url_destination_name, "utf-8");
                System.out.println("url_destination_name::: " + url_destination_name);
                travelClassOption = preferences.getString("classopt", "").trim();
                quota = preferences.getString("quata", "").trim();

                // Parameters are joined without encoding. If this step failed, availabilityUrl is
                // null and no request is made.
                availabilityUrl = preferences.getString("link_current_avail", "http://api.confirmtkt.com/api/trains/") + trainCode + "/availability?source=" + sourceCode + "&destination=" + destinationCode + "&doj=" + journeyDate + "&travelclass=" + travelClassOption + "&quota=" + quota;
                System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaa::: url::: Seat:: " + availabilityUrl);

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // The request is started on the UI thread after the background step. Errors hide
                // the indicator and show a message.
                if (availabilityUrl == null) {
                    showLoadError();
                    return;
                }
                // The GET runs through the networking library's own queue at top priority, and its
                // reply or error goes to SeatQueryCallback together with this task.
                ANRequest.GetRequestBuilder mRequestBuilder = AndroidNetworking.get(availabilityUrl);
                mRequestBuilder.setPriority(Priority.IMMEDIATE);
                mRequestBuilder.build().getAsJSONObject(new SeatQueryCallback(this));

            } catch (Exception e) {
                showLoadError();
            }
        }

    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_seat_query_result);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this,toolbar,true,true).setTitle(getResources().getString(R.string.current_availablity));



        trainNameView = (TextView) findViewById(R.id.trainname);
        trainDateView = (TextView) findViewById(R.id.traindate);
        fromStationView = (TextView) findViewById(R.id.from);
        toStationView = (TextView) findViewById(R.id.to);
        ButtonRectangle routeButton = (ButtonRectangle) findViewById(R.id.route);
        ticketStatusView = (TextView) findViewById(R.id.tktstatus);
        currentStatusView = (TextView) findViewById(R.id.currstatus);
        predictionView = (TextView) findViewById(R.id.prediction);
        travelClassView = (TextView) findViewById(R.id.travelclass);
        travelDateView = (TextView) findViewById(R.id.traveldate);
        progressIndicator = (AVLoadingIndicatorView) this.findViewById(R.id.progressBar1);

        preferences = getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        // Read once here; chg_date parses these same strings for the picker.
        journeyDay = preferences.getString("day", "");
        journeyMonth = preferences.getString("month", "");
        journeyYear = preferences.getString("year", "").trim();


        // Called last because the task reads both the views and the preferences set up above.
        loadSeatAvailability();

    }

    public void chg_date(View v) {

        // The stored strings must parse as integers, or this throws. DatePickerDialog treats the
        // month as 0-based, so one is taken off the stored 1-based month.
        DatePickerDialog dPickers = new DatePickerDialog(CurrentSeatQueryResult.this, new CurrentSeatDateSetListener(CurrentSeatQueryResult.this), Integer.parseInt(journeyYear), Integer.parseInt(journeyMonth) - 1, Integer.parseInt(journeyDay));

        // The lower bound sits just before the current time, so dates before today cannot be
        // chosen.
        dPickers.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
        dPickers.show();

    }

    public void route_data(View v) {

        Intent i = new Intent(CurrentSeatQueryResult.this, RouteResult.class);
        String trainName = preferences.getString("trainname", "").trim();
        String trainCode = plainTrainCode();
        // Saves the code back in name-code form before RouteResult starts; stripping any prefix
        // first keeps it from doubling, so "Express-12345" is saved unchanged.
        preferences.edit().putString("traincode", trainName + "-" + trainCode).commit();
        startActivity(i);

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
