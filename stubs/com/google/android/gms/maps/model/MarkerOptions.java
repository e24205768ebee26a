// Stand-in for Google Maps (com.google.android.gms.maps; served only for AndroidX): only the members this app calls.
package com.google.android.gms.maps.model;

/** What a new marker looks like: here its position. */
public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
