/*
 * Lists the passengers saved in the "lanrotra.livetrainstatus" preferences and lets the user tick
 * or delete them before booking. Each passenger is a serialized ArrayList<String> stored under the
 * key "passenger" plus an index from 1 to "passenger_count". onCreate builds PassengerAdapter from
 * those keys. onResume reloads them into the same adapter list, so changes made elsewhere show up
 * when the activity returns. Row check boxes and delete icons hand the adapter and the row
 * position to SeatCheckListener and PassengerDeleteClickListener, and the submit button goes to
 * BookTicketClickListener.
 */
package lanrotra.livetrainstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.AppMainActivity;
import app.listeners.BookTicketClickListener;
import app.listeners.PassengerDeleteClickListener;
import app.listeners.SeatCheckListener;

import com.gc.materialdesign.views.Button;

import app.common.ActivityHelper;
import app.common.ObjectSerializer;

import java.util.ArrayList;
import java.util.List;

public class SelectPessenger extends AppMainActivity
{

    /**
     * Created in onCreate and refilled in onResume; the row listeners also receive it, so it must
     * keep the same instance for the activity's life.
     */
    public PassengerAdapter passengerAdapter;
    public SharedPreferences prefs;
    
	@Override
	public void onResume() {
		super.onResume();
		try
		{
			
			// "passenger_count" is only the highest index ever used, not the number of live
			// entries, so the loop also runs over gaps; with no saved count it is 0 and the list
			// ends up empty.
			int passenger_ = prefs.getInt("passenger_count", 0);
			
			List<ArrayList<String>> listData = new ArrayList<>();
			
			for(int i = 1; i <= passenger_; i++)
			{
				// Keys start at 1, not 0. A missing key (a deleted passenger) is skipped.
				if (prefs.contains("passenger"+i)) listData.add((ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("passenger"+i, "")));
			}
			// The list is emptied and refilled in place rather than replaced, so the adapter and
			// any listener holding passengerAdapter.passengers keep seeing the same object;
			// notifyDataSetChanged then redraws the rows.
			passengerAdapter.passengers.removeAll(passengerAdapter.passengers);
			passengerAdapter.passengers.addAll(listData);
			passengerAdapter.notifyDataSetChanged();
			
		}
		catch(Exception exe)
		{
		}
		
	}

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pessenger);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(SelectPessenger.this, toolbar, true, true).setTitle(getResources().getString(R.string.book_ticket));
        
        // Must be set before the load below; the same file name is read again in the adapter
        // constructor.
        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        
        final ListView listView = (ListView) findViewById(R.id.list);
        
        try
        {
            int passenger_ = prefs.getInt("passenger_count", 0);
            
            List<ArrayList<String>> listData = new ArrayList<>();
            
            for(int i = 1; i <= passenger_; i++)
            {
                if (prefs.contains("passenger"+i)) listData.add((ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("passenger"+i, "")));
            }
            
            // The constructor copies listData into the adapter's own list with addAll, so later
            // changes to listData do not reach the adapter.
            passengerAdapter = new PassengerAdapter(SelectPessenger.this, listData);
            listView.setAdapter(passengerAdapter);
        }
        catch(Exception exe)
        {
        }
        
        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new BookTicketClickListener(SelectPessenger.this));
        
	}
	
	public class PassengerAdapter extends BaseAdapter 
	{
		public final SelectPessenger activity = SelectPessenger.this;
		public List<ArrayList<String>> passengers = new ArrayList<>();
		/**
		 * Filled by SeatCheckListener; contains() uses ArrayList.equals, so two passengers with
		 * identical fields both show as checked when either is selected.
		 */
		public ArrayList<ArrayList<String>> selectedPassengers = new ArrayList<ArrayList<String>>();
		public Context context;
		public LayoutInflater inflater;
		public SharedPreferences prefs;
		
		public PassengerAdapter(Context context, List<ArrayList<String>> passengers) 
		{
			try
			{
				this.passengers.addAll(passengers);
				this.context = context;
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus",Context.MODE_PRIVATE);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() 
		{
			return passengers.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View view = convertView;
			TextView name, age, gender;
			
			if (convertView == null) 
			{
				try 
				{
					view = inflater.inflate(R.layout.select_pessenger_rowitem, null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			name = (TextView) view.findViewById(R.id.name);
			age = (TextView) view.findViewById(R.id.age);
			gender = (TextView) view.findViewById(R.id.gender);
			ImageView cross = (ImageView) view.findViewById(R.id.cross);
			
			
			AppCompatCheckBox chk = (AppCompatCheckBox) view.findViewById(R.id.chk);
			// The listener is cleared before setChecked because a recycled row still carries the
			// listener of its previous position, and setChecked would fire it with that stale
			// position.
			chk.setOnCheckedChangeListener(null);
			chk.setChecked(selectedPassengers.contains(passengers.get(position)));
			chk.setOnCheckedChangeListener(new SeatCheckListener(PassengerAdapter.this, position));
			
			cross.setOnClickListener(new PassengerDeleteClickListener(SelectPessenger.PassengerAdapter.this, position));
			
			// Index 1, 2 and 3 hold name, age and gender, and index 0 is not shown; a stored list
			// with fewer than four entries throws IndexOutOfBoundsException here.
			name.setText(passengers.get(position).get(1));                    
			age.setText(passengers.get(position).get(2));                     
			gender.setText(passengers.get(position).get(3));
			return view;
		}
	}

    /**
     * Opens AddPessanger; a passenger it stores under the numbered keys appears through onResume
     * once this activity is back in front.
     */
    public void submit(View v)
    {
        startActivity(new Intent(SelectPessenger.this, AddPessanger.class));
    }

}
