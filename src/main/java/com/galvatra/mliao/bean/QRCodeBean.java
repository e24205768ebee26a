package com.galvatra.mliao.bean;

/**
 * Content of a personal card QR code.
 */
public class QRCodeBean {
    private String userJid;

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }
}
