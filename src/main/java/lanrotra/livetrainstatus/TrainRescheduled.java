/*
 * Shows a list of rescheduled trains loaded from a link kept in shared preferences. onCreate binds
 * the views and calls checkNetworkAndLoad, which either asks the user to connect or starts
 * RescheduleTask. The task posts an empty form to the stored link off the main thread and walks
 * the rows of the first matching table into the activity's title and trainRows fields.
 * onPostExecute then hides the progress indicator and shows either a retry dialog or the list
 * through RescheduleAdapter. The task and the adapter read and write the outer activity's fields
 * directly, so trainRows must exist before the task starts.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import org.jsoup.nodes.Element;

import app.listeners.RescheduledCloseListener;
import app.listeners.RescheduledDialogListener;
import app.listeners.RouteClickListener2;
import app.listeners.RescheduledRetryListener;
import app.listeners.RescheduledCloseListener2;
import app.listeners.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainRescheduled extends AppCompatActivity {

    /**
     * Scratch values for the row being parsed, plus the heading text. They are written on the
     * background thread and copied into each row map, and onPostExecute reads title.
     */
    public String trainNumber,source,destination,startDate,rescheduleDate,delay,title;

    public TextView titleView;

    /**
     * Holds the route layout of whichever row getView bound last; each getView call overwrites it
     * before attaching the click listener.
     */
    public LinearLayout routeLayout;

    public SharedPreferences preferences;

    /**
     * One map per parsed table row, with keys trainno, source, destination, startdate, reschdate
     * and delay. It is created in onCreate, filled by RescheduleTask and shared by reference with
     * RescheduleAdapter.
     */
    public List<HashMap<String, String>> trainRows;
    public ListView listView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public AVLoadingIndicatorView progressBar;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview);

        // The status bar colour calls exist from API 21 on, so older versions skip this block.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this,R.color.primary_dark));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.train_rescheduled1));
        progressBar = (AVLoadingIndicatorView)findViewById(R.id.progressBar1);
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list);
        // This is the same preference file the adapter opens, and the task reads its
        // link_reshedule entry.
        preferences = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        // Must be created before checkNetworkAndLoad runs, because the task adds rows to this
        // list.
        trainRows = new ArrayList<HashMap<String, String>>();
        checkNetworkAndLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NewApi")
    public void checkNetworkAndLoad() {
        // Online means that either the Wi-Fi or the mobile network reports connected. A missing
        // ConnectivityManager, or a null NetworkInfo for either type, counts as not connected.
        boolean isOnline = false;
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo mobile = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo wifi = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean wifiAvailable = false;
            boolean mobileAvailable = false;
            if (wifi != null)
                wifiAvailable = wifi.isConnected();
            if (mobile != null)
                mobileAvailable = mobile.isConnected();
            if (wifiAvailable || mobileAvailable)
                isOnline = true;
        }
        // setCancelable(false) means back or an outside touch can't dismiss the dialog, so the
        // user must pick a button. Each button hands control to RescheduledDialogListener or
        // RescheduledCloseListener with this activity.
        if (isOnline == false) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    this);

            // set dialog message
            alertDialogBuilder
                    .setMessage(
                            "Unable to reach network\n\nplease connect your device to internet?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",new RescheduledDialogListener(TrainRescheduled.this))
                    .setNegativeButton("No",new RescheduledCloseListener(
                            TrainRescheduled.this));

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();

        } else {

            // From Honeycomb on, plain execute runs tasks one at a time, so the thread pool
            // executor lets this task run beside others. doInBackground never reads the empty
            // string argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new RescheduleTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            else
                new RescheduleTask().execute("");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public class RescheduleTask extends AsyncTask<String, Void, String> {
        public final TrainRescheduled outer = TrainRescheduled.this;
        /**
         * Set on the background thread when the response is null or parsing throws. onPostExecute
         * reads it to choose between the error dialog and the list.
         */
        public boolean hasError = false;

        /**
         * Background task to fetch the rescheduled trains list
         */
        @Override
        public String doInBackground(String... arg0) {

            try {
                // An absent key gives an empty link. Whatever postForm then does, a null response
                // or a thrown exception both end in hasError.
                String cancelledUrl = preferences.getString("link_reshedule", "");
                // fetching the page HTML
                String response = HttpHandler.postForm(TrainRescheduled.this, cancelledUrl, new HashMap<String,String>());


                if (response != null) {

                    // get(0) throws when the table query returns nothing, and the catch below
                    // turns that into hasError.
                    Element table = org.jsoup.Jsoup.parse(response).select("table.table-bordered.table-condensed.table-striped").get(0);

                    List<Element> rows = table.select("tr");
                    // cart counts rows: row 0 supplies the heading text, row 1 is skipped, and
                    // every later row becomes one map in trainRows. For example, a table with five
                    // rows gives the title plus three list entries.
                    int cart = 0;
                    for (Element row : rows) {
                        List<Element> columns = row.select("td");

                        if(cart==0)
                        {
                            title = row.text();
                        }
                        else if(cart==1)
                        {

                        }
                        else {
                            HashMap<String, String> problem = new HashMap<String, String>();
                            int col = 0;
                            trainNumber = source = destination = startDate = rescheduleDate = delay = null;
                            // col indexes cells from left to right. Cell 0 gives the train number
                            // and both endpoints, cell 1 is ignored, and cells 2, 3 and 4 give the
                            // start date, rescheduled date and delay.
                            for (Element column : columns) {


                                if (col == 0) {
                                    // The train number is the first span's text followed by the
                                    // first link's text in parentheses, so span 12345 and link
                                    // text NAME give "12345 (NAME)".
                                    trainNumber = column.select("span").get(0).text() + " (" + column.select("a").get(0).text() + ")";
                                    String sd = column.select("font").get(0).text();
                                    // The font text is split on '-' into source and destination.
                                    // "A-B-C" keeps A and B and drops C, while text with no dash
                                    // leaves the destination empty.
                                    String[] st = sd.split("-");
                                    source = st[0];
                                    destination = st.length > 1 ? st[1] : "";
                                } else if (col == 1) {

                                } else if (col == 2) {
                                    startDate = column.text();
                                } else if (col == 3) {
                                    rescheduleDate = column.text();
                                } else if (col == 4) {
                                    delay = column.text();
                                }
                                col++;
                            }
                            problem.put("trainno", trainNumber);
                            problem.put("source", source);
                            problem.put("destination", destination);
                            problem.put("startdate", startDate);
                            problem.put("reschdate", rescheduleDate);
                            problem.put("delay", delay);

                            // trainRows is written here off the main thread. The adapter only
                            // reads it after onPostExecute.
                            trainRows.add(problem);
                        }
                        cart++;
                    }
                }
                else
                {
                    hasError = true;
                }

            } catch (Exception e) {
                hasError = true;
            }

            // Results travel through fields rather than the return value, so null is returned on
            // every path.
            return null;
        }

        /**
         * After completing background task
         **/
        @SuppressLint("JavascriptInterface")
        @Override
        public void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {


                // The indicator is hidden on both the success path and the error path.
                progressBar.setVisibility(View.GONE);

                if(hasError)
                {
                    // The dialog is built on the activity, while the Cancel and Retry listeners
                    // receive this task.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TrainRescheduled.this);

                    // Setting Dialog Title
                    alertDialog.setTitle(getResources().getString(R.string.server_error));

                    // Setting Dialog Message
                    alertDialog.setMessage(getResources().getString(R.string.msg_server_error));

                    // Setting Icon to Dialog
                    alertDialog.setIcon(R.drawable.alert_logo);

                    // Setting Negative "Cancel" Button
                    alertDialog.setNegativeButton("Cancel", new RescheduledCloseListener2(
                            this));
                    // Setting Positive "Retry" Button
                    alertDialog.setPositiveButton("Retry", new RescheduledRetryListener(
                            this));

                    // Showing Alert Message
                    alertDialog.create().show();
                }
                else {

                    titleView.setText(title);

                    // The adapter holds the same trainRows list object, not a copy.
                    RescheduleAdapter adapter = new RescheduleAdapter(TrainRescheduled.this,
                            trainRows);
                    listView.setAdapter(adapter);
                }

            } catch (Exception e) {

            }


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the indicator stays visible for
            // the whole fetch.
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds trainRows entries to reschuduled_row views, reusing the recycled view when the
     * ListView passes one in.
     */
    public class RescheduleAdapter extends BaseAdapter {
        public final TrainRescheduled activity = TrainRescheduled.this;
        public List<HashMap<String, String>> items;
        public Context context;
        public LayoutInflater inflater;
        public SharedPreferences prefs;


        public RescheduleAdapter(Context context,
                                  List<HashMap<String, String>> items) {
            try {
                this.items = items;

                this.context = context;
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus",
                        MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getCount() {
            // The row count follows the list passed in, which is the activity's trainRows.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position; getView reads the row data from
            // items instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Only a null convertView is inflated. A recycled view keeps its children and just has
            // its texts and listener replaced below.
            if (convertView == null) {
                try {
                    convertView = inflater.inflate(R.layout.reschuduled_row, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            TextView train = (TextView) convertView
                    .findViewById(R.id.trainNumber);

            TextView source = (TextView) convertView
                    .findViewById(R.id.Source);

            TextView dest = (TextView) convertView
                    .findViewById(R.id.Destination);

            TextView delay1 = (TextView) convertView
                    .findViewById(R.id.delay);

            TextView redate = (TextView) convertView
                    .findViewById(R.id.reschdate);
            TextView startDate1 = (TextView) convertView
                    .findViewById(R.id.startdate);


            // Each binding sets a new route click listener that carries the current position, so a
            // recycled view never keeps an earlier row's index.
            routeLayout = (LinearLayout)convertView.findViewById(R.id.route);

            routeLayout.setOnClickListener(new RouteClickListener2(this,position));
            train.setText(items.get(position).get("trainno"));
            redate.setText(items.get(position).get("reschdate"));
            source.setText(items.get(position).get("source"));
            dest.setText(items.get(position).get("destination"));
            delay1.setText(items.get(position).get("delay"));
            startDate1.setText(items.get(position).get("startdate"));


            return convertView;
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Both branches finish the activity, so Up always closes this screen and reports
                // the item as handled.
                if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {

                    this.finish();

                }
                else {

                    this.finish();
                }
                return true;
            default:
        }

        // Items other than Up go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
