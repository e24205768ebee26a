/*
 * Gets the device location from the fused location provider of Google Play services and passes
 * each fix to a LocationView and, as a Google Maps LocationSource, to the map's listener.
 * startLocation registers one listener, either for a single fix or for repeated fixes, and
 * stopLocation removes it. activate and deactivate only set or clear the map listener and do not
 * start or stop updates. The last fix is kept for the coordinate getters.
 */
package com.galvatra.mliao.map.google;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.map.LocationFunction;
import com.galvatra.mliao.view.LocationView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.LocationSource;

public class LocationGoogle implements LocationFunction,LocationSource {
    private static final String TAG = "LocationGoogle";
    private GoogleApiClient mClient;
    private LocationView mLocationView;
    private Location mLocation;
    private OnLocationChangedListener mLocationChangedListener;
    private Activity mActivity;
    /**
     * Defaults to true through the three-argument constructor.
     */
    private boolean isOnceLocation;
    private LocationListener mLocationListener;
    public LocationGoogle(GoogleApiClient client, LocationView locationView, Activity activity){
        this(client, locationView, activity, true);
    }
    public LocationGoogle(GoogleApiClient client, LocationView locationView, Activity activity, boolean onceLocation){
        mClient = client;
        mLocationView = locationView;
        mActivity = activity;
        isOnceLocation = onceLocation;
    }

    @Override
    public void startLocation() {
        //获取经纬度
        final LocationRequest request = new LocationRequest();
        // Single mode asks for exactly one update. Continuous mode asks for a fix about every 2000
        // ms but accepts them as often as every 1000 ms.
        if(isOnceLocation){
            request.setNumUpdates(1);// 获取定位信息的次数(1为单次)
        }else{
            request.setInterval(2000);//每2秒定位一次
            request.setFastestInterval(1000);
        }
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Either fine or coarse permission is enough; with neither, the method returns without
        // registering, and nothing reports the failure.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // A previously registered listener is removed before the new one is registered.
            if (mLocationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mClient, mLocationListener);
            }
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        BLog.i(TAG, "定位成功");
                        // The fix is stored before the callbacks, so getters called from them
                        // already see it; the view is told even when no map listener is set.
                        mLocation = location;
                        mLocationView.onLocationSuccess(mLocation.getLatitude(), mLocation.getLongitude());
                        if (mLocationChangedListener != null) {
                            mLocationChangedListener.onLocationChanged(location);
                        }
                    } else {
                        BLog.i(TAG, "定位失败");
                    }
                }
            };
            LocationServices.FusedLocationApi.requestLocationUpdates(mClient, request, mLocationListener);
        }
    }

    @Override
    public void stopLocation() {
        // Updates are removed only while the client is connected, but the listener reference is
        // cleared in every case, so the next startLocation has nothing to remove.
        if (mLocationListener != null && mClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mClient, mLocationListener);
        }
        mLocationListener = null;

    }

    @Override
    public double getLocationLongitude() {
        // Both getters return 0.0 until the first fix arrives.
        return mLocation==null?0.0:mLocation.getLongitude();
    }

    @Override
    public double getLocationLatitude() {
        return mLocation==null?0.0:mLocation.getLatitude();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mLocationChangedListener = null;
    }
}
