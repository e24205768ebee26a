/*
 * Pairs a jid with a list of IntrusionModel records; both start null and are set only through
 * setters.
 */
package com.galvatra.mliao.bean;

import com.galvatra.mliao.model.IntrusionModel;

import java.util.List;

public class UploadFailRecordsRequest {
    private String jid;

    private List<IntrusionModel> lists;


    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public List<IntrusionModel> getLists() {
        return lists;
    }

    public void setLists(List<IntrusionModel> lists) {
        this.lists = lists;
    }
}
