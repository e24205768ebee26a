package com.galvatra.mliao.view;

/**
 * List of groups matching a search.
 */
public interface GroupSearchView {
    void groupSearchNotifyData();
}
