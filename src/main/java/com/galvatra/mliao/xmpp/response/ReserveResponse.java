package com.galvatra.mliao.xmpp.response;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.ui.reserve.ReserveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a bx:urgent:message query. query_type is the query (add, get_list, cancel_send,
 * delete). The server's JSON is one reserved message ({"total_id": ...}) or, for get_list, an
 * array of them. The JSON itself travels in the broadcast and is read on the screen's side.
 */
public class ReserveResponse extends BaseResponse {
    private String query_type;
    private String dataJson;

    public ReserveResponse(String action, String query_type) {
        super(action);
        this.query_type = query_type;
    }

    public String getQuery_type() {
        return query_type;
    }

    /**
     * Keeps the server's JSON of the query queryType.
     */
    public void setData(String json, String queryType) {
        this.dataJson = json;
        this.query_type = queryType;
    }

    /**
     * The one reserved message of the answer, or null when there is none or it cannot be read.
     */
    public ReserveData getData() {
        if (dataJson == null || dataJson.trim().isEmpty() || dataJson.trim().startsWith("[")) {
            return null;
        }
        try {
            return JSON.parseObject(dataJson, ReserveData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The reserved messages of a get_list answer, or null when the answer holds no list.
     */
    public ArrayList<ReserveData> getDatas() {
        if (dataJson == null || !dataJson.trim().startsWith("[")) {
            return null;
        }
        try {
            List<ReserveData> list = JSON.parseArray(dataJson, ReserveData.class);
            return list == null ? null : new ArrayList<>(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
