/*
 * Searches AMap POIs within 1000 metres of a given point, 20 per page, and delivers each page
 * through GaoDeSearchTask. The constructor builds one query and one PoiSearch that every later
 * call reuses. searchNearby resets to page 0 and sets a new circular bound, and loadMore asks for
 * the next page within that same bound.
 */
package com.galvatra.mliao.map.gaode;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.galvatra.mliao.map.SearchAround;
import com.galvatra.mliao.map.SearchCallBack;

public class SearchNearbyGaoDe implements SearchAround {
    private int mCurrentPage;
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;
    private GaoDeSearchTask mTask;

    public SearchNearbyGaoDe(Context context) {
        // The query has an empty keyword and type, so the limit on location comes from the bound
        // set in searchNearby.
        mQuery = new PoiSearch.Query("", "");
        mQuery.setPageSize(20);//设置每一页数量
        mQuery.setPageNum(mCurrentPage);//第一页
        mPoiSearch = new PoiSearch(context, mQuery);
    }

    @Override
    public void searchNearby(double latitude, double longitude, SearchCallBack callBack) {
        mCurrentPage = 0;
        mQuery.setPageNum(mCurrentPage);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000);
        mPoiSearch.setBound(bound);
        doTask(callBack);
    }

    @Override
    public void loadMore(SearchCallBack callBack) {
        mQuery.setPageNum(++mCurrentPage);
        doTask(callBack);
    }

    private void doTask(SearchCallBack callBack) {
        // As in SearchKeywordGaoDe, the previous task is cancelled so its callback is not fired
        // once a newer search starts.
        if (mTask != null && (!mTask.isCancelled() || mTask.getStatus() != AsyncTask.Status.FINISHED)) {
            mTask.cancel(true);
        }
        mTask = new GaoDeSearchTask(callBack);
        mTask.execute(mPoiSearch);
    }
}
