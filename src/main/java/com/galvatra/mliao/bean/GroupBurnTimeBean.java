package com.galvatra.mliao.bean;

/**
 * Group burn-time setting: gid and burn_time in seconds as a string. The type parameter is the
 * callers' declared payload type and holds no field.
 */
public class GroupBurnTimeBean<T> {
    private String gid;
    private String burn_time;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getBurn_time() {
        return burn_time;
    }

    public void setBurn_time(String burn_time) {
        this.burn_time = burn_time;
    }
}
