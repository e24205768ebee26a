/*
 * Holds one friend entry for a user: the owning user's jid, the friend's jid, a type value set
 * from a subscription, memo and nick names with their letter and PY forms, and the
 * isSpecialFriend, isBlack and isSecurity values. It is a greenDAO active entity: after
 * __setDaoSession attaches it, delete, update and refresh go through FriendModelDao, and delete
 * and update then also change FriendCacheManager for the friend's jid. getFriend lazily loads the
 * linked UserModel by friendJid through the session and keeps it until friendJid changes. equals
 * and hashCode use only userJid and friendJid.
 */
package com.galvatra.mliao.model;

import android.util.Log;

import com.galvatra.mliao.global.FriendCacheManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

public class FriendModel extends BaseModel implements Serializable {

    /**
     * Fixed version number for Java serialization; changing it makes earlier serialized
     * FriendModel objects unreadable.
     */
    private static final long serialVersionUID = 50002L;

    /**
     * String constants for the type field, which the constructors and setType accept under the
     * name subscription.
     */
    public static final String FROM = "from";
    public static final String BOTH = "both";
    public static final String TO = "to";

    public static final String NONE = "none";
    public static final String REMOVE = "remove";

    private Long id;
    private String userJid;
    private String friendJid;
    private String memoName;
    private String memoNameLetter;
    private String memoNamePY;
    private String type;
    private String isSpecialFriend;
    private String isBlack;
    private String nickName;
    private String nickNameLetter;
    private String nickNamePY;
    private boolean isSecurity;
    /**
     * The friendJid the cached friend was loaded for; null means nothing is loaded yet. Transient
     * like daoSession and myDao, so a deserialized entity is detached until __setDaoSession runs
     * again.
     */
    private transient String friend__resolvedKey;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient FriendModelDao myDao;

    /**
     * Full constructor assigning every column as given; jids are stored unchanged here, unlike in
     * the setters.
     */
    public FriendModel(Long id, String userJid, String friendJid, String memoName, String memoNameLetter, String memoNamePY, String type, String isSpecialFriend,
                       String isBlack, String nickName, String nickNameLetter, String nickNamePY,boolean isSecurity) {
        this.id = id;
        this.userJid = userJid;
        this.friendJid = friendJid;
        this.memoName = memoName;
        this.memoNameLetter = memoNameLetter;
        this.memoNamePY = memoNamePY;
        this.type = type;
        this.isSpecialFriend = isSpecialFriend;
        this.isBlack = isBlack;
        this.nickName = nickName;
        this.nickNameLetter = nickNameLetter;
        this.nickNamePY = nickNamePY;
        this.isSecurity=isSecurity;
    }

    public FriendModel() {
    }

    /**
     * Copies only the two jids from the UserModel objects; type, names and the string values stay
     * null and isSecurity false.
     */
    public FriendModel(UserModel user, UserModel friend) {
        this.userJid = user.getJid();
        this.friendJid = friend.getJid();
    }

    public FriendModel(String userJid, String jid, String type) {
        this.userJid = userJid;
        this.friendJid = jid;
        this.type = type;
    }


    /**
     * Parameters come in a different order from the fields: the third argument becomes type, and
     * memoNameLetter and nickNameLetter come after isBlack.
     */
    public FriendModel(String userJid, String friendJid, String subscription, String memoName, String nickName, String memoNamePY, String nickNamePY, String isSpecialFriend, String isBlack, String memoNameLetter, String nickNameLetter, boolean isSecurity) {
        this.userJid = userJid;
        this.friendJid = friendJid;
        this.memoName = memoName;
        this.type = subscription;
        this.nickName = nickName;
        this.memoNamePY = memoNamePY;
        this.nickNamePY = nickNamePY;
        this.isSpecialFriend = isSpecialFriend;
        this.isBlack = isBlack;
        this.memoNameLetter = memoNameLetter;
        this.nickNameLetter = nickNameLetter;
        this.isSecurity=isSecurity;
    }

    /**
     * Same as the previous constructor without the isSecurity argument, so isSecurity stays false.
     */
    public FriendModel(String userJid, String friendJid, String subscription, String memoName, String nickName, String memoNamePY, String nickNamePY, String isSpecialFriend, String isBlack, String memoNameLetter, String nickNameLetter) {
        this.userJid = userJid;
        this.friendJid = friendJid;
        this.memoName = memoName;
        this.type = subscription;
        this.nickName = nickName;
        this.memoNamePY = memoNamePY;
        this.nickNamePY = nickNamePY;
        this.isSpecialFriend = isSpecialFriend;
        this.isBlack = isBlack;
        this.memoNameLetter = memoNameLetter;
        this.nickNameLetter = nickNameLetter;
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
        // Unlike the constructors, the setter passes the value through JidFactory.deleteResource
        // before storing it.
        this.userJid = JidFactory.deleteResource(userJid);
    }

