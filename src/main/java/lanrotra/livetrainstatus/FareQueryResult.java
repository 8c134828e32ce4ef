/*
 * Shows the result of a fare enquiry. onCreate binds the views and opens the shared preferences,
 * then checkNetworkAndLoad either shows a connection dialog or starts FareFetchTask. That task
 * runs in three steps: onPreExecute reads the query values from the launching intent,
 * doInBackground builds a URL from the "link_fare" preference, fetches JSON and fills the header
 * strings and two parallel fare lists, and onPostExecute either offers a retry dialog or fills the
 * header views and hands the lists to FareAdapter. The view fields and prefs must be set before
 * the task starts, because every step of the task reads them.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.FareQueryCloseListener;
import app.listeners.FareQueryOkListener;
import app.listeners.FareQueryRetryListener;
import app.listeners.FareResultFinishListener;
import app.common.ActivityHelper;
import app.listeners.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the view references and preferences that onCreate fills and that FareFetchTask reads later
 * from its own steps.
 */
public class FareQueryResult extends AppCompatActivity {

	/**
	 * Opened in onCreate before the task starts; doInBackground reads the "link_fare" base address
	 * from it.
	 */
	public SharedPreferences prefs;

	public TextView trainNameView;
	public TextView dateView;
	public TextView fromView;
	public TextView toView;
	public TextView distanceView;
	public TextView classView;
	public TextView quotaView;
	/**
	 * Receives a FareAdapter only on a successful fetch; on failure it stays without an adapter.
	 */
	public ListView fareListView;

	public AVLoadingIndicatorView progressBar;

	public FareQueryResult() {
		new ArrayList<String>();
		new ArrayList<String>();
		new ArrayList<String>();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.farequeryresult);


