/*
 * Request body for the moment-comment call. Which fields matter depends on do_type. Fields left
 * null stay unset, so the same bean serves both adding and deleting.
 */
package com.galvatra.mliao.bean;

/**
 * Comment request on a moment; do_type "comment" adds one (content, optional reply_user_id),
 * "del_comment" deletes comment id.
 */
public class CommitCommentBean {
    /**
     * A plain string with no check here; any value other than the two in the class comment is sent
     * as it is.
     */
    private String do_type;
    private String user_id;
    private String pub_id;
    private String content;
    /**
     * Stays null for a comment that replies to no one.
     */
    private String reply_user_id;
    /**
     * Set only for del_comment; it stays null when adding.
     */
    private String id;

    public String getDo_type() {
        return do_type;
    }

    public void setDo_type(String do_type) {
        this.do_type = do_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
