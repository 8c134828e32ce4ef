/*
 * Shows a train's timetable: which weekdays it runs and one list row per stop. onCreateView binds
 * the views and reads preferences, then checkConnectionAndLoad either asks the user to connect or
 * starts RouteLoadTask. The task takes the name and number from preferences and fetches JSON from
 * a stored link in one of two response formats. It falls back to the bundled train database when
 * no rows arrive, then fills the day labels and the list. The fragment's public fields are state
 * shared by the task, getScheduleRows and the listeners this fragment is passed to.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.database.TrainDataAdapter;
import lanrotra.livetrainstatus.R;

@SuppressWarnings("deprecation")
public class RouteListFragment extends Fragment {

    /**
     * Header and weekday labels; onPostExecute turns the label of each running day green and
     * leaves the others in their layout colour.
     */
    public TextView trainNameView, mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView, liveStatusButton;
    public ListView routeList;

    public SharedPreferences prefs;
    public AVLoadingIndicatorView progressIndicator;

    /**
     * Rows for the list adapter, each a map with the keys station, arrival, departure,
     * distance_str, halt, platform, day and day_pointer.
     */
    public List<HashMap<String, String>> scheduleRows;

    /**
     * Three-letter day codes such as "MON", filled by doInBackground or by getScheduleRows and
     * read by onPostExecute.
     */
    public ArrayList<String> runningDays = new ArrayList<>();
    /**
     * Both are set in onPreExecute from the stored "traincode" preference before any loading uses
     * them.
     */
    public String trainName = "", trainCode = "";

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public RouteListFragment(){

    }

    /**
     * Counts the device as online only when the mobile or Wi-Fi network reports isConnected. When
     * offline it shows a retry dialog and loads nothing; any exception is printed and swallowed.
     */
    public void checkConnectionAndLoad() {
        try {
            boolean isConnected = false;

            Context sContext = getActivity().getApplicationContext();
            if (sContext != null) {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {

                    // Either network type can be absent on a device, so each NetworkInfo is
                    // null-checked before use.
                    NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    boolean isMobileInternetConnected = false;
                    boolean isWifiInternetConnected = false;

                    if (mobileNetwork != null) {
                        isMobileInternetConnected = mobileNetwork.isConnected();
                    }
                    if (wifiNetwork != null) {
                        isWifiInternetConnected = wifiNetwork.isConnected();
                    }

                    if (isMobileInternetConnected || isWifiInternetConnected) {
                        isConnected = true;
                    }
                }
            }

            if (!isConnected) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setMessage(getResources().getString(R.string.msg_connect_internet));
                // Not cancelable, so the dialog can be closed only through one of its two buttons.
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "Yes",
                        new RetryClick(this));

                builder1.setNegativeButton(
                        "No",
                        new FinishDialogClick(this));

                AlertDialog alert11 = builder1.create();
                alert11.show();

            } else {
                int currentapiVersion = Build.VERSION.SDK_INT;
                // Runs on the shared thread pool instead of AsyncTask's default serial executor,
                // so it is not queued behind other tasks; the string argument is ignored by
                // doInBackground.
                new RouteLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the schedule from the offline train database
    public final List<HashMap<String, String>> getScheduleRows() {

        // Reads the train and its stops from the local database. It returns an empty list when
        // trainCode matches no train or the train has no stops.
        List<HashMap<String, String>> scheduleRows = new ArrayList<>();

        // Database Creation
        TrainDataAdapter myDbHelper = new TrainDataAdapter(getActivity());

        // The database is created before it is opened, and it is closed after the queries, even
        // when nothing matched.
        myDbHelper.createDatabase();

        //Database Opening
        myDbHelper.open();

        // Fields come back by position: 0 is the table id used for the stop query and 4 is the
        // running-days string. The others are read but not used further.
        ArrayList<String> trainName = myDbHelper.getTrainByNumber(trainCode);
        if (trainName.size() > 0) {
            String table_id = trainName.get(0);
            String train_code = trainName.get(1);
            String train_name = trainName.get(2);
            String train_departue = trainName.get(3);
            String days = trainName.get(4);
            String path = trainName.get(5);
            String train_status = trainName.get(6);

            // One "Y"/"N" character per day, Monday first: "YNYNYNY" gives daysofrun[0] "Y" for Monday.
            String[] daysofrun = days.trim().split("");

            String MON = daysofrun[0];
            final String TUE = daysofrun[1];
            final String WED = daysofrun[2];
            final String THU = daysofrun[3];
            final String FRI = daysofrun[4];
            final String SAT = daysofrun[5];
            final String SUN = daysofrun[6];


            // Clears any days added earlier, including those from a partial server response, so
            // only the database's days remain.
            runningDays.removeAll(runningDays);

            // Days are added with Sunday first, but onPostExecute matches each code by name, so
            // the order has no effect.
            if (SUN.equals("Y")) {
                runningDays.add("SUN");
            }
            if (MON.equals("Y")) {
                runningDays.add("MON");
            }
            if (TUE.equals("Y")) {
                runningDays.add("TUE");
            }
            if (WED.equals("Y")) {
                runningDays.add("WED");
            }
            if (THU.equals("Y")) {
                runningDays.add("THU");
            }
            if (FRI.equals("Y")) {
                runningDays.add("FRI");
            }
            if (SAT.equals("Y")) {
                runningDays.add("SAT");
            }

            ArrayList<ArrayList<String>> scheduleArray = new ArrayList<>();
            ArrayList<ArrayList<String>> stationArray = new ArrayList<>();

            // In each stop row, index 0 is the station id, 1 arrival, 2 day number, 3 departure
            // and 4 distance.
            scheduleArray.addAll(myDbHelper.getScheduleByTrain(table_id));

            if (scheduleArray.size() > 0) {
                for (int i = 0; i < scheduleArray.size(); i++) {
                    // Looks up one station per stop in the same order, so stationArray and
                    // scheduleArray stay aligned by index.
                    stationArray.add(myDbHelper.getStation(scheduleArray.get(i).get(0)));
                }

                // Starts at 0, so the first stop always gets "show" unless its day is 0. Days 1,
                // 1, 2 give show, hide, show, which marks the first stop of each new day.
                int prevDay = 0;

                for (int i = 0; i < stationArray.size(); i++) {

                    HashMap<String, String> row = new HashMap<>();

                    row.put("station", stationArray.get(i).get(1));
                    row.put("arrival", scheduleArray.get(i).get(1));
                    row.put("departure", scheduleArray.get(i).get(3));
                    row.put("distance_str", scheduleArray.get(i).get(4));
                    row.put("halt", "-");
                    row.put("platform", "-");
                    row.put("day", scheduleArray.get(i).get(2));

                    // A day value that is not an integer throws NumberFormatException, and
                    // doInBackground catches it.
                    if (prevDay != Integer.parseInt(scheduleArray.get(i).get(2).trim())) {
                        row.put("day_pointer", "show");
                        prevDay = Integer.parseInt(scheduleArray.get(i).get(2).trim());
                    } else {
                        row.put("day_pointer", "hide");
                    }

                    scheduleRows.add(row);
                }
            }
        }

        myDbHelper.close();

        return scheduleRows;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_route_list, container, false);
        // prefs must be set here, before checkConnectionAndLoad, because onPreExecute and
        // doInBackground read it.
        prefs = getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);

        trainNameView = (TextView) view.findViewById(R.id.trainname);
        mondayView = (TextView) view.findViewById(R.id.mon);
        tuesdayView = (TextView) view.findViewById(R.id.tue);
        wednesdayView = (TextView) view.findViewById(R.id.wed);
        thursdayView = (TextView) view.findViewById(R.id.thu);
        fridayView = (TextView) view.findViewById(R.id.fri);
        saturdayView = (TextView) view.findViewById(R.id.sat);
        sundayView = (TextView) view.findViewById(R.id.sun);
        liveStatusButton = (TextView) view.findViewById(R.id.Live_Status);
        // The listener is given this fragment and can reach its public fields.
        liveStatusButton.setOnClickListener(new TrainSearchClick(this));

        routeList = (ListView) view.findViewById(R.id.list);

        progressIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.progressBar1);
        // Creates a fresh list each time the view is built, so the task adds to an empty list.
        scheduleRows = new ArrayList<>();

        checkConnectionAndLoad();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * They hand data to each other only through the fragment's fields and the failed flag.
     */
    public class RouteLoadTask extends AsyncTask<String, String, String> {
        /**
         * Exposes the enclosing fragment to objects that are given the task instead of the
         * fragment, such as the dialog listeners built in onPostExecute.
         */
        public final RouteListFragment fragment = RouteListFragment.this;

        /**
         * Set when a fetch returns null or any exception is thrown, and read by onPostExecute to
         * pick the error dialog.
         */
        public boolean failed = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Shown here and hidden at the end of onPostExecute.
            progressIndicator.setVisibility(View.VISIBLE);
            // The stored value is expected to look like "NAME - NUMBER". The split uses the last
            // hyphen, so "ABC EXPRESS - 12963" gives name "ABC EXPRESS" and code "12963". With no
            // hyphen, the name stays empty and the whole value is the code.
            trainCode = prefs.getString("traincode", "12963");

            trainName = trainCode.lastIndexOf("-") >= 0 ? trainCode.substring(0, trainCode.lastIndexOf("-")).trim() : "";
            trainCode = trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length()).trim();


        }

        @Override
        public String doInBackground(String... strings) {

            try {
                // The link decides the response format: a link containing this marker uses trainNo
                // and capitalised keys with a boolean per day. Any other link uses trainNum,
                // lower-case keys and a days string.
                if (prefs.getString("link_timetable", "").contains("confirmtkt")) {
                    String url = prefs.getString("link_timetable", "") + "?trainNo=" + trainCode;

                    System.out.println("ABC:: :: URL:: " + url);
                    // A null result means nothing usable came back; it marks the task failed and
                    // falls through to the offline fallback.
                    String json = HttpHandler.fetchString(getActivity().getApplicationContext(), url);
                    if (json != null) {

                        JSONObject result = new JSONObject(json);
                        JSONObject days = result.getJSONObject("DaysOfRun");

                        // Days are appended without clearing runningDays first. Only the offline
                        // fallback clears them.
                        if (days.getBoolean("Sun")) {
                            runningDays.add("SUN");
                        }
                        if (days.getBoolean("Mon")) {
                            runningDays.add("MON");
                        }
                        if (days.getBoolean("Tue")) {
                            runningDays.add("TUE");
                        }
                        if (days.getBoolean("Wed")) {
                            runningDays.add("WED");
                        }
                        if (days.getBoolean("Thu")) {
                            runningDays.add("THU");
                        }
                        if (days.getBoolean("Fri")) {
                            runningDays.add("FRI");
                        }
                        if (days.getBoolean("Sat")) {
                            runningDays.add("SAT");
                        }

                        // The same day_pointer rule as in getScheduleRows is applied to the server
                        // rows.
                        JSONArray results = result.getJSONArray("Schedule");

                        int prevDay = 0;

                        for (int i = 0; i < results.length(); i++) {
                            JSONObject resultObj = results.getJSONObject(i);

                            HashMap<String, String> row = new HashMap<>();

                            row.put("station", resultObj.getString("StationName"));
                            row.put("arrival", resultObj.getString("ArrivalTime"));
                            row.put("departure", resultObj.getString("DepartureTime"));
                            row.put("distance_str", resultObj.getString("Distance"));
                            // The halt column holds the reported departure delay here and the
                            // average delay in the other format. Offline rows use "-".
                            row.put("halt", resultObj.getString("departureDelay"));
                            row.put("platform", resultObj.getString("ExpectedPlatformNo"));
                            row.put("day", resultObj.getString("Day"));

                            if (prevDay != Integer.parseInt(resultObj.getString("Day").trim())) {
                                row.put("day_pointer", "show");
                                prevDay = Integer.parseInt(resultObj.getString("Day").trim());
                            } else {
                                row.put("day_pointer", "hide");
                            }

                            scheduleRows.add(row);
                        }
                    } else {
                        failed = true;

                    }
                } else {
                    // Any link without the marker, including an empty one, takes this branch.
                    String url = prefs.getString("link_timetable", "") + "?trainNum=" + trainCode;

                    System.out.println("ABC:: :: URL:: " + url);
                    String json = HttpHandler.fetchString(getActivity().getApplicationContext(), url);
                    if (json != null) {

                        JSONObject result = new JSONObject(json);

                        String daysRunning = result.getString("daysRunning");

                        // Keeps the part after the first ": " and splits it on single spaces. A
                        // value like "Runs: MON WED" gives MON and WED. A value without ": "
                        // throws ArrayIndexOutOfBoundsException, which marks the task failed.
                        String[] RunningDays = daysRunning.split(": ")[1].split(" ");

                        for (int i = 0; i < RunningDays.length; i++) {
                            runningDays.add(RunningDays[i].trim());
                            System.out.println("ABC:: :: data:::" + runningDays.get(i));
                        }

                        System.out.println("ABC:: :: data.size(background)::: " + runningDays.size());


                        JSONArray results = result.getJSONArray("scheduleData");

                        int prevDay = 0;

                        for (int i = 0; i < results.length(); i++) {
                            JSONObject resultObj = results.getJSONObject(i);

                            HashMap<String, String> row = new HashMap<>();

                            row.put("station", resultObj.getString("stationName"));
                            row.put("arrival", resultObj.getString("arrivalTime"));
                            row.put("departure", resultObj.getString("departureTime"));
                            row.put("distance_str", resultObj.getString("distance"));
                            row.put("halt", resultObj.getString("avgDelay"));
                            row.put("platform", resultObj.getString("platform"));
                            row.put("day", resultObj.getString("day"));

                            if (prevDay != Integer.parseInt(resultObj.getString("day").trim())) {
                                row.put("day_pointer", "show");
                                prevDay = Integer.parseInt(resultObj.getString("day").trim());
                            } else {
                                row.put("day_pointer", "hide");
                            }

                            scheduleRows.add(row);
                        }
                    } else {
                        // failed stays true even when the offline fallback then fills
                        // scheduleRows, so the error dialog is still shown.
                        failed = true;
                    }
                }
                // Fall back to the offline schedule when nothing came from the server
                if (scheduleRows.size() <= 0) {
                    // Replaces the list object itself, so the adapter later receives the database
                    // rows.
                    scheduleRows = getScheduleRows();
                }
            } catch (Exception e) {
                // Any parse or lookup error ends loading at the point it happened, with failed set
                // and rows possibly partly filled.
                failed = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            try {
                // With failed set, the list and day labels are left unchanged. The dialog's
                // buttons get listeners that are handed this task.
                if (failed) {
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.server_error))
                            .setMessage(getResources().getString(R.string.msg_server_error))
                            .setIcon(R.drawable.alert_logo)
                            .setNegativeButton("Cancel", new NoopDialogClick(this))
                            .setPositiveButton("Retry", new HistoryRetryClick(this));
                    alertDialog.create().show();
                } else {
                    // trainName stays "" when the stored value has no name part, and in that case
                    // the header keeps its layout text.
                    if (!trainName.equals("")) {
                        trainNameView.setText(trainName + " - " + trainCode);
                    }
                    // Codes are compared ignoring case, and any code that is not one of the seven
                    // day names is skipped.
                    for (int idx = 0; idx < runningDays.size(); idx++) {

                        if (runningDays.get(idx).equalsIgnoreCase("MON")) {
                            mondayView.setTextColor(getResources().getColor(R.color.green));
                        } else if (runningDays.get(idx).equalsIgnoreCase("TUE")) {
                            tuesdayView.setTextColor(getResources().getColor(R.color.green));
                        } else if (runningDays.get(idx).equalsIgnoreCase("WED")) {
                            wednesdayView.setTextColor(getResources().getColor(R.color.green));
                        } else if (runningDays.get(idx).equalsIgnoreCase("THU")) {
                            thursdayView.setTextColor(getResources().getColor(R.color.green));
                        } else if (runningDays.get(idx).equalsIgnoreCase("FRI")) {
                            fridayView.setTextColor(getResources().getColor(R.color.green));
                        } else if (runningDays.get(idx).equalsIgnoreCase("SAT")) {
                            saturdayView.setTextColor(getResources().getColor(R.color.green));
                        } else if (runningDays.get(idx).equalsIgnoreCase("SUN")) {
                            sundayView.setTextColor(getResources().getColor(R.color.green));
                        }
                    }
                    RouteResultAdapter routeResultAdapter = null;

                    // The list is bound to scheduleRows; an empty list gives an empty timetable
                    // and no error.
                    routeResultAdapter = new RouteResultAdapter(getActivity(), scheduleRows);

                    routeList.setAdapter(routeResultAdapter);
                    routeResultAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }

            // Placed after the try so the indicator is hidden even when updating the views throws.
            progressIndicator.setVisibility(View.GONE);
        }
    }
}
