package com.galvatra.mliao.bean;

/**
 * Group notice carried by a message: do_type tells what happened, doer who did it (JSON), action
 * the members concerned (JSON list), content extra data (burn time JSON) and passwd the group code.
 */
public class MsgGroupNoticeBean {
    private String do_type;
    private String doer;
    private String action;
    private String content;
    private String passwd;

    public String getDo_type() {
        return do_type;
    }

    public void setDo_type(String do_type) {
        this.do_type = do_type;
    }

    public String getDoer() {
        return doer;
    }

    public void setDoer(String doer) {
        this.doer = doer;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
