package com.galvatra.mliao.model;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A group, keyed by its id (the group jid without the service part). The members are resolved from
 * "groupMember" by GID through getMembers(). isSecurity marks a privacy-space group; it is public
 * because callers read the field itself.
 */
public class GroupModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = 50081L;

    private String id;
    private String groupJid;
    private String groupName;
    private String groupNamePY;
    private String ownerJid;
    private String memberVersion;
    private String groupHead;
    private boolean isHold;
    private long burn_time;
    public boolean isSecurity;

    private transient List<GroupMemberModel> members;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public GroupModel() {
    }

    public GroupModel(String id, String groupJid, String groupName, String groupNamePY, String ownerJid, String memberVersion, String groupHead, boolean isHold, long burn_time, boolean isSecurity) {
        this.id = id;
        this.groupJid = groupJid;
        this.groupName = groupName;
        this.groupNamePY = groupNamePY;
        this.ownerJid = ownerJid;
        this.memberVersion = memberVersion;
        this.groupHead = groupHead;
        this.isHold = isHold;
        this.burn_time = burn_time;
        this.isSecurity = isSecurity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupJid() {
        return groupJid;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNamePY() {
        return groupNamePY;
    }

    public void setGroupNamePY(String groupNamePY) {
        this.groupNamePY = groupNamePY;
    }

    public String getOwnerJid() {
        return ownerJid;
    }

    public void setOwnerJid(String ownerJid) {
        this.ownerJid = ownerJid;
    }

    public String getMemberVersion() {
        return memberVersion;
    }

    public void setMemberVersion(String memberVersion) {
        this.memberVersion = memberVersion;
    }

    public String getGroupHead() {
        return groupHead;
    }

    public void setGroupHead(String groupHead) {
        this.groupHead = groupHead;
    }

    public boolean getIsHold() {
        return isHold;
    }

    public void setIsHold(boolean isHold) {
        this.isHold = isHold;
    }

    public long getBurn_time() {
        return burn_time;
    }

    public void setBurn_time(long burn_time) {
        this.burn_time = burn_time;
    }

    public boolean getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(boolean isSecurity) {
        this.isSecurity = isSecurity;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to the returned
     * list are not persisted.
     */
    public List<GroupMemberModel> getMembers() {
        if (members == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupMemberModelDao targetDao = daoSession.getGroupMemberModelDao();
            List<GroupMemberModel> membersNew = targetDao._queryGroupModel_Members(id);
            synchronized (this) {
                if (members == null) {
                    members = membersNew;
                }
            }
        }
        return members;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMembers() {
        members = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Writes this group's own row (insert or replace by id); the member rows are not touched.
     */
    public boolean saveGroup() {
        return save();
    }
}
