/*
 * Stores the chosen spinner row's toStations entry as lastQuery on the result activity; it is the
 * third value LiveStatusSearchClickListener passes to loadWebView.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class StationSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final LiveStatusUpdater owner;
    public StationSpinnerListener(LiveStatusUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        owner.result.lastQuery = (String) owner.toStations.get(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
