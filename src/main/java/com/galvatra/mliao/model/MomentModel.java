package com.galvatra.mliao.model;

import java.io.Serializable;
import java.util.List;

/**
 * A moment (a post) as the server sends it: id, publisher user_id, text and create time (ms). The
 * image, like and comment lists are no columns.
 */
public class MomentModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 50071L;

    private String id;
    private String user_id;
    private String content;
    private long create_time;

    private List<ImgModel> url;
    private List<ThumbModel> thumblist;
    private List<CommentModel> commentlist;

    public MomentModel() {
    }

    public MomentModel(String id, String user_id, String content, long create_time) {
        this.id = id;
        this.user_id = user_id;
        this.content = content;
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /** The comments; not a column, filled by MomentSql from "MomentComment" or by the server. */
    public List<CommentModel> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<CommentModel> commentlist) {
        this.commentlist = commentlist;
    }

    /** The likes; not a column, filled by MomentSql from "MomentThumb" or by the server. */
    public List<ThumbModel> getThumblist() {
        return thumblist;
    }

    public void setThumblist(List<ThumbModel> thumblist) {
        this.thumblist = thumblist;
    }

    /** The images; not a column, filled by MomentSql from "MomentImg" or by the server. */
    public List<ImgModel> getUrl() {
        return url;
    }

    public void setUrl(List<ImgModel> url) {
        this.url = url;
    }
}
