/*
 * Shows the fare breakdown for one train journey as a list of labelled amounts. onCreate reads the
 * journey from the arguments, and onCreateView binds the views and starts a FareTask. The refresh
 * button starts another FareTask through FareRefreshClickListener. FareTask builds a URL from the
 * stored "link_fare" preference in one of two formats, fetches it off the UI thread and fills
 * parallel label and value lists. onPostExecute then shows an error, a no-data message or a
 * FareAdapter over those lists.
 */
package app.home.nav;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.HttpHandler;
import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lanrotra.livetrainstatus.R;

public class FareEnquiryFragment extends Fragment{

    /**
     * Journey parameters copied from the argument bundle and placed in the request URL exactly as
     * given.
     */
    public String travelClass;
    public String date;
    public String trainCode;
    public String sourceCode;
    public String destCode;
    public String quota;

    public ProgressBar progressBar;
    public LinearLayout dataLayout;

    public ListView fareList;
    public ImageView refreshButton;
    public SharedPreferences prefs;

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
        View rootView = inflater.inflate(R.layout.fare_enquiry_pager_fragment, container, false);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.p1);
        this.fareList = (ListView) rootView.findViewById(R.id.fare_list);
        this.dataLayout = (LinearLayout) rootView.findViewById(R.id.data_ll);
        this.refreshButton = (ImageView) rootView.findViewById(R.id.refresh_img);
        this.refreshButton.setOnClickListener(new FareRefreshClickListener(this));
        // Assigned before the task starts below, because doInBackground reads "link_fare" from it.
        this.prefs = getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        // Below Honeycomb no task starts. The thread pool executor lets this request run alongside
        // other AsyncTasks instead of queueing behind them on the serial default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new FareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }
        return rootView;
    }

    /**
     * An AsyncTask runs only once, so each load or refresh creates a new instance with empty lists
     * and failed reset.
     */
    public class FareTask extends AsyncTask<String, String, String> {
        /**
         * Parallel lists: label i pairs with value i. doInBackground fills them and onPostExecute
         * reads them afterwards.
         */
        public ArrayList<String> fare_label_al = new ArrayList();
        public ArrayList<String> fare_value_al = new ArrayList();
        /**
         * Set on a null response or any exception. onPostExecute checks it before it checks for
         * empty lists.
         */
        public boolean failed = false;
        public String url = "";

        public FareTask() {
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // The stored link chooses the request format. If it contains this marker, the
                // train code goes in the path with source/destination/doj/travelclass parameters.
                // Otherwise all values go in the query as
                // trainNo/dt/sourceStation/destinationStation/class. A missing preference reads as
                // "", which takes the second format.
                if (FareEnquiryFragment.this.prefs.getString("link_fare", "").contains("confirmtkt")) {
                    this.url = FareEnquiryFragment.this.prefs.getString("link_fare", "") + "/" + FareEnquiryFragment.this.trainCode + "/fare?source=" + FareEnquiryFragment.this.sourceCode + "&destination=" + FareEnquiryFragment.this.destCode + "&doj=" + FareEnquiryFragment.this.date + "&travelclass=" + FareEnquiryFragment.this.travelClass + "&quota=" + FareEnquiryFragment.this.quota;
                    System.out.println("sdfsdfsdfsdfsdf:::: 1: " + this.url);
                    String jsonStr = HttpHandler.fetchString(FareEnquiryFragment.this.getActivity(), this.url);
                    // fetchString returning null is treated as a failed request.
                    if (jsonStr == null) {
                        this.failed = true;
                        return null;
                    }
                    JSONObject fare_obj = new JSONObject(jsonStr);
                    // getString throws JSONException when a key is absent, so each of these header
                    // keys must be present or the run fails in the catch below.
                    String trainNo = fare_obj.getString("TrainNo");
                    String trainName = fare_obj.getString("TrainName");
                    String journeyDate = fare_obj.getString("JourneyDate");
                    String source = fare_obj.getString("Source");
                    String destination = fare_obj.getString("Destination");
                    String distance = fare_obj.getString("Distance");
                    JSONArray detailsArr = fare_obj.getJSONArray("Details");
                    for (int i = 0; i < detailsArr.length(); i++) {
                        JSONObject detailsObj = detailsArr.getJSONObject(i);
                        // Rows are skipped when the text is exactly "0". For example, Details
                        // [{Key:"Base",Value:"500"},{Key:"Tax",Value:"0"}] gives labels [Base] and
                        // values [500]. The test compares strings, so "0.0" would still show.
                        if (!detailsObj.getString("Value").equals("0")) {
                            this.fare_label_al.add(detailsObj.getString("Key"));
                            this.fare_value_al.add(detailsObj.getString("Value"));
                        }
                    }
                    // Added last and never filtered, so a successful run in this format always has
                    // at least one row. FareAdapter colours this label differently.
                    this.fare_label_al.add("Total Fare");
                    this.fare_value_al.add(fare_obj.getString("Total"));
                    return null;
                }
                this.url = FareEnquiryFragment.this.prefs.getString("link_fare", "") + "?trainNo=" + FareEnquiryFragment.this.trainCode + "&dt=" + FareEnquiryFragment.this.date + "&sourceStation=" + FareEnquiryFragment.this.sourceCode + "&destinationStation=" + FareEnquiryFragment.this.destCode + "&class=" + FareEnquiryFragment.this.travelClass + "&quota=" + FareEnquiryFragment.this.quota;
                System.out.println("sdfsdfsdfsdfsdf:::: 2: " + this.url);
                String jsonStr2 = HttpHandler.fetchString(FareEnquiryFragment.this.getActivity(), this.url);
                System.out.println("sdfsdfsdfsdfsdf:::: jsonStr2: " + jsonStr2);
                if (jsonStr2 == null) {
                    this.failed = true;
                    return null;
                }
                JSONObject jsonObj = new JSONObject(jsonStr2);
                // Each clusterStation entry must carry all six keys, otherwise getString throws
                // and the run fails.
                JSONArray clusterStationArray = jsonObj.getJSONArray("clusterStation");
                for (int i2 = 0; i2 < clusterStationArray.length(); i2++) {
                    JSONObject obj = clusterStationArray.getJSONObject(i2);
                    String trainNo2 = obj.getString("trainNo");
                    String trainName2 = obj.getString("trainName");
                    String dt = obj.getString("dt");
                    String sourceStation = obj.getString("sourceStation");
                    String destinationStation = obj.getString("destinationStation");
                    String quota2 = obj.getString("quota");
                }
                // trainType needs at least one element with a distance key, or the run fails.
                String distance = jsonObj.getJSONArray("trainType").getJSONObject(0).getString("distance");
                JSONArray fareDetailArr = jsonObj.getJSONArray("fareDetail");
                // The same zero filter applies, but no total row is added here. An all-zero
                // fareDetail therefore leaves both lists empty and onPostExecute shows "No Data".
                for (int i = 0; i < fareDetailArr.length(); i++) {
                    JSONObject detailsObj = fareDetailArr.getJSONObject(i);
                    if (!detailsObj.getString("fare").equals("0")) {
                        this.fare_label_al.add(detailsObj.getString("fareType"));
                        this.fare_value_al.add(detailsObj.getString("fare"));
                    }
                }
                return null;
            } catch (Exception e) {
                this.failed = true;
                return null;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FareEnquiryFragment.this.progressBar.setVisibility(View.VISIBLE);
            FareEnquiryFragment.this.refreshButton.setVisibility(View.GONE);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                FareEnquiryFragment.this.progressBar.setVisibility(View.GONE);
                if (this.failed) {
                    Toasty.error(FareEnquiryFragment.this.getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                    FareEnquiryFragment.this.dataLayout.setVisibility(View.GONE);
                    FareEnquiryFragment.this.refreshButton.setVisibility(View.VISIBLE);
                } else if (this.fare_label_al.size() < 1 || this.fare_value_al.size() < 1) {
                    Toasty.error(FareEnquiryFragment.this.getActivity(), "No Data", Toast.LENGTH_SHORT).show();
                    FareEnquiryFragment.this.dataLayout.setVisibility(View.GONE);
                    FareEnquiryFragment.this.refreshButton.setVisibility(View.VISIBLE);
                } else {
                    FareEnquiryFragment.this.refreshButton.setVisibility(View.GONE);
                    // The adapter keeps this task's lists directly. That is safe because the task
                    // is never run again.
                    FareEnquiryFragment.this.fareList.setAdapter(new FareAdapter(FareEnquiryFragment.this.getActivity(), this.fare_label_al, this.fare_value_al));
                    FareEnquiryFragment.this.dataLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds the two parallel lists to rows of label and "Rs. " amount.
     */
    private class FareAdapter extends BaseAdapter {
        public ArrayList<String> fare_al = new ArrayList();
        public ArrayList<String> type_al = new ArrayList();
        public Context context;

        public class FareViewHolder {
            public TextView fareType;
            public TextView fareValue;
        }

        public FareAdapter(Context context, ArrayList<String> type_al, ArrayList<String> fare_al) {
            this.context = context;
            this.fare_al = fare_al;
            this.type_al = type_al;
        }

        @Override
        public int getCount() {
            if (this.type_al.size() <= 0) {
                return 1;
            }
            return this.type_al.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FareViewHolder holder = null;
            // A recycled row already carries its holder in its tag, so inflation and lookups
            // happen only for new rows.
            if (convertView == null) {
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                LayoutInflater layoutInflater = (LayoutInflater) FareAdapter.this.context.getSystemService("layout_inflater");
                convertView = layoutInflater.inflate(R.layout.fare_list_item, null);
                holder = new FareViewHolder();
                holder.fareType = (TextView) convertView.findViewById(R.id.fare_list_faretype);
                holder.fareValue = (TextView) convertView.findViewById(R.id.fare_list_fare);
                convertView.setTag(holder);
            } else {
                holder = (FareViewHolder) convertView.getTag();
            }
            if (this.type_al.size() <= 0) {
                // Placeholder content for the single row that getCount reports when the list is
                // empty.
                holder.fareType.setText(FareEnquiryFragment.this.getResources().getString(R.string.text_no_data));
                holder.fareValue.setText("Rs. 00");
            } else {
                // Both branches set colours because a recycled row would otherwise keep the
                // colours of the row it last showed.
                if (this.type_al.get(position).equalsIgnoreCase("Total Fare")) {
                    holder.fareType.setTextColor(ContextCompat.getColor(FareAdapter.this.context, R.color.primary));
                    holder.fareValue.setTextColor(ContextCompat.getColor(FareAdapter.this.context, R.color.primary));
                } else {
                    holder.fareType.setTextColor(ContextCompat.getColor(FareAdapter.this.context, R.color.text_subheading));
                    holder.fareValue.setTextColor(ContextCompat.getColor(FareAdapter.this.context, R.color.black));
                }
                holder.fareType.setText((CharSequence) this.type_al.get(position));
                holder.fareValue.setText("Rs. " + this.fare_al.get(position));
            }
            return convertView;
        }
    }
}
