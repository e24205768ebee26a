package com.galvatra.mliao.xmpp.response;

/**
 * Answer to a bx:group operation; the action is the query_type. gid and groupJid name the group,
 * resultJson is the server's JSON where the screen reads it itself.
 */
public class GroupResponse extends BaseResponse {
    private String gid;
    private String groupJid;
    private String resultJson;

    public GroupResponse(String action) {
        super(action);
    }

    public GroupResponse(String action, boolean state) {
        super(action, state);
    }

    public GroupResponse(String action, String result, boolean state) {
        super(action, result, state);
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGroupJid() {
        return groupJid;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }
}
