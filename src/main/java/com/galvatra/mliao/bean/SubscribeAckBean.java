package com.galvatra.mliao.bean;

import java.util.List;

/**
 * Accepts the friend requests of the given bare jids.
 */
public class SubscribeAckBean {
    private List<String> jids;

    public SubscribeAckBean(List<String> jids) {
        this.jids = jids;
    }

    public List<String> getJids() {
        return jids;
    }

    public void setJids(List<String> jids) {
        this.jids = jids;
    }
}
