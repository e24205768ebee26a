/*
 * Plain holder for one row of "MChat_Service": an account string that acts as the row key, plus
 * name, image and introduce strings. Every field may be null in Java.
 */
package com.galvatra.mliao.model;

/**
 * A service (official) account as shown in the conversation list: name, head image and introduction.
 */
public class MChatServiceModel extends BaseModel {

    /**
     * Stored in a TEXT PRIMARY KEY NOT NULL column, so an instance with a null account cannot be
     * inserted.
     */
    private String account;
    private String name;
    private String image;
    private String introduce;

    public MChatServiceModel() {
    }

    /**
     * Parameter order matches the table's column order, which is how
     * MChatServiceModelDao.readEntity calls it.
     */
    public MChatServiceModel(String account, String name, String image, String introduce) {
        this.account = account;
        this.name = name;
        this.image = image;
        this.introduce = introduce;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
