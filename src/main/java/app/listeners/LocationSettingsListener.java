/*
 * On click, starts the system location-source settings screen from the NearestMetroStations
 * activity so location can be switched on; the clicked view is ignored.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.NearestMetroStations;

public class LocationSettingsListener implements View.OnClickListener {
    public final NearestMetroStations stations;

    public LocationSettingsListener(NearestMetroStations nearestMetroStations) {
        this.stations = nearestMetroStations;
    }

    @Override
    public void onClick(View arg0) {
        stations.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
