/*
 * Shows the platform and the arrival and departure times at each stop of the train whose number
 * and name arrive as intent extras. At creation it checks connectivity. If online, it runs
 * PlatformFetchTask, which builds a URL from a base address in the app's preferences plus the
 * train number, parses the JSON schedule into rows, and shows them in a list that the search field
 * filters. If offline, it shows a dialog that cannot be dismissed without choosing a button.
 * Retry, refresh and exit choices are passed to listener classes that receive the activity or the
 * task.
 */
package lanrotra.livetrainstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.DetailsRefreshClick;
import app.listeners.DetailsRetryClick;
import app.listeners.ExitDialogClickListener;
import app.listeners.FinishDetailsClick;
import app.listeners.HttpHandler;
import app.listeners.SearchTextWatcher2;
import app.trains.adapters.PlatformDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformEnquiryDetails extends AppCompatActivity {

    public EditText searchEdit;
    public ListView platformListView;
    public AVLoadingIndicatorView progressView;

    public SharedPreferences prefs;

    public String trainNumber;
    public String trainName;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_enquiry_details);
        // Must be set before checkNetworkAndLoad, because the fetch task reads "link_platform"
        // from it.
        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);

        trainName = getIntent().getStringExtra("train_name");
        trainNumber = getIntent().getStringExtra("train_no");

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        app.common.ActivityHelper.setupToolbar(this, mToolbar, true, true).setTitle(trainName);

        searchEdit = (EditText) findViewById(R.id.search);
        platformListView = (ListView) findViewById(R.id.platform_details_lv);
        progressView = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

        checkNetworkAndLoad();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void checkNetworkAndLoad() {

        // Starts true and becomes false when there is no ConnectivityManager or neither mobile nor
        // Wi-Fi is connected; only these two network types are checked.
        boolean connected = true;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean mobileDataAvailable = mobileInfo != null ? mobileInfo.isConnected() : false;
            boolean wifiDataAvailable = wifiInfo != null ? wifiInfo.isConnected() : false;
            if (!mobileDataAvailable && !wifiDataAvailable) {
                connected = false;
            }
        } else {
            connected = false;
        }

        if (connected) {

            // From Honeycomb on, execute() runs tasks one at a time on a serial executor; the
            // thread pool lets this fetch run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new PlatformFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new PlatformFetchTask().execute();
            }
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlatformEnquiryDetails.this);
            // Not cancelable, so the user must choose: Yes goes to DetailsRefreshClick and No goes
            // to FinishDetailsClick.
            alertDialogBuilder.setMessage("Unable to reach network\n\nplease connect your device to internet?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DetailsRefreshClick(this))
                    .setNegativeButton("No", new FinishDetailsClick(this));
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    /**
     * Inner, non-static task that uses the activity's prefs, trainNumber and views. It fills
     * platformRows and hasError in the background, and onPostExecute reads them on the UI thread.
     */
    public class PlatformFetchTask extends AsyncTask<Void, Void, Void> {
        public final PlatformEnquiryDetails details = PlatformEnquiryDetails.this;
        public final PlatformEnquiryDetails outer = PlatformEnquiryDetails.this;

        public ArrayList<HashMap<String, String>> platformRows = new ArrayList<>();

        public boolean hasError = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                String serviceURL = prefs.getString("link_platform", "");

                // The number is appended unencoded: base B and train 12951 give B?trainNum=12951.
                String url1 = serviceURL + "?trainNum=" + trainNumber;
                System.out.println("url::::::" + url1);
                String jsonStr = HttpHandler.fetchString(PlatformEnquiryDetails.this, url1);

                // A null response, a malformed body, a missing key, or any other exception sets
                // hasError. Rows parsed before a failure stay in platformRows but are never shown.
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray scheduleData = jsonObj.getJSONArray("scheduleData");

                    for (int i = 0; i < scheduleData.length(); i++) {
                        // Each entry must have all four keys; getString throws on a missing one,
                        // which ends the whole loop as an error.
                        JSONObject c = scheduleData.getJSONObject(i);
                        HashMap<String, String> row = new HashMap<>();
                        row.put("stationName", c.getString("stationName"));
                        row.put("platform", c.getString("platform"));
                        row.put("arrivalTime", c.getString("arrivalTime"));
                        row.put("departureTime", c.getString("departureTime"));
                        platformRows.add(row);
                    }
                } else {
                    hasError = true;
                }
            }catch (Exception e){
                hasError = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (hasError) {
                    // Inside the task, this is the task rather than the activity, so both dialog
                    // listeners receive the task.
                    AlertDialog dialog = new AlertDialog.Builder(PlatformEnquiryDetails.this)
                            .setTitle(getResources().getString(R.string.server_error))
                            .setMessage(getResources().getString(R.string.msg_server_error))
                            .setIcon(R.drawable.alert_logo)
                            .setNegativeButton("Cancel", new ExitDialogClickListener(this))
                            .setPositiveButton("Retry", new DetailsRetryClick(this)).create();

                    dialog.show();
                } else {
                    PlatformDetailsAdapter detailsAdapter = new PlatformDetailsAdapter(PlatformEnquiryDetails.this, platformRows);
                    platformListView.setAdapter(detailsAdapter);
                    // Text typed into searchEdit filters through SearchTextWatcher2, which
                    // receives this task and the new adapter.
                    searchEdit.addTextChangedListener(new SearchTextWatcher2(this, detailsAdapter));

                }
                // The loading indicator is hidden after either the error dialog or the list has
                // been set up.
                progressView.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }

    }
}
