/*
 * Shows the stop-by-stop schedule of one train from an offline database. onCreate reads the train
 * number and name from the launching intent for the toolbar title, then starts RouteLoadTask on
 * the thread pool. The task reads the remaining extras on the UI thread, queries the schedule in
 * the background, and hands the rows plus source and destination to RouteAdapter. The activity's
 * fields are the state that the activity and its task share.
 */
package lanrotra.livetrainstatus.Offline.Pages;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.trains.adapter.RouteAdapter;
import app.database.TrainDataAdapter;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class TrainRoute extends AppCompatActivity
{	
	public String dest;
	public String source;
	public String trainName;
	public String trainNo;
	public String trainId;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_train_route);
		
		trainNo = getIntent().getStringExtra("train_no");
		trainName = getIntent().getStringExtra("train_name");
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// String concatenation turns a missing extra into "null": train_no "101" with train_name
		// "Mail" gives "101: Mail", and no extras give "null: null".
		toolbar.setTitle(trainNo+": "+trainName);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Load schedule
		new RouteLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
	
	/**
	 * routeRows is written only in doInBackground and read only in onPostExecute, which AsyncTask
	 * runs after it.
	 */
	private class RouteLoadTask extends AsyncTask<Void, Void, Void>
	{	
		public ArrayList<ArrayList<String>> routeRows = new ArrayList<ArrayList<String>>();
		
		@Override
	    public void onPreExecute() {
	        super.onPreExecute();
	        
		    try
		    {
		    	// These extras are read on the UI thread before doInBackground starts, so trainId
		    	// is set before the query uses it; source and dest are kept for the adapter.
		    	trainId = getIntent().getStringExtra("train_id");
				String train_type = getIntent().getStringExtra("train_type");
				String day = getIntent().getStringExtra("day");
				String class_ = getIntent().getStringExtra("class_");
				String istnid = getIntent().getStringExtra("istnid");
				source = getIntent().getStringExtra("source");
				dest = getIntent().getStringExtra("dest");
		    }
		    catch(Exception e)
		    {
		    	
		    }
	    }
		
		@Override
		public Void doInBackground(Void... voids)
		{
	    	TrainDataAdapter mDatabaseHelper = null;
	    	try
	    	{
	    		mDatabaseHelper = new TrainDataAdapter(TrainRoute.this);
	    		mDatabaseHelper.createDatabase();
	    		mDatabaseHelper.open();
	    		
	    		// If creating, opening or querying the database throws, the exception is swallowed
	    		// and routeRows stays empty, so the list is bound with no rows.
	    		routeRows.addAll(mDatabaseHelper.getScheduleByTrain(trainId));
	    	}
	    	catch(Exception e)
	    	{
	    		
	    	}
	    	finally
	    	{
	    		if (mDatabaseHelper != null)
	    		{
	    			mDatabaseHelper.close();
	    		}
	    	}
			
			return null;
		}
		
		@Override
		public void onPostExecute(Void voids) {
			
			super.onPostExecute(voids);
			
			try
			{
				ListView listView_route = (ListView)findViewById(R.id.listView_route);
				BaseAdapter routeAdapter = new RouteAdapter(TrainRoute.this, routeRows, source, dest);
				routeAdapter.notifyDataSetChanged();
				listView_route.setAdapter(routeAdapter);
			}
			catch(Exception e)
			{
				
			}
		}
	}
}
