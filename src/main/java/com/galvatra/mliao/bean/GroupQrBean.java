package com.galvatra.mliao.bean;

import java.io.Serializable;

/**
 * Content of a group QR code: group id, join token and creation time in seconds.
 */
public class GroupQrBean implements Serializable {
    private String gid;
    private String token;
    private String timestamp;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
