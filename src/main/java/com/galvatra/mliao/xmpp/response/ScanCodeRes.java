package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a bx:token query; the action is the query_type and, for get_grant_auth_token, result is the grant token.
 */
public class ScanCodeRes extends BaseResponse {

    public ScanCodeRes(String action) {
        super(action);
    }
}