    public String getFriendJid() {
        return friendJid;
    }

    public void setFriendJid(String friendJid) {
        this.friendJid = JidFactory.deleteResource(friendJid);
    }

    public String getType() {
        return type;
    }

    public void setType(String subscription) {
        this.type = subscription;
    }

    public String getMemoName() {
        return memoName;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNamePY() {
        return nickNamePY;
    }

    public void setNickNamePY(String nickNamePY) {
        this.nickNamePY = nickNamePY;
    }

    public String getMemoNamePY() {
        return memoNamePY;
    }

    public void setMemoNamePY(String memoNamePY) {
        this.memoNamePY = memoNamePY;
    }

    /** To-one relationship, resolved on first access. */
    public UserModel getFriend() {
        String __key = this.friendJid;
        // Reloads when nothing is cached or friendJid has changed since the last load; the load
        // runs outside the lock and only the two fields are assigned under it, so friend and
        // friend__resolvedKey change together.
        if (friend__resolvedKey == null || friend__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for an entity that was never attached or was deserialized, since
                // daoSession is transient.
                throw new DaoException("Entity is detached from DAO context");
            }
            UserModelDao targetDao = daoSession.getUserModelDao();
            // load returns the UserModel whose key equals friendJid, or null if there is none, and
            // a null result is cached like any other.
            UserModel friendNew = targetDao.load(__key);
            synchronized (this) {
                friend = friendNew;
            	friend__resolvedKey = __key;
            }
        }
        return friend;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFriend(UserModel friend) {
        // Null is refused because friendJid is taken from the new friend below.
        if (friend == null) {
            throw new DaoException("To-one property 'friendJid' has not-null constraint; cannot set to-one to null");
        }
        
        synchronized (this) {
            this.friend = friend;
            // friendJid and the resolved key are set together, so the next getFriend returns this
            // object without a database load.
            friendJid = friend.getJid();
            friend__resolvedKey = friendJid;
        }
    }

    private UserModel friend;

    @Override
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The row is deleted first; if the DAO throws, the cache entry for the friend's jid is not
        // removed.
        myDao.delete(this);
        FriendCacheManager.getInstance().removeFriend(getFriendJid());
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
        // After the row is written, the cache entry for the friend's jid is replaced with this
        // instance, so cache readers get the same object.
        FriendCacheManager.getInstance().putFriend(getFriendJid(),this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and later delete, update and refresh calls throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getFriendModelDao() : null;
    }

    public String getIsSpecialFriend() {
        return isSpecialFriend;
    }

    public void setIsSpecialFriend(String isSpecialFriend) {
        this.isSpecialFriend = isSpecialFriend;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getMemoNameLetter() {
        return memoNameLetter;
    }

    public void setMemoNameLetter(String memoNameLetter) {
        this.memoNameLetter = memoNameLetter;
    }

    public String getNickNameLetter() {
        return nickNameLetter;
    }

    public void setNickNameLetter(String nickNameLetter) {
        this.nickNameLetter = nickNameLetter;
    }

    @Override
    public boolean equals(Object o) {
        // userJid and friendJid are compared, so two rows are equal only for the same user and
        // friend. o must be a non-null FriendModel, or the cast or the call throws.
        FriendModel friendModel = (FriendModel) o;
        return getUserJid().equals(friendModel.getUserJid())
                && (friendJid == null ? friendModel.friendJid == null : friendJid.equals(friendModel.friendJid));
    }

    @Override
    public int hashCode() {
        // Matches equals: hash of userJid times 31 plus hash of friendJid, with a null jid
        // counting as 0.
        int result = userJid == null ? 0 : userJid.hashCode();
        return 31 * result + (friendJid == null ? 0 : friendJid.hashCode());
    }

    public boolean getIsSecurity() {
        return this.isSecurity;
    }

    public void setIsSecurity(boolean isSecurity) {
        this.isSecurity = isSecurity;
    }

    @Override
    public boolean save() {
        Log.e("FriendModel","name:"+nickName+"   type:"+type);
        // Logs the nick name and type, then hands off to BaseModel.save and returns its result.
        return super.save();
    }
}
