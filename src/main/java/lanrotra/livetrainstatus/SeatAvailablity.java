/*
 * Runs a seat-availability search screen that supports two searches: a chosen train with boarding
 * and destination stations, or a station pair alone when the train field is empty. onCreate reads
 * the launching intent and prefills fields from shared preferences or intent extras. It then
 * starts background loaders that fill the autocomplete suggestions, and ScheduleLoader narrows the
 * train's station fields to that train's stops, falling back first to the local timetable and then
 * to every station. submit checks the chosen fields, stores the query in preferences and the
 * recent-search store, and opens a result screen. The date picker and the listeners share state
 * through the public fields and static accessors, and recent searches are redrawn on every resume.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Context;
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

import app.historydb.SeatAvailabilityDb;
import app.listeners.ClearRawTouchListener;
import app.listeners.ClearRawTouchListener2;
import app.listeners.ClearTextTouchListener4;
import app.listeners.ClearTouchListener;
import app.listeners.DeleteDataClickListener2;
import app.listeners.HttpHandler;
import app.listeners.SearchTextWatcher;
import app.listeners.SeatAvailabilityItemClickListener;
import app.listeners.SeatClearTextTouchListener;
import app.listeners.SeatClearTouchListener;
import app.listeners.SeatDateSetListener;
import app.listeners.SeatRawClearTouchListener;
import app.listeners.SeatStationLoader;
import app.listeners.StationLoadTask4;
import app.trains.adapters.SeatAvailabilityRecentAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class SeatAvailablity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Not cancelable: ScheduleLoader shows it before its work and dismisses it when done, so the
     * user waits until the train's stops are in place.
     */
    public ProgressDialog progressDialog;
    /**
     * trainNoInput, srcInput and dstInput serve the train search, and src1Input and dst1Input
     * serve the station-pair search used when the train field is empty. srcInput and dstInput are
     * bound in setupSearchFields or in ScheduleLoader.onPostExecute, not in onCreate.
     */
    public AutoCompleteTextView trainNoInput,src1Input,dst1Input,srcInput, dstInput, dateInput;
    /**
     * fromClass is never null after onCreate. The value "st" makes onCreate load the named train's
     * stops, an empty value lets saved and passed stations prefill the fields, and any other value
     * skips both. trainCode holds the train field text for ScheduleLoader and stays null unless
     * set.
     */
    public String intentTrain = "",intentSrc = "",intentDst = "", trainCode = null, fromClass = "";
    public List<String> stations;
    /**
     * Recent search data store
     **/
    public SeatAvailabilityDb recentSearchStore;
    /**
     * Recent search views
     **/
    public LinearLayout trainNoSrcDstLayout, orLayout, recentSearchLayout;
    public NonScrollListView recentSearchList;
    public TextView clearSearch;
    /**
     * Selected travel date. The month is zero-based, as Calendar and DatePickerDialog give it, so
     * submit adds one before storing: March is held as 2 and sent as "3".
     */
    public int day, month, year;

    public SharedPreferences prefs;

    /**
     * Binds the train search's station fields and prefills them only when fromClass is empty; the
     * intent stations are set second, so they replace the saved ones. It also clears any chosen
     * date and starts SeatStationLoader. A failure to start that task is swallowed, and the fields
     * keep their current suggestions.
     */
    public static void setupSearchFields(SeatAvailablity searchTrainWithNClassNew) {
        searchTrainWithNClassNew.srcInput = searchTrainWithNClassNew.findViewById(R.id.src);

        if(searchTrainWithNClassNew.fromClass.equalsIgnoreCase(""))
        {
            searchTrainWithNClassNew.srcInput.setText(searchTrainWithNClassNew.prefs.getString("src1", ""));
        }
        searchTrainWithNClassNew.srcInput.setOnTouchListener(new ClearTouchListener(searchTrainWithNClassNew));

        searchTrainWithNClassNew.dstInput = searchTrainWithNClassNew.findViewById(R.id.dst);

        if(searchTrainWithNClassNew.fromClass.equalsIgnoreCase(""))
        {
            searchTrainWithNClassNew.dstInput.setText(searchTrainWithNClassNew.prefs.getString("dst1", ""));
        }

        searchTrainWithNClassNew.dstInput.setOnTouchListener(new ClearRawTouchListener(searchTrainWithNClassNew));


        if(searchTrainWithNClassNew.fromClass.equalsIgnoreCase("")) {
            searchTrainWithNClassNew.srcInput.setText(searchTrainWithNClassNew.intentSrc);
            searchTrainWithNClassNew.dstInput.setText(searchTrainWithNClassNew.intentDst);
        }

        searchTrainWithNClassNew.dateInput.setText("");

        try {

            new SeatStationLoader(searchTrainWithNClassNew).execute();
        } catch (Exception e)
        {

        }
    }

    /**
     * These static accessors let the date listener and other helpers read and write the date
     * fields; each setter returns the value it stored.
     */
    public static int setDay(SeatAvailablity searchTrainWithNClassNew, int day) {
        return searchTrainWithNClassNew.day = day;
    }

    public static int getDay(SeatAvailablity searchTrainWithNClassNew) {
        return searchTrainWithNClassNew.day;
    }

    public static int setMonth(SeatAvailablity searchTrainWithNClassNew, int month) {
        return searchTrainWithNClassNew.month = month;
    }

    public static int getMonth(SeatAvailablity searchTrainWithNClassNew) {
        return searchTrainWithNClassNew.month;
    }

    public static int setYear(SeatAvailablity searchTrainWithNClassNew, int year) {
        return searchTrainWithNClassNew.year = year;
    }

    public static int getYear(SeatAvailablity searchTrainWithNClassNew) {
        return searchTrainWithNClassNew.year;
    }

    /**
     * Lets code that holds the activity redraw the recent-search list through showRecentSearches.
     */
    public static void refreshRecentSearches(SeatAvailablity searchTrainWithNClassNew) {
        searchTrainWithNClassNew.showRecentSearches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Any click on the date field opens a picker that starts at the held date;
        // SeatDateSetListener receives the chosen date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new SeatDateSetListener(this), year, month, day);
        // The minimum is one second before now, so today stays selectable while earlier days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchtarinwitnclass_new);

        ActivityHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), true, true)
                .setTitle(getResources().getString(R.string.seat_availability1));

        // This one preference file holds the last station pair, the last date and the values
        // passed on to the result screens.
        prefs = getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);

        progressDialog = new ProgressDialog(this, getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // getStringExtra returns null for a missing extra. Only fromClass is replaced with an
        // empty string, so intentTrain, intentSrc and intentDst may be null.
        try {

            this.intentTrain = getIntent().getStringExtra("train");
            this.intentSrc = getIntent().getStringExtra("src");
            this.intentDst = getIntent().getStringExtra("dst");
            this.fromClass = getIntent().getStringExtra("from_class");
            if (this.fromClass == null) {
                this.fromClass = "";
            }

        }
        catch (Exception e)
        {
            this.intentTrain = "";
            this.intentSrc = "";
            this.intentDst = "";
            this.fromClass = "";

        }

        // showRecentSearches runs from onResume after this method, and it relies on
        // recentSearchLayout and clearSearch being bound here.
        recentSearchStore = new SeatAvailabilityDb(this);
        trainNoSrcDstLayout = findViewById(R.id.trainno_srcdst_ll);
        orLayout = findViewById(R.id.or_ll);
        dateInput = findViewById(R.id.date);
        // The activity itself is the click listener, so every click on the date field ends in
        // onClick.
        dateInput.setOnClickListener(this);
        recentSearchLayout = findViewById(R.id.recent_search_ll);
        clearSearch = findViewById(R.id.clear_search);

        trainNoInput = findViewById(R.id.  train_no_name);




        trainNoInput.setOnTouchListener(new SeatClearTextTouchListener(this));

        try {
            new StationLoadTask4(this).execute();
        }
        catch (Exception e)
        {

        }
        // The watcher is attached before the intent train is set, so that setText also passes
        // through it.
        trainNoInput.addTextChangedListener(new SearchTextWatcher(this));
        trainNoInput.setText(intentTrain);

        // When launched with "st", the given train text is kept in trainCode and its stops are
        // fetched, so the train's station fields offer only that train's stops.
        if (fromClass.equalsIgnoreCase("st"))
        {
            trainCode = trainNoInput.getText().toString().trim();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The serial executor runs this load after SeatStationLoader, so the train's
                // stations are the suggestions left in the fields.
                new ScheduleLoader().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, "");
            } else {
                new ScheduleLoader().execute("");
            }
        }


        src1Input = findViewById(R.id.src1);

        dst1Input = findViewById(R.id.dst1);

        // The saved pair is set first and the intent pair last, so when fromClass is empty the
        // fields end up showing the intent values.
        if(fromClass.equalsIgnoreCase(""))
        {
            src1Input.setText(prefs.getString("src1", ""));
        }

        if(fromClass.equalsIgnoreCase(""))
        {
            dst1Input.setText(prefs.getString("dst1", ""));
        }


        if(fromClass.equalsIgnoreCase("")) {
            src1Input.setText(intentSrc);
            dst1Input.setText(intentDst);
        }


        // The full station list loads on the thread pool, so it can run alongside ScheduleLoader
        // on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new StationListLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            new StationListLoader().execute("");
        }
        // The picker starts at today's date, and onClick and submit use these values until a date
        // is picked.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showRecentSearches();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Picks the search by the train field: an empty field means a station-pair search from
     * src1Input and dst1Input, otherwise a train search from srcInput and dstInput. In both cases
     * a station counts as chosen only if it has at least two characters and contains a dash, as
     * suggestion entries in "name - code" form do; otherwise a warning toast is shown.
     */
    public void submit(View view) {
        String trainNo = trainNoInput.getText().toString().trim();
        if (trainNo.trim().isEmpty()) {
            // Any exception in this branch is swallowed, so the screen then does nothing visible.
            try {
                Intent i = new Intent(this, Trainresult.class);

                if (src1Input.getText().toString().length() >= 2 && dst1Input.getText().toString().length() >= 2) {
                    if (src1Input.getText().toString().trim().contains("-") && dst1Input.getText().toString().trim().contains("-")) {
                        i.putExtra("src", src1Input.getText().toString());
                        i.putExtra("dst", dst1Input.getText().toString());
                        // ZZ marks a blank date field, so Trainresult then gets ZZ for all three
                        // values. With a date, day 5 and held month 0 become "5" and "1".
                        String day = "ZZ";
                        String month = "ZZ";
                        String year = "ZZ";
                        if (dateInput.getText().toString().trim().length() > 0) {
                            day = String.valueOf(this.day);
                            month = String.valueOf(this.month + 1);
                            year = String.valueOf(this.year);
                        }
                        i.putExtra("day", day);
                        i.putExtra("month", month);
                        i.putExtra("year", year);

                        // Preferences always get the held date, even when the extras carry ZZ.
                        prefs.edit().putString("day",String.valueOf(this.day)).commit();
                        prefs.edit().putString("month",String.valueOf(this.month+1)).commit();
                        prefs.edit().putString("year",String.valueOf(this.year)).commit();
                        // The search is inserted only when replaceSeat returns false.
                        if (recentSearchStore.replaceSeat(src1Input.getText().toString(), dst1Input.getText().toString(), day, month, year, "")) {
                            //This search is already present in recent searches
                        } else {
                            //Save this as a recent search
                            recentSearchStore.insertSeat(src1Input.getText().toString(), dst1Input.getText().toString(), day, month, year, "");
                        }
                        startActivity(i);

                        // The pair is saved after the result screen starts; onCreate and
                        // setupSearchFields read these keys back.
                        prefs.edit().putString("src1", src1Input.getText().toString()).commit();
                        prefs.edit().putString("dst1", dst1Input.getText().toString()).commit();

                    } else {
                        Toasty.warning(this, getResources().getString(R.string.toast_sd_list), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.warning(this, getResources().getString(R.string.toast_sd_empty), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        } else {
            // The train must have a dash, as the suggestion entries do; text typed without one
            // only brings a warning.
            if (trainNo.contains("-")) {
                if (srcInput.getText().toString().length() >= 2 && dstInput.getText().toString().length() >= 2) {
                    if (srcInput.getText().toString().trim().contains("-") && dstInput.getText().toString().trim().contains("-")) {
                        // Each code is the trimmed text after the last dash, so "Some Junction -
                        // ABC" gives "ABC". The train field is split the same way into a number
                        // and a name.
                        String srcCode = srcInput.getText().toString().substring(srcInput.getText().toString().lastIndexOf("-") + 1, srcInput.getText().toString().length()).trim();
                        String dstCode = dstInput.getText().toString().substring(dstInput.getText().toString().lastIndexOf("-") + 1, dstInput.getText().toString().length()).trim();

                        String trainCode = trainNo.substring(trainNo.lastIndexOf("-") + 1, trainNo.length()).trim();
                        String trainName = trainNo.substring(0, trainNo.lastIndexOf("-")).trim();

                        // Along with the codes and the train name, withclass is stored as "yes"
                        // and tag as "seat" for readers of these preferences.
                        ActivityHelper.putString(prefs, "srccode", srcCode);
                        ActivityHelper.putString(prefs, "dstcode", dstCode);

                        ActivityHelper.putString(prefs, "traincode", trainCode);
                        ActivityHelper.putString(prefs, "trainname", trainName);

                        prefs.edit().putString("day",String.valueOf(this.day)).commit();
                        prefs.edit().putString("month",String.valueOf(this.month+1)).commit();
                        prefs.edit().putString("year",String.valueOf(this.year)).commit();

                        ActivityHelper.putString(prefs, "withclass", "yes");
                        ActivityHelper.putString(prefs, "tag", "seat");

                        // Unlike the station-pair branch, the recent entry always gets the held
                        // date, even with a blank date field, and stores the full train text with
                        // it.
                        if (recentSearchStore.replaceSeat(srcInput.getText().toString(), dstInput.getText().toString(), String.valueOf(day), String.valueOf(month + 1),
                                String.valueOf(year), trainNo)) {
                            //This search is already present in recent searches
                        } else {
                            //Save this as a recent search
                            try {
                                // A JSONException here is only printed, and the result screen
                                // still opens.
                                recentSearchStore.insertSeat(srcInput.getText().toString(), dstInput.getText().toString(), String.valueOf(day), String.valueOf(month + 1),
                                        String.valueOf(year), trainNo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Only the three codes go as extras; the train name and date are kept only
                        // in preferences.
                        Intent i = new Intent(this, SeatQueryResult.class);
                        i.putExtra("src_code",srcCode.trim());
                        i.putExtra("dst_code",dstCode.trim());
                        i.putExtra("train_code",trainCode.trim());
                        startActivity(i);
                    } else {
                        Toasty.warning(this, getResources().getString(R.string.toast_sd_list), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toasty.warning(this, getResources().getString(R.string.toast_sd_empty), Toast.LENGTH_LONG).show();
                }
            } else {
                Toasty.warning(this, getResources().getString(R.string.toast_select_trainno), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Populates and shows recent searches
     */
    public final void showRecentSearches() {
        // The list is reloaded on each call, so an entry added by submit shows once the user comes
        // back and onResume runs.
        ArrayList vals = recentSearchStore.getRecentSeats();
        if (vals.size() > 0) {
            recentSearchLayout.setVisibility(View.VISIBLE);
        } else {
            recentSearchLayout.setVisibility(View.GONE);
        }
        // The list view is looked up again, and its adapter, its item listener and the clear
        // button's listener are replaced each time, all built over the same fresh list.
        recentSearchList = findViewById(R.id.recent_search_lv);
        recentSearchList.setAdapter(new SeatAvailabilityRecentAdapter(this, vals));
        recentSearchList.setOnItemClickListener(new SeatAvailabilityItemClickListener(this, vals));
        clearSearch.setOnClickListener(new DeleteDataClickListener2(this));
    }

    /**
     * Fills src1Input and dst1Input with every station from the local database, for the
     * station-pair search.
     */
    public class StationListLoader extends AsyncTask<String, Void, String> {
        public final SeatAvailablity outer = SeatAvailablity.this;
        /**
         * This list belongs to the loader and is separate from the activity's stations field:
         * doInBackground fills it and onPostExecute reads it.
         */
        public List<String> stations = new ArrayList<String>();

        public StationListLoader() {

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // One adapter serves both fields, and a threshold of 1 shows suggestions after the
            // first typed character.
            ArrayAdapter<String> adp = new ArrayAdapter<String>(SeatAvailablity.this, android.R.layout.simple_dropdown_item_1line, stations);

            src1Input.setThreshold(1);
            src1Input.setAdapter(adp);
            dst1Input.setThreshold(1);
            dst1Input.setAdapter(adp);
        }

        @Override
        public String doInBackground(String... params) {
            // Each row becomes its first and second columns joined by " - ", the shape submit
            // splits at the last dash. Any exception ends the loop and is swallowed, so the fields
            // may get a partial or empty list.
            try {
                DataAdapter db = new DataAdapter(SeatAvailablity.this);
                db.createDatabase();
                db.open();
                ArrayList<ArrayList<String>> data = db.getStationCoordinates();
                for (int i = 0; i < data.size(); i++) {
                    stations.add(data.get(i).get(0) + " - " + data.get(i).get(1));
                }

                for (int i = 0; i < stations.size(); i++) {
                    if (stations.get(i).contains("Udaipur")) {
                        System.out.println(i + "- hhhhhdhdhhddhdhdhdhdh -- " + stations.get(i));
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The touch listeners are set on the UI thread before the background read starts; each
            // one is given the loader, not the activity.
            src1Input.setOnTouchListener(new ClearTextTouchListener4(this));

            dst1Input.setOnTouchListener(new ClearRawTouchListener2(this));
        }
    }

    /**
     * Loads the stops of the train in trainCode and offers them as suggestions in srcInput and
     * dstInput. It tries the remote timetable, then the local timetable, and finally every
     * station, and useFallback carries the outcome from doInBackground to onPostExecute.
     */
    public class ScheduleLoader extends AsyncTask<String, Void, String> {
        public final SeatAvailablity outer = SeatAvailablity.this;
        public ArrayList<String> schedule = new ArrayList<String>();
        /**
         * When true, onPostExecute shows every station instead of the schedule.
         */
        public boolean useFallback = false;

        public ScheduleLoader() {

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            ArrayAdapter<String> adp = null;
            // The fields are rebound and cleared here, so any station entered before the stops
            // arrive is discarded.
            srcInput = findViewById(R.id.src);
            srcInput.setText("");
            srcInput.setOnTouchListener(new SeatClearTouchListener(this));
            dstInput = findViewById(R.id.dst);
            dstInput.setText("");
            dstInput.setOnTouchListener(new SeatRawClearTouchListener(this));
            try {
                // The fallback rebuilds the full station list in the same "name - code" form that
                // StationListLoader uses.
                if (useFallback) {
                    DataAdapter db = new DataAdapter(SeatAvailablity.this);
                    db.createDatabase();
                    db.open();
                    ArrayList<ArrayList<String>> data = db.getStationCoordinates();
                    ArrayList<String> stations = new ArrayList<String>();
                    for (int i = 0; i < data.size(); i++) {
                        stations.add(data.get(i).get(0) + " - " + data.get(i).get(1));
                    }
                    adp = new ArrayAdapter<String>(SeatAvailablity.this, android.R.layout.simple_dropdown_item_1line, stations);

                    srcInput.setThreshold(1);
                    srcInput.setAdapter(adp);
                    dstInput.setThreshold(1);
                } else {
                    adp = new ArrayAdapter<String>(SeatAvailablity.this, android.R.layout.simple_dropdown_item_1line, schedule);

                    srcInput.setThreshold(1);
                    srcInput.setAdapter(adp);
                    dstInput.setThreshold(1);
                }
                // This is set after both branches, so both fields share one adapter in either
                // case.
                dstInput.setAdapter(adp);
            } catch (Exception e) {
            }
            // The date is cleared too, and the dialog shown by onPreExecute is closed whether or
            // not loading succeeded.
            dateInput = findViewById(R.id.date);
            dateInput.setText("");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public String doInBackground(String... params) {
            String trainNo;
            DataAdapter db;
            try {
                // The train number is the text after the last dash, so "Some Express - 12345"
                // gives "12345". A null trainCode throws here, and the catch turns on the
                // fallback.
                trainNo = trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length());
                trainNo = trainNo.trim();
                db = new DataAdapter(SeatAvailablity.this);
                db.createDatabase();
                db.open();
                // The stored timetable link decides the request and response shape: one form uses
                // trainNo and a Schedule array of StationCode values, the other uses trainNum and
                // scheduleData.
                if (prefs.getString("link_timetable", "").contains("confirmtkt"))
                {
                    String sub_url = "?trainNo=";
                    String url = prefs.getString("link_timetable", "") + sub_url + trainNo;
                    String jsonStr = HttpHandler.fetchString(SeatAvailablity.this, url);

                    // A null response turns on the fallback, which tries the local timetable next.
                    if (jsonStr != null) {
                        JSONObject theExtract = new JSONObject(jsonStr);
                        JSONArray data = theExtract.getJSONArray("Schedule");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject station = data.getJSONObject(i);
                            // Names come from the local database, so each entry reads "name -
                            // code" like the station lists.
                            schedule.add(db.getStationName(station.getString("StationCode").trim()) + " - " + station.getString("StationCode").trim());
                        }
                        JSONObject daysOfRun = theExtract.getJSONObject("DaysOfRun");
                        if (daysOfRun != null) {
                            boolean[] days = new boolean[]{
                                    daysOfRun.getBoolean("Sun"),
                                    daysOfRun.getBoolean("Mon"),
                                    daysOfRun.getBoolean("Tue"),
                                    daysOfRun.getBoolean("Wed"),
                                    daysOfRun.getBoolean("Thu"),
                                    daysOfRun.getBoolean("Fri"),
                                    daysOfRun.getBoolean("Sat")
                            };
                        }
                    } else {
                        useFallback = true;
                    }
                }
                else
                {
                    // In this format the days come as text, and each station name carries its code
                    // in parentheses.
                    String sub_url = "?trainNum=";
                    String url = prefs.getString("link_timetable", "") + sub_url + trainNo;
                    String jsonStr = HttpHandler.fetchString(SeatAvailablity.this, url);

                    if (jsonStr != null) {
                        JSONObject theExtract = new JSONObject(jsonStr);
                        String daysRunning = theExtract.getString("daysRunning");
                        // Keeps the text after the first ": " and splits it on spaces. "Runs On:
                        // Mon Wed" gives Mon and Wed, which set indices 0 and 2 of this
                        // Monday-first array. Text without ": " throws, and the catch turns on the
                        // fallback.
                        daysRunning = daysRunning.split(": ")[1];
                        String[] daysRunning1 = daysRunning.split(" ");
                        boolean[] daysOfRun = new boolean[7];
                        for(int i = 0;i < daysRunning1.length;i++)
                        {
                            if (daysRunning1[i].trim().equalsIgnoreCase("Mon"))
                            {
                                daysOfRun[0] = true;
                            }
                            else if (daysRunning1[i].trim().equalsIgnoreCase("Tue"))
                            {
                                daysOfRun[1] = true;
                            }
                            else if (daysRunning1[i].trim().equalsIgnoreCase("Wed"))
                            {
                                daysOfRun[2] = true;
                            }
                            else if (daysRunning1[i].trim().equalsIgnoreCase("Thu"))
                            {
                                daysOfRun[3] = true;
                            }
                            else if (daysRunning1[i].trim().equalsIgnoreCase("Fri"))
                            {
                                daysOfRun[4] = true;
                            }
                            else if (daysRunning1[i].trim().equalsIgnoreCase("Sat"))
                            {
                                daysOfRun[5] = true;
                            }
                            else if (daysRunning1[i].trim().equalsIgnoreCase("Sun"))
                            {
                                daysOfRun[6] = true;
                            }
                        }
                        JSONArray data = theExtract.getJSONArray("scheduleData");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject station = data.getJSONObject(i);
                            String stationCode = station.getString("stationName");
                            // The code is the text between the last "(" and the last ")", so
                            // "Central (ABC)" gives "ABC". A name without both throws and ends in
                            // the fallback.
                            stationCode = stationCode.substring(stationCode.lastIndexOf("(") + 1,stationCode.lastIndexOf(")")).trim();
                            schedule.add(db.getStationName(stationCode) + " - " + stationCode);
                        }

                    } else {
                        useFallback = true;
                    }
                }
            } catch (Exception e) {
                // On an error the local timetable is not tried; the full station list is shown instead
                useFallback = true;
                return null;
            }
            // Reached after a null response. The flag is cleared so that success here shows the
            // schedule, and any failure sets it again.
            if (useFallback) {
                useFallback = false;
                try {
                    // Reads elements 0 to 6 of the split as Sun to Sat (see the array order
                    // below). The split must give at least seven entries, or the access throws and
                    // the catch sets useFallback again.
                    String daysOfRun = db.getTrainInfo(trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length()).trim()).get(4).trim();
                    String[] days = daysOfRun.split("");
                    boolean[] daysOfRun_new = new boolean[]{
                            days[0].trim().equalsIgnoreCase("Y") ? true : false,
                            days[1].trim().equalsIgnoreCase("Y") ? true : false,
                            days[2].trim().equalsIgnoreCase("Y") ? true : false,
                            days[3].trim().equalsIgnoreCase("Y") ? true : false,
                            days[4].trim().equalsIgnoreCase("Y") ? true : false,
                            days[5].trim().equalsIgnoreCase("Y") ? true : false,
                            days[6].trim().equalsIgnoreCase("Y") ? true : false
                    };
                    // Column 0 of the train's info row is the key for its local schedule, and the
                    // first column of each schedule row is a station code.
                    ArrayList<ArrayList<String>> timetable = db.getSchedule(db.getTrainInfo(trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length()).trim()).get(0).trim());
                    for (int i = 0; i < timetable.size(); i++) {
                        String stationCode = timetable.get(i).get(0);
                        schedule.add(db.getStationName(stationCode) + " - " + stationCode);
                    }
                } catch (Exception e) {
                    useFallback = true;
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only if it is not already visible, so a second loader does not
            // show it twice.
            if(!progressDialog.isShowing())
            {
                progressDialog.show();
            }
        }
    }
}
