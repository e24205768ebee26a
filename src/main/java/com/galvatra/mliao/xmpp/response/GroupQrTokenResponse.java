package com.galvatra.mliao.xmpp.response;

/**
 * Answer to get_group_qrcode_token_v2; resultJson is the server's JSON with the token.
 */
public class GroupQrTokenResponse extends BaseResponse {
    private String resultJson;

    public GroupQrTokenResponse() {
        super("get_group_qrcode_token_v2");
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
