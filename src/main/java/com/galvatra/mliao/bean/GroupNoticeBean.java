package com.galvatra.mliao.bean;

/**
 * Group info pushed with a group notice: id, name, member list version and the member who sent it.
 */
public class GroupNoticeBean {
    private String gid;
    private String group_name;
    private String member_version;
    private DoerBean from;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getMember_version() {
        return member_version;
    }

    public void setMember_version(String member_version) {
        this.member_version = member_version;
    }

    public DoerBean getFrom() {
        return from;
    }

    public void setFrom(DoerBean from) {
        this.from = from;
    }
}
