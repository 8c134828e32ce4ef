/*
 * Collects a fare enquiry (train, source and destination stations, an optional date, a class and a
 * quota), checks it, and opens FareQueryResult with the values as intent extras, while saving the
 * enquiry to a recent-search history. onCreate fills the train suggestions from the local train
 * database and, when opened with from_class "st", starts StationLoader. StationLoader narrows the
 * station suggestions to that train's stops, taken from a timetable fetched over HTTP or else from
 * the local schedule. prepareStations instead offers every station in the local database. Listener
 * classes read and write this activity's public fields, such as classIndex, quotaIndex,
 * selectedTrainNo and the date parts. onResume rebuilds the recent-search list each time the
 * screen comes back.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;
import app.common.ActivityHelper;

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

import app.historydb.FareEnquiryDb;

import app.listeners.ClassDialogClick;
import app.listeners.ClearFieldTouchListener3;
import app.listeners.ClearTextFareTouch;
import app.listeners.DateClickListener;
import app.listeners.DeleteTrainFareListener;
import app.listeners.DrawableTouchListener;
import app.listeners.FareClearTouchListener;
import app.listeners.FareDateClickListener;
import app.listeners.FareItemClickListener;
import app.listeners.FareItemClickListener2;
import app.listeners.HttpHandler;
import app.listeners.QuotaClick;
import app.listeners.TrainFareClearTouchListener;
import app.listeners.TrainNumberTextWatcher;

import app.trains.adapters.SeatAvailabilityRecentAdapter;

import com.gc.materialdesign.widgets.ProgressDialog;
import app.train.data.DataAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class TrainFare extends AppCompatActivity
{

    /**
     * Not cancelable; StationLoader shows it and onPostExecute or onDestroy dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Preferences named "lanrotra.livetrainstatus"; this class reads "src1", "dst1" and
     * "link_timetable" from it.
     */
    public SharedPreferences prefs;
    public FareEnquiryDb recentDb;
    public LinearLayout recentSearchLayout;
    public NonScrollListView recentSearchList;
    /**
     * Taken from the "dst" extra in onCreate; stays null when the extra is absent, since only
     * fromClass is defaulted.
     */
    public String dstName = "";
    public String srcName = "";
    /**
     * Set to today in onCreate; month is Calendar's zero-based value, so submit adds 1 before
     * sending it.
     */
    public int year, month, day;
    /**
     * Text in "name - number" form; StationLoader uses only the part after the last '-' as the
     * train number.
     */
    public String selectedTrainNo = null;
    /**
     * Codes parallel to the class display names; submit sends classValues[classIndex].
     */
    public String[] classValues;
    public String[] quotaValues;
    /**
     * -1 means nothing chosen yet, and submit refuses to continue until both are 0 or more.
     */
    public int classIndex = -1, quotaIndex = -1;
    public AutoCompleteTextView srcField;
    public AutoCompleteTextView dstField;
    public AutoCompleteTextView dateField;
    public String trainNo = "";
    public AutoCompleteTextView classSpinner;
    public AutoCompleteTextView quotaSpinner;
    public List<String> trainNames;
    public AutoCompleteTextView trainNoField;
    public TextView clearSearchView;
    /**
     * Filled by prepareStations, which appends to it without clearing it first.
     */
    public List<String> stationList = new ArrayList<>();
    /**
     * Caller tag from the "from_class" extra, "" when absent; "st" starts StationLoader, and any
     * non-empty value stops prepareStations from prefilling the station fields.
     */
    public String fromClass = "";

    /**
     * Static hook that lets other classes redraw the recent-search list after they change the
     * history.
     */
    public static void refreshRecent(TrainFare fareActivity)
    {
        fareActivity.showRecentSearches();
    }

    /**
     * Binds both station fields, prefills them, clears the date and offers every station in the
     * local database as suggestions.
     */
    public static void prepareStations(TrainFare fareActivity)
    {

        fareActivity.srcField = (AutoCompleteTextView) fareActivity.findViewById(R.id.src);

        if (fareActivity.fromClass.equalsIgnoreCase("")) {
            // Only when no caller tag was given does the last saved source get shown.
            fareActivity.srcField.setText(fareActivity.prefs.getString("src1", ""));
        }

        fareActivity.srcField.setOnTouchListener(new ClearTextFareTouch(fareActivity));

        fareActivity.dstField = (AutoCompleteTextView) fareActivity.findViewById(R.id.dst);

        if (fareActivity.fromClass.equalsIgnoreCase("")) {
            fareActivity.dstField.setText(fareActivity.prefs.getString("dst1", ""));
        }

        fareActivity.dstField.setOnTouchListener(new TrainFareClearTouchListener(fareActivity));

        // Runs after the saved values are set, so with an empty fromClass the intent's src and dst
        // always replace them.
        if (fareActivity.fromClass.equalsIgnoreCase("")) {
            fareActivity.srcField.setText(fareActivity.srcName);
            fareActivity.dstField.setText(fareActivity.dstName);
        }

        // Clearing the date makes submit send "ZZ" for the date parts until a new date is picked.
        fareActivity.dateField.setText("");

        try {

            DataAdapter mDbHelper1 = new DataAdapter(fareActivity);
            // createDatabase and then open must both run before any query on the helper.
            mDbHelper1.createDatabase();

            try {
                mDbHelper1.open();
            } catch (Exception mSQLException) {
                // Rethrowing lands in the outer catch, which swallows it and leaves both fields
                // without suggestions.
                throw mSQLException;
            }

            ArrayList<ArrayList<String>> stations = mDbHelper1.getStationCoordinates();

            for (int i = 0; i < stations.size(); i++) {

                // Columns 0 and 1 of each row are joined as "X - Y"; submit later demands a '-' in
                // both station fields, so picks from this list pass.
                fareActivity.stationList.add(stations.get(i).get(0) + " - " + stations.get(i).get(1));

            }

            // One adapter feeds both fields, so source and destination share the same suggestion
            // list.
            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(fareActivity, android.R.layout.simple_dropdown_item_1line, fareActivity.stationList);


            fareActivity.srcField.setThreshold(1);//will start working from first character
            fareActivity.srcField.setAdapter(adapter3);

            fareActivity.dstField.setThreshold(1);//will start working from first character
            fareActivity.dstField.setAdapter(adapter3);
        } catch (Exception ignored) {

        }
    }

    public void onCreate(Bundle savedInstanceState)
    {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fare);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.fare_details));
        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        progressDialog = new ProgressDialog(this, getResources().getString(R.string.please_wait));
        // The user cannot dismiss the dialog while StationLoader is running.
        progressDialog.setCancelable(false);


        dateField = (AutoCompleteTextView) findViewById(R.id.date);
        dateField.setOnClickListener(new DateClickListener(this));

        try {

            // getStringExtra returns null for a missing extra; only fromClass is then replaced
            // with "".
            trainNo = getIntent().getStringExtra("train");
            srcName = getIntent().getStringExtra("src");
            dstName = getIntent().getStringExtra("dst");
            fromClass = getIntent().getStringExtra("from_class");
            if (fromClass == null) fromClass = "";

        } catch (Exception ignored) {
            trainNo = "";
            srcName = "";
            dstName = "";
            fromClass = "";
        }

        recentDb = new FareEnquiryDb(this);

        recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        clearSearchView = (TextView) findViewById(R.id.clear_search);

        trainNoField = (AutoCompleteTextView) findViewById(R.id.train_no_name);

        // Touch handling on the train field lives in FareClearTouchListener, which holds this
        // activity.
        trainNoField.setOnTouchListener(new FareClearTouchListener(this));


        try {


            DataAdapter mDbHelper1 = new DataAdapter(this);


            mDbHelper1.createDatabase();

            try {
                mDbHelper1.open();
            } catch (Exception mSQLException) {
                throw mSQLException;
            }

            trainNames = mDbHelper1.getTrainList();


            // Closes the database handle through the helper's field, after the train list has been
            // read.
            mDbHelper1.database.close();


            // The train list becomes the suggestion source, starting from one typed character.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(TrainFare.this, android.R.layout.simple_dropdown_item_1line, trainNames);


            trainNoField.setThreshold(1);//will start working from first character
            trainNoField.setAdapter(adapter);

            trainNoField.setOnItemClickListener(new FareItemClickListener(this));
        } catch (Exception ignored) {

        }

        // Added before setText below, so prefilling trainNo also notifies this watcher.
        trainNoField.addTextChangedListener(new TrainNumberTextWatcher(this));

        trainNoField.setText(trainNo);


        // When opened with the "st" tag, the prefilled train text becomes selectedTrainNo so
        // StationLoader can load that train's stops.
        if (fromClass.equalsIgnoreCase("st")) {
            selectedTrainNo = trainNoField.getText().toString().trim();

            // From API 11 on, the thread-pool executor lets this task run in parallel instead of
            // queuing behind other AsyncTasks on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new TrainFare.StationLoader()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
            } else {
                new TrainFare.StationLoader().execute("");
            }


        }


        classValues = getResources().getStringArray(R.array.class_arrayValues);


        String[] classNames = getResources().getStringArray(R.array.class_arrays);

        // Only the first eight class names are passed to the dialog, so class_arrays must have at
        // least eight entries or this throws.
        String[] classesNames = new String[8];

        classesNames[0] = classNames[0];
        classesNames[1] = classNames[1];
        classesNames[2] = classNames[2];
        classesNames[3] = classNames[3];
        classesNames[4] = classNames[4];
        classesNames[5] = classNames[5];
        classesNames[6] = classNames[6];
        classesNames[7] = classNames[7];


        classSpinner = (AutoCompleteTextView) findViewById(R.id.spinnerclass);
        // ClassDialogClick gets the display names; submit looks up the code in classValues by
        // classIndex.
        classSpinner.setOnClickListener(new ClassDialogClick(this, classesNames));

        quotaValues = getResources().getStringArray(R.array.quota_seat_arrayValues);


        String[] quotaNames = getResources().getStringArray(R.array.quota_seat_arrays);


        quotaSpinner = (AutoCompleteTextView) findViewById(R.id.spinnerquota);

        // QuotaClick receives the display names for both arguments; the code sent in submit comes
        // from quotaValues by quotaIndex.
        quotaSpinner.setOnClickListener(new QuotaClick(this, quotaNames, quotaNames));




        // The date parts default to today; submit uses them only when dateField holds text.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


    }

    public void onBackPressed()
    {

        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen rather than navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Validates the form and opens the fare query result
     **/
    public void submit(View v)
    {
        String trainNumberName = trainNoField.getText().toString().trim();



        // A blank train field stops here with a warning.
        if (trainNumberName.trim().isEmpty()) {

            Toasty.warning(this, getResources().getString(R.string.toast_train_nn_empty), Toast.LENGTH_LONG).show();

            return;
        }

        try {
            // A '-' marks text in "name - number" form, which the train suggestions produce; free
            // text without one gets the select-train warning at the end.
            if (trainNumberName.contains("-")) {


                // Each station field needs at least two characters before the '-' check is made.
                if (srcField.getText().toString().length() < 2 || dstField.getText().toString().length() < 2) {

                    Toasty.warning(this, getResources().getString(R.string.toast_sd_empty), Toast.LENGTH_LONG).show();
                } else if (!srcField.getText().toString().trim().contains("-")
                        || !dstField.getText().toString().trim().contains("-")) {

                    Toasty.warning(this, getResources().getString(R.string.toast_sd_list), Toast.LENGTH_SHORT).show();
                } else if (classIndex < 0) {

                    // The checks run in order, so only the first failing one shows its warning.
                    Toasty.warning(this, getResources().getString(R.string.toast_select_class), Toast.LENGTH_LONG).show();
                } else if (quotaIndex < 0) {

                    Toasty.warning(this, getResources().getString(R.string.toast_select_quota), Toast.LENGTH_LONG).show();

                } else {
                    Intent intent;

                    intent = new Intent(this, FareQueryResult.class);


                    intent.putExtra("train_name_no", trainNumberName.trim());
                    intent.putExtra("src", srcField.getText().toString().trim());
                    intent.putExtra("dst", dstField.getText().toString().trim());
                    // "ZZ" is sent for day, month and year when no date was entered; otherwise
                    // Calendar month 2 becomes "3", and day and year are sent unpadded.
                    String day1 = "ZZ";
                    String month1 = "ZZ";
                    String year1 = "ZZ";


                    if (dateField.getText().toString().trim().length() > 0) {

                        day1 = String.valueOf(day);
                        month1 = String.valueOf(month + 1);
                        year1 = String.valueOf(year);
                    }
                    intent.putExtra("day", day1);
                    intent.putExtra("month", month1);
                    intent.putExtra("year", year1);

                    intent.putExtra("class", classValues[classIndex]);
                    intent.putExtra("quota", quotaValues[quotaIndex]);

                    // insertFareEnquiry runs only when refreshFareEnquiry returns false, so a new
                    // row is added only when the refresh does not report success; the history gets
                    // the untrimmed station text while the intent gets trimmed text.
                    if (!recentDb.refreshFareEnquiry(srcField.getText().toString(), dstField.getText().toString(), day1, month1,
                            year1, trainNumberName.trim(), quotaValues[quotaIndex], classValues[classIndex])) {
                        recentDb.insertFareEnquiry(srcField.getText().toString(), dstField.getText().toString(), day1, month1,
                                year1, trainNumberName.trim(), quotaValues[quotaIndex], classValues[classIndex]);
                    }
                    // Launched only after the history write, so the saved enquiry is listed when
                    // this screen resumes.
                    startActivity(intent);
                }

            } else {

                Toasty.warning(this, getResources().getString(R.string.toast_select_trainno), Toast.LENGTH_SHORT).show();

            }
        } catch (Exception ignored) {
        }

    }

    public void onStart()
    {
        super.onStart();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();

        // Rebuilding the list here makes an enquiry saved in submit appear when the user comes
        // back.
        showRecentSearches();
    }

    public void onStop()
    {
        super.onStop();
    }

    public void onDestroy()
    {
        // Dismissing a still-showing dialog before the activity is destroyed avoids a leaked
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Reloads the enquiry history and rebinds the list, its item clicks and the clear action each
     * time.
     */
    public final void showRecentSearches()
    {
        ArrayList list = recentDb.getRecentFareEnquiries();

        // An empty history hides the whole recent-search section.
        if (list.size() > 0) {
            recentSearchLayout.setVisibility(View.VISIBLE);
        } else {
            recentSearchLayout.setVisibility(View.GONE);
        }

        recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
        // The rows hold day, month and year before the train, as the seat availability history's do.
        SeatAvailabilityRecentAdapter adapter = new SeatAvailabilityRecentAdapter(this, list);
        recentSearchList.setAdapter(adapter);
        // The click listener receives the same list the adapter shows, so row positions match.
        recentSearchList.setOnItemClickListener(new FareItemClickListener2(this, list));
        clearSearchView.setOnClickListener(new DeleteTrainFareListener(this));

    }

    /**
     * Loads the stops of selectedTrainNo off the UI thread and, on the UI thread afterwards, makes
     * them the only station suggestions for both fields.
     */
    public class StationLoader extends AsyncTask<String, String, String>
    {
        /**
         * Both fields point to the enclosing activity.
         */
        public final TrainFare outer = TrainFare.this;
        public final TrainFare trainFare = TrainFare.this;

        /**
         * Filled in doInBackground as "name - code" strings and read by onPostExecute after the
         * background work ends.
         */
        public ArrayList<String> stations = new ArrayList<>();
        /**
         * True after a failed fetch; doInBackground then tries the local schedule, and if it is
         * still true at the end onPostExecute offers every station instead.
         */
        public boolean loadFailed = false;



        public void onPreExecute()
        {
            super.onPreExecute();


            // The dialog is shown only if it is not already visible.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

        /**
         * Fetches the timetable text, parses station codes from one of two JSON layouts, and falls
         * back to the local schedule when no response arrives; it returns null in every case and
         * reports failure only through loadFailed.
         */
        @Override
        public String doInBackground(String... args)
        {
            String trainNum = null;
            DataAdapter db = null;

            try {

                //timetable
                trainNum = selectedTrainNo.substring(selectedTrainNo.lastIndexOf("-") + 1, selectedTrainNo.length()).trim();


                // For "Name - 1234" the number is "1234"; the stored timetable link gets it as the
                // trainNum parameter.
                String requestUrl = prefs.getString("link_timetable", "") + "?trainNum=" + trainNum;


                db = new DataAdapter(TrainFare.this);

                db.createDatabase();
                db.open();

                // When the link contains the marker tested here, the parameter is named trainNo
                // instead.
                if (prefs.getString("link_timetable", "").contains("confirmtkt")) {
                    requestUrl = prefs.getString("link_timetable", "") + "?trainNo=" + trainNum;
                }

                String jsonString;

                // A null result means no response and leads to the local fallback below.
                jsonString = HttpHandler.fetchString(TrainFare.this, requestUrl);



                if (jsonString != null) {

                    JSONObject mainObject;
                    JSONArray jsonarray;

                    try {

                        // The same marker chooses the JSON layout: a "Schedule" array with
                        // "StationCode" fields, or a "scheduleData" array with names holding the
                        // code in parentheses.
                        if (prefs.getString("link_timetable", "").contains("confirmtkt")) {
                            mainObject = new JSONObject(jsonString);


                            jsonarray = mainObject.getJSONArray("Schedule");


                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject object = jsonarray.getJSONObject(i);

                                // The local database supplies the station name for each code,
                                // giving "name - code" entries.
                                stations.add(db.getStationName(object.getString("StationCode").trim()) +
                                        " - " +
                                        object
                                                .getString("StationCode")
                                                .trim()
                                );
                            }

                            try {
                                JSONObject daysOfRun = mainObject.getJSONObject("DaysOfRun");
                                if (daysOfRun != null) {
                                    daysOfRun.getBoolean("Sun");
                                    daysOfRun.getBoolean("Mon");
                                    daysOfRun.getBoolean("Tue");
                                    daysOfRun.getBoolean("Wed");
                                    daysOfRun.getBoolean("Thu");
                                    daysOfRun.getBoolean("Fri");
                                    daysOfRun.getBoolean("Sat");
                                }
                            } catch (Exception ignored) {
                            }


                        } else {

                            mainObject = new JSONObject(jsonString);


                            // Takes the text after ": ", so "Runs On: Mon Tue" gives "Mon Tue".
                            String daysOfRun = mainObject.getString("daysRunning").split(": "
                            )[1];

                            String days[] = daysOfRun.split(" ");

                            for (int i = 0; i < days.length; i++) {

                                if (days[i].trim().equalsIgnoreCase("Mon") ||
                                        days[i].trim().equalsIgnoreCase("Tue") ||
                                        days[i].trim().equalsIgnoreCase("Wed") ||
                                        days[i].trim().equalsIgnoreCase("Thu") ||
                                        days[i].trim().equalsIgnoreCase("Fri") ||
                                        days[i].trim().equalsIgnoreCase("Sat") ||
                                        days[i].trim().equalsIgnoreCase("Sun")) {


                                }
                            }

                            jsonarray = mainObject.getJSONArray("scheduleData");

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject object = jsonarray.getJSONObject(i);
                                String stationName = object.getString("stationName");

                                // The code is the text inside the last pair of parentheses, so
                                // "Some Station (ABC)" gives "ABC".
                                int splitPos = stationName.lastIndexOf("(") + 1;

                                stationName = stationName.substring(splitPos, stationName.lastIndexOf(")")).trim();


                                stations.add(
                                        db.getStationName(stationName) +
                                                " - " +
                                                stationName
                                );

                            }

                        }


                    } catch (Exception ignored) {
                        // A parse failure returns right away without the local fallback, so
                        // onPostExecute offers every station.
                        loadFailed = true;
                        db.close();
                        return null;
                    }


                } else {
                    loadFailed = true;
                }
            } catch (Exception ignored) {
                // Any earlier failure, such as a null selectedTrainNo or a database error, ends
                // the same way.
                loadFailed = true;
                if (db != null)
                    db.close();
                return null;
            }


            // no response: fall back to the local database
            if (loadFailed) {
                // Cleared before the fallback and set again only if the local lookup throws.
                loadFailed = false;
                try {
                    // Field 4 of the train row holds the running-days string.
                    ArrayList<String> trainData = db.getTrainInfo(trainNum);
                    //running days

                    String days = trainData.get(4).trim();

                    // Splitting on "" gives one entry per character, at indices 0 to 6.
                    String[] daysRun = days.split("");

                    daysRun[0].trim().equalsIgnoreCase("Y");
                    daysRun[1].trim().equalsIgnoreCase("Y");
                    daysRun[2].trim().equalsIgnoreCase("Y");
                    daysRun[3].trim().equalsIgnoreCase("Y");
                    daysRun[4].trim().equalsIgnoreCase("Y");
                    daysRun[5].trim().equalsIgnoreCase("Y");
                    daysRun[6].trim().equalsIgnoreCase("Y");

                    // Column 0 of the train row is the key passed to getSchedule; each route
                    // row has the station code in column 0.
                    ArrayList<ArrayList<String>> stations2 = db.getSchedule(trainData.get(0).trim());
                    // Each schedule row gives a station code, which becomes a "name - code" entry
                    // like the network paths produce.
                    for (int i = 0; i < stations2.size(); i++) {

                        String stationName2 = stations2.get(i).get(0);
                        stations.add(db.getStationName(
                                stationName2
                        ) + " - " +
                                stationName2);


                    }
                } catch (Exception e) {
                    // If the fallback also fails, onPostExecute shows every station instead.
                    loadFailed = true;
                }
            }

            // The database is closed here on the success and fallback paths; the early returns
            // close it in their catch blocks.
            db.close();
            return null;
        }

        /**
         * Runs on the UI thread once doInBackground ends: it clears the station and date fields,
         * installs the suggestion adapter and dismisses the dialog.
         */
        public void onPostExecute(String result)
        {

            super.onPostExecute(result);


            srcField = (AutoCompleteTextView) findViewById(R.id.src);

            // Any prefilled source is cleared so the user picks a stop of the loaded train.
            srcField.setText("");

            srcField.setOnTouchListener(new ClearFieldTouchListener3(this));

            dstField = (AutoCompleteTextView) findViewById(R.id.dst);
            dstField.setText("");
            dstField.setOnTouchListener(new DrawableTouchListener(this));



            try {

                ArrayAdapter<String> adapter;

                // On failure every station in the local database is offered, joined as "X - Y"
                // like in prepareStations.
                if (loadFailed) {

                    DataAdapter mDbHelper1 = new DataAdapter(TrainFare.this);

                    mDbHelper1.createDatabase();

                    try {
                        mDbHelper1.open();
                    } catch (Exception mSQLException) {
                        throw mSQLException;
                    }

                    ArrayList<ArrayList<String>> stations = mDbHelper1.getStationCoordinates();

                    // A local list, separate from the activity's stationList field.
                    List<String> stationList = new ArrayList<>();

                    for (int i = 0; i < stations.size(); i++) {

                        stationList.add(stations.get(i).get(0) + " - " + stations.get(i).get(1));

                    }

                    adapter = new ArrayAdapter<String>(TrainFare.this, android.R.layout.simple_dropdown_item_1line, stationList);

                    srcField.setThreshold(1);////will start working from first character
                    srcField.setAdapter(adapter);

                    dstField.setThreshold(1);//will start working from first character
                } else {
                    adapter = new ArrayAdapter<String>(TrainFare.this, android.R.layout.simple_dropdown_item_1line, stations);

                    srcField.setThreshold(1);//will start working from first character
                    srcField.setAdapter(adapter);

                    dstField.setThreshold(1);//will start working from first character
                }


                // The same adapter is set on the destination field in both branches.
                dstField.setAdapter(adapter);
            } catch (Exception ignored) {

            }

            dateField = (AutoCompleteTextView) findViewById(R.id.date);
            dateField.setText("");

            // Replaces the DateClickListener set in onCreate with the fare-specific date listener.
            dateField.setOnClickListener(new FareDateClickListener(this));

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
