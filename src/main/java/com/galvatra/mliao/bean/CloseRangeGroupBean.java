package com.galvatra.mliao.bean;

import java.util.List;

/**
 * Face-to-face group request and reply: position and the shared code go up, the group token and
 * the members already waiting come back. Coordinates travel as strings.
 */
public class CloseRangeGroupBean {
    private String latitude;
    private String longitud;
    private String password;
    private String group_token;
    private List<CloseGroupMemberBean> members;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGroup_token() {
        return group_token;
    }

    public void setGroup_token(String group_token) {
        this.group_token = group_token;
    }

    public List<CloseGroupMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<CloseGroupMemberBean> members) {
        this.members = members;
    }
}
