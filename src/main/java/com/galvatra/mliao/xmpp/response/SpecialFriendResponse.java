package com.galvatra.mliao.xmpp.response;

/**
 * The starred or blacklisted friends were stored anew.
 */
public class SpecialFriendResponse extends BaseResponse {

    public SpecialFriendResponse(String action, boolean state) {
        super(action, state);
    }
}
