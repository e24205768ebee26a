/*
 * Carries a JSON content string under the fixed action "get_group_qrcode_token_v2"; the string is
 * stored as passed, without parsing.
 */
package com.galvatra.mliao.xmpp.request;

public class GroupQrTokenRequest extends BaseRequest {
    private String contentJson;


    public GroupQrTokenRequest(String contentJson) {
        super("get_group_qrcode_token_v2");
        this.contentJson = contentJson;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }
}
