package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a bx:group:burn_time query; the action is the query_type and resultJson the server's
 * JSON.
 */
public class GroupBurnTimeResponse extends BaseResponse {
    private String resultJson;

    public GroupBurnTimeResponse(String action) {
        super(action);
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
