/*
 * Shows a train's live running status by fetching it in the background and choosing one of three
 * screens from the result. The activity reads a "<description>-<number>" intent extra, checks
 * connectivity, and runs TrainStatusTask. The task either parses a JSON array of up to three run
 * dates into the parallel lists dateInfoList and dayStationLists, scrapes a status page into a
 * single station list, or leaves the data empty so onPostExecute loads a web page whose JavaScript
 * bridge reports back. onPostExecute picks the layout from the useWeb and success flags: day radio
 * buttons for JSON data, a single list for scraped data, or the WebView. Views and results live in
 * public fields, and the listener and adapter classes are all constructed with this activity
 * instance.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;
import app.listeners.HttpHandler;
import app.listeners.LiveStatusAdapter;
import app.listeners.LiveStatusCloseListener;
import app.listeners.LiveStatusDayChangeListener;
import app.listeners.LiveStatusJsonUpdater;
import app.listeners.LiveStatusPageClient;
import app.listeners.LiveStatusRefreshListener;
import app.listeners.LiveStatusRefreshListener3;
import app.listeners.LiveStatusShareListener;
import app.listeners.LiveStatusTodayTomorrowListener;
import app.listeners.LiveStatusTomorrowListener;
import app.listeners.LiveStatusUpdater;
import app.listeners.ShortLiveStatusAdapter;
import app.listeners.WebViewLoader;
import app.train.data.DataAdapter;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and data field is public, and the listener, updater and adapter classes below are all
 * handed this activity instance.
 */
public class LiveStatusResult extends AppCompatActivity {
    public RadioGroup dayRadioGroup;
    public RadioButton yesterdayRadio;
    public RadioButton todayRadio;
    public RadioButton tomorrowRadio;
    public ImageView refreshButton;
    public CardView listCard;
    public Spinner firstSpinner;
    public Spinner secondSpinner;
    public Button submitButton;
    public TextView trainNumberText;
    public TextView trainDescText;
    public TextView journeyStationText;
    public TextView journeyDateText;
    public TextView scheduledArrivalText;
    public TextView actualArrivalText;
    public TextView scheduledDepartureText;
    public TextView expectedDepartureText;
    public TextView arrivalDelayText;
    public TextView departureDelayText;
    public TextView platformText;
    public FloatingActionButton fab;
    public WebView webView;
    public String sourceInfo;
    public String trainNumber;
    public boolean autoRefreshEnabled = true;
    public boolean serverReachable = true;
    public SharedPreferences prefs;
    public int retryCount;
    public TextView serverErrorText;
    public AVLoadingIndicatorView progressBar;
    public boolean permissionsGranted = false;
    /**
     * These two names are the array passed to the permission request, and the same two are checked
     * in onRequestPermissionsResult.
     */
    public String[] requiredPermissions = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    /**
     * Read and reset in onPostExecute: while set, one empty result is passed over without showing
     * the server error text.
     */
    public boolean skipEmptyCheck = false;
    /**
     * Parallel to dateInfoList: entry i holds the station rows for the run whose startDate,
     * departed and curStn are in dateInfoList entry i, in the order the JSON array gave them.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> dayStationLists = new ArrayList();
    public ArrayList<HashMap<String, String>> dateInfoList = new ArrayList();
    /**
     * Holds the "Currently ..." phrase cut from the scraped page header, or "" when the header
     * lacks that phrase or a "(".
     */
    public String currentStatusText;
    /**
     * Index into the web page's dates array of the entry equal to today's date. It stays at its
     * previous value, initially 0, when no date matches.
     */
    public int todayIndex = 0;
    public String lastQuery = "";
    /**
     * Request code passed with requiredPermissions when asking the user for storage access.
     */
    public int permissionRequestCode = 505;
    public String lastResponse = "";
    public String lastMessage = "";

    /**
     * urlString is not read here. The WebView is looked up again, and the loader is posted to the
     * view's queue so it runs on the UI thread with the given appInfo and credential token.
     */
    public static void loadWebView(final LiveStatusResult activity, String urlString, String appInfo, String credentialToken) {
        activity.webView = (WebView)activity.findViewById(R.id.webView);
        activity.webView.post(new WebViewLoader(activity, appInfo, credentialToken));
    }

