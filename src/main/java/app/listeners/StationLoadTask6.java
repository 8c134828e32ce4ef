/*
 * Loads station names off the UI thread and offers them as suggestions in the fare enquiry's
 * source and destination fields. doInBackground prepares and opens the local station database and
 * turns each row into "first - second" from its first two columns. onPostExecute then binds one
 * adapter over that list to both fields, with suggestions starting after one typed character.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.FareEnquiry;

public class StationLoadTask6 extends AsyncTask<Void, Void, Void> {

	public final FareEnquiry enquiry;
	public List<String> stationNames;

	public StationLoadTask6(FareEnquiry fareEnquiry) {
		this.enquiry = fareEnquiry;
		this.stationNames = new ArrayList<String>();
	}

	@Override
	public Void doInBackground(Void... arg0) {

		DataAdapter myDbHelper;
		// Any failure is swallowed, leaving the suggestions empty or cut short.
		try {
			myDbHelper = new DataAdapter(enquiry);
			myDbHelper.createDatabase();
			myDbHelper.open();
			ArrayList<ArrayList<String>> stationList = myDbHelper.getStationCoordinates();
			for (int i = 0; i < stationList.size(); i++) {
				stationNames.add(stationList.get(i).get(0)
						+ " - " + stationList.get(i).get(1));
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public void onPostExecute(Void v) {
		super.onPostExecute(v);
		try {
			ArrayAdapter<String> adapter = new ArrayAdapter(enquiry,
					android.R.layout.simple_dropdown_item_1line, stationNames);
			enquiry.srcInput.setThreshold(1);
			enquiry.srcInput.setAdapter(adapter);
			enquiry.dstInput.setThreshold(1);
			enquiry.dstInput.setAdapter(adapter);
		} catch (Exception ignored) {
		}
	}
}
