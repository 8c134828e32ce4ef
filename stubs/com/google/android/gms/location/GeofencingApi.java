// Stand-in for Google Play services com.google.android.gms.location.GeofencingApi: geofences go to the in-memory GeofenceRegistry.
package com.google.android.gms.location;

import android.app.PendingIntent;

import java.util.List;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GeofencingApi {
    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                              PendingIntent pendingIntent) {
        // The initial trigger is ignored; Play services fires at once for a device already inside.
        GeofenceRegistry.add(client.getContext(), request.getGeofences(), pendingIntent);
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        GeofenceRegistry.remove(requestIds);
        return new PendingResult<>(new Status(0));
    }
}
