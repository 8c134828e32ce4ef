/*
 * When a train suggestion is picked, stores its trimmed text as the fare enquiry's train number
 * and starts a LoadStationsTask for it.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

public class StationItemClick implements AdapterView.OnItemClickListener {

    public final FareStationLoader loader;

    public StationItemClick(FareStationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        loader.enquiry.trainNumber = parent.getAdapter().getItem(position).toString().trim();
        // From Honeycomb on, execute runs tasks one at a time. executeOnExecutor with the thread
        // pool lets this load run in parallel with other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            loader.enquiry.new LoadStationsTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, "");
        else
            loader.enquiry.new LoadStationsTask().execute("");
    }
}
