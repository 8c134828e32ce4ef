package app.listeners;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import lanrotra.livetrainstatus.GeofenceTransitionsIntentService;
import lanrotra.livetrainstatus.R;

/**
 * Once the location client connects, takes the last known position and registers a geofence for
 * the selected station.
 */
public class GeofenceConnectionCallbacks implements c.f.b.a.e.a.e_2.b_2 {

    public final AlarmSetFragment owner;

    public GeofenceConnectionCallbacks(AlarmSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bundle bundle) {
        System.out.println("onConnected");
        Location mLastLocation = c.f.b.a.i.g_2.d.a(owner.apiClient);

        // With no last location, ask for updates; the latitude and longitude fields stay as they
        // were.
        if (mLastLocation == null) {
            c.f.b.a.h.f.O api = c.f.b.a.i.g_2.d;
            api.a(owner.apiClient, owner.locationRequest, owner);
        } else {
            owner.latitude = mLastLocation.getLatitude();
            owner.longitude = mLastLocation.getLongitude();
        }

        try {
            // These extras go out with each transition; kms carries the transitionType value.
            Intent mIntent = new Intent(owner.c(), GeofenceTransitionsIntentService.class);
            mIntent.putExtra("station", owner.stationNameInput.getText().toString().trim());
            mIntent.putExtra("kms", String.valueOf(owner.transitionType));
            mIntent.putExtra("uuid", owner.selectedStation);
            mIntent.putExtra("stationLat", String.valueOf(owner.targetLatitude));
            mIntent.putExtra("stationLong", String.valueOf(owner.targetLongitude));

            ((c.f.b.a.h.f.f_2) c.f.b.a.i.g_2.e)
                    .a(
                            owner.apiClient,
                            AlarmSetFragment.buildGeofencingRequest(owner),
                            AlarmSetFragment.getGeofencePendingIntent(owner, mIntent)
                    )
                    .a(new GeofenceResultCallback(this));

        } catch (SecurityException securityException) {
            System.out.println("---------------Error");
            d.a.a.e_2.c(owner.c(), owner.w().getString(R.string.toast_alarm_not_set), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void b(int i) {
        System.out.println("onConnectionSuspended");
    }
}
