/*
 * Shows the live running position of one train. onCreate splits the "src" extra into route and
 * train number, binds the views and calls checkConnectionAndLoad, which either shows a retry
 * dialog or starts StatusFetchTask. That task fetches the status page with Jsoup, pulls a
 * "Currently ..." phrase from the card header, and turns each station row into a map of name,
 * times and platform, flagging the highlighted row as the current station. onPostExecute swaps in
 * a second layout and rebinds its views. It then either lists the parsed stops or falls back to
 * the per-day lists dayInfos and dayStops with day radio buttons. The public fields are shared
 * state between the activity, its inner task and the listener objects, each of which is handed
 * this activity.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.DaySelectionListener;
import app.listeners.DayToggleListener;
import app.listeners.LiveStatusAdapter;
import app.listeners.LiveStatusCloseListener2;
import app.listeners.LiveStatusRefreshListener2;
import app.listeners.LiveStatusRetryListener;
import app.listeners.LiveStatusShareListener2;
import app.listeners.ShortLiveStatusAdapter;
import app.listeners.TomorrowRadioListener;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Listener classes receive this activity and reach its views and lists through these public
 * fields.
 */
public class LiveStatusResult123 extends AppCompatActivity {

    public int selectedDay;
    /**
     * Set by the fetch task to the "Currently ..." phrase from the page header, or "" when there
     * is none, and handed to ShortLiveStatusAdapter.
     */
    public String headerText;
    public CardView listCard;
    public TextView serverErrorView;
    public ImageView refreshButton;
    public RadioGroup dayRadioGroup;
    public RadioButton yesterdayRadio, todayRadio, tomorrowRadio;
    public FloatingActionButton fab;
    public String routeName;
    public String trainNumber;
    public AVLoadingIndicatorView progressBar;
    /**
     * Both permissions are asked for in one request under permissionRequestCode 505; the answers
     * come back in onRequestPermissionsResult.
     */
    public String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public int permissionRequestCode = 505;
    /**
     * Read in onPostExecute: if it is set when no stops were parsed and both day lists are empty,
     * it is cleared there.
     */
    public boolean retryPending = false;
    /**
     * This class only ever sets it to true, when either storage permission comes back granted.
     */
    public boolean storagePermissionGranted = false;

    //Parsed contents stored in Arrays
    public ArrayList<HashMap<String, String>> dayInfos = new ArrayList<>();
    /**
     * Parallel to dayInfos: entry i is the stop list for the run that dayInfos entry i describes,
     * and each stop map carries an "isCurStn" key. Index 0 is shown on tomorrowRadio, 1 on
     * todayRadio and 2 on yesterdayRadio.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> dayStops = new ArrayList<>();

    /**
     * Static so listener objects holding only this activity can start the request.
     */
    public static void requestStoragePermissions(LiveStatusResult123 statusResultObj) {
        ActivityCompat.requestPermissions(statusResultObj, statusResultObj.storagePermissions, statusResultObj.permissionRequestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.livestatusresult);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }

