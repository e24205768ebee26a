/*
 * Carries a device token, a phone type and a query type, and builds a JSON body from the token and
 * phone type through Gson.
 */
package com.galvatra.mliao.xmpp.request;

import android.text.TextUtils;

import com.google.gson.Gson;

public class StartPushRequest extends BaseRequest {

    //设备token
    private String device_token;
    //手机类型
    private String phone_type;
    //查询类型
    private String query_type;


    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public StartPushRequest(String action, String token, String type, String queryType) {
        super(action);
        this.device_token = token;
        this.phone_type = type;
        this.query_type = queryType;
    }

    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    /**
     * Returns null when the token is null or empty, so callers must handle null; otherwise the
     * JSON holds device_token and phone_type, and query_type is not included.
     */
    public String getJson(){
        String json = null;
        if(TextUtils.isEmpty(getDevice_token())){
            return json;
        }
        PushData data = new PushData();
        data.device_token = getDevice_token();
        // A null phone type is dropped from the output, because Gson omits null fields by default.
        data.phone_type = getPhone_type();
        Gson gson = new Gson();
        json = gson.toJson(data);
        return json;
    }

    public class PushData{
        public String device_token;
        public String phone_type;
    }

}
