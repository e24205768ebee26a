package com.galvatra.mliao.xmpp.response;

/**
 * Answer to get_service_token; result is the token of the official-accounts HTTP API.
 */
public class OfficialAccountsResponse extends BaseResponse {

    public OfficialAccountsResponse(String action, String result, boolean state) {
        super(action, result, state);
    }
}
