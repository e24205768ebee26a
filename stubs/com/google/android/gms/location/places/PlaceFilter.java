// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places;

/**
 * Narrows a current-place lookup. The app passes none; this stand-in's lookup answers with the
 * place at the device's location whatever the filter.
 */
public final class PlaceFilter {
}
