/*
 * Fetches seat availability for a train journey and lists the status by date, with previous and
 * next cards to move through dates. onCreate reads the journey from the arguments, and
 * onCreateView binds the views and starts a SeatAvailabilityTask. The refresh listener and both
 * date listeners also start new tasks, the date listeners after changing date. Each task fetches
 * from the "link_seat_avail" preference, converts dates to yyyy-MM-dd and appends them to the
 * fragment's dates set. The date listeners read that set to find the last date shown.
 */
package app.home.nav;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.listeners.HttpHandler;
import app.trains.adapters.SeatResultAdapter;
import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import lanrotra.livetrainstatus.R;

public class SeatAvailabilityFragment extends Fragment {
    /**
     * Insertion-ordered set of every date returned by successful tasks. Duplicates are ignored. It
     * grows across tasks and here is trimmed only by PreviousDateClickListener.
     */
    public Set<String> dates = new LinkedHashSet();
    /**
     * Query date in dd-MM-yyyy, sent as dt. The date listeners replace it before starting a new
     * task.
     */
    public String date;
    public LinearLayout dataLayout;
    public String destCode;
    public ListView listView;
    public CardView nextCard;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public CardView prevCard;
    public String quota;
    public ImageView refreshButton;
    public String sourceCode;
    public String trainCode;
    public String travelClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creator must supply arguments; with none, bundle is null and the first getString
        // throws.
        Bundle bundle = getArguments();
        this.travelClass = bundle.getString("cls");
        this.date = bundle.getString("mdy");
        this.sourceCode = bundle.getString("src_code");
        this.destCode = bundle.getString("dst_code");
        this.trainCode = bundle.getString("train_code");
        this.quota = bundle.getString("quota");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.seat_availability_pager_fragment, container, false);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.p1);
        this.listView = (ListView) rootView.findViewById(R.id.list);
        this.dataLayout = (LinearLayout) rootView.findViewById(R.id.data_ll);
        this.prevCard = (CardView) rootView.findViewById(R.id.prev_cv);
        this.nextCard = (CardView) rootView.findViewById(R.id.next_cv);
        this.refreshButton = (ImageView) rootView.findViewById(R.id.refresh_img);
        this.refreshButton.setOnClickListener(new SeatRefreshClickListener(this));
        // Assigned before the task starts because doInBackground reads "link_seat_avail" from it.
        this.prefs = getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        // Below Honeycomb no task starts. The thread pool executor avoids queueing behind other
        // AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new SeatAvailabilityTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }
        return rootView;
    }

    /**
     * Rewrites a dd-MM-yyyy string as yyyy-MM-dd, so day 07, month 03 becomes year-03-07. It
     * returns null when d does not parse. New formatter objects are made on every call.
     */
    public String toIsoDate(String d) {
        SimpleDateFormat readFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            return writeFormat.format(readFormat.parse(d));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class SeatAvailabilityTask extends AsyncTask<String, String, String> {
        // Owning fragment, reached by the date navigation listeners
        final SeatAvailabilityFragment fragment = SeatAvailabilityFragment.this;
        /**
         * Parallel lists: entry i of each comes from the same seatAvailability element.
         */
        public ArrayList<String> date_al = new ArrayList();
        public boolean failed = false;
        public ArrayList<String> status_al = new ArrayList();
        public String url;

        public SeatAvailabilityTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            // Station codes are trimmed; the other values go into the query exactly as stored.
            this.url = SeatAvailabilityFragment.this.prefs.getString("link_seat_avail", "") + "?trainNo=" + SeatAvailabilityFragment.this.trainCode + "&dt=" + SeatAvailabilityFragment.this.date + "&sourceStation=" + SeatAvailabilityFragment.this.sourceCode.trim() + "&destinationStation=" + SeatAvailabilityFragment.this.destCode.trim() + "&class=" + SeatAvailabilityFragment.this.travelClass + "&quota=" + SeatAvailabilityFragment.this.quota;
            System.out.println("xixixi__ URL::::::::::::::::::======== " + this.url);
            String jsonStr = HttpHandler.fetchString(SeatAvailabilityFragment.this.getActivity(), this.url);
            System.out.println("xixixi__ jsonStr::::::::::::::::::======== " + jsonStr);
            // A null response skips parsing and falls through to the failure at the end.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // An errorMessage key ends the run as failed, so after the warning toast
                    // onPostExecute also shows "Server Error".
                    if (jsonObj.has("errorMessage")) {
                        String errorMsg = jsonObj.getString("errorMessage");
                        // The toast, shown on the UI thread by onProgressUpdate, has only the text
                        // before the first "-". Without a "-", substring throws, is caught below,
                        // and the task is marked failed.
                        publishProgress(errorMsg.substring(0, errorMsg.indexOf("-")));
                        this.failed = true;
                        return null;
                    }
                    // Every clusterStation entry must have these four keys, or getString throws
                    // and the run fails.
                    JSONArray clusterStationArray = jsonObj.getJSONArray("clusterStation");
                    for (int i = 0; i < clusterStationArray.length(); i++) {
                        JSONObject obj = clusterStationArray.getJSONObject(i);
                        String trainNo = obj.getString("trainNo");
                        String dt = obj.getString("dt");
                        String sourceStation = obj.getString("sourceStation");
                        String destinationStation = obj.getString("destinationStation");
                    }
                    JSONArray seatAvailabilityArray = jsonObj.getJSONArray("seatAvailability");
                    for (int i = 0; i < seatAvailabilityArray.length(); i++) {
                        JSONObject obj = seatAvailabilityArray.getJSONObject(i);
                        // Dates are converted to yyyy-MM-dd so the date listeners can split them
                        // into year, month and day. Status text is kept as received.
                        this.date_al.add(SeatAvailabilityFragment.this.toIsoDate(obj.getString("date")));
                        this.status_al.add(obj.getString("status"));
                    }
                    // Runs only on the success path. Dates already in the set keep their first
                    // position.
                    SeatAvailabilityFragment.this.dates.addAll(this.date_al);
                    return null;
                } catch (Exception e) {
                }
            }
            // Reached on a null response or on any exception caught above.
            this.failed = true;
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            SeatAvailabilityFragment.this.progressBar.setVisibility(View.VISIBLE);
            // The refresh button hides while a request
            // runs.
            SeatAvailabilityFragment.this.refreshButton.setVisibility(View.GONE);
        }

        @Override
        public void onProgressUpdate(String... message) {
            // As in onPostExecute, a page that has left its activity by now shows nothing.
            try {
                Toasty.warning(SeatAvailabilityFragment.this.getActivity(), message[0], Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                SeatAvailabilityFragment.this.progressBar.setVisibility(View.GONE);
                // Failure and empty results both hide the data area and bring back refresh. Only
                // success sets the adapter.
                if (this.failed) {
                    Toasty.error(SeatAvailabilityFragment.this.getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                    SeatAvailabilityFragment.this.dataLayout.setVisibility(View.GONE);
                    SeatAvailabilityFragment.this.refreshButton.setVisibility(View.VISIBLE);
                } else if (this.date_al.size() < 1 || this.status_al.size() < 1) {
                    Toasty.error(SeatAvailabilityFragment.this.getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                    SeatAvailabilityFragment.this.dataLayout.setVisibility(View.GONE);
                    SeatAvailabilityFragment.this.refreshButton.setVisibility(View.VISIBLE);
                } else {
                    SeatAvailabilityFragment.this.refreshButton.setVisibility(View.GONE);
                    SeatAvailabilityFragment.this.listView.setAdapter(new SeatResultAdapter(SeatAvailabilityFragment.this.getActivity(), this.date_al, this.status_al, SeatAvailabilityFragment.this.travelClass));
                    // The date cards get listeners only after a successful load, so before that a
                    // tap does nothing. Each listener holds this task and reaches the fragment
                    // through its fragment field.
                    SeatAvailabilityFragment.this.prevCard.setOnClickListener(new PreviousDateClickListener(this));
                    SeatAvailabilityFragment.this.nextCard.setOnClickListener(new NextDateClickListener(this));
                    SeatAvailabilityFragment.this.dataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }
}
