// Stand-in internal (no public Play services counterpart): the Geofence that Geofence.Builder builds.
package com.google.android.gms.location;

import android.location.Location;

import java.io.Serializable;

/**
 * The Geofence that Geofence.Builder builds. contains measures the distance from the centre with
 * Location.distanceBetween and counts a point exactly on the rim as inside.
 */
final class CircularGeofence implements Geofence, Serializable {
    final String requestId;
    final int transitionTypes;
    final double latitude;
    final double longitude;
    final float radius;

    CircularGeofence(String requestId, int transitionTypes, double latitude, double longitude, float radius) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius
                + " transitions=" + transitionTypes + "]";
    }
}
