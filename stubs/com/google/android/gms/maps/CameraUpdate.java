// Stand-in for Google Maps com.google.android.gms.maps.CameraUpdate: a camera move, kept as the target and zoom or the bounds and padding it was made from.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** Set by newLatLngZoom. */
    public final LatLng target;
    public final float zoom;
    /** Set by newLatLngBounds. */
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
