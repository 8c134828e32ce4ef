/*
 * Shows today's cancelled trains in a list. On view creation it checks for a mobile or Wi-Fi
 * connection, then a background task posts a form to a URL read from shared preferences. The task
 * parses the first matching bordered table with Jsoup and fills the fragment's train list and
 * title. The fragment's fields are shared state: the task writes them on a background thread and
 * the UI thread reads them once the task ends. The adapter turns each train into a row whose route
 * area opens the route screen, and with no connection a dialog offers Yes to retry the check or
 * No.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CancelledTrainsFragment extends android.support.v4.app.Fragment {
    /**
     * Sent as both date fields of the request. onCreateView sets it with the pattern dd-MMM-yyyy.
     */
    public String currentDate;
    /**
     * destination, source, startTime and trainNo are scratch values for the row being parsed.
     * After parsing ends they hold the last row's values.
     */
    public String destination;
    public ListView listView;
    public AVLoadingIndicatorView progressBar;
    public SharedPreferences preferences;
    public String source;
    public String startTime;
    public String pageTitle;
    /**
     * Parsed rows, each a map keyed trainno, source, destination and starttime. onCreateView
     * creates it empty and the task only appends to it; nothing in this class clears it.
     */
    public List<HashMap<String, String>> trains;
    public String trainNo;
    /**
     * getView overwrites this with the route area of the latest row it builds, so it refers to one
     * row at a time.
     */
    public LinearLayout routeLayout;
    public TextView titleView;

    /**
     * Loads and parses the page off the UI thread. failed records a null response or any
     * exception, so onPostExecute shows the error dialog instead of the list. It returns no result
     * and passes data through the fragment's fields.
     */
    class CancelledTrainsLoadTask extends AsyncTask<String, Void, String> {
        public final CancelledTrainsFragment fragment = CancelledTrainsFragment.this;
        public boolean failed = false;

        public CancelledTrainsLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, showing the loading indicator before the request starts.
            CancelledTrainsFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... args) {
            try {
                // The endpoint comes from the link_cancelled preference. If that preference is
                // missing, the empty default is passed on as-is.
                String url = CancelledTrainsFragment.this.preferences.getString("link_cancelled", "");
                HashMap<String, String> params = new HashMap();
                // Form fields: both type fields are EC and both date fields carry currentDate.
                params.put("cancelType", "EC");
                params.put("excpDate", CancelledTrainsFragment.this.currentDate);
                params.put("excpDateType", CancelledTrainsFragment.this.currentDate);
                params.put("excpType", "EC");
                // A null result from postForm marks the load as failed.
                String html = HttpHandler.postForm(CancelledTrainsFragment.this.getActivity(), url, params);
                if (html != null) {
                    // Only the first table carrying all three classes is read. If there is none,
                    // get(0) throws and the catch marks the load as failed.
                    Iterator<Element> trs = Jsoup.parse(html).select("table.table-bordered.table-condensed.table-striped").get(0).select("tr").iterator();
                    int i = 0;
                    // row 0 holds the page title, row 1 is skipped, the rest are trains
                    while (trs.hasNext()) {
                        Element tr = trs.next();
                        Iterator<Element> tds = tr.select("td").iterator();
                        if (i != 0) {
                            if (i != 1) {
                                HashMap<String, String> train = new HashMap();
                                // Cell index: cell 0 holds the number, name and route, cell 2 the
                                // start time, and cell 1 and any later cells are ignored.
                                int td = 0;
                                CancelledTrainsFragment.this.trainNo = "";
                                CancelledTrainsFragment.this.source = "";
                                CancelledTrainsFragment.this.destination = "";
                                CancelledTrainsFragment.this.startTime = "";
                                while (tds.hasNext()) {
                                    Element jElement1 = tds.next();
                                    if (td == 0) {
                                        // A span of 12951 and a link reading Express give "12951
                                        // (Express)". RouteClickListener4 later splits this text
                                        // at its first space.
                                        CancelledTrainsFragment.this.trainNo = jElement1.select("span").get(0).text() + " (" + jElement1.select("a").get(0).text() + ")";
                                        // The third font element holds the route, and "A-B" gives
                                        // source A. The text splits at every hyphen, so "A-B-C"
                                        // keeps only A and B. A missing span, link or font throws
                                        // and fails the whole load.
                                        String[] stations = jElement1.select("font").get(2).text().split("-");
                                        CancelledTrainsFragment.this.source = stations[0];
                                        // A route with no "-" leaves the destination empty.
                                        CancelledTrainsFragment.this.destination = stations.length > 1 ? stations[1] : "";
                                    } else if (td != 1) {
                                        if (td == 2) {
                                            CancelledTrainsFragment.this.startTime = jElement1.text();
                                        }
                                    }
                                    td++;
                                }
                                // Values are kept in fragment fields, reset per row, so a row
                                // missing a cell leaves those values empty.
                                train.put("trainno", CancelledTrainsFragment.this.trainNo);
                                train.put("source", CancelledTrainsFragment.this.source);
                                train.put("destination", CancelledTrainsFragment.this.destination);
                                train.put("starttime", CancelledTrainsFragment.this.startTime);
                                CancelledTrainsFragment.this.trains.add(train);
                            }
                        } else {
                            // The whole text of row 0 becomes the title shown above the list.
                            CancelledTrainsFragment.this.pageTitle = tr.text();
                        }
                        i++;
                    }
                } else {
                    this.failed = true;
                }
            } catch (Exception e) {
                this.failed = true;
            }
            // No value is returned; the results travel through the fragment's fields and failed.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any exception while updating the UI is swallowed, which leaves the screen with
            // neither list nor dialog.
            try {
                // The indicator is hidden in both outcomes.
                CancelledTrainsFragment.this.progressBar.setVisibility(View.GONE);
                if (this.failed) {
                    // Cancel goes to DialogFinishClickListener and Retry to ConfirmClickListener,
                    // each given this task.
                    new AlertDialog.Builder(CancelledTrainsFragment.this.getActivity()).setTitle(CancelledTrainsFragment.this.getResources().getString(lanrotra.livetrainstatus.R.string.server_error)).setMessage(CancelledTrainsFragment.this.getResources().getString(lanrotra.livetrainstatus.R.string.msg_server_error)).setIcon(lanrotra.livetrainstatus.R.drawable.alert_logo).setNegativeButton("Cancel", new DialogFinishClickListener(this)).setPositiveButton("Retry", new ConfirmClickListener(this)).create().show();
                } else {
                    CancelledTrainsFragment.this.titleView.setText(CancelledTrainsFragment.this.pageTitle);
                    // The adapter gets the application context and the same trains list object,
                    // not a copy.
                    CancelledTrainsFragment.this.listView.setAdapter(new CancelledTrainsAdapter(CancelledTrainsFragment.this.getActivity().getApplicationContext(), CancelledTrainsFragment.this.trains));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies the progressBar1, title and list views looked up below.
        View view = (ViewGroup) inflater.inflate(lanrotra.livetrainstatus.R.layout.list_without_toolbar, container, false);
        // Fixed to the device date at view creation, with English month names.
        this.currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        this.progressBar = (AVLoadingIndicatorView) view.findViewById(lanrotra.livetrainstatus.R.id.progressBar1);
        this.titleView = (TextView) view.findViewById(lanrotra.livetrainstatus.R.id.title);
        this.listView = (ListView) view.findViewById(lanrotra.livetrainstatus.R.id.list);
        // This is the same private preference file the adapter opens.
        this.preferences = getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        this.trains = new ArrayList();
        // The load starts on every view creation, with trains newly emptied just above.
        checkConnectionAndLoad();
        return view;
    }

    @SuppressLint({"NewApi"})
    public void checkConnectionAndLoad() {
        boolean wifiConnected = false;
        Context context = getActivity();
        boolean connected = false;
        if (context != null) {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService("connectivity");
            if (conMgr != null) {
                // Types 0 and 1 are ConnectivityManager's mobile and Wi-Fi constants. Either
                // result may be null, which then counts as not connected.
                NetworkInfo mobileNetwork = conMgr.getNetworkInfo(0);
                NetworkInfo wifiNetwork = conMgr.getNetworkInfo(1);
                boolean mobileConnected = false;
                if (mobileNetwork != null) {
                    mobileConnected = mobileNetwork.isConnected();
                }
                if (wifiNetwork != null) {
                    wifiConnected = wifiNetwork.isConnected();
                }
                if (mobileConnected || wifiConnected) {
                    connected = true;
                }
            }
        }
        if (connected) {
            // The thread pool executor lets this load run alongside other AsyncTasks. The single
            // empty string argument is ignored by doInBackground.
            new CancelledTrainsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            // The dialog can't be cancelled, so the user must pick Yes, which runs this check
            // again, or No.
            alert.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new NetworkRetryListener(this)).setNegativeButton("No", new DialogFinishListener(this));
            alert.create().show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns each train map into a cancelled_row view, identified only by its list position.
     */
    public class CancelledTrainsAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public SharedPreferences preferences;

        public List<HashMap<String, String>> trains;

        public CancelledTrainsAdapter(Context context, List<HashMap<String, String>> trains) {
            // If setup throws, the trace is printed and the fields not yet assigned stay null.
            try {
                this.trains = trains;
                this.context = context;
                this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                // RouteClickListener4 writes the selected train into these preferences.
                this.preferences = this.context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // the fragment that owns this adapter, for listeners on its rows
        public CancelledTrainsFragment getFragment() {
            return CancelledTrainsFragment.this;
        }

        @Override
        public int getCount() {
            return this.trains.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the map, so code needing row data reads
            // trains directly.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Inflates a row only when there is no recycled view. A recycled row keeps its
            // children and is just filled again.
            if (convertView == null) {
                try {
                    rowView = this.inflater.inflate(lanrotra.livetrainstatus.R.layout.cancelled_row, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TextView trainTxt = (TextView) rowView.findViewById(lanrotra.livetrainstatus.R.id.trainNumber);
            TextView sourceTxt = (TextView) rowView.findViewById(lanrotra.livetrainstatus.R.id.Source);
            TextView destinationTxt = (TextView) rowView.findViewById(lanrotra.livetrainstatus.R.id.Destination);
            TextView starttimeTxt = (TextView) rowView.findViewById(lanrotra.livetrainstatus.R.id.starttime);
            CancelledTrainsFragment.this.routeLayout = (LinearLayout) rowView.findViewById(lanrotra.livetrainstatus.R.id.route);
            // A new listener on each bind captures this row's position, so a recycled row opens
            // the train it now shows.
            CancelledTrainsFragment.this.routeLayout.setOnClickListener(new RouteClickListener4(this, position));
            trainTxt.setText(trains.get(position).get("trainno"));
            sourceTxt.setText(trains.get(position).get("source"));
            destinationTxt.setText(trains.get(position).get("destination"));
            starttimeTxt.setText(trains.get(position).get("starttime"));
            return rowView;
        }
    }
}
