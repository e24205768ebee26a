/*
 * Shows a received location on an AMap 2D map, with a default marker at the address carried in the
 * "address" extra, and keeps the device's location layer switched on. before() reads that extra
 * and builds a LocationGaode. createMapView and init() each build a MapView centred on the
 * address, or on a fixed coordinate when there is none. The map from createMapView reports the
 * centre of each finished camera move to moveMapFinish. MapView lifecycle calls are forwarded from
 * the activity callbacks, and the LocationSource, moveMap and onLocationSuccess overrides have
 * empty bodies.
 */
package com.galvatra.mliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.gaode.LocationGaode;
import com.galvatra.mliao.map.gaode.SearchNearbyGaoDe;
import com.galvatra.mliao.vm.MapSendVm;

/**
 * 高德地图接收位置界面
 */
public class GaoDeMapLocationActivity extends MapSendActivity implements LocationSource {
    private static final String TAG = "GaoDeMapActivity";
    private AMap mAMap;
    private MapView mMapView;
    private LocationGaode mLocation;
    private MyLocationStyle mMyLocationStyle;
    /**
     * Set in before() from the intent extra and read for the camera target and the marker
     * position.
     */
    private AddressBean mAddress;

    /**
     * The address goes in as a Serializable extra under "address", and before() reads it back with
     * the same key.
     */
    public static void start(Context context, AddressBean address) {
        Intent intent = new Intent(context, GaoDeMapLocationActivity.class);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The camera starts on the received address (a fixed point without one) at zoom 10, and
        // zoomTo(17) below changes the zoom right after.
        LatLng latLng = new LatLng(22.540266, 113.934703);
        // Without an address the camera keeps the fixed fallback coordinate.
        if (mAddress != null) {
            latLng = new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
        }

        AMapOptions options = new AMapOptions();
        // The CameraPosition arguments are target, zoom 10, tilt 0 and bearing 0.
        options.camera(new CameraPosition(latLng, 10, 0, 0));
        mMapView = new MapView(this, options);
        ViewGroup root = (ViewGroup) findViewById(R.id.activity_gaode_map_rec);
        root.addView(mMapView);

        // onCreate must get the saved state before getMap is called and before onResume and
        // onPause are forwarded to the view.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        setUpMap();
        // 添加一个marker
        addMarker();
    }

    /**
     * Places the library's default marker at the address's latitude and longitude; it reads
     * mAddress directly.
     */
    private void addMarker() {
        mAMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .defaultMarker())
                .position(new LatLng(mAddress.getLatitude(),
                        mAddress.getLongitude())));
    }

    /**
     * Makes this activity the location source and shows the built-in my-location button, unlike
     * initLocation, which hides it and uses mLocation.
     */
    private void setUpMap() {
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    @Override
    protected void before() {
        super.before();
        // Created here so that createMapView, through initLocation, and createMapVm can both use
        // the same instance.
        mLocation = new LocationGaode(this, this, true);
        mAddress = (AddressBean) getIntent().getSerializableExtra("address");
    }

    @Override
    public View createMapView(@Nullable Bundle savedInstanceState) {
        // Uses the same fallback as init(): the address's coordinates when present, otherwise the
        // fixed point, at zoom 10.
        LatLng latLng = new LatLng(22.540266, 113.934703);

        if (mAddress != null) {
            latLng = new LatLng(mAddress.getLatitude(), mAddress.getLongitude());
        }

        AMapOptions options = new AMapOptions();
        options.camera(new CameraPosition(latLng, 10, 0, 0));
        mMapView = new MapView(this, options);

        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        // The zoom buttons are hidden; zooming is left to gestures and code.
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Only the finished move is reported; the camera target's latitude and longitude
            // become the arguments of moveMapFinish.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                BLog.i(TAG, "onCameraChangeFinish");
                moveMapFinish(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
        // initLocation runs after getMap because it configures mAMap.
        initLocation();
        return mMapView;
    }

    /**
     * Feeds the map from mLocation and hides the default button. The icon becomes location_marker,
     * and both the fill (alpha 0) and the stroke (0) are transparent, so no accuracy circle is
     * drawn.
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
        // isReturn comes from the superclass; when it is true, location and the map view are not
        // torn down here.
        if (!isReturn) {
            mLocation.stopLocation();
            mMapView.onDestroy();
        }
    }

    @Override
    public MapSendVm createMapVm() {
        // The view model gets the AMap nearby search, the shared mLocation and this activity.
        return new MapSendVm(new SearchNearbyGaoDe(this), mLocation, this);
    }

    @Override
    public void moveMap(double lat, double lng) {

    }

    @Override
    public void onLocationSuccess(double lat, double lng) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
}
