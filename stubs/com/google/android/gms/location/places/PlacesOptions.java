// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/** Options of the Places APIs; none are needed. */
public final class PlacesOptions implements Api.ApiOptions.NotRequiredOptions {
}
