package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import app.listeners.StationClearTouchListener;
import app.listeners.StationDeleteClickListener;
import app.listeners.StationItemClickListener;
import app.listeners.StationLoadTask2;

import app.historydb.StationStatusDb;

import java.util.ArrayList;
import java.util.List;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

/**
 * The Class StationStatus displays the by station live info of trains.
 */
public class StationStatus extends AppCompatActivity {
	
	
	/** The station names. */
	public List<String> stationNames = new ArrayList<String>();
	
	
	/** Enter Station name Auto Complete TextView for live station status. */
	public AutoCompleteTextView stationInput;
	
	
	
	/** The database for recent station searches. */
	public StationStatusDb recentHistory; 
	
	
	/** The recent search layout containing recent searches. */
	public LinearLayout recentSearchLayout;
	
	
	/** The listview containing items of recent searches. */
	public NonScrollListView recentSearchList;
	
	
	/** The clear recent searches textview. */
	public TextView clearSearchView;
	
	
	/** The application-wide SharedPreferences. */
	public SharedPreferences prefs;
	
	

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stationstatus);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
		{
	        Window window = getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        // The status bar colour needs LOLLIPOP or newer, so older versions keep the default.
	        window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.primary_dark));
	    }
		prefs = getSharedPreferences("lanrotra.livetrainstatus",MODE_PRIVATE);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setTitle(getResources().getString(R.string.live_station));
		
		recentHistory = new StationStatusDb(this);

		recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
		clearSearchView = (TextView)findViewById(R.id.clear_search);
		stationInput = (AutoCompleteTextView) findViewById(R.id.livestatus);
        // Restores the last text entered, which submit saves under "src4".
        stationInput.setText(prefs.getString("src4","") );
		stationInput.setOnTouchListener(new StationClearTouchListener(StationStatus.this));
		// Loads station names in the background
		try
		{
			// Any failure while starting the background station load is ignored, and the screen
			// still opens.
			new StationLoadTask2(this).execute();
		}catch(Exception e)
		{
		}
		
	}


	@Override
	public void onDestroy() 
	{

		super.onDestroy();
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



	@Override
	public void onPause() 
	{
		super.onPause();
	}



	@Override
	public void onResume() 
	{
		super.onResume();
		// Rebuilds the recent list on every resume, so a search stored by submit appears when the
		// user comes back.
		showRecentSearches();
	}

	/**
	 * Static entry point so listeners holding this activity can rebuild the recent list.
	 */
	public static void refreshRecent(StationStatus stationStatus) {
		stationStatus.showRecentSearches();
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



	/**
	 * Called when the submit button is clicked. It passes the selected
	 * station to the next View, "StationStatusResult.java", and stores it in
	 * the recent searches database. If the user has not made the selection
	 * properly, it shows a toast instead. The entered text is saved in the
	 * application-wide SharedPreferences in every case.
	 *
	 * @param v the clicked view
	 */
	public void submit(View v) 
	{
		try {
			
		
		Intent i = new Intent(this, StationStatusResult.class);
		
		// This only shows a toast, and the "-" check below is skipped for short
		// input.
		if (stationInput.getText().toString().length() < 2)
		{
			
			
			
			Toasty.warning(this, getResources().getString(R.string.toast_station_empty),
					 Toast.LENGTH_LONG).show();
			
		}
		
		// A name picked from the suggestion list contains "-", and StationStatusResult reads the
		// text after the last "-". Text without a dash is rejected.
		else if (stationInput.getText().toString().trim().contains("-")) {
			
			i.putExtra("src", stationInput.getText().toString().trim());
			// If replaceStation reports false, the station is inserted as a new entry, so a
			// repeated search is not stored twice.
			if (!recentHistory.replaceStation(stationInput.getText().toString())) {
				try
				{
					recentHistory.insertStation(stationInput.getText().toString());
				}
				catch(Exception e)
				{
				}
			}
			
			startActivity(i);
		}
		else
		{
			Toasty.warning(this,
			getResources().getString(R.string.toast_select_station_list),
			 Toast.LENGTH_SHORT).show();
		}
		
		}catch(Exception e)
		{
		}
		
		// Runs after the try block, so the text is saved even when validation fails or an
		// exception was swallowed.
		prefs.edit().putString("src4",""+stationInput.getText().toString()).commit();
	}
	
	/**
	 * Fetches results of most recent searches from a database and lists it.
	 * Adds item click listeners of the list.
	 */
	public final void showRecentSearches() 
	{
		// The recent section is hidden when the history is empty, and its adapter is rebuilt from
		// fresh data each time.
		ArrayList<String> recentSearches = recentHistory.getRecentStations();
		if (recentSearches.size() > 0)
			recentSearchLayout.setVisibility(View.VISIBLE);
		else
			recentSearchLayout.setVisibility(View.GONE);

		recentSearchList = (NonScrollListView)findViewById(R.id.recent_search_lv);
		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(StationStatus.this,
					R.layout.list_item_simple, R.id.textid, recentSearches);
		recentSearchList.setAdapter(listAdapter);
		recentSearchList.setOnItemClickListener(new StationItemClickListener(StationStatus.this, recentSearches));
		clearSearchView.setOnClickListener(new StationDeleteClickListener(StationStatus.this));
	}
}
