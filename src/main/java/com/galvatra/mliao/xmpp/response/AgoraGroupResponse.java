package com.galvatra.mliao.xmpp.response;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.agora.agoragroup.UserStatusData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer to a bx:group:call query. query_type is the query (start_call, join_call,
 * get_call_status, update_status, stop_call, invite); data is the server's JSON
 * {"gid", "channel", "token", "members": [UserStatusData ...]}. On failure result holds the text
 * to show.
 */
public class AgoraGroupResponse extends BaseResponse {
    private String query_type;
    public AgoraGroupData data;

    public AgoraGroupResponse(String action, String query_type) {
        super(action);
        this.query_type = query_type;
    }

    public String getQuery_type() {
        return query_type;
    }

    public AgoraGroupData getData() {
        return data;
    }

    /**
     * Reads the server's JSON; an empty or unreadable answer leaves data null.
     */
    public void setData(String json) {
        try {
            data = JSON.parseObject(json, AgoraGroupData.class);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
    }

    /**
     * A group call: the group, its channel, this user's token and the members with their state.
     */
    public static class AgoraGroupData implements Serializable {
        public String gid;
        public String channel;
        public String token;
        public ArrayList<UserStatusData> members;
    }
}
