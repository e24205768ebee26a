package com.galvatra.mliao.global;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galvatra.mliao.ui.BaseApp;

/**
 * Keeps the app's last known position up to date for intrusion records: while started it takes
 * AMap fixes every 30 seconds and hands each good one to BaseApp (BaseApp.getLocation()).
 */
public class LocationManager implements AMapLocationListener {
    private static final String TAG = "LocationManager";
    private static final long INTERVAL_MS = 30 * 1000;

    private static LocationManager instance;

    private AMapLocationClient mClient;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * Starts locating; a second call while running does nothing.
     */
    public synchronized void startLocation(Context context) {
        if (mClient != null) {
            return;
        }
        try {
            mClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "location client not created", e);
            mClient = null;
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(false);
        option.setInterval(INTERVAL_MS);
        option.setNeedAddress(true);
        mClient.setLocationOption(option);
        mClient.setLocationListener(this);
        mClient.startLocation();
    }

    /**
     * Stops locating and frees the client. The last position stays in BaseApp.
     */
    public synchronized void destroyLocation() {
        if (mClient != null) {
            mClient.stopLocation();
            mClient.unRegisterLocationListener(this);
            mClient.onDestroy();
            mClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            BaseApp.getInstance().setLocation(location);
        } else {
            Log.e(TAG, "location failed " + location.getErrorCode() + ": " + location.getErrorInfo());
        }
    }
}
