// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceEntity;
import com.google.android.gms.maps.model.LatLng;

/**
 * Opens {@link PlacePickerActivity} (a map on which a place is picked) and reads its answer.
 */
public class PlacePicker {
    static final String EXTRA_LATITUDE = "com.google.android.gms.location.places.ui.LATITUDE";
    static final String EXTRA_LONGITUDE = "com.google.android.gms.location.places.ui.LONGITUDE";
    static final String EXTRA_NAME = "com.google.android.gms.location.places.ui.NAME";
    static final String EXTRA_ADDRESS = "com.google.android.gms.location.places.ui.ADDRESS";

    private PlacePicker() {
    }

    /** The place picked, from the picker's result intent; null when none was picked. */
    public static Place getPlace(Intent intent, Context context) {
        if (intent == null || !intent.hasExtra(EXTRA_LATITUDE) || !intent.hasExtra(EXTRA_LONGITUDE)) {
            return null;
        }
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        String name = intent.getStringExtra(EXTRA_NAME);
        String address = intent.getStringExtra(EXTRA_ADDRESS);
        return new PlaceEntity(name == null ? "" : name, address == null ? "" : address, latLng);
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * The intent to start the picker for a result. The exceptions are the real library's
         * for a device without (current) Play services; this stand-in needs none and never throws them.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
