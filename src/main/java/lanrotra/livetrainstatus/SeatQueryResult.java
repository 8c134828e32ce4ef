/*
 * Shows seat availability for one train between two stations. It checks for a network connection,
 * fetches the train list for the station pair in the background, and then fills in the train's
 * details, running days, classes and fares for the train code passed in the launching intent.
 * onCreate binds the views and reads the intent extras, then calls checkNetwork, which either
 * shows a retry dialog or starts SeatAvailabilityTask. The task's background step only parses into
 * its own fields. Its UI step then reads those fields, computes a travel date from stored
 * preferences and hands the visible classes to buildTabs, which creates one tab per class and a
 * pager whose adapter receives the date, station codes, train code and quota. The activity fields
 * are shared state that the task reads, so onCreate must set them before the task runs.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;
import app.common.ActivityHelper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import app.listeners.SeatResultClickListener;
import app.listeners.FinishDialogListener3;
import app.listeners.HttpHandler;
import app.listeners.RetryClickListener;
import app.listeners.TabItemSelectListener;
import app.listeners.TabPagerListener;
import app.listeners.TabPageSyncListener2;
import app.listeners.SeatClassCheckListener;
import app.listeners.SeatClassCheckedListener;
import app.listeners.TrainPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import lanrotra.livetrainstatus.Segmented.SegmentedRadioGroup;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Activity holding the views and query values that the inner task and buildTabs reach through the
 * enclosing instance.
 */
