package com.galvatra.mliao.xmpp.request;

/**
 * Asks jid to become a friend (presence subscribe). content is the request text sent in the
 * presence status; voiceUrl is the uploaded voice of a voice request.
 */
public class AddFriendRequest extends BaseRequest {
    private String jid;
    private String voiceUrl;
    private String content;

    public AddFriendRequest(String jid) {
        this(jid, null, null);
    }

    public AddFriendRequest(String jid, String voiceUrl, String content) {
        super("addFriend");
        this.jid = jid;
        this.voiceUrl = voiceUrl;
        this.content = content;
    }

    public String getJid() {
        return jid;
    }

    public String getContent() {
        return content;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
