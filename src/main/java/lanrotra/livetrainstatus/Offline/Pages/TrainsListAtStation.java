/*
 * Lists the trains that stop at one station, using an offline database. onCreate reads the station
 * code and name from the intent, wires the search box and the list, and starts AtStationLoadTask,
 * which fills arrivals and trains (index-aligned) and binds them to TrainListAdapter. A tapped
 * train opens TrainRoute.
 */
package lanrotra.livetrainstatus.Offline.Pages;

import android.support.v7.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import app.trains.adapter.TrainListAdapter;
import app.trains.search.AtStationClearListener;
import app.trains.search.AtStationItemClickListener;
import app.trains.search.AtStationLoadTask;
import app.trains.search.AtStationSearchWatcher;

import java.util.ArrayList;

import app.common.ActivityHelper;

import lanrotra.livetrainstatus.R;

public class TrainsListAtStation extends AppCompatActivity
{
	public String stationCode;
	public ArrayList<ArrayList<String>> arrivals;
	public ArrayList<ArrayList<String>> trains = new ArrayList<ArrayList<String>>();
	public TrainListAdapter trainAdapter;
	public ListView trainList;
	public EditText searchBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trains_list_at_station);
		
		stationCode = getIntent().getStringExtra("station_code");
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getIntent().getStringExtra("station_name"));
		ActivityHelper.setupToolbar(this, toolbar, true, true);
		
		trainList = (ListView) findViewById(R.id.listView_trains);
		searchBox = (EditText) findViewById(R.id.search_train);
		
		searchBox.setOnTouchListener(new AtStationClearListener(this));
		searchBox.addTextChangedListener(new AtStationSearchWatcher(this));
		trainList.setOnItemClickListener(new AtStationItemClickListener(this));
		
		// Load trains
		new AtStationLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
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
