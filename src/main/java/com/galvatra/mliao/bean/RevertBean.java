/*
 * Holds four String fields: targetid, user, type and referenceContent. They are set either all at
 * once through the four-argument constructor or one by one through setters after the empty
 * constructor.
 */
package com.galvatra.mliao.bean;

public class RevertBean {
    private String targetid;
    private String user;
    private String type;
    private String referenceContent;//存储系统添加在前边内容

    public RevertBean() {
    }


    /**
     * Arguments come in the order targetid, user, type, referenceContent; type is third even
     * though its accessors come last, so positional calls must follow the constructor's order.
     */
    public RevertBean(String targetid, String user, String type, String referenceContent) {
        this.targetid = targetid;
        this.user = user;
        this.type = type;
        this.referenceContent = referenceContent;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getReferenceContent() {
        return referenceContent;
    }

    public void setReferenceContent(String referenceContent) {
        this.referenceContent = referenceContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
