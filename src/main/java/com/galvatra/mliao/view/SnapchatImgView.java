package com.galvatra.mliao.view;

/**
 * Screen showing a burn-after-reading image.
 */
public interface SnapchatImgView {
    void downOriginalSuccess();

    void downOriginalFail(String text);

    void showTimeOver();
}
