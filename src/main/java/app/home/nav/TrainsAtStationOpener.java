/*
 * Click listener held by an OfflineFragment: it opens the offline TrainsAtStation page and passes
 * the station_status string resource as the class_name extra. Its intent stays local and is not
 * stored on the fragment.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Offline.Pages.TrainsAtStation;
import lanrotra.livetrainstatus.R;

public class TrainsAtStationOpener implements View.OnClickListener {
    public final OfflineFragment fragment;

    public TrainsAtStationOpener(OfflineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, TrainsAtStation.class);
        intent.putExtra("class_name", fragment.getResources().getString(R.string.station_status));
        fragment.startActivity(intent, null);
    }
}
