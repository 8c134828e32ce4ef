/*
 * Loads names from the local database on a background thread, then attaches them as suggestions to
 * the platform enquiry screen's train number input.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import lanrotra.livetrainstatus.PlatformEnquiry;

public class StationLoadTask5 extends AsyncTask<Void, Void, Void> {
   public final PlatformEnquiry enquiry;
   /**
    * Starts as an empty list, so onPostExecute still has a list if loading fails before the
    * assignment.
    */
   public List<String> stations = (new ArrayList<>());

   public StationLoadTask5(PlatformEnquiry enquiry) {
      this.enquiry = enquiry;
   }

   // Loads the station names from the local database
   @Override
   public Void doInBackground(Void ... params) {
      app.train.data.DataAdapter db;
      try {
         db = new app.train.data.DataAdapter(this.enquiry);
         db.createDatabase();
         db.open();
         this.stations = db.getTrainList();
         // Closes the underlying database through its field once the list has been read.
         db.database.close();
      } catch (Exception e) {
      }

      return null;
   }

   @Override
   public void onPostExecute(Void result) {
      super.onPostExecute(result);
      // onPostExecute runs on the main thread, where the adapter can be attached; failures here
      // are ignored.
      try {
         ArrayAdapter dataAdapter = new ArrayAdapter(this.enquiry, android.R.layout.simple_dropdown_item_1line, this.stations);
         // A threshold of 1 shows suggestions after the first typed character.
         this.enquiry.trainNoInput.setThreshold(1);
         this.enquiry.trainNoInput.setAdapter(dataAdapter);
      } catch (Exception e) {
      }

   }
}
