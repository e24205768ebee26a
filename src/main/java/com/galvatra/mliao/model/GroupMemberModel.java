/*
 * Plain BaseModel entity holding a Long id and three strings, gid, userJid and nickName, whose
 * setters store values as given with no normalizing.
 */
package com.galvatra.mliao.model;

public class GroupMemberModel extends BaseModel {
    private Long id;
    private String gid;
    private String userJid;
    private String nickName;


    public GroupMemberModel(Long id, String gid, String userJid, String nickName) {
        this.id = id;
        this.gid = gid;
        this.userJid = userJid;
        this.nickName = nickName;
    }

    /**
     * Leaves every field null, so id stays null until one is set.
     */
    public GroupMemberModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
