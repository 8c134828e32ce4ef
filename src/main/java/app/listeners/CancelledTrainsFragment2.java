/*
 * Fetches today's cancelled-train list by posting a form to a URL kept in shared preferences,
 * reads the first matching HTML table with Jsoup and shows one list row per train. onCreateView
 * binds the views, formats the date and creates resultRows, and only then calls checkNetwork,
 * because the fetch reads those fields. checkNetwork either shows a blocking retry dialog or
 * launches FetchCancelledTask. The task's background step fills resultRows and pageTitle, and its
 * post step hides the spinner and attaches CancelledTrainsAdapter, which renders each row map and
 * attaches a click listener to each row.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.jsoup.Jsoup;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lanrotra.livetrainstatus.R;

public class CancelledTrainsFragment2 extends android.support.v4.app.Fragment {

    /**
     * Parsed rows, one map per train with the keys trainno, source, destination, starttime, from
     * and to. It is created in onCreateView and filled by FetchCancelledTask on its worker thread.
     */
    public List<HashMap<String, String>> resultRows;
    public SharedPreferences prefs;
    public AVLoadingIndicatorView progressBar;
    public TextView titletv;
    public ListView routeList;
    /**
     * pageTitle and currentDate are read by the fetch task. The other fields hold values for one
     * table row at a time and are overwritten for each row in doInBackground.
     */
    public String pageTitle, currentDate, trainno, source, startTime, destinationStation, fromStation, toStation;


    @Override
    public void onPause() {
        super.onPause();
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
     * The lint API check is suppressed for executeOnExecutor, which is only reached behind the SDK
     * test below. The device counts as online when either the mobile or the Wi-Fi network reports
     * connected. With no context or no ConnectivityManager, both flags stay false and the offline
     * dialog is shown.
     */
    @SuppressLint("NewApi")
    public void checkNetwork() {
        Context context = getActivity();
        boolean isMobileConn = false, isWifiConn = false;

        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo netInfo1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                isMobileConn = netInfo != null && netInfo.isConnected();
                isWifiConn = netInfo1 != null && netInfo1.isConnected();
            }
        }

        // The dialog cannot be dismissed with back or an outside touch, so the user must either
        // retry or leave the activity.
        if (!isMobileConn && !isWifiConn) {
            //showing the alert if no internet connection
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog
                    .setMessage("Unable to reach network\n\nplease connect your device to internet?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        // Yes re-runs the whole check, so the dialog appears again if the device
                        // is still offline, or the fetch starts once a network is up.
                        public void onClick(DialogInterface dialog, int id) {
                            checkNetwork();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No closes the host activity, not just this fragment.
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } else {
            // From Honeycomb on, AsyncTasks run one at a time by default, so the thread pool
            // executor lets this fetch run alongside other tasks. The empty string argument is
            // never read by doInBackground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new FetchCancelledTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                new FetchCancelledTask().execute("");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {


        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        ViewGroup parentRoot = (ViewGroup) inflater.inflate(
                R.layout.list_without_toolbar, container,
                false);

        // The same formatted date, for example "05-Mar-2024", is sent as both excpDate and
        // excpDateType. The pattern uses English month names whatever the device language.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        currentDate = df.format(new Date());
        System.out.println("Date: " + currentDate);

        progressBar = (AVLoadingIndicatorView) parentRoot.findViewById(R.id.progressBar1);
        titletv = (TextView) parentRoot.findViewById(R.id.title);
        routeList = (ListView) parentRoot.findViewById(R.id.list);
        // These preferences supply the form URL that doInBackground reads.
        prefs = getActivity().getSharedPreferences(
                "lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        // The list must exist before checkNetwork runs, because the task captures this reference
        // when it is constructed.
        resultRows = new ArrayList<HashMap<String, String>>();
        // This starts the connectivity check and, if online, the fetch, so the view is returned
        // while loading is still in progress.
        checkNetwork();

        return parentRoot;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker.
     * The String result is always null, so success is signalled only through failed.
     */
    private class FetchCancelledTask extends AsyncTask<String, Void, String> {
        /**
         * Set when the response is null or when any exception occurs during posting or parsing.
         * onPostExecute then leaves the title and the list untouched.
         */
        public boolean failed = false;
        /**
         * This is the same list object as resultRows, so rows added here are also visible through
         * the fragment field.
         */
        private final List<HashMap<String, String>> rows = resultRows;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public String doInBackground(String... params) {

            try {
                // The target URL is read from the preference key link_partially.
                String restUrl = prefs.getString(
                        "link_partially", "");
                // Preparing post params
                HashMap<String, String> parames = new HashMap<>();
                // cancelType and excpType are both sent as EPC, and both date fields carry
                // currentDate.
                parames.put("cancelType", "EPC");
                parames.put("excpDate", currentDate);
                parames.put("excpDateType", currentDate);
                parames.put("excpType", "EPC");
                // postForm receives the activity and the parameter map. A null result is treated
                // as a failure below.
                String response = HttpHandler.postForm(getActivity(), restUrl, parames);


                if (response != null) {
                    // Only the rows of the first matching table are read
                    int i = 0;
                    // get(0) throws when no table has all three classes. The exception is caught
                    // below and marks the fetch as failed.
                    for (org.jsoup.nodes.Element e : Jsoup.parse(response)
                            .select("table.table-bordered.table-condensed.table-striped").get(0).select("tr")) {

                        List<org.jsoup.nodes.Element> tds = e.select("td");

                        int nextColumn = 0;

                        // Row index 0 holds the page title, rows 1 and 2 are skipped, and data
                        // starts at index 3. For a table of six tr elements, the title comes from
                        // tr 0 and the trains from tr 3, 4 and 5.
                        if (i == 0) {

                            pageTitle = e.text();

                        } else if (i > 2) {

                            HashMap<String, String> cancel_rows = new HashMap<>();
                            trainno = source = destinationStation = startTime = toStation = fromStation = "";
                            // Cells are matched by position: column 0 holds the train and route,
                            // column 1 is ignored, column 2 holds the start time and column 3
                            // holds two stations. Any further cells are ignored.
                            for (org.jsoup.nodes.Element tdtag : tds) {
                                int column = nextColumn++;
                                if (column == 0) {
                                    // The first span and the first link are combined, so a span of
                                    // 12345 and a link text of EXPRESS give "12345 (EXPRESS)". A
                                    // cell lacking either element throws, which fails the whole
                                    // fetch.
                                    trainno = tdtag.select("span").get(0)
                                            .text()
                                            + " ("
                                            + tdtag.select("a")
                                            .get(0)
                                            .text() + ")";
                                    source = tdtag.select("font").get(0)
                                            .text();
                                    // The route text is split on "-", so "NDLS-BCT" gives source
                                    // NDLS and destination BCT. A route with no "-" keeps the whole
                                    // text as source and an empty destination.
                                    String[] srcDest = source
                                            .split("-");
                                    source = srcDest[0];
                                    destinationStation = srcDest.length > 1 ? srcDest[1] : "";
                                } else if (column == 1) {

                                } else if (column == 2) {
                                    startTime = tdtag.text();
                                } else if (column == 3) {
                                    toStation = tdtag.select("span").get(0).text();
                                    fromStation = tdtag.select("span").get(1).text();
                                }

                            }
                            // These values are fields rather than locals, so they are cleared at
                            // the start of each row and a missing column stays empty.
                            cancel_rows.put("trainno", trainno);
                            cancel_rows.put("source", source);
                            cancel_rows.put("destination",
                                    destinationStation);
                            cancel_rows.put("starttime", startTime);
                            // The from key receives the first span of column 3 and the to key
                            // receives the second. Fewer than two spans throws.
                            cancel_rows.put("from", toStation);
                            cancel_rows.put("to", fromStation);


                            // Rows are appended in table order, so list positions follow the
                            // table.
                            rows.add(cancel_rows);

                        }

                        // The counter advances for every tr, including the title row and the
                        // skipped rows.
                        i++;


                    }
                } else {
                    //There was an error getting the response
                    failed = true;
                }
            } catch (Exception e) {
                // Any failure, such as a missing table or cell, stops parsing. Rows added before
                // it stay in the list but are never shown, because failed blocks the adapter.
                failed = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Exceptions here are swallowed, for example when the fragment is detached and
            // getActivity() returns null. The spinner is therefore hidden before anything else.
            try {
                progressBar.setVisibility(View.GONE);
                if (!failed) {
                    titletv.setText(pageTitle);
                    // The adapter gets the application context and the same list the task filled.
                    routeList.setAdapter(new CancelledTrainsAdapter(getActivity().getApplicationContext(),
                            rows));
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Renders each row map into the traincancelled_row_partially layout, and positions index
     * straight into items.
     */
    public class CancelledTrainsAdapter extends BaseAdapter {
        public final CancelledTrainsFragment2 outer = CancelledTrainsFragment2.this;
        public LayoutInflater inflater;
        public Context context;
        public List<HashMap<String, String>> items;
        public SharedPreferences prefs;

        /**
         * Any exception while getting the inflater or the preferences is printed and leaves those
         * fields unset.
         */
        public CancelledTrainsAdapter(Context context, List<HashMap<String, String>> items) {

            try {
                this.items = items;
                this.context = context;
                // create the instance of layout inflater
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                prefs = this.context.getSharedPreferences(
                        "lanrotra.livetrainstatus",
                        Context.MODE_PRIVATE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int getCount() {
            return items.size();
        }

        /**
         * Returns the position itself rather than the row map.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView,
                            final ViewGroup parent) {

            View vi = convertView;

            // A recycled convertView is reused as it is, and only a new row is inflated, without a
            // parent.
            if (convertView == null)
                try {
                    vi = inflater.inflate(
                            R.layout.traincancelled_row_partially, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            TextView source = (TextView) vi.findViewById(R.id.Source);
            TextView destination = (TextView) vi
                    .findViewById(R.id.Destination);
            TextView rtime = (TextView) vi.findViewById(R.id.starttime);
            TextView from = (TextView) vi.findViewById(R.id.from);
            TextView to = (TextView) vi.findViewById(R.id.to);
            TextView trainNo = (TextView) vi.findViewById(R.id.trainNumber);
            trainNo.setText(items.get(position).get("trainno"));
            source.setText(items.get(position).get("source"));
            destination
                    .setText(items.get(position).get("destination"));
            rtime.setText(items.get(position).get("starttime"));
            // A closing bracket is appended to the from and to values, so "NDLS" is shown as
            // "NDLS]". Parsing always stores both keys with non-null text.
            from.setText(items.get(position).get("from").concat("]"));
            to.setText(items.get(position).get("to").concat("]"));

            LinearLayout routeLayout = (LinearLayout) vi.findViewById(R.id.route);

            // OnClick Listeners
            routeLayout.setOnClickListener(new RouteResultClickListener(this, position));
            return vi;
        }


    }
}
