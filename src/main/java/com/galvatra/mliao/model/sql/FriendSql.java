/*
 * Static greenDAO helpers that read and write the FriendModel table, where each row links an owner
 * jid to a friend jid with a relation type, memo and nick names, their pinyin and initial-letter
 * forms, special-care, black and security flags. Both save overloads upsert a row and then mirror
 * it into FriendCacheManager, and deleteFriend removes that cache entry again. Most reads first
 * strip the resource part of each jid with JidFactory.deleteResource and keep only rows whose type
 * is "both" or "to". When AdvanceFunctionManager reports the privacy-space right, many reads also
 * filter on IsSecurity by the current mode: mode 0 drops secure friends, and mode 2 drops every
 * row whose flag is true or false.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.FriendCacheManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.FriendModelDao;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Every member is static and the class keeps no state of its own; each call reaches the database
 * through the DAO session held by BaseApp.
 */
public class FriendSql {
    private static final String TAG = "FriendSql";

    public static final int QUERY_TYPE_ALL = 0;
    public static final int QUERY_NO_PRIVACY = 1;


    /**
     * 保存好友关系
     *
     * @param userJid    用户id
     * @param friendJid  好友id
     * @param type       好友关系
     * @param memoName   备注名称
     * @param nickName   昵称
     * @param isSpecial  是否为特别关心好友
     * @param isBlack    是否为屏蔽好友
     * @return 好友记录id
     **/
    public static long save(@NonNull String userJid, @NonNull String friendJid, @NonNull String type, String memoName, String nickName, String isSpecial, String isBlack) {
        FriendModel friend;
        Log.e("FriendModel","save: type:"+type);
        // This lookup compares the jids exactly as passed, with no deleteResource, so a row is
        // found only when the stored jids equal these strings character for character.
        List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .where(FriendModelDao.Properties.FriendJid.eq(friendJid))
                .list();
        // If several rows match the pair, only the first one is updated; the others are left as
        // they are.
        if (list.size() > 0) {
            friend = list.get(0);

            if (!type.equals(friend.getType())) {
                friend.setType(type);
            }
            if (isSpecial != null) {
                if (!isSpecial.equals(friend.getIsSpecialFriend())) {
                }
            }
            if (isBlack != null) {
                if (!isBlack.equals(friend.getIsBlack())) {
                }
            }
            // Names and their derived pinyin and initial-letter columns are rewritten on every
            // update, so passing null for memoName or nickName replaces the stored value with
            // null.
            friend.setMemoName(memoName);
            friend.setNickName(nickName);
            friend.setMemoNamePY(PinYinUtils.getPingYin(memoName));
            friend.setNickNamePY(PinYinUtils.getPingYin(nickName));
            friend.setMemoNameLetter(PinYinUtils.getPinYinHeadChar(memoName));
            friend.setNickNameLetter(PinYinUtils.getPinYinHeadChar(nickName));

            // Both flags are overwritten even when the caller passed null, which clears a stored
            // value.
            friend.setIsSpecialFriend(isSpecial);
            friend.setIsBlack(isBlack);
            friend.update();
        } else {
            // A new row gets its pinyin and initial-letter columns computed here from the two
            // names, keeping them consistent with the names from the start.
            friend = new FriendModel(userJid, friendJid, type, memoName, nickName, PinYinUtils.getPingYin(memoName), PinYinUtils.getPingYin(nickName), isSpecial, isBlack, PinYinUtils.getPinYinHeadChar(memoName), PinYinUtils.getPinYinHeadChar(nickName));
            friend.save();
        }
        // The cache is keyed by friend jid alone, not by owner, so a later save for the same
        // friend under any owner replaces this entry.
        FriendCacheManager.getInstance().putFriend(friend.getFriendJid(), friend);
        // After save() inserts the row, greenDAO sets the generated primary key on the entity, so
        // the returned id is valid in both branches.
        return friend.getId();
    }
    public static long save(@NonNull String userJid, @NonNull String friendJid, @NonNull String type, String memoName, String nickName, String isSpecial, String isBlack,boolean privacy) {
        FriendModel friend;
        Log.e("FriendModel","save1: type:"+type);
        List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .where(FriendModelDao.Properties.FriendJid.eq(friendJid))
                .list();
        if (list.size() > 0) {
            friend = list.get(0);

            // Unlike the other overload, names and their pinyin columns change only when the
            // relation type changes. For example, stored "to" and passed "both" rewrites the
            // names, while stored "both" and passed "both" keeps the old names.
            if (!type.equals(friend.getType())) {
                friend.setType(type);
                friend.setMemoName(memoName);
                friend.setNickName(nickName);
                friend.setMemoNamePY(PinYinUtils.getPingYin(memoName));
                friend.setNickNamePY(PinYinUtils.getPingYin(nickName));
                friend.setMemoNameLetter(PinYinUtils.getPinYinHeadChar(memoName));
                friend.setNickNameLetter(PinYinUtils.getPinYinHeadChar(nickName));
            }
            // The special, black and security flags are written on every update, whether or not
            // the type changed.
            friend.setIsSpecialFriend(isSpecial);
            friend.setIsBlack(isBlack);

            friend.setIsSecurity(privacy);
            friend.update();
        } else {
            friend = new FriendModel(userJid, friendJid, type, memoName, nickName, PinYinUtils.getPingYin(memoName), PinYinUtils.getPingYin(nickName), isSpecial, isBlack, PinYinUtils.getPinYinHeadChar(memoName), PinYinUtils.getPinYinHeadChar(nickName),privacy);
            friend.save();
        }
        FriendCacheManager.getInstance().putFriend(friend.getFriendJid(), friend);
        return friend.getId();
    }


