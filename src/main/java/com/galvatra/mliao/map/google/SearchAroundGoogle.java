/*
 * Looks up places through the Google Places PlaceDetectionApi and hands them to a SearchCallBack
 * as AddressBean objects. searchNearby checks permission and asks getCurrentPlace for the places
 * the device is likely at. The result arrives asynchronously and either reports no results through
 * onFail or converts every likelihood into an AddressBean and calls onSuccess.
 */
package com.galvatra.mliao.map.google;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.SearchAround;
import com.galvatra.mliao.map.SearchCallBack;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.List;

public class SearchAroundGoogle implements SearchAround {
    private static final String TAG = "SearchAroundGoogle";
    private GoogleApiClient mClient;
    private Activity mActivity;

    public SearchAroundGoogle(GoogleApiClient client, Activity activity) {
        mClient = client;
        mActivity = activity;
    }

    @Override
    public void searchNearby(double latitude, double longitude, final SearchCallBack callBack) {
        // Needs fine-location permission, unlike LocationGoogle, which also accepts coarse.
        // Without it the method reports failure through onFail and returns.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callBack.onFail("缺少定位权限");
            return;
        }
        // A null filter asks for places of all types; the answer arrives later on the callback set
        // below.
        PendingResult<PlaceLikelihoodBuffer> result = Places.PlaceDetectionApi.getCurrentPlace(mClient, null);
        result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
            @Override
            public void onResult(@NonNull PlaceLikelihoodBuffer likelyPlaces) {
                BLog.i(TAG, "地址信息:" + likelyPlaces.getStatus());
                if (likelyPlaces.getCount() == 0) {
                    callBack.onFail("没有搜索到相关结果");
                } else {
                    // The list is sized to the likelihood count and keeps the buffer's order.
                    List<AddressBean> addresses = new ArrayList<AddressBean>(likelyPlaces.getCount());
                    for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                        Place place = placeLikelihood.getPlace();
                        // Name and address are copied to strings and the coordinates to doubles,
                        // so the beans stay usable after the buffer is released; the last argument
                        // is 1 here, where GaoDeSearchTask passes 0.
                        AddressBean addressBean = new AddressBean(place.getName().toString(), place.getAddress().toString(), place.getLatLng().latitude, place.getLatLng().longitude,1);
                        addresses.add(addressBean);
                    }
                    callBack.onSuccess(addresses);
                }
                // The buffer is released after both branches, once the callback has returned,
                // because Play services data buffers hold resources until they are released.
                likelyPlaces.release();
            }
        });
    }

    @Override
    public void loadMore(SearchCallBack callBack) {

    }
}
