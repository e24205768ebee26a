package com.galvatra.mliao.model;

import org.greenrobot.greendao.DaoException;

/**
 * An image of a chat's album: the message row (msgId) that holds it, for one login and target.
 * The message itself is resolved through getMsg(); it is null once the message was deleted.
 */
public class AlbumModel extends BaseModel {

    private Long id;
    private String userJid;
    private String targetJid;
    private long msgId;

    private MessageModel msg;
    private transient Long msg__resolvedKey;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public AlbumModel() {
    }

    public AlbumModel(String userJid, String targetJid, long msgId) {
        this.userJid = userJid;
        this.targetJid = targetJid;
        this.msgId = msgId;
    }

    public AlbumModel(Long id, String userJid, String targetJid, long msgId) {
        this.id = id;
        this.userJid = userJid;
        this.targetJid = targetJid;
        this.msgId = msgId;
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

    public String getTargetJid() {
        return targetJid;
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /** To-one relationship, resolved on first access (and again when msgId changes). */
    public MessageModel getMsg() {
        long __key = this.msgId;
        if (msg__resolvedKey == null || !msg__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageModelDao targetDao = daoSession.getMessageModelDao();
            MessageModel msgNew = targetDao.load(__key);
            synchronized (this) {
                msg = msgNew;
                msg__resolvedKey = __key;
            }
        }
        return msg;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMsg(MessageModel msg) {
        if (msg == null) {
            throw new DaoException("To-one property 'msgId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.msg = msg;
            msgId = msg.getId();
            msg__resolvedKey = msgId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
