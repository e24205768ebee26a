/*
 * Holds one comment row for CommentModelDao, which builds instances through the five-argument
 * constructor when reading and fills existing ones through the setters when reloading.
 */
package com.galvatra.mliao.model;

import java.io.Serializable;

/**
 * A comment on a moment (pub_id), as the server sends it. reply_user_id is empty for a top-level
 * comment.
 */
public class CommentModel extends BaseModel implements Serializable {

    /**
     * Kept fixed so serialized instances still deserialize after compatible changes to this class.
     */
    private static final long serialVersionUID = 50062L;

    private String id;
    private String pub_id;
    private String user_id;
    private String reply_user_id;
    private String content;

    public CommentModel() {
    }

    /**
     * Parameter order id, pub_id, user_id, reply_user_id, content matches cursor columns 0 to 4 in
     * CommentModelDao.readEntity; all five are Strings, so reordering here compiles but swaps
     * data.
     */
    public CommentModel(String id, String pub_id, String user_id, String reply_user_id, String content) {
        this.id = id;
        this.pub_id = pub_id;
        this.user_id = user_id;
        this.reply_user_id = reply_user_id;
        this.content = content;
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

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
