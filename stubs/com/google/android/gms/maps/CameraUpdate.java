// Stand-in for Google Maps (com.google.android.gms.maps; served only for AndroidX): only the members this app calls.
package com.google.android.gms.maps;

/** A change of the map's view (centre and zoom), made by {@link CameraUpdateFactory}. */
public final class CameraUpdate {
    interface Change {
        /** Applies the change to a map shown at the given size in pixels. */
        void apply(GoogleMap map, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
