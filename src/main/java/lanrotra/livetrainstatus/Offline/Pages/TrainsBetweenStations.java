/*
 * Search form for the trains between two stations, using an offline database. onCreate wires the
 * source and destination fields (suggestions "CODE - NAME" from BetweenStationsLoadTask) and the
 * search button; BetweenStationsSearchClickListener checks the input and opens TrainsList.
 */
package lanrotra.livetrainstatus.Offline.Pages;

import android.support.v7.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import app.trains.search.BetweenDestClearListener;
import app.trains.search.BetweenSourceClearListener;
import app.trains.search.BetweenStationsLoadTask;
import app.trains.search.BetweenStationsSearchClickListener;

import app.common.ActivityHelper;

import lanrotra.livetrainstatus.R;

/**
 * Search form whose two station fields are public so that the listeners and the load task built
 * with this activity can reach them.
 */
public class TrainsBetweenStations extends AppCompatActivity
{
	public AutoCompleteTextView sourceStation;
	public AutoCompleteTextView destStation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trains_between_stations);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The title comes from the "class_name" extra of the starting intent.
		toolbar.setTitle(getIntent().getStringExtra("class_name"));
		ActivityHelper.setupToolbar(this, toolbar, true, true);
		
		sourceStation = (AutoCompleteTextView) findViewById(R.id.source_station);
		destStation = (AutoCompleteTextView) findViewById(R.id.dest_station);
		Button search = (Button) findViewById(R.id.btn_search);
		
		// The touch listeners and the search listener are attached before the station load starts,
		// so the form reacts to touches while suggestions are still loading.
		sourceStation.setOnTouchListener(new BetweenSourceClearListener(this));
		destStation.setOnTouchListener(new BetweenDestClearListener(this));
		// Then the station load runs on the thread-pool executor, so it runs in parallel with
		// other AsyncTasks instead of waiting in the serial queue.
		search.setOnClickListener(new BetweenStationsSearchClickListener(this));
		
		// Load stations
		new BetweenStationsLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * The toolbar's up button finishes this screen; any other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId()) {
	    case android.R.id.home:
	    	finish();
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
}
