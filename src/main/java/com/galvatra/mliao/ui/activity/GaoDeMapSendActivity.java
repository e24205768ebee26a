/*
 * Lets the user choose a location to send on an AMap 2D map. createMapView builds a MapView at a
 * fixed starting point, makes the LocationGaode from before() its location source, and reports the
 * centre of each finished camera move through moveMapFinish. Location updates run from onStart to
 * onStop. onLocationSuccess zooms to 18, and moveMap animates to a coordinate while keeping the
 * current zoom. createMapVm hands the nearby search and the location helper to MapSendVm.
 */
package com.galvatra.mliao.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.galvatra.bxlib.annotation.LayoutId;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.map.gaode.LocationGaode;
import com.galvatra.mliao.map.gaode.SearchNearbyGaoDe;
import com.galvatra.mliao.vm.MapSendVm;

/**
 * 高德地图发送位置界面
 */
@LayoutId(R.layout.activity_map)
public class GaoDeMapSendActivity extends MapSendActivity {
    private static final String TAG = "GaoDeMapActivity";
    private AMap mAMap;
    private MapView mMapView;
    private LocationGaode mLocation;
    private MyLocationStyle mMyLocationStyle;

    @Override
    protected void before() {
        super.before();
        // Built in before() so that it exists when createMapView and createMapVm use it.
        mLocation = new LocationGaode(this, this, true);
    }

    @Override
    public View createMapView(@Nullable Bundle savedInstanceState) {
        // The fixed starting centre, at zoom 10; it is moved later by moveMap or the user.
        LatLng latLng = new LatLng(22.540266, 113.934703);

        AMapOptions options = new AMapOptions();
        options.camera(new CameraPosition(latLng, 10, 0, 0));
        mMapView = new MapView(this, options);

        // onCreate must receive the saved state before getMap and before onResume and onPause are
        // forwarded.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // The centre after each finished move goes to moveMapFinish; onCameraChange is left
            // empty, so the moves in progress are not reported.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                BLog.i(TAG, "onCameraChangeFinish");
                moveMapFinish(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
        initLocation();
        return mMapView;
    }

    /**
     * Makes mLocation the source, hides the default button, sets location_marker as the icon, and
     * makes the fill (alpha 0) and stroke (0) transparent, so no accuracy circle is drawn.
     */
    private void initLocation() {
        BLog.i(TAG, "initLocation");
        mAMap.setLocationSource(mLocation);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // 自定义系统定位蓝点
        mMyLocationStyle = new MyLocationStyle();

        // 自定义定位蓝点图标
        mMyLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.location_marker));
        // 自定义精度范围的圆形填充颜色

        mMyLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 自定义精度范围的圆形边框颜色
        mMyLocationStyle.strokeColor(0);

        mAMap.setMyLocationStyle(mMyLocationStyle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location starts on every onStart. It is stopped in onStop.
        mLocation.startLocation();
    }

    @Override
    protected void onStop() {
        // Location is stopped before the superclass's onStop, which pairs with the start in
        // onStart.
        mLocation.stopLocation();
        super.onStop();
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
    protected void onDestroy() {
        super.onDestroy();
        // When isReturn is false, location is stopped here as well and the map view is destroyed.
        if (!isReturn) {
            mLocation.stopLocation();
            mMapView.onDestroy();
        }
    }

    @Override
    public MapSendVm createMapVm() {
        return new MapSendVm(new SearchNearbyGaoDe(this), mLocation, this);
    }

    /**
     * Keeps the current zoom and resets tilt and bearing to 0; at zoom 18, moveMap(lat, lng)
     * animates to that point, still at zoom 18.
     */
    @Override
    public void moveMap(double lat, double lng) {
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(lat, lng), mAMap.getCameraPosition().zoom, 0, 0));
        mAMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onLocationSuccess(double lat, double lng) {
        // Only the zoom changes here; the coordinates it receives are not used to move the centre.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

}
