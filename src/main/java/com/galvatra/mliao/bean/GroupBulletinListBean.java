package com.galvatra.mliao.bean;

import java.util.List;

/**
 * Reply of the group notice service: the announcement list, or the one announcement asked for.
 */
public class GroupBulletinListBean {
    public List<GroupBulletinBean> get_announcement_lists;
    public List<GroupBulletinBean> get_announcement_info;
}
