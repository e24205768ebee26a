package com.galvatra.mliao.xmpp.request;

/**
 * Asks bx:publish for the token of the official-accounts HTTP API.
 */
public class OfficialAccountsTokenRequest extends BaseRequest {

    public OfficialAccountsTokenRequest() {
        super("fetchOfficialAccountsToken");
    }
}
