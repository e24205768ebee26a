/*
 * Backs a send-location map screen. It starts and stops positioning through LocationFunction,
 * searches around a point through SearchAround, and stores the map's center coordinate separately.
 * Nearby results build up in addresses across loadMoreAddress pages until the next searchAddress
 * clears them. getAddress returns the chosen entry with its coordinates replaced by the stored
 * center.
 */
package com.galvatra.mliao.vm;

import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.LocationFunction;
import com.galvatra.mliao.map.SearchAround;
import com.galvatra.mliao.map.SearchCallBack;
import com.galvatra.mliao.view.MapVmView;

import java.util.ArrayList;
import java.util.List;

public class MapSendVm extends BaseVm implements SearchCallBack {
    private static final String TAG = "MapVm";

    private SearchAround mSearchFunction;
    private LocationFunction mLocationFunction;
    private MapVmView mView;

    private SendLocationVm mSendVm;

    //center coordinate
    private double mMidLongitude;
    /**
     * Both coordinates start at 0.0 until setMidCoordinate is called. getAddress copies them into
     * the bean it returns.
     */
    private double mMidLatitude;

    public final ArrayList<AddressBean> addresses = new ArrayList<>();

    public MapSendVm(SearchAround searchFunction, LocationFunction locationFunction, MapVmView view) {
        this.mSearchFunction = searchFunction;
        this.mLocationFunction = locationFunction;
        this.mView = view;

        mSendVm = new SendLocationVm();
    }

    /**
     * start location
     */
    public void startLocation() {
        mLocationFunction.startLocation();
    }

    /**
     * stop location
     */
    public void stopLocation() {
        mLocationFunction.stopLocation();
    }

    /**
     * set the center coordinate
     */
    public void setMidCoordinate(double latitude, double longitude) {
        this.mMidLatitude = latitude;
        this.mMidLongitude = longitude;
    }

    /**
     * search nearby address
     */
    public void searchAddress(double latitude, double longitude) {
        // Cleared and shown empty before searching, because onSuccess appends; otherwise results
        // for a new point would follow the old ones.
        addresses.clear();
        mView.notifyData();
        mSearchFunction.searchNearby(latitude, longitude, this);
    }

    /**
     * Returns null when there are no results; otherwise checkIndex must be in 0..size-1. The bean
     * is changed in place, so the entry kept in addresses also carries the center afterwards. For
     * example, with center (31.2, 121.5), index 2 returns addresses.get(2) with those values set.
     */
    public AddressBean getAddress(int checkIndex) {
        if (addresses.size() == 0) {
            return null;
        }
        AddressBean bean = addresses.get(checkIndex);
        bean.setLatitude(mMidLatitude);
        bean.setLongitude(mMidLongitude);

        return bean;
    }

    /**
     * load more address
     */
    public void loadMoreAddress() {
        mSearchFunction.loadMore(this);
    }

    /**
     * Reads the current position from LocationFunction, which is independent of the stored center
     * coordinate.
     */
    public double getLocationLatitude() {
        return mLocationFunction.getLocationLatitude();
    }

    public double getLocationLongitude() {
        return mLocationFunction.getLocationLongitude();
    }

    /**
     * normal states
     */
    @Override
    public void onSuccess(List<AddressBean> addresses) {
        this.addresses.addAll(addresses);
        mView.onSearchSuccess();
    }

    /**
     * exception states
     */
    @Override
    public void onFail(String failMsg) {
        mView.onSearchFail();
    }
}
