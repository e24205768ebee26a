// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places;

/** A place the device may be at, with how likely (0..1) that is. */
public interface PlaceLikelihood {
    Place getPlace();

    float getLikelihood();
}
