/*
 * Looks up groups through the greenDAO session, combining the group table with membership rows
 * from GroupMemberSql, and applies the privacy-space settings from AdvanceFunctionManager to what
 * callers see. queryGroup and the user-group lists hide groups according to the current mode,
 * while queryOriginalGroup, queryGroupFromId and queryUserPrivacyGroup read without that filter.
 * queryGroupNameLike builds on queryUserGroup, and queryIsPrivacyGroup on queryOriginalGroup.
 * Methods return null rather than an empty list when their input is empty or the user has no
 * memberships.
 */
package com.galvatra.mliao.model.sql;

import android.text.TextUtils;

import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.GroupModelDao;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.ui.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GroupSql {

    /**
     * Matches on the group JID column, not the primary key used by queryGroupFromId. Returns null
     * for an empty JID or no match, and the first row when several match.
     */
    public static GroupModel queryGroup(String jid) {
        GroupModel groupModel = null;
        if (!TextUtils.isEmpty(jid)) {
            QueryBuilder<GroupModel> queryBuilder=BaseApp.getDaoSession().getGroupModelDao().queryBuilder()
                    .where(GroupModelDao.Properties. GroupJid.eq(jid));
            // Extra conditions apply only when the user has the privacy-space right; in mode 0
            // groups whose IsSecurity is true are left out, so a security group looks absent.
            if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
                int mode = AdvanceFunctionManager.getInstance().getMode();
                if(mode == 0){
                    queryBuilder.where(GroupModelDao.Properties.IsSecurity.eq(false));
                }else if(mode == 2){
                    queryBuilder.where(GroupModelDao.Properties.IsSecurity.notEq(false));
                    queryBuilder.where(GroupModelDao.Properties.IsSecurity.notEq(true));
                }
            }
           List<GroupModel> list=queryBuilder.list();
            if (list != null && list.size() > 0) {
                groupModel = list.get(0);
            }
        }
        return groupModel;
    }


    /**
     * Same lookup as queryGroup without any privacy-space condition, so security groups are found
     * in every mode.
     */
    public static GroupModel queryOriginalGroup(String jid) {
        GroupModel groupModel = null;
        if (!TextUtils.isEmpty(jid)) {
            QueryBuilder<GroupModel> queryBuilder=BaseApp.getDaoSession().getGroupModelDao().queryBuilder()
                    .where(GroupModelDao.Properties. GroupJid.eq(jid));
            List<GroupModel> list=queryBuilder.list();
            if (list != null && list.size() > 0) {
                groupModel = list.get(0);
            }
        }
        return groupModel;
    }

    /**
     * Loads by primary key; null when no row has that key.
     */
    public static GroupModel queryGroupFromId(String gid) {
        return BaseApp.getDaoSession().getGroupModelDao().load(gid);
    }

    /**
     * Walks the user's membership rows and loads each group by its gid, skipping memberships whose
     * group row is missing. Returns null when the user has no memberships, otherwise a list that
     * may be empty.
     */
    public static List<GroupModel> queryUserGroup(String userJid) {
        List<GroupModel> groups = null;
        List<GroupMemberModel> memberModels = GroupMemberSql.queryFromUser(userJid);
        if (memberModels == null || memberModels.size() == 0) {
            return groups;
        }
        groups = new ArrayList<>();

        GroupModel group;
        int length = memberModels.size();
        for (int i = 0; i < length; i++) {
            group = queryGroupFromId(memberModels.get(i).getGid());
            if (group != null) {
                // With the privacy-space right, high camouflage mode drops every group, and
                // camouflage mode drops only security groups.
                if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
                    if(AdvanceFunctionManager.getInstance().isHighCamouflageMode()){
                        continue;
                    }
                    if(AdvanceFunctionManager.getInstance().isCamouflageMode()&&group.getIsSecurity()){
                        continue;
                    }
                }
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Returns null for an empty argument or when queryUserGroup gives null or nothing. Matching is
     * a case-sensitive substring test on the group name or getGroupNamePY, so "dev" finds "Android
     * devs" but not "DEV team".
     */
    public static List<GroupModel> queryGroupNameLike(String userJid, String groupName) {
        List<GroupModel> groups = null;
        if (TextUtils.isEmpty(userJid) || TextUtils.isEmpty(groupName)) {
            return groups;
        }
        List<GroupModel> allgroups = queryUserGroup(userJid);
        if (allgroups == null || allgroups.isEmpty()) {
            return groups;
        }
        groups = new ArrayList<>();
        int length = allgroups.size();
        GroupModel model;
        for (int i = 0; i < length; i++) {
            model = allgroups.get(i);
            if(AdvanceFunctionManager.getInstance().hasPrivacySpaceRight()){
                if(AdvanceFunctionManager.getInstance().isHighCamouflageMode()){
                    continue;
                }
                if(AdvanceFunctionManager.getInstance().isCamouflageMode()&&model.getIsSecurity()){
                    continue;
                }
            }
            // Both getters are called directly, so each listed group needs non-null values for
            // them.
            if (model.getGroupName().contains(groupName) || model.getGroupNamePY().contains(groupName)) {
                groups.add(model);
            }
        }
        return groups;
    }

    /**
     * Uses the unfiltered lookup so the answer does not depend on the current privacy mode; true
     * only when the group is a security group and one of its members has exactly this JID.
     */
    public static boolean queryIsPrivacyGroup(String userJid, String groupJid){
        boolean flag = false;
        GroupModel group = queryOriginalGroup(groupJid);
        if(group!=null && group.getIsSecurity()){
            List<GroupMemberModel> members = group.getMembers();
            if(members!=null && members.size()!=0){
                for(GroupMemberModel memberModel:members) {
                    if(memberModel.getUserJid().equals(userJid)){
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Like queryUserGroup but keeps only security groups and applies no camouflage filtering.
     */
    public static List<GroupModel> queryUserPrivacyGroup(String userJid) {
        List<GroupModel> groups = null;
        List<GroupMemberModel> memberModels = GroupMemberSql.queryFromUser(userJid);
        if (memberModels == null || memberModels.size() == 0) {
            return groups;
        }
        groups = new ArrayList<>();

        GroupModel group;
        int length = memberModels.size();
        for (int i = 0; i < length; i++) {
            group = queryGroupFromId(memberModels.get(i).getGid());
            if (group != null && group.getIsSecurity()) {
                groups.add(group);
            }
        }
        return groups;
    }
    /**
     * Deletes every group row; rows in the membership table are left in place.
     */
    public static void deleteAll() {
            QueryBuilder<GroupModel> qb = BaseApp.getDaoSession().getGroupModelDao().queryBuilder();
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
