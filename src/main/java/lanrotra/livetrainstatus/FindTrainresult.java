/*
 * Shows the trains running between two stations chosen on an earlier screen. onCreate reduces the
 * "src" and "dst" extras to station codes and reads the stored day and month. It then calls
 * checkNetworkAndSearch, which either asks the user to connect or starts TrainSearchTask. The task
 * builds one map per train, either from a JSON response or by scraping HTML tables, and filters by
 * the "classopt" preference and the intent's "day" extra, where "ZZ" means no filter. The task
 * writes the activity's trainResults and trainClasses from a background thread; onPostExecute then
 * reads them on the UI thread to show either a no-results dialog or a TrainAdapter.
 */
package lanrotra.livetrainstatus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import es.dmoral.toasty.Toasty;

import org.jsoup.nodes.Element;

import app.listeners.AppMainActivity;
import app.listeners.FindTrainresultClickListener;
import app.listeners.FindTrainresultCloseListener;
import app.listeners.HttpHandler;
import app.listeners.TrainAdapter;
import app.listeners.TrainResultFinishClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields below are shared with TrainSearchTask. doInBackground fills them off the UI
 * thread, and onPostExecute reads them back on it, so nothing else should touch them while a
 * search is running.
 */
@SuppressWarnings("deprecation")
public class FindTrainresult extends AppMainActivity{
	 public ListView resultList;
	 public TextView fromText;
	 public TextView toText;
	 /**
	  * Holds one map per accepted train. Keys include "stationname", "departure", "arrivel",
	  * "traincode", "date", "month", and "Mon".."Sun" holding a colour. TrainAdapter reads it
	  * together with the task's fareLists, index by index.
	  */
	 public List<HashMap<String, String>> trainResults;
	 /**
	  * Only the JSON path adds to this list, one display-name list per train, in the same order as
	  * trainResults. The scraping path adds nothing here.
	  */
	 public ArrayList<ArrayList<String>> trainClasses;
	 public SharedPreferences prefs;
	 /**
	  * Holds the text of the "src" extra after its first hyphen, trimmed. For example, "Alpha
	  * Junction - ALJ" becomes "ALJ". It is sent as the source code in every request.
	  */
	 public String sourceCode;
	 public String destCode;
	 /**
	  * The day and month are parsed from the string prefs "day" and "month". The month is 1-based,
	  * which is why a 1 is subtracted before it goes into a GregorianCalendar.
	  */
	 public int day;
	 public int month;
	 /**
	  * Names the boolean pref that picks the JSON path (true, the default) or the HTML-scraping
	  * path (false).
	  */
	 public String fetchingPrefKey = "data_fetching";
	 public AVLoadingIndicatorView loadingIndicator;
	 /**
	  * Maps a class option code to its position, "0".."7", in each train's "classes" flag string.
	  * onCreate fills it.
	  */
	 public HashMap<String, String> classCodes;
	 /**
	  * Holds the first table with class table_border_both_left in the last scraped page.
	  */
	 public Element resultTable;
	 /**
	  * Counts how often a scraped page produced no result table. The shown code only ever
	  * increments it.
	  */
	 public int tableHits;

