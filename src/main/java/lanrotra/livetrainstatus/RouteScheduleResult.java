/*
 * An activity that posts a train name to a timetable form, scrapes the schedule table out of the
 * HTML reply, and shows one list row per stop. onCreate binds the views, creates the empty
 * routeRows list and calls loadSchedule. loadSchedule checks for a mobile or Wi-Fi connection,
 * then either starts a ScheduleLoader or shows a dialog that hands off to reload or finish
 * listeners. ScheduleLoader fills routeRows and resultTable on a worker thread. On the UI thread
 * it then either sets a TrainScheduleAdapter over routeRows or offers Retry and Cancel.
 */
package lanrotra.livetrainstatus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;

import org.jsoup.Connection;
import org.jsoup.nodes.Element;

import app.listeners.AppMainActivity;
import app.listeners.RouteScheduleCloseListener;
import app.listeners.RouteScheduleFinishListener;
import app.listeners.RouteScheduleInnerReloadListener;
import app.listeners.RouteScheduleReloadListener;
import app.listeners.TrainScheduleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RouteScheduleResult extends AppMainActivity 
{
	/**
	 * Set by the background task from the scraped page. It stays null if the request or the table
	 * lookup throws, and doInBackground treats that as an error.
	 */
	public Element resultTable = null;

	public ListView scheduleList;
	public AVLoadingIndicatorView progressBar;
	/**
	 * Each map is one stop with the keys stationname, from and to. onCreate creates the list,
	 * ScheduleLoader appends to it on its worker thread, and onPostExecute hands it to the
	 * adapter.
	 */
	public List<HashMap<String, String>> routeRows;

	/**
	 * doInBackground does the request and parsing and records any failure in hasError.
	 * onPostExecute reads hasError to choose between the list and the error dialog. The String
	 * parameter is ignored, and the result is always null.
	 */
	public class ScheduleLoader extends AsyncTask<String, Void, String> {
		public final RouteScheduleResult schedule = RouteScheduleResult.this;
		public boolean hasError = false;

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// hasError is true when the post or the table selection threw, or when resultTable
				// was still null.
				if (hasError) {

					AlertDialog.Builder b = new AlertDialog.Builder(
							RouteScheduleResult.this);

					// Both dialog listeners receive this task rather than the activity: Retry goes
					// to RouteScheduleInnerReloadListener and Cancel to
					// RouteScheduleCloseListener.
					b.setTitle(getResources().getString(R.string.server_error))
							.setMessage(
									getResources().getString(
											R.string.msg_server_error))
							.setIcon(R.drawable.alert_logo)
							.setNegativeButton("Cancel",
									new RouteScheduleCloseListener(this))
							.setPositiveButton("Retry",
									new RouteScheduleInnerReloadListener(this))
							.create().show();
				} else {
					TrainScheduleAdapter adapter = new TrainScheduleAdapter(
							RouteScheduleResult.this, routeRows);

					Log.i("BEFORE",
							"<<------------- Before SetAdapter-------------->>");
					scheduleList.setAdapter(adapter);
					Log.i("AFTER",
							"<<------------- After SetAdapter-------------->>");

				}
				// The spinner is hidden on both branches and again in the catch below, so a
				// failure while building the dialog or adapter still removes it.
				progressBar.setVisibility(View.GONE);

			} catch (Exception e) {
				Log.e("RouteScheduleResult", "Unable to show schedule", e);
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public String doInBackground(String... params) {

			try {
				// The form URL is read from the link_trnnum_cgi preference, with a built-in
				// default when the preference is missing.
				Connection request = org.jsoup.Jsoup.connect(getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_trnnum_cgi", "http://www.indianrail.gov.in/cgi_bin/inet_trnnum_cgi.cgi"));
				request.header("Host", "www.indianrail.gov.in");
				request
						.header("User-Agent",
								"Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1");
				request
						.header("Accept",
								"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
				request.header("Accept-Lang_Theme", "en-us,en;q=0.5");
				request.header("Accept-Encoding", "gzip, deflate");
				request.header("Connection", "keep-alive");
				request.header("Content-Type",
						"application/x-www-form-urlencoded");

				request.referrer("http://www.indianrail.gov.in/train_Schedule.html");

				// A reply slower than 15000 ms throws, and the catch below turns that into
				// hasError.
				request.timeout(15000);

				// The form field carries the trainname extra from the launching intent, so that
				// extra must be present.
				request.data("lccp_trnname",
						getIntent().getStringExtra("trainname"));
				request.data("getIt", "Get Schedule");
				Element doc = request.post();

				Element data;

				data = doc;

				// get(0) throws when the page has no table with this class, and the catch turns
				// that into the error path.
				resultTable = data.select("table.table_border_both").get(0);

			} catch (Exception e) {

				hasError = true;
			}

			if (resultTable == null) {
				hasError = true;
				return null;
			}

			Iterator<Element> ite = resultTable.select("tr").iterator();
			// rNum is only used to skip the first two rows, and it stops counting once they are
			// passed.
			int rNum = 0;

			while (ite.hasNext()) {
				Element row = ite.next();

				Iterator<Element> cIt = row.select("td").iterator();
				int cNum = 0;

				if (rNum < 2) { // Two Extra Rows at the top
					rNum++;
					continue;
				}
				HashMap<String, String> route = new HashMap<String, String>();

				// arr and dept hold columns 3 and 5 until columns 4 and 6 arrive. Each time string
				// is therefore the later column followed by the earlier one; for example, column 3
				// "10:00" and column 4 "1" give from = "1 10:00".
				String arr = "" , dept = "", code = null;
				
				while (cIt.hasNext()) {
					Element col = cIt.next();
					cNum++;
					// Cells after the sixth are ignored. A row with fewer cells yields a map
					// without the later keys.
					if (cNum == 1) {

						code = col.text();
					} else if (cNum == 2) {
						// Combines the column 1 text held in code with this column's text through
						// ActivityHelper.appendWith.
						route.put("stationname",
								ActivityHelper.appendWith(code, " ").append(col.text().toString())
								.toString());
					} else if (cNum == 3) {
						arr = col.text();
					}
					else if (cNum == 4)
					{
						route.put("from",col.text() + " " + arr);
						
						
					}
					else if (cNum == 5)
					{
						dept = col.text();
					}
					else if (cNum == 6)
					{
						route.put("to",col.text() + " " + dept);
						
					}
					
				}

				// Every row after the first two is added, and a row with no td cells adds an empty
				// map.
				routeRows.add(route);
			}

			return null;
		}
	}

	/**
	 * The connectivity check runs on the calling thread before any task starts. Without a
	 * connection no request is made, and the dialog decides whether to reload or close.
	 */
	@SuppressLint("NewApi")
	public void loadSchedule() {

		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo mobileNetwork = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetwork = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			boolean isConnectedTOMobile = ((mobileNetwork != null) ? mobileNetwork
					.isConnected() : false);
			boolean isConnectedTOWifi = ((wifiNetwork != null) ? wifiNetwork
					.isConnected() : false);

			connected = isConnectedTOMobile || isConnectedTOWifi;
		}

		if (connected) {
			// From HONEYCOMB on, execute() runs tasks serially, so the thread pool is requested
			// explicitly there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new ScheduleLoader().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "");
			} else {
				new ScheduleLoader().execute("");
			}

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					RouteScheduleResult.this);
			// setCancelable(false) forces a choice: Yes goes to RouteScheduleReloadListener and No
			// to RouteScheduleFinishListener.
			builder.setMessage(
					"Unable to reach network\n\n"
							+ "please connect your device to internet?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new RouteScheduleReloadListener(this))
					.setNegativeButton("No",
							new RouteScheduleFinishListener(this));

			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainschedule);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, toolbar, true, true)
				.setTitle(getResources().getString(R.string.route_details));

		LinearLayout base_ll = (LinearLayout) findViewById(R.id.ll1);
		
		scheduleList = (ListView) findViewById(R.id.list);
		progressBar = (AVLoadingIndicatorView)findViewById(R.id.progressBar1);
		getSharedPreferences("lanrotra.livetrainstatus",
				Context.MODE_PRIVATE);
		// routeRows must exist before loadSchedule, because the task appends to it.
		routeRows = new ArrayList<HashMap<String, String>>();
		
		loadSchedule();

		
		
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
