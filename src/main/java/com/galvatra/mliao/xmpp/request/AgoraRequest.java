/*
 * Carries one channel or token request: an action chosen by the caller, a query type, and a JSON
 * payload kept in the name field.
 */
package com.galvatra.mliao.xmpp.request;

public class AgoraRequest extends BaseRequest {
    /** 创建一个新的channel，并从server获取token */
    public static final String CREATE_CHANNEL_AND_TOKEN = "create_channel_and_token";

    /** 向server申请一个token，加入已有channel */
    public static final String GET_CHANNEL_TOKEN = "get_channel_token";

    /** 向server申请一个token，用于信令的传输 */
    public static final String GET_SIGNAL_TOKEN = "get_signal_token";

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
     * jsonStr is stored as name; getName returns it unchanged, and nothing here parses or checks
     * it.
     */
    public AgoraRequest(String action, String query_type, String jsonStr) {
        super(action);
        this.query_type = query_type;
        this.name = jsonStr;
    }
}
