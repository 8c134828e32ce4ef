/*
 * Collects a source station, a destination and an optional journey date, then opens Trainresult.
 * onCreate restores the last stations from preferences, attaches touch and swap listeners, starts
 * FindTrainLoadStationsTask and sets the date fields to today. onClick opens a date picker whose
 * listener receives this activity. submit checks the input, passes it as intent extras, saves it
 * to preferences and to SearchHistoryDb, and onResume rebuilds the recent-search list from that
 * database each time the screen returns.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ActivityHelper;
import es.dmoral.toasty.Toasty;

import app.listeners.FindTrainClearTouchListener;
import app.listeners.FindTrainRawClearTouchListener;
import app.listeners.FindTrainSwapListener;
import app.listeners.FindTrainLoadStationsTask;
import app.listeners.FindTrainItemClickListener;
import app.listeners.FindTrainDeleteListener;
import app.listeners.FindTrainDateListener;
import app.trains.adapters.FindTrainsRecentSearchAdapter;
import app.historydb.SearchHistoryDb;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

/**
 * Is its own click listener only for the date field, which onCreate registers.
 */
public class FindTrain extends AppCompatActivity implements View.OnClickListener {

	public AutoCompleteTextView srcField;
	public AutoCompleteTextView dstField;
	public AutoCompleteTextView dateField;

	public TextView clearSearchView;

	public SharedPreferences prefs;

	public SearchHistoryDb searchHistory;

	public LinearLayout recentSearchLayout;

	// Date selection data
	public int month;
	/**
	 * month holds the zero-based Calendar.MONTH value, so submit adds 1 before sending it; all
	 * three fields start at today in onCreate.
	 */
	public int day;
	public int year;

	// Recent Search list
	public ArrayList<ArrayList<String>> recentSearches = new ArrayList<ArrayList<String>>();

	public List<String> stationNames = new ArrayList<String>();

	public FindTrain() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {
		// Opens the picker at the stored day, month and year. The minimum date is one second
		// before now, so past days are disabled while today can still be picked.
		DatePickerDialog.OnDateSetListener dpListener = new FindTrainDateListener(this);

		DatePickerDialog dpDialog = new DatePickerDialog(this, dpListener,
				year, month, day);
		dpDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		dpDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchtrains_new);
		
		

		// Set toolbar back button
		final Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, mToolbar, true, true)
				.setTitle(getResources().getString(R.string.search_trains1));

		prefs = this.getSharedPreferences("lanrotra.livetrainstatus",
				Context.MODE_PRIVATE);
		searchHistory = new SearchHistoryDb(this);

		recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
		clearSearchView = (TextView) findViewById(R.id.clear_search);

		srcField = (AutoCompleteTextView) findViewById(R.id.src);
		srcField.setText(prefs.getString("src", ""));
		srcField.setOnTouchListener(new FindTrainClearTouchListener(this));

		dstField = (AutoCompleteTextView) findViewById(R.id.dst);
		dstField.setText(prefs.getString("dst", ""));
		dstField.setOnTouchListener(new FindTrainRawClearTouchListener(this));

		dateField = (AutoCompleteTextView) findViewById(R.id.date);
		dateField.setOnClickListener(this);

		LinearLayout exchangeLayout = (LinearLayout) findViewById(R.id.exchange);
		exchangeLayout.setOnClickListener(new FindTrainSwapListener(this));

		try {
			FindTrainLoadStationsTask stationsTask = new FindTrainLoadStationsTask(this);
			stationsTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}



		// Set after the station task is started; the picker and submit both read these values.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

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

		// Runs before super and on every return to the screen, including the first show after
		// onCreate, so the list reflects searches just saved by submit.
		try {
			loadRecentSearches();
		} catch (Exception e) {

		}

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

	public void submit(View view) {
		try {
			Intent trainIntent;
			trainIntent = new Intent(this, Trainresult.class);

			// Check if source and destination fields are not empty
			if (srcField.getText().toString().length() < 2
					|| dstField.getText().toString().length() < 2) {
				Toasty.warning(this,
						getResources().getString(R.string.toast_sd_empty), Toast.LENGTH_LONG)
				.show();
			} else if (srcField.getText().toString().trim().contains("-") == false
					|| dstField.getText().toString().trim().contains("-") == false) {
				Toasty.warning(this,
						getResources().getString(R.string.toast_sd_list),
						Toast.LENGTH_SHORT).show();
			} else {

				trainIntent.putExtra("src", srcField.getText().toString());
				trainIntent.putExtra("dst", dstField.getText().toString());

				String dayField, monthField, yearField;

				// With no date text, day and month are sent as "ZZ" and the year as ""; otherwise
				// month 0 is sent as "1".
				if (dateField.getText().toString().trim().length() > 0) {
					dayField = String.valueOf(day);
					monthField = String.valueOf((month + 1));
					yearField = String.valueOf(year);
				} else {
					dayField = "ZZ";
					monthField = "ZZ";
					yearField = "";
				}

				trainIntent.putExtra("day", dayField);
				trainIntent.putExtra("month", monthField);
				trainIntent.putExtra("year", yearField);

				// The stored date is always the picked or current date, even when the extras above
				// carry "ZZ"; "classopt" is reset to "ZZ" on every search.
				prefs.edit().putString("day", String.valueOf(day))
				.commit();
				prefs.edit().putString("month", String.valueOf(month + 1))
				.commit();
				prefs.edit().putString("year", String.valueOf(year))
				.commit();
				prefs.edit().putString("classopt", "ZZ").commit();

				

				System.out.println("source:::::::::::::::"
						+ srcField.getText().toString());
				System.out.println("destination:::::::::::::::"
						+ dstField.getText().toString());

				// insertSearch is called only when replaceSearch returns false, and both get the
				// same values sent in the intent.
				if (!searchHistory.replaceSearch(srcField.getText().toString(),
						dstField.getText().toString(), dayField,
						monthField, yearField)) {
					searchHistory.insertSearch(srcField.getText().toString(),
							dstField.getText().toString(), dayField, monthField, yearField);
				}
				startActivity(trainIntent);
				// Saved after the launch; onCreate reads these keys back into the two fields next
				// time.
				prefs.edit().putString("src", srcField.getText().toString()).commit();
				prefs.edit().putString("dst", dstField.getText().toString()).commit();
				
			}
		} catch (Exception e) {

		}

	}

	public final void loadRecentSearches() {
		// Clears the current list, then replaces it with the database result. If that query
		// throws, the list stays empty and the recent-search section is hidden.
		recentSearches.removeAll(recentSearches);
		try {
			recentSearches = searchHistory.getRecentSearches();
		} catch (Exception e) {
		}
		recentSearchLayout.setVisibility(recentSearches.size() > 0 ? View.VISIBLE
				: View.GONE);
		// The adapter and all three listeners are attached again on each resume, so they always
		// point at the newly loaded list.
		ListView recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
		recentSearchList.setAdapter(new FindTrainsRecentSearchAdapter(this, recentSearches));
		recentSearchList.setOnItemClickListener(new FindTrainItemClickListener(this));
		clearSearchView.setOnClickListener(new FindTrainDeleteListener(this));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
