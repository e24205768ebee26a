package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.gaode.LocationGaode;
import com.galvatra.mliao.view.LocationView;
import com.galvatra.mliao.widget.TitleLayout;

/**
 * Shows a location on the AMap (Gaode) map: a received location message or where an intrusion
 * photo was taken. The place is marked and named; once the device's own position is known the
 * map shows both.
 */
@LayoutId(R.layout.activity_gaode_map_rec)
public class GaoDeMapActivity extends BaseActivity implements LocationView {
    private static final String ADDRESS = "address";
    /** Zoom that shows the streets around the place. */
    private static final float ZOOM = 17;

    private AddressBean mAddress;
    private MapView mMapView;
    private AMap mAMap;
    private LocationGaode mLocation;
    private boolean isFirstLocation = true;

    public static void start(Context context, AddressBean address) {
        Intent intent = new Intent(context, GaoDeMapActivity.class);
        intent.putExtra(ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected void before() {
        super.before();
        mAddress = (AddressBean) getIntent().getSerializableExtra(ADDRESS);
        if (mAddress == null) {
            finish();
            return;
        }
        // one fix is enough to frame both places
        mLocation = new LocationGaode(this, this, true);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        TitleLayout title = findViewById(R.id.gaode_map_title);
        title.setLeftClickListener(v -> finishActivity());
        TextView name = findViewById(R.id.gaode_map_name);
        TextView street = findViewById(R.id.gaode_map_street);
        name.setText(TextUtils.isEmpty(mAddress.getName()) ? mAddress.getStreet() : mAddress.getName());
        street.setText(mAddress.getStreet());

        LatLng place = new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
        AMapOptions options = new AMapOptions();
        options.camera(new CameraPosition(place, ZOOM, 0, 0));
        mMapView = new MapView(this, options);
        ViewGroup container = findViewById(R.id.activity_gaode_map_rec);
        container.addView(mMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker())
                .position(place)
                .title(mAddress.getName())
                .snippet(mAddress.getStreet()));

        mAMap.setLocationSource(mLocation);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        style.strokeColor(0);
        mAMap.setMyLocationStyle(style);
        mAMap.setMyLocationEnabled(true);
    }

    @Override
    public void onLocationSuccess(double lat, double lng) {
        if (isFirstLocation && mAMap != null) {
            isFirstLocation = false;
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(new LatLng(lat, lng))
                    .include(new LatLng(mAddress.getLatitude(), mAddress.getLongitude()))
                    .build();
            // 150 px around the two points
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isReturn) {
            mLocation.stopLocation();
            mMapView.onDestroy();
        }
    }
}
