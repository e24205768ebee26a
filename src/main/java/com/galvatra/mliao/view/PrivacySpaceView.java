package com.galvatra.mliao.view;

/**
 * Privacy space screen.
 */
public interface PrivacySpaceView {
    void notifyData();
}
