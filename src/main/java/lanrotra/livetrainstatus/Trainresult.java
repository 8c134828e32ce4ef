/*
 * Shows the trains that run between two stations and lets the user sort them. onCreate reads the
 * "src" and "dst" extras, each shaped like "name - code", and keeps the code after the dash. It
 * reads the search day and month from preferences and calls loadTrains. loadTrains checks for a
 * mobile or Wi-Fi connection and then starts TrainSearchTask. The task fetches JSON, turns each
 * running train into a string map in the shared trains list, then binds that list to a
 * TrainResultAdapter. The popup-menu callback sorts the same list in place and hands it back to
 * the adapter, so it needs a finished successful search first.
 */
package lanrotra.livetrainstatus;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import app.listeners.DialogFinishListener2;
import app.listeners.HttpHandler;
import app.listeners.ResultRefreshClickListener;
import app.listeners.StationSearchWatcher;
import app.listeners.TrainResultAdapter;
import app.listeners.TrainResultCloseListener;
import app.listeners.TrainResultRetryListener;
import app.listeners.TrainresultMenuClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns the search inputs, the result list and the views. It also receives popup-menu
 * clicks so the result list can be re-sorted.
 */
public class Trainresult extends AppCompatActivity  implements PopupMenu.OnMenuItemClickListener {
    /**
     * Station code sent to the server. onCreate sets it to the part of the "src" extra after the
     * first dash, trimmed.
     */
    public String fromStation;
    /**
     * Result rows, one map per train with string keys such as "traincode", "date" and "color_1a".
     * onCreate creates the list, the background task appends to it, the adapter shows it and
     * onMenuItemClick sorts it in place.
     */
    public List<HashMap<String, String>> trains;
    public TextView fromView;
    public TextView toView;
    public ListView listView;
    public TrainResultAdapter adapter;
    public String toStation;
    public SharedPreferences prefs;
    public AVLoadingIndicatorView progressBar;
    /**
     * Search month as parsed from the "month" preference, 1-based. Rows keep it unless the any-day
     * walk moves it on.
     */
    public int month;
    public int day;
    /**
     * Tapping this layout opens the sort menu; its listener is attached only after a successful
     * search.
     */
    public LinearLayout filterLayout;
    public TextInputEditText searchField;

    /**
     * Fetches and parses the search on a worker thread. Its params and result string carry
     * nothing: the inputs come from the outer activity's fields, and the outcome comes back
     * through the trains list and the hasError flag.
     */
    public class TrainSearchTask extends AsyncTask<String, String, String> {
        public final Trainresult activity = Trainresult.this;
        public final Trainresult result = Trainresult.this;
        /**
         * Set on any fetch or parse failure, including a null response. onPostExecute then shows
         * the retry dialog instead of the list.
         */
        public boolean hasError = false;
        public JSONObject json = null;

        public TrainSearchTask() {
            new ArrayList<>();
        }

