package com.galvatra.mliao.bean;

/**
 * A message id (track id) in a resend request.
 */
public class MessageIdBean {
    private String msg_id;

    public MessageIdBean() {
    }

    public MessageIdBean(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
