// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places.internal;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/** A place as the lookup or the picker describes it. */
public final class PlaceEntity implements Place {
    private final String name;
    private final String address;
    private final LatLng latLng;

    public PlaceEntity(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public CharSequence getAddress() {
        return address;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }
}
