/*
 * Feeds AMap location fixes to a 2D map, as its LocationSource, and to a LocationView, and keeps
 * the last successful coordinates for the LocationFunction getters. The map calls activate, which
 * stores the map's listener and, if no client exists yet, builds and starts a high-accuracy
 * AMapLocationClient that reports back to onLocationChanged. deactivate stops and destroys that
 * client. startLocation and stopLocation only restart or pause an existing client, so they do
 * nothing before activate or after deactivate.
 */
package com.galvatra.mliao.map.gaode;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.map.LocationFunction;
import com.galvatra.mliao.view.LocationView;

public class LocationGaode implements LocationFunction ,LocationSource,AMapLocationListener{
    private static final String TAG = "LocationGaode";
    private Context mContext;
    private LocationView mView;
    private AMapLocationClient mLocationClient;
    private double mLocationLatitude;
    private double mLocationLongitude;
    private OnLocationChangedListener mListener;
    /**
     * Defaults to true, so the two-argument constructor requests a single fix; the value is
     * applied only when activate builds the client.
     */
    private boolean mOnceLocation = true;
    public LocationGaode(Context context, LocationView view){
        mContext = context;
        mView = view;
    }

    public LocationGaode(Context context, LocationView view,boolean onceLocation){
        mContext = context;
        mView = view;
        mOnceLocation = onceLocation;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        BLog.i(TAG,"定位成功:activate");
        mListener = onLocationChangedListener;
        // Repeated activate calls replace the listener but reuse the running client rather than
        // starting a second one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //是否只定位一次
            mLocationOption.setOnceLocation(mOnceLocation);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
        }
    }

    @Override
    public void deactivate() {
        BLog.i(TAG,"定位成功:deactivate");
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端
        }
        // Clearing the reference makes the next activate build and start a fresh client instead of
        // touching the destroyed one.
        mLocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        BLog.i(TAG,"定位成功:onLocationChanged");
        // Fixes that arrive while no map listener is set, before activate or after deactivate, are
        // dropped, so neither the stored coordinates nor the view are updated.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);
                mLocationLongitude = amapLocation.getLongitude();//获取经度
                mLocationLatitude = amapLocation.getLatitude();//获取纬度
                mView.onLocationSuccess(mLocationLatitude,mLocationLongitude);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * Both getters return 0.0 until the first successful fix.
     */
    @Override
    public double getLocationLongitude() {
        return mLocationLongitude;
    }

    @Override
    public double getLocationLatitude() {
        return mLocationLatitude;
    }
}