        /**
         * Runs on the UI thread before doInBackground, so the spinner is visible for the whole
         * request; onPostExecute hides it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            Trainresult.this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Every return path yields null. Success means the loop over "trainData" finished with
         * hasError still false.
         */
        public String doInBackground(String... params) {
            String res;
            try {
                // The base address comes from the "link_search_train" preference, with the station
                // codes added as the fromStation and toStation query parameters.
                String url = (Trainresult.this.prefs.getString("link_search_train", "") + "?fromStation=" + Trainresult.this.fromStation + "&toStation=" + Trainresult.this.toStation);
                // An exception from the fetch ends the task at once with hasError set, and no rows
                // are added.
                res= HttpHandler.fetchString(Trainresult.this,url);
                System.out.println("DATA=-=-=---=-:: url: "+url);
            } catch (Exception e) {
                this.hasError = true;
                return null;
            }
            if (res != null) {
                try {
                    // The body must be a JSON object holding the array "trainData"; otherwise the
                    // outer catch flags an error.
                    this.json = new JSONObject(res);
                    JSONArray trainArray = this.json.getJSONArray("trainData");
                    // The first train that fails to parse sets hasError and returns. Rows already
                    // added stay in trains, but onPostExecute then shows the error dialog instead
                    // of binding them.
                    for (int i = 0; i < trainArray.length(); i++) {
                        try {
                            JSONObject train = trainArray.getJSONObject(i);
                            List<String> fares = new ArrayList();
                            HashMap<String, String> map = new HashMap();
                            List<String> trainClasses = new ArrayList();
                            String trainName = train.getString("trainName");
                            String departtime = train.getString("departureTime");
                            String arrivetime = train.getString("arrivalTime");
                            String totaltime = train.getString("duration");
                            String trainCode = train.getString("trainNumber");
                            // Station fields read as "Name (CODE)". The name is everything before
                            // "(", including any trailing space, and the code is the text between
                            // the brackets. For example, "Alpha Junction (AJ)" gives "Alpha
                            // Junction " and "AJ". Text without brackets makes substring throw,
                            // which counts as a parse failure.
                            String srcFullName = train.getString("originStation").substring(0, train.getString("originStation").indexOf("("));
                            String dstFullName = train.getString("destinationStation").substring(0, train.getString("destinationStation").indexOf("("));
                            String srcCode = train.getString("originStation").substring(train.getString("originStation").indexOf("(") + 1, train.getString("originStation").indexOf(")"));
                            String dstCode = train.getString("destinationStation").substring(train.getString("destinationStation").indexOf("(") + 1, train.getString("destinationStation").indexOf(")"));
                            String daysOfWeek = train.getString("daysOfWeek");
                            String travelClasses = train.getString("classes");
                            String distance = train.getString("distance");
                            String typeOfTrain = train.getString("trainType");
                            String avgSpeed = train.getString("avgSpeed");
                            String pantry = train.getString("pantry");
                            // These keys are read by the adapter, and "speed", "distance_str" and
                            // "time" also serve as sort keys.
                            map.put("speed", avgSpeed);
                            map.put("distance_str", distance);
                            map.put("time", totaltime);
                            map.put("pantry", pantry);
                            // Each fare is kept as a string and later joined with commas into the
                            // "fares" entry.
                            JSONArray fareArray = train.getJSONArray("fares");
                            for (int j = 0; j < fareArray.length(); j++) {
                                fares.add(fareArray.getString(j));
                            }
                            // Start from the stored search date; both values are overwritten
                            // further down before they are stored.
                            int date2 = Trainresult.this.day;
                            int month2 = Trainresult.this.month;
                            // The lookahead split makes one element per character, so "1010100"
                            // becomes seven one-character flags. They are read in Monday-to-Sunday
                            // order.
                            String[] tmpDays = daysOfWeek.split("(?!^)");
                            // A "day" extra of "ZZ" means no date was chosen. A missing extra
                            // makes equals throw, which counts as a parse failure.
                            String tempFor = Trainresult.this.getIntent().getStringExtra("day");
                            boolean weekDateFlag = true;
                            String temp_str_days;
                            String temp_str_months;
                            String temp_str_years;
                            Calendar searchDate;
                            // With no chosen date, weekDay becomes -1, so no per-day status below
                            // can be set.
                            if (tempFor.equals("ZZ")) {
                                temp_str_days = null;
                                temp_str_months = null;
                                temp_str_years = null;
                                searchDate = null;
                                weekDateFlag = false;
                            } else {
                                temp_str_days = Trainresult.this.getIntent().getStringExtra("day");
                                temp_str_months = Trainresult.this.getIntent().getStringExtra("month");
                                temp_str_years = Trainresult.this.getIntent().getStringExtra("year");
                                searchDate = Calendar.getInstance();
                                // The extras carry a 1-based month, so a month of 8 is passed to
                                // Calendar as 7.
                                searchDate.set(Integer.parseInt(temp_str_years), Integer.parseInt(temp_str_months) - 1, Integer.parseInt(temp_str_days));

                            }
                            // In Calendar.DAY_OF_WEEK, 1 is Sunday, 2 is Monday and
                            // 7 is Saturday. That is why the Monday case below tests 2 and the
                            // Sunday case tests 1.
                            int weekDay = weekDateFlag ? searchDate.get(Calendar.DAY_OF_WEEK) : -1;
                            // The stored month preference is 1-based and GregorianCalendar's is
                            // 0-based. This calendar is read only for day_count, the number of
                            // days in that month.
                            Calendar cal = new GregorianCalendar(Integer.parseInt(Trainresult.this.prefs.getString("year", "")), Integer.parseInt(Trainresult.this.prefs.getString("month", "")) - 1, Integer.parseInt(Trainresult.this.prefs.getString("day", "")));
                            // The any-day walk starts from the device's current weekday, formatted
                            // in US English such as "Wed", not from the stored search date.
                            String dayOfWeek = new SimpleDateFormat("E", Locale.US).format(new Date());
                            int day_count = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                            // A status becomes 1 only when the train runs on the weekday of the
                            // chosen date. All seven staying null means the train does not run
                            // that day, and the row is dropped for a dated search.
                            Integer monStatus = null;
                            Integer tueStatus = null;
                            Integer wedStatus = null;
                            Integer thuStatus = null;
                            Integer friStatus = null;
                            Integer satStatus = null;
                            Integer sunStatus = null;
                            // Turns today's abbreviation into an index into tmpDays: "Mon" is 0
                            // through "Sat" 5. Any other text, "Sun" included, gives 6.
                            int currentDay = "Mon".equalsIgnoreCase(dayOfWeek) ? 0 : ("Tue".equalsIgnoreCase(dayOfWeek)) ? 1 : ("Wed".equalsIgnoreCase(dayOfWeek)) ? 2 : ("Thu".equalsIgnoreCase(dayOfWeek)) ? 3 : ("Fri".equalsIgnoreCase(dayOfWeek)) ? 4 : ("Sat".equalsIgnoreCase(dayOfWeek)) ? 5 : 6;

                            // Only indexes 0 to 6 have cases. A shorter string leaves the later
                            // day keys unset, and characters past the seventh are ignored.
                            for (int i2 = 0; i2 < tmpDays.length; i2++) {
                                switch (i2) {
                                    case 0:
                                        // "0" marks a day red. Any other character marks it green
                                        // and, when it matches the chosen date's weekday, sets
                                        // that day's status.
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Mon", "red");
                                        } else {
                                            if (weekDay == 2) {
                                                monStatus = 1;
                                            }
                                            map.put("Mon", "green");
                                        }
                                        break;
                                    case 1:
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Tue", "red");
                                        } else {
                                            if (weekDay == 3) {
                                                tueStatus = 1;
                                            }
                                            map.put("Tue", "green");
                                        }
                                        break;
                                    case 2:
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Wed", "red");
                                        } else {
                                            if (weekDay == 4) {
                                                wedStatus = 1;
                                            }
                                            map.put("Wed", "green");
                                        }
                                        break;
                                    case 3:
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Thu", "red");
                                        } else {
                                            if (weekDay == 5) {
                                                thuStatus = 1;
                                            }
                                            map.put("Thu", "green");
                                        }
                                        break;
                                    case 4:
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Fri", "red");
                                        } else {
                                            if (weekDay == 6) {
                                                friStatus = 1;
                                            }
                                            map.put("Fri", "green");
                                        }
                                        break;
                                    case 5:
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Sat", "red");
                                        } else {
                                            if (weekDay == 7) {
                                                satStatus = 1;
                                            }
                                            map.put("Sat", "green");
                                        }
                                        break;
                                    case 6:
                                        if (tmpDays[i2].equals("0")) {
                                            map.put("Sun", "red");
                                        } else {
                                            if (weekDay == 1) {
                                                sunStatus = 1;
                                            }
                                            map.put("Sun", "green");
                                        }
                                        break;
                                }
                            }
                            // Eight class flags are read by fixed index. A "classes" string
                            // shorter than eight characters throws, which counts as a parse
                            // failure.
                            String[] tmpClasses = travelClasses.split("(?!^)");
                            for (int j2 = 0; j2 < 8; j2++) {
                                switch (j2) {
                                    case 0:
                                        // A "0" flag colours the class red and adds its label to
                                        // trainClasses. Any other flag colours it green and adds
                                        // no label, so the "class" entry lists only the classes
                                        // flagged "0".
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_1a", "red");
                                            trainClasses.add("FIRST AC");
                                            break;
                                        } else {
                                            map.put("color_1a", "green");
                                            break;
                                        }
                                    case 1:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_2a", "red");
                                            trainClasses.add("SECOND AC");
                                            break;
                                        } else {
                                            map.put("color_2a", "green");
                                            break;
                                        }
                                    case 2:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_3a", "red");
                                            trainClasses.add("THIRD AC");
                                            break;
                                        } else {
                                            map.put("color_3a", "green");
                                            break;
                                        }
                                    case 3:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_cc", "red");
                                            trainClasses.add("AC CHAIR CAR");
                                            break;
                                        } else {
                                            map.put("color_cc", "green");
                                            break;
                                        }
                                    case 4:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_fc", "red");
                                            trainClasses.add("FIRST CLASS");
                                            break;
                                        } else {
                                            map.put("color_fc", "green");
                                            break;
                                        }
                                    case 5:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_sl", "red");
                                            trainClasses.add("SLEEPER CLASS");
                                            break;
                                        } else {
                                            map.put("color_sl", "green");
                                            break;
                                        }
                                    case 6:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_2s", "red");
                                            trainClasses.add("SECOND SEATING");
                                            break;
                                        } else {
                                            map.put("color_2s", "green");
                                            break;
                                        }
                                    case 7:
                                        if (tmpClasses[j2].equals("0")) {
                                            map.put("color_3e", "red");
                                            trainClasses.add("3 AC ECONOMY");
                                            break;
                                        } else {
                                            map.put("color_3e", "green");
                                            break;
                                        }
                                    default:
                                        break;
                                }
                            }
                            // Read again from the intent. It is true exactly when tempFor was "ZZ"
                            // above.
                            boolean anyDay = Trainresult.this.getIntent().getStringExtra("day").equals("ZZ");
                            // For "any day" searches the date is moved forward to the train's next running day
                            if (anyDay) {
                                // If the train does not run today, the loop walks forward through
                                // the following six days, wrapping past Sunday into the next week.
                                // Each non-running day adds one to date2, and the step onto the
                                // first running day adds one more. For example, if today is
                                // Wednesday and days are "1000100", Thursday adds one and Friday
                                // adds one, giving a date two days ahead.
                                if (tmpDays[currentDay].equalsIgnoreCase("0")) {
                                    // l is a day position counted past today and taken modulo 7.
                                    // For example, from Saturday (5), positions 6, 7 and 8 mean
                                    // Sunday, Monday and Tuesday.
                                    int l = currentDay + 1;
                                    // At most the six days after today are checked. If none of
                                    // them is marked "1", the loop ends with date2 six days ahead.
                                    while (l <= currentDay + 6) {
                                        System.out.println("1st for:::::::::::::::::::" + dayOfWeek);
                                        if (tmpDays[l % 7].equalsIgnoreCase("1")) {
                                            System.out.println("1st if");
                                            // First running day found: step onto it, then the
                                            // break below ends the walk.
                                            date2++;
                                            Integer nextRunFound;
                                            // When the day passes the last day of the month, date2
                                            // restarts at 1 and month2 moves to the next month. A
                                            // month past 12 stays 13, because the row keeps no year:
                                            // the seat and fare screens roll it into the next year.
                                            if (date2 > day_count) {
                                                month2++;
                                                nextRunFound = 1;
                                                date2 = 1;
                                            } else {
                                                nextRunFound = 1;
                                            }
                                            if (nextRunFound == null) {
                                                int k = 0;
                                                while (k < currentDay) {
                                                    if (tmpDays[k].equalsIgnoreCase("1")) {
                                                        System.out.println("2st if");
                                                        if (++date2 > day_count) {
                                                            month2++;
                                                            date2 = 1;
                                                        }
                                                        continue;
                                                    }
                                                    System.out.println("2st else");
                                                    l = date2 + 1;
                                                    if (l > day_count) {
                                                        month2++;
                                                        date2 = 1;
                                                    } else {
                                                        date2 = l;
                                                    }
                                                    k++;
                                                }
                                            }
                                            // Stops at the first running day, so the stored date
                                            // is the nearest run after today.
                                            break;
                                        } else {
                                            System.out.println("1st else");
                                            // A day the train does not run: move the date on one
                                            // day, rolling into the next month when it passes
                                            // day_count.
                                            date2++;
                                            if (date2 > day_count) {
                                                month2++;
                                                date2 = 1;
                                            }
                                            l++;
                                        }
                                    }
                                } else {
                                    // The train runs on today's weekday, so the stored search date
                                    // is kept as it is.
                                    date2 = Trainresult.this.day;
                                    month2 = Trainresult.this.month;
                                }
                            } else {
                                // For a dated search the row keeps the chosen date. Rows for
                                // trains that do not run that day are dropped further down.
                                date2 = Trainresult.this.day;
                                month2 = Trainresult.this.month;
                            }
                            // The train name goes under "stationname" and arrival time under
                            // "arrivel"; the adapter and comparator read these exact keys.
                            map.put("stationname", trainName);
                            map.put("departure", departtime);
                            map.put("arrivel", arrivetime);
                            String[] splitTime = totaltime.split(".");
                            map.put("travel", totaltime);
                            map.put("traincode", trainCode);
                            map.put("srccode", srcCode);
                            map.put("dstcode", dstCode);
                            // Date and month are stored as plain numbers, with the month 1-based.
                            map.put("date", String.valueOf(date2));
                            map.put("month", String.valueOf(month2));
                            map.put("fares", TextUtils.join(",", fares));
                            // Comma-joined labels of the classes flagged "0" in the loop above;
                            // empty when none are.
                            map.put("class", TextUtils.join(",", trainClasses));
                            // For a dated search the row is added only if some weekday status was
                            // set. An any-day search is skipped here and added by the next test,
                            // so each row is added at most once.
                            if (!((monStatus == null && tueStatus == null && wedStatus == null && thuStatus == null && friStatus == null && satStatus == null && sunStatus == null) || Trainresult.this.getIntent().getStringExtra("day").equals("ZZ"))) {
                                Trainresult.this.trains.add(map);
                            }
                            if (Trainresult.this.getIntent().getStringExtra("day").equals("ZZ")) {
                                Trainresult.this.trains.add(map);
                            }
                        } catch (Exception e) {
                            // A bad field in one train ends the whole parse rather than just
                            // skipping that train.
                            this.hasError = true;
                            return null;
                        }
                    }
                    // Normal end of parsing: hasError stays false, so onPostExecute binds the
                    // list.
                    return null;
                } catch (Exception e) {
                    this.hasError = true;
                    return null;
                }
            } else {
                // A null response counts as a failure, just as a thrown fetch does.
                try {
                    this.hasError = true;
                } catch (Exception e) {
                }
            }
            try {
                this.hasError = true;
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground. It reads hasError to choose between the
         * error dialog and binding the results.
         */
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            FragmentManager menuHelper;
            try {
                if (this.hasError) {
                    // Error path: the dialog offers Retry through TrainResultRetryListener and
                    // Cancel through DialogFinishListener2, both built on this task.
                    new AlertDialog.Builder(Trainresult.this).setTitle(Trainresult.this.getResources().getString(R.string.server_error)).setMessage(Trainresult.this.getResources().getString(R.string.msg_server_error)).setIcon(R.drawable.alert_logo).setNegativeButton("Cancel", new DialogFinishListener2(this)).setPositiveButton("Retry", new TrainResultRetryListener(this)).create().show();
                } else {
                    menuHelper = Trainresult.this.getSupportFragmentManager();
                    // A new adapter is built over the shared trains list together with the
                    // fragment manager; notifyDataSetChanged then refreshes the view.
                    Trainresult.this.adapter = new TrainResultAdapter(Trainresult.this, Trainresult.this.trains, menuHelper);
                    Trainresult.this.listView.setAdapter(Trainresult.this.adapter);
                    Trainresult.this.adapter.notifyDataSetChanged();
                    Toasty.success(Trainresult.this, Trainresult.this.getResources().getString(R.string.toast_click_train), Toast.LENGTH_LONG).show();
                    Log.i("AFTER", "<<------------- After SetAdapter-------------->>");
                    // The sort menu and the search filter are wired only here, so neither works
                    // until a search has succeeded.
                    Trainresult.this.filterLayout.setOnClickListener(new TrainresultMenuClickListener(this));
                    Trainresult.this.searchField.addTextChangedListener(new StationSearchWatcher(this));
                }
            } catch (Exception e) {
            }
            // Outside the try, so the spinner is hidden on success, on error and even if building
            // the dialog or adapter throws.
            Trainresult.this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the search only when a mobile or Wi-Fi network reports connected; otherwise it asks
     * the user to connect.
     */
    @SuppressLint({"NewApi"})
    public void loadTrains() {
        boolean mobileConnected;
        boolean wifiConnected;
        // Network types 0 and 1 are the platform's mobile and Wi-Fi types. A missing manager or
        // missing NetworkInfo counts as not connected.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService("connectivity");
        boolean isNetworkConnected = false;
        if (connManager != null) {
            NetworkInfo mMobile = connManager.getNetworkInfo(0);
            NetworkInfo mWifi = connManager.getNetworkInfo(1);
            if (mMobile != null) {
                mobileConnected = mMobile.isConnected();
            } else {
                mobileConnected = false;
            }
            if (mWifi != null) {
                wifiConnected = mWifi.isConnected();
            } else {
                wifiConnected = false;
            }
            if (mobileConnected || wifiConnected) {
                isNetworkConnected = true;
            }
        }
        if (isNetworkConnected) {
            int sdk = Build.VERSION.SDK_INT;
            // The thread-pool executor lets this search run alongside other AsyncTasks instead of
            // waiting on the serial default queue. The string argument is ignored by the task.
            new TrainSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
            return;
        }
        // Offline path: the dialog cannot be dismissed by tapping outside it. "Yes" goes to
        // ResultRefreshClickListener and "No" to TrainResultCloseListener.
        DialogInterface.OnClickListener dialogListener = new ResultRefreshClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", dialogListener).setNegativeButton("No", new TrainResultCloseListener(this));
        builder.create().show();
    }

    /**
     * These lifecycle overrides only call the superclass, so the activity keeps the default
     * lifecycle behaviour.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Order matters: the views, preferences and trains list must all exist before loadTrains,
     * because the task and its callbacks use every one of them.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainresult);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Search date and links are read from this same preferences file.
        this.prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        this.filterLayout = (LinearLayout) findViewById(R.id.filter_ll);
        this.searchField = (TextInputEditText) findViewById(R.id.search_et);
        findViewById(android.R.id.content);

        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.train_results));

        this.fromView = (TextView) findViewById(R.id.from);
        this.toView = (TextView) findViewById(R.id.to);
        this.listView = (ListView) findViewById(R.id.list);
        try {
            // The shown label is the text before the first dash, trimmed, so "Alpha Junction - AJ"
            // shows "Alpha Junction". If there is no dash, indexOf returns -1, substring throws
            // and the catch shows the whole trimmed extra.
            this.fromView.setText(getIntent().getStringExtra("src").substring(0, getIntent().getStringExtra("src").indexOf("-")).trim());
            this.toView.setText(getIntent().getStringExtra("dst").substring(0, getIntent().getStringExtra("dst").indexOf("-")).trim());
        } catch (Exception e) {
            this.fromView.setText(getIntent().getStringExtra("src").trim());
            this.toView.setText(getIntent().getStringExtra("dst").trim());
        }
        this.progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
        this.fromStation = getIntent().getStringExtra("src");
        this.toStation = getIntent().getStringExtra("dst");

        String src = this.fromStation;
        String dst = this.toStation;
        try {
            // The code is the text after the first dash, trimmed: "Alpha Junction - AJ" gives
            // "AJ". With no dash, indexOf gives -1, so the whole string is used.
            this.fromStation = src.substring(src.indexOf("-") + 1, this.fromStation.length()).trim();
            this.toStation = dst.substring(dst.indexOf("-") + 1, this.toStation.length()).trim();
            // The untrimmed source text is saved for other screens under "fare_source_name";
            // commit writes it synchronously.
            this.prefs.edit().putString("fare_source_name", src).commit();
            // Missing or non-numeric "day" or "month" preferences throw here. The catch then shows
            // the warning toast and no search is started.
            this.day = Integer.parseInt(this.prefs.getString("day", ""));
            this.month = Integer.parseInt(this.prefs.getString("month", ""));
            this.trains = new ArrayList();
            new ArrayList();
            System.out.println("DATA======: day::"+day);
            System.out.println("DATA======: month::"+month);
            loadTrains();

        }catch (Exception e)
        {
            // The exception message is appended to the warning text so the toast shows why setup
            // failed.
            Toasty.warning(Trainresult.this,getResources().getString(R.string.toast_select_station_list)+e.getMessage(),Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The toolbar's up arrow closes this screen instead of navigating to a parent activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Orders train maps by one string field, shorter values first and equal lengths by
     * String.compareTo, so numbers sort by value: "950" before "1200" for "distance_str". Every
     * map must hold a non-null value for sortKey, or compare throws.
     */
    private class FieldComparator implements Comparator {
        public final String sortKey;

        public FieldComparator(String sortKey) {
            this.sortKey = sortKey;
        }

        public int compare(Object a, Object b) {
            String s1 = (String) ((HashMap) a).get(this.sortKey);
            String s2 = (String) ((HashMap) b).get(this.sortKey);
            // Equal-length values fall back to string order, so "HH:MM" times sort by clock:
            // "09:30" comes before "10:05".
            return s1.length() != s2.length() ? s1.length() - s2.length() : s1.compareTo(s2);
        }
    }

    /**
     * Each sort item reorders the shared trains list ascending by one key and passes it to the
     * adapter. The adapter is created only by a successful search, so these items need one to have
     * finished.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // sort_d sorts by distance, sort_as by average speed, sort_dt by departure, sort_tt by
            // journey duration and sort_at by arrival.
            case R.id.sort_d:
                Collections.sort(this.trains, new FieldComparator("distance_str"));
                this.adapter.setTrains(this.trains);
                Toasty.success(this, new StringBuilder().append("List filtered by ").append(item.getTitle()).toString(), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.sort_as:
                Collections.sort(this.trains, new FieldComparator("speed"));
                this.adapter.setTrains(this.trains);
                Toasty.success(this, new StringBuilder().append("List filtered by ").append(item.getTitle()).toString(), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.sort_dt:
                Collections.sort(this.trains, new FieldComparator("departure"));
                this.adapter.setTrains(this.trains);
                Toasty.success(this, new StringBuilder().append("List filtered by ").append(item.getTitle()).toString(), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.sort_tt:
                Collections.sort(this.trains, new FieldComparator("time"));
                this.adapter.setTrains(this.trains);
                Toasty.success(this, new StringBuilder().append("List filtered by ").append(item.getTitle()).toString(), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.sort_at:
                Collections.sort(this.trains, new FieldComparator("arrivel"));
                this.adapter.setTrains(this.trains);
                Toasty.success(this, new StringBuilder().append("List filtered by ").append(item.getTitle()).toString(), Toast.LENGTH_SHORT).show();
                return true;
            // Items that are not sort entries return false, leaving them to other handlers.
            default:
                return false;
        }
    }

}
