/*
 * Searches AMap POIs by keyword within the current city, 20 per page, and hands each page to a
 * SearchCallBack through GaoDeSearchTask. searchKeyword builds a fresh query at page 0. loadMore
 * advances the page number on that same query, so it depends on searchKeyword having run first.
 */
package com.galvatra.mliao.map.gaode;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.services.poisearch.PoiSearch;
import com.galvatra.mliao.map.SearchCallBack;
import com.galvatra.mliao.map.SearchKeyword;

public class SearchKeywordGaoDe implements SearchKeyword {
    private int mCurrentPage;
    private PoiSearch.Query mQuery;
    private Context mContext;
    private PoiSearch mPoiSearch;
    private GaoDeSearchTask mTask;
    public SearchKeywordGaoDe(Context context) {
        mContext = context;
    }

    @Override
    public void searchKeyword( String keyword, SearchCallBack callBack) {
        mCurrentPage = 0;
        mQuery = new PoiSearch.Query(keyword, "", "");
        mQuery.setPageSize(20);//设置每一页数量
        mQuery.setPageNum(mCurrentPage);//第一页
        mQuery.setCityLimit(true);//限制只在当前城市中搜索
        mPoiSearch = new PoiSearch(mContext, mQuery);
        doTask(callBack);
    }

    @Override
    public void loadMore(SearchCallBack callBack) {
        mQuery.setPageNum(++mCurrentPage);
        doTask(callBack);
    }

    private void doTask(SearchCallBack callBack) {
        // An earlier task is cancelled with interruption before the next one starts; a cancelled
        // AsyncTask skips onPostExecute, so a superseded search never reaches its callback.
        if (mTask != null && (!mTask.isCancelled() || mTask.getStatus() != AsyncTask.Status.FINISHED)) {
            mTask.cancel(true);
        }
        mTask = new GaoDeSearchTask(callBack);
        mTask.execute(mPoiSearch);
    }
}
