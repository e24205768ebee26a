package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a CRM or subscription binding; result is the server's JSON.
 */
public class BindCrmAccountResponse extends BaseResponse {

    public BindCrmAccountResponse(String action, String result, boolean state) {
        super(action, result, state);
    }
}
