// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A place: its name, its address and where it is. */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
