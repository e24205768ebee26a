package com.galvatra.mliao.xmpp.response;

import java.io.Serializable;

/**
 * The answer of XmppService to a screen. ResponseTransferBroadcast carries it as a Serializable
 * extra and posts it on EventBus, where subscribers tell answers apart by class, by action and by
 * the uuid of their request. state is true on success; result is a text or a JSON answer,
 * depending on the action.
 */
public class BaseResponse implements Serializable {
    private String action;
    private String uuid;
    private boolean state;
    private String result;

    public BaseResponse(String action) {
        this.action = action;
    }

    public BaseResponse(String action, boolean state) {
        this.action = action;
        this.state = state;
    }

    public BaseResponse(String action, String result, boolean state) {
        this.action = action;
        this.result = result;
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "action='" + action + '\'' +
                ", uuid='" + uuid + '\'' +
                ", state=" + state +
                ", result='" + result + '\'' +
                '}';
    }
}
