package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a password reset by phone; errCode is the server's error code, 900 when the request
 * could not be sent.
 */
public class RetrievePasswordResponse extends BaseResponse {
    private int errCode;

    public RetrievePasswordResponse() {
        super("retrievePassword");
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
