/*
 * Only logs a line when the Google API client fails to connect; the service passed to the
 * constructor is not kept, and the failure result is not inspected.
 */
package app.listeners;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import lanrotra.livetrainstatus.GeofenceTransitionsIntentService;

public class GeofenceConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    public GeofenceConnectionFailedListener(GeofenceTransitionsIntentService geofenceTransitionsIntentService) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        System.out.println("GFTIS:- onConnectionFailed");
    }

}
