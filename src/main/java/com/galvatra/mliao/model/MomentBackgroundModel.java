package com.galvatra.mliao.model;

/**
 * Moments background of one user. Also the request body of the change-background call, so the
 * field names are the server's.
 */
public class MomentBackgroundModel extends BaseModel {

    private String user_id;
    private String bg;

    public MomentBackgroundModel() {
    }

    public MomentBackgroundModel(String user_id, String bg) {
        this.user_id = user_id;
        this.bg = bg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
