/*
 * Collects a train and a source and destination station, each typed as text ending in a hyphen and
 * a code, and turns them into a fare lookup shown by FareEnquiryResult. onCreate reads the intent
 * extras and wires up the inputs. submit checks the three texts, cuts out the codes after their
 * last hyphen, saves them with the captured date in shared preferences, records the search in the
 * history database and starts the result screen. The recent-search list is rebuilt from that
 * database on every resume. When opened with from_class "st", LoadStationsTask gathers the given
 * train's stops from the stored timetable link or the local database, falling back to every known
 * station.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ActivityHelper;
import com.gc.materialdesign.widgets.ProgressDialog;
import app.train.data.DataAdapter;

import es.dmoral.toasty.Toasty;

import app.listeners.ClearTextTouch;
import app.listeners.FareClearListener;
import app.listeners.FareEnquiryRawXClearListener;
import app.listeners.FareEnquiryXClearListener;
import app.listeners.FareRawTouchListener;
import app.listeners.FareStationClickListener;
import app.listeners.FareStationLoader;
import app.listeners.FareTextWatcher;
import app.listeners.FareTouchListener;
import app.listeners.HttpHandler;
import app.listeners.StationLoadTask6;
import app.historydb.FareEnquiryShortDb;
import app.trains.adapters.FareRecentSearchAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

/**
 * Fields are public; srcInput and dstInput are assigned both in initSearchFields and in
 * LoadStationsTask.onPostExecute, and whichever runs last decides their text and touch listeners.
 */
public class FareEnquiry extends AppCompatActivity {
    public TextView clearSearchButton;
    public String dstExtra;
    public AutoCompleteTextView dstInput;
    public String fromClassExtra;
    public NonScrollListView recentSearchListView;
    public LinearLayout recentSearchLayout;
    public FareEnquiryShortDb searchHistory;
    public ProgressDialog progressDialog;
    public AutoCompleteTextView srcInput;
    public String srcExtra;
    public String trainExtra;
    public LinearLayout trainSrcDstLayout;
    public List<String> trainList;

    public AutoCompleteTextView trainInput;
    public SharedPreferences prefs;
    /**
     * year, month and dayOfMonth are captured once in onCreate from Calendar; month is zero-based,
     * so January is 0.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    /**
     * Set only when from_class is "st", just before LoadStationsTask starts, and read by that
     * task; it stays null otherwise.
     */
    public String trainNumber = null;

    /**
     * These empty defaults are overwritten in onCreate, which can leave the train, src and dst
     * extras null.
     */
    public FareEnquiry() {
        dstExtra = "";
        fromClassExtra = "";
        srcExtra = "";
        trainExtra = "";
    }

    /**
     * Requires prefs and fromClassExtra to be set first, as onCreate does, or the prefs reads and
     * equalsIgnoreCase calls throw. Any exception from starting StationLoadTask6 is swallowed, so
     * the fields stay in place without its results.
     */
    public static void initSearchFields(FareEnquiry obj) {
        obj.srcInput = (AutoCompleteTextView) obj.findViewById(R.id.src);
        // With no from_class, the saved src1 and dst1 are shown first. The same condition then
        // overwrites both with the src and dst extras when both are given.
        if (obj.fromClassExtra.equalsIgnoreCase("")) {
            obj.srcInput.setText(obj.prefs.getString("src1", ""));
        }
        obj.srcInput.setOnTouchListener(new FareEnquiryXClearListener(obj));
        obj.dstInput = (AutoCompleteTextView) obj.findViewById(R.id.dst);
        if (obj.fromClassExtra.equalsIgnoreCase("")) {
            obj.dstInput.setText(obj.prefs.getString("dst1", ""));
        }
        obj.dstInput.setOnTouchListener(new FareEnquiryRawXClearListener(obj));
        if (obj.fromClassExtra.equalsIgnoreCase("") && obj.srcExtra != null && obj.dstExtra != null) {
            obj.srcInput.setText(obj.srcExtra);
            obj.dstInput.setText(obj.dstExtra);
        }
        try {
            new StationLoadTask6(obj).execute(new Void[0]);
        } catch (Exception e) {
        }
    }

