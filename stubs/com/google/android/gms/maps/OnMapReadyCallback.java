// Stand-in for Google Maps (com.google.android.gms.maps; served only for AndroidX): only the members this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
