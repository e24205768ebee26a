/*
 * Describes one moment request in which do_type holds TYPE_PUBLISH or TYPE_DELETE, and the
 * constructor used decides which fields are filled.
 */
package com.galvatra.mliao.bean;

import com.galvatra.mliao.model.ImgModel;

import java.util.List;

public class PublishMomentBean {
    public final static String TYPE_PUBLISH = "publish";// 发布说说
    public final static String TYPE_DELETE = "del_publish";// 删除说说

    private String do_type;
    private String user_id;
    private String content;
    private List<ImgModel> url;


    private String id;

    public PublishMomentBean() {
    }

    /**
     * Publish form: sets do_type to TYPE_PUBLISH along with user, text and image list, while id
     * stays null.
     */
    public PublishMomentBean(String user_id, String content, List<ImgModel> url) {
        this.do_type = TYPE_PUBLISH;
        this.user_id = user_id;
        this.content = content;
        this.url = url;
    }

    /**
     * Delete form: sets do_type to TYPE_DELETE and the target id, while content and url stay null.
     */
    public PublishMomentBean(String user_id, String id) {
        this.do_type = TYPE_DELETE;
        this.user_id = user_id;
        this.id = id;
    }

    /**
     * Only id is set; do_type stays null, so this form matches neither constant until setDo_type
     * is called.
     */
    public PublishMomentBean(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImgModel> getUrl() {
        return url;
    }

    public void setUrl(List<ImgModel> url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
