package com.galvatra.mliao.xmpp.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the information of many users at once (get_information_by_jids).
 */
public class UsersRequest extends BaseRequest {
    private ArrayList<String> jids;

    public UsersRequest() {
        super("searchUsers");
    }

    public List<String> getJids() {
        return jids;
    }

    /**
     * The jids are copied into an ArrayList, so the request stays serializable whatever list the
     * caller passed.
     */
    public void setJids(List<String> jids) {
        this.jids = jids == null ? null : new ArrayList<>(jids);
    }
}