	 /**
	  * Creates classCodes here so that onCreate can fill it before any search reads it.
	  */
	 public FindTrainresult() {
		this.classCodes  = new HashMap<String, String>();
		this.tableHits = 0;
	}
	 
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.trainresult);
		View toolbar = findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, (Toolbar) toolbar, true, true).setTitle(getResources().getString(R.string.train_results));
		 // The position order here must match the case order of the class switch in
		 // doInBackground. For example, "SL" maps to "5", and case 5 adds "SLEEPER CLASS".
		 this.classCodes.put("1A", "0");
		 this.classCodes.put("2A", "1");
		 this.classCodes.put("3A", "2");
		 this.classCodes.put("3E", "3");
		 this.classCodes.put("CC", "4");
		 this.classCodes.put("SL", "5");
		 this.classCodes.put("FC", "6");
		 this.classCodes.put("2S", "7");
		 this.fromText = (TextView)this.findViewById(R.id.from);
		 this.toText = (TextView)this.findViewById(R.id.to);
		 LinearLayout mainLayout = (LinearLayout)this.findViewById(R.id.ll1);
		 this.loadingIndicator = (AVLoadingIndicatorView)this.findViewById(R.id.progressBar1);
		 this.resultList = (ListView) this.findViewById(R.id.list);
		 // The labels show the full extras, while the fields below keep only the codes.
		 this.fromText.setText((this.getIntent().getStringExtra("src")));
		 this.toText.setText((this.getIntent().getStringExtra("dst")));
         this.sourceCode = this.getIntent().getStringExtra("src");
         this.destCode = this.getIntent().getStringExtra("dst");
         // Keeps the unstripped source text, which is stored in prefs as "fare_source_name" before
         // sourceCode is overwritten.
         final String fromCode = this.sourceCode;
         try
         {
        	 // Works on "-" positions. When there is no hyphen, indexOf returns -1, the substring
        	 // starts at 0, and the whole text is kept. A null extra throws here and ends in the
        	 // catch below.
        	 this.sourceCode = fromCode.substring(fromCode.indexOf("-") + 1, fromCode.length()).trim();
        	 this.destCode = destCode.substring(this.destCode.indexOf("-") + 1, this.destCode.length()).trim();
        	 this.prefs = this.getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        	 // commit writes synchronously on the UI thread before the search starts.
        	 this.prefs.edit().putString("fare_source_name", fromCode).commit();
        	 // parseInt("") throws NumberFormatException when "day" or "month" was never stored.
        	 // The search is then never started and only the toast appears.
        	 this.day = Integer.parseInt(this.prefs.getString("day",""));
        	 this.month = Integer.parseInt(this.prefs.getString("month",""));
        	 // The lists must exist before checkNetworkAndSearch, because the background task adds
        	 // to them without checking for null.
        	 this.trainResults = new ArrayList<HashMap<String, String>>();
        	 this.trainClasses = new ArrayList<ArrayList<String>>();
        	 this.checkNetworkAndSearch();
         }
         catch (Exception fe)
         {
        	 // Any failure above lands here. The warning toast is the only feedback, the loading
        	 // indicator keeps its layout state, and no task runs.
        	 Toasty.warning(this,getResources().getString(R.string.toast_select_station_list), Toast.LENGTH_LONG).show();
         }
		 
	 }
	 /**
	  * Only the mobile and Wi-Fi network types are checked, so the device counts as online only if
	  * one of them reports isConnected.
	  */
	 @SuppressLint("NewApi") public void checkNetworkAndSearch() 
		{
			boolean networkAvailable = false;
			// "connectivity" is the string value of Context.CONNECTIVITY_SERVICE. A null manager
			// leaves networkAvailable false.
			ConnectivityManager connMgr = (ConnectivityManager)this.getSystemService("connectivity");
		    if (connMgr != null)
		    {
		    	NetworkInfo netInfoMoble = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		    	NetworkInfo netInfoWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		    	boolean isMobile = false;
		    	boolean isWiFi = false;
		    	// getNetworkInfo may return null for a type the device lacks, so each result is
		    	// checked before use.
		    	if (netInfoMoble != null) 
		    	{
					isMobile = netInfoMoble.isConnected();
				}
		    			 
		    	if (netInfoWifi != null)
		    	{
		    		isWiFi = netInfoWifi.isConnected(); 
		    	}
		    	
		    	if (isMobile || isWiFi)
		    	{
		    		networkAvailable = true;
		    	}
		    	
		    }
		    if (!networkAvailable)
	    	{
	    		AlertDialog.Builder internetAlertBluilder = new AlertDialog.Builder(this);
	    		// setCancelable(false) stops the dialog from closing on Back, so the user must
	    		// press Yes or No. Each button is handled by its own listener, which receives this
	    		// activity.
	    		internetAlertBluilder.setMessage("Unable to reach network\n\nplease connect your device to internet?").setCancelable(false).setPositiveButton("Yes", new FindTrainresultClickListener(this)).setNegativeButton("No", new TrainResultFinishClickListener(this));
	    		AlertDialog internetAlertDialog = internetAlertBluilder.create();
	    		internetAlertDialog.show();
	    	}
	    	else
	    	{
				// The thread-pool executor runs this task in parallel with other AsyncTasks
				// instead of queueing it on the default serial executor. doInBackground ignores
				// the "" argument.
				new TrainSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	    	}
		}
	 /**
	  * The usual AsyncTask order applies. onPreExecute shows the indicator on the UI thread,
	  * doInBackground fills the outer lists and sets noResults, and onPostExecute picks a dialog
	  * or an adapter.
	  */
	 public class TrainSearchTask extends AsyncTask
	 {
		public final FindTrainresult outer = FindTrainresult.this;
		/**
		 * Set to true on an empty result, on any caught failure, or on a null response.
		 * onPostExecute shows the "no train" dialog instead of the list when it is true.
		 */
		public boolean noResults = false;
		/**
		 * Holds one fare list per entry added to trainResults, in the same order, because
		 * TrainAdapter pairs them by index. The scraping path adds empty lists to keep that
		 * pairing.
		 */
		public ArrayList<ArrayList<String>> fareLists = new ArrayList<ArrayList<String>>();
		/**
		 * Picks which pref-configured base URL the JSON path calls. The other pref key is used
		 * when this is false.
		 */
		public boolean useAppspotServer = true;
		/**
		 * Reset for each train, and set when the train offers the class whose code is stored in
		 * the "classopt" pref.
		 */
		public boolean classMatched = false;
		public JSONObject response = null;

		@Override
		public Object doInBackground(Object... arg0)
		{
			// Holds the device's current weekday, with Monday as 0 through Sunday as 6. This
			// matches the character positions of "daysOfWeek".
			Integer todayIndex = null;
			String strUrl = "";
			HttpHandler httpNetInstance = null;
			String responseText = "";
			// Reads the fetching pref, which defaults to true. True takes the JSON request path
			// and false takes the Jsoup scraping path further down.
			boolean cntnt_exp = FindTrainresult.this.isFetchingEnabled();
			Integer marker = 1;
			if (cntnt_exp)
            {
				if (this.useAppspotServer)
				{
					// A stored pref value replaces the default base URL. The station codes are
					// appended as the fromStation and toStation query parameters.
					strUrl =  FindTrainresult.this.prefs.getString("link_findtrains", "http://trains-api.example/api/findtrains") + "?fromStation=" + FindTrainresult.this.sourceCode + "&toStation=" + FindTrainresult.this.destCode;
				}
				else 
				{
					strUrl =  FindTrainresult.this.prefs.getString("link_findtrains_api", "http://api.indianrails.in/findtrains") + "?fromStation=" + FindTrainresult.this.sourceCode + "&toStation=" + FindTrainresult.this.destCode;
				}
				httpNetInstance = new HttpHandler();
				// A null response text skips parsing and sets noResults through the else branch
				// below.
				responseText = httpNetInstance.fetchUrl(strUrl);
				if (responseText != null)
				{
					try
					{
						HashMap<String, String> trainDetails;
						// The response must be an object with a "trainData" array. A missing key
						// or a wrong type throws JSONException, which sets noResults, and the
						// dialog is shown even if some trains were already added.
						this.response = new JSONObject(responseText);
						JSONArray trainDatas = response.getJSONArray("trainData");
						for (int i=0; i<trainDatas.length() ; i++) {
							this.classMatched = false;
							JSONObject trainData = trainDatas.getJSONObject(i);
							ArrayList<String> fares = new ArrayList<String>();
							trainDetails = new HashMap<String, String>();
							ArrayList<String> classes = new ArrayList<String>();
							String trainName = trainData.getString("trainName");
							String departureTime = trainData.getString("departureTime");
							String arrivalTime = trainData.getString("arrivalTime");
							String duration = trainData.getString("duration");
							String trainCode = trainData.getString("trainNumber");
							// The station fields are expected in the form "Name(CODE)". For
							// example, "Alpha Junction(ALJ)" gives the name "Alpha Junction" (text
							// before "(") and the code "ALJ" (text between the parentheses).
							String orgStation = trainData.getString("originStation").substring(0, trainData.getString("originStation").indexOf("("));
							String destStation = trainData.getString("destinationStation").substring(0, trainData.getString("destinationStation").indexOf("("));
							String srcCode = trainData.getString("originStation").substring(trainData.getString("originStation").indexOf("(") + 1, trainData.getString("originStation").indexOf(")"));
							String dstCode = trainData.getString("destinationStation").substring(trainData.getString("destinationStation").indexOf("(") + 1, trainData.getString("destinationStation").indexOf(")"));
							// Holds one character per weekday, starting with Monday, where "0"
							// means the train does not run. The class string below has one "1" or
							// other flag per class position.
							String runDays = trainData.getString("daysOfWeek");
							String runClasses = trainData.getString("classes");
							String distance = trainData.getString("distance_str");
							String trType = trainData.getString("trainType");
							
							String avgSpeed = trainData.getString("avgSpeed");
							String pantry = trainData.getString("pantry");
							
							// putting these in the result hashmap
							trainDetails.put("speed", avgSpeed);
							trainDetails.put("distance_str", distance);
							trainDetails.put("time", duration);
							trainDetails.put("pantry", pantry);
							// The fares are copied as strings in response order. They reach
							// fareLists only if the train passes the filters at the end of the
							// loop.
							JSONArray current = trainData.getJSONArray("fares");
							for (int j=0; j<current.length() ; j++) {
								fares.add(current.getString(j));
							}
							// These start as the stored day and month and become the travel date
							// shown for this train; date holds the day of the month.
							int date = FindTrainresult.this.day;		// temp vars
							int month = FindTrainresult.this.month;
							// The regex "(?!^)" splits before every character except the first, so
							// "1010100" becomes seven one-character strings.
							String[] days = runDays.split("(?!^)");
							int fref = -1;
							// A "day" extra of "ZZ" means no travel date was chosen, and fref then
							// stays -1. Otherwise fref becomes the chosen date's weekday.
							if (!FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
							{
								String day = FindTrainresult.this.getIntent().getStringExtra("day");
								String month_fid = FindTrainresult.this.getIntent().getStringExtra("month");
								String year_fid = FindTrainresult.this.getIntent().getStringExtra("year");
								Calendar cal_fref = Calendar.getInstance();
								// The month extra is 1-based, and Calendar months are 0-based.
								// DAY_OF_WEEK counts Sunday=1 through Saturday=7, which is why the
								// switch below tests 2..7 for Monday..Saturday and 1 for Sunday.
								// For example, a chosen Wednesday gives 4, which is matched at
								// x=2.
								cal_fref.set(Integer.parseInt(year_fid), Integer.parseInt(month_fid)-1, Integer.parseInt(day));
								fref = cal_fref.get(Calendar.DAY_OF_WEEK);
							}
				            // Used only for the length of the month the day rollover is checked
				            // against. The prefs month is 1-based, the calendar's 0-based.
				            GregorianCalendar gcalendar = new GregorianCalendar(Integer.parseInt(FindTrainresult.this.prefs.getString("year","")), Integer.parseInt(FindTrainresult.this.prefs.getString("month","")) - 1, Integer.parseInt(FindTrainresult.this.prefs.getString("day","")));
				            // The "E" pattern with Locale.US always yields English short names
				            // such as "Mon", whatever the device language, so the string
				            // comparisons below hold.
				            String today = new SimpleDateFormat("E", Locale.US).format(new Date());
				            int lastDateOfTheMonth = gcalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

				            // Any name not matched by the Monday..Saturday tests falls into the
				            // else branch and gives 6, which is Sunday.
				            if ("Mon".equalsIgnoreCase(today)) {
				            	todayIndex = 0;
				            }
				            else if ("Tue".equalsIgnoreCase(today)) {
				            	todayIndex = 1;
				            }
				            else if ("Wed".equalsIgnoreCase(today)) {
				            	todayIndex = 2;
				            }
				            else if ("Thu".equalsIgnoreCase(today)){
				            	todayIndex = 3;
				            }
				            else if ("Fri".equalsIgnoreCase(today)){
				            	todayIndex = 4;
				            }
				            else if ("Sat".equalsIgnoreCase(today)){
				            	todayIndex = 5;
				            }
				            else{
				            	todayIndex = 6;
				            }
							// Stays null unless the train runs on the weekday of the chosen date.
							// The date filter at the end of the loop tests it.
							Integer runsOnDate = null;
							// Each position puts "green" for a running day or "red" for a "0"
							// under that day's name. A shorter string leaves the later day keys
							// unset.
							for (int x=0; x<days.length ; x++) {
								switch (x) {
								case 0:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 2)
											runsOnDate = 1;
										trainDetails.put("Mon", "green");
									}
									else								// no
									{
										trainDetails.put("Mon", "red");
									}
									break;
								case 1:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 3)
											runsOnDate = 1;
										trainDetails.put("Tue", "green");
									}
									else								// no
									{
										trainDetails.put("Tue", "red");
									}
									break;
								case 2:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 4)
											runsOnDate = 1;
										trainDetails.put("Wed", "green");
									}
									else								// no
									{
										trainDetails.put("Wed", "red");
									}
									break;
								case 3:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 5)
											runsOnDate = 1;
										trainDetails.put("Thu", "green");
									}
									else								// no
									{
										trainDetails.put("Thu", "red");
									}
									break;
								case 4:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 6)
											runsOnDate = 1;
										trainDetails.put("Fri", "green");
									}
									else								// no
									{
										trainDetails.put("Fri", "red");
									}
									break;
								case 5:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 7)
											runsOnDate = 1;
										trainDetails.put("Sat", "green");
									}
									else								// no
									{
										trainDetails.put("Sat", "red");
									}
									break;
								case 6:
									if(!days[x].equals("0"))	// yes
									{
										if(fref == 1)
											runsOnDate = 1;
										trainDetails.put("Sun", "green");
									}
									else								// no
									{
										trainDetails.put("Sun", "red");
									}
									break;
								default:
									break;
								}
							}
							String[] all_classes = runClasses.split("(?!^)");
							// The loop always visits eight positions, in classCodes order. An
							// offered class ("1") adds its display name to classes and sets its
							// colour key to green; any other flag sets it to red.
							for (int ii=0; ii<8 ; ii++) {
								switch (ii)
								{
									case 0:
										if (all_classes[ii].equals("1"))
										{
											// The "ZZ" default means no class filter. The unbraced
											// if chain only guards setting classMatched, so the
											// display name is added either way.
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("0"))
												{
													this.classMatched = true;											
												}
											classes.add("FIRST AC");
											trainDetails.put("color_1a", "green");
										}
										else
										{
											trainDetails.put("color_1a", "red");
										}
										break;
									case 1:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("1"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("SECOND AC");
											trainDetails.put("color_2a", "green");
										}
										else
										{
											trainDetails.put("color_2a", "red");
										}
										break;
									case 2:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("2"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("THIRD AC");
											trainDetails.put("color_3a", "green");
										}
										else
										{
											trainDetails.put("color_3a", "red");
										}
										break;
									case 3:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("3"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("3 AC ECONOMY");
											trainDetails.put("color_3e", "green");
										}
										else
										{
											trainDetails.put("color_3e", "red");
										}
										break;
									case 4:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("4"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("AC CHAIR CAR");
											trainDetails.put("color_cc", "green");
										}
										else
										{
											trainDetails.put("color_cc", "red");
										}
										break;
									case 5:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("5"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("SLEEPER CLASS");
											trainDetails.put("color_sl", "green");
										}
										else
										{
											trainDetails.put("color_sl", "red");
										}
										break;
									case 6:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("6"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("FIRST CLASS");
											trainDetails.put("color_fc", "green");
										}
										else
										{
											trainDetails.put("color_fc", "red");
										}
										break;
									case 7:
										if (all_classes[ii].equals("1"))
										{
											if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ"))
												if (FindTrainresult.this.classCodes.get(FindTrainresult.this.prefs.getString("classopt", "")).equals("7"))
												{
													this.classMatched = true;
													System.out.println("iii =" + ii + " classes_split: " + all_classes[ii] + " for i = " + i );
												}
											classes.add("SECOND SEATING");
											trainDetails.put("color_2s", "green");
										}
										else
										{
											trainDetails.put("color_2s", "red");
										}
										break;
									default:
										break;
								}
							}
							// When no date was chosen and the train does not run on the device's
							// current weekday, the date moves forward to its next running weekday
							// in the same week. When a date was chosen, or the train runs today,
							// the stored day and month are used.
							if(!FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
							{
								date = FindTrainresult.this.day;
								month = FindTrainresult.this.month;
							}
							else if(days[todayIndex].equalsIgnoreCase("0"))
							{
								// step forward from today towards the next running day
								int nextDay = todayIndex + 1;
								// Each step adds one day, including the step that reaches the
								// running day. For example, on a Friday (todayIndex 4) with
								// Saturday "0" and Sunday "1", day 30 of a 30-day month becomes
								// 31, which rolls over to month+1 and day 1, and then becomes day
								// 2.
								while (nextDay <= 6){
									System.out.println("1st for:::::::::::::::::::"+today);
										if (days[nextDay].equalsIgnoreCase("1")) {
											System.out.println("1st if");
											date++;
											if(date > lastDateOfTheMonth){
												month++;
												date = 1;
											}
											if (marker == null) {
												int prevDay = 0;
												while (prevDay < todayIndex) {
													if(days[prevDay].equalsIgnoreCase("1")){
														System.out.println("2st if");
														date++;
														if(date > lastDateOfTheMonth){
															month++;
															date = 1;
														}
													}else{
														System.out.println("2st else");
														date++;
														if(date > lastDateOfTheMonth){
															month++;
															date = 1;
														}
														prevDay++;
													}
												}
											}	
											break;
										}
										else {
											System.out.println("1st else");
											date++;
											if(date > lastDateOfTheMonth){
												month++;
												date = 1;
											}
											nextDay++;
										}
									
								}
								
							}
							else
							{
								date = FindTrainresult.this.day;
								month = FindTrainresult.this.month;
							}
							// The "arrivel" key spelling is shared with the scraping path and must
							// stay the same for whatever reads these maps.
							trainDetails.put("stationname", trainName);
							trainDetails.put("departure", departureTime);
							trainDetails.put("arrivel", arrivalTime);
							String[] time = duration.split(".");
							trainDetails.put("travel", duration);
							trainDetails.put("traincode", trainCode);
							trainDetails.put("srccode", srcCode);
							trainDetails.put("dstcode", dstCode);
							// The date and month are stored as decimal strings, with the month
							// still 1-based as in prefs.
							trainDetails.put("date", String.valueOf(date));
							trainDetails.put("month", String.valueOf(month));
							System.out.println("flag_class for " + i + " : " + this.classMatched); 
							// Covers the four filter combinations. With neither filter, every
							// train is kept. With only a class filter, classMatched must be true.
							// With only a date filter, runsOnDate must be set. With both, both
							// must hold.
							if (FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ") && FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
							{
								FindTrainresult.this.trainResults.add(trainDetails);
								FindTrainresult.this.trainClasses.add(classes);
							}
							else if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ") && FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
							{
								if (this.classMatched)
								{
									FindTrainresult.this.trainResults.add(trainDetails);
									FindTrainresult.this.trainClasses.add(classes);
								}
								else 
								{
									// continue skips the fareLists.add below, so a rejected train
									// leaves no fare entry and the lists stay aligned.
									continue;
								}
							}
							else if (FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ") && !FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
							{
								if (runsOnDate!=null)
								{
									FindTrainresult.this.trainResults.add(trainDetails);
									FindTrainresult.this.trainClasses.add(classes);
								}
								else
								{
									continue;
								}
							}
							else if (!FindTrainresult.this.prefs.getString("classopt", "ZZ").equals("ZZ") && !FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
							{
								if (runsOnDate!=null && this.classMatched)
								{
									FindTrainresult.this.trainResults.add(trainDetails);
									FindTrainresult.this.trainClasses.add(classes);
								}
								else
								{
									continue;
								}
							}
							this.fareLists.add(fares);
						}
						// Filtering can leave nothing, which is reported the same way as a failed
						// request.
						if (FindTrainresult.this.trainResults.size() == 0)
						{
							this.noResults = true;
						}
					}
					catch (JSONException jsonError) 
					{
						// malformed response
						this.noResults = true;
					}
				}
				else this.noResults = true;
            }
			else
			{
				// This is the scraping path. With no date chosen it first posts the plain
				// between-stations form, and it then always posts the date form below, so both
				// pages' rows can end up in trainResults.
				try
				{
					int i;
					Integer year;
					Element doc = null;
					if (FindTrainresult.this.getIntent().getStringExtra("day").equals("ZZ"))
					{
						// Makes up to three attempts (i from 0 to 2) and stops at the first
						// successful post, with year used only as a success flag. If every attempt
						// throws, doc stays null, the select below throws, and the outer catch
						// sets noResults.
						for(i=0, year=null; (year == null && i<=2); i++)
						{
							try
				   			{
								// A stored pref value replaces the default form URL. The request
								// sends browser-like headers, form fields and a 15-second timeout,
								// and post() returns the parsed page.
								Connection jGrabber = Jsoup.connect(FindTrainresult.this.prefs.getString("link_srcdest_cgi", "http://www.indianrail.gov.in/cgi_bin/inet_srcdest_cgi.cgi"));
				                jGrabber.header("Host", "www.indianrail.gov.in");
				                jGrabber.header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1");
				                jGrabber.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
				                jGrabber.header("Accept-Lang_Theme", "en-us,en;q=0.5");
				                jGrabber.header("Accept-Encoding", "gzip, deflate");
				                jGrabber.header("Connection", "keep-alive");
				                jGrabber.referrer("http://www.indianrail.gov.in/between_Imp_Stations.html");
				                jGrabber.header("Content-Type", "application/x-www-form-urlencoded");
				                jGrabber.timeout(15000);
				                jGrabber.data("lccp_src_stncode", FindTrainresult.this.sourceCode);									// from code
								jGrabber.data("lccp_dstn_stncode", FindTrainresult.this.destCode);										// to code
								// The class option goes through unchanged, with "ZZ" when none is
								// stored.
								jGrabber.data("lccp_classopt", FindTrainresult.this.prefs.getString("classopt", "ZZ"));			// class option
								jGrabber.data("lccp_dep_time", "0");
								jGrabber.data("lccp_depb_time", "24");
								jGrabber.data("lccp_ari_time", "0");
								jGrabber.data("lccp_arib_time", "24");
								jGrabber.data("lccp_trn_type", "Z");
								jGrabber.data("monitor", "ON");
								jGrabber.data("submit2", "Get Details");
								doc = jGrabber.post();
								year = 1;
				   			}
							catch (Exception je)
							{
								// try again
							}
							
						}
						
						System.out.println("doc:::::::::::::: "+doc);
						// get(0) throws when no matching table exists, which the outer catch turns
						// into noResults.
						FindTrainresult.this.resultTable = doc.select("table.table_border_both_left").get(0);
						if (FindTrainresult.this.resultTable == null)
						{
							this.noResults = true;
							// Switches later searches back to the JSON path and counts the miss.
							FindTrainresult.this.setFetchingEnabled(true);
							FindTrainresult.this.tableHits = 1 + FindTrainresult.this.tableHits;
						}
						else
						{
							Iterator<Element> iter = FindTrainresult.this.resultTable.select("tr").iterator();
							// This calendar is used only for the length of the month when the day
							// rolls over.
							GregorianCalendar gcalendar_fid = new GregorianCalendar(Integer.parseInt(FindTrainresult.this.prefs.getString("year","")), Integer.parseInt(FindTrainresult.this.prefs.getString("month","")), Integer.parseInt(FindTrainresult.this.prefs.getString("day","")));
							String today = new SimpleDateFormat("E", Locale.US).format(new Date());
							int lastDateOfTheMonth = gcalendar_fid.getActualMaximum(Calendar.DAY_OF_MONTH);
							int rowIndex = 0;
							int ref_date = 0;
							while (iter.hasNext())
							{
								Iterator<Element> fetcher = iter.next().select("td").iterator();
								// The first two rows of the table are skipped.
								if (rowIndex < 2)
								{
									rowIndex++;
									continue;
								}
								HashMap<String, String> result = new HashMap<String, String>();
								ArrayList<String> srccodes = new ArrayList<String>();
								// Each row restarts from the stored day and month before the
								// weekday walk further down.
								int ref_day = FindTrainresult.this.day;
								int ref_month = FindTrainresult.this.month;
								ArrayList<String> days = new ArrayList<String>();
								int weekday;
								if ("Mon".equalsIgnoreCase(today)) {
									weekday = 0;
								}
								else if ("Tue".equalsIgnoreCase(today)) {
									weekday = 1;
								}
								else if ("Wed".equalsIgnoreCase(today)) {
									weekday = 2;
								}
								else if ("Thu".equalsIgnoreCase(today)) {
									weekday = 3;
								}
								else if ("Fri".equalsIgnoreCase(today)) {
									weekday = 4;
								}
								else if ("Sat".equalsIgnoreCase(today)) {
									weekday = 5;
								}
								else {
									weekday = 6;
								}
								String dept_fref = null;
								String company_fid = null;
								String arrt_fid = null;
								String train_code = null;
								String src_code = null;
								// Cells are read by position. Cell 0 holds the train number, cell
								// 1 the name, cells 2 and 3 the departure, cells 4 and 5 the
								// arrival, and cells 6..12 Monday..Sunday.
								int cell = 0;
								while (fetcher.hasNext())
								{
									try
									{
										Element row = fetcher.next();
										switch (cell++)
										{	
											case 0:
											{
												dept_fref = row.text();
												// The third comma-separated piece of the input's
												// onclick value loses its first and last character.
												// For example, 'ALJ' with its quotes becomes ALJ,
												// and a piece of length 1 or less gives null.
												String onclick = row.select("input").attr("onclick").split(",")[2];
												src_code = onclick.length() > 1 ? onclick.substring(1, onclick.length() - 1) : null;
												train_code = dept_fref;
												break;
											}
											case 1:
												if (!row.text().contains("#"))
												{
													dept_fref = dept_fref + " " + row.text();
													break;
												}
												// For "Name#Note", " Name" is appended to the train
												// label and "#Note", starting at the '#', goes into
												// company_fid.
												dept_fref = dept_fref + " " + row.text().substring(0, row.text().indexOf("#"));
												company_fid = row.text().substring(row.text().indexOf("#"), row.text().length());
												break;
											case 2:
												company_fid = row.text();
												break;
											case 3:
												// The departure text is built as the cell 3 text
												// followed by the earlier cell 2 text.
												company_fid = row.text() + " " + company_fid;
												break;
											case 4:
											{
												arrt_fid = row.text();
												String title = row.attr("title");
												if (!title.contains("This Train is Temporary"))
												{
													title.replace("Station Code", "").replace(" ", "");
												}
												else
												{
													title.substring(0, title.indexOf(" "));
												}
												break;
											}
											case 5:
												arrt_fid = row.text() + " " + arrt_fid;
												break;
											case 6:
												// Each weekday stores its font colour in the result
												// map and its text ("Y" or "N" is tested later) in
												// days, Monday first.
												result.put("Mon", row.select("font").attr("color"));
												days.add(row.text());
												break;
											case 7:
												result.put("Tue", row.select("font").attr("color"));
												days.add(row.text());
												break;
											case 8:
												result.put("Wed", row.select("font").attr("color"));
												days.add(row.text());
												break;
											case 9:
												result.put("Thu", row.select("font").attr("color"));
												days.add(row.text());
												break;
											case 10:
												result.put("Fri", row.select("font").attr("color"));
												days.add(row.text());
												break;
											case 11:
												result.put("Sat", row.select("font").attr("color"));
												days.add(row.text());
												break;
											case 12:
												result.put("Sun", row.select("font").attr("color"));
												days.add(row.text());
												break;
											default:
												break;
										}
									}
									catch (Exception e)
									{
										// One failing cell ends the whole task with noResults.
										// Rows already added stay in trainResults, but the dialog
										// is shown.
										e.printStackTrace();
										this.noResults = true;
										return null;
									}
								}
								try
								{
									result.put("stationname", dept_fref);
									result.put("departure", company_fid);
									result.put("arrivel", arrt_fid);
									result.put("travel", "Not Available");
									result.put("traincode", train_code);
									result.put("srccode", src_code);
									result.put("dstcode", null);
									
									int result_month;
									// The cell for the device's weekday is checked, and "N" starts
									// a day-by-day walk towards the next "Y" later in the week.
									// result_month starts at 0 and is set only when a "Y" is
									// found, so a row with no later running day gets month "0".
									// For example, Friday "N", Saturday "N" and Sunday "Y" from
									// day 10 give day 12.
									if(days.get(weekday).equalsIgnoreCase("N")){
										int a = weekday + 1;
										result_month = 0;
										while (a <= 6){
											System.out.println("1st for:::::::::::::::::::"+today);
											if (days.get(a).equalsIgnoreCase("Y")) {
												System.out.println("1st if");
												int next_day = ref_day + 1;
												if(next_day > lastDateOfTheMonth){
													ref_month++;
													ref_date = 1;
												}
												else{
													ref_date = next_day;
												}
												if (marker == null) {
													a = 0;
													while (a < weekday) {
														if(days.get(a).equalsIgnoreCase("Y")){
															System.out.println("2st if");
															if(++ref_date > lastDateOfTheMonth){
																ref_month++;
																ref_date = 1;
															}
														}else{
															System.out.println("2st else");
															ref_date++;
															if(ref_date > lastDateOfTheMonth){
																ref_month++;
																ref_date = 1;
															}
															a++;
														}
													}
												}
												ref_day = ref_date;
												result_month = ref_month;
												break;
											}else{
												System.out.println("1st else");
												ref_date = ref_day + 1;
												if(ref_date > lastDateOfTheMonth){
													ref_month++;
													ref_day = 1;
												}
												else{
													ref_day = ref_date;
												}
												a++;
											}
										}
									}
									else{
										// The train runs today, so the stored day and month are
										// used.
										ref_date = FindTrainresult.this.day;
										result_month = FindTrainresult.this.month;
									}
									System.out.println("Date::::::::::::::::"+ref_date);
									System.out.println("Month::::::::::::::::"+result_month);
									result.put("date", String.valueOf(ref_date));
									result.put("month", String.valueOf(result_month));
									result.put("speed", "");
									result.put("distance_str", "");
									result.put("time", "");
									result.put("pantry", "");
									
									// The empty fare list keeps fareLists aligned with
									// trainResults.
									ArrayList<String> fares = new ArrayList<String>();
									FindTrainresult.this.trainResults.add(result);
									this.fareLists.add(fares);
								}
								catch (Exception e)
								{
									e.printStackTrace();
									this.noResults = true;
									return null;
								}
							}
						}
					}
					doc = null;
					// Uses the same three-attempt loop as the first post. This time the form also
					// carries the intent's day and month, which are "ZZ" when no date was chosen.
					for(i=0, year=null; (year == null && i<=2); i++)
					{
						try
			   			{
							Connection con_fid = Jsoup.connect(FindTrainresult.this.prefs.getString("link_srcdest_date_cgi", "http://www.indianrail.gov.in/cgi_bin/inet_srcdest_cgi_date.cgi"));
							con_fid.header("Host", " www.indianrail.gov.in");
							con_fid.header("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1");
							con_fid.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
							con_fid.header("Accept-Lang_Theme", "en-us,en;q=0.5");
							con_fid.header("Accept-Encoding", "gzip, deflate");
							con_fid.header("Connection", "keep-alive");
							con_fid.referrer("http://www.indianrail.gov.in/between_Imp_Stations.html");
							con_fid.header("Content-Type", "application/x-www-form-urlencoded");
							con_fid.timeout(15000);
							con_fid.data("lccp_src_stncode", FindTrainresult.this.sourceCode);									// from code
							con_fid.data("lccp_dstn_stncode", FindTrainresult.this.destCode);										// to code
							con_fid.data("lccp_classopt", FindTrainresult.this.prefs.getString("classopt", "ZZ"));	
							con_fid.data("lccp_day", FindTrainresult.this.getIntent().getStringExtra("day"));
							con_fid.data("lccp_month", FindTrainresult.this.getIntent().getStringExtra("month"));
							con_fid.data("lccp_dep_time", "0");
							con_fid.data("lccp_depb_time", "24");
							con_fid.data("lccp_ari_time", "0");
							con_fid.data("lccp_arib_time", "24");
							con_fid.data("lccp_trn_type", "Z");
							con_fid.data("monitor", "ON");
							con_fid.data("lccp_ret_day", FindTrainresult.this.getIntent().getStringExtra("day"));
							con_fid.data("lccp_ret_month", FindTrainresult.this.getIntent().getStringExtra("month"));
							con_fid.data("submit2", "Get Details");
							doc = con_fid.post();
							year = 1;
			   			}
						catch (Exception ei)
						{
							// try again
						}
						
					}
					FindTrainresult.this.resultTable = doc.select("table.table_border_both_left").get(0);
					if (FindTrainresult.this.resultTable == null)
					{
						this.noResults = true;
						FindTrainresult.this.setFetchingEnabled(true);
						FindTrainresult.this.tableHits = 1 + FindTrainresult.this.tableHits;
						// Unlike the first table check, this one ends the task at once.
						return null;
					}
					Iterator<Element> iter_fid = FindTrainresult.this.resultTable.select("tr").iterator();
					for(i=0; iter_fid.hasNext(); i++)
					{
						Iterator<Element> fetcher = iter_fid.next().select("td").iterator();
						// The first two rows are skipped, as in the first table.
						if(i<2) continue;
						HashMap<String, String> result = new HashMap<String, String>();
						ArrayList<String> srccodes = new ArrayList<String>();
						String dept_fref = null;
						String arrt_fid = null;
						String company_fid = null;
						String dest_fref = null;
						String train_code = null;
						String src_code = null;
						String dst_code = null;
						int dept_id = 0;
						while (fetcher.hasNext())
						{
							Element row = fetcher.next();
							// Cells are read by position. Cell 0 holds the train number, cell 1
							// the name, cells 2 and 3 the departure and source code, cells 4 and 5
							// the arrival and destination code, cell 6 the travel time, and cells
							// 7..13 Monday..Sunday colours.
							switch (dept_id)
							{	
								case 0:
									train_code = row.text();
									dept_fref = train_code;
									break;
								case 1:
									if (!row.text().contains("#"))
									{
										dept_fref = dept_fref + " " + row.text();
										break;
									}else{
										dept_fref = dept_fref + " " + row.text().substring(0, row.text().indexOf("#"));
										company_fid = row.text().substring(row.text().indexOf("#"), row.text().length());
										break;
									}
								case 2:
								{
									company_fid = row.text();
									String title = row.attr("title");
									// A title such as "Station Code ALJ" loses "Station Code" and
									// every space, leaving "ALJ". A title containing "temporary"
									// yields only its first word instead.
									src_code = !title.contains("temporary") ? title.replace("Station Code", "").replace(" ", "") : title.substring(0, title.indexOf(" "));
									break;
								}
								case 3:
									company_fid = row.text() + " " + company_fid;
									break;
								case 4:
								{
									arrt_fid = row.text();
									String title = row.attr("title");
									dst_code = !title.contains("This Train is Temporary") ? title.replace("Station Code", "").replace(" ", "") : title.substring(0, title.indexOf(" "));
									break;
								}
								case 5:
									arrt_fid = row.text() + " " + arrt_fid;
									break;
								case 6:
									dest_fref = row.text();
									break;
								case 7:
									result.put("Mon", row.select("font").attr("color"));
									break;
								case 8:	
									result.put("Tue", row.select("font").attr("color"));
									break;
								case 9:	
									result.put("Wed", row.select("font").attr("color"));
									break;
								case 10:	
									result.put("Thu", row.select("font").attr("color"));
									break;
								case 11:	
									result.put("Fri", row.select("font").attr("color"));
									break;
								case 12:	
									result.put("Sat", row.select("font").attr("color"));
									break;
								case 13:	
									result.put("Sun", row.select("font").attr("color"));
									break;
								default:
									break;
							}
							dept_id++;		
						}
						result.put("stationname", dept_fref);
						result.put("departure", company_fid);
						result.put("arrivel", arrt_fid);
						// The travel cell is expected as "HH:MM". For example, "05:30" becomes "05
						// hours 30 minutes", and text without a colon throws, which the outer
						// catch turns into noResults.
						String[] time = dest_fref.split(":");
						result.put("travel", time[0] + " hours " + time[1] + " minutes");
						result.put("traincode", train_code);
						result.put("srccode", src_code);
						result.put("dstcode", dst_code);
						// Rows from the date form always carry the stored day and month, with no
						// weekday adjustment.
						result.put("date", String.valueOf(FindTrainresult.this.day));
						result.put("month", String.valueOf(FindTrainresult.this.month));
						result.put("speed", "");
						result.put("distance_str", "");
						result.put("time", "");
						result.put("pantry", "");
						ArrayList<String> fares = new ArrayList<String>();
						FindTrainresult.this.trainResults.add(result);
						this.fareLists.add(fares);
					}
					
					return null;
				}
				catch (Exception je)
				{
					// Catches every exception from the scraping path, including a null doc or a
					// missing table.
					je.printStackTrace();
					this.noResults = true;
				}
						
			}
			return null;
		}
		
		@Override
		public void onPostExecute(Object objSearchResults) {
			// The result is always null here, and casting null to String does not throw.
			super.onPostExecute((String) objSearchResults);
			try 
			{
				if(this.noResults)
				{
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FindTrainresult.this);
					// Builds a dialog with a single Close button, handled by
					// FindTrainresultCloseListener, which receives this task.
					AlertDialog result = alertBuilder.setTitle(FindTrainresult.this.getResources().getString(R.string.sorry)).setMessage(FindTrainresult.this.getResources().getString(R.string.msg_no_train)).setIcon(R.drawable.alert_logo).setNegativeButton("Close", new FindTrainresultCloseListener(this)).create();
					result.show();
				}
				else
				{
					// The adapter receives trainResults and fareLists, which must be
					// index-aligned. trainClasses is not passed.
					TrainAdapter adapter = new TrainAdapter(FindTrainresult.this, FindTrainresult.this.trainResults, this.fareLists, FindTrainresult.this.getSupportFragmentManager());
					Log.i("BEFORE","<<------------- Before SetAdapter-------------->>");
					FindTrainresult.this.resultList.setAdapter(adapter);
					Log.i("AFTER","<<------------- After SetAdapter-------------->>");
				}
				// Hides the indicator on both branches. If anything above throws, the empty catch
				// leaves it visible.
				FindTrainresult.this.loadingIndicator.setVisibility(View.GONE);
			}
			catch (Exception je)
			{

			}
		}
		
		@Override
		public void onPreExecute()
		{
			// Runs on the UI thread before doInBackground starts, so the indicator shows during
			// the request.
			super.onPreExecute();
			FindTrainresult.this.loadingIndicator.setVisibility(View.VISIBLE);
		}
			
	}
	 
	public void setFetchingEnabled(boolean enabled)
	{
		// apply() writes asynchronously. The next search reads the value through
		// isFetchingEnabled.
		SharedPreferences.Editor localEditor = this.getPrefs().edit();
		localEditor.putBoolean(this.fetchingPrefKey, enabled);
		localEditor.apply();
	}
	public boolean isFetchingEnabled()
	{
		// Defaults to true, so the JSON path is used until something stores false.
		return this.getPrefs().getBoolean(this.fetchingPrefKey, true);
	}
	/**
	 * Opens the same preference file as onCreate on first use, so the fetching helpers work even
	 * if prefs has not been set yet.
	 */
	public SharedPreferences getPrefs() 
	{
		if (prefs == null)
		{
			prefs = this.getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
		}
		return prefs;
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
