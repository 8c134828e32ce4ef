/*
 * Looks up one train on a route and shows its details, fares and class tabs. onCreate reads the
 * route and train codes from the intent, fills the quota spinner, then calls
 * checkNetworkConnection, which either asks to retry in a dialog or starts TrainFareTask. The task
 * fetches the train list for the route in the background and picks the entry whose number matches
 * trainCode. On the UI thread it fills the details panel and works out the next running date. It
 * then shows one segmented button per offered class and hands the class labels and date to
 * setupTabs. setupTabs builds the tabs and the class pager. The activity's public fields (prefs,
 * layouts, codes, emptyListVisible, tabsEnabled) are shared between the activity, the task and the
 * listener objects it is passed to.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ActivityHelper;
import es.dmoral.toasty.Toasty;

import app.listeners.FareClickListener;
import app.listeners.FareFinishListener;
import app.listeners.FarePageChangeListener;
import app.listeners.FareRetryListener;
import app.listeners.FareSpinnerListener;
import app.listeners.FareTabSelectedListener;
import app.listeners.SegmentCheckListener;
import app.listeners.ClassPagerAdapter;
import app.listeners.HttpHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import lanrotra.livetrainstatus.Segmented.SegmentedRadioGroup;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class FareEnquiryResult extends AppCompatActivity{

    /**
     * pagerLayout holds the class tabs and pager, fareLayout is the panel shown when no class is
     * listed, and trainDetailsLayout holds the train summary; the task and setupTabs switch their
     * visibility.
     */
    public LinearLayout pagerLayout, fareLayout, trainDetailsLayout;
    /**
     * Parallel arrays loaded from resources in onCreate; quotaNames fills the spinner and
     * quotaValues lines up with it by index.
     */
    public String[] quotaNames;
    public String[] quotaValues;
    public Spinner quotaSpinner;
    public ProgressBar progressBar;
    /**
     * Set by the task to true only when no class button was shown; setupTabs shows fareLayout for
     * an empty class list only while this is true.
     */
    public boolean emptyListVisible = true;
    /**
     * True by default and only read in this file; when false, setupTabs still adds the tabs but
     * skips wiring the pager.
     */
    public boolean tabsEnabled = true;
    public Context context;
    public SharedPreferences prefs;
    public ImageView refreshImage;
    /**
     * Only quotaCode has a starting value; the other three stay null until onCreate copies the
     * intent extras. quotaCode is passed to the pager adapter as it stands when setupTabs runs.
     */
    public String trainCode, srcCode, dstCode, quotaCode = "GN";


    @SuppressLint("NewApi")
    public void checkNetworkConnection() {
        // Stays false unless the mobile or Wi-Fi network reports connected, so a missing
        // ConnectivityManager counts as offline.
        boolean connectionAvailable = false;
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isMobileConn = false;
            boolean isWifiConn = false;
            if (mobileNetwork != null) {
                isMobileConn = mobileNetwork.isConnected();
            }
            if (wifiNetwork != null) {
                isWifiConn = wifiNetwork.isConnected();
            }
            if (isWifiConn || isMobileConn) {
                connectionAvailable = true;
            }
        }

        // Offline: a dialog that cannot be dismissed by tapping outside; Yes goes to
        // FareRetryListener and No to FareFinishListener, both given this activity.
        if (!connectionAvailable) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new FareRetryListener(this)).setNegativeButton("No", new FareFinishListener(this));
            AlertDialog alert = dialogBuilder.create();
            alert.show();
        } else {
            // The thread pool executor lets the task run beside other AsyncTasks instead of
            // waiting in the default serial queue; the empty string argument is never read by
            // doInBackground.
            new TrainFareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Static entry point the inner task uses, through FareEnquiryResult.this, to build the tabs on
     * the activity.
     */
    public static void setupTabsFor(FareEnquiryResult fareEnquiryResult, ArrayList<String> arrayList, String date) {
        fareEnquiryResult.setupTabs(arrayList, date);
    }

    /**
     * Builds one tab per class label in list order, for example ["2A", "3A", "SL"] gives three
     * tabs, and registers the quota spinner listener with the tab layout, the labels and the date.
     * When tabsEnabled is set, it creates the pager adapter and links pager and tabs in both
     * directions. A non-empty list shows the pager and hides fareLayout. An empty list hides the
     * pager and shows fareLayout only when emptyListVisible is true.
     */
    public final void setupTabs(ArrayList<String> arrayList, String date) {

        if (arrayList.size() > 0) {
            // Get the tab layout
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

            // Create a new Tab names class List 1A , 2A ...
            for (int i = 0; i < arrayList.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(arrayList.get(i));
                tabLayout.addTab(tab);
            }

            // Let the tabs fill the available width
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Listen for quota changes on the spinner
            quotaSpinner.setOnItemSelectedListener(new FareSpinnerListener(this, tabLayout, arrayList, date));

            if (tabsEnabled) {
                // Get the view pager
                CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.pager);

                // Create an adapter that knows which fragment should be shown on each
                // page
                ClassPagerAdapter adapter = new ClassPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), arrayList, date, srcCode, dstCode, trainCode, quotaCode);

                // Set the adapter onto the view pager
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(0);
                // When the view pager page changes update the tabs position
                viewPager.setOnPageChangeListener(new FarePageChangeListener(this, tabLayout));

                // When the tab selected changes update the view pagers position also
                tabLayout.setOnTabSelectedListener(new FareTabSelectedListener(this, viewPager));
            }

            // The early return keeps the empty-list handling below from running once tabs exist.
            pagerLayout.setVisibility(View.VISIBLE);
            fareLayout.setVisibility(View.GONE);
            return;
        }

        pagerLayout.setVisibility(View.INVISIBLE);

        if (emptyListVisible) {
            fareLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The layout must be inflated before the view lookups, and prefs, the views and the three
     * codes must all be assigned before checkNetworkConnection. The task it may start touches
     * refreshImage, progressBar and the layouts in onPreExecute, and reads prefs and the codes in
     * doInBackground.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fare_enquiry_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.fare_enquiry1));

        prefs = getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        context = this;
        fareLayout = (LinearLayout) findViewById(R.id.fare_ll_new);
        progressBar = (ProgressBar) findViewById(R.id.p1);
        trainDetailsLayout = (LinearLayout) findViewById(R.id.train_details);
        // The details and pager stay hidden until the task has loaded a matching train.
        trainDetailsLayout.setVisibility(View.INVISIBLE);
        pagerLayout = (LinearLayout) findViewById(R.id.pager_ll);
        pagerLayout.setVisibility(View.INVISIBLE);

        refreshImage = (ImageView) findViewById(R.id.refresh_img);
        // Tapping the refresh image is handled by FareClickListener, which is given this activity.
        refreshImage.setOnClickListener(new FareClickListener(this));

        // A missing extra leaves the field null. String concatenation then puts the text null into
        // the request URL, and a null trainCode matches no train, which ends in the no-data toast.
        srcCode = getIntent().getStringExtra("src_code");
        dstCode = getIntent().getStringExtra("dst_code");
        trainCode = getIntent().getStringExtra("train_code");

        quotaSpinner = (Spinner) findViewById(R.id.quota_spinner);
        quotaNames = getResources().getStringArray(R.array.quota_seat_arrays);
        quotaValues = getResources().getStringArray(R.array.quota_seat_arrayValues);
        // The spinner shows the display names; the positions line up with quotaValues.
        ArrayAdapter<String> quotaAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_bold, quotaNames);
        quotaSpinner.setAdapter(quotaAdapter);

        // Runs last, once every field the task depends on has been assigned.
        checkNetworkConnection();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fields are written in doInBackground and read in onPostExecute, which picks one of three
     * outcomes. noTrains means the fetch returned null or parsing threw. dataLoaded means a train
     * with the wanted number was found. If neither flag is set, no train matched.
     */
    public class TrainFareTask extends AsyncTask<String, String, String> {
        public RadioButton radio1A, radio2A, radio3A, radio2S, radio3E, radioCC, radioFC, radioSL;
        public LinearLayout detailsLayout;
        public boolean dataLoaded = false;
        public String[] classArray;
        /**
         * The fare strings start empty, so a class whose fare is never assigned shows blank text
         * instead of null.
         */
        public String classes, avgSpeed, pantry, originCode, destinationCode,
                fare1A = "", fare2A = "", fare3A = "", fare2S = "", fare3E = "", fareCC = "", fareFC = "", fareSL = "";
        public String[] daysArray;
        public String trainNumber, trainName, dateText, departureTime, arrivalTime,
                distance, duration, daysOfWeek;
        /**
         * Holds the fare strings of the matched train in the order the response lists them.
         */
        public ArrayList<String> fares = new ArrayList<String>();
        /**
         * Assigned only when fares exist; in the no-fares branch it is still null, so the class
         * group is left without a listener.
         */
        public RadioGroup.OnCheckedChangeListener checkedListener;
        public String trainUrl;
        public boolean noTrains = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            refreshImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            trainDetailsLayout.setVisibility(View.INVISIBLE);
            pagerLayout.setVisibility(View.INVISIBLE);
        }


        @Override
        public String doInBackground(String... args) {
            // An empty stored link leaves only the query string, for example
            // ?fromStation=AB&toStation=CD.
            trainUrl = prefs.getString("link_search_train", "") + "?fromStation=" + srcCode + "&toStation=" + dstCode;
            String jSonUrl = HttpHandler.fetchString(FareEnquiryResult.this, trainUrl);
            // A null fetch skips parsing and goes straight to noTrains.
            if (jSonUrl != null) {
                try {
                    final JSONObject trainJSonObject = new JSONObject(jSonUrl);
                    JSONArray trainsArray = trainJSonObject.getJSONArray("trainData");
                    for (int i = 0; i < trainsArray.length(); i++) {
                        JSONObject object = trainsArray.getJSONObject(i);
                        trainNumber = object.getString("trainNumber");
                        if (trainNumber.equalsIgnoreCase(trainCode)) {

                            trainName = object.getString("trainName").trim();
                            departureTime = object.getString("departureTime").trim();
                            arrivalTime = object.getString("arrivalTime").trim();
                            duration = object.getString("duration").trim();
                            // A station string with no "(" makes indexOf return -1 and substring
                            // throw, which the catch turns into noTrains.
                            object.getString(
                                    "originStation").substring(0,
                                    object.getString("originStation").indexOf("(")).trim();
                            object.getString(
                                    "destinationStation").substring(0,
                                    object.getString("destinationStation").indexOf("("))
                                    .trim();
                            // Keeps the text between the first "(" and the first ")", trimmed, so
                            // "Alpha Junction (AJ)" gives "AJ".
                            originCode = object.getString(
                                    "originStation").substring(object.getString("originStation").indexOf("(") + 1,
                                    object.getString("originStation").indexOf(")")).trim();
                            destinationCode = object.getString(
                                    "destinationStation").substring(object.getString("destinationStation").indexOf("(") + 1,
                                    object.getString("destinationStation").indexOf(")"))
                                    .trim();
                            daysOfWeek = object.getString("daysOfWeek").trim();
                            classes = object.getString("classes").trim();
                            distance = object.getString("distance").trim();
                            object.getString("trainType").trim();
                            avgSpeed = object.getString("avgSpeed").trim();
                            pantry = object.getString("pantry").trim();
                            JSONArray farestArray = object.getJSONArray("fares");
                            for (int j = 0; j < farestArray.length(); j++) {
                                fares.add(farestArray.getString(j));
                            }
                            // The lookahead (?!^) splits between every pair of characters and
                            // avoids an empty first element, so "1100110" becomes seven one-letter
                            // strings. Day positions run Monday to Sunday. Class positions run 1A,
                            // 2A, 3A, CC, FC, SL, 2S, 3E.
                            daysArray = daysOfWeek.split("(?!^)");
                            classArray = classes.split("(?!^)");

                            dataLoaded = true;

                        }
                    }
                    // Reached whether or not a train matched; noTrains stays false, so "no match"
                    // shows up in onPostExecute as dataLoaded being false.
                    return null;
                } catch (Exception ignored) {
                }
            }
            // Also reached after any parsing exception, which the empty catch above swallows.
            noTrains = true;
            return null;
        }


        @Override
        public void onPostExecute(String args) {
            try {
                if (noTrains) {
                    refreshImage.setVisibility(View.VISIBLE);
                    trainDetailsLayout.setVisibility(View.INVISIBLE);
                    pagerLayout.setVisibility(View.INVISIBLE);
                } else if (dataLoaded) {
                    refreshImage.setVisibility(View.GONE);
                    trainDetailsLayout.setVisibility(View.VISIBLE);
                    // Looks up the same view id that onCreate already assigned to fareLayout.
                    fareLayout = (LinearLayout) findViewById(R.id.fare_ll_new);
                    ImageView pantryIconView = (ImageView) findViewById(R.id.pantry);
                    TextView nameTextView = (TextView) findViewById(R.id.trainname);
                    final TextView monTextView = (TextView) findViewById(R.id.mon);
                    SegmentedRadioGroup classGroup = (SegmentedRadioGroup) findViewById(R.id.segment_classes);
                    final TextView tueTextView = (TextView) findViewById(R.id.tue);
                    radio3E = (RadioButton) findViewById(R.id.seg_3e);
                    final TextView wedTextView = (TextView) findViewById(R.id.wed);
                    radio2S = (RadioButton) findViewById(R.id.seg_2s);
                    final TextView thuTextView = (TextView) findViewById(R.id.thu);
                    radioSL = (RadioButton) findViewById(R.id.seg_sl);
                    final TextView friTextView = (TextView) findViewById(R.id.fri);
                    radioFC = (RadioButton) findViewById(R.id.seg_fc);
                    final TextView satTextView = (TextView) findViewById(R.id.sat);
                    radioCC = (RadioButton) findViewById(R.id.seg_cc);
                    final TextView sunTextView = (TextView) findViewById(R.id.sun);
                    radio3A = (RadioButton) findViewById(R.id.seg_3a);
                    TextView depTextView = (TextView) findViewById(R.id.dep);
                    radio2A = (RadioButton) findViewById(R.id.seg_2a);
                    TextView fareTextView = (TextView) findViewById(R.id.fare_txt);
                    radio1A = (RadioButton) findViewById(R.id.seg_1a);
                    detailsLayout = (LinearLayout) findViewById(R.id.dts_ll);
                    TextView arrTextView = (TextView) findViewById(R.id.arr_code);
                    TextView distanceTextView = (TextView) findViewById(R.id.distance);
                    TextView depCode = (TextView) findViewById(R.id.dep_code);
                    TextView timeTextView = (TextView) findViewById(R.id.time);
                    TextView arrivalTextView = (TextView) findViewById(R.id.arr);
                    TextView speedTextView = (TextView) findViewById(R.id.speed);

                    // Appends units to the raw values, for example 45 becomes "45 Km/hr"; duration
                    // "12.30" becomes "12:30 Hrs".
                    speedTextView.setText(avgSpeed.concat(" Km/hr").trim());
                    distanceTextView.setText(distance.concat(" Km").trim());
                    timeTextView.setText(duration.replace(".", ":").concat(" Hrs").trim());
                    // Only the exact string "1" gives the pantry icon; any other value shows the
                    // no-pantry icon.
                    if (pantry.equals("1"))
                        pantryIconView.setImageResource(R.drawable.pantry);
                    else
                        pantryIconView.setImageResource(R.drawable.no_pantry);
                    nameTextView.setText(trainName + " - " + trainNumber);


                    // Each weekday label turns green when its position holds "1" and light gray
                    // otherwise; a string shorter than seven characters throws and lands in the
                    // catch.
                    if (daysArray[0].equals("1"))
                        monTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        monTextView.setTextColor(Color.LTGRAY);

                    if (daysArray[1].equals("1"))
                        tueTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        tueTextView.setTextColor(Color.LTGRAY);

                    if (daysArray[2].equals("1"))
                        wedTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        wedTextView.setTextColor(Color.LTGRAY);

                    if (daysArray[3].equals("1"))
                        thuTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        thuTextView.setTextColor(Color.LTGRAY);

                    if (daysArray[4].equals("1"))
                        friTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        friTextView.setTextColor(Color.LTGRAY);

                    if (daysArray[5].equals("1"))
                        satTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        satTextView.setTextColor(Color.LTGRAY);

                    if (daysArray[6].equals("1"))
                        sunTextView.setTextColor(getResources().getColor(R.color.green));
                    else
                        sunTextView.setTextColor(Color.LTGRAY);

                    //Get the Selected Date from the preferences
                    int i = 0;
                    // Locale.US keeps the digits and the short day names in English, whatever the
                    // device locale, so the comparisons below match.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.US); // Date Formatter
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.US); // Month Formatter
                    // The stored day, month and year are strings; the month is stored 1-based and
                    // GregorianCalendar wants 0-based, hence the minus one. An empty stored value
                    // makes parseInt throw.
                    GregorianCalendar greCal = new GregorianCalendar(Integer.parseInt(prefs.getString("year", "")), Integer.parseInt(prefs.getString("month", "")) - 1, Integer.parseInt(prefs.getString("day", "")));
                    // Reads back the selected day of month and the 1-based month, for example 30
                    // and 4 for April 30.
                    int date = Integer.parseInt(dayFormat.format(greCal.getTime())); // Get Selected Date
                    int month = Integer.parseInt(monthFormat.format(greCal.getTime())); // Get Selected Month

                    // The pattern "E" gives the three-letter day name such as "Thu", which the
                    // chain below maps to an index into daysArray.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.US); // Short day name
                    String dayString = simpleDateFormat.format(greCal.getTime());
                    int maximum = greCal.getActualMaximum(Calendar.DAY_OF_MONTH); // Get the Maximum Day of Selected Month (May = 31)

                    // Index of the selected day in the days array, Monday first
                    if (dayString.equalsIgnoreCase("Mon"))
                        i = 0;
                    else if (dayString.equalsIgnoreCase("Tue"))
                        i = 1;
                    else if (dayString.equalsIgnoreCase("Wed"))
                        i = 2;
                    else if (dayString.equalsIgnoreCase("Thu"))
                        i = 3;
                    else if (dayString.equalsIgnoreCase("Fri"))
                        i = 4;
                    else if (dayString.equalsIgnoreCase("Sat"))
                        i = 5;
                    else
                        i = 6;

                    // If the train does not run on the selected day (0), move the date forward to its next running day (1) this week
                    if (daysArray[i].equalsIgnoreCase("0")) {
                        // Walks forward from the next day to Sunday, adding one day per step until
                        // a running day is found. Example: the selected day is Wednesday (i = 2) and
                        // days are "1100110". Thursday is 0, so add one; Friday is 1, so add one and
                        // stop. The result is the selected date + 2. If nothing up to Sunday is 1,
                        // the date ends on Sunday.
                        for (int k = i + 1; k <= 6; k++) {

                            System.out.println("1st for:::::::::::::::::::" + dayString);

                            // Check Any Days Found from Array
                            if (daysArray[k].equalsIgnoreCase("1")) {

                                // Check if date greater than Maximum Date
                                if (date + 1 > maximum) {

                                    // A running day found just after the last day of the month
                                    // becomes day 1 of the next month, and the search stops there.
                                    date = 1; // Set date = 1
                                    month += 1; // Increase the month

                                    break;
                                } else {
                                    date = date + 1; // Increase the Current date
                                    break;
                                }
                            } else {
                                // Check if date greater than Maximum Date
                                if (date + 1 > maximum) {

                                    // Example: April 30 is selected (maximum 30) and it is a
                                    // Thursday, with Friday "0" and Saturday "1". On Friday, 31
                                    // exceeds 30, so date becomes 1 and month 5. On Saturday, date
                                    // becomes 2 and the loop stops, giving 02-05.
                                    date = 1; // Set date = 1
                                    month += 1; // Increase the month

                                } else {
                                    date = date + 1; // Increase the Current date
                                }
                            }
                        }
                    } else {
                        // The train runs on the selected day, so use the selected date
                        date = Integer.parseInt(dayFormat.format(greCal.getTime())); // Get Selected Date
                        // The train runs on the chosen day, so the date and month are read again
                        // from the calendar unchanged.
                        month = Integer.parseInt(monthFormat.format(greCal.getTime())); // Get Selected Month
                    }

                    // A month past December rolls into the next year.
                    int year = Integer.parseInt(prefs.getString("year", "2018"));
                    // Only the step past the last day of December can push month to 13; it wraps
                    // to January of the next year.
                    if (month > 12) {
                        month = 1;
                        year++;
                    }
                    // Pads to two digits, so date 2 and month 5 give "02" and "05", and dateText
                    // takes the form dd-MM-yyyy.
                    String dateFormatted = (date < 10) ? "0" + String.valueOf(date) : String.valueOf(date);
                    String monthFormatted = (month < 10) ? "0" + String.valueOf(month) : String.valueOf(month);
                    dateText = dateFormatted + "-" + monthFormatted + "-" + year;
                    depTextView.setText(departureTime);
                    arrivalTextView.setText(arrivalTime);
                    depCode.setText(destinationCode);
                    arrTextView.setText(originCode);

                    // With fares, the class buttons and the tabs are built; otherwise the details
                    // block is hidden and setupTabs gets an empty list.
                    if (fares.size() != 0 && fares != null) {
                        if (fares.isEmpty() && avgSpeed.equals("") && distance.equals("") && duration.equals("") && pantry.equals("")) {
                        }

                        // Non-null until one class button has been checked
                        Integer currentPosition = 1;
                        // Index into fares when they come in class order, null when read from fixed positions
                        Integer fareCurrentPosition = null;

                        // With this link the fares are taken to list only the offered classes, in
                        // class order. Each visible class takes the next one. Example: classes
                        // "10011011" show 2A, 3A and SL, which get fares 0, 1 and 2.
                        if (prefs.getString("link_search_train", "").contains("api.indianrails.in")) {
                            fareCurrentPosition = 0;
                        } else {
                            // Otherwise fares sit at fixed positions: 1A, 2A, 3A, CC, FC, SL, 2S,
                            // 3E at 0 to 7. Fewer than eight entries makes get throw, which ends
                            // in the catch.
                            if (fares.size() > 0) {
                                fare1A = fares.get(0);
                                fare2A = fares.get(1);
                                fare3A = fares.get(2);
                                fare3E = fares.get(7);
                                fareCC = fares.get(3);
                                fareFC = fares.get(4);
                                fareSL = fares.get(5);
                                fare2S = fares.get(6);
                                fareCurrentPosition = null;
                            }
                        }

                        // Collects the labels of the visible classes in button order; they become
                        // the tab names and pager pages.
                        final ArrayList<String> classes = new ArrayList<>();

                        // In classArray a "1" hides that class's button, and any other value shows
                        // it.
                        if (classArray[0].equals("1")) {
                            radio1A.setVisibility(View.GONE);
                            currentPosition = 0;
                        } else {
                            radio1A.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fare1A = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radio1A.setChecked(true);
                                radio1A.setTextColor(Color.WHITE);
                                fareTextView.setText(fare1A);
                                currentPosition = null;
                            } else {
                                radio1A.setTextColor(Color.DKGRAY);
                            }
                            classes.add("1A");
                        }

                        if (classArray[1].equals("1")) {
                            radio2A.setVisibility(View.GONE);
                        } else {
                            radio2A.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fare2A = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radio2A.setChecked(true);
                                radio2A.setTextColor(Color.WHITE);
                                fareTextView.setText(fare2A);
                                currentPosition = null;
                            } else {
                                radio2A.setTextColor(Color.DKGRAY);
                            }
                            classes.add("2A");
                        }

                        if (classArray[2].equals("1")) {
                            radio3A.setVisibility(View.GONE);
                        } else {
                            radio3A.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fare3A = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radio3A.setChecked(true);
                                radio3A.setTextColor(Color.WHITE);
                                fareTextView.setText(fare3A);
                                currentPosition = null;
                            } else {
                                radio3A.setTextColor(Color.DKGRAY);
                            }
                            classes.add("3A");
                        }

                        if (classArray[3].equals("1")) {
                            radioCC.setVisibility(View.GONE);
                        } else {
                            radioCC.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fareCC = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radioCC.setChecked(true);
                                radioCC.setTextColor(Color.WHITE);
                                fareTextView.setText(fareCC);
                                currentPosition = null;
                            } else {
                                radioCC.setTextColor(Color.DKGRAY);
                            }
                            classes.add("CC");
                        }

                        if (classArray[4].equals("1")) {
                            radioFC.setVisibility(View.GONE);
                        } else {
                            radioFC.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fareFC = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radioFC.setChecked(true);
                                radioFC.setTextColor(Color.WHITE);
                                fareTextView.setText(fareFC);
                                currentPosition = null;
                            } else {
                                radioFC.setTextColor(Color.DKGRAY);
                            }
                            classes.add("FC");
                        }

                        if (classArray[5].equals("1")) {
                            radioSL.setVisibility(View.GONE);
                        } else {
                            radioSL.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fareSL = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radioSL.setChecked(true);
                                radioSL.setTextColor(Color.WHITE);
                                fareTextView.setText(fareSL);
                                currentPosition = null;
                            } else {
                                radioSL.setTextColor(Color.DKGRAY);
                            }
                            classes.add("SL");
                        }

                        if (classArray[6].equals("1")) {
                            radio2S.setVisibility(View.GONE);
                        } else {
                            radio2S.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fare2S = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radio2S.setChecked(true);
                                radio2S.setTextColor(Color.WHITE);
                                fareTextView.setText(fare2S);
                                currentPosition = null;
                            } else {
                                radio2S.setTextColor(Color.DKGRAY);
                            }
                            classes.add("2S");
                        }

                        if (classArray[7].equals("1")) {
                            radio3E.setVisibility(View.GONE);
                        } else {
                            radio3E.setVisibility(View.VISIBLE);
                            if (fareCurrentPosition != null)
                                fare3E = fares.get(fareCurrentPosition++);
                            if (currentPosition != null) {
                                radio3E.setChecked(true);
                                radio3E.setTextColor(Color.WHITE);
                                fareTextView.setText(fare3E);
                                currentPosition = null;
                            } else {
                                radio3E.setTextColor(Color.DKGRAY);
                            }

                            classes.add("3E");
                        }
                        // Stays true only if no class button was shown, which makes setupTabs show
                        // fareLayout for the empty list.
                        emptyListVisible = currentPosition != null;
                        // The listener is given this task, the class group and the fare text view,
                        // and handles later taps on the class buttons.
                        checkedListener = new SegmentCheckListener(this, classGroup,
                                fareTextView);
                        classGroup.setOnCheckedChangeListener(checkedListener);
                        // Passes the visible class labels and the computed running date on to
                        // build the tabs and pager.
                        setupTabsFor(FareEnquiryResult.this, classes, dateText);

                    } else {

                    // No fares: the details block is hidden and the class list stays empty, so
                    // setupTabs hides the pager and shows fareLayout while emptyListVisible is
                    // still true.
                    detailsLayout.setVisibility(View.INVISIBLE);

                    prefs.getString("link_search_train", "").contains("api.indianrails.in");

                    final ArrayList<String> classes = new ArrayList<>();

                    classArray[0].equals("1");
                    classArray[1].equals("1");
                    classArray[2].equals("1");
                    classArray[3].equals("1");
                    classArray[4].equals("1");
                    classArray[5].equals("1");
                    classArray[6].equals("1");
                    classArray[7].equals("1");
                    classGroup.setOnCheckedChangeListener(checkedListener);
                    setupTabsFor(FareEnquiryResult.this, classes, dateText);
                    }

                } else {
                    // No train matched: shows the no-data toast and the refresh image, and keeps
                    // details and pager hidden.
                    Toasty.error(context, context.getResources().getString(R.string.text_no_data), Toast.LENGTH_LONG).show();
                    refreshImage.setVisibility(View.VISIBLE);
                    trainDetailsLayout.setVisibility(View.INVISIBLE);
                    pagerLayout.setVisibility(View.INVISIBLE);
                }


                // Inside the try; if anything above throws, the catch hides the progress bar,
                // reports the error and shows the refresh image.
                progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
                // Any exception above ends here: the progress bar is hidden and the refresh image
                // is shown with the same no-data toast.
                progressBar.setVisibility(View.GONE);
                refreshImage.setVisibility(View.VISIBLE);
                Toasty.error(context, context.getResources().getString(R.string.text_no_data), Toast.LENGTH_LONG).show();
            }
        }
    }
}
