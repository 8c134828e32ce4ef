/*
 * Connection callbacks for the alarm fragment's location client. On connect they store the last
 * known position, or request updates when no position is cached. They then register the fragment's
 * geofence, passing an intent for the transitions service that carries the station, distance, uuid
 * and target coordinates. The registration result goes to GeofenceResultCallback, which saves the
 * alarm.
 */
package app.listeners;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import lanrotra.livetrainstatus.GeofenceTransitionsIntentService;
import lanrotra.livetrainstatus.R;

public class GeofenceConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    public final AlarmSetFragment owner;

    public GeofenceConnectionCallbacks(AlarmSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(Bundle bundle) {
        System.out.println("onConnected");
        // Can be null when the fused provider has no cached fix.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(owner.apiClient);

        if (mLastLocation == null) {
            // The fragment itself receives the updates, so latitude and longitude are not set on
            // this path.
            LocationServices.FusedLocationApi.requestLocationUpdates(owner.apiClient, owner.locationRequest, owner);
        } else {
            owner.latitude = mLastLocation.getLatitude();
            owner.longitude = mLastLocation.getLongitude();
        }

        // The geofence is registered whether or not a position was found above.
        try {
            // These extras go out with each transition; kms carries the alertDistanceKm value.
            Intent mIntent = new Intent(owner.getActivity(), GeofenceTransitionsIntentService.class);
            mIntent.putExtra("station", owner.stationNameInput.getText().toString().trim());
            mIntent.putExtra("kms", String.valueOf(owner.alertDistanceKm));
            mIntent.putExtra("uuid", owner.alarmUuid);
            mIntent.putExtra("stationLat", String.valueOf(owner.targetLatitude));
            mIntent.putExtra("stationLong", String.valueOf(owner.targetLongitude));

            LocationServices.GeofencingApi
                    .addGeofences(
                            owner.apiClient,
                            AlarmSetFragment.getGeofencingRequest(owner),
                            AlarmSetFragment.getGeofencePendingIntent(owner, mIntent)
                    )
                    .setResultCallback(new GeofenceResultCallback(this));

        } catch (SecurityException securityException) {
            // addGeofences throws SecurityException when location permission is missing; nothing
            // is registered, and the user gets the not-set warning.
            System.out.println("---------------Error");
            es.dmoral.toasty.Toasty.warning(owner.getActivity(), owner.getResources().getString(R.string.toast_alarm_not_set), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged; registration is not attempted again here.
        System.out.println("onConnectionSuspended");
    }
}
