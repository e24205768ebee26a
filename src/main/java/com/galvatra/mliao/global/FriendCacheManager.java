/*
 * Caches friend and group models so the app can answer whether a friend or group is marked as
 * security without a database read each time. On a cache miss, the lookup queries the database
 * (friends by the current user jid and the friend jid, groups by group jid) and caches any row it
 * finds. A missing row gives false and is not cached, so it is queried again on every call. The
 * put and remove methods let other code keep the cached models in step with changes.
 */
package com.galvatra.mliao.global;

import android.util.LruCache;

import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;

public class FriendCacheManager {
    private static final FriendCacheManager INSTANCE = new FriendCacheManager();

    /**
     * With the default sizeOf of 1, LruCache counts entries, so each cache holds at most 20 models
     * and evicts the least recently used.
     */
    private LruCache<String, FriendModel> friendCache = new LruCache<>(20);
    private LruCache<String, GroupModel> groupCache = new LruCache<>(20);

    private FriendCacheManager() {
    }

    public static FriendCacheManager getInstance() {
        return INSTANCE;
    }

    public LruCache<String, FriendModel> getFriendCache() {
        return friendCache;
    }

    public LruCache<String, GroupModel> getGroupCache() {
        return groupCache;
    }

    public boolean isPrivacyFriend(String friendJid) {
        boolean isSecurity = false;
        FriendModel friendModel = friendCache.get(friendJid);
        if (friendModel != null) {
            isSecurity = friendModel.getIsSecurity();
        } else {
            // The friend row is looked up under the logged-in user's jid, so the same friend jid
            // can give a different result for another account.
            friendModel = FriendSql.query(Variables.getInstance().getJid(), friendJid);
            if (friendModel == null) {
                return false;
            } else {
                friendCache.put(friendJid, friendModel);
                isSecurity = friendModel.getIsSecurity();
            }
        }
        return isSecurity;
    }

    public boolean isPrivacyGroup(String groupJid) {
        boolean isSecurity = false;
        GroupModel groupModel = groupCache.get(groupJid);
        if (groupModel != null) {
            isSecurity = groupModel.getIsSecurity();
        } else {
            groupModel = GroupSql.queryGroup(groupJid);
            if (groupModel == null) {
                return false;
            } else {
                groupCache.put(groupJid, groupModel);
                isSecurity = groupModel.getIsSecurity();
            }
        }
        return isSecurity;
    }

    public void putFriend(String key, FriendModel value) {
        friendCache.put(key, value);
    }

    public void removeFriend(String key) {
        friendCache.remove(key);
    }

    public void putGroup(String key, GroupModel value) {
        groupCache.put(key, value);
    }

    /**
     * The value argument is ignored, and the entry is removed by key alone.
     */
    public void removeGroup(String key, GroupModel value) {
        groupCache.remove(key);
    }

}
