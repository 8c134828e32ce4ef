/*
 * Shows one train's stops and running days. onCreate wires the views and calls
 * checkNetworkAndLoad, which either asks the user to connect or starts TrainDataTask. The task
 * reads the stored train text in onPreExecute and parses a JSON response in doInBackground into
 * timeTableRows and dayNames. It falls back to readLocalTimetable when no rows arrive or the
 * response fails to parse. onPostExecute then fills the RecyclerView and colours the running days
 * green, or offers a retry dialog; the activity fields are the state shared between the worker
 * thread and the UI thread.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.listeners.HttpHandler;
import app.listeners.TimeTableCloseListener;
import app.listeners.TimeTableDialogCloseListener;
import app.listeners.TimeTableDialogOkListener;
import app.listeners.TimeTableFinishListener;
import app.database.TrainDataAdapter;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable extends AppCompatActivity {
	public SharedPreferences prefs;
	/**
	 * Day codes such as "MON" from whichever source supplied the timetable; onPostExecute reads
	 * them to colour the seven day labels.
	 */
	public ArrayList<String> dayNames = new ArrayList<>();
	/**
	 * Both are set in onPreExecute from the stored "traincode" preference; trainCode becomes the
	 * URL query value and the key for the local database lookup.
	 */
	public String trainName = "", trainCode = "";
	/**
	 * Each row uses the keys station, arrival, departure, distance_str, halt, platform and day,
	 * whatever the source, so TimeTableAdapter always gets the same shape.
	 */
	public List<HashMap<String,String>> timeTableRows;

	public TextView monText,tueText,wedText,thuText,friText,satText,sunText;
	public RecyclerView trainList;
	public AVLoadingIndicatorView progressIndicator;
	public android.support.v7.app.ActionBar actionBar;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.timetable);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
		// The same preference file TimeTable_Activity writes "traincode" into before starting this
		// screen.
		prefs = getSharedPreferences("lanrotra.livetrainstatus",MODE_PRIVATE);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true); //set home feature
		actionBar.setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle("Time Table");

		monText = (TextView) findViewById(R.id.mon);
		tueText = (TextView) findViewById(R.id.tue);
		wedText = (TextView) findViewById(R.id.wed);
		thuText = (TextView) findViewById(R.id.thu);
		friText = (TextView) findViewById(R.id.fri);
		satText = (TextView) findViewById(R.id.sat);
		sunText = (TextView) findViewById(R.id.sun);

		trainList = (RecyclerView) findViewById(R.id.list);
		RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		trainList.setLayoutManager(layoutManager1);
		progressIndicator = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

		// Allocated before the task starts because doInBackground appends to this list instead of
		// creating one.
		timeTableRows = new ArrayList<>();

		checkNetworkAndLoad();

	}

	public void checkNetworkAndLoad(){
		final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
		boolean connected = false;
		// The device counts as online only if the mobile or Wi-Fi network reports connected;
		// without a ConnectivityManager it stays offline and the dialog is shown.
		if (connectivityManager != null) {
			final NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			final NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connected = (mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected());
		}

		if(!connected){
			final AlertDialog.Builder builder = new AlertDialog.Builder(TimeTable.this);
			// Not cancelable, so the user must pick Yes or No; both listeners get this activity to
			// act on.
			builder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new TimeTableDialogOkListener(this)).setNegativeButton("No", new TimeTableCloseListener(this));
			final android.app.AlertDialog alert = builder.create();
			alert.show();
		}else{
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// From Honeycomb on, execute() runs tasks one after another, so the thread pool is
			// requested explicitly; the empty-string argument is never read by doInBackground.
			if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB){
				new TrainDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
			} else{
				new TrainDataTask().execute("");
			}

		}



	}



	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	public void onResume() {
		super.onResume();

}

	/**
	 * Builds rows in the same shape from the bundled database for trainCode, expecting number,
	 * from, to, departure time, a seven-flag day string, source and destination at indexes 0 to 6.
	 * Schedule columns are read by position: 0 station id, 1 arrival, 2 day, 3 departure, 4
	 * distance. Halt and platform are not stored locally, so both show "-". An unknown train
	 * yields an empty list.
	 */
	public final List<HashMap<String,String>> readLocalTimetable(){
		List<HashMap<String,String>> trainsList = new ArrayList<>();
		String trainNo;
		String from, to, src, dest;
		String depart_time;
		String daysOfRun;
		TrainDataAdapter handler = new TrainDataAdapter(this);
		// The database is created before it is opened so the open has a file to use.
		handler.createDatabase();
		handler.open();
		final ArrayList<String> trainData = handler.getTrainByNumber(this.trainCode);
		if (trainData.size()>0){
			trainNo = trainData.get(0);
			from = trainData.get(1);
			to = trainData.get(2);
			depart_time = trainData.get(3);
			daysOfRun = trainData.get(4);
			src = trainData.get(5);
			dest = trainData.get(6);
			String monS,tueS,wedS,thuS,friS,satS,sunS;
			// Splitting on "" gives one element per day flag, starting at index 0; e.g. "YNYNYNY"
			// gives Mon=Y, Tue=N and so on.
			String[] tempArr = daysOfRun.trim().split("");
			monS = tempArr[0];
			tueS = tempArr[1];
			wedS = tempArr[2];
			thuS = tempArr[3];
			friS = tempArr[4];
			satS = tempArr[5];
			sunS = tempArr[6];
			// Clears any days a partial server parse left, so only the local flags remain.
			dayNames.removeAll(dayNames);
			// Days are added Sunday first, the same order as the server branch; only an exact "Y"
			// counts as running.
			if (sunS.equals("Y"))
				dayNames.add("SUN");
			if (monS.equals("Y"))
				dayNames.add("MON");
			if (tueS.equals("Y"))
				dayNames.add("TUE");
			if (wedS.equals("Y"))
				dayNames.add("WED");
			if (thuS.equals("Y"))
				dayNames.add("THU");
			if (friS.equals("Y"))
				dayNames.add("FRI");
			if (satS.equals("Y"))
				dayNames.add("SAT");

			ArrayList<ArrayList<String>> scheduleData = new ArrayList<>();
			ArrayList<ArrayList<String>> stationData = new ArrayList<>();
			scheduleData.addAll(handler.getScheduleByTrain(trainNo));
			if (scheduleData.size()>0){
				for (int i=0;i<scheduleData.size();i++){
					// One station lookup per schedule entry keeps stationData index-aligned with
					// scheduleData for the loop below, where column 1 of a station row is its
					// name.
					stationData.add(handler.getStation(scheduleData.get(i).get(0)));
				}
				for (int i=0;i<stationData.size();i++){
					HashMap<String,String> trainRow = new HashMap<>();
					trainRow.put("station",stationData.get(i).get(1));
					trainRow.put("arrival",scheduleData.get(i).get(1));
					trainRow.put("departure",scheduleData.get(i).get(3));
					trainRow.put("distance_str",scheduleData.get(i).get(4));
					trainRow.put("halt","-");
					trainRow.put("platform","-");
					trainRow.put("day",scheduleData.get(i).get(2));
					trainsList.add(trainRow);
				}

			}
		}
		handler.close();
		return trainsList;
	}

	/**
	 * doInBackground runs on a worker thread and writes the outer activity's lists; onPreExecute
	 * and onPostExecute run on the UI thread before and after it.
	 */
	public class TrainDataTask extends AsyncTask<String, Void, String> {
		public final TimeTable owner = TimeTable.this;
		/**
		 * Stays false on success, on a null response and on a well-formed but empty one; only the
		 * JSON catch block can set it.
		 */
		public boolean err=false;

		public String trainTitleText;

		@Override
		public String doInBackground(String... params) {
			try {
				// The stored link picks the request and reply format: one form sends trainNo and
				// returns capitalised keys with boolean DaysOfRun flags, the other sends trainNum
				// and returns a daysRunning sentence.
				if (prefs.getString("link_timetable","").contains("confirmtkt")){
					String trainStationURL = (prefs.getString("link_timetable","")+"?trainNo="+trainCode);

					System.out.println("DATA=_+_-::: url-1:: "+trainStationURL);

					// A null response skips parsing and leaves the lists empty, so the local
					// fallback below runs.
					final String myJSON = HttpHandler.fetchString(TimeTable.this, trainStationURL);
					if(myJSON != null) {
						JSONObject overAllObject, scheduleElement;
						JSONArray scheduleArray;
						JSONObject trainDaysObject;
						overAllObject = new JSONObject(myJSON);
						String trainNo = overAllObject.getString("TrainNo");
						String trainName = overAllObject.getString("TrainName");

						// Replaces the title built in onPreExecute with the number and name the
						// server returned.
						trainTitleText	= trainNo +": "+ trainName;
						trainDaysObject	= overAllObject.getJSONObject("DaysOfRun");
						if(trainDaysObject.getBoolean("Sun")){
							dayNames.add("SUN");
						}	if(trainDaysObject.getBoolean("Mon")){
							dayNames.add("MON");
						}	if(trainDaysObject.getBoolean("Tue")){
							dayNames.add("TUE");
						}	if(trainDaysObject.getBoolean("Wed")){
							dayNames.add("WED");
						}	if(trainDaysObject.getBoolean("Thu")){
							dayNames.add("THU");
						}	if(trainDaysObject.getBoolean("Fri")){
							dayNames.add("FRI");
						}	if(trainDaysObject.getBoolean("Sat")){
							dayNames.add("SAT");
						}
						// getString throws on any missing key, so one incomplete stop sends the
						// whole result to the catch block and the local fallback.
						scheduleArray = overAllObject.getJSONArray("Schedule");
						for(int i=0; i < scheduleArray.length(); i++) {

							scheduleElement = scheduleArray.getJSONObject(i);
							HashMap<String, String> trainRow = new HashMap<String, String>();

							trainRow.put("station", scheduleElement.getString("StationName"));
							trainRow.put("arrival", scheduleElement.getString("ArrivalTime"));
							trainRow.put("departure", scheduleElement.getString("DepartureTime"));
							trainRow.put("distance_str", scheduleElement.getString("Distance"));
							// The halt column holds the departure delay in this format and the
							// average delay in the other.
							trainRow.put("halt", scheduleElement.getString("departureDelay"));
							trainRow.put("platform", scheduleElement.getString("ExpectedPlatformNo"));
							trainRow.put("day", scheduleElement.getString("Day"));
							timeTableRows.add(trainRow);
						}

					}
				}else {
					String trainStationURL = (prefs.getString("link_timetable","")+"?trainNum="+trainCode );
					System.out.println("DATA=_+_-::: url-2:: "+trainStationURL);

					final String myJSON = HttpHandler.fetchString(TimeTable.this, trainStationURL);
					if(myJSON != null) {
						JSONObject overAllObject;
						overAllObject = new JSONObject(myJSON);
						String days = overAllObject.getString("daysRunning");
						// Expects text such as "Runs On: MON WED"; with no ": " in it the response
						// is treated as malformed and handled by the JSONException catch.
						String[] day = days.split(": ");
						if (day.length < 2) throw new JSONException("daysRunning");
						// Entries are split on single spaces, so "MON WED" adds MON and WED; an
						// empty entry from doubled spaces matches no day label later.
						String[] trainDays = day[1].split(" ");
						for (int k=0; k<trainDays.length;k++){
							dayNames.add(trainDays[k].trim());
							System.out.println("ABC:: :: data:::"+dayNames.get(k));
						}
						JSONArray scheduleArray = overAllObject.getJSONArray("scheduleData");

						for(int i=0; i < scheduleArray.length(); i++) {

							JSONObject scheduleElement = scheduleArray.getJSONObject(i);
							HashMap<String, String> trainRow = new HashMap<>();

							trainRow.put("station", scheduleElement.getString("stationName"));
							trainRow.put("arrival", scheduleElement.getString("arrivalTime"));
							trainRow.put("departure", scheduleElement.getString("departureTime"));
							trainRow.put("distance_str", scheduleElement.getString("distance"));
							trainRow.put("halt", scheduleElement.getString("avgDelay"));
							trainRow.put("platform", scheduleElement.getString("platform"));
							trainRow.put("day", scheduleElement.getString("day"));
							timeTableRows.add(trainRow);
						}

					}
				}
				// Fall back to the bundled offline timetable when the server gave nothing
				if (timeTableRows.size()<=0){
					// The list is replaced, not appended to; when the local train exists,
					// readLocalTimetable also resets dayNames to its own flags.
					timeTableRows = readLocalTimetable();
				}

			}  catch (JSONException e) {
				// A malformed response drops any partial data and falls back to the bundled timetable.
				timeTableRows.clear();
				dayNames.clear();
				timeTableRows = readLocalTimetable();
				// The error dialog appears only when the response fails to parse and the local
				// database has no rows for this train either.
				err = timeTableRows.isEmpty();
			}
			return null;
		}
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			progressIndicator.setVisibility(View.VISIBLE);
			// A built-in default is used when nothing was stored. For example "Some Express -
			// 12345" gives trainName "Some Express" and trainCode "12345".
			trainCode = prefs.getString("traincode","12963");
			System.out.println("ABC:x:-:x: traincode1:: "+ trainCode);
			// With no "-" the name is left empty and the whole value is the code.
			trainName = trainCode.lastIndexOf("-") < 0 ? "" : trainCode.substring(0,trainCode.lastIndexOf("-")).trim();
			System.out.println("ABC:x:-:x: nameTrain:: "+ trainName);
			// lastIndexOf returns -1 when there is no dash, so the substring starts at 0 and the
			// whole trimmed text is kept.
			trainCode = trainCode.substring(trainCode.lastIndexOf("-")+1,trainCode.length()).trim();
			System.out.println("ABC:x:-:x: Traincode2:: "+ trainCode);
			trainTitleText = trainCode +": "+ trainName;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			// Any exception while updating the views is caught and ignored, leaving the screen as
			// it was.
			try {
				progressIndicator.setVisibility(View.GONE );
				// err is set only when a malformed response leaves no offline rows either.
				if(err){
					new AlertDialog.Builder(TimeTable.this)
							.setTitle(getResources().getString(R.string.server_error))
							.setMessage(getResources().getString(R.string.msg_server_error))
							.setIcon(R.drawable.alert_logo)
							.setNegativeButton("Cancel", new TimeTableFinishListener(this))
							.setPositiveButton("Retry", new TimeTableDialogCloseListener(this))
							.create().show();
				}else{
					// trainTitleText is the stored train's number and name; the "confirmtkt" branch
					// puts the server's in its place.
					getSupportActionBar().setTitle(trainTitleText);
					trainList.setAdapter(new TimeTableAdapter(TimeTable.this, timeTableRows));
					// Matching ignores case, so day words from either source light up their label;
					// words that are not one of the seven codes change nothing.
					for (int i=0; i<dayNames.size(); i++){
						if (dayNames.get(i).equalsIgnoreCase("MON")){
							monText.setTextColor(getResources().getColor(R.color.green));
						}else if (dayNames.get(i).equalsIgnoreCase("TUE")){
							tueText.setTextColor(getResources().getColor(R.color.green));
						}else if (dayNames.get(i).equalsIgnoreCase("WED")){
							wedText.setTextColor(getResources().getColor(R.color.green));
						}else if (dayNames.get(i).equalsIgnoreCase("THU")){
							thuText.setTextColor(getResources().getColor(R.color.green));
						}else if (dayNames.get(i).equalsIgnoreCase("FRI")){
							friText.setTextColor(getResources().getColor(R.color.green));
						}else if (dayNames.get(i).equalsIgnoreCase("SAT")){
							satText.setTextColor(getResources().getColor(R.color.green));
						}else if (dayNames.get(i).equalsIgnoreCase("SUN")){
							sunText.setTextColor(getResources().getColor(R.color.green));
						}
					}
				}
			}catch(Exception e){}
		}
	}


}
