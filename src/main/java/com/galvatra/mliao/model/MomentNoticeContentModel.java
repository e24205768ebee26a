/*
 * Holds one moment notice record: five string ids (id, user_id, reply_user_id, pub_id, type_id),
 * an operation_type code from the TYPE_ constants, create_time, and the full MomentModel and
 * CommentModel it carries. The nine-argument constructor fills only the scalar fields and the two
 * ids momentId and commentId, so publish and comment stay null until their setters run. The
 * no-argument constructor leaves every field at its default, null or 0. momentId and commentId are
 * kept out of fastjson output.
 */
package com.galvatra.mliao.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述: 朋友圈消息内容Model
 */

public class MomentNoticeContentModel extends BaseModel {

    //点赞操作
    public final static int TYPE_THUMB = 2;
    //取消点赞
    public final static int TYPE_DEL_THUMB = 3;
    //评论
    public final static int TYPE_COMMENT = 4;
    //删除评论
    public final static int TYPE_DEL_COMMENT = 5;

    private String id;
    private String user_id;
    private String reply_user_id;
    private String pub_id;
    private String type_id;
    /**
     * Expected to hold TYPE_THUMB (2), TYPE_DEL_THUMB (3), TYPE_COMMENT (4) or TYPE_DEL_COMMENT
     * (5); nothing in this class checks the value, so any int is accepted.
     */
    private int operation_type;
    private long create_time;

    /**
     * serialize=false makes fastjson leave this field out when writing JSON; it can still be
     * filled while reading JSON, or through the constructor and setter.
     */
    @JSONField(serialize=false)
    private String momentId;

    @JSONField(serialize=false)
    private String commentId;

    /**
     * Not set by the nine-argument constructor; it stays null until setPublish is called or a
     * deserializer fills it.
     */
    private MomentModel publish;
    private CommentModel comment;

    public MomentNoticeContentModel(String id, String user_id, String reply_user_id, String pub_id, String type_id, int operation_type, long create_time, String momentId, String commentId) {
        this.id = id;
        this.user_id = user_id;
        this.reply_user_id = reply_user_id;
        this.pub_id = pub_id;
        this.type_id = type_id;
        this.operation_type = operation_type;
        this.create_time = create_time;
        this.momentId = momentId;
        this.commentId = commentId;
    }

    public MomentNoticeContentModel(){
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReply_user_id() {
        return this.reply_user_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public String getPub_id() {
        return this.pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getType_id() {
        return this.type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public int getOperation_type() {
        return this.operation_type;
    }

    public void setOperation_type(int operation_type) {
        this.operation_type = operation_type;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getMomentId() {
        return this.momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public MomentModel getPublish() {
        return this.publish;
    }

    public void setPublish(MomentModel publish) {
        this.publish = publish;
    }

    public CommentModel getComment() {
        return this.comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }
}
