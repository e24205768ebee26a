/*
 * Carries one reserve operation under the fixed action "about_reserve": a query type and a JSON
 * payload held in the name field.
 */
package com.galvatra.mliao.xmpp.request;

public class ReserveRequest extends BaseRequest {

    /**发送预约短信*/
    public static final String RESERVE_ADD = "add";

    /**取消预约短信*/
    public static final String RESERVE_CANCEL = "cancel_send";

    /**获取当前预约短信列表*/
    public static final String RESERVE_GET_LIST = "get_list";

    /**删除已经发送的短信记录*/
    public static final String RESERVE_DELETE= "delete";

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
     * jsonStr is stored as name, so getName returns the payload rather than a label.
     */
    public ReserveRequest(String query_type, String jsonStr) {
        super("about_reserve");
        this.query_type = query_type;
        this.name = jsonStr;
    }
}
