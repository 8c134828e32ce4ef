/*
 * Lists all stations of the offline database with a search box. onCreate starts
 * StationsAtStationLoadTask, which fills stationList and attaches the search and click listeners;
 * a tapped station opens TrainsListAtStation.
 */
package lanrotra.livetrainstatus.Offline.Pages;

import android.support.v7.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.trains.search.StationsAtStationLoadTask;

import app.common.ActivityHelper;

import lanrotra.livetrainstatus.R;

public class TrainsAtStation extends AppCompatActivity
{
	public ArrayAdapter<String> stationAdapter;
	public ListView stationList;
	public EditText searchStation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trains_at_station);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getIntent().getStringExtra("class_name"));
		ActivityHelper.setupToolbar(this, toolbar, true, true);
		
		stationList = (ListView) findViewById(R.id.listView_stations);
		
		// Load stations
		new StationsAtStationLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
