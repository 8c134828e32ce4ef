/*
 * Opens the nearest metro station info screen with the activity's position and search radius. It
 * first checks, in order, that location permission was granted and that a location fix is
 * available, and shows a toast and stops if either check fails.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.NearestMetroStationInfo;
import lanrotra.livetrainstatus.NearestMetroStations;

public class MetroInfoClickListener implements View.OnClickListener {

    public MetroInfoClickListener(NearestMetroStations nearestMetroStations) {
        stations = nearestMetroStations;
    }

    public final NearestMetroStations stations;

    @Override
    public void onClick(View view) {
        if (!stations.permissionGranted) {
            // The request is made and the click then ends, so the screen opens only on a later
            // click.
            stations.requestLocationPermission();
            Toast.makeText(stations, "Please provide location permissions to access this feature.", Toast.LENGTH_LONG).show();
            return;
        }

        if (!stations.locationHelper.locationAvailable) {
            Toast.makeText(stations, "Your device could not get your location. Please restart the App and try again.", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(stations, NearestMetroStationInfo.class);
        intent.putExtra("longitude", stations.longitude);
        intent.putExtra("latitude", stations.latitude);
        intent.putExtra("seekbar", stations.radius);
        stations.startActivity(intent);
    }

}
