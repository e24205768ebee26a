/*
 * Runs one prepared AMap POI search off the main thread and turns its hits into AddressBean
 * objects for a SearchCallBack. doInBackground calls searchPOI on the worker thread and returns
 * null when there is no result, an empty page or an AMapException. onPostExecute then runs on the
 * main thread and reports null or empty as onFail and anything else as onSuccess.
 */
package com.galvatra.mliao.map.gaode;

import android.os.AsyncTask;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galvatra.mliao.bean.AddressBean;
import com.galvatra.mliao.map.SearchCallBack;

import java.util.ArrayList;
import java.util.List;

class GaoDeSearchTask extends AsyncTask<PoiSearch, Void, List<AddressBean>> {
    private SearchCallBack mCallBack;

    GaoDeSearchTask(SearchCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected List<AddressBean> doInBackground(PoiSearch... params) {
        try {
            // Only the first PoiSearch passed to execute is used, and searchPOI blocks until the
            // page set on its query has been fetched.
            PoiResult result = params[0].searchPOI();
            if (result != null) {
                List<PoiItem> items = result.getPois();
                if (items == null || items.size() == 0) {
                    return null;
                }
                List<AddressBean> addressList = new ArrayList<>(items.size());
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    PoiItem item = items.get(i);
                    LatLonPoint point = item.getLatLonPoint();
                    // The address joins province, city and snippet with no separator, so "A" + "B"
                    // + "C" gives "ABC".
                    AddressBean bean = new AddressBean(item.getTitle(), item.getProvinceName() + item.getCityName() + item.getSnippet(), point.getLatitude(), point.getLongitude(), 0);
                    addressList.add(bean);
                }
                return addressList;
            }

        } catch (AMapException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<AddressBean> addresses) {
        super.onPostExecute(addresses);
        if (addresses == null || addresses.size() == 0) {
            mCallBack.onFail("没有搜索到相关结果");
        } else {
            mCallBack.onSuccess(addresses);
        }
    }
}
