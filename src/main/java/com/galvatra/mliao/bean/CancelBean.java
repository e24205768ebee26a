/*
 * Serializable record of an idStamp with from and to parties and a needShow flag that is held as a
 * string.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;

public class CancelBean implements Serializable {
    private String idStamp;
    private String from;
    private String to;
    /**
     * needShow is "1" only when the no-argument constructor is used. The four-argument constructor
     * overwrites it with whatever is passed, null included.
     */
    private String needShow = "1";

    public CancelBean() {
    }

    public CancelBean(String idStamp, String from, String to, String needShow) {
        this.idStamp = idStamp;
        this.from = from;
        this.to = to;
        this.needShow = needShow;
    }

    public String getIdStamp() {
        return idStamp;
    }

    public void setIdStamp(String idStamp) {
        this.idStamp = idStamp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNeedShow() {
        return needShow;
    }

    public void setNeedShow(String needShow) {
        this.needShow = needShow;
    }
}
