// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.places.internal.PlaceLookup;
import com.google.android.gms.location.places.internal.PlacesClient;

/**
 * The Places APIs to add to a GoogleApiClient, and the current-place lookup, which answers with
 * the device's last known location and what the platform geocoder says about it.
 */
public final class Places {
    public static final Api<PlacesOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", new PlacesClient.Builder(), new Api.ClientKey<PlacesClient>());
    public static final Api<PlacesOptions> PLACE_DETECTION_API =
            new Api<>("Places.PLACE_DETECTION_API", new PlacesClient.Builder(), new Api.ClientKey<PlacesClient>());
    public static final PlaceDetectionApi PlaceDetectionApi = PlaceLookup::getCurrentPlace;

    private Places() {
    }
}
