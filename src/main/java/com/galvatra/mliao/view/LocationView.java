package com.galvatra.mliao.view;

/**
 * Receiver of the device location.
 */
public interface LocationView {
    void onLocationSuccess(double lat, double lng);
}
