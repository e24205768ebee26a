package com.galvatra.mliao.xmpp.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Answer to a bx:agora query. query_type is the query (create_channel_and_token,
 * get_channel_token, get_signal_token ...); data is the server's JSON {"name": channel,
 * "token": token}.
 */
public class AgoraResponse extends BaseResponse {
    private String query_type;
    private AgoraData data;

    public AgoraResponse(String action, String query_type) {
        super(action);
        this.query_type = query_type;
    }

    public String getQuery_type() {
        return query_type;
    }

    public AgoraData getData() {
        return data;
    }

    /**
     * Reads the server's JSON; an empty or unreadable answer leaves data null.
     */
    public void setData(String json) {
        try {
            data = JSON.parseObject(json, AgoraData.class);
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
    }

    /**
     * A channel and the token to join it (or, for get_signal_token, the signalling token).
     */
    public static class AgoraData implements Serializable {
        /** 频道名 */
        public String name;
        public String token;
    }
}
