/*
 * Runs once the Google API client connects for the geofence service. It reads the device's last
 * known location into the service, measures the distance from that point to the service's station,
 * shows a notification with the distance in kilometres, and deletes the stored alarm for the
 * service's uuid. When no last location is known, it asks for location updates with the service as
 * listener. It still goes on to compute the distance from the service's current latitude and
 * longitude fields.
 */
package app.listeners;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import lanrotra.livetrainstatus.GeofenceTransitionsIntentService;

public class GeofenceConnectionCallbacks2 implements GoogleApiClient.ConnectionCallbacks {

    public final GeofenceTransitionsIntentService service;

    public GeofenceConnectionCallbacks2(GeofenceTransitionsIntentService service) {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        System.out.println("GFTIS:- onConnected");

            /*
			 * Get the last location of the user's device
			 */
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(service.googleApiClient);

        // On a null location, the service's latitude and longitude keep whatever values they
        // already held.
        if (null != lastLocation) {
            service.latitude = lastLocation.getLatitude();
            service.longitude = lastLocation.getLongitude();
        } else {
            // No known location yet, so request location updates
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    service.googleApiClient,
                    service.locationRequest, service);
        }

        try {

            Location sta = new Location("");
            sta.setLatitude(service.stationLat);
            sta.setLongitude(service.stationLong);

            Location loc = new Location("");
            loc.setLatitude(service.latitude);
            loc.setLongitude(service.longitude);

            // distanceTo returns metres, so 12345 m becomes 12.345 km, which the format below
            // shows as 12.3.
            float d = sta.distanceTo(loc) / 1000;

            // distance_str in KM
            String distance_str = String.format("%.1f", d);

            service.showNotification("You're about to reach your Destination",
                    "You are " + distance_str + " KMS away from " + service.station + " station.");

            AlarmDatabaseHelper helper = new AlarmDatabaseHelper(service);
            helper.deleteAlarm(service.uuid);
            service.uuid = null;

        } catch (Exception e) {
            System.out
                    .println("GFTIS:- Error catched in finding distance_str between the locations.");
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        System.out.println("GFTIS:- onConnectionSuspended");
    }

}
