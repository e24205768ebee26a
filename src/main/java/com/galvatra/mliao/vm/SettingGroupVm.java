/*
 * Backs a group chat's settings. init runs from the constructor and loads the group: it copies the
 * hold flag into the message setting, reads name and burn time, and fills at most 23 or 24 member
 * previews. It asks XMPP, in batches of 100, for members missing from the local user table, and
 * reads the current user's group nickname. The setters for name, nickname and burn time store the
 * value, send the change over XMPP with the group id stripped of its service part, and notify
 * bindings.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupBurnTimeBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.NewsModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.repository.BurnSettingRep;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

public class SettingGroupVm extends SettingVm {
    /**
     * Preview list of members found locally; membersCount holds the full member total.
     */
    public final ObservableArrayList<UserModel> members = new ObservableArrayList<>();
    public final ObservableInt membersCount = new ObservableInt();

    private String mGroupName;
    private String mGroupNote;
    private BurnSettingRep mBurnSettingRep;
    /**
     * True when the current user is the group owner.
     */
    private boolean isGroupManager;

    public SettingGroupVm(String chatJid) {
        super(chatJid, NewsModel.TYPE_GROUP_MESSAGE);
        init();
    }

    private void searchUser(List<String> jid) {
        if (jid == null || jid.size() == 0) {
            return;
        }
        int SEARCH_REQUEST_USER_COUNT = 100;
        //分批请求,每次最多100个用户
        int listCount = jid.size();
        // Ceiling division; for example, 250 JIDs gives 2 full batches plus 1, so count is 3.
        int count = listCount % SEARCH_REQUEST_USER_COUNT == 0 ? listCount / SEARCH_REQUEST_USER_COUNT
                : listCount / SEARCH_REQUEST_USER_COUNT + 1;
        for (int i = 0; i < count; i++) {
            // The last batch holds the remainder; for 250 JIDs the third batch has 250 - 200 = 50.
            int realCount = Math.min(listCount - i * SEARCH_REQUEST_USER_COUNT, SEARCH_REQUEST_USER_COUNT);
            List<String> jidList = new ArrayList<>();
            for (int j = i * SEARCH_REQUEST_USER_COUNT; j < i * SEARCH_REQUEST_USER_COUNT + realCount; j++) {
                jidList.add(jid.get(j));
            }
            XmppManager.getInstance().searchUsers(jidList);
        }
    }

    public void init() {
        mBurnSettingRep = new BurnSettingRep(Variables.getInstance().getJid(), mChatJid, "1");
        GroupModel group = GroupSql.queryGroup(mChatJid);
        // With no stored group, no name, members or burn time are loaded; only the nickname lookup
        // below runs.
        if (group != null) {
            // The group's hold flag is copied into the message setting and persisted, and isSave
            // follows it.
            mMsgSettingModel.setIs_hold(group.getIsHold());
            mMsgSettingModel.update();
            isSave = mMsgSettingModel.getIs_hold();
            mGroupName = group.getGroupName();
            this.groupBurnTime = group.getBurn_time();

            members.clear();
            isGroupManager = Variables.getInstance().getJid().equals(group.getOwnerJid());
            List<GroupMemberModel> members = group.getMembers();
            // A null member list counts as zero members.
            int size = members == null ? 0 : group.getMembers().size();
            membersCount.set(size);
            // Members without a local user record are collected and requested from the server.
            // They are left out of the preview built below.
            List<String> needJid = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                UserModel user = UserSql.queryUser(members.get(i).getUserJid());
                if (user == null) {
                    needJid.add(members.get(i).getUserJid());
                }
            }
            searchUser(needJid);
            int MAX_SHOW_MEMBER;
            // Owner status decides how many preview slots exist: 23 for the owner, 24 otherwise.
            if (isGroupManager) {
                MAX_SHOW_MEMBER = 23;
            } else {
                MAX_SHOW_MEMBER = 24;
            }
            // Only the first 23 or 24 members are examined, so the preview can hold fewer if some
            // are not stored yet. For example, an owner with 30 members, 2 of the first 23
            // unknown, gets 21 previews.
            size = Math.min(size, MAX_SHOW_MEMBER);

            for (int i = 0; i < size; i++) {
                UserModel user = UserSql.queryUser(members.get(i).getUserJid());
                if (user != null && i < MAX_SHOW_MEMBER) {
                    this.members.add(user);
                }
            }
        }
        // The current user's own member row supplies the group nickname, falling back to their
        // user nickname when it is empty. With no row, mGroupNote stays unchanged.
        GroupMemberModel member = GroupMemberSql.queryMember(JidFactory.deleteService(mChatJid), Variables.getInstance().getJid());
        if(member != null) {
            mGroupNote = TextUtils.isEmpty(member.getNickName()) ? UserSql.queryNickName(Variables.getInstance().getJid()) : member.getNickName();
        }
    }

    @Bindable
    public String getGroupName() {
        return mGroupName;
    }

    public boolean isGroupManager() {
        return isGroupManager;
    }

    @Bindable
    public String getGroupNote() {
        return mGroupNote;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
        // The local name is updated before, and apart from, the XMPP request.
        XmppManager.getInstance().editGroupName(groupName, JidFactory.deleteService(mChatJid));
        notifyPropertyChanged(BR.groupName);
    }

    public void setGroupNote(String groupNote) {
        mGroupNote = groupNote;
        GroupBean<String> groupBean = new GroupBean<>();
        groupBean.setGid(JidFactory.deleteService(mChatJid));
        groupBean.setNickname(groupNote);
        XmppManager.getInstance().group("set_group_nickname", groupBean);
        notifyPropertyChanged(BR.groupNote);
    }

    @Override
    public void setGroupBurnTime(long groupBurnTime) {
        // The base class stores the value first; the group then receives it as the decimal string
        // of the number.
        super.setGroupBurnTime(groupBurnTime);
        GroupBurnTimeBean<String> burnTimeBean = new GroupBurnTimeBean<>();
        burnTimeBean.setGid(JidFactory.deleteService(mChatJid));
        burnTimeBean.setBurn_time(String.valueOf(groupBurnTime));
        XmppManager.getInstance().setBurnTime("set_burn_time", burnTimeBean);
        notifyPropertyChanged(BR.groupBurnTime);
    }
}
