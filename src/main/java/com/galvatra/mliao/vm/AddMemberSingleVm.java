/*
 * One-to-one variant of the member picker. With picks, it creates a new group of the current user,
 * the chat partner and the picked friends. With no picks, it reopens the single chat. init loads
 * both user records and runs inside the superclass constructor, before this class assigns its own
 * mContext and mView.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.content.Intent;

import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.activity.ChatSingleActivity;
import com.galvatra.mliao.view.AddMemberView;
import com.galvatra.mliao.xmpp.XmppManager;

import java.util.ArrayList;

public class AddMemberSingleVm extends AddMemberVm {

    private UserModel mUser;
    private UserModel mFriend;
    private AddMemberView mView;
    private Context mContext;

    public AddMemberSingleVm(String userJid, String chatJid, Context context, AddMemberView view) {
        super(userJid, chatJid, context, view);
        mContext = context;
        mView = view;
    }

    @Override
    protected void init() {
        super.init();
        mUser = UserSql.queryUser(mUserJid);
        mFriend = UserSql.queryUser(mChatJid);
    }

    @Override
    public boolean isCheckEnable(String friendJid) {
        // Only the chat partner is disabled, because confirmAddMember adds them itself when their
        // record exists.
        return !mChatJid.equals(friendJid);
    }

    @Override
    public void confirmAddMember() {
        int size = addList.size();
        if (size != 0) {
            GroupBean<String> groupBean = new GroupBean<>();
            StringBuilder groupName = new StringBuilder(24);
            groupName.append(mUser.getNickName()).append("、");

            ArrayList<String> members = new ArrayList<>(3);
            if (mFriend != null){
                groupName.append(mFriend.getNickName()).append("、");
                members.add(mChatJid);
            }

            for (int i = 0, len = addList.size(); i < len; i++) {
                String member = addList.get(i).getJid();
                members.add(member);
            }
            groupBean.setMembers(members);
            // The name is nicknames joined by 、: the user, then the partner if known, then picks
            // until the text passes 16 chars. The trailing separator is then removed, and a result
            // over 16 chars is cut to 16 plus "...". Example: "Ann、Bob、Carol、Dave、" reaches 19
            // chars, so the loop stops there. Deleting the last 、 leaves 18 chars, and the name
            // becomes "Ann、Bob、Carol、Da...".
            for (int i = 0, len = addList.size(); i < len; i++) {
                groupName.append(addList.get(i).getUser().getNickName()).append("、");
                if (groupName.length() > 16) {
                    break;
                }
            }

            groupName.deleteCharAt(groupName.length() - 1);
            if (groupName.length() > 16) {
                groupBean.setGroup_name(groupName.substring(0, 16) + "...");
            } else {
                groupBean.setGroup_name(groupName.toString());
            }

            XmppManager.getInstance().group("create_group_v2", groupBean);

            mView.showLoading();
        } else {
            // With no picks, the picker closes and the single chat is opened again.
            mView.finishActivity();
            Intent intent = ChatSingleActivity.createStartIntent(mContext, mUserJid, mChatJid);
            mContext.startActivity(intent);
        }
    }
}
