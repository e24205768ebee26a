package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a profile change; query_type is the query the request used and code the server's error
 * code on failure.
 */
public class SetUserResponse extends BaseResponse {
    private String query_type;
    private int code;

    public SetUserResponse(String action, String result, boolean state) {
        super(action, result, state);
    }

    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
