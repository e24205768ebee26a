/*
 * Event carrying one success flag for a permission request, set in the constructor and changeable
 * afterwards.
 */
package com.galvatra.mliao.event;

public class ApplyPermissionSuccessEvent {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public ApplyPermissionSuccessEvent(boolean isSuccess) {

        this.isSuccess = isSuccess;
    }
}
