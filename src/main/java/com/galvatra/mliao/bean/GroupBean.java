/*
 * Serializable group record holding the group's identity, owner, version strings, paging fields
 * and settings, plus string constants that nothing in this class reads. Members appear in two
 * forms: a list of the type argument T and a list of GroupMemberBean.
 */
package com.galvatra.mliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if T and the list objects held at runtime are serializable
 * themselves, otherwise writeObject throws NotSerializableException. With no serialVersionUID
 * declared, the computed one also changes whenever the fields change.
 */
public class GroupBean<T> implements Serializable {
    /**
     * Each value is a lowercase string, for example GET_MEMBERS_V3 is "get_members_v3". Renaming a
     * constant keeps its value, but editing a value changes what every user of the constant gets.
     */
    public static final String GET_GROUPS_FOR_MOBILE = "get_groups_for_mobile";
    public static final String GET_GROUPS_VERSION = "get_groups_version";
    public static final String GET_GROUPS_V2 = "get_groups_v2";
    public static final String CREATE_GROUP_V2 = "create_group_v2";
    public static final String GET_GROUP_INFORMATION_V2 = "get_group_information_v2";
    public static final String GET_MEMBERS_V3 = "get_members_v3";
    public static final String ADD_MEMBER_V2 = "add_member_v2";
    public static final String LEAVE_GROUP = "leave_group";
    public static final String TRANSFER_OWNER = "transfer_owner";
    public static final String DELETE_MEMBER_V2 = "delete_member_v2";
    /**
     * Its value is "set_burn_time", which lacks the word group that the constant's name carries.
     */
    public static final String SET_GROUP_BURN_TIME = "set_burn_time";
    public static final String SET_GROUP_NICKNAME = "set_group_nickname";
    public static final String SET_GROUP_NAME = "set_group_name";
    public static final String ADD_MEMBERS_BY_QRCODE = "add_members_by_qrcode";
    public static final String GET_GROUP_BRIEF_INFORMATION = "get_group_brief_information";
    private String gid;
    private String photo;
    private String group_name;
    private String nickname;
    /**
     * 群主
     */
    private String owner;
    /**
     * 成员
     */
    private List<T> members;
    /**
     * create_time, version, member_version and member_count are all strings, and nothing here
     * parses them. Numeric comparison therefore needs conversion first, because as text "9" sorts
     * after "10".
     */
    private String create_time;

    private String version;

    /**
     * 群成员版本号
     */
    private String member_version;
    /**
     * next and token are stored and returned as given, with no checks.
     */
    private String next;
    private String token;

    /**
     * 群成员人数
     */
    private String member_count;
    private String call_status;
    /**
     * The getter is isIs_hold, so bean introspection sees the property as "is_hold".
     */
    private boolean is_hold;
    /**
     * This list is always typed as GroupMemberBean whatever T is, so it and members may hold
     * members of different classes.
     */
    private List<GroupMemberBean> members_v2;

    //转让群主
    private String new_owner;

    private String result;

    /**
     * Unlike the other time and count fields, burn_time is numeric, and it reads 0 when never set.
     */
    private long burn_time;

    public String getNew_owner() {
        return new_owner;
    }

    public void setNew_owner(String new_owner) {
        this.new_owner = new_owner;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<T> getMembers() {
        return members;
    }

    public void setMembers(List<T> members) {
        this.members = members;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMember_version() {
        return member_version;
    }

    public void setMember_version(String member_version) {
        this.member_version = member_version;
    }

    public List<GroupMemberBean> getMembers_v2() {
        return members_v2;
    }

    public void setMembers_v2(List<GroupMemberBean> members_v2) {
        this.members_v2 = members_v2;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public boolean isIs_hold() {
        return is_hold;
    }

    public void setIs_hold(boolean is_hold) {
        this.is_hold = is_hold;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getBurn_time() {
        return burn_time;
    }

    public void setBurn_time(long burn_time) {
        this.burn_time = burn_time;
    }
}
