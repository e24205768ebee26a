// Stand-in for Google Places (com.google.android.gms.location.places, not served): only the members this app calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.internal.PlaceLookup;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map opened on the device's last known location with a pin there; tapping the map moves the
 * pin, the line below names the place, and the button returns it (see PlacePicker.getPlace).
 */
public class PlacePickerActivity extends Activity {
    private MapView mMapView;
    private TextView mPlaceText;
    private TextView mSelect;
    private Marker mMarker;
    private Place mPlace;
    private int mLookup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mMapView = new MapView(this);
        root.addView(mMapView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        mPlaceText = new TextView(this);
        mPlaceText.setTextColor(Color.DKGRAY);
        mSelect = new TextView(this);
        mSelect.setText(android.R.string.ok);
        mSelect.setTextSize(16);
        mSelect.setPadding(pad, 0, 0, 0);
        mSelect.setEnabled(false);
        mSelect.setOnClickListener(v -> returnPlace());
        bar.addView(mPlaceText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mSelect);
        root.addView(bar);
        setContentView(root);

        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(map -> {
            map.setOnMapClickListener(latLng -> pick(map, latLng));
            Location location = PlaceLookup.lastKnownLocation(getApplicationContext());
            if (location != null) {
                LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 16f));
                pick(map, here);
            }
        });
    }

    /**
     * Each tap gives only the geocoder's name for the tapped point; Google's place picker also
     * offers nearby places from its place data to choose from.
     */
    private void pick(GoogleMap map, final LatLng latLng) {
        if (mMarker == null) {
            mMarker = map.addMarker(new MarkerOptions().position(latLng));
        } else {
            mMarker.setPosition(latLng);
        }
        mPlace = null;
        mSelect.setEnabled(false);
        mPlaceText.setText(String.format(java.util.Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude));
        final int lookup = ++mLookup;
        new Thread(() -> {
            final Place place = PlaceLookup.describe(getApplicationContext(), latLng.latitude, latLng.longitude);
            runOnUiThread(() -> {
                if (lookup == mLookup && !isFinishing()) {
                    mPlace = place;
                    mPlaceText.setText(place.getName() + "\n" + place.getAddress());
                    mSelect.setEnabled(true);
                }
            });
        }, "PlacePicker").start();
    }

    private void returnPlace() {
        if (mPlace == null) {
            return;
        }
        // Only position, name and address travel back, so the Place that PlacePicker.getPlace
        // rebuilds carries nothing more, unlike Google's picker, which returns a full place with
        // its ID and other details.
        Intent data = new Intent();
        data.putExtra(PlacePicker.EXTRA_LATITUDE, mPlace.getLatLng().latitude);
        data.putExtra(PlacePicker.EXTRA_LONGITUDE, mPlace.getLatLng().longitude);
        data.putExtra(PlacePicker.EXTRA_NAME, mPlace.getName().toString());
        data.putExtra(PlacePicker.EXTRA_ADDRESS, mPlace.getAddress().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
