/*
 * Shows the trains due at one station, using the station text passed in the "src" extra. onCreate
 * checks connectivity. If the device is offline, a dialog offers to retry or finish. Otherwise
 * RouteFetchTask posts a form to the "link_station" URL, scrapes the first matching HTML table
 * into maps, and shows them through ScheduleAdapter. If that fetch or parse fails, loadWebPage
 * opens a WebView whose page calls parseHTML through the "Android" bridge; parseTrains turns that
 * JSON into maps with a second key set and posts them to StationStatusUpdateTask on the UI thread.
 * TrainListAdapter renders maps with that second key set.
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
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import es.dmoral.toasty.Toasty;

import app.common.ActivityHelper;

import org.jsoup.nodes.Element;

import app.listeners.HttpHandler;
import app.listeners.StationStatusFinishListener;
import app.listeners.StationStatusReloadListener;
import app.listeners.StationStatusUpdateTask;
import app.listeners.StationStatusRouteClickListener;
import app.listeners.StationStatusListRouteListener;
import app.listeners.StationStatusWebClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class StationStatusResult starts a background task to fetch the results
 * of live station. The results are displayed via an adapter. If the fetch
 * fails, a WebView page is loaded instead and its results are returned to the
 * Android application using the JavaScript Bridge.
 */
public class StationStatusResult extends AppCompatActivity
{
	
	/** The source station. */
	public String sourceStation;
	
	
	/** The indicator for ongoing progress. */
	public AVLoadingIndicatorView progressIndicator;
	
	
	/** The Listview used to display results. */
	public ListView resultList;
	
	
	/** The station name. */
	public String stationName;
	
	
	/** The TextView used to display station name after results. */
	public TextView titleView;
	
	
	/** The list of train details. */
	public List<HashMap<String, String>> trains;
	
	
	/** The boolean set if parsing the response from the web page fails. */
	public boolean failed = false;
	
	
	/** The application-wide SharedPreferences. */
	public SharedPreferences prefs;
	

	@Override
	public void onBackPressed() 
	{
		
			super.onBackPressed();
		
	}



