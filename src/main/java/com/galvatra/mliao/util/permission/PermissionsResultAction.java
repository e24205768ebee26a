package com.galvatra.mliao.util.permission;

/**
 * Outcome of one runtime permission request, kept by PermissionsManager under its request code.
 */
public abstract class PermissionsResultAction {

    /**
     * Every permission asked for was granted.
     */
    public abstract void onGranted();

    /**
     * At least one permission was refused.
     */
    public abstract void onDenied();
}
