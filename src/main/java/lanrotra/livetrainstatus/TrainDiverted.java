/*
 * Shows a list of diverted trains scraped from an HTML page. onCreate sets up the toolbar, views
 * and an empty list, then calls checkNetworkAndLoad. If the device is offline, that method shows a
 * dialog; otherwise it starts DivertedFetchTask. The task fetches the page whose link is stored in
 * shared preferences, parses its table with jsoup, and appends one map per train row to
 * divertedTrains. onPostExecute then hides the progress indicator and either shows a retry dialog
 * or binds the page title and a DivertedAdapter to the list. Per-row parse values pass through
 * activity fields, and the adapter writes routeLayout, so these fields are shared by the activity,
 * the task and the adapter.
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

import app.listeners.TrainDivertedFinishListener;
import app.listeners.TrainDivertedRetryListener;
import app.listeners.TrainDivertedCloseListener;
import app.listeners.TrainRouteClickListener;
import app.listeners.RefreshClickListener2;
import app.listeners.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TrainDiverted extends AppCompatActivity {
	public ListView listView;

	public AVLoadingIndicatorView progressBar;
	public SharedPreferences prefs;
	public TextView titleView;
	public String titleText;
	/**
	 * Created in onCreate before the fetch starts. It is filled on the background thread and only
	 * handed to the adapter in onPostExecute. Each map uses the keys trainno, source, destination,
	 * starttime, divertedfrom and divertedto.
	 */
	public List<HashMap<String, String>> divertedTrains;
	public String trainNumber;
	public String source;
	public String destination;
	public String startTime;
	public String divertedFrom;
	public String divertedTo;
	/**
	 * Reassigned on every getView call, so after the list draws it holds the layout of the last
	 * row bound.
	 */
	public LinearLayout routeLayout;

	@SuppressLint("NewApi")
	public void checkNetworkAndLoad() {
		boolean mobile;
		boolean wifi;
		boolean isConnected = false;

		// Get Connectivity Manager
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			// Get Network Information
			NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			mobile = (mobileNetwork != null) ? mobileNetwork.isConnected() : false;
			wifi = (wifiNetwork != null) ? wifiNetwork.isConnected() : false;

			if (mobile || wifi) {
				isConnected = true;
			}
		}

		if (!isConnected) {

			AlertDialog.Builder builder = new AlertDialog.Builder(TrainDiverted.this);

			// setCancelable(false) means the dialog can only be left through its Yes or No
			// buttons, each of which hands this activity to its listener.
			builder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new TrainDivertedRetryListener(this)).setNegativeButton("No", new TrainDivertedFinishListener(this));

			builder.create().show();

		} else {

			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// The thread pool executor runs this task alongside other AsyncTasks rather than on
			// the serial default executor. The empty string argument is never read by
			// doInBackground.
			new DivertedFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Binds each map of the list to a diverted_row view. getItem returns the position, not the
	 * map, so callers must index divertedList themselves.
	 */
	public class DivertedAdapter extends BaseAdapter {
		public final TrainDiverted outer = TrainDiverted.this;

		public List<HashMap<String, String>> divertedList;
		public LayoutInflater inflater;
		public Context context;
		public SharedPreferences prefs;

		public DivertedAdapter(Context context, List<HashMap<String, String>> divertedList) {
			try {
				this.divertedList = divertedList;
				this.context = context;
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return divertedList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// Inflates only when the list has no recycled view to reuse, so the lookups below run
			// on either a fresh or a recycled row.
			if (view == null) {
				try {
					view = inflater.inflate(R.layout.diverted_row, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			TextView trainnumber = (TextView) view.findViewById(R.id.trainNumber);

			TextView source = (TextView) view.findViewById(R.id.Source);
			TextView destination = (TextView) view.findViewById(R.id.Destination);
			TextView starttime = (TextView) view.findViewById(R.id.starttime);
			TextView divertedfrom = (TextView) view.findViewById(R.id.divertedfrom);
			TextView divertedto = (TextView) view.findViewById(R.id.divertedto);
			routeLayout = (LinearLayout) view.findViewById(R.id.route);

			// A new listener is attached on every bind, so a recycled row always carries its
			// current position rather than the one it was first created for.
			routeLayout.setOnClickListener(new TrainRouteClickListener(this, position));

			// These keys must match the ones doInBackground puts into each map. A missing key
			// yields null text.
			trainnumber.setText(divertedList.get(position).get("trainno"));
			source.setText(divertedList.get(position).get("source"));
			destination.setText(divertedList.get(position).get("destination"));
			starttime.setText(divertedList.get(position).get("starttime"));
			divertedfrom.setText(divertedList.get(position).get("divertedfrom"));
			divertedto.setText(divertedList.get(position).get("divertedto"));

			return view;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.listview);

		// setStatusBarColor only exists from Lollipop on, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.primary_dark));

		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Safe to dereference because setSupportActionBar was just given the toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.train_diverted1));

		progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list);

		prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
		// The list must exist before checkNetworkAndLoad, since the fetch task appends to it
		// directly.
		divertedTrains = new ArrayList<HashMap<String, String>>();

		checkNetworkAndLoad();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		// The toolbar's up arrow closes the activity instead of navigating to a parent.
		case android.R.id.home:
			finish();
			return true;
		}
	}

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

	public class DivertedFetchTask extends AsyncTask<String, Void, String> {
		public final TrainDiverted outer = TrainDiverted.this;
		public final TrainDiverted activity = TrainDiverted.this;

		/**
		 * Set when the response is null or when any exception occurs while parsing. For example, a
		 * page with no matching table makes get(0) throw. onPostExecute reads it to choose between
		 * the error dialog and the list.
		 */
		public boolean hasError = false;

		@Override
		public String doInBackground(String... params) {
			try {
				// With no stored link the request goes to an empty URL, which ends in the error
				// path.
				String link_diverted = prefs.getString("link_diverted", "");
				String data = HttpHandler.postForm(TrainDiverted.this, link_diverted, new HashMap<String, String>());
				if (data != null) {
					// Uses the first table that carries all three classes. Its rows are walked in
					// document order.
					Iterator<Element> itr_1 = org.jsoup.Jsoup.parse(data).select("table.table-bordered.table-condensed.table-striped")
							.get(0).select("tr").iterator();

					// Counts rows: row 0 supplies the title, rows 1 and 2 are skipped, and each
					// later row becomes one map. A five-row table therefore yields two entries.
					int index = 0;

					while (itr_1.hasNext()) {
						Element element = itr_1.next();

						Iterator<Element> itr_2 = element.select("td").iterator();

						if (index == 0) {
							titleText = element.text();

						} else if (index == 1 || index == 2) {
							// rows 1 and 2 are skipped
						} else {

							HashMap<String, String> map = new HashMap<String, String>();
							int index2 = 0;
							startTime = "";
							divertedFrom = "";
							divertedTo = "";
							while (itr_2.hasNext()) {
								Element ichild = itr_2.next();

								// Counts cells within the row. Cell 1 and any cell after 3 are
								// read but ignored.
								switch (index2) {
								case 0:
									// Cell 0 must contain a span and at least two font tags; the
									// second font's text is split on "-" into source and
									// destination, e.g. "NDLS-BCT" gives "NDLS" and "BCT". Text
									// without a "-" leaves the destination empty.
									trainNumber = ichild.select("span").get(0).text();
									String grabTrain = ichild.select("font").get(1).text();
									String[] splitter = grabTrain.split("-");
									source = splitter[0];
									destination = splitter.length > 1 ? splitter[1] : "";
									break;

								case 2:
									startTime = ichild.text();
									break;

								case 3:
									// Cell 3 must hold at least two font and two span elements, or
									// get throws and the whole fetch is flagged as an error. A
									// font text X with span text Y becomes "X [Y ]".
									Element f1 = ichild.select("font").get(0);
									Element s1 = ichild.select("span").get(0);
									divertedFrom = f1.text() + " ["+ s1.text() + " ]";
									Element f2 = ichild.select("font").get(1);
									Element s2 = ichild.select("span").get(1);
									divertedTo = f2.text() + " ["+ s2.text() + " ]";
								break;
								}
								index2++;
							}
							// These values come from activity fields, not locals; start time and
							// diversion are cleared per row, so a row missing cell 2 or 3 shows them empty.
							map.put("trainno", trainNumber);
							map.put("source", source);
							map.put("destination", destination);
							map.put("starttime", startTime);
							map.put("divertedfrom", divertedFrom);
							map.put("divertedto", divertedTo);
							// Appended from the background thread. The list is not shown until
							// onPostExecute, so the adapter sees it complete.
							divertedTrains.add(map);
						}
						index++;
					}

				} else {
					hasError = true;
				}

			} catch (Exception e) {
				hasError = true;
			}

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The indicator is hidden on both the error path and the success path.
				progressBar.setVisibility(View.GONE);
				if (hasError) {

					AlertDialog.Builder builder = new AlertDialog.Builder(TrainDiverted.this);
					// Cancel hands this task to TrainDivertedCloseListener and Retry to
					// RefreshClickListener2. The early return leaves the list without an adapter.
					builder.setTitle(getResources().getString(R.string.server_error)).setMessage(getResources().getString(R.string.msg_server_error)).setIcon(R.drawable.alert_logo).setNegativeButton("Cancel", new TrainDivertedCloseListener(this)).setPositiveButton("Retry", new RefreshClickListener2(this));
					builder.create().show();

					return;
				}

				// titleText holds the text of the table's first row, or null if the table had no
				// rows.
				titleView.setText(titleText);
				DivertedAdapter divertedAdapter = new DivertedAdapter(TrainDiverted.this, divertedTrains);
				listView.setAdapter(divertedAdapter);

			} catch (Exception e) {

			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the indicator is visible for the
			// whole fetch.
			progressBar.setVisibility(View.VISIBLE);
		}

	}

}
