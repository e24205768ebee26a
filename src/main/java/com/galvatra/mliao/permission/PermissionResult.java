package com.galvatra.mliao.permission;

/**
 * What a screen does once PermissionUtils has its answer.
 */
public interface PermissionResult {

    void onGranted();

    void onDenied();
}
