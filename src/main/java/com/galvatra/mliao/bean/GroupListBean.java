package com.galvatra.mliao.bean;

import java.util.List;

/**
 * One page of the user's groups; next is the cursor of the following page, "eof" on the last.
 */
public class GroupListBean<T> {
    private List<T> group_list;
    private String next;

    public List<T> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<T> group_list) {
        this.group_list = group_list;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
