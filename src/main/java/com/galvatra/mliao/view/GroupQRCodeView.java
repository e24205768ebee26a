package com.galvatra.mliao.view;

/**
 * Screen showing a group's QR code.
 */
public interface GroupQRCodeView extends BaseView {
}
