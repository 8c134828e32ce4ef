/*
 * An activity that shows a train's first and last stations, their times, the distance and the
 * running days. It then wires six option panels to their listeners. onCreate reads the
 * train_number and train_name extras, binds the views and starts DetailsLoader. doInBackground
 * chooses between two JSON layouts according to the link_timetable preference. On no network, a
 * null reply or any exception, it falls back to the local DataAdapter database for the same
 * fields. onPostExecute fills the views, colours matching day labels green and passes station
 * codes, parsed from the parentheses, to the seat and fare listeners.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;
import app.train.data.DataAdapter;

import app.listeners.CoachDetailsClickListener;
import app.listeners.FareEnquiryClickListener;
import app.listeners.HttpHandler;
import app.listeners.PlatformEnquiryClickListener;
import app.listeners.SeatAvailabilityClickListener;
import app.listeners.SearchTrainLiveStatusListener;
import app.listeners.SearchTrainRouteListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTrainDetails extends AppCompatActivity {

	/**
	 * Both are read from intent extras in onCreate. trainNumber is appended to the request URL and
	 * is also the key for the local database lookups.
	 */
	public String trainNumber, trainName;

	public SharedPreferences prefs;

	public AVLoadingIndicatorView progressBar;
	
	public TextView srcStationView, srcTimeView, distanceView, dstStationView, dstTimeView, 
						mondayView, tuesdayView, wednesdayView, thursdayView, fridayView, saturdayView, sundayView;
	
	/**
	 * The fields below are written in doInBackground and read in onPostExecute, which the task
	 * runs in that order.
	 */
	public class DetailsLoader extends AsyncTask<String, Void, String> {
		public final SearchTrainDetails details = SearchTrainDetails.this;
		public final SearchTrainDetails owner = SearchTrainDetails.this;
		
		/**
		 * Set by any remote failure, and it triggers the database fallback.
		 */
		public boolean failed = false;
		public String srcStation, srcTime, dstStation, dstTime, distance;
		/**
		 * The first remote layout adds upper-case names such as MON, the second adds the tokens
		 * after ": ", and the fallback adds Mon to Sun. onPostExecute compares them ignoring case,
		 * so each form matches.
		 */
		public ArrayList<String> runDays = new ArrayList<String>();
		
	@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				progressBar.setVisibility(View.GONE);
				
				srcStationView.setText(srcStation);
				srcTimeView.setText(srcTime);
				distanceView.setText(distance);
				dstStationView.setText(dstStation);
				dstTimeView.setText(dstTime);
				
				// srcStation is expected as "name (code)". The code is the text between the last
				// "(" and the final character, so "Foo (ABC)" gives "ABC". Without a "(",
				// lastIndexOf returns -1 and substring(0, -1) throws, so the toast appears and no
				// listeners are attached.
				String srcCode = srcStation.substring(0, srcStation.lastIndexOf("(")),
						srcCodeStr = "";
				
				srcCodeStr = srcStation.substring(srcStation.lastIndexOf("(")+1, srcStation.length()-1);
				
				String dstCode = dstStation.substring(0, dstStation.lastIndexOf("(")),
						dstCodeStr = "";
				
				dstCodeStr = dstStation.substring(dstStation.lastIndexOf("(")+1, dstStation.length()-1);
				
				// Only days found in runDays turn green; the other labels keep their layout
				// colour.
				for(int i = 0; i < runDays.size(); i++)
				{
					if(runDays.get(i).trim().equalsIgnoreCase("Mon"))
					{
						mondayView.setTextColor(getResources().getColor(R.color.green));
					}else if(runDays.get(i).trim().equalsIgnoreCase("Tue"))
					{
						tuesdayView.setTextColor(getResources().getColor(R.color.green));
					}else if(runDays.get(i).trim().equalsIgnoreCase("Wed"))
					{
						wednesdayView.setTextColor(getResources().getColor(R.color.green));
					}else if(runDays.get(i).trim().equalsIgnoreCase("Thu"))
					{
						thursdayView.setTextColor(getResources().getColor(R.color.green));
					}else if(runDays.get(i).trim().equalsIgnoreCase("Fri"))
					{
						fridayView.setTextColor(getResources().getColor(R.color.green));
					}else if(runDays.get(i).trim().equalsIgnoreCase("Sat"))
					{
						saturdayView.setTextColor(getResources().getColor(R.color.green));
					}else if(runDays.get(i).trim().equalsIgnoreCase("Sun"))
					{
						sundayView.setTextColor(getResources().getColor(R.color.green));
					}
				}
				
				LinearLayout dialog_sch_ll = (LinearLayout)findViewById(R.id.dialog_schedule);
				LinearLayout dialog_status_ll = (LinearLayout)findViewById(R.id.dialog_live_status);
				LinearLayout dialog_seat_avail_ll = (LinearLayout)findViewById(R.id.dialog_seat_availability);
				LinearLayout dialog_fare_enq_ll = (LinearLayout)findViewById(R.id.dialog_fare_enquiry);
				LinearLayout dialog_coach_loc_ll = (LinearLayout)findViewById(R.id.dialog_coach_locator);
				LinearLayout dialog_pln_loc_ll = (LinearLayout)findViewById(R.id.dialog_platform_locator);
				
				// These listeners are attached only after the station parsing above succeeds.
				dialog_sch_ll.setOnClickListener(new SearchTrainRouteListener(this));
				dialog_status_ll.setOnClickListener(new SearchTrainLiveStatusListener(this));
				dialog_seat_avail_ll.setOnClickListener(new SeatAvailabilityClickListener(this, srcCodeStr, dstCodeStr));
				dialog_fare_enq_ll.setOnClickListener(new FareEnquiryClickListener(this, srcCodeStr, dstCodeStr));
				dialog_coach_loc_ll.setOnClickListener(new CoachDetailsClickListener(this));
				dialog_pln_loc_ll.setOnClickListener(new PlatformEnquiryClickListener(this));
				
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(SearchTrainDetails.this, "Unable to load train details", Toast.LENGTH_SHORT).show();
				
			}
		}

		@Override
		public String doInBackground(String... params) {
			
			// The database is created and opened before either path so the fallback can query it,
			// and it is closed at the end.
			DataAdapter db = new DataAdapter(SearchTrainDetails.this);
			db.createDatabase();
			db.open();
			
			if(isNetworkAvailable(SearchTrainDetails.this))
			{
				try {
					
					// Whether the link_timetable preference contains "confirmtkt" selects both the
					// query parameter name and the JSON layout to parse.
					if(prefs.getString("link_timetable", "").contains("confirmtkt"))
					{
						String url = prefs.getString("link_timetable", "") + "?trainNo=" + trainNumber;
						System.out.println("ABC:: :: URL:: 1:" + url);
						
						String cachedResponseData = HttpHandler.fetchString(SearchTrainDetails.this, url);
						
						if(cachedResponseData != null)
						{
							// This layout gives a DaysOfRun object of booleans and a Schedule
							// array. The first array entry supplies the source and the last
							// supplies the destination.
							JSONObject jobjDays, mJsonResponse = new JSONObject(cachedResponseData);
							
							jobjDays = mJsonResponse.getJSONObject("DaysOfRun");
							
							if(jobjDays.getBoolean("Sun"))
							{
								runDays.add("SUN");
							}
							
							if(jobjDays.getBoolean("Mon"))
							{
								runDays.add("MON");
							}
							
							if(jobjDays.getBoolean("Tue"))
							{
								runDays.add("TUE");
							}
							
							if(jobjDays.getBoolean("Wed"))
							{
								runDays.add("WED");
							}
							
							if(jobjDays.getBoolean("Thu"))
							{
								runDays.add("THU");
							}
							
							if(jobjDays.getBoolean("Fri"))
							{
								runDays.add("FRI");
							}
							
							if(jobjDays.getBoolean("Sat"))
							{
								runDays.add("SAT");
							}
												
							JSONArray scheduleArray = mJsonResponse.getJSONArray("Schedule");
							
							JSONObject obDict = scheduleArray.getJSONObject(0);
							srcStation = obDict.getString("StationName") + " (" + obDict.getString("StationCode") + ")"; 
							srcTime = obDict.getString("DepartureTime");
							

							JSONObject oDict = scheduleArray.getJSONObject(scheduleArray.length() - 1);
							dstStation = oDict.getString("StationName") + " (" + oDict.getString("StationCode") + ")";
							dstTime = oDict.getString("ArrivalTime");
							distance = oDict.getString("Distance") + " KMs";
						}
						else
						{
							failed = true;
						}
						
					}
					else
					{
						String url = prefs.getString("link_timetable", "") + "?trainNum=" + trainNumber;
						
						System.out.println("ABC:: :: URL:: 2:" + url);
						
						
						String cachedResponseData = HttpHandler.fetchString(SearchTrainDetails.this, url);
						
						if(cachedResponseData != null)
						{
							JSONObject mJsonResponse = new JSONObject(cachedResponseData);
							
							// The day list is the text after the first ": ", split on spaces; for
							// example, "Runs: MON WED" gives MON and WED. Text without ": " makes
							// index 1 throw, which sets failed.
							String daysRunning = mJsonResponse.getString("daysRunning");
							String[] days = daysRunning.split(": ")[1].split(" ");
							
							for(int i = 0; i < days.length; i++)
							{
								runDays.add(days[i].trim());
								System.out.println("ABC:: :: data:::" + runDays.get(i));
							}
							System.out.println("ABC:: :: data.size(background):::" + " " + runDays.size());
							JSONArray scheduleArray = mJsonResponse.getJSONArray("scheduleData");
							
							JSONObject obDict = scheduleArray.getJSONObject(0);
							// These station names are used as they are, so the code parsing in
							// onPostExecute depends on them already containing parentheses.
							srcStation = obDict.getString("stationName");
							srcTime = obDict.getString("departureTime");
							
							JSONObject oDict = scheduleArray.getJSONObject(scheduleArray.length() - 1);
							dstStation = oDict.getString("stationName");
							dstTime = oDict.getString("arrivalTime");
							distance = oDict.getString("distance_str");
						}
						else
						{
							failed = true;
						}
					}
					
				}
				catch (Exception e) {
					failed = true;
				}
			}
			else
			{
				failed = true;
			}
			
			if(failed)
			{			
				try
				{
					// Running days are stored as a string of Y/N flags, Monday first
					String[] t = db.getTrainInfo(trainNumber).get(4).trim().split("");
					
					// Clears any days added before a remote failure, so the fallback's days are
					// not doubled.
					runDays.removeAll(runDays);
					
					// Reads indices 0 to 6 of the split result, so fewer entries throw and leave
					// the fields unset.
					if(t[0].trim().equalsIgnoreCase("Y"))
						runDays.add("Mon");
					if(t[1].trim().equalsIgnoreCase("Y"))
						runDays.add("Tue");
					if(t[2].trim().equalsIgnoreCase("Y"))
						runDays.add("Wed");
					if(t[3].trim().equalsIgnoreCase("Y"))
						runDays.add("Thu");
					if(t[4].trim().equalsIgnoreCase("Y"))
						runDays.add("Fri");
					if(t[5].trim().equalsIgnoreCase("Y"))
						runDays.add("Sat");
					if(t[6].trim().equalsIgnoreCase("Y"))
						runDays.add("Sun");
					
					// The first field of the train info keys the schedule lookup. Each schedule
					// row's fields 0, 1 and 2 are read as station code, time and distance.
					ArrayList<ArrayList<String>> sch = db.getSchedule(db.getTrainInfo(trainNumber).get(0).trim());
					
					srcStation = db.getStationName(sch.get(0).get(0)) + " (" + sch.get(0).get(0) + ")"; 
					srcTime = sch.get(0).get(1);
					
					dstStation = db.getStationName(sch.get(sch.size() - 1).get(0)) + " (" + sch.get(sch.size() - 1).get(0) + ")";
					dstTime = sch.get(sch.size() - 1).get(1);
					distance = sch.get(sch.size() - 1).get(2) + " KMs";
				}
				catch(Exception e)
				{
					
				}
			}

			// Reached after both attempts, since each of them catches Exception; the return value
			// is unused.
			db.close();
			return null;
			
		}
		
	}
	
	/**
	 * Returns true only when the mobile or Wi-Fi NetworkInfo reports connected. A null context or
	 * connectivity manager gives false.
	 */
	public static final boolean isNetworkAvailable(final Context context) {
		if (context == null) {
			return false;
		}
	    final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
	    if(connectivityManager != null)
	    {
		    boolean connected = false;
		    NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isConnectedTOMobile = (mobileNetwork != null)?mobileNetwork.isConnected():false;
			boolean isConnectedTOWifi = (wifiNetwork != null)?wifiNetwork.isConnected():false;
			connected = isConnectedTOMobile || isConnectedTOWifi;
			
	        return connected;
	    }
	    else
	    {
	    	return  false;
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_train_details);

		trainNumber = getIntent().getStringExtra("train_number");
		trainName = getIntent().getStringExtra("train_name");
		
		// Setup action bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, toolbar, true, true)
				.setTitle(trainNumber + ": " + trainName);
		
		prefs = this.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
		
		progressBar = (AVLoadingIndicatorView)findViewById(R.id.progressBar1);
		
		srcStationView = (TextView)findViewById(R.id.src_station);
		srcTimeView = (TextView)findViewById(R.id.src_time);
		distanceView = (TextView)findViewById(R.id.distance);
		dstStationView = (TextView)findViewById(R.id.dst_station);
		dstTimeView = (TextView)findViewById(R.id.dst_time);
		mondayView = (TextView)findViewById(R.id.mon);
		tuesdayView = (TextView)findViewById(R.id.tue);
		wednesdayView = (TextView)findViewById(R.id.wed);
		thursdayView = (TextView)findViewById(R.id.thu);
		fridayView = (TextView)findViewById(R.id.fri);
		saturdayView = (TextView)findViewById(R.id.sat);
		sundayView = (TextView)findViewById(R.id.sun);
		
		// As in the schedule screen, the thread pool is requested from HONEYCOMB on, because plain
		// execute() is serial there.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			new DetailsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}else{
			new DetailsLoader().execute("");
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's home arrow, enabled through setupToolbar, closes the screen.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
