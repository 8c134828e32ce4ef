/*
 * Opens the fare result screen for a tapped row of the fare query list. Each row is a list of
 * strings read by fixed index: 1 source, 2 destination, 3 to 5 day, month and year, 6 train name
 * and number, 7 quota, 8 class. All of these are forwarded as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.FareQueryResult;
import lanrotra.livetrainstatus.TrainFare;

public class FareItemClickListener2 implements AdapterView.OnItemClickListener {
	public final TrainFare fare;
	public final ArrayList rows;

	public FareItemClickListener2(TrainFare fare, ArrayList rows) {
		this.fare = fare;
		this.rows = rows;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String train_name_no = ((ArrayList<String>) rows.get(pos)).get(6);
		String source = ((ArrayList<String>) rows.get(pos)).get(1);
		String destination = ((ArrayList<String>) rows.get(pos)).get(2);
		String travel_class = ((ArrayList<String>) rows.get(pos)).get(8);
		String quota = ((ArrayList<String>) rows.get(pos)).get(7);
		
		String journeyDate = "";
		// A day of "ZZ" marks a query with no date, so journeyDate stays empty.
		journeyDate = ((ArrayList<String>) rows.get(pos)).get(3).equalsIgnoreCase("ZZ") ? 
				"" :(((ArrayList<String>) rows.get(pos)).get(3) + "-"
				+ ((ArrayList<String>) rows.get(pos)).get(4) + "-" + ((ArrayList<String>) rows
				.get(pos)).get(5));
		
		Intent i = new Intent(fare, FareQueryResult.class);
		// Only the train name is trimmed; the other extras go as stored.
		i.putExtra("train_name_no", train_name_no.trim());
		i.putExtra("src", source);
		i.putExtra("dst", destination);
			
		// The joined journeyDate only decides the branch; the receiver gets day, month and year as
		// separate extras, each "ZZ" when the row's day was "ZZ".
		String day = "ZZ", month = "ZZ", year="ZZ";
		if(journeyDate.length()>0){
			day = ((ArrayList<String>) rows.get(pos)).get(3);
			month = ((ArrayList<String>) rows.get(pos)).get(4);
			year = ((ArrayList<String>) rows
					.get(pos)).get(5);
		}
		i.putExtra("day", day);
		i.putExtra("month", month);
		i.putExtra("year", year);
		i.putExtra("class", travel_class);
		i.putExtra("quota", quota);
		fare.startActivity(i);
	}
}
