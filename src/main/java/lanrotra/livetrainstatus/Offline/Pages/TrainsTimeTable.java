/*
 * Lists all trains of the offline database with a search box. onCreate starts TimeTableLoadTask,
 * which opens dataAdapter, fills trainList and attaches the search and click listeners; a tapped
 * train opens TrainRoute.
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

import app.database.TrainDataAdapter;
import app.trains.search.TimeTableLoadTask;

import app.common.ActivityHelper;

import lanrotra.livetrainstatus.R;

public class TrainsTimeTable extends AppCompatActivity
{
	public TrainDataAdapter dataAdapter;
	public ArrayAdapter<String> trainAdapter;
	public ListView trainList;
	public EditText searchTrain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trains_time_table);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(getIntent().getStringExtra("class_name"));
		ActivityHelper.setupToolbar(this, toolbar, true, true);
		
		trainList = (ListView) findViewById(R.id.listView_trains);
		
		// Load trains
		new TimeTableLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
