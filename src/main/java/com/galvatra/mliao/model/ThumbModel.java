/*
 * Holds one like as three strings: its own id, pub_id for the liked item, and user_id for the user
 * who liked it. It is Serializable, so instances can pass through Java serialization as well as
 * through ThumbModelDao.
 */
package com.galvatra.mliao.model;

import java.io.Serializable;

/**
 * A like of a moment (pub_id) by user_id, as the server sends it.
 */
public class ThumbModel extends BaseModel implements Serializable {

    /**
     * A declared UID keeps earlier serialized instances readable after compatible field changes;
     * changing the number makes old data fail to deserialize.
     */
    private static final long serialVersionUID = 50063L;

    private String id;
    private String pub_id;
    private String user_id;

    public ThumbModel() {
    }

    public ThumbModel(String id, String pub_id, String user_id) {
        this.id = id;
        this.pub_id = pub_id;
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
