package com.galvatra.mliao.view;

/**
 * List of intrusion records.
 */
public interface IntrusionRecordView {
    void refresh();

    void loadFail(String err);
}