            // "src" holds "<route>-<train number>"
            routeName = getIntent().getStringExtra("src");
            // The train number is the text after the last "-" and the route is the text before it:
            // "Agra Express-12280" gives "12280" and "Agra Express". With no "-", substring(0, -1)
            // throws; a null extra also throws. Either way control goes to the catch block.
            trainNumber = routeName.substring(routeName.lastIndexOf("-") + 1, routeName.length()).trim();
            routeName = routeName.substring(0, routeName.lastIndexOf("-")).trim();

            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);

            // The toolbar must be installed as the action bar first, or getSupportActionBar() has no bar to
            // configure.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(trainNumber + ": " + routeName);

            //Keeping card you see the list in. Invisible until ListView is filled with stops
            listCard = (CardView) findViewById(R.id.list_card);
            // Hidden until stops have been parsed and a list can be shown.
            listCard.setVisibility(View.GONE);

            progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

            /*
             * When server/website is down
             */
            serverErrorView = (TextView) findViewById(R.id.server_error);

            getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);

            dayRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
            yesterdayRadio = (RadioButton) findViewById(R.id.radioYesterday);
            todayRadio = (RadioButton) findViewById(R.id.radioToday);
            tomorrowRadio = (RadioButton) findViewById(R.id.radioTomorrow);

            //Refresh Button
            refreshButton = (ImageView) findViewById(R.id.refresh);
            // The listener gets this activity so that it can act on the screen.
            refreshButton.setOnClickListener(new LiveStatusRefreshListener2(LiveStatusResult123.this));

            fab = (FloatingActionButton) findViewById(R.id.fab);
            // Hidden at start; onPostExecute shows it only when per-day data is available.
            fab.setVisibility(View.GONE);
            fab.setOnClickListener(new LiveStatusShareListener2(LiveStatusResult123.this));

            // Runs last, after every view field is bound, because the dialog listeners and the
            // task's callbacks use those fields.
            checkConnectionAndLoad();

        } catch (Exception e) {
            // Any setup failure ends here. The screen keeps whatever was set up so far, and only
            // the spinner is hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    public void checkConnectionAndLoad() throws IOException {
        boolean isConnected = false;
        //Check Internet Connection
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean mobileConnected = false;
            if (mobileInfo != null) {
                mobileConnected = mobileInfo.isConnected();
            }
            boolean wifiConnected = false;
            if (wifiInfo != null) {
                wifiConnected = wifiInfo.isConnected();
            }

            if (!mobileConnected && !wifiConnected) {
                isConnected = false;
            } else {
                isConnected = true;
            }
        }

        //Launch Async task or display AlertDialog
        if (!isConnected) {
            // there is no internet connection
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set dialog message
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.msg_connect_internet))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new LiveStatusRetryListener(LiveStatusResult123.this))
                    .setNegativeButton("No", new LiveStatusCloseListener2(LiveStatusResult123.this));

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        } else {
            // there is an internet connection
            new StatusFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * A new instance is made for each load, so stops and currentStationIndex start empty and zero
     * every time.
     */
    public class StatusFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Set to the current-station row's position in stops, so the list scrolls to that row.
         */
        public int currentStationIndex;
        public final LiveStatusResult123 result = LiveStatusResult123.this;
        public Document pageDocument;
        /**
         * Filled only in doInBackground and read in onPostExecute; separate from dayStops.
         */
        public ArrayList<HashMap<String, String>> stops = new ArrayList<>();

        public StatusFetchTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // removeAll of a list with itself empties it; this runs on the UI thread before the
            // background work starts.
            dayInfos.removeAll(dayInfos);
            dayStops.removeAll(dayStops);

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            Context context = getApplicationContext();

            // The database name and version 138 are passed straight to the helper.
            app.train.data.DataBaseHelper myDbHelper = new app.train.data.DataBaseHelper(context, "trains_and_stations3.db", null, 138);

            try {
                // Failures while creating or opening the database are only logged; the page fetch
                // below goes ahead either way.
                myDbHelper.createDatabase();
            } catch (Exception ioe) {
                Log.e("DataAdapter", ioe.toString() + "  UnableToCreateDatabase");
            }

            try {
                // Each open is followed by close, so the database is left closed when this block
                // ends.
                myDbHelper.openDatabase();
                myDbHelper.close();
                myDbHelper.getReadableDatabase();
                myDbHelper.close();
            } catch (Exception sqle) {
                Log.e("DataAdapter", "open >>" + sqle.toString());
            }

            // The lists are emptied again, this time from the background thread.
            dayInfos.removeAll(dayInfos);
            dayStops.removeAll(dayStops);

            //Get the webpage from website
            String URI = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_livestatus", "https://runningstatus.in/status/") + trainNumber.trim() + "-today";
            try {
                Connection connection = Jsoup.connect(URI);
                connection.header("Upgrade-Insecure-Requests", "1");
                connection.header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.84 Safari/537.36");
                connection.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
                connection.header("Accept-Encoding", "gzip, deflate");
                connection.header("Accept-Language", "en-US,en;q=0.9");
                connection.header("Cookie", "_ga=GA1.2.2116457673.1534145554; _gid=GA1.2.1165980779.1534145561; s[12990]=13-08-2018");
                // Timeout of 15000 ms. A timeout, an HTTP error or any other exception from get()
                // is swallowed, so pageDocument stays null.
                connection.timeout(15000);
                pageDocument = connection.get();
            } catch (Exception e) {
            }

            // Page could not be loaded: leave the stop list empty
            if (pageDocument == null) {
                // onPostExecute then finds stops empty and shows the error view.
                return null;
            }

            // Null if the page has no such table. The stop list then stays empty and the error
            // view is shown.
            Element stationInfosTable = pageDocument.select("table.table.table-bordered.table-responsive").first();

            // Starts from all the header text, then strips out the h1, link and small texts and
            // every "|", leaving the free text that may hold "Currently ...".
            headerText = pageDocument.select("div.card-header").text();

            headerText = headerText.replace(pageDocument.select("div.card-header").select("h1").text(), "");
            headerText = headerText.replace(pageDocument.select("div.card-header").select("a").text(), "");
            headerText = headerText.replace(pageDocument.select("div.card-header").select("small").text(), "");
            headerText = headerText.replace("|", "");

            // Keeps text from "Currently" up to just before the space ahead of "(". For "x
            // Currently at Agra (12 km)" this yields "Currently at Agra". Only a "(" after
            // "Currently" is used.
            if ((headerText.contains("Currently")) && (headerText.indexOf("(", headerText.indexOf("Currently")) > headerText.indexOf("Currently"))) {
                headerText = headerText.substring(headerText.indexOf("Currently"), headerText.indexOf("(", headerText.indexOf("Currently")) - 1).trim();
            } else {
                headerText = "";
            }

            if (stationInfosTable != null) {
                for (final Element stationInfoRow : stationInfosTable.select("tbody tr")) {
                    // Only rows containing an abbr element count as stations; other rows are
                    // skipped.
                    if (stationInfoRow.select("abbr").size() > 0) {
                        Iterator<Element> iterator = stationInfoRow.select("td").iterator();
                        HashMap<String, String> map = new HashMap<String, String>();

                        // Value of the row's "class" attribute, or "" if absent
                        String rowClass;
                        // When the row has attributes, attr("class") returns the class value. A
                        // missing or empty class becomes "".
                        if ((rowClass = stationInfoRow.attr("class")).length() <= 0) {
                            rowClass = "";
                        }
                        // Holds the same attribute value as rowClass, so the test below matches
                        // when the whole class is "table-success" or "bg-success", ignoring case.
                        // A row with several classes does not match.
                        String rowClassAgain;
                        if ((rowClassAgain = stationInfoRow.attr("class")).length() <= 0) {
                            rowClassAgain = "";
                        }

                        if (rowClass.equalsIgnoreCase("table-success") || rowClassAgain.equalsIgnoreCase("bg-success")) {
                            // This branch parses the row exactly as the else branch does, except
                            // that it records the current station; keep both branches in step when
                            // the column handling changes.
                            map.put("isCurStn", "true");

                            // stops.size() here is the index this map will get when it is added
                            // below. If several rows are highlighted, the last one wins.
                            currentStationIndex = stops.size();

                            // The cell index selects the field: 0 is the station name, 1 arrival,
                            // 2 departure and 3 platform. Any further cells are read and ignored.
                            for (int i = 0; iterator.hasNext(); i++) {
                                Element tableDataElem = iterator.next();
                                if (i == 0) {
                                    map.put("stnName", tableDataElem.select("abbr").text().trim());
                                } else {
                                    if (i == 1) {
                                        // A "Source" badge marks the first station, which has no
                                        // arrival, so both arrival keys get "SRC".
                                        if (tableDataElem.select("span").text().equalsIgnoreCase("Source")) {
                                            map.put("schArrTime", "SRC".trim());

                                            map.put("actArr", "SRC");
                                        } else {
                                            String s12_stnArrTime = "";

                                            s12_stnArrTime = tableDataElem.text().replace(tableDataElem.select("small").text(), "");
                                            // Keeps the text up to the character before "/". For
                                            // "10:15 / 10:20", schArrTime becomes "10:15". Text
                                            // with no "/" is kept whole.
                                            s12_stnArrTime = s12_stnArrTime.substring(0, s12_stnArrTime.indexOf("/") > 0 ? s12_stnArrTime.indexOf("/") - 1 : s12_stnArrTime.length());

                                            map.put("schArrTime", s12_stnArrTime.trim());

                                            // The actual time comes from the span text alone; the
                                            // scheduled time is the cell text with the small text
                                            // removed.
                                            map.put("actArr", tableDataElem.select("span").text().trim());
                                        }
                                    } else {
                                        if (i == 2) {
                                            // A "Destination" badge marks the last station, which
                                            // has no departure, so both departure keys get "DST".
                                            if (tableDataElem.select("span").text().equalsIgnoreCase("Destination")) {
                                                map.put("schDepTime", "DST".trim());

                                                map.put("actDep", "DST");
                                            } else {
                                                String s12_stnDepTime = "";

                                                s12_stnDepTime = tableDataElem.text().replace(tableDataElem.select("small").text(), "");
                                                s12_stnDepTime = s12_stnDepTime.substring(0, s12_stnDepTime.indexOf("/") > 0 ? s12_stnDepTime.indexOf("/") - 1 : s12_stnDepTime.length());

                                                map.put("schDepTime", s12_stnDepTime.trim());

                                                map.put("actDep", tableDataElem.select("span").text().trim());
                                            }
                                        } else {
                                            if (i == 3) {
                                                // The platform cell is cut after its first ":" so
                                                // that "PF: 3" gives "3". Text without ":" is only
                                                // trimmed, and a blank cell becomes "-".
                                                String pfNo = tableDataElem.text();

                                                if (!pfNo.contains(":")) {
                                                    if (pfNo.trim().isEmpty()) {
                                                        pfNo = "-";
                                                    } else {
                                                        pfNo = pfNo.trim();
                                                    }
                                                } else {
                                                    pfNo = pfNo.substring(pfNo.indexOf(":") + 1, pfNo.length());
                                                    pfNo = pfNo.trim();
                                                }

                                                map.put("pfNo", pfNo);
                                            }
                                        }
                                    }
                                }
                            }

                            stops.add(map);
                        } else {
                            // Rows that are not highlighted are parsed the same way but marked
                            // "false".
                            map.put("isCurStn", "false");

                            for (int i = 0; iterator.hasNext(); i++) {
                                Element tableDataElem = iterator.next();
                                if (i == 0) {
                                    map.put("stnName", tableDataElem.select("abbr").text().trim());
                                } else {
                                    if (i == 1) {
                                        if (tableDataElem.select("span").text().equalsIgnoreCase("Source")) {
                                            map.put("schArrTime", "SRC".trim());

                                            map.put("actArr", "SRC");
                                        } else {
                                            String s12_stnArrTime = "";

                                            s12_stnArrTime = tableDataElem.text().replace(tableDataElem.select("small").text(), "");
                                            s12_stnArrTime = s12_stnArrTime.substring(0, s12_stnArrTime.indexOf("/") > 0 ? s12_stnArrTime.indexOf("/") - 1 : s12_stnArrTime.length());

                                            map.put("schArrTime", s12_stnArrTime.trim());

                                            map.put("actArr", tableDataElem.select("span").text().trim());
                                        }
                                    } else {
                                        if (i == 2) {
                                            if (tableDataElem.select("span").text().equalsIgnoreCase("Destination")) {
                                                map.put("schDepTime", "DST".trim());

                                                map.put("actDep", "DST");
                                            } else {
                                                String s12_stnDepTime = "";

                                                s12_stnDepTime = tableDataElem.text().replace(tableDataElem.select("small").text(), "");
                                                s12_stnDepTime = s12_stnDepTime.substring(0, s12_stnDepTime.indexOf("/") > 0 ? s12_stnDepTime.indexOf("/") - 1 : s12_stnDepTime.length());

                                                map.put("schDepTime", s12_stnDepTime.trim());

                                                map.put("actDep", tableDataElem.select("span").text().trim());
                                            }
                                        } else {
                                            if (i == 3) {
                                                String pfNo = tableDataElem.text();

                                                if (!pfNo.contains(":")) {
                                                    pfNo = pfNo.trim().isEmpty() ? "-" : pfNo.trim();
                                                } else {
                                                    pfNo = pfNo.substring(pfNo.indexOf(":") + 1, pfNo.length());
                                                    pfNo = pfNo.trim();
                                                }

                                                map.put("pfNo", pfNo);
                                            }
                                        }
                                    }
                                }
                            }

                            stops.add(map);
                        }
                    }
                }
            }

            // The result is always null; the parsed data travels to onPostExecute through stops,
            // currentStationIndex and headerText.
            return null;
        }

        @Override
        @SuppressLint("RestrictedApi")
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);

            // This replaces the whole layout, so serverErrorView, listCard and fab are looked up
            // again below; references taken in onCreate point at views of the old layout.
            setContentView(R.layout.livestatusresult_2);

            //Change Actionbar TextView contents
            setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(trainNumber + ": " + routeName);

            /*
             * When server/website is down
             * For Designating CardViews
             */
            serverErrorView = (TextView) findViewById(R.id.server_error);
            listCard = (CardView) findViewById(R.id.list_card);
            listCard.setVisibility(View.GONE);

            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setVisibility(View.GONE);

            ListView lv = (ListView) findViewById(R.id.livestatus_lv);

            if (stops.size() > 0) {
                BaseAdapter adapter = new ShortLiveStatusAdapter(LiveStatusResult123.this, stops, headerText);
                lv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // currentStationIndex stays 0 when no row was highlighted, so the list then stays
                // at the top.
                lv.smoothScrollToPosition(currentStationIndex);

                serverErrorView.setVisibility(View.GONE);
                listCard.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
            } else {
                // With no parsed stops the error view shows, unless the per-day lists below both
                // hold data.
                serverErrorView.setVisibility(View.VISIBLE);
                listCard.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);

                if ((dayInfos.size() > 0) && (dayStops.size() > 0)) {
                    serverErrorView.setVisibility(View.GONE);
                    // English short month names. "yyy" prints the full year, since
                    // SimpleDateFormat gives the full year for any count other than two. The
                    // result is compared with each trimmed startDate, ignoring case.
                    String todaysDate = new SimpleDateFormat("dd MMM yyy", Locale.ENGLISH).format(new Date()).trim();

                    // With three runs, the oldest (index 2) goes on yesterdayRadio and the newest
                    // (index 0) on tomorrowRadio. The radio whose startDate equals today's date is
                    // checked, with tomorrowRadio as the fallback.
                    if ((dayInfos.size() == 3) && (dayStops.size() == 3)) {
                        yesterdayRadio.setVisibility(View.VISIBLE);
                        todayRadio.setVisibility(View.VISIBLE);
                        tomorrowRadio.setVisibility(View.VISIBLE);

                        yesterdayRadio.setText(dayInfos.get(2).get("startDate").trim());
                        todayRadio.setText(dayInfos.get(1).get("startDate").trim());
                        tomorrowRadio.setText(dayInfos.get(0).get("startDate").trim());

                        // The listener is set before any radio is checked, so the initial
                        // setChecked call below already reaches it.
                        dayRadioGroup.setOnCheckedChangeListener(new DaySelectionListener(this));

                        if (todaysDate.equalsIgnoreCase(dayInfos.get(2).get("startDate").trim())) {
                            yesterdayRadio.setChecked(true);
                        } else if (todaysDate.equalsIgnoreCase(dayInfos.get(1).get("startDate").trim())) {
                            todayRadio.setChecked(true);
                        } else {
                            tomorrowRadio.setChecked(true);
                        }
                    } else if ((dayInfos.size() == 2) && (dayStops.size() == 2)) {
                        yesterdayRadio.setVisibility(View.GONE);
                        todayRadio.setVisibility(View.VISIBLE);
                        tomorrowRadio.setVisibility(View.VISIBLE);

                        todayRadio.setText(dayInfos.get(1).get("startDate"));
                        tomorrowRadio.setText(dayInfos.get(0).get("startDate"));

                        dayRadioGroup.setOnCheckedChangeListener(new DayToggleListener(this));

                        if (todaysDate.equalsIgnoreCase(dayInfos.get(1).get("startDate").trim())) {
                            todayRadio.setChecked(true);
                        } else {
                            tomorrowRadio.setChecked(true);
                        }
                    } else if ((dayInfos.size() == 1) && (dayStops.size() == 1)) {
                        yesterdayRadio.setVisibility(View.GONE);
                        todayRadio.setVisibility(View.GONE);
                        tomorrowRadio.setVisibility(View.VISIBLE);

                        tomorrowRadio.setText(dayInfos.get(0).get("startDate"));

                        dayRadioGroup.setOnCheckedChangeListener(new TomorrowRadioListener(this));

                        tomorrowRadio.setChecked(true);
                    } else {
                        yesterdayRadio.setVisibility(View.GONE);
                        todayRadio.setVisibility(View.GONE);
                        tomorrowRadio.setVisibility(View.GONE);
                    }

                    listCard.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.VISIBLE);

                } else {
                    // The error view stays shown unless retryPending is set and both day lists are
                    // empty; in that case the flag is cleared.
                    if (!(retryPending) || (dayInfos.size() > 0) || (dayStops.size() > 0)) {
                        serverErrorView.setVisibility(View.VISIBLE);
                        listCard.setVisibility(View.GONE);
                    } else {
                        retryPending = false;
                    }

                    fab.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the run at index i of dayInfos and dayStops through LiveStatusAdapter, then scrolls to
     * the first stop whose "isCurStn" is "true", or to the top if none is. An index out of range
     * or a stop without "isCurStn" throws, and the exception is dropped silently.
     */
    public final void renderStops(int i) {

        try {
            ListView lv = (ListView) findViewById(R.id.livestatus_lv);

            BaseAdapter adapter = new LiveStatusAdapter(LiveStatusResult123.this, dayInfos.get(i), dayStops.get(i));
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            int currentStation = 0;

            for (int j = 0; j < dayStops.get(i).size(); j++) {
                if (dayStops.get(i).get(j).get("isCurStn").equalsIgnoreCase("true")) {
                    currentStation = j;
                    break;
                }
            }
            lv.smoothScrollToPosition(currentStation);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissions and grantResults are parallel arrays, so index i in one matches index i in
        // the other.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int resultCodeStatus = grantResults[i];

            // A grant of either storage permission alone is enough to set the flag.
            if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (resultCodeStatus == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted = true;
                }
            }
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                if (resultCodeStatus == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted = true;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
