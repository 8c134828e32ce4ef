/*
 * Lists the trains that run between two stations, using an offline database. onCreate shows the
 * station names passed in the intent and starts TrainsLoadTask. The task reads the station codes
 * on the UI thread and looks up the trains in the background. Back on the UI thread, it either
 * shows a "No trains found" toast or binds the rows to StopAdapter with a click listener.
 */
package lanrotra.livetrainstatus.Offline.Pages;

import android.support.v7.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.trains.adapter.StopAdapter;
import app.database.TrainDataAdapter;
import app.trains.search.TrainListItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import lanrotra.livetrainstatus.R;

public class TrainsList extends AppCompatActivity
{
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_trains_list);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Trains List");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		TextView dest = (TextView)findViewById(R.id.trainslist_dest);
		TextView src = (TextView)findViewById(R.id.trainslist_source);
		
		src.setText(getIntent().getStringExtra("source_name"));
		dest.setText(getIntent().getStringExtra("dest_name"));
		
		// Load trains
		new TrainsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
	
	public class TrainsLoadTask extends AsyncTask<Void, Void, Void>
	{
		public final TrainsList trainsList = TrainsList.this;
		/**
		 * Station codes copied from the intent in onPreExecute; both go to the getTrainsBetween
		 * query and to StopAdapter.
		 */
		public String sourceCode;
		public String destCode;
		
		/**
		 * One row per train found: the fields from getTrainById, followed by the departure time at
		 * the source and the arrival time at the destination.
		 */
		public ArrayList<ArrayList<String>> results = new ArrayList<ArrayList<String>>();
		
		@Override
	    public void onPreExecute() {
	        super.onPreExecute();
	        
	        try
	        {
		        sourceCode = getIntent().getStringExtra("source_code");
		        destCode = getIntent().getStringExtra("dest_code");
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
	    		mDatabaseHelper = new TrainDataAdapter(TrainsList.this);
	    		mDatabaseHelper.createDatabase();
	    		mDatabaseHelper.open();
	    		
	    		ArrayList<HashMap<String,String>> trainsList = mDatabaseHelper.getTrainsBetween(sourceCode, destCode);
	    		ArrayList<String> trainIds = new ArrayList<String>();
	    		
	    		// trainIds gets exactly one entry per trainsList row, in the same order, so index
	    		// i below refers to the same train in both lists.
	    		for(int i=0;i<trainsList.size();i++)
	    		{
	    			trainIds.add(trainsList.get(i).get("tid"));
	    		}
	    		
	    		for(int i=0;i<trainIds.size();i++)
	    		{
	    			ArrayList<String> trainRow = mDatabaseHelper.getTrainById(trainIds.get(i));
		    		// Trains whose lookup returns an empty row are skipped, and the two times are
		    		// appended only to rows that are kept. For example, three trains where the
		    		// second lookup is empty give two rows in results.
		    		if (trainRow.size() > 0)
		    		{
		    			trainRow.add(trainsList.get(i).get("src_dep_time"));
	    				trainRow.add(trainsList.get(i).get("dst_arr_time"));
		    			results.add(trainRow);
		    		}
	    		}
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
		public void onPostExecute(Void voids)
		{
			super.onPostExecute(voids);
			
			try
			{
				// An exception anywhere in doInBackground leaves results empty or only partly
				// filled; an empty list ends here with the toast and no adapter.
				if (results.size() == 0)
				{
					Toast.makeText(TrainsList.this, "No trains found", Toast.LENGTH_SHORT).show();
				}
				else
				{
					BaseAdapter trainsAdapter = new StopAdapter(TrainsList.this, results, sourceCode, destCode);
			        ListView listView = (ListView)findViewById(R.id.listView_justTrains);
					listView.setAdapter(trainsAdapter);
					trainsAdapter.notifyDataSetChanged();
					// The listener receives this task instance rather than the activity.
					listView.setOnItemClickListener(new TrainListItemClickListener(this));
				}
			}
			catch(Exception e)
			{
				
			}
		}
	}
}