    /**
     * These static getters return the date captured in onCreate, with the month zero-based, so
     * March gives 2.
     */
    public static int getDay(FareEnquiry obj) {
        return obj.dayOfMonth;
    }

    public static int getMonth(FareEnquiry obj) {
        return obj.month;
    }

    public static int getYear(FareEnquiry obj) {
        return obj.year;
    }

    /**
     * Static hook that rebuilds the recent-search list from the history database.
     */
    public static void refreshRecentSearches(FareEnquiry obj) {
        obj.showRecentSearches();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fare_enquiry);
        ActivityHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), true, true).setTitle(getResources().getString(R.string.fare_enquiry1));
        // prefs must be set before LoadStationsTask starts below, because its background work
        // reads the timetable link from it.
        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        // Not cancelable, so it stays up until LoadStationsTask.onPostExecute dismisses it.
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        try {
            // Missing extras come back as null rather than empty, except from_class, which is set
            // to empty. The other empty defaults apply only if reading the intent throws.
            trainExtra = getIntent().getStringExtra("train");
            srcExtra = getIntent().getStringExtra("src");
            dstExtra = getIntent().getStringExtra("dst");
            fromClassExtra = getIntent().getStringExtra("from_class");
            if (fromClassExtra == null) {
                fromClassExtra = "";
            }
        } catch (Exception e) {
            trainExtra = "";
            srcExtra = "";
            dstExtra = "";
            fromClassExtra = "";
        }
        searchHistory = new FareEnquiryShortDb(this);
        recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        trainSrcDstLayout = (LinearLayout) findViewById(R.id.trainno_srcdst_ll);
        clearSearchButton = (TextView) findViewById(R.id.clear_search);
        trainInput = (AutoCompleteTextView) findViewById(R.id.train_no_name);
        trainInput.setOnTouchListener(new ClearTextTouch(this));
        // A failure to start FareStationLoader is swallowed and setup continues.
        try {
            new FareStationLoader(this).execute(new Void[0]);
        } catch (Exception e2) {
        }
        // The watcher is attached before the text is set, so it also sees trainExtra; a null extra
        // leaves the field empty, since TextView treats null text as empty.
        trainInput.addTextChangedListener(new FareTextWatcher(this));
        trainInput.setText(trainExtra);
        if (fromClassExtra.equalsIgnoreCase("st")) {
            // Read back from the field, so it is the trimmed text; with no hyphen the whole text
            // later serves as the train code, so "12345" stays "12345".
            trainNumber = trainInput.getText().toString().trim();
            int sdkVersion = Build.VERSION.SDK_INT;
            // The serial executor runs this load after StationLoadTask6, so the train's stations
            // are the suggestions left in the fields.
            new LoadStationsTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{""});
        }
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only this item id closes the screen; every other id goes to the default handling.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so a search saved by submit shows up after returning from the
        // result screen.
        showRecentSearches();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void submit(View view) {
        String toastMessage;
        String trainText = trainInput.getText().toString().trim();
        // Checks run in order: the train text must hold a hyphen, each station text must have at
        // least two characters, and both station texts must hold a hyphen. The first failing check
        // shows its warning and nothing is saved.
        if (!trainText.contains("-")) {
            toastMessage = getResources().getString(R.string.toast_select_trainno);
            Toasty.warning(this, toastMessage, Toast.LENGTH_SHORT).show();
        } else if (srcInput.getText().toString().length() < 2 || dstInput.getText().toString().length() < 2) {
            toastMessage = getResources().getString(R.string.toast_sd_empty);
            Toasty.warning(this, toastMessage, Toast.LENGTH_LONG).show();
        } else if (srcInput.getText().toString().trim().contains("-") && dstInput.getText().toString().trim().contains("-")) {
            // Each code is the text after the last hyphen, so names may contain hyphens:
            // "North-East Halt - NEH" gives "NEH", and "Sample Express - 12345" gives train code
            // "12345" and name "Sample Express".
            String srcCode = srcInput.getText().toString().substring(srcInput.getText().toString().lastIndexOf("-") + 1, srcInput.getText().toString().length()).trim();
            String dstCode = dstInput.getText().toString().substring(dstInput.getText().toString().lastIndexOf("-") + 1, dstInput.getText().toString().length()).trim();
            String trainCode = trainText.substring(trainText.lastIndexOf("-") + 1, trainText.length()).trim();
            String trainName = trainText.substring(0, trainText.lastIndexOf("-")).trim();
            ActivityHelper.putString(this.prefs, "srccode", srcCode);
            ActivityHelper.putString(this.prefs, "dstcode", dstCode);
            ActivityHelper.putString(this.prefs, "traincode", trainCode);
            ActivityHelper.putString(this.prefs, "trainname", trainName);
            // The date is the one captured in onCreate, not the moment of submit; the month is
            // stored one-based, so a zero-based 2 is saved as "3".
            this.prefs.edit().putString("day", String.valueOf(this.dayOfMonth)).commit();
            this.prefs.edit().putString("month", String.valueOf(this.month + 1)).commit();
            this.prefs.edit().putString("year", String.valueOf(this.year)).commit();
            ActivityHelper.putString(this.prefs, "withclass", "yes");
            ActivityHelper.putString(this.prefs, "tag", "seat");
            // A history row is inserted only when refreshFareEnquiry returns false; a
            // JSONException from the insert is printed and the result screen still opens.
            if (!this.searchHistory.refreshFareEnquiry(this.srcInput.getText().toString(), this.dstInput.getText().toString(), trainText)) {
                try {
                    this.searchHistory.insertFareEnquiry(this.srcInput.getText().toString(), this.dstInput.getText().toString(), trainText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only the three codes go into the intent; the train name, date and flags are
            // available only from the preferences written above.
            Intent intent = new Intent(this, FareEnquiryResult.class);
            intent.putExtra("src_code", srcCode.trim());
            intent.putExtra("dst_code", dstCode.trim());
            intent.putExtra("train_code", trainCode.trim());
            startActivity(intent);
        } else {
            toastMessage = getResources().getString(R.string.toast_sd_list);
            Toasty.warning(this, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showRecentSearches() {
        // With an empty history the section is set to GONE, so it takes no space; the list, its
        // adapter and both listeners are recreated on every call.
        ArrayList recentFareEnquiries = searchHistory.getRecentFareEnquiries();
        int visibility = recentFareEnquiries.size() > 0 ? View.VISIBLE : View.GONE;
        this.recentSearchLayout.setVisibility(visibility);
        recentSearchListView = (NonScrollListView) findViewById(R.id.recent_search_lv);
        recentSearchListView.setAdapter(new FareRecentSearchAdapter(this, recentFareEnquiries));
        recentSearchListView.setOnItemClickListener(new FareStationClickListener(this, recentFareEnquiries));
        clearSearchButton.setOnClickListener(new FareClearListener(this));
    }

    /**
     * Runs in "st" mode to fill both station fields with the chosen train's stops. doInBackground
     * leaves load_other_action set when the timetable and local lookups fail, and onPostExecute
     * then offers every station instead.
     */
    public class LoadStationsTask extends AsyncTask<String, String, String> {
        /**
         * Entries take the "Name - CODE" shape that submit later parses.
         */
        public ArrayList<String> arrayList_stations = new ArrayList();
        public boolean load_other_action = false;
        public String url = "";
        public final FareEnquiry enquiry = FareEnquiry.this;

        public LoadStationsTask() {
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The train code is the text after the last hyphen of trainNumber, or all of it
                // when there is none.
                String trainCode = trainNumber.substring(trainNumber.lastIndexOf("-") + 1, trainNumber.length()).trim();
                DataAdapter databaseHelper = new DataAdapter(FareEnquiry.this);
                databaseHelper.createDatabase();
                databaseHelper.open();
                // The stored link chooses between two response shapes: one queried with trainNo
                // that returns a Schedule array of StationCode values, and one queried with
                // trainNum that returns scheduleData station names.
                if (prefs.getString("link_timetable", "").contains("confirmtkt")) {
                    url = prefs.getString("link_timetable", "") + "?trainNo=" + trainCode;
                    String response = HttpHandler.fetchString(FareEnquiry.this, url);
                    // A null response means no timetable, so load_other_action sends control to
                    // the local database lookup below.
                    if (response != null) {
                        JSONObject responseObject = new JSONObject(response);
                        JSONArray schedule = responseObject.getJSONArray("Schedule");
                        for (int i = 0; i < schedule.length(); i++) {
                            JSONObject stop = schedule.getJSONObject(i);
                            arrayList_stations.add(databaseHelper.getStationName(stop.getString("StationCode").trim()) + " - " + stop.getString("StationCode").trim());
                        }
                        // getJSONObject throws when DaysOfRun is absent, which reaches the outer
                        // catch after the stations were added; onPostExecute then uses the full
                        // station list anyway.
                        JSONObject daysOfRun = responseObject.getJSONObject("DaysOfRun");
                        if (daysOfRun != null) {
                            daysOfRun.getBoolean("Sun");
                            daysOfRun.getBoolean("Mon");
                            daysOfRun.getBoolean("Tue");
                            daysOfRun.getBoolean("Wed");
                            daysOfRun.getBoolean("Thu");
                            daysOfRun.getBoolean("Fri");
                            daysOfRun.getBoolean("Sat");
                        }
                    } else {
                        load_other_action = true;
                    }
                } else {
                    url = prefs.getString("link_timetable", "") + "?trainNum=" + trainCode;
                    String response = HttpHandler.fetchString(FareEnquiry.this, url);
                    if (response != null) {
                        JSONObject responseObject = new JSONObject(response);
                        // Takes the text between the first and second ": " and splits it on
                        // spaces; without any ": " the index 1 access throws and the outer catch
                        // sets load_other_action.
                        String[] runningDays = responseObject.getString("daysRunning").split(": ")[1].split(" ");
                        for (int i = 0; i < runningDays.length; i++) {
                            if (!runningDays[i].trim().equalsIgnoreCase("Mon")
                                    && !runningDays[i].trim().equalsIgnoreCase("Tue")
                                    && !runningDays[i].trim().equalsIgnoreCase("Wed")
                                    && !runningDays[i].trim().equalsIgnoreCase("Thu")
                                    && !runningDays[i].trim().equalsIgnoreCase("Fri")
                                    && !runningDays[i].trim().equalsIgnoreCase("Sat")) {
                                runningDays[i].trim().equalsIgnoreCase("Sun");
                            }
                        }

                        JSONArray scheduleData = responseObject.getJSONArray("scheduleData");
                        for (int i = 0; i < scheduleData.length(); i++) {
                            // A name such as "Sample Halt (SH)" gives "SH"; a name without
                            // parentheses makes substring throw, which ends the whole load in the
                            // outer catch.
                            String stationName = scheduleData.getJSONObject(i).getString("stationName");
                            // station code is the text inside the last parentheses
                            String stationCode = stationName.substring(stationName.lastIndexOf("(") + 1, stationName.lastIndexOf(")")).trim();
                            arrayList_stations.add(databaseHelper.getStationName(stationCode) + " - " + stationCode);
                        }
                    } else {
                        load_other_action = true;
                    }
                }
                if (load_other_action) {
                    // Cleared first so a successful local lookup leads onPostExecute to use this
                    // train's own stations.
                    load_other_action = false;
                    // no online timetable, read the train's stations from the local database
                    try {
                        // Element 4 of the train info is split into single characters and seven of
                        // them are read, so a shorter value throws and the catch sets
                        // load_other_action again.
                        String[] runningDays = databaseHelper.getTrainInfo(trainCode).get(4).trim().split("");
                        runningDays[0].trim().equalsIgnoreCase("Y");
                        runningDays[1].trim().equalsIgnoreCase("Y");
                        runningDays[2].trim().equalsIgnoreCase("Y");
                        runningDays[3].trim().equalsIgnoreCase("Y");
                        runningDays[4].trim().equalsIgnoreCase("Y");
                        runningDays[5].trim().equalsIgnoreCase("Y");
                        runningDays[6].trim().equalsIgnoreCase("Y");
                        // Element 0 of the train info is the key passed to getSchedule, and
                        // element 0 of each schedule row is a station code.
                        ArrayList schedule = databaseHelper.getSchedule(databaseHelper.getTrainInfo(trainCode).get(0).trim());
                        for (int i = 0; i < schedule.size(); i++) {
                            String stationCode = (String) ((ArrayList) schedule.get(i)).get(0);
                            arrayList_stations.add(databaseHelper.getStationName(stationCode) + " - " + stationCode);
                        }
                        return null;
                    } catch (Exception e) {
                        load_other_action = true;
                        return null;
                    }
                }
                return null;
            } catch (Exception e2) {
                load_other_action = true;
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The check keeps show from being called on a dialog that is already visible.
            if (!FareEnquiry.this.progressDialog.isShowing()) {
                FareEnquiry.this.progressDialog.show();
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Both fields are cleared, replacing any src1, dst1 or extra text set earlier, and get
            // touch listeners bound to this task rather than the activity.
            srcInput = (AutoCompleteTextView) findViewById(R.id.src);
            srcInput.setText("");
            srcInput.setOnTouchListener(new FareTouchListener(this));
            dstInput = (AutoCompleteTextView) findViewById(R.id.dst);
            dstInput.setText("");
            dstInput.setOnTouchListener(new FareRawTouchListener(this));
            ArrayAdapter arrayAdapter;
            try {
                // Rows from getStationCoordinates give the name at index 0 and the code at index
                // 1, joined into the same "Name - CODE" shape.
                if (load_other_action) {
                    DataAdapter databaseHelper = new DataAdapter(FareEnquiry.this);
                    databaseHelper.createDatabase();
                    databaseHelper.open();
                    ArrayList allStations = databaseHelper.getStationCoordinates();
                    ArrayList stationList = new ArrayList();
                    for (int i = 0; i < allStations.size(); i++) {
                        stationList.add(((String) ((ArrayList) allStations.get(i)).get(0)) + " - " + ((String) ((ArrayList) allStations.get(i)).get(1)));
                    }
                    arrayAdapter = new ArrayAdapter(FareEnquiry.this, android.R.layout.simple_dropdown_item_1line, stationList);
                    // A threshold of 1 shows suggestions after one typed character.
                    srcInput.setThreshold(1);
                    srcInput.setAdapter(arrayAdapter);
                    dstInput.setThreshold(1);
                } else {
                    arrayAdapter = new ArrayAdapter(FareEnquiry.this, android.R.layout.simple_dropdown_item_1line, arrayList_stations);
                    srcInput.setThreshold(1);
                    srcInput.setAdapter(arrayAdapter);
                    dstInput.setThreshold(1);
                }
                // Both fields share one adapter, so source and destination offer the same list;
                // any exception here is swallowed and the fields may end up without suggestions.
                dstInput.setAdapter(arrayAdapter);
            } catch (Exception e) {
            }
            // Dismissed outside the try so a failed adapter setup cannot leave the non-cancelable
            // dialog on screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
