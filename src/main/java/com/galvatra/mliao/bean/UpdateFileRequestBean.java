package com.galvatra.mliao.bean;

/**
 * Renews a time-limited file link: the old link data, the current time in seconds and the file
 * token.
 */
public class UpdateFileRequestBean {
    private UpdateFileBean data;
    private String timestamp;
    private String token;

    public UpdateFileRequestBean(UpdateFileBean data, String timestamp, String token) {
        this.data = data;
        this.timestamp = timestamp;
        this.token = token;
    }

    public UpdateFileBean getData() {
        return data;
    }

    public void setData(UpdateFileBean data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
