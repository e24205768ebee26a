/*
 * Carries one group call request: an action chosen by the caller, a query type, and a JSON payload
 * kept in the name field, alongside six string constants for invite, start, join, status, update
 * and stop.
 */
package com.galvatra.mliao.xmpp.request;

public class AgoraGroupRequest extends BaseRequest {
    public static final String AGORA_GROUP_INVITE = "invite";
    public static final String AGORA_GROUP_START_CALL = "start_call";
    public static final String AGORA_GROUP_JOIN_CALL = "join_call";
    public static final String AGORA_GROUP_CALL_STATUS = "get_call_status";
    public static final String AGORA_GROUP_UPDATE_STATUS = "update_status";
    public static final String AGORA_GROUP_STOP_CALL = "stop_call";

    private String query_type;
    private String name;

    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * jsonStr is stored as name, so getName returns the JSON payload unchanged.
     */
    public AgoraGroupRequest(String action, String query_type, String jsonStr) {
        super(action);
        this.query_type = query_type;
        this.name = jsonStr;
    }
}