    public static void requestStoragePermissions(LiveStatusResult activity) {
        ActivityCompat.requestPermissions(activity, activity.requiredPermissions, activity.permissionRequestCode);
    }

    /**
     * Uses the platform network types 0 and 1, mobile and Wi-Fi. A device whose only connection is
     * of another type counts as offline and gets the dialog.
     */
    @SuppressLint("NewApi")
    public void checkNetworkAndFetch() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        boolean hasConnection = false;
        // A null ConnectivityManager leaves hasConnection false, so the dialog is shown instead of
        // a fetch.
        if (cm != null) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(0);
            NetworkInfo wifiInfo = cm.getNetworkInfo(1);
            boolean mobileConnected = mobileInfo != null ? mobileInfo.isConnected() : false;
            boolean wifiConnected = wifiInfo != null ? wifiInfo.isConnected() : false;
            if (mobileConnected || wifiConnected) hasConnection = true;
        }
        if (!hasConnection) {
            // The dialog cannot be cancelled, so the user must pick Yes or No. Each choice is
            // handled by a listener built with this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.msg_connect_internet)).setCancelable(false).setPositiveButton("Yes", new LiveStatusRefreshListener(this)).setNegativeButton("No", new LiveStatusCloseListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            int currentSdk = Build.VERSION.SDK_INT;
            LiveStatusResult.TrainStatusTask trainStatusTask = new LiveStatusResult.TrainStatusTask();
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue. The single empty string argument is ignored by
            // doInBackground.
            trainStatusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }

    }

    public class FirstPageJsBridge {
        public FirstPageJsBridge(LiveStatusResult activity) {
        }

        /**
         * The WebView calls this off the UI thread, so parseResponse parses here and hands UI work
         * to runOnUiThread.
         */
        @JavascriptInterface
        public void parseHTML(String response, String query) {
            System.out.println("JS LOADED :::: response 1 ::= " + response + ", " + query);
            parseResponse(LiveStatusResult.this, response);
        }
    }

    /**
     * Expects an object with a "dates" string array and a "stations" array of objects with stnName
     * and stnCode. Any missing key or malformed JSON is caught and only printed, so no UI update
     * happens.
     */
    public final void parseDatesAndStations(String response) {
        final ArrayList stations = new ArrayList();
        final ArrayList stationCodes = new ArrayList();
        final ArrayList datesList = new ArrayList();

        try {
            JSONObject root = new JSONObject(response);
            final JSONArray datesArray = root.getJSONArray("dates");
            final JSONArray stationsArray = root.getJSONArray("stations");

            int i;
            // Names and codes are added in pairs, so index k in both lists refers to the same
            // station.
            for (i = 0; i < stationsArray.length(); ++i) {
                JSONObject station = stationsArray.getJSONObject(i);
                stations.add(station.getString("stnName"));
                stationCodes.add(station.getString("stnCode"));
            }

            for (i = 0; i < datesArray.length(); ++i) {
                datesList.add(datesArray.getString(i));
                // Today is formatted with English month names, as the page's dates are. When
                // several dates match, the last one sets todayIndex.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                Date now = new Date();
                String todayDate = dateFormat.format(now);
                if (todayDate.equalsIgnoreCase(datesArray.getString(i))) {
                    todayIndex = i;
                }
            }

            // The three lists are filled before they are handed over, and LiveStatusUpdater runs
            // on the UI thread because this method is reached from the JavaScript bridge thread.
            runOnUiThread(new LiveStatusUpdater(this, stations, stationCodes, datesList));
        } catch (JSONException jsonError) {
            jsonError.printStackTrace();
        }

    }

    public static void parseResponse(LiveStatusResult activity, String response) {
        activity.parseDatesAndStations(response);
    }

    /**
     * Results are kept in the task's own fields and in the activity's lists, so a new instance is
     * needed for each fetch. onPreExecute clears the activity lists first.
     */
    public class TrainStatusTask extends AsyncTask<String, String, String> {
        /**
         * Set true only after the scraping fallback, which makes onPostExecute switch to the
         * single-list layout. The JSON path leaves it false to get the per-day radio layout.
         */
        public boolean success = false;
        public final LiveStatusResult outer = LiveStatusResult.this;
        public ArrayList<HashMap<String, String>> stationList = new ArrayList();
        /**
         * Row index among the scraped station rows of the row marked as the current station, used
         * to scroll the list to it.
         */
        public int currentStationIndex;
        /**
         * Chosen in doInBackground from the configured URL and read by onPostExecute to pick the
         * WebView layout.
         */
        public boolean useWeb = false;

        @Override
        protected String doInBackground(String... args) {
            DataAdapter db = new DataAdapter(LiveStatusResult.this);
            // The database is created if needed and then opened, so getStationName below can turn
            // station codes into names.
            db.createDatabase();
            db.open();

            String trainNumber;
            // The preference can swap the endpoint. Any URL without "v1/newlivestatus" sets
            // useWeb, and then this method does no fetching at all and leaves the page to the
            // WebView.
            String url = LiveStatusResult.this.prefs.getString("link_newlivestatus", "https://api.indianrails.in/v1/newlivestatus");

            if (url.contains("v1/newlivestatus")) {
                useWeb = false;
            } else {
                useWeb = true;
            }

            if (!useWeb) {
                try {
                    trainNumber = LiveStatusResult.this.trainNumber;
                    url = url + "?" + "trainNum=" + trainNumber;
                    // A null body returns at once with success false and both lists empty, so
                    // onPostExecute shows the server error text. Skipping this check would throw
                    // in the JSONArray constructor and start the scraping fallback instead.
                    String msg = HttpHandler.fetchString(LiveStatusResult.this, url);

                    if (msg == null)
                    {
                        success = false;
                        db.close();
                        return null;
                    }

                    JSONArray jsonArrays = new JSONArray(msg);

                    for (int i = 0; i < jsonArrays.length(); i++) {
                        // Caps the result at three runs, one for each of the yesterday, today and
                        // tomorrow radio buttons filled in onPostExecute.
                        if (i >= 3) break;

                        JSONObject jsonObject = jsonArrays.getJSONObject(i);
                        ArrayList<HashMap<String, String>> stationList = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> stationMap = new HashMap<String, String>();
                        stationMap.put("startDate", String.valueOf(jsonObject.getString("startDate")));
                        stationMap.put("departed", String.valueOf(jsonObject.getString("departed")));
                        // curStn is trimmed so it can be compared with each trimmed stnCode below.
                        String curStn = String.valueOf(jsonObject.getString("curStn")).trim();
                        stationMap.put("curStn", String.valueOf(curStn));
                        dateInfoList.add(stationMap);
                        JSONArray jsonArrays1 = jsonObject.getJSONArray("stations");
                        int dayCount = -1;
                        for (int j = 0; j < jsonArrays1.length(); j++) {
                            jsonObject = jsonArrays1.getJSONObject(j);
                            HashMap<String, String> stationMap1 = new HashMap<String, String>();
                            String stnCode = String.valueOf(jsonObject.getString("stnCode")).trim();
                            // The station name shown comes from the local database lookup by code,
                            // not from the JSON.
                            stationMap1.put("stnName", db.getStationName(String.valueOf(stnCode)));
                            stationMap1.put("actArr", String.valueOf(jsonObject.getString("actArr")));
                            stationMap1.put("actDep", String.valueOf(jsonObject.getString("actDep")));
                            stationMap1.put("dayCnt", String.valueOf(jsonObject.getString("dayCnt")));
                            stationMap1.put("schArrTime", String.valueOf(jsonObject.getString("schArrTime")));
                            stationMap1.put("schDepTime", String.valueOf(jsonObject.getString("schDepTime")));
                            stationMap1.put("distance", String.valueOf(jsonObject.getString("distance")));
                            stationMap1.put("journeyDate", String.valueOf(jsonObject.getString("journeyDate")));
                            stationMap1.put("pfNo", String.valueOf(jsonObject.getString("pfNo")));

                            // Only the first station of each running day shows the day header
                            if (dayCount != Integer.parseInt(jsonObject.getString("dayCnt").trim())) {
                                stationMap1.put("dayDisplay", "show");
                                dayCount = Integer.parseInt(jsonObject.getString("dayCnt").trim());
                            } else {
                                stationMap1.put("dayDisplay", "hide");
                            }

                            // The match is case-insensitive, and the flag is stored as the string
                            // "true" or "false" because every map value is a String.
                            stationMap1.put("isCurStn", String.valueOf(curStn).equalsIgnoreCase(String.valueOf(stnCode)) ? "true" : "false");

                            stationList.add(stationMap1);
                        }
                        dayStationLists.add(stationList);
                    }
                    // JSON results are shown per day, not as the scraped single list
                    success = false;
                } catch (Exception e) {
                    PrintStream out = System.out;
                    ActivityHelper.printError(e, ActivityHelper.newBuilder("LiveStatus::::: CATCH:: "), out);
                    // The lists are emptied first because the failed parse may have added some
                    // runs, and the scraped rows go into the task's stationList instead.
                    dateInfoList.removeAll(dateInfoList);
                    dayStationLists.removeAll(dayStationLists);
                    // Fall back to scraping the running status page
                    String statusUrl = LiveStatusResult.this.prefs.getString("link_livestatus", "http://runningstatus.in/status/") + LiveStatusResult.this.trainNumber.trim() + "-today";
                    Element doc = null;
                    boolean loaded = false;
                    int attempt = 0;
                    // Up to three attempts, with attempt counting 0, 1 and 2. If all three fail,
                    // doc stays null, the first query below throws, the empty parseError catch
                    // swallows it, and the empty list later shows the server error text.
                    while (!loaded && attempt <= 2) {
                        try {
                            Connection connection = Jsoup.connect(statusUrl);
                            connection.header("Upgrade-Insecure-Requests", "1");
                            connection.header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.84 Safari/537.36");
                            connection.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
                            connection.header("Accept-Encoding", "gzip, deflate");
                            connection.header("Accept-Language", "en-US,en;q=0.9");
                            connection.header("Cookie", "_ga=GA1.2.2116457673.1534145554; _gid=GA1.2.1165980779.1534145561; s[12990]=13-08-2018");
                            // Sets a 15000 ms timeout for each attempt.
                            connection.timeout(15000);
                            doc = connection.get();
                            loaded = true;
                        } catch (Exception connectionError) {
                            ++attempt;
                        }
                    }


                    try {
                        // The station table is the first match of the bordered-table selector. If
                        // there is none, get(0) throws and nothing is parsed.
                        Element table = doc.select("table.table.table-bordered.table-responsive").get(0);
                        currentStatusText = doc.select("div.card-header").text();
                        // The header text has the h1, link and small texts and every "|" removed,
                        // leaving the status phrase.
                        currentStatusText = currentStatusText.replace(doc.select("div.card-header").select("h1").text(), "");
                        currentStatusText = currentStatusText.replace(doc.select("div.card-header").select("a").text(), "");
                        currentStatusText = currentStatusText.replace(doc.select("div.card-header").select("small").text(), "");
                        currentStatusText = currentStatusText.replace("|", "");
                        if (currentStatusText.contains("Currently") && currentStatusText.contains("(")) {
                            // Keeps text from "Currently" to just before the character in front of
                            // the first "(", then trims. For "... Currently at X (late)" this
                            // gives "Currently at X". If "(" comes before "Currently", substring
                            // throws and the rest of the parse is skipped.
                            currentStatusText = currentStatusText.substring(currentStatusText.indexOf("Currently"), currentStatusText.indexOf("(") - 1).trim();
                        } else {
                            currentStatusText = "";
                        }

                        if (table != null) {
                            int count = 0;
                            Iterator<Element> iterator = table.select("tbody tr").iterator();

                            while (iterator.hasNext()) {
                                Element row = iterator.next();
                                // Only rows with an abbr element are counted as stations, so currentStationIndex
                                // and count index the entries added to stationList, not the raw
                                // table rows.
                                if (row.select("abbr").size() > 0) {
                                    try {
                                        Iterator<Element> cells = row.select("td").iterator();
                                        HashMap<String, String> stationMap = new HashMap<String, String>();
                                        int columnIndex = 0;

                                        // A row styled table-success or bg-success marks the
                                        // current station, and its position becomes the scroll
                                        // target currentStationIndex.
                                        if (row.attr("class").equalsIgnoreCase("table-success") || row.attr("class").equalsIgnoreCase("bg-success")) {
                                            stationMap.put("isCurStn", "true");
                                            currentStationIndex = count;
                                            ++count;
                                        } else {
                                            stationMap.put("isCurStn", "false");
                                            ++count;
                                        }

                                        // Cells are read by position: 0 is the station name, 1
                                        // arrival, 2 departure, 3 platform. Any further cells are
                                        // ignored.
                                        for (; cells.hasNext(); ++columnIndex) {
                                            Element td = cells.next();
                                            if (columnIndex == 0) {
                                                stationMap.put("stnName", td.select("abbr").text().trim());
                                            } else if (columnIndex == 1) {
                                                String actualArrival;
                                                if (!td.select("span").text().equalsIgnoreCase("Source")) {
                                                    // The small text is removed and the part before "/"
                                                    // is kept, minus the character just before it. A
                                                    // cell with no "/" throws in substring, and the
                                                    // rowError catch drops only that row.
                                                    String cellText = td.text().replace(td.select("small").text(), "");
                                                    stationMap.put("schArrTime", cellText.substring(0, cellText.indexOf("/") - 1).trim());
                                                    actualArrival = td.select("span").text().trim();
                                                } else {
                                                    // A "Source" badge means the station has no arrival,
                                                    // so both arrival fields get the marker SRC.
                                                    stationMap.put("schArrTime", "SRC".trim());
                                                    actualArrival = "SRC";
                                                }

                                                stationMap.put("actArr", actualArrival);
                                            } else if (columnIndex == 2) {
                                                String actualDeparture;
                                                if (!td.select("span").text().equalsIgnoreCase("Destination")) {
                                                    String cellText = td.text().replace(td.select("small").text(), "");
                                                    stationMap.put("schDepTime", cellText.substring(0, cellText.indexOf("/") - 1).trim());
                                                    actualDeparture = td.select("span").text().trim();
                                                } else {
                                                    // A "Destination" badge means no departure, so both
                                                    // departure fields get DST.
                                                    stationMap.put("schDepTime", "DST".trim());
                                                    actualDeparture = "DST";
                                                }

                                                stationMap.put("actDep", actualDeparture);
                                            } else if (columnIndex == 3) {
                                                String pf_number = td.text();
                                                // For a cell like "PF: 3" the text after the first
                                                // ":" gives "3". A blank cell becomes "-" and any
                                                // other text is trimmed as it is.
                                                if (pf_number.contains(":")) {
                                                    pf_number = pf_number.substring(pf_number.indexOf(":") + 1, pf_number.length());
                                                    pf_number = pf_number.trim();
                                                } else if (pf_number.trim().isEmpty()) {
                                                    pf_number = "-";
                                                } else {
                                                    pf_number = pf_number.trim();
                                                }

                                                stationMap.put("pfNo", pf_number);
                                            }
                                        }

                                        stationList.add(stationMap);
                                    } catch (Exception rowError) {
                                        System.out.println("data::::::::::::= Exception:: " + rowError.getMessage());
                                    }
                                }
                            }
                        }
                    } catch (Exception parseError) {
                    }

                    // Set even when nothing could be scraped. onPostExecute then picks the
                    // single-list layout and shows the error text when stationList is empty.
                    success = true;
                }
            }

            db.close();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The WebView branch replaces the layout, so every view field used later is looked up
            // again from livestatusresult_3.
            if (useWeb) {
                progressBar.setVisibility(View.GONE);
                setContentView(R.layout.livestatusresult_3);
                progressBar = (AVLoadingIndicatorView)findViewById(R.id.progressBar1);
                progressBar.setVisibility(View.VISIBLE);
                Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(trainNumber + ": " + sourceInfo);
                firstSpinner = ((Spinner)findViewById(R.id.s1));
                secondSpinner = ((Spinner)findViewById(R.id.s2));
                trainNumberText = ((TextView)findViewById(R.id.trainNumber));
                trainDescText = ((TextView)findViewById(R.id.trainDesc));
                journeyStationText = ((TextView)findViewById(R.id.Journey_Station));
                journeyDateText = ((TextView)findViewById(R.id.Journey_Date));
                scheduledArrivalText = ((TextView)findViewById(R.id.Scheduled_Arrival));
                actualArrivalText = ((TextView)findViewById(R.id.Actual_Arrival));
                scheduledDepartureText = ((TextView)findViewById(R.id.Scheduled_Departure));
                expectedDepartureText = ((TextView)findViewById(R.id.Expected_Departure));
                arrivalDelayText = ((TextView)findViewById(R.id.delay_arrival));
                departureDelayText = ((TextView)findViewById(R.id.delay_departure));
                platformText = ((TextView)findViewById(R.id.Exp_Platform_No));
                submitButton = ((Button)findViewById(R.id.submit));
                webView = (WebView)findViewById(R.id.webView);
                // JavaScript and DOM storage are on, and the bridge is added before loadUrl so the
                // loaded page can call parseHTML through the name "Android".
                webView.setWebViewClient(new LiveStatusPageClient(this));
                webView.setInitialScale(200);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                LiveStatusResult.FirstPageJsBridge jsBridge = new LiveStatusResult.FirstPageJsBridge(LiveStatusResult.this);
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setScrollbarFadingEnabled(false);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setDomStorageEnabled(true);
                webView.addJavascriptInterface(jsBridge, "Android");
                webView.loadUrl(prefs.getString("link_mntes", "https://enquiry.indianrail.gov.in/mntes/"));
            } else {
                try {
                    if (this.success) {
                        progressBar.setVisibility(View.GONE);
                        // Switching to livestatusresult_2 invalidates the earlier view references,
                        // so serverErrorText, listCard and fab are bound again before use.
                        setContentView(R.layout.livestatusresult_2);
                        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                        setSupportActionBar(toolbar);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle(trainNumber + ": " + sourceInfo);
                        serverErrorText = ((TextView) findViewById(R.id.server_error));
                        listCard = ((CardView) findViewById(R.id.list_card));
                        listCard.setVisibility(View.GONE);
                        fab = (FloatingActionButton) findViewById(R.id.fab);
                        fab.setVisibility(View.GONE);
                        ListView trainRunningStatusLv = (ListView) findViewById(R.id.livestatus_lv);
                        if (stationList.size() > 0) {
                            BaseAdapter scheduleAdapter = new ShortLiveStatusAdapter(LiveStatusResult.this, stationList, currentStatusText);
                            trainRunningStatusLv.setAdapter(scheduleAdapter);
                            scheduleAdapter.notifyDataSetChanged();
                            // currentStationIndex is the index of the highlighted current station, or 0 if no row
                            // had the success style.
                            trainRunningStatusLv.smoothScrollToPosition(currentStationIndex);
                            serverErrorText.setVisibility(View.GONE);
                            listCard.setVisibility(View.VISIBLE);
                        } else {
                            serverErrorText.setVisibility(View.VISIBLE);
                            listCard.setVisibility(View.GONE);
                        }

                        fab.setVisibility(View.GONE);
                    }
                    else
                    {

                        // Both lists are filled together, one entry per run, so normally they are
                        // either both empty or the same size.
                        if (dateInfoList.size() > 0 && dayStationLists.size() > 0) {
                            serverErrorText.setVisibility(View.GONE);
                            // "yyy" prints the full year, so today looks like "05 Jan 2024" and is
                            // compared with each run's trimmed startDate, ignoring case.
                            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyy", Locale.ENGLISH);
                            Date date = new Date();

                            String todayDate = df.format(date).trim();
                            // Index 2 goes to yesterday, 1 to today and 0 to tomorrow, so the
                            // radios follow the reverse of the JSON order. The listener is
                            // attached before setChecked, so the checked button reaches it.
                            if (dateInfoList.size() == 3 && dayStationLists.size() == 3) {
                                yesterdayRadio.setVisibility(View.VISIBLE);
                                todayRadio.setVisibility(View.VISIBLE);
                                tomorrowRadio.setVisibility(View.VISIBLE);
                                yesterdayRadio.setText(dateInfoList.get(2).get("startDate").trim());
                                todayRadio.setText(dateInfoList.get(1).get("startDate").trim());
                                tomorrowRadio.setText(dateInfoList.get(0).get("startDate").trim());
                                getDayRadioGroup(LiveStatusResult.this).setOnCheckedChangeListener(new LiveStatusDayChangeListener(this));
                                if (todayDate.equalsIgnoreCase(dateInfoList.get(2).get("startDate").trim())) {
                                    yesterdayRadio.setChecked(true);
                                } else if (todayDate.equalsIgnoreCase(dateInfoList.get(1).get("startDate").trim())) {
                                    todayRadio.setChecked(true);
                                } else {
                                    tomorrowRadio.setChecked(true);
                                }
                            } else if (dateInfoList.size() == 2 && dayStationLists.size() == 2) {
                                yesterdayRadio.setVisibility(View.GONE);
                                todayRadio.setVisibility(View.VISIBLE);
                                tomorrowRadio.setVisibility(View.VISIBLE);
                                todayRadio.setText(LiveStatusResult.this.dateInfoList.get(1).get("startDate"));
                                tomorrowRadio.setText(LiveStatusResult.this.dateInfoList.get(0).get("startDate"));
                                getDayRadioGroup(LiveStatusResult.this).setOnCheckedChangeListener(new LiveStatusTodayTomorrowListener(this));
                                if (todayDate.equalsIgnoreCase(LiveStatusResult.this.dateInfoList.get(1).get("startDate").trim())) {
                                    todayRadio.setChecked(true);
                                } else {
                                    tomorrowRadio.setChecked(true);
                                }
                            } else if (dateInfoList.size() == 1 && dayStationLists.size() == 1) {
                                yesterdayRadio.setVisibility(View.GONE);
                                todayRadio.setVisibility(View.GONE);
                                tomorrowRadio.setVisibility(View.VISIBLE);
                                tomorrowRadio.setText(dateInfoList.get(0).get("startDate"));
                                getDayRadioGroup(LiveStatusResult.this).setOnCheckedChangeListener(new LiveStatusTomorrowListener(this));
                                tomorrowRadio.setChecked(true);
                            } else {
                                yesterdayRadio.setVisibility(View.GONE);
                                todayRadio.setVisibility(View.GONE);
                                tomorrowRadio.setVisibility(View.GONE);
                            }

                            listCard.setVisibility(View.VISIBLE);
                            fab.setVisibility(View.VISIBLE);
                        } else {
                            // Both lists are empty here. With skipEmptyCheck set, the flag is
                            // cleared and the views are left as they are. Otherwise the error text
                            // is shown.
                            if (skipEmptyCheck && dateInfoList.size() <= 0 && dayStationLists.size() <= 0) {
                                skipEmptyCheck = false;
                            } else {
                                serverErrorText.setVisibility(View.VISIBLE);
                                listCard.setVisibility(View.GONE);
                            }

                            fab.setVisibility(View.GONE);
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before every run stops a refresh from adding runs after the old ones, which
            // would shift the day indices.
            dateInfoList.removeAll(dateInfoList);
            dayStationLists.removeAll(dayStationLists);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public LiveStatusResult() {
        String[] dayLabels = new String[] { "Today", "Yesterday", "Tomorrow" };
        new ArrayList<>();
    }

    /**
     * Static accessor used with an explicit activity argument, here for the day radio group.
     */
    public static RadioGroup getDayRadioGroup(final LiveStatusResult activity) {
        return activity.dayRadioGroup;
    }

    public static void showStationList(final LiveStatusResult activity, int index) {
        activity.showDayStations(index);
    }

    /**
     * index selects matching entries in dateInfoList and dayStationLists. An index out of range,
     * or a row without isCurStn, throws and is ignored, so the list stays as it was.
     */
    public final void showDayStations(int index) {
        try {
            ListView listView = (ListView) findViewById(R.id.livestatus_lv);
            BaseAdapter scheduleAdapter = new LiveStatusAdapter(this, dateInfoList.get(index), dayStationLists.get(index));
            listView.setAdapter(scheduleAdapter);
            scheduleAdapter.notifyDataSetChanged();
            int currentStationIndex = 0;
            // The scroll target is the first row flagged as the current station, or row 0 when
            // none is flagged.
            for (int i = 0; i < dayStationLists.get(index).size(); ++i) {
                if (dayStationLists.get(index).get(i).get("isCurStn").equalsIgnoreCase("true")) {
                    currentStationIndex = i;
                    break;
                }
            }
            listView.smoothScrollToPosition(currentStationIndex);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livestatusresult);
        String dbcon;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }

            // The extra must be non-null and contain a "-". For "Some Express-12345" the number is
            // "12345", taken after the last "-", and the description is "Some Express".
            sourceInfo = getIntent().getStringExtra("src");
            dbcon = sourceInfo;
            // The extra has the form "<description>-<train number>"
            trainNumber = dbcon.substring(dbcon.lastIndexOf("-") + 1, dbcon.length()).trim();
            sourceInfo = dbcon.substring(0, dbcon.lastIndexOf("-")).trim();
            System.out.println("bndobndlkbnsdlbsdln:: " + sourceInfo);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(trainNumber + ": " + sourceInfo);
            listCard = ((CardView) findViewById(R.id.list_card));
            listCard.setVisibility(View.GONE);

            progressBar = (AVLoadingIndicatorView) this.findViewById(R.id.progressBar1);
            serverErrorText = (TextView) this.findViewById(R.id.server_error);
            // prefs has to be set before checkNetworkAndFetch, because the background task reads
            // the endpoint from it.
            prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
            dayRadioGroup = (RadioGroup) this.findViewById(R.id.radioGroup1);
            yesterdayRadio = (RadioButton) this.findViewById(R.id.radioYesterday);
            todayRadio = (RadioButton) this.findViewById(R.id.radioToday);
            tomorrowRadio = (RadioButton) this.findViewById(R.id.radioTomorrow);
            refreshButton = (ImageView) this.findViewById(R.id.refresh);
            // The progress bar, radios, list card and fab are all bound before the fetch starts,
            // because onPreExecute and onPostExecute use them.
            refreshButton.setOnClickListener(new LiveStatusRefreshListener3(this));
            fab = (FloatingActionButton) this.findViewById(R.id.fab);
            fab.setVisibility(View.GONE);
            fab.setOnClickListener(new LiveStatusShareListener(this));
            // Started last, after every view the task touches has been looked up.
            checkNetworkAndFetch();
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);

        // Either storage permission being
        // granted sets the flag, and nothing here sets it back to false.
        for (int i = 0; i < perms.length; ++i) {
            String permission = perms[i];
            int grantResult = grantResults[i];
            if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResult == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = true;
            }

            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") && grantResult == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = true;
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

    /**
     * A second bridge for a later page. Its parseHTML hands the raw response and the bridge itself
     * to LiveStatusJsonUpdater.
     */
    public class SecondPageJsBridge {
        public final LiveStatusResult owner = LiveStatusResult.this;
        public SecondPageJsBridge(LiveStatusResult activity) {
        }

        @JavascriptInterface
        public void parseHTML(String response, String query) {
            System.out.println("JS LOADED :::: response 2 ::= " + response + ", " + query);
            // The updater is posted with runOnUiThread because JavaScript bridge calls arrive off
            // the UI thread.
            runOnUiThread(new LiveStatusJsonUpdater(this, response));
        }
    }
}
