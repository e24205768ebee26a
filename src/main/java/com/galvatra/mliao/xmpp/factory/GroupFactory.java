/*
 * Builds a GroupModel from either a GroupBean or a GroupNoticeBean. Both paths derive the group
 * JID from the gid and store a pinyin form of the group name. Only the GroupBean path fills photo,
 * burn time and hold flag, and only the notice path fills member version.
 */
package com.galvatra.mliao.xmpp.factory;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galvatra.bxlib.utils.PinYinUtils;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupNoticeBean;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.util.AppUtils;

public class GroupFactory {
    public static GroupModel groupToModel(@NonNull GroupBean bean){
        GroupModel groupModel = new GroupModel();
        groupModel.setId(bean.getGid());
        // For example, gid 42 becomes "42@mc" through JidFactory.
        groupModel.setGroupJid(JidFactory.createJidNoResource(String.valueOf(bean.getGid())));
        groupModel.setGroupName(bean.getGroup_name());
        groupModel.setGroupNamePY(PinYinUtils.getPingYin(bean.getGroup_name()));
        groupModel.setOwnerJid(bean.getOwner());
        // A null or empty photo is turned into "" before replaceUrl is applied.
        groupModel.setGroupHead(AppUtils.replaceUrl(ifNull(bean.getPhoto(), "")));
        groupModel.setBurn_time(bean.getBurn_time());
        groupModel.setIsHold(bean.isIs_hold());
        return groupModel;
    }

    public static GroupModel recGroupToModel(@NonNull GroupNoticeBean bean){
        GroupModel groupModel = new GroupModel();
        groupModel.setId(bean.getGid());
        groupModel.setGroupJid(JidFactory.createJidNoResource(String.valueOf(bean.getGid())));
        groupModel.setGroupName(bean.getGroup_name());
        groupModel.setGroupNamePY(PinYinUtils.getPingYin(bean.getGroup_name()));
        // The owner is taken from the notice sender's jid, so getFrom must return a non-null value
        // here.
        groupModel.setOwnerJid(bean.getFrom().getJid());
        groupModel.setMemberVersion(bean.getMember_version());
        return groupModel;
    }

    private static String ifNull(String value, String replace){
        if(TextUtils.isEmpty(value)){
            return replace;
        }
        return value;
    }
}
