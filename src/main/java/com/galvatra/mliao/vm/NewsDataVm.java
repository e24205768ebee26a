/*
 * Exposes news data as an architecture-components ViewModel. Every public method forwards to one
 * NewsRepository built for the given user jid, and the list is observed through the LiveData that
 * queryNews returns.
 */
package com.galvatra.mliao.vm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.data.ItemNewsData;
import com.galvatra.mliao.repository.NewsRepository;

import java.util.ArrayList;

public class NewsDataVm extends ViewModel {
    private final static String TAG = NewsDataVm.class.getSimpleName();
    private NewsRepository mNewsRep;

    /**
     * Takes the jid as a constructor argument, so obtaining it through a ViewModelProvider needs a
     * factory that supplies it.
     */
    public NewsDataVm(String userJid) {
        BLog.i(TAG, "create:" + userJid);
        mNewsRep = new NewsRepository(userJid);
    }

    public LiveData<ArrayList<ItemNewsData>> getItemNews() {
        return mNewsRep.queryNews();
    }

    public void setNewsType(byte newsType) {
        mNewsRep.setNewsType(newsType);
    }

    public void readNews(ItemNewsData readData) {
        mNewsRep.readNews(readData);
    }

    public void deleteNews(ItemNewsData deleteData) {
        mNewsRep.deleteNews(deleteData);
    }

    public void deleteNewsNotMsg(ItemNewsData itemNewsData) {
        mNewsRep.deleteNewsNotMsg(itemNewsData);
    }

    public void cancelTop(ItemNewsData cancelTopData) {
        mNewsRep.cancelTop(cancelTopData);
    }

    public void top(ItemNewsData topData) {
        mNewsRep.top(topData);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The repository is released and nulled, so any forwarding method called after clearing
        // throws a NullPointerException.
        mNewsRep.onCleared();
        mNewsRep = null;
        BLog.i(TAG, "onCleared");
    }
}
