/*
 * Group variant of the member picker. init loads the group for mChatJid, and isCheckEnable
 * disables friends who are already members. confirmAddMember sends the picked jids as an
 * add_member_v2 group request and shows loading. init runs in the AddMemberVm constructor before
 * initFriends, so mGroup is loaded before isCheckEnable is first called.
 */
package com.galvatra.mliao.vm;

import android.content.Context;

import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.view.AddMemberView;
import com.galvatra.mliao.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.List;

public class AddMemberGroupVm extends AddMemberVm {

    private GroupModel mGroup;

    protected AddMemberGroupVm(String userJid, String chatJid, Context context, AddMemberView view) {
        super(userJid, chatJid, context, view);
    }

    @Override
    protected void init() {
        super.init();
        mGroup = GroupSql.queryGroup(mChatJid);
    }

    @Override
    public boolean isCheckEnable(String friendJid) {
        boolean isCheckEnable = true;
        List<GroupMemberModel> members = mGroup.getMembers();
        // A null member list counts as empty, so every friend stays selectable.
        int memCount = members == null ? 0: members.size();
        for (int i = 0; i < memCount; i++) {
            if (friendJid.equals(members.get(i).getUserJid())){
                return false;
            }
        }
        return isCheckEnable;
    }

    @Override
    public void confirmAddMember() {
        GroupBean<String> groupBean = new GroupBean<>();
        groupBean.setGid(mGroup.getId());
        ArrayList<String> members = new ArrayList<>();
        // Reads addList, which holds the picks kept across searches, not only the friends
        // currently listed.
        int size = addList.size();
        for (int i = 0; i < size; i++) {
            members.add(addList.get(i).getJid());
        }

        groupBean.setMembers(members);

        XmppManager.getInstance().group("add_member_v2", groupBean);

        mView.showLoading();
    }
}
