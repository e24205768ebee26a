package com.galvatra.mliao.view;

/**
 * Screen that can show a loading indicator and close itself.
 */
public interface BaseView {
    void showLoading();

    void dismissLoading();

    void finishActivity();
}
