/*
 * Bundles five Strings: jid, headImg, nickName, headBackground and scanUrl.
 */
package com.galvatra.mliao.bean;

/**
 * Has no no-argument constructor, so it can only be created through the five-argument one; setters
 * can change any field afterwards.
 */
public class ScanWebBean {
    private String jid;
    private String headImg;
    private String nickName;
    private String headBackground;
    private String scanUrl;

    /**
     * All five arguments are Strings, so a swapped pair such as headImg and headBackground still
     * compiles; keep the order jid, headImg, nickName, headBackground, scanUrl.
     */
    public ScanWebBean(String jid, String headImg, String nickName, String headBackground, String scanUrl) {
        this.jid = jid;
        this.headImg = headImg;
        this.nickName = nickName;
        this.headBackground = headBackground;
        this.scanUrl = scanUrl;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadBackground() {
        return headBackground;
    }

    public void setHeadBackground(String headBackground) {
        this.headBackground = headBackground;
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }
}
