package com.galvatra.mliao.agora;

/**
 * A call signal for the one-to-one call screens, posted on EventBus.
 */
public class AgoraSignaEvent {

    /**
     * The other side invites this user to a call; extra is the caller's AgoraSignaExtra JSON.
     */
    public static final int TYPE_INVITE_RECEIVED = 1004;

    /**
     * The other side accepted the invitation.
     */
    public static final int TYPE_INVITE_ACCEPTED = 1005;

    /**
     * An invitation could not be delivered (the other side is offline or signalling is down).
     */
    public static final int TYPE_INVITE_FAILED = 1007;

    /**
     * The other side refused or ended the call; extra is its AgoraCallExtra JSON with the reason.
     */
    public static final int TYPE_INVITE_END = 1009;

    public int type;
    public String channelID;
    /**
     * The other side's user name (jid without the service).
     */
    public String account;
    public String extra;

    public AgoraSignaEvent(int type, String channelID, String account, String extra) {
        this.type = type;
        this.channelID = channelID;
        this.account = account;
        this.extra = extra;
    }
}
