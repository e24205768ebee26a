package com.galvatra.mliao.xmpp.response;

/**
 * Answer to set_user_id; errCode is the server's error code as text, "900" when the request could
 * not be sent.
 */
public class SetUserIdResponse extends BaseResponse {
    private String errCode;

    public SetUserIdResponse() {
        super("setUserId");
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
