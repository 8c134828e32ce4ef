/*
 * Loads suggestion text from the local database in the background and attaches it to the add-train
 * screen's source, destination and train inputs. doInBackground fills names with the train list
 * and then adds one entry for each row of station coordinates. onPostExecute wraps names in
 * adapters on the main thread.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.AddTrainDetails;

public class TrainNamesLoader extends AsyncTask<Void, Void, Void> {

    public final AddTrainDetails details;
    public List<String> names;

    public TrainNamesLoader(AddTrainDetails origin) {
        this.details = origin;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            DataAdapter helper = new DataAdapter(details);
            helper.createDatabase();
            helper.open();
            names = helper.getTrainList();
            ArrayList allData = helper.getStationCoordinates();
            for (int i = 0; i < allData.size(); i++) {
                // The first two columns of each row are joined with " - ", so row [A, B] gives "A
                // - B".
                names.add(((ArrayList) allData.get(i)).get(0) + " " + "-" + " "
                        + ((ArrayList) allData.get(i)).get(1));
            }
            helper.database.close();
        } catch (Exception e) {
            Log.e("TrainNamesLoader", "Failed to load names from the local database", e);
            // If the failure came before names was assigned, an empty list is used so
            // onPostExecute still has a list. A partly filled list is kept as it is.
            if (names == null) {
                names = new ArrayList<>();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        try {
            ArrayAdapter adapter = new ArrayAdapter<>(details,
                    android.R.layout.simple_dropdown_item_1line, names);
            AddTrainDetails.getSrc(details).setThreshold(1);
            AddTrainDetails.getSrc(details).setAdapter(adapter);

            AddTrainDetails.getDst(details).setThreshold(1);
            AddTrainDetails.getDst(details).setAdapter(adapter);

            // Source and destination share one adapter. The train input gets its own adapter over
            // the same names list.
            ArrayAdapter adapter2 = new ArrayAdapter<>(details,
                    android.R.layout.simple_dropdown_item_1line, names);
            AddTrainDetails.getTrain(details).setThreshold(1);
            AddTrainDetails.getTrain(details).setAdapter(adapter2);

        } catch (Exception e) {
        }
    }
}
