package com.galvatra.mliao.bean;

/**
 * Request to clear moment notices of user_id: one notice when id is set, all of them otherwise.
 */
public class ClearMomentNoticeBean {
    private String user_id;
    private String id;

    public ClearMomentNoticeBean(String user_id) {
        this.user_id = user_id;
    }

    public ClearMomentNoticeBean(String user_id, String id) {
        this.user_id = user_id;
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
