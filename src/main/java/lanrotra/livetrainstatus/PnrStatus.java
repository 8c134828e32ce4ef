/*
 * Lets the user enter a PNR, keeps a list of recent PNRs, and opens PnrStatusResult with the
 * entered number in the "pnr" extra. The last submitted text is saved in shared preferences under
 * "pnr" and put back into the input when the screen is created. The recent list is rebuilt from
 * recentSearchStore on every resume, so it reflects anything submit added before the user came
 * back. The list's item-click and clear listeners receive the activity, and refreshRecentSearches
 * gives callers outside the class a static way to rebuild the list.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ActivityHelper;

import app.historydb.PnrStatusDb;

import app.listeners.ClearTextTouchListener6;
import app.listeners.PnrClearListener;
import app.listeners.PnrStatusClickListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONException;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class PnrStatus extends AppCompatActivity {
	public AutoCompleteTextView pnrInput;
	/**
	 * Stays null until onCreate; onCreate reads the "pnr" key from it and submit writes that key.
	 */
	public SharedPreferences prefs = null;

	public LinearLayout recentSearchLayout;
	public NonScrollListView recentSearchList;
	public TextView clearSearchView;
	public PnrStatusDb recentSearchStore;

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pnrstatus);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, mToolbar, true, true).setTitle(getResources().getString(R.string.pnr_status1));
		prefs = getSharedPreferences("lanrotra.livetrainstatus",
				MODE_PRIVATE);
		// Created in onCreate so it already exists when onResume calls loadRecentSearches.
		recentSearchStore = new PnrStatusDb(this);
		recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
		clearSearchView = (TextView) findViewById(R.id.clear_search);

		pnrInput = (AutoCompleteTextView) findViewById(R.id.pnr);
		// An empty string is used when no PNR has been saved yet.
		pnrInput.setText(prefs.getString("pnr", ""));

		pnrInput.setOnTouchListener(new ClearTextTouchListener6(this));

		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		System.out.println("android_id:::::::::::"+android_id);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
		loadRecentSearches();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Shows the recent section only when the store returns at least one PNR, and builds a new
	 * adapter on each call. The click listener gets the same list as the adapter, so a clicked
	 * position matches an entry in that list.
	 */
	public final void loadRecentSearches() {

		final ArrayList<String> arr = recentSearchStore.getRecentPnrs();
		if (arr.size() > 0) {
			recentSearchLayout.setVisibility(View.VISIBLE);
		} else {
			recentSearchLayout.setVisibility(View.GONE);
		}

		// The view is looked up again on every call; it is assigned only here.
		recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.list_item_simple, R.id.textid, arr);
		recentSearchList.setAdapter(adapter);
		recentSearchList
				.setOnItemClickListener(new PnrStatusClickListener(this, arr));

		clearSearchView.setOnClickListener(new PnrClearListener(PnrStatus.this));

	}

	/**
	 * Static, and it only delegates, so the shown state always comes from the store at call time.
	 */
	public static void refreshRecentSearches(PnrStatus pnrStatus) {
		pnrStatus.loadRecentSearches();
	}

	public void submit(View view) {

		Intent intent = new Intent(this, PnrStatusResult.class);

		// Any text of one character or less is rejected; for example, "7" shows the toast and "78"
		// passes.
		if (pnrInput.getText().toString().length() <= 1) {
			Toasty.warning(PnrStatus.this,
					getResources().getString(R.string.toast_pnr_empty),
					Toast.LENGTH_LONG).show();
		} else {
			intent.putExtra("pnr", pnrInput.getText().toString());

			// insertPnr runs only when refreshPnr returns false. A JSONException from the insert
			// is printed, and the result screen still opens.
			if (!recentSearchStore.refreshPnr(pnrInput.getText().toString())) {
				try {
					recentSearchStore.insertPnr(pnrInput.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			startActivity(intent);
		}

		// Runs on both branches, so a rejected entry is also remembered; commit writes
		// synchronously.
		prefs.edit().putString("pnr", pnrInput.getText().toString()).commit();

	}

}
