package com.galvatra.mliao.view;

/**
 * Map screen searching places by keyword.
 */
public interface SearchKeywordView {
    void notifyData();

    void onSearchSuccess();

    void onSearchFail();
}