		// Set toolbar back button
		final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, mToolbar, true, true)
				.setTitle(getResources().getString(R.string.fare_enquiry));

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);

		trainNameView = (TextView) findViewById(R.id.trainname);
		dateView = (TextView) findViewById(R.id.traindate);
		fromView = (TextView) findViewById(R.id.from);
		toView = (TextView) findViewById(R.id.to);
		distanceView = (TextView) findViewById(R.id.dist);
		classView = (TextView) findViewById(R.id.classtv);
		quotaView = (TextView) findViewById(R.id.quotatv);

		fareListView = (ListView) findViewById(R.id.fare_list);

		progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
		prefs = this.getSharedPreferences("lanrotra.livetrainstatus",
				Context.MODE_PRIVATE);
		// Called last in onCreate because the task's onPreExecute shows progressBar and
		// onPostExecute writes into the view fields assigned above.
		checkNetworkAndLoad();

	}

	/**
	 * Counts the device as online only when the mobile or wifi NetworkInfo reports connected. A
	 * null ConnectivityManager or null NetworkInfo counts as offline. When offline, the dialog
	 * cannot be dismissed by back or outside touch, so one of its two listeners always decides
	 * what happens next.
	 */
	public void checkNetworkAndLoad() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
		NetworkInfo mobileNwInfo = null;
		NetworkInfo wifiNwInfo = null;

		boolean isConnected = false;
		boolean isWifiConnected = false;
		boolean isMobileConnected = false;

		if (connectivityManager != null) {
			mobileNwInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiNwInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			isMobileConnected = (mobileNwInfo == null) ? false
					: mobileNwInfo.isConnected();
			isWifiConnected = (wifiNwInfo == null) ? false : wifiNwInfo
					.isConnected();
		}

		isConnected = (isMobileConnected || isWifiConnected);

		if (!isConnected) {
			// Not Connected, show a dialog asking to check the connection.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Unable to reach network"
					+ "\n\nplease connect your device to internet?")
					.setCancelable(false)
					.setPositiveButton("Yes", new FareQueryOkListener(this))
					.setNegativeButton("No", new FareResultFinishListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		else {
			// From Honeycomb on, the task goes to the thread pool so it is not queued behind other
			// AsyncTasks on the serial default executor. The "" argument is never read by
			// doInBackground.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new FareFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"");
			else
				new FareFetchTask().execute("");
		}
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * Its fields carry state between its three steps: the query* and code fields are set on the UI
	 * thread before the fetch, the result strings and lists are set on the worker thread, and
	 * onPostExecute reads them back on the UI thread.
	 */
	public class FareFetchTask extends AsyncTask<String, Void, String> {

		public String trainNo = "";
		public String trainName = "";
		public final FareQueryResult outer = FareQueryResult.this;
		public String queryTrainNo;
		public String queryDate;
		public String sourceCode;
		public String destinationCode;
		public String travelClass;
		public String quotaCode;
		public String journeyDate = "";
		public String source = "";
		public String destination = "";
		public String quota = "";
		public String distance = "";

		public ArrayList<String> fareTypes = new ArrayList<String>();
		public ArrayList<String> fareValues = new ArrayList<String>();

		/**
		 * Set when the fetch returns null or any parse step throws; onPostExecute uses it to
		 * choose between the retry dialog and the result display.
		 */
		public boolean failed = false;

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			try {
				progressBar.setVisibility(View.VISIBLE);

				// Keeps the text after the last hyphen, so a name that itself contains hyphens
				// still works; for example "Some-Name Exp - 12345" becomes "12345".
				queryTrainNo = getIntent().getStringExtra("train_name_no");
				queryTrainNo = queryTrainNo.substring(
						queryTrainNo.lastIndexOf("-") + 1,
						queryTrainNo.length()).trim();

				String day = getIntent().getStringExtra("day");
				String month = getIntent().getStringExtra("month");

				// Pads single-digit values, so day "5" and month "3" give "05-03-" followed by the
				// year. A non-numeric day makes parseInt throw; the empty catch below then leaves
				// queryDate and every later query field null, and they appear as "null" in the
				// URL.
				if (Integer.parseInt(day) < 10)
					day = "0" + day;
				if (Integer.parseInt(month) < 10)
					month = "0" + month;

				queryDate = day.trim() + "-" + month.trim() + "-"
						+ getIntent().getStringExtra("year").trim();

				sourceCode = getIntent().getStringExtra("src");
				// Takes the text after the first hyphen, so "Name - CODE" becomes "CODE". With no
				// hyphen, indexOf gives -1 and the substring starts at 0, so the whole trimmed
				// text is kept.
				sourceCode = sourceCode
						.substring(sourceCode.indexOf("-") + 1,
								sourceCode.length()).trim();

				destinationCode = getIntent().getStringExtra("dst");
				destinationCode = destinationCode.substring(
						destinationCode.indexOf("-") + 1,
						destinationCode.length()).trim();

				travelClass = getIntent().getStringExtra("class");
				travelClass = (travelClass.trim());

				quotaCode = getIntent().getStringExtra("quota");
				quotaCode = (quotaCode.trim());

			} catch (Exception e) {
			}

		}

		@Override
		public String doInBackground(String... arg) {

			try {
				// The stored base address decides both the URL shape and the JSON layout that is
				// parsed. If the base contains the fixed marker, the path-style form with a /fare
				// segment is used; otherwise, including when the preference is missing and
				// defaults to "", the plain query-string form is used.
				if (prefs.getString("link_fare", "").contains(
						"confirmtkt")) {
					String urlStr = prefs.getString("link_fare", "")
							+ "/" + queryTrainNo + "/fare?source="
							+ sourceCode + "&destination=" + destinationCode
							+ "&doj=" + queryDate + "&travelclass="
							+ travelClass + "&quota=" + quotaCode;

					System.out.println("sdfsdfsdfsdfsdf:::: 1: " + urlStr);

					String jsonStr = HttpHandler.fetchString(
							FareQueryResult.this, urlStr);

					// A null body from fetchString is treated as a failed fetch rather than
					// parsed.
					if (jsonStr != null) {
						JSONObject jsonObj = new JSONObject(jsonStr);

						trainNo = jsonObj.getString("TrainNo");
						trainName = jsonObj.getString("TrainName");
						journeyDate = jsonObj.getString("JourneyDate");
						source = jsonObj.getString("Source");
						destination = jsonObj.getString("Destination");
						distance = jsonObj.getString("Distance");
						// This response layout carries no quota, so the quota view ends up blank
						// on this path.
						quota = "";

						JSONArray detailsArr = jsonObj.getJSONArray("Details");
						// Entries whose Value is exactly "0" are skipped, while a value such as
						// "0.0" is kept. For [{Key:"Base",Value:"500"},{Key:"Tax",Value:"0"}] only
						// the Base row is added.
						for (int j = 0; j < detailsArr.length(); j++) {
							JSONObject fareObj = detailsArr.getJSONObject(j);
							String fare = fareObj.getString("Value");
							if (!fare.equals("0")) {
								String fareType = fareObj.getString("Key");
								fareTypes.add(fareType);
								fareValues.add(fareObj.getString("Value"));
							}
						}
						// The total is appended as the last pair, and FareAdapter matches this
						// label case-insensitively to colour that row.
						fareTypes.add("Total Fare");
						fareValues.add(jsonObj.getString("Total"));

					} else {
						failed = true;
					}

				} else {

					String urlStr = prefs.getString("link_fare", "")
							+ "?trainNo=" + queryTrainNo + "&dt=" + queryDate
							+ "&sourceStation=" + sourceCode
							+ "&destinationStation=" + destinationCode
							+ "&class=" + travelClass + "&quota=" + quotaCode;

					System.out.println("sdfsdfsdfsdfsdf:::: 2: " + urlStr);

					String jsonStr2 = HttpHandler.fetchString(
							FareQueryResult.this, urlStr);
					System.out.println("sdfsdfsdfsdfsdf:::: jsonStr2: " + jsonStr2);

					if (jsonStr2 != null) {
						JSONObject jsonObj = new JSONObject(jsonStr2);

						JSONArray clusterArr = jsonObj
								.getJSONArray("clusterStation");
						// Each iteration overwrites the same fields, so the last cluster entry
						// wins. An empty array leaves the fields at their "" defaults.
						for (int i = 0; i < clusterArr.length(); i++) {
							JSONObject clusterObj = clusterArr.getJSONObject(i);
							trainNo = clusterObj.getString("trainNo");
							trainName = clusterObj
									.getString("trainName");
							journeyDate = clusterObj.getString("dt");
							source = clusterObj.getString("sourceStation");
							destination = clusterObj
									.getString("destinationStation");
							quota = clusterObj
									.getString("quota");
						}

						JSONArray typeArr = jsonObj.getJSONArray("trainType");
						// Only the first trainType entry supplies the distance; an empty array
						// makes getJSONObject throw, which sets failed.
						JSONObject distObj = typeArr.getJSONObject(0);

						distance = distObj.getString("distance");

						JSONArray detailsArr = jsonObj
								.getJSONArray("fareDetail");
						// The same "0" filter applies here, but this layout adds no Total Fare
						// row.
						for (int j = 0; j < detailsArr.length(); j++) {

							JSONObject fareObj = detailsArr.getJSONObject(j);
							String fare = fareObj.getString("fare");
							if (!fare.equals("0")) {
								String fareType = fareObj.getString("fareType");
								fareTypes.add(fareType);
								fareValues.add(fareObj.getString("fare"));
							}
						}

					} else {
						failed = true;
					}
				}

			} catch (final Exception e) {
				failed = true;
			}
			// The return value is not used; onPostExecute reads the task's fields instead.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				progressBar.setVisibility(View.GONE);
				// The Cancel and Retry listeners receive this task, not the activity.
				if (failed) {
					new AlertDialog.Builder(FareQueryResult.this)
					.setTitle(
							FareQueryResult.this.getResources().getString(
									R.string.server_error))
									.setMessage(
											FareQueryResult.this
											.getResources()
											.getString(
													R.string.msg_server_error))
													.setIcon(R.drawable.alert_logo)
													.setNegativeButton("Cancel",
															new FareQueryCloseListener(this))
															.setPositiveButton("Retry",
																	new FareQueryRetryListener(this))
																	.create().show();
				} else {
					FareAdapter adapter = new FareAdapter(FareQueryResult.this,
							fareTypes, fareValues);

					// The train-name view is given the train name and number taken from the response.
					trainNameView.setText(trainName + " - " + trainNo);
					dateView.setText(journeyDate);
					fromView.setText(source);
					toView.setText(destination);
					distanceView.setText(distance + " Km");
					// The class shown is the value from the intent, not one from the response.
					classView.setText(travelClass);
					quotaView.setText(quota);
					fareListView.setAdapter(adapter);
				}

			} catch (Exception e) {

			}
		}

	}

	/**
	 * Keeps references to the task's two lists rather than copies; position i in fareTypes pairs
	 * with position i in fareValues.
	 */
	private class FareAdapter extends BaseAdapter {

		public ArrayList<String> fareValues = new ArrayList<String>();
		public ArrayList<String> fareTypes = new ArrayList<String>();
		public Context context;

		public LayoutInflater inflater = null;

		public FareAdapter(Context c, ArrayList<String> fareTypes2,
				ArrayList<String> fareValues2) {
			context = c;
			this.fareTypes = fareTypes2;
			this.fareValues = fareValues2;
		}

		public int getCount() {
			// With no fares the count is 1, so getView draws a single "no data" placeholder row
			// instead of an empty list.
			return (fareTypes.size() > 0 ? fareTypes.size() : 1);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled rows through the ViewHolder stored as the view tag; the inflater is
		 * fetched only when a new row must be inflated.
		 */
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder vh;

			if (view == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.fare_list_item, null);

				vh = new ViewHolder();
				vh.fareTypeView = (TextView) view
						.findViewById(R.id.fare_list_faretype);
				vh.fareView = (TextView) view.findViewById(R.id.fare_list_fare);

				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}

			// Both lists are indexed by the same position; they stay the same length because
			// doInBackground always adds to them in pairs.
			if (fareTypes.size() > 0) {
				if (fareTypes.get(position).equalsIgnoreCase("Total Fare")) {
					// Text colours are set on both branches, because a recycled row would
					// otherwise keep the highlight colour of the Total Fare row it last showed.
					vh.fareTypeView.setTextColor(ContextCompat.getColor(context,
							R.color.primary));
					vh.fareView.setTextColor(ContextCompat.getColor(context,
							R.color.primary));
				} else {
					vh.fareTypeView
							.setTextColor(ContextCompat.getColor(context, R.color.text_subheading));
					vh.fareView.setTextColor(ContextCompat.getColor(context,
							R.color.black));
				}

				vh.fareTypeView.setText(fareTypes.get(position));
				vh.fareView.setText(ActivityHelper.newBuilder("Rs. ")
						.append(fareValues.get(position)).toString());
			} else {
				// Placeholder row shown when count is 1 only because the list is empty.
				vh.fareTypeView.setText(FareQueryResult.this.getResources()
						.getString(R.string.text_no_data));
				vh.fareView.setText("Rs. 00");
			}
			return view;
		}

		public class ViewHolder {

			public TextView fareTypeView;
			public TextView fareView;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button closes the screen, the same as back.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
