/*
 * Wraps a list of MessageIdBean entries.
 */
package com.galvatra.mliao.bean;

import java.util.List;

public class MessageDataBean {
    private List<MessageIdBean> msg;

    public MessageDataBean() {
    }

    /**
     * The caller's list itself is stored, so later changes to that list show up through getMsg().
     */
    public MessageDataBean(List<MessageIdBean> msg) {
        this.msg = msg;
    }

    public List<MessageIdBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MessageIdBean> msg) {
        this.msg = msg;
    }
}
