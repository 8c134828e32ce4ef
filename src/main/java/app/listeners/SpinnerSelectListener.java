/*
 * Records the chosen spinner row on the result activity, setting lastResponse from fromStations
 * and lastMessage from trainList at the same position, for LiveStatusSearchClickListener to use.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final LiveStatusUpdater owner;

    public SpinnerSelectListener(LiveStatusUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Both lists are indexed by the same pos and each entry is cast to String.
        owner.result.lastResponse = (String) owner.fromStations.get(pos);
        owner.result.lastMessage = (String) owner.trainList.get(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
