package com.galvatra.mliao.view;

/**
 * List of marked records matching a search.
 */
public interface MarkRecordView {
    void markRecordNotifyData();
}
