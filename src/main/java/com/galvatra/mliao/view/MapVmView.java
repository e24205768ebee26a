package com.galvatra.mliao.view;

/**
 * Map screen picking a place to send.
 */
public interface MapVmView extends LocationView {
    void notifyData();

    void onSearchSuccess();

    void onSearchFail();
}
