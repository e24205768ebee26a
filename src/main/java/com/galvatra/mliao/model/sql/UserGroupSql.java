/*
 * Maps users to the groups they belong to. query lists the group links of a user and hides some of
 * them according to the privacy-space mode held by AdvanceFunctionManager. queryLike searches the
 * linked groups by name or pinyin in memory, and delete and save remove or add link rows.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserGroupModel;
import com.galvatra.mliao.model.UserGroupModelDao;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

public class UserGroupSql {

    /**
     * Returns a non-null list: a new empty list for null or empty input, the input itself when the
     * privacy-space right is absent, and a filtered copy otherwise.
     */
    private static List<UserGroupModel> filterUserGroup(List<UserGroupModel> data) {
        if (data == null || data.size() == 0) {
            return data = new ArrayList<>();
        }
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
            List<UserGroupModel> filterGroups = new ArrayList<>();
            for (UserGroupModel group : data) {
                if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()) {
                    // High camouflage mode hides every group, so the result is empty. Plain
                    // camouflage mode hides only groups flagged as security: links to one normal
                    // and one security group yield just the normal one.
                    if (AdvanceFunctionManager.getInstance().isHighCamouflageMode()) {
                        continue;
                    } else if (AdvanceFunctionManager.getInstance().isCamouflageMode()) {
                        if (group.getGroup().getIsSecurity()) {
                            continue;
                        }
                    }
                }
                filterGroups.add(group);
            }
            return filterGroups;
        }
        return data;
    }

    public static List<UserGroupModel> query(String jid) {
        List<UserGroupModel> userGroups = BaseApp.getDaoSession().getUserGroupModelDao().queryBuilder()
                .where(UserGroupModelDao.Properties.UserJid.eq(jid))
                .list();
        return filterUserGroup(userGroups);
    }

    /**
     * Returns null for an empty user jid or when the user has no links. Otherwise it returns a
     * list of matching groups, which may be empty.
     */
    public static List<GroupModel> queryLike(String userJid, String keyword) {
        ArrayList<GroupModel> groupModels = null;
        if (TextUtils.isEmpty(userJid)) {
            return groupModels;
        }
        // Only the resource part is removed here, unlike query, which uses the jid as given.
        userJid = JidFactory.deleteResource(userJid);
        // Filtering runs in Java after every link of the user is loaded, not in SQL.
        List<UserGroupModel> userGroups = BaseApp.getDaoSession().getUserGroupModelDao().queryBuilder()
                .where(UserGroupModelDao.Properties.UserJid.eq(userJid))
                .list();
        if (userGroups == null || userGroups.isEmpty()) {
            return groupModels;
        }
        groupModels = new ArrayList<>();
        GroupModel groupModel;
        String groupName;
        String groupPY;
        for (int i = 0, size = userGroups.size(); i < size; i++) {
            groupModel = userGroups.get(i).getGroup();
            // Links whose group does not resolve are skipped.
            if (groupModel == null) {
                continue;
            }
            groupName = groupModel.getGroupName();
            groupPY = groupModel.getGroupNamePY();
            // && binds tighter than ||, so this reads as name-match or pinyin-match. The match is
            // case-sensitive, and keyword must be non-null because contains throws on null.
            if (!TextUtils.isEmpty(groupName) && groupName.contains(keyword) || !TextUtils.isEmpty(groupPY) &&
                    groupPY.contains(keyword)) {
                groupModels.add(groupModel);
            }
        }
        return groupModels;
    }

    /**
     * Removes all group links of the user in one statement; cached entities are not detached.
     */
    public static void delete(String userJid) {
        BaseApp.getDaoSession().getUserGroupModelDao().queryBuilder()
                .where(UserGroupModelDao.Properties.UserJid.eq(userJid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void delete(String userJid, String gid) {
        BaseApp.getDaoSession().getUserGroupModelDao().queryBuilder()
                .where(UserGroupModelDao.Properties.UserJid.eq(userJid))
                .where(UserGroupModelDao.Properties.Gid.eq(gid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void save(String user, String gid) {
        UserGroupModel userGroupModel = new UserGroupModel(user, gid);
        userGroupModel.save();
    }
}
