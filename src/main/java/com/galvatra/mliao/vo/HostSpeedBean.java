/*
 * Pairs a host and port with a measured speed and a valid count, and orders beans so the best
 * candidate sorts first.
 */
package com.galvatra.mliao.vo;

import android.support.annotation.NonNull;

public class HostSpeedBean implements Comparable {
    String host;
    int port;
    float speed;
    int validCount;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getValidCount() {
        return validCount;
    }

    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The default of -1 puts this bean first. Sorted ascending, a higher validCount comes
        // first, then a lower speed. Example: counts 3 vs 2 give -1; equal counts with speeds 40
        // vs 120 also give -1.
        int compare = -1;
        // Because Comparable is raw, passing any other type here fails with ClassCastException.
        HostSpeedBean bean= (HostSpeedBean) o;
        if (bean.getValidCount()> validCount) {
            compare = 1;
        } else if (bean.getValidCount()== validCount) {
            if (bean.getSpeed()< getSpeed()) {
                compare = 1;
            } else if (bean.getSpeed()== getSpeed()) {
                compare = 0;
            }
        }
        return compare;
    }
}
