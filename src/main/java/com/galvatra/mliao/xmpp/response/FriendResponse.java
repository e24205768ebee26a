package com.galvatra.mliao.xmpp.response;

/**
 * A friend relation changed or was asked to change (requestFriend, confirmAdd, addFriend,
 * deleteFriend, requestDeleteFriend, getFriends); friendJid is the other user.
 */
public class FriendResponse extends BaseResponse {
    private String friendJid;

    public FriendResponse(String action, String friendJid) {
        super(action);
        this.friendJid = friendJid;
    }

    public FriendResponse(String action, boolean state, String friendJid) {
        super(action, state);
        this.friendJid = friendJid;
    }

    public String getFriendJid() {
        return friendJid;
    }
}
