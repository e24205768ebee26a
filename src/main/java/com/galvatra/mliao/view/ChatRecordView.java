package com.galvatra.mliao.view;

/**
 * List of chat records matching a search.
 */
public interface ChatRecordView {
    void chatRecordNotifyData();
}
