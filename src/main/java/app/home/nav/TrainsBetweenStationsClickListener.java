/*
 * Opens the TrainsBetweenStations activity from the offline menu. It passes the search trains
 * title string as "class_name" and uses the context that OfflineFragment keeps while attached.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Offline.Pages.TrainsBetweenStations;
import lanrotra.livetrainstatus.R;

public class TrainsBetweenStationsClickListener implements View.OnClickListener {

    public final OfflineFragment fragment;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, TrainsBetweenStations.class);
        intent.putExtra("class_name", fragment.getResources().getString(R.string.search_trains));
        fragment.startActivity(intent, null);
    }

    public TrainsBetweenStationsClickListener(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }
}
