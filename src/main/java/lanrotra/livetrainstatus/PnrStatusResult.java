/*
 * Shows the status of the PNR passed in the "pnr" extra. onCreate binds the views and calls
 * checkNetworkAndFetch, which either shows a dialog when no mobile or Wi-Fi network is connected
 * or starts FetchTask. FetchTask reads a source URL stored under "link_pnr" and, based on text
 * contained in that URL, takes one of three paths: it posts a form and reads two HTML tables, or
 * it reads one of two JSON layouts. Every path writes into this activity's String fields on a
 * worker thread. onPostExecute then copies those fields into the views or shows a retry dialog,
 * builds the share text and attaches the button listeners.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;

import org.jsoup.Connection;
import org.jsoup.nodes.Element;

import app.listeners.HttpHandler;
import app.listeners.LiveStatusClickListener;
import app.listeners.PnrCloseListener;
import app.listeners.PnrFinishListener;
import app.listeners.PnrRefreshListener;
import app.listeners.PnrRetryDialogListener;
import app.listeners.PnrShareClickListener;
import app.listeners.RouteClickListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PnrStatusResult extends AppCompatActivity {

	public AVLoadingIndicatorView loadingIndicator;
	public TextView trainNameView, fromView, toView, dateView, clearanceView,
			bookingView, currentView, coachView, chartView;
	public LinearLayout liveStatusButton, routeButton, shareButton, optionLayout;
	public SharedPreferences prefs = null;

	/**
	 * These fields are filled by doInBackground on a worker thread and read by onPostExecute on
	 * the UI thread. The AsyncTask hand-off orders the writes before the reads.
	 */
	public String shareMessage, trainNumber, trainName, journeyDate, boardingStation,
			boardingPoint, travelClass, reservedUpto, reservedUptoName;
	public String bookingStatus, currentStatus, chartPrepared, coachPosition;
	public String bookingText, chartText;
	/** The latest fetch, cancelled when the screen is destroyed. */
	public FetchTask fetchTask;

	public PnrStatusResult() {
		new HashMap<String, String>();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fields start at null. A value that the chosen source does not supply stays null, and
		// onPostExecute relies on null to choose the chart label and the option layout's
		// visibility.
		boardingPoint = null;
		boardingStation = null;
		bookingStatus = null;
		chartPrepared = null;
		travelClass = null;
		coachPosition = null;
		currentStatus = null;
		journeyDate = null;
		reservedUpto = null;
		reservedUptoName = null;
		trainName = null;
		trainNumber = null;
		
		setContentView(R.layout.pnrstatusresult);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, mToolbar, true, true)
				.setTitle(getResources()
								.getString(R.string.pnr_status1_details));

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
		trainNameView = (TextView) findViewById(R.id.trainname);
		fromView = (TextView) findViewById(R.id.from);
		toView = (TextView) findViewById(R.id.to);
		dateView = (TextView) findViewById(R.id.date);
		clearanceView = (TextView) findViewById(R.id.cl);
		bookingView = (TextView) findViewById(R.id.booking);
		currentView = (TextView) findViewById(R.id.current);
		coachView = (TextView) findViewById(R.id.coach);
		chartView = (TextView) findViewById(R.id.chart);
		loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

		@SuppressWarnings("unused")
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		@SuppressWarnings("unused")
		SimpleDateFormat df = new SimpleDateFormat("E dd MMM, yyyy", Locale.US);

		prefs = getSharedPreferences("lanrotra.livetrainstatus",
				MODE_PRIVATE);
		checkNetworkAndFetch();
	}

	/**
	 * The network counts as present only when a mobile or Wi-Fi network reports connected; any
	 * other network type, or a missing ConnectivityManager, leads to the dialog.
	 */
	public void checkNetworkAndFetch() {

		boolean isMobilePresent = false;
		boolean isWifiPresent = false;
		boolean isNetPresent = false;

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo mobileNetInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivity
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			isMobilePresent = (mobileNetInfo != null && mobileNetInfo
					.isConnected());
			isWifiPresent = (wifiNetInfo != null && wifiNetInfo.isConnected());
			isNetPresent = isMobilePresent || isWifiPresent;

		}

		if (!isNetPresent) {
			// The dialog cannot be cancelled, so the user must answer it; "Yes" goes to
			// PnrRefreshListener and "No" goes to PnrCloseListener, and both receive this
			// activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Unable to reach network"
							+ "\n\n"
							+ "please connect your device to internet?")
					.setCancelable(false)
					.setPositiveButton("Yes", new PnrRefreshListener(this))
					.setNegativeButton("No", new PnrCloseListener(this));
			final AlertDialog alert = builder.create();
			alert.show();

		} else {

			int SDK_INT = android.os.Build.VERSION.SDK_INT;

			// The thread-pool executor lets this task run alongside other AsyncTasks instead of
			// waiting in the serial queue. The "" argument is never read by doInBackground.
			fetchTask = (FetchTask) new FetchTask()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

		}

	}

	/**
	 * This is an inner class so that it can write the outer activity's fields. doInBackground
	 * always returns null, and success or failure is carried only by fetchFailed.
	 */
	public class FetchTask extends AsyncTask<String, Void, String> {
		public final PnrStatusResult owner = PnrStatusResult.this;

		/**
		 * This flag is set when a JSON path gets null data, when an exception escapes to the outer
		 * catch, or when the HTML path finds no page or fewer than two tables.
		 */
		public boolean fetchFailed = false;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadingIndicator.setVisibility(View.VISIBLE);
		}

		@Override
		public String doInBackground(String... urls) {
			try {

				String pnr = null;
				Intent intent = getIntent();
				pnr = intent.getStringExtra("pnr");

				// The path is chosen by substring matching on the stored URL. An empty or
				// unmatched value falls through to the last branch, which requests the stored
				// value with "?pnr=" and the number appended.
				if (prefs.getString("link_pnr", "").contains("pnrformcheck")) {

					final String urlString = prefs.getString("link_pnr", "");

					Integer code = null;
					Element doc = null;
					int i = 0;
					// up to three attempts; a failed attempt counts towards the limit
					while (code == null && i <= 2) {
						try {
							// A new connection is built on each attempt, so these headers are
							// applied again after every failure.
							Connection connection = org.jsoup.Jsoup.connect(urlString);
							connection.header("Origin", "https://www.trainspnrstatus.com");
							connection.header("Upgrade-Insecure-Requests", "1");
							connection.header("Content-Type", "application/x-www-form-urlencoded");
							connection.header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36");
							connection.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
							connection.header("Referer", "https://www.trainspnrstatus.com/");
							connection.data("lccp_pnrno1", pnr);
							connection.timeout(15000);
							doc = connection.post();
							// code is set only after doc has been assigned. If every attempt
							// throws, doc stays null and the parsing catch below marks the
							// fetch as failed.
							code = 1;
						} catch (Exception e) {
							i++;
						}

					}

					try {
						// In the first matching table, only rows at index 2 and 4 are read. Row 2,
						// columns 0 to 3, gives number, name, date and class. Row 4, columns 0 to
						// 3, gives boarding station, reserved-upto name, reserved-upto and
						// boarding point. Extra columns fall through the switch, and missing ones
						// leave their fields null.
						List<Element> table1 = doc
								.select("table.table.table-striped.table-bordered");
						Element table = table1.get(0);

						if (table == null
								|| table.toString().trim()
										.equalsIgnoreCase("")) {

						} else {

							List<Element> rows = table.select("tr");
							for (int i2 = 0; i2 < rows.size(); i2++) {
								Element row = rows.get(i2);

								if (i2 == 2 || i2 == 4) {
									List<Element> cols = row.select("td");

									for (int j2 = 0; j2 < cols.size(); j2++) {

										Element ele = cols.get(j2);

										if (i2 == 2) {

											switch (j2) {
											case 0:
												trainNumber = ele.text();
												break;
											case 1:
												trainName = ele.text();
												break;
											case 2:
												journeyDate = ele.text();
												break;
											case 3:
												travelClass = ele.text();
												break;
											}

										} else {

											switch (j2) {
											case 0:
												boardingStation = ele.text();
												break;
											case 1:
												reservedUptoName = ele.text();
												break;
											case 2:
												reservedUpto = ele.text();
												break;
											case 3:
												boardingPoint = ele.text();
												break;
											}

										}
									}
								}
							}
						}

						// In the second matching table, row 0 is skipped. Row 1, columns 0 to 2,
						// gives booking status, current status and coach. Every later row writes
						// its column 1 into chartPrepared, so with rows 0 to 3 the value comes
						// from row 3.
						table1 = doc
								.select("table.table.table-striped.table-bordered");

						table = table1.get(1);

						if (table == null
								|| table.toString().trim()
										.equalsIgnoreCase("")) {

						} else {

							List<Element> rows = table.select("tr");
							for (int i2 = 0; i2 < rows.size(); i2++) {
								Element row = rows.get(i2);

								if (i2 != 0) {
									List<Element> cols = row.select("td");

									for (int j2 = 0; j2 < cols.size(); j2++) {

										Element ele = cols.get(j2);

										if (i2 == 1) {

											switch (j2) {
											case 0:
												bookingStatus = ele.text();
												break;
											case 1:
												currentStatus = ele.text();
												break;
											case 2:
												coachPosition = ele.text();
												break;
											}

										} else {

											switch (j2) {
											case 1:
												chartPrepared = ele.text();
												break;
											}

										}
									}
								}
							}
						}

					} catch (Exception e) {
						fetchFailed = true;
					}

				} else if (prefs.getString("link_pnr", "").contains(
						"confirmtkt")) {
					String urlString = prefs.getString("link_pnr", "");

					// The PNR is appended directly to the stored URL, with no separator added, so
					// the stored value must already end where the number belongs.
					String pnrformatUrl = urlString + pnr;
					String data = HttpHandler.fetchString(
							PnrStatusResult.this, pnrformatUrl);

					// Invalid JSON or a missing key throws JSONException, which the outer catch
					// turns into fetchFailed.
					if (data != null) {
						JSONObject jsonObject = new JSONObject(data);

						// Getting JSON Array node
						JSONArray jsonArray = jsonObject
								.getJSONArray("PassengerStatus");

						trainName = jsonObject.getString("TrainName");
						trainNumber = jsonObject.getString("TrainNo");
						journeyDate = jsonObject.getString("Doj");
						travelClass = jsonObject.getString("Class");
						boardingStation = jsonObject
								.getString("BoardingStationName");
						boardingPoint = jsonObject.getString("BoardingPoint");
						reservedUptoName = jsonObject
								.getString("ReservationUptoName");
						reservedUpto = jsonObject.getString("ReservationUpto");
						chartPrepared = jsonObject.getString("ChartPrepared");

						// Only the first passenger (index 0) is read. An empty PassengerStatus
						// array throws and counts as a failed fetch.
						bookingStatus = jsonArray.getJSONObject(0).getString(
								"BookingStatus");
						currentStatus = jsonArray.getJSONObject(0).getString(
								"CurrentStatus");
						coachPosition = jsonArray.getJSONObject(0).getString(
								"CoachPosition");

					} else
						fetchFailed = true;
				} else {

					String urlString = prefs.getString("link_pnr", "");
					// Here the PNR is sent as a "pnr" query parameter instead of being appended as
					// a path.
					String data = HttpHandler.fetchString(
							PnrStatusResult.this, urlString + "?pnr=" + pnr);
					System.out.println("data:::::::::::::::::"+data);
					if (data != null) {

						JSONObject jsonObject = new JSONObject(data);

						JSONArray jsonArray = jsonObject
								.getJSONArray("journeyDetails");

						trainName = jsonArray.getJSONObject(0).getString(
								"trainName");
						trainNumber = jsonArray.getJSONObject(0).getString(
								"trainNumber");
						journeyDate = jsonArray.getJSONObject(0).getString(
								"boardingDate");
						travelClass = jsonArray.getJSONObject(0).getString(
								"class");
						boardingStation = jsonArray.getJSONObject(0).getString(
								"from");
						boardingPoint = jsonArray.getJSONObject(0).getString(
								"boardingPoint");
						// Both reservedUptoName and reservedUpto are read from the same
						// "reservedUpto" key.
						reservedUptoName = jsonArray.getJSONObject(0)
								.getString("reservedUpto");
						reservedUpto = jsonArray.getJSONObject(0).getString(
								"reservedUpto");

						JSONArray jsonArray2 = jsonObject
								.getJSONArray("otherDetails");

						chartPrepared = jsonArray2.getJSONObject(0).getString(
								"chartingStatus");

						// Passenger values again come only from the first element of psgnDetails.
						JSONArray jsonArray3 = jsonObject
								.getJSONArray("psgnDetails");

						bookingStatus = jsonArray3.getJSONObject(0).getString(
								"bookingStatus");
						currentStatus = jsonArray3.getJSONObject(0).getString(
								"currentStatus");
						coachPosition = jsonArray3.getJSONObject(0).getString(
								"berth");

					} else {
						fetchFailed = true;
					}
				}

			} catch (Exception e) {
				fetchFailed = true;
			}
			// The result is unused; onPostExecute reads only the fields and fetchFailed.
			return null;

		}

		@Override
		public void onPostExecute(String result) {

			// "Cancel" goes to PnrFinishListener and "Retry" goes to PnrRetryDialogListener, and
			// both receive this task.
			if (fetchFailed) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PnrStatusResult.this);
				builder.setTitle(
						getResources().getString(R.string.server_error))
						.setMessage(
								getResources()
										.getString(R.string.msg_server_error))
						.setIcon(R.drawable.alert_logo)
						.setNegativeButton("Cancel",
								new PnrFinishListener(this))
						.setPositiveButton("Retry",
								new PnrRetryDialogListener(this)).create()
						.show();

			} else {

				// String concatenation turns a null field into the text "null"; for example, a
				// missing number shows as "Name (null)".
				trainNameView.setText(trainName + " (" + trainNumber + ")");
				fromView.setText(boardingPoint + " (" + boardingStation + ")");
				toView.setText(reservedUpto + " (" + reservedUptoName + ")");
				clearanceView.setText(travelClass);
				dateView.setText(journeyDate);

				currentView.setText(currentStatus);
				bookingView.setText(bookingStatus);
				coachView.setText(coachPosition);

				// The stored text is never displayed. A missing value, a false flag ("false",
				// "No") or a text with "not" selects the not-prepared label.
				if (chartPrepared != null && !chartPrepared.matches("(?i)false|no|.*\\bnot\\b.*"))
					chartView.setText(getResources().getString(
							R.string.text_chart_prepared));
				else
					chartView.setText(getResources().getString(
							R.string.text_chart_not_prepared));
			}

			// The indicator is hidden in both branches, so it never stays visible after the task
			// finishes.
			loadingIndicator.setVisibility(View.GONE);

			// The share text is built from what the views show, not from the fields, so after a
			// failed fetch it contains the layout's existing view text.
			shareMessage = "Hello,\nPlease Find PNR Details:\n "
					+ trainNameView.getText().toString() + "from "
					+ fromView.getText().toString() + " To "
					+ toView.getText().toString() + "on "
					+ dateView.getText().toString();
			bookingText = "\n \nBooking: \n" + bookingView.getText().toString()
					+ "\n \nCurrent: \n" + currentView.getText().toString();
			chartText = "\n \n" + chartView.getText().toString();

			optionLayout = (LinearLayout) findViewById(R.id.option);
			// The option layout is hidden when a train number was obtained and shown when it
			// stayed null.
			if (trainNumber != null)
				optionLayout.setVisibility(View.INVISIBLE);
			else
				optionLayout.setVisibility(View.VISIBLE);

			// Each listener receives this task. The share listener is attached after every
			// completion; live status and route, which need the train, only after a fetch that did
			// not fail.
			liveStatusButton = (LinearLayout) findViewById(R.id.Live_Status);
			if (!fetchFailed)
				liveStatusButton.setOnClickListener(new LiveStatusClickListener(
						this));

			routeButton = (LinearLayout) findViewById(R.id.Route);
			if (!fetchFailed)
				routeButton
						.setOnClickListener(new RouteClickListener(this));

			shareButton = (LinearLayout) findViewById(R.id.share);
			shareButton.setOnClickListener(new PnrShareClickListener(
					this));

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A cancelled task skips onPostExecute, so no dialog is shown on the closed screen.
		if (fetchTask != null)
			fetchTask.cancel(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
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
