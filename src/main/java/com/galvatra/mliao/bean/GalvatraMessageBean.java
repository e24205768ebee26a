/*
 * Plain holder for the parts of one third-party account message. Every field starts null and is
 * read and written only through its paired getter and setter, which store values unchanged.
 */
package com.galvatra.mliao.bean;

/**
 * Data of a third-party account message: sender account, title, brief text, image and the page it
 * opens.
 */
public class GalvatraMessageBean {
    private String account;
    private String title;
    private String brief;
    private String image;
    /**
     * Stays null unless set, and no form or scheme check is made on the address.
     */
    private String access_url;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAccess_url() {
        return access_url;
    }

    public void setAccess_url(String access_url) {
        this.access_url = access_url;
    }
}
