/*
 * Pairs a user's jid with a group version string, set through the two-argument constructor or the
 * setters with no checks.
 */
package com.galvatra.mliao.model;

public class UserGroupVersionModel extends BaseModel {


    public UserGroupVersionModel(String userJid, String groupVersion) {
        this.userJid = userJid;
        this.groupVersion = groupVersion;
    }

    public UserGroupVersionModel() {
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }

    /**
     * Both stay null with the no-argument constructor.
     */
    private String userJid;
    private String groupVersion;
}
