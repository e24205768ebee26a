// Stand-in for Google Maps (com.google.android.gms.maps; served only for AndroidX): only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres on the point at the zoom level. */
    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((map, width, height) -> map.setCamera(latLng, zoom));
    }

    /** Centres on the box at the largest zoom that shows all of it within the padding (pixels). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((map, width, height) -> {
            double spanX = GoogleMap.worldX(bounds.northeast.longitude, 0) - GoogleMap.worldX(bounds.southwest.longitude, 0);
            double spanY = GoogleMap.worldY(bounds.southwest.latitude, 0) - GoogleMap.worldY(bounds.northeast.latitude, 0);
            double usableX = Math.max(1, width - 2 * padding);
            double usableY = Math.max(1, height - 2 * padding);
            double zoomX = spanX <= 0 ? GoogleMap.MAX_ZOOM : Math.log(usableX / spanX) / Math.log(2);
            double zoomY = spanY <= 0 ? GoogleMap.MAX_ZOOM : Math.log(usableY / spanY) / Math.log(2);
            double centerX = (GoogleMap.worldX(bounds.southwest.longitude, 0) + GoogleMap.worldX(bounds.northeast.longitude, 0)) / 2;
            double centerY = (GoogleMap.worldY(bounds.southwest.latitude, 0) + GoogleMap.worldY(bounds.northeast.latitude, 0)) / 2;
            map.setCamera(GoogleMap.fromWorld(centerX, centerY, 0), (float) Math.min(zoomX, zoomY));
        });
    }
}
