package com.galvatra.mliao.bean;

import java.util.List;

/**
 * One page of the user's groups; next is the cursor of the following page, "eof" on the last.
 * The list is typed GroupBean, not T, because GroupManagerImpl parses the page by the raw class.
 */
public class GroupListBean<T> {
    private List<GroupBean> group_list;
    private String next;

    public List<GroupBean> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<GroupBean> group_list) {
        this.group_list = group_list;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