    public static void saveMenoName(@NonNull String userJid, @NonNull String friendJid,String memoName) {
        // The lookup goes through query(String, String), so both jids are stripped of their
        // resource before matching.
        FriendModel friendModel = query(userJid,friendJid);
        if(friendModel!=null){
            // Only the memo name column changes; the memo pinyin and initial-letter columns and
            // the friend cache keep their earlier values.
            friendModel.setMemoName(memoName);
            friendModel.update();
        }
    }

    /**
     * 根据用户id，好友id，查找好友关系
     *
     * @param userJid   用户id
     * @param friendJid 好友id
     * @return 好友对象
     **/
    public static FriendModel query(@NonNull String userJid, @NonNull String friendJid) {
        // Both jids are normalised before comparing, so a jid passed with or without a resource
        // finds the same row.
        userJid=JidFactory.deleteResource(userJid);
        friendJid=JidFactory.deleteResource(friendJid);
        // unique() returns null when no row matches and throws a greenDAO DaoException when more
        // than one row matches the pair.
        return BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(AppUtils.checkNull(userJid)))
                .where(FriendModelDao.Properties.FriendJid.eq(AppUtils.checkNull(friendJid))).unique();
    }

    /**
     * 查找用户好友
     *
     * @param userJid 用户id
     * @return 好友列表
     **/
    public static List<FriendModel> query(@NonNull String userJid) {
        userJid= JidFactory.deleteResource(userJid);
        // Conditions added with where and whereOr are joined by AND, so this reads: owner matches
        // AND (type is "both" OR "to").
        QueryBuilder<FriendModel> qb = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"));
        // The security filter depends on the mode. Mode 0 adds IsSecurity = false, so secure
        // friends are hidden. Mode 2 adds the pair below. Any other mode, or no privacy-space
        // right, adds no security filter.
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode) {
                case 0:
                    qb.where(FriendModelDao.Properties.IsSecurity.eq(false));
                    break;
                case 2:
                    // Together the two conditions keep a row only if IsSecurity is neither false
                    // nor true. A NULL column also fails, because an SQL comparison with NULL is
                    // never true.
                    qb.where(FriendModelDao.Properties.IsSecurity.notEq(false));
                    qb.where(FriendModelDao.Properties.IsSecurity.notEq(true));
                    break;
            }
        }
        return qb.list();
    }
    /**
     * 查找用户好友（非隐私空间好友）
     *
     * @param userJid 用户id
     * @return 好友列表
     **/
    public static List<FriendModel> queryNoPrivacyFriend(@NonNull String userJid) {
        userJid=JidFactory.deleteResource(userJid);
        QueryBuilder<FriendModel> queryBuilder =  BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"));
        // This filter is applied whether or not the privacy-space right is held, unlike
        // query(String).
        queryBuilder.where(FriendModelDao.Properties.IsSecurity.eq(false));
        return queryBuilder.list();
    }

    /**
     * 隐私空间下扩展查找好友
     */
    public static List<FriendModel> queryEx(String userId) {
        List<FriendModel> friends;
        // The mode is read before the right is checked, but it is used only when the right is
        // held.
        int mode = AdvanceFunctionManager.getInstance().getMode();
        if (!AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            friends = query(userId);
        } else {
            switch (mode) {
                // Mode 2 returns a new empty list without touching the database. Mode 0 returns
                // only non-secure friends. Any other mode falls back to query(String), which adds
                // no security filter for such modes.
                case 2:
                    friends = new ArrayList<>();
                    break;
                case 0:
                    friends = queryPrivacyFriend(userId, false);
                    break;
                default:
                    friends = query(userId);
                    break;
            }
        }
        return friends;
    }

    /**
     * 按是否隐私空间好友查找用户好友
     *
     * @param userJid 我的id
     * @param isSecurity 是否隐私空间好友
     * @return 好友列表
     */
    public static List<FriendModel> queryPrivacyFriend(@NonNull String userJid, boolean isSecurity) {
        userJid=JidFactory.deleteResource(userJid);
        QueryBuilder<FriendModel> queryBuilder = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(AppUtils.checkNull(userJid)))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"));
        // The security filter here ignores the privacy-space right and mode and uses the caller's
        // flag directly.
        queryBuilder.where(FriendModelDao.Properties.IsSecurity.eq(isSecurity));
        return queryBuilder.list();
    }

    /**
     * 判断好友是否为隐私空间好友
     */
    public static boolean queryIsPrivacyFriendById(@NonNull String userJid, String friendId) {
        userJid=JidFactory.deleteResource(userJid);
        QueryBuilder<FriendModel> queryBuilder = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"));
        // friendId is compared as passed, without deleteResource, so only an exact stored jid
        // matches.
        queryBuilder.where(FriendModelDao.Properties.IsSecurity.eq(true)).where(FriendModelDao.Properties.FriendJid.eq(friendId));
        List<FriendModel> friends = queryBuilder.list();
        // The result is true only when at least one secure row of type "both" or "to" exists for
        // the pair.
        return friends!=null&&friends.size()>0;
    }

    /**
     * 查找关键字匹配的朋友
     *
     * @param userJid  用户id
     * @param keyword  关键词
     * @return 匹配的好友列表
     */
    public static List<FriendModel> queryLike(@NonNull String userJid, String keyword) {
        userJid=JidFactory.deleteResource(userJid);
        // For example, "li" becomes "%li%", which matches any value containing "li"; SQLite LIKE
        // ignores case for ASCII letters. A null keyword becomes the literal text "%null%".
        keyword="%"+keyword+"%";
        QueryBuilder<FriendModel> qb = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"))
                .whereOr(FriendModelDao.Properties.NickName.like(keyword), FriendModelDao.Properties.NickNamePY.like(keyword), FriendModelDao.Properties.MemoName.like(keyword), FriendModelDao.Properties.MemoNamePY.like(keyword))
                .orderDesc();
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode) {
                case 0:
                    qb.where(FriendModelDao.Properties.IsSecurity.eq(false));
                    break;
                case 2:
                    qb.where(FriendModelDao.Properties.IsSecurity.notEq(false));
                    qb.where(FriendModelDao.Properties.IsSecurity.notEq(true));
                    break;
            }
        }
        return qb.list();
    }


    /**
     * 查找好友
     *
     * @param userJid 用户id
     * @param name    搜索内容
     */
    public static List<FriendModel> queryFriendsBySearch(@NonNull String userJid, @NonNull String name) {
        userJid=JidFactory.deleteResource(userJid);
        QueryBuilder<FriendModel> queryBuilder = BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"))
                .whereOr(FriendModelDao.Properties.NickName.like("%" + name + "%"),
                        FriendModelDao.Properties.NickNameLetter.like("%" + name + "%"),
                        FriendModelDao.Properties.NickNamePY.like("%" + name + "%"),
                        FriendModelDao.Properties.MemoName.like("%" + name + "%"),
                        FriendModelDao.Properties.MemoNamePY.like("%" + name + "%"),
                        FriendModelDao.Properties.MemoNameLetter.like("%" + name + "%"));

        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode) {
                case 0:
                    queryBuilder.where(FriendModelDao.Properties.IsSecurity.eq(false));
                    break;
                case 2:
                    queryBuilder.where(FriendModelDao.Properties.IsSecurity.notEq(false));
                    queryBuilder.where(FriendModelDao.Properties.IsSecurity.notEq(true));
                    break;
            }
        }
        return queryBuilder.list();
    }



    /**
     * 查找用户的特别关心好友
     *
     * @param userJid 用户ID
     * @return 好友列表
     **/
    public static List<FriendModel> querySpecial(@NonNull String userJid) {
        // The same owner, type and special-care filters as the other reads; the security filter
        // below asks the camouflage checks instead of reading the mode number.
        userJid=JidFactory.deleteResource(userJid);
        QueryBuilder<FriendModel> queryBuilder=BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .where(FriendModelDao.Properties.IsSpecialFriend.eq("1"))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"));

        if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
            // High camouflage adds the pair of conditions that rejects rows whose flag is true or
            // false. Plain camouflage hides secure friends. Otherwise, or without the right, no
            // security filter is added.
            if(AdvanceFunctionManager.getInstance().isHighCamouflageMode()){
                queryBuilder.where(FriendModelDao.Properties.IsSecurity.notEq(false));
                queryBuilder.where(FriendModelDao.Properties.IsSecurity.notEq(true));
            }else if(AdvanceFunctionManager.getInstance().isCamouflageMode()){
                queryBuilder.where(FriendModelDao.Properties.IsSecurity.eq(false));
            }
        }

        return queryBuilder.list();
    }
    /**
     * 查找用户的特别关心好友（非隐私空间好友）
     *
     * @param userJid 用户ID
     * @return 好友列表
     **/
    public static List<FriendModel> queryNoPrivacySpecial(@NonNull String userJid) {
        userJid=JidFactory.deleteResource(userJid);
        QueryBuilder<FriendModel> queryBuilder=BaseApp.getDaoSession().getFriendModelDao().queryBuilder()
                .where(FriendModelDao.Properties.UserJid.eq(userJid))
                .where(FriendModelDao.Properties.IsSpecialFriend.eq("1"))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to"));
        // The non-secure filter is applied whether or not the privacy-space right is held.
        queryBuilder.where(FriendModelDao.Properties.IsSecurity.eq(false));
        return queryBuilder.list();
    }

    /**
     * 查找好友
     *
     * @param id 好友id
     **/
    public static FriendModel query(@NonNull Long id) {
        // Loads by primary key; greenDAO returns null when no row has this id.
        return BaseApp.getDaoSession().getFriendModelDao().load(id);
    }

    /**
     * 查询好友备注名
     */
    public static String queryMenoName(String userJid, String friendJid){
        // An empty jid on either side returns an empty string without any database lookup.
        if(TextUtils.isEmpty(userJid)||TextUtils.isEmpty(friendJid)){
            return "";
        }
        // The friend's user record supplies the jid and nickname; if it is missing, the overload
        // below returns an empty string.
        UserModel friend = UserSql.queryUser(friendJid);
        return queryMenoName(userJid, friend);
    }
    /**
     * 查询好友备注名，没有备注名时返回昵称
     */
    public static String queryMenoName(String userJid, UserModel friend){
        String memoName;
        if(friend==null){
            return "";
        }
        // Uses query(String, String), so more than one matching row would throw rather than pick
        // one.
        FriendModel friendModel = FriendSql.query(userJid, friend.getJid());

        // Under the privacy-space right, mode 2 always shows the nickname, and mode 0 shows the
        // nickname for a secure friend, so the memo name is hidden in those cases.
        if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode){
                case 2:
                    return friend.getNickName();
                case 0:
                    if (friendModel != null && friendModel.getIsSecurity()) {
                        return friend.getNickName();
                    }
                    break;
            }
        }

        if (friendModel==null) {
            memoName = "";
        }else{
            memoName = friendModel.getMemoName();
        }

        // An absent row and an empty memo name both fall back to the user's nickname, which itself
        // may be null.
        if(TextUtils.isEmpty(memoName)){
            memoName = friend.getNickName();
        }
        return memoName;
    }

    /**
     * 查询是否含有好友备注名
     */
    public static boolean exsitMenoName(String userJid, String friendJid){
        FriendModel friendModel = FriendSql.query(userJid, friendJid);
        // No type or privacy filter is applied; any stored row with a non-empty memo name counts.
        return friendModel!=null&&!TextUtils.isEmpty(friendModel.getMemoName());
    }

    /**
     * 获取某用户的所有好友
     *
     * @param userId 用户ID
     **/
    public static List<UserModel> queryUserFriends(String userId) {
        // An empty id returns null rather than an empty list.
        if (TextUtils.isEmpty(userId))
            return null;
        userId=JidFactory.deleteResource(userId);
        List<FriendModel> sqlFriends = BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId))
                .whereOr(FriendModelDao.Properties.Type.eq("both"), FriendModelDao.Properties.Type.eq("to")).list();
        // The result is null when the owner has no "both" or "to" rows. It can still be an empty
        // list when rows exist but none has a user record.
        if (sqlFriends != null && sqlFriends.size() > 0) {
            ArrayList<UserModel> userList = new ArrayList<>();
            for (int i = 0, size = sqlFriends.size(); i < size; i++) {
                // Each friend needs its own user lookup, so the cost grows with the friend count.
                // Friends without a user record are skipped silently.
                UserModel user = UserSql.queryUser(sqlFriends.get(i).getFriendJid());
                if (user != null) {
                    userList.add(user);
                }
            }
            return userList;
        }

        return null;
    }

    /**
     * 判断是否存在好友信息
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     **/
    public static boolean isExist(String userId, String friendId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId))
            return false;
        userId=JidFactory.deleteResource(userId);
        friendId=JidFactory.deleteResource(friendId);

        List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId)).
                where(FriendModelDao.Properties.FriendJid.eq(friendId)).list();
        // Any stored row counts here, whatever its relation type or security flag.
        if (list != null && list.size() > 0)
            return true;
        return false;

    }

    /**
     * 判断是否是好友（不过滤隐私空间）
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     **/
    public static boolean isFriendNoFilterPrivacy(String userId, String friendId) {
        Log.e("FriendSql", "userJid:" + userId + "   friendJid:" + friendId);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId))
            return false;
        // If the signed-in user's jid contains friendId as a substring, the pair counts as friends
        // before any database lookup, so checking oneself returns true.
        if (Variables.getInstance().getJid().contains(friendId)) {
            return true;
        } else {
            userId = JidFactory.deleteResource(userId);
            friendId = JidFactory.deleteResource(friendId);

            List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId)).
                    where(FriendModelDao.Properties.FriendJid.eq(friendId)).list();
            if (list == null || list.size() == 0)
                return false;

            // Only the first matching row's type is checked, and the security flag is ignored.
            String type = list.get(0).getType();
            Log.e("FriendSql", "type:" + type);
            return ("both".equals(type) || "to".equals(type));
        }
    }

    /**
     * 判断是否是好友
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     **/
    public static boolean isFriend(String userId, String friendId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId)){

            return false;
        }

        userId=JidFactory.deleteResource(userId);
        friendId=JidFactory.deleteResource(friendId);

        List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId)).
                where(FriendModelDao.Properties.FriendJid.eq(friendId)).list();
        if (list == null || list.size() == 0)
            return false;
        String type = list.get(0).getType();

        // Mode 0 reports a secure friend as not a friend, and mode 2 reports no one as a friend,
        // before the type is even considered.
        if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode){
                case 0:
                    if(list.get(0).getIsSecurity()){
                        return false;
                    }
                    break;
                case 2:
                    return false;
            }
        }
        return ("both".equals(type) || "to".equals(type));
    }

    /**
     * 判断是否是互为好友关系
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     **/
    public static boolean isBothFriend(String userId, String friendId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId))
            return false;
        userId=JidFactory.deleteResource(userId);
        friendId=JidFactory.deleteResource(friendId);

        List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId)).
                where(FriendModelDao.Properties.FriendJid.eq(friendId)).list();
        if (list == null || list.size() == 0)
            return false;
        String type = list.get(0).getType();

        // The same privacy override as isFriend applies before the type check.
        if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode){
                case 0:
                    if(list.get(0).getIsSecurity()){
                        return false;
                    }
                    break;
                case 2:
                    return false;
            }
        }
        // Only a mutual relation counts; a one-way "to" relation returns false here.
        return "both".equals(type);
    }

    /**
     * 判断是否是黑名单
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     **/
    public static boolean isBlack(String userId, String friendId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId))
            return false;
        userId=JidFactory.deleteResource(userId);
        friendId=JidFactory.deleteResource(friendId);

        List<FriendModel> list = BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId)).
                where(FriendModelDao.Properties.FriendJid.eq(friendId)).list();
        if (list == null || list.size() == 0)
            return false;
        // A row counts as blacklisted only when its flag is the string "1". A missing row or any
        // other value returns false.
        return "1".equals(list.get(0).getIsBlack());
    }

    /**
     * 删除好友列表
     *
     * @param userId 用户ID
     **/
    public static void delete(String userId) {
        if (TextUtils.isEmpty(userId))
            return;
        userId=JidFactory.deleteResource(userId);

        // Removes every row owned by this user in one SQL delete. FriendCacheManager is not
        // touched, and entities already held in the DAO's identity scope stay attached.
        BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        Log.i(TAG, "删除好友成功：" + userId);
    }

    /**
     * 删除好友
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     **/
    public static void deleteFriend(String userId, String friendId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendId))
            return;
        userId=JidFactory.deleteResource(userId);
        friendId=JidFactory.deleteResource(friendId);

        BaseApp.getDaoSession().getFriendModelDao().queryBuilder().where(FriendModelDao.Properties.UserJid.eq(userId))
                .where(FriendModelDao.Properties.FriendJid.eq(friendId)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The cache entry is removed by the stripped friend jid, matching the key used when the
        // row was saved.
        FriendCacheManager.getInstance().removeFriend(friendId);
        Log.i(TAG, userId + "删除好友成功：" + friendId);
    }


    /**
     * 根据昵称、拼音或备注查找好友
     *
     * @param content 搜索内容
     */
    public static List<FriendModel> queryNoteNickNameIdLike(@NonNull String userJid, String content) {
        // Empty or null content returns null instead of an empty list.
        if (TextUtils.isEmpty(content))
            return null;
        QueryBuilder qb = BaseApp.getDaoSession().getFriendModelDao().queryBuilder();
        // Unlike the other searches, userJid is not stripped of its resource and no relation-type
        // filter is added. The search also does not match initial letters, and results are sorted
        // by memo name ascending.
        qb.where(FriendModelDao.Properties.UserJid.eq(userJid))
                .whereOr(FriendModelDao.Properties.MemoName.like("%" + content + "%"),
                        FriendModelDao.Properties.MemoNamePY.like("%" + content + "%"),
                        FriendModelDao.Properties.NickName.like("%" + content + "%"),
                        FriendModelDao.Properties.NickNamePY.like("%" + content + "%"))
                .orderAsc(FriendModelDao.Properties.MemoName);

        // Same mode-based security filter as query(String), added after the ordering; greenDAO
        // still places it in the WHERE clause.
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            int mode = AdvanceFunctionManager.getInstance().getMode();
            switch (mode) {
                case 0:
                    qb.where(FriendModelDao.Properties.IsSecurity.eq(false));
                    break;
                case 2:
                    qb.where(FriendModelDao.Properties.IsSecurity.notEq(false));
                    qb.where(FriendModelDao.Properties.IsSecurity.notEq(true));
                    break;
            }
        }
        return qb.list();
    }

    public static void deleteAll() {
        QueryBuilder<FriendModel> qb = BaseApp.getDaoSession().getFriendModelDao().queryBuilder();
        // Deletes the rows of every owner, not just the current user, and leaves
        // FriendCacheManager unchanged.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