	@SuppressLint("NewApi") 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.primary_dark));
	    }
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setTitle(getResources().getString(R.string.live_station_result));
		
		progressIndicator = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
		titleView = (TextView) findViewById(R.id.title);
		resultList = (ListView) findViewById(R.id.list);
		try
		{
			// A missing extra leaves sourceStation null, so the substring below throws; the catch
			// then shows the select-station toast and no fetch starts.
			sourceStation = getIntent().getStringExtra("src");
			
			
			// Keeps the text after the last "-", e.g. "Central - ABC" gives "ABC"; without a "-",
			// lastIndexOf returns -1, so the whole string is kept. The result is only logged,
			// because the form below sends the full sourceStation.
			String body = sourceStation.substring(sourceStation.lastIndexOf("-") + 1, sourceStation.length()).trim();
			
			System.out.println("DATA:--:::::: src_name::: " + body);
			// prefs and trains must exist before checkNetworkAndFetch, since RouteFetchTask reads
			// "link_station" from prefs and appends to trains.
			prefs = getSharedPreferences("lanrotra.livetrainstatus",MODE_PRIVATE);
			trains = new ArrayList<HashMap<String, String>>();
			Toasty.success(this,
			getResources().getString(R.string.toast_click_route),
			 Toast.LENGTH_LONG).show();
			checkNetworkAndFetch();
		}
		catch(Exception ex)
		{
			Toasty.warning(this, getResources().getString(R.string.toast_select_station_list),
					 Toast.LENGTH_LONG).show();
		}
	}



	@Override
	public void onDestroy()
	{
		
		super.onDestroy();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	@Override
	public void onStart() 
	{
		
		super.onStart();
	}
	
	@Override
	public void onStop() 
	{
		
		super.onStop();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) 
	{
		switch (menuItem.getItemId()) 
	    {
	        case android.R.id.home:
	            finish();
	            return true;
	    }

	    return super.onOptionsItemSelected(menuItem);
		
	}


	
	/**
	 * Checks for internet connectivity. If not connected, shows a
	 * dialog asking the user to check for network availability. Otherwise,
	 * it proceeds to the next AsyncTask.
	 */
	@SuppressLint("NewApi") 
	public void checkNetworkAndFetch() 
	{
		boolean isConnected, isMobileConnected, isWifiConnected;
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null)
		{
			NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A null NetworkInfo, for a network type the device lacks, counts as not connected;
			// the device is online if either mobile or Wi-Fi is connected.
			isMobileConnected = mMobile == null ? false : mMobile.isConnected() ? true : false;
			isWifiConnected = mWifi == null ? false : mWifi.isConnected() ? true : false;
			isConnected = isMobileConnected || isWifiConnected;
		} 
		else 
		{
			isConnected = false;
		}

		if (!isConnected)
		{
			// Not cancelable, so the user has to choose: "Yes" goes to StationStatusReloadListener
			// and "No" to StationStatusFinishListener.
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog
					.setMessage("Unable to reach network\n\nplease connect your device to internet?")
					.setCancelable(false)
					.setPositiveButton("Yes",new StationStatusReloadListener(StationStatusResult.this))
					.setNegativeButton("No",new StationStatusFinishListener(StationStatusResult.this));

			AlertDialog alert = alertDialog.create();
			alert.show();

		} 
		else
		{
			// The thread-pool executor lets this task run alongside other AsyncTasks instead of
			// queueing behind them on the default serial executor; the "" argument is ignored by
			// doInBackground.
			new RouteFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}
	
	/**
	 * Loads a webpage from indianrail.gov.in.
	 *
	 * @param context the activity whose WebView loads the webpage.
	 */
	public static void loadWebPage(StationStatusResult context) 
	{
			
		WebView webview = (WebView) context.findViewById(R.id.webView);
		webview.setWebViewClient(new StationStatusWebClient(context));
		webview.setInitialScale(200);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.setScrollbarFadingEnabled(false);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// JavaScript has to be on for the page to call the bridge; addJavascriptInterface exposes
		// JsBridge to the page as window.Android.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.addJavascriptInterface(context.new JsBridge(), "Android");
		// The URL comes from the "link_ntes" preference, with the literal as the fallback when it
		// is unset.
		webview.loadUrl(context.getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_ntes", "https://enquiry.indianrail.gov.in/ntes/index.html"));
	}
	

	/**
	 * The AsyncTask which fetches results from the station link stored in the
	 * SharedPreferences. The results are fetched as HTML and are parsed to
	 * obtain values. If this fails, the webpage is loaded instead.
	 */
	public class RouteFetchTask extends AsyncTask<String, String, String>
	{
		/**
		 * Shadows the activity's failed field; onPostExecute reads only this one.
		 */
		public boolean failed = false;
		public String stationLink = "";

		@Override
		public String doInBackground(String... args) 
		{
			String html = "";
			try 
			{
				stationLink = prefs.getString("link_station", "").trim();
				HashMap<String, String> reqData = new HashMap<>();
				
				// Only the from-station field carries user input; the other fields are sent empty
				// or fixed.
				reqData.put("jFromStationInput", sourceStation.trim());
				reqData.put("jStation", "");
				reqData.put("jStnName", "");
				reqData.put("jToStationInput", "");
				reqData.put("nHr", "4");
				html = HttpHandler.postForm(StationStatusResult.this, stationLink, reqData);
				
				
				
				if (html != null)
				{
					// Uses the first table carrying all three classes; if the page has none,
					// get(0) throws, the catch sets failed and the web page is used instead.
					Iterator<Element> rowElesIter = org.jsoup.Jsoup.parse(html)
							.select("table.table-bordered.table-condensed.table-striped")
							.get(0).select("tr").iterator();

					int rIndex = 0;
					while (rowElesIter.hasNext()) 
					{
						Element row = rowElesIter.next();

						Iterator<Element> it = row.select("td").iterator();
						// Row 0's full text becomes the station title, and rows 1 and 2 are
						// skipped; each row from index 3 on becomes one train.
						if (rIndex == 0)
						{
							stationName = row.text();
							rIndex++;
							continue;
						}
						if(rIndex == 1 || rIndex == 2)
						{
							rIndex++;
							continue;
						}

						String trainNumber = "", departuretime = "", departuredelay = "", platformNo = "", eta = "";
						HashMap<String, String> trainDetails = new HashMap<>();
						int cIndex = 0;
						while (it.hasNext()) 
						{
							Element temp = it.next();
							// Cells map by position to number, departure, ETA, delay and platform;
							// cells past index 4 are ignored, and missing cells leave their value
							// "".
							switch(cIndex) {
							case 0:
								// The first cell needs at least two links, joined with a space,
								// e.g. "12345" and "Mail" give "12345 Mail"; fewer links throw and
								// send the whole fetch to the web fallback.
								trainNumber=temp.select("a").get(0).text()+" "+temp.select("a").get(1).text();
								break;
							case 1:
								departuretime=temp.text();
								break;
							case 2:
								eta=temp.text();
								break;
							case 3:
								departuredelay=temp.text();
								break;
							case 4:
								platformNo=temp.text();
								break;
							}
							cIndex++;
						}
						
						// An empty platform cell is shown as "NA".
						if (platformNo.isEmpty()) {
							platformNo = "NA";
						}
						trainDetails.put("trainNumber", trainNumber);
						// Spaces become " - " so ScheduleAdapter can split each value into an
						// arrival and a departure part, e.g. "10:15 10:20" becomes "10:15 -
						// 10:20".
						trainDetails.put("scheduledTime", departuretime.replace(" ", " - "));
						trainDetails.put("delay", departuredelay.replace(" ", " - "));
						trainDetails.put("estimatedTime", eta.replace(" ", " - "));
						trainDetails.put("platformNo", platformNo);
						trains.add(trainDetails);
						rIndex++;
					}

					// Success needs only the table to be found; a table with no train rows still
					// shows an empty list.
					failed = false;
				} 
				else
					failed = true;
			} 
			catch (Exception e)
			{
				// Rows added to trains before the exception stay in the list; the web page is
				// loaded after this.
				failed = true;
			}
			// Results travel through the trains and stationName fields, not through the return
			// value.
			return null;
		}

		@Override
		public void onPostExecute(String result)
		{
			try 
			{
				if (failed) 
				{
					System.out.println("DATA:--:::::: JS LOADED :::: loadWeb = " );
					// progressIndicator is left visible on this path.
					loadWebPage(StationStatusResult.this);
				} 
				else 
				{
					
					progressIndicator.setVisibility(View.GONE);
					titleView.setText(stationName);
					// The adapter keeps a reference to the activity's trains list, not a copy.
					ScheduleAdapter adapter = new ScheduleAdapter(StationStatusResult.this, trains);
					resultList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

			}
			catch (Exception e) {
			}
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the indicator shows during the
			// request.
			progressIndicator.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * The Class ScheduleAdapter populates the custom ListView which shows the
	 * trains at the station. It displays the timings, delays, estimated 
	 * times and platform numbers.
	 */
	public class ScheduleAdapter extends BaseAdapter 
	{
		public Context context;
		public LayoutInflater inflater;
		public List<HashMap<String, String>> trains;
		public SharedPreferences prefs;

		public ScheduleAdapter(Context context, List<HashMap<String, String>> stations) 
		{
			try
			{
				trains = stations;
				this.context = context;
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus",Context.MODE_PRIVATE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() 
		{
			return trains.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;
			
			if (convertView == null)
			{
				try
				{
					view = inflater.inflate(R.layout.stationstatus_row, null);
				} 
				catch (Exception e) 
				{
					// On an inflate failure the null view is returned unchanged.
					ActivityHelper.printError(e, new StringBuilder().append(position).append(":: vbsivsivsjvf::: "), System.out);
					return view;
				}
			}

			try 
			{
				TextView trainNumber = (TextView) view.findViewById(R.id.trainNumber);
				TextView sArrival = (TextView) view.findViewById(R.id.scheduled_arrival);
				TextView sDeparture= (TextView) view.findViewById(R.id.scheduled_dep);
				TextView delayArrival = (TextView) view.findViewById(R.id.delay_arrival);
				TextView delayDeparture = (TextView) view.findViewById(R.id.delay_dep);
				TextView eArrival = (TextView) view.findViewById(R.id.estimated_arrival);
				TextView eDeparture= (TextView) view.findViewById(R.id.estimated_dep);
				TextView frmPlat = (TextView) view.findViewById(R.id.platformNo);
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.get_route);

				// The listener gets the adapter and the row position, so it can look up this row's
				// map in trains.
				layout.setOnClickListener(new StationStatusRouteClickListener(ScheduleAdapter.this, position));

				String arrivalDelay = trains.get(position).get("delay");
				String arrivalE = trains.get(position).get("estimatedTime");
				String verify = trains.get(position).get("scheduledTime");
				// Each value is split on "-", e.g. "10:15 - 10:20" gives "10:15 " and " 10:20",
				// which are trimmed below. A value without "-" gives one part, so [1] throws and
				// the outer catch leaves the row's text fields as they were.
				String[] scheduledDecode = verify.split("-");
				String[] delayDecode = arrivalDelay.split("-");
				String[] estimatedDecode = arrivalE.split("-");
				String arr_scheduled =  scheduledDecode[0].trim();
				String dep_scheduled =  scheduledDecode[1].trim();
				String arr_delay =  delayDecode[0].trim();
				String dep_delay =  delayDecode[1].trim();
				String arr_estimated =  estimatedDecode[0].trim();
				String dep_estimated =  estimatedDecode[1].trim();
				try
				{
					trainNumber.setText(trains.get(position).get("trainNumber"));
					sArrival.setText(arr_scheduled);
					sDeparture.setText(dep_scheduled);
					delayArrival.setText(arr_delay);
					delayDeparture.setText(dep_delay);
					eArrival.setText(arr_estimated);
					eDeparture.setText(dep_estimated);
					frmPlat.setText(trains.get(position).get("platformNo"));
				}
				catch (Exception e) 
				{
					// This catch only covers the setText calls; split errors are handled by the
					// outer catch.
					System.out.println(position + ":: vbsivsivsjvf::: " + e.getMessage());
				}

			} 
			catch (Exception e) 
			{
				ActivityHelper.printError(e, new StringBuilder().append(position).append(":: vbsivsivsjvf::: "), System.out);
			}

			return view;
		}
	}
	
	
	/**
	 * The Class JsBridge contains the interface which calls the parse method of
	 * current class. It is used as an Interface in JavaScript code which results
	 * in calling parseHTML() from Android app via this bridge.
	 */
	private class JsBridge
	{
		
		/**
		 * Receives the response obtained from JavaScript.
		 *
		 * @param data the JSON response with the trains.
		 * @param pageHtml a second value passed from the page, only logged.
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void parseHTML(String data, String pageHtml)
		{
			// pageHtml is only logged; only data is passed on.
			System.out.println("JS LOADED :::: response ::= " + data + ", " + pageHtml);
			handleResponse(StationStatusResult.this, data);
		}
	}
	
	/**
	 * Passes the response received by JsBridge on to parseTrains.
	 *
	 * @param data the JSON response as a string.
	 */
	public static void handleResponse(StationStatusResult context, String data) 
	{
		// Static entry point that forwards to the instance so the bridge has one place to hand
		// data to.
		context.parseTrains(data);
	}
	
	/**
	 * Called from the JavaScript Bridge, parses the JSON details String
	 * into a list of trains and hands it to the UI thread.
	 * 
	 * @param data the JSON response as a string.
	 */
	public final void parseTrains(String data)
	{
		// A fresh local list that shadows the trains field; it goes to the update task, and the
		// field is left untouched.
		ArrayList<HashMap<String, String>> trains = new ArrayList<HashMap<String, String>>();
		try 
		{
			if (data != null) 
			{
				HashMap<String, String> trainDetails;
				JSONObject jObj = new JSONObject(data);
				// A missing "allTrains" array or a missing key in any entry throws JSONException
				// and sets failed; entries parsed before that stay in the list.
				JSONArray arr = jObj.getJSONArray("allTrains");
				for (int i = 0; i < arr.length(); i++) 
				{
					trainDetails = new HashMap<String, String>();
					JSONObject obj = arr.getJSONObject(i);
					trainDetails.put("trainNo", obj.getString("trainNo"));
					trainDetails.put("trainName", obj.getString("trainName"));
					trainDetails.put("actArr", obj.getString("actArr"));
					trainDetails.put("delayArr", obj.getString("delayArr"));
					trainDetails.put("actDep", obj.getString("actDep"));
					trainDetails.put("delayDep", obj.getString("delayDep"));
					trainDetails.put("pfNo", obj.getString("pfNo"));
					trains.add(trainDetails);
				}

				failed = false;
			}
			else
			{
				failed = true;
			}
		} 
		catch (JSONException e) 
		{
			failed = true;
		}

		// The update is posted even when failed is true, with an empty or partial list. Bridge
		// calls arrive on a WebView thread, not the main thread, so views may only be touched
		// through runOnUiThread.
		runOnUiThread(new StationStatusUpdateTask(StationStatusResult.this, trains));
	}
	
	/**
	 * Renders maps built by parseTrains, using the keys trainNo, trainName, actArr, delayArr,
	 * actDep, delayDep and pfNo.
	 */
	public class TrainListAdapter extends BaseAdapter
	{
		public Context context;
		public LayoutInflater inflater;
		public List<HashMap<String, String>> trains;
		public SharedPreferences prefs;

		public TrainListAdapter(Context context, List<HashMap<String, String>> listArr) 
		{
			try
			{
				trains = listArr;
				this.context = context;
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus",Context.MODE_PRIVATE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() 
		{
			return trains.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			TextView trainNo, delayArrival, delayDep, estimatedArrival, estimatedDep, plNo;
			LinearLayout layout;

			if (convertView == null)
			{
				try
				{
					view = inflater.inflate(R.layout.stationstatus_row_2, null);
				} 
				catch (Exception e) 
				{
					ActivityHelper.printError(e, new StringBuilder().append(position).append(":: vbsivsivsjvf::: "), System.out);
				}
			}

			trainNo = (TextView) view.findViewById(R.id.trainNumber);
			delayArrival = (TextView) view.findViewById(R.id.delay_arrival);
			delayDep = (TextView) view.findViewById(R.id.delay_dep);
			estimatedArrival = (TextView) view.findViewById(R.id.estimated_arrival);
			estimatedDep = (TextView) view.findViewById(R.id.estimated_dep);
			plNo = (TextView) view.findViewById(R.id.platformNo);
			layout = (LinearLayout) view.findViewById(R.id.get_route);

			// The listener gets this adapter and the position to find the row's map.
			layout.setOnClickListener(new StationStatusListRouteListener(TrainListAdapter.this, position));

			String arrivalDelay = trains.get(position).get("delayArr");
			String depDelay = trains.get(position).get("delayDep");
			String arrivalE = trains.get(position).get("actArr");
			String depE = trains.get(position).get("actDep");

			// Number and name are joined with ": ", e.g. "12345: Mail".
			trainNo.setText(trains.get(position).get("trainNo") + ": " + trains.get(position).get("trainName"));
			// "RIGHT TIME" in any case is shown as "00:00", an arrival of "SOURCE" as "SRC" and a
			// departure of "DESTINATION" as "DST"; any other value is shown unchanged.
			delayArrival.setText(arrivalDelay.equalsIgnoreCase("RIGHT TIME") ? "00:00" : arrivalDelay);
			delayDep.setText(depDelay.equalsIgnoreCase("RIGHT TIME") ? "00:00" : depDelay);
			estimatedArrival.setText(arrivalE.equalsIgnoreCase("SOURCE") ? "SRC" : arrivalE);
			estimatedDep.setText(depE.equalsIgnoreCase("DESTINATION") ? "DST" : depE);
			String platNo = trains.get(position).get("pfNo");
			plNo.setText(platNo);

			return view;
		}
	}
}
