// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places;

/** A place the device may be at. */
public interface PlaceLikelihood {
    Place getPlace();
}
