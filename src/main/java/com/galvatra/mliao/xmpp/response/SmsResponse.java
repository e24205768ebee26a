package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a bx:sms query; the action is the query_type, error_code the server's error code (503
 * when no answer came).
 */
public class SmsResponse extends BaseResponse {
    private int error_code;

    public SmsResponse(String action) {
        super(action);
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
