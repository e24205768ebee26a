/*
 * One request shape serves both like and unlike. Which id fields matter depends on do_type, and
 * nothing here enforces that pairing.
 */
package com.galvatra.mliao.bean;

/**
 * Like request on a moment: do_type "thumb" likes pub_id for user_id, "del_thumb" removes like id.
 */
public class ThumbMomentBean {
    private String do_type;
    private String pub_id;
    private String user_id;
    /**
     * Used only by del_thumb; for a thumb request it can stay null, just as pub_id and user_id can
     * for del_thumb.
     */
    private String id;

    public String getDo_type() {
        return do_type;
    }

    public void setDo_type(String do_type) {
        this.do_type = do_type;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