public class SeatQueryResult extends AppCompatActivity{
	public SharedPreferences prefs;
	public Context context;
	public ProgressBar progressBar;
	public LinearLayout trainDetailsLayout,pagerLayout;
	public ImageView refreshImage;
	/**
	 * When false, buildTabs still adds tabs and the quota listener but attaches no pager adapter
	 * and no page sync listeners.
	 */
	public boolean pagerEnabled=true;
	public String srcCode,dstCode,trainCode ;
	public Spinner quotaSpinner;
	/**
	 * The display labels feed the quota spinner; the values array is loaded alongside them but is
	 * not read anywhere in this class.
	 */
	public String[] quotaSeatArrays,quotaSeatValues;
	/**
	 * Quota code handed to the pager adapter; nothing in this class reassigns it, so it keeps this
	 * initial value here.
	 */
	public String quota="GN";
	/**
	 * Treats the device as online only when the mobile or Wi-Fi network info reports connected; a
	 * null ConnectivityManager or null network info counts as offline. When offline it shows a
	 * non-cancelable dialog whose buttons go to RetryClickListener and FinishDialogListener3, and
	 * when online it starts a new SeatAvailabilityTask.
	 */
	@SuppressLint("NewApi")
	public void checkNetwork(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isConnected = false;
		if (cm != null) {
			NetworkInfo mobile = cm .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = cm .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isMobileConnected = mobile != null? mobile.isConnected(): false;
			boolean isWifiConnected = wifi != null? wifi .isConnected(): false;
			if (isMobileConnected || isWifiConnected) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		}
		if (!isConnected) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setMessage("Unable to reach network\n\n"
					+ "please connect your device to internet?")
					.setCancelable(false)
					.setPositiveButton("Yes",new RetryClickListener(this))
					.setNegativeButton("No",new FinishDialogListener3(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} else {
			// The thread pool executor lets this task run alongside other AsyncTasks instead of
			// queuing behind them on the default serial executor; the empty string parameter is
			// ignored by doInBackground.
			new SeatAvailabilityTask()
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}
	/**
	 * Order matters: the views and the src_code, dst_code and train_code extras must be stored in
	 * fields before checkNetwork, because the task reads them when it runs. Both result layouts
	 * start invisible, so nothing shows until the task finishes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seatresult);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.seat_availability));
		prefs = this.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
		context=this;
		progressBar=(ProgressBar)findViewById(R.id.p1);
		trainDetailsLayout=(LinearLayout)findViewById(R.id.train_details);
		trainDetailsLayout.setVisibility(View.INVISIBLE);
		pagerLayout=(LinearLayout)findViewById(R.id.pager_ll);
		pagerLayout.setVisibility(View.INVISIBLE);
		refreshImage=(ImageView)findViewById(R.id.refresh_img);
		// The refresh image is the retry path; onPostExecute makes it visible again when loading
		// fails or the train is absent.
		refreshImage.setOnClickListener(new SeatResultClickListener(this));
		srcCode=getIntent().getStringExtra("src_code");
		dstCode=getIntent().getStringExtra("dst_code");
		trainCode=getIntent().getStringExtra("train_code");
		quotaSpinner=(Spinner)findViewById(R.id.quota_spinner);
		quotaSeatArrays=getResources().getStringArray(R.array.quota_seat_arrays);
		quotaSeatValues=getResources().getStringArray(R.array.quota_seat_arrayValues);
		ArrayAdapter<String> spinnerAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item_bold,quotaSeatArrays);
		quotaSpinner.setAdapter(spinnerAdapter);
		checkNetwork();
	}



	/**
	 * Runs the search off the UI thread and carries all parsed values in its own fields from
	 * doInBackground to onPostExecute. A new instance is needed for every run, because an
	 * AsyncTask executes only once.
	 */
	public class SeatAvailabilityTask extends AsyncTask<String, Void, String> {
		/**
		 * trainFound and loadFailed together pick one of three outcomes in onPostExecute: a load
		 * failure, the train shown, or a no-data toast when the response parsed but no entry
		 * matched the train code.
		 */
		public boolean trainFound = false;
		public String trainNumber, srcCodeText, destCode, trainName, daysOfWeek,
				classesText, departureTime, arrivalTime, distance,
				duration, pantry, avgSpeed;
		public ArrayList<String> fares = new ArrayList<String>();
		public TextView fareText;
		public RadioButton radioSL, radioCC, radioFC, radio1A, radio2A,
				radio3A, radio3E, radio2S;
		public SegmentedRadioGroup classGroup;
		public LinearLayout dtsLayout;
		public String[] dayFlags, classFlags;
		public TextView satText;
		public String searchUrl;
		public boolean loadFailed = false;
		/**
		 * Per-class fares start empty, so a class whose fare is never assigned shows empty fare
		 * text rather than null.
		 */
		public String fare1A = "", fare2A = "", fare2S = "", fare3A = "", fare3E = "", fareCC = "", fareFC = "", fareSL = "";
		/**
		 * Built in onPostExecute as dd-MM-yyyy with a zero-padded day and month, then passed to
		 * the tabs and the pager.
		 */
		public String travelDate;

		protected String doInBackground(String... params) {
			String response = null;
			// The base URL is read from preferences under link_search_train; if that key is
			// missing, the request goes to a URL made of the query string alone.
			searchUrl = prefs.getString("link_search_train", "")
					+ "?fromStation=" + srcCode + "&toStation=" + dstCode;
			// A null response, a JSON error, or any exception while reading the matched entry sets
			// loadFailed, so onPostExecute never displays fields from a failed parse.
			response = HttpHandler.fetchString(SeatQueryResult.this,searchUrl);
			if (response != null) {
				try {
					JSONObject json = new JSONObject(response);
					JSONArray jsonArray = json.getJSONArray("trainData");
					for (int i = 0; i < jsonArray.length(); i++) {
						json = jsonArray.getJSONObject(i);
						trainNumber = json.getString("trainNumber");
						// Train numbers are compared ignoring case, and the first match wins
						// because of the break below; entries after it are not read.
						if (trainNumber.equalsIgnoreCase(trainCode)) {
							trainName = json.getString("trainName".trim());
							departureTime = json.getString("departureTime").trim();
							arrivalTime = json.getString("arrivalTime").trim();
							duration = json.getString("duration").trim();
							json.getString("originStation").substring(0, json.getString("originStation").indexOf("(")).trim();
							json.getString("destinationStation").substring(0, json.getString("destinationStation").indexOf("(")).trim();
							// Station strings are expected as a name followed by a code in
							// parentheses, e.g. "Central (ABC)" gives ABC. A string without
							// parentheses makes substring throw, which lands in the catch and
							// marks the load as failed.
							srcCodeText = json.getString("originStation").substring(json.getString("originStation").indexOf("(") + 1, json.getString("originStation").indexOf(")")).trim();
							destCode = json.getString("destinationStation").substring(json.getString("destinationStation").indexOf("(") + 1, json.getString("destinationStation").indexOf(")")).trim();
							daysOfWeek = json.getString("daysOfWeek").trim();
							classesText = json.getString("classes").trim();
							distance = json.getString("distance").trim();
							json.getString("trainType").trim();
							avgSpeed = json.getString("avgSpeed").trim();
							pantry = json.getString("pantry").trim();
							JSONArray faresArray = json.getJSONArray("fares");
							// Every fare string is kept in response order; which class each one
							// belongs to is decided later in onPostExecute.
							for (int j = 0; j < faresArray.length(); j++)
								fares.add(faresArray.getString(j));
							// The lookahead split breaks a flag string into single characters,
							// e.g. "1011100" becomes seven one-character entries. The day texts
							// below read them with index 0 as Monday through 6 as Sunday.
							dayFlags = daysOfWeek.split("(?!^)");
							// Same split for classes: positions 0 to 7 are read below as 1A, 2A,
							// 3A, CC, FC, SL, 2S and 3E, and a flag of "1" hides that class.
							classFlags = classesText.split("(?!^)");
							trainFound = true;
							break;
						}
					}

				} catch (Exception e) {
					loadFailed = true;
				}
			} else
				loadFailed = true;
			return null;
		}

		/**
		 * Hides the refresh control and both result layouts while the progress bar shows, so a
		 * retry starts from a blank screen.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			refreshImage.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			trainDetailsLayout.setVisibility(View.INVISIBLE);
			pagerLayout.setVisibility(View.INVISIBLE);
		}

		/**
		 * Runs on the UI thread; any exception thrown while filling the views is caught, and the
		 * screen then shows the refresh control instead of the progress bar.
		 */
		protected void onPostExecute(String result) {
			try {
				if (loadFailed) {
					refreshImage.setVisibility(View.VISIBLE);
					trainDetailsLayout.setVisibility(View.INVISIBLE);
					pagerLayout.setVisibility(View.INVISIBLE);
				} else if (trainFound) {
					refreshImage.setVisibility(View.GONE);
					trainDetailsLayout.setVisibility(View.VISIBLE);
					ImageView pantryImg = (ImageView) findViewById(R.id.pantry);
					classGroup = (SegmentedRadioGroup) findViewById(R.id.segment_classes);
					TextView trainNameText = (TextView) findViewById(R.id.trainname);
					LinearLayout fareLayout = (LinearLayout) findViewById(R.id.fare_ll_new);
					TextView monText = (TextView) findViewById(R.id.mon);
					radio3E = (RadioButton) findViewById(R.id.seg_3e);
					TextView tueText = (TextView) findViewById(R.id.tue);
					radio2S = (RadioButton) findViewById(R.id.seg_2s);
					TextView wedText = (TextView) findViewById(R.id.wed);
					radioSL = (RadioButton) findViewById(R.id.seg_sl);
					TextView thuText = (TextView) findViewById(R.id.thu);
					radioFC = (RadioButton) findViewById(R.id.seg_fc);
					TextView friText = (TextView) findViewById(R.id.fri);
					radioCC = (RadioButton) findViewById(R.id.seg_cc);
					satText = (TextView) findViewById(R.id.sat);
					radio3A = (RadioButton) findViewById(R.id.seg_3a);
					TextView sunText = (TextView) findViewById(R.id.sun);
					radio2A = (RadioButton) findViewById(R.id.seg_2a);
					fareText = (TextView) findViewById(R.id.fare_txt);
					radio1A = (RadioButton) findViewById(R.id.seg_1a);
					dtsLayout = (LinearLayout) findViewById(R.id.dts_ll);
					TextView arrCodeText = (TextView) findViewById(R.id.arr_code);
					TextView destCodeText = (TextView) findViewById(R.id.dep_code);
					TextView distanceText = (TextView) findViewById(R.id.distance);
					TextView srcTimeText = (TextView) findViewById(R.id.arr);
					TextView timeText = (TextView) findViewById(R.id.time);
					TextView destTimeText = (TextView) findViewById(R.id.dep);
					TextView speedText = (TextView) findViewById(R.id.speed);
					// Units are appended to the raw strings, and the dot in the duration becomes a
					// colon, e.g. "5.30" shows as "5:30 Hrs".
					speedText.setText(avgSpeed.concat(" Km/hr").trim());
					distanceText.setText(distance.concat(" Km").trim());
					timeText.setText(duration.replace(".", ":").concat(" Hrs").trim());
					// Only the exact string "1" counts as having a pantry; any other value shows
					// the no-pantry image.
					if (pantry.equals("1"))
					pantryImg.setImageResource(R.drawable.pantry);
					else
					pantryImg.setImageResource(R.drawable.no_pantry);
					trainNameText.setText(trainName + " - " + trainNumber);
					// Each running day is shown green and each other day light gray. dayFlags must
					// have at least seven entries, or the index throws and the outer catch skips
					// the rest of the display.
					if (dayFlags[0].equals("1"))
						monText.setTextColor(getResources().getColor(R.color.green));
					else
						monText.setTextColor(Color.LTGRAY);
					if (dayFlags[1].equals("1"))
						tueText.setTextColor(getResources().getColor(R.color.green));
					else
						tueText.setTextColor(Color.LTGRAY);
					if (dayFlags[2].equals("1"))
						wedText.setTextColor(getResources().getColor(R.color.green));
					else
						wedText.setTextColor(Color.LTGRAY);
					if (dayFlags[3].equals("1"))
						thuText.setTextColor(getResources().getColor(R.color.green));
					else
						thuText.setTextColor(Color.LTGRAY);
					if (dayFlags[4].equals("1"))
						friText.setTextColor(getResources().getColor(R.color.green));
					else
						friText.setTextColor(Color.LTGRAY);
					if (dayFlags[5].equals("1"))
						satText.setTextColor(getResources().getColor(R.color.green));
					else
						satText.setTextColor(Color.LTGRAY);
					if (dayFlags[6].equals("1"))
						sunText.setTextColor(getResources().getColor(R.color.green));
					else
						sunText.setTextColor(Color.LTGRAY);
					// The stored day, month and year strings must parse as integers; a missing
					// value falls back to the empty string, which throws NumberFormatException
					// into the outer handler.
					int day = Integer.parseInt(prefs.getString("day", ""));
					int month = Integer.parseInt(prefs.getString("month", ""));
					GregorianCalendar c = new GregorianCalendar(Integer.parseInt(prefs.getString("year", "")), Integer.parseInt(prefs.getString("month", "")) - 1, Integer.parseInt(prefs.getString("day", "")));
					// The weekday is the stored travel date's, in the US locale. It maps Monday
					// to 0 through Sunday to 6, and any unmatched name falls to 6.
					String currentday= new SimpleDateFormat("E",Locale.US).format(c.getTime());
					
					// Month length of the stored travel date; it is the rollover point when day
					// is advanced below.
					int maximumDateOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
					int todayIndex=0;
					if(currentday.equalsIgnoreCase("Mon"))
						todayIndex=0;
						else if(currentday.equalsIgnoreCase("Tue"))
							todayIndex=1;
							else if(currentday.equalsIgnoreCase("Wed"))
								todayIndex=2;
								else if(currentday.equalsIgnoreCase("Thu"))
									todayIndex=3;
									else if(currentday.equalsIgnoreCase("Fri"))
										todayIndex=4;
										else if(currentday.equalsIgnoreCase("Sat"))
											todayIndex=5;
											else
												todayIndex=6;
					// the train does not run today: move the date on to its next running day
					if(dayFlags[todayIndex].equalsIgnoreCase("0"))
					{
					// Walks forward from the day after today, adding one to day per step until a
					// running day is found, and rolls into the next month when day passes the
					// month length. Example: today is Wednesday (index 2) and the flags are
					// "1001000", so index 3 is "1" and day moves forward once.
					int i=todayIndex+1;
					
					while(i<=6)
					{
						System.out.println("1st for:::::::::::::::::::"+currentday);
						
						if(dayFlags[i].equalsIgnoreCase("1"))
						{
							Integer found=null;
							day++;
							if(day>maximumDateOfMonth)
							{
							month++;
							day=1;
							}
							found=1;
							if(found != null)
							{
								break;
							}
						}
						else
						{
							day++;
							if(day>maximumDateOfMonth)
							{
								month++;
								day=1;
							}
						}
						i++;
					}
					
					
					// i passes 6 only when the forward walk reached Sunday without finding a
					// running day, that is, without hitting the break.
					if(!(i<=6))
					{
					int j=0;
					while(j<todayIndex)
					{
						day++;
						if(day>maximumDateOfMonth)
						{
							month++;
							day=1;
						}
						if(dayFlags[j].equalsIgnoreCase("1"))
							break;
						j++;
					}
					}
					}
					else
					{
						// When the train runs today, the stored day and month are used unchanged.
						day = Integer.parseInt(prefs.getString("day", ""));
						month = Integer.parseInt(prefs.getString("month", ""));
					}
					// A month past December rolls into the next year.
					int year = Integer.parseInt(prefs.getString("year", "2018"));
					if(month>12)
					{
						month=1;
						year++;
					}
					// Example: day 5 and month 3 give "05-03-", followed by the year.
					if(day<10)
						travelDate= "0"+String.valueOf(day);
						else
							travelDate= String.valueOf(day);
					if(month<10)
						travelDate= travelDate+ "-" + "0"+String.valueOf(month) + "-" ;
					else
						travelDate= travelDate+ "-" + String.valueOf(month) + "-" ;
					travelDate= travelDate+year ;
					
					
					destTimeText.setText(departureTime);
					srcTimeText.setText(arrivalTime);
					destCodeText.setText(destCode);
					arrCodeText.setText(srcCodeText);
					// The values 4 and 8 are View.INVISIBLE and View.GONE. The dts layout stays
					// invisible but keeps its space unless fares exist, in which case it is
					// removed from the layout.
					int dtsvisible = 4;
					if (fares.size() != 0 && fares != null) {
						if(fares.isEmpty() && avgSpeed.equals("") && distance.equals("") && duration.equals(""))
						{
							if(!pantry.equals(""))
							{}
						}
						
						// set when the fares are listed only for the classes the train has
						Integer i = null;
						// When the saved link does not contain the host named here, fares are read
						// at fixed positions: 0 for 1A, 1 for 2A, 2 for 3A, 3 for CC, 4 for FC, 5
						// for SL, 6 for 2S and 7 for 3E. This needs at least eight entries, or get
						// throws. Otherwise i is set, and each visible class below takes the next
						// fare in order instead.
						if (!prefs.getString("link_search_train", "").contains("api.indianrails.in") && fares.size() > 0){
						fare1A = fares.get(0);
						fare2A = fares.get(1);
						fare3A = fares.get(2);
						fare3E = fares.get(7);
						fareCC = fares.get(3);
						fareFC = fares.get(4);
						fareSL = fares.get(5);
						fare2S = fares.get(6);
						}
						else
							i = 1;			
						// j is the running index into fares when fares are listed only for visible
						// classes; e.g. if only 2A and SL are visible, fares 0 and 1 become their
						// fares.
						int j = 0;
						// Set when 1A is hidden, so that the first later visible class gets
						// checked and shown in white with its fare. It is then cleared, so no
						// other class is checked.
						Integer noneSelected = null;
						ArrayList<String> availClasses = new ArrayList<String>();
						if (classFlags[0].equals("1")) {
							radio1A.setVisibility(View.GONE);
							noneSelected = 1;
						} else {
							radio1A.setVisibility(View.VISIBLE);
							if (i != null) {
								fare1A = fares.get(j);
								j++;
							}
							// When 1A is visible it is always the checked class, and every later
							// visible class gets dark gray text.
							radio1A.setChecked(true);
							radio1A.setTextColor(Color.WHITE);
							fareText.setText(fare1A);
							availClasses.add("1A");
						}

						if (classFlags[1].equals("1"))
							radio2A.setVisibility(View.GONE);
						else {
							radio2A.setVisibility(View.VISIBLE);
							if (i != null) {
								fare2A = fares.get(j);
								j++;
							}
							if (noneSelected != null) {
								radio2A.setChecked(true);
								noneSelected = null;
								radio2A.setTextColor(Color.WHITE);
								fareText.setText(fare2A);
							} else
								radio2A.setTextColor(Color.DKGRAY);

							availClasses.add("2A");
						}
						if (classFlags[2].equals("1"))
							radio3A.setVisibility(View.GONE);
						else 
						{
							radio3A.setVisibility(View.VISIBLE);
							if (i != null) {
								fare3A = fares.get(j);
								j++;
							}
							if (noneSelected != null) {
								noneSelected = null;
								radio3A.setChecked(true);
							radio3A.setTextColor(Color.WHITE);
								fareText.setText(fare3A);
								
							} else
								radio3A.setTextColor(Color.DKGRAY);
							
							availClasses.add("3A");
						}
						
						if (classFlags[3].equals("1"))
							radioCC.setVisibility(View.GONE);
						else {
							radioCC.setVisibility(View.VISIBLE);
							if (i != null) {
								fareCC = fares.get(j);
								j++;
							}
							if (noneSelected != null) {
								noneSelected = null;
								radioCC.setChecked(true);
								radioCC.setTextColor(Color.WHITE);
								fareText.setText(fareCC);
								
							} else
								radioCC.setTextColor(Color.DKGRAY);
							
							availClasses.add("CC");
						}
						
						if (classFlags[4].equals("1"))
							radioFC.setVisibility(View.GONE);
						else {
							radioFC.setVisibility(View.VISIBLE);
							if (i != null) {
								fareFC = fares.get(j);
								j++;
							}
							if (noneSelected != null) {
								noneSelected = null;
								radioFC.setChecked(true);
								radioFC.setTextColor(Color.WHITE);
								fareText.setText(fareFC);
								
							} else
								radioFC.setTextColor(Color.DKGRAY);
							availClasses.add("FC");
						}
						if (classFlags[5].equals("1"))
							radioSL.setVisibility(View.GONE);
						else {
							radioSL.setVisibility(View.VISIBLE);
							if (i != null) {
								fareSL = fares.get(j);
								j++;
							}
							if (noneSelected != null) {
								noneSelected = null;
								radioSL.setChecked(true);
								radioSL.setTextColor(Color.WHITE);
								fareText.setText(fareSL);
							} else
								radioSL.setTextColor(Color.DKGRAY);
							
							availClasses.add("SL");
						}
						

						if (classFlags[6].equals("1"))
							radio2S.setVisibility(View.GONE);
						else {
							radio2S.setVisibility(View.VISIBLE);
							if (i != null) {
								fare2S = fares.get(j);
								j++;
							}
							if (noneSelected != null) {
								noneSelected = null;
								radio2S.setChecked(true);
								radio2S.setTextColor(Color.WHITE);
								fareText.setText(fare2S);
							} else
								radio2S.setTextColor(Color.DKGRAY);
							
							availClasses.add("2S");
						}
						if (classFlags[7].equals("1"))
							radio3E.setVisibility(View.GONE);
						else {
							radio3E.setVisibility(View.VISIBLE);
							if (i != null)
								fare3E = fares.get(j);
							if (noneSelected != null) {
								noneSelected = null;
								radio3E.setChecked(true);
								radio3E.setTextColor(Color.WHITE);
								fareText.setText(fare3E);
							} else
								radio3E.setTextColor(Color.DKGRAY);
							
							availClasses.add("3E");
						}
						// noneSelected is still set only when 1A was hidden and no later class was
						// visible, that is, when every class is hidden; only then is the fare
						// layout shown.
						if (noneSelected == null){
							fareLayout.setVisibility(View.GONE);
						}else{
							fareLayout.setVisibility(View.VISIBLE);
						}
						classGroup
								.setOnCheckedChangeListener(new SeatClassCheckListener(this));
						// Tabs are built from the visible classes in the fixed order 1A, 2A, 3A,
						// CC, FC, SL, 2S, 3E, together with the computed travel date.
						setupTabs(SeatQueryResult.this,availClasses,travelDate);
						dtsvisible = 8;
					}
					dtsLayout.setVisibility(dtsvisible);
					ArrayList<String> availClasses=new ArrayList<String>();
					classFlags[0].equals("1");
					classFlags[1].equals("1");
					classFlags[2].equals("1");
					classFlags[3].equals("1");
					classFlags[4].equals("1");
					classFlags[5].equals("1");
					classFlags[6].equals("1");
					classFlags[7].equals("1");
					classGroup
					.setOnCheckedChangeListener(new SeatClassCheckedListener(this));
					if (fares.isEmpty()) setupTabs(SeatQueryResult.this,availClasses,travelDate);
				} else {
					Toasty.error(context,
							context.getResources().getString(R.string.text_no_data), Toast.LENGTH_LONG)
							.show();
					refreshImage.setVisibility(View.VISIBLE);
					trainDetailsLayout.setVisibility(View.INVISIBLE);
					pagerLayout.setVisibility(View.INVISIBLE);
				}
				// Reached on every path through the try that does not throw.
				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
				progressBar.setVisibility(View.GONE);
				refreshImage.setVisibility(View.VISIBLE);
				trainDetailsLayout.setVisibility(View.INVISIBLE);
				pagerLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Static entry point used from the task; it only forwards to buildTabs on the given activity.
	 */
	public static void setupTabs(SeatQueryResult activity , ArrayList<String> availClasses,String travelDate) {
		activity.buildTabs(availClasses,travelDate);
	}
	/**
	 * Adds one tab per class label in list order, so tab positions line up with the availClasses
	 * indexes given to the listeners and the pager adapter. An empty list adds no tabs and sets
	 * the pager layout invisible.
	 */
	public final void buildTabs(ArrayList<String> availClasses,String travelDate) {
		if (availClasses.size() > 0) {
			TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
			for (int i = 0; i < availClasses.size(); i++) {
				TabLayout.Tab tab = tabLayout.newTab();
				tab.setText(availClasses.get(i));
				tabLayout.addTab(tab);
			}
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
			// The quota spinner listener receives the same tabs, classes and date, so it works
			// from the class list built in this call.
			quotaSpinner.setOnItemSelectedListener(new TabItemSelectListener(SeatQueryResult.this,tabLayout,availClasses,travelDate));
			if (pagerEnabled) {
				final CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.pager);
				TrainPagerAdapter adapter = new TrainPagerAdapter(
						getSupportFragmentManager(), tabLayout.getTabCount(), availClasses,travelDate,srcCode,dstCode,trainCode,quota);
				viewPager.setAdapter(adapter);
				viewPager.setOffscreenPageLimit(0);
				// The page change listener gets the tab layout and the tab selected listener gets
				// the pager, so each side is wired to the other's view.
				viewPager.setOnPageChangeListener(new TabPagerListener(
						SeatQueryResult.this,tabLayout));
				tabLayout.setOnTabSelectedListener(new TabPageSyncListener2(SeatQueryResult.this,viewPager));
			}
			pagerLayout.setVisibility(View.VISIBLE);
		} else
			pagerLayout.setVisibility(View.INVISIBLE);
	}
	/**
	 * The toolbar's home button closes the activity; all other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


}
