package com.galvatra.mliao.xmpp.request;

/**
 * 已读 receipt for the received message with this track id.
 */
public class SendReadMsgRequest extends BaseRequest {
    private String trackId;

    public SendReadMsgRequest(String trackId) {
        super("sendReadMessage");
        this.trackId = trackId;
    }

    public String getTrackId() {
        return trackId;
    }
}
