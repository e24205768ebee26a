/*
 * Carries two push privacy switches, open and show_content, with the query type fixed to
 * "set_privacy" by the constructor, and turns the switches into a JSON body through Gson.
 */
package com.galvatra.mliao.xmpp.request;

import com.google.gson.Gson;

public class StartPushControlRequest extends BaseRequest {
    private boolean open;

    private boolean show_content;

    private String query_type;


    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isShow_content() {
        return show_content;
    }

    public void setShow_content(boolean show_content) {
        this.show_content = show_content;
    }


    public String getQuery_type() {
        return query_type;
    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }

    public StartPushControlRequest(String action, boolean open ,boolean show_content) {
        super(action);
        this.open = open;
        this.show_content = show_content;
        this.query_type = "set_privacy";
    }


    /**
     * Each boolean is written as a string, e.g. open true and show_content false give
     * "open":"true" and "show_content":"false" rather than JSON booleans; query_type is left out
     * of the JSON.
     */
    public String getJson(){
        PushData data = new PushData();
        if(isOpen()){
            data.open = "true";
        } else {
            data.open = "false";
        }
        if (isShow_content()){
            data.show_content = "true";
        }else {
            data.show_content = "false";
        }
        Gson gson = new Gson();
        String json = gson.toJson(data);
        return json;
    }

    /**
     * Serialised by Gson, so these field names become the JSON keys.
     */
    public class PushData{
        public String open;
        public String show_content;
    }
}
