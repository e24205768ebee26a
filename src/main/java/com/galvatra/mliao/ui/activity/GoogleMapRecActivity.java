/*
 * Shows a received location on a Google MapView and, once the device's own position arrives, fits
 * both points on screen a single time. before() reads the "address" extra and builds a
 * GoogleApiClient that starts LocationGoogle when it connects. init() loads the map
 * asynchronously, adds a marker at the address and, when location permission is granted, enables
 * the my-location layer fed by LocationGoogle. Activity lifecycle calls are forwarded to the
 * MapView, and the client is disconnected on destroy unless isReturn is set.
 */
package com.galvatra.mliao.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.google.LocationGoogle;
import com.galvatra.mliao.view.LocationView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * google地图接收位置界面
 */
@LayoutId(R.layout.activity_google_map_rec)
public class GoogleMapRecActivity extends BaseActivity implements LocationView {

    private static final String TAG = "GoogleMapRecActivity";
    private GoogleMap mGoogleMap;
    private MapView mMapView;
    private GoogleApiClient mClient;
    private LocationGoogle mLocation;
    /**
     * Cleared once the first fix has been used for the camera, so later fixes leave the view
     * alone.
     */
    private boolean isFirstLocation = true;
    private AddressBean mAddress;

    public static void start(Context context, AddressBean address) {
        Intent intent = new Intent(context, GoogleMapRecActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        mAddress = (AddressBean) getIntent().getSerializableExtra("address");
        // enableAutoManage lets Play services manage the connection along this activity's
        // lifecycle; a failed connection is only logged.
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        BLog.i(TAG, "Google api clint connection failed");
                    }
                })
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        BLog.i(TAG, "Google api clint connected");
                        // Location starts only after the client connects; mLocation is assigned
                        // right after connect() in before().
                        mLocation.startLocation();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .build();
        mClient.connect();
        mLocation = new LocationGoogle(mClient, this, this);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.google_map);
        // onCreate must be forwarded before getMapAsync and before the other lifecycle calls
        // below.
        mMapView.onCreate(savedInstanceState);
        // The map arrives asynchronously, and mGoogleMap stays null until then, which
        // onLocationSuccess checks.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(mAddress.getLatitude(), mAddress.getLongitude())));
                // The location layer and the source are only set up when fine
                // or coarse location is already granted.
                if (ActivityCompat.checkSelfPermission(GoogleMapRecActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(GoogleMapRecActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.setLocationSource(mLocation);
                }
            }
        });
    }

    /**
     * Builds bounds from the fix and the address, then animates to them with 150 px padding. If a
     * fix arrives before the map is ready, nothing happens and the flag stays true, so a later fix
     * can still do the fit.
     */
    @Override
    public void onLocationSuccess(double lat, double lng) {
        if (isFirstLocation && mGoogleMap != null) {
            isFirstLocation = false;
            LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
            latLngBounds.include(new LatLng(lat, lng));
            latLngBounds.include(new LatLng(mAddress.getLatitude(), mAddress.getLongitude()));
            mGoogleMap.animateCamera(CameraUpdateFactory
                    .newLatLngBounds(latLngBounds.build(), 150));
        }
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
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When isReturn is true, the map view and the client are left alone here.
        if (!isReturn) {
            mMapView.onDestroy();
            mClient.disconnect();
        }
    }
}
