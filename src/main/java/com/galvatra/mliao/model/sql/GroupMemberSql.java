/*
 * Reads and writes group-membership rows through the greenDAO session from BaseApp, each row
 * linking a group id to a user JID with a nickname. Deletes run as SQL statements built from a
 * query builder, and lookups filter on gid, user JID or both. Saving goes through queryMember
 * first, so an existing (gid, user) row is updated in place rather than duplicated, and the list
 * overload repeats that for each member.
 */
package com.galvatra.mliao.model.sql;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupMemberModelDao;
import com.galvatra.mliao.ui.BaseApp;

import java.util.List;

public class GroupMemberSql {
    private static final String TAG = "GroupMemberSql";

    /**
     * Returns without touching the database when either id is empty, even though both are
     * annotated non-null. executeDeleteWithoutDetachingEntities runs the DELETE directly and
     * leaves any member objects already loaded in the session as they are.
     */
    public static void deleteGroupMember(@NonNull String gid, @NonNull String userJid) {
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(userJid)) {
            return;
        }
        BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.Gid.eq(gid))
                .where(GroupMemberModelDao.Properties.UserJid.eq(userJid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every membership row of the group, whatever the user.
     */
    public static void deleteGroup(String gid) {
        BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.Gid.eq(gid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes the user's membership rows across all groups.
     */
    public static void deleteUserGroup(String userJid) {
        BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.UserJid.eq(userJid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public static List<GroupMemberModel> queryFromUser(String userJid) {
        return BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.UserJid.eq(userJid))
                .orderDesc()
                .list();
    }

    public static List<GroupMemberModel> queryMembers(String gid) {
        return BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.Gid.eq(gid))
                .list();
    }

    /**
     * Loads all matching rows and reports true when at least one exists.
     */
    public static boolean contains(String gid, String userJid) {
        return !BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.Gid.eq(gid))
                .where(GroupMemberModelDao.Properties.UserJid.eq(userJid))
                .list().isEmpty();
    }

    /**
     * Returns null for an empty gid or user JID or when nothing matches; if several rows share the
     * pair, the first in the result list is used.
     */
    public static GroupMemberModel queryMember(String gid, String userJid) {
        GroupMemberModel m = null;
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(userJid)) {
            return m;
        }

        List<GroupMemberModel> list = BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.Gid.eq(gid))
                .where(GroupMemberModelDao.Properties.UserJid.eq(userJid))
                .list();
        if (list != null && list.size() > 0) {
            m = list.get(0);
        }

        return m;
    }


    /**
     * Both LIKE patterns wrap name in % so it matches anywhere in the user JID or the nickname;
     * whereOr joins those two, and the gid condition still limits the result. For name "li", a
     * member of that group with nickname "Alice" is returned.
     */
    public static List<GroupMemberModel> queryMemberForName(String gid, String name) {
        return BaseApp.getDaoSession().getGroupMemberModelDao().queryBuilder()
                .where(GroupMemberModelDao.Properties.Gid.eq(gid))
                .whereOr(GroupMemberModelDao.Properties.UserJid.like("%" + name + "%"),
                        GroupMemberModelDao.Properties.NickName.like("%" + name + "%"))
                .list();
    }

    /**
     * Reuses the row queryMember finds, so only its nickname changes; a new row gets gid and JID
     * first. Any earlier nickname is overwritten, null included.
     */
    public static void saveMembers(String gid, String memberJid, String nickname) {
        GroupMemberModel m = queryMember(gid, memberJid);
        if (m == null) {
            m = new GroupMemberModel();
            m.setGid(gid);
            m.setUserJid(memberJid);
        }
        m.setNickName(nickname);
        m.save();
    }

    /**
     * A null or empty list only logs the gid. Every member in the list is saved with the same
     * nickname.
     */
    public static void saveMembers(String gid, List<String> members, String nickname) {
        if (members == null || members.size() == 0) {
            BLog.i(TAG, "该群没有群成员:" + gid);
            return;
        }
        int length = members.size();
        for (int i = 0; i < length; i++) {
            saveMembers(gid, members.get(i), nickname);
        }
    }
}
