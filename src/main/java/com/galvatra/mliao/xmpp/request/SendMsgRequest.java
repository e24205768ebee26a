/*
 * Identifies the message to send only by its long id, under the fixed action "sendMessage".
 */
package com.galvatra.mliao.xmpp.request;

public class SendMsgRequest extends BaseRequest {
    private long msgId;

    public SendMsgRequest(long id) {
        super("sendMessage");
        this.msgId = id;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
