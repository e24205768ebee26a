package com.galvatra.mliao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Membership of the login userJid in the group whose id (the key of "group") is gid. The group is
 * resolved through getGroup(); it is null while the group row is not stored yet.
 */
public class UserGroupModel extends BaseModel {

    private Long id;
    private String userJid;
    private String gid;

    private GroupModel group;
    private transient String group__resolvedKey;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public UserGroupModel() {
    }

    public UserGroupModel(String userJid, String gid) {
        this.userJid = userJid;
        this.gid = gid;
    }

    public UserGroupModel(Long id, String userJid, String gid) {
        this.id = id;
        this.userJid = userJid;
        this.gid = gid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /** To-one relationship, resolved on first access (and again when gid changes). */
    public GroupModel getGroup() {
        String __key = this.gid;
        if (group__resolvedKey == null || group__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GroupModelDao targetDao = daoSession.getGroupModelDao();
            GroupModel groupNew = targetDao.load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setGroup(GroupModel group) {
        synchronized (this) {
            this.group = group;
            gid = group == null ? null : group.getId();
            group__resolvedKey = gid;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
