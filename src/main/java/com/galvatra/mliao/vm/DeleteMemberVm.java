/*
 * Lists a group's members from the local database as checkable items for removal, keeps the
 * checked ones in selectedList, and sends their jids in a delete_member_v2 XMPP request. init and
 * searchFriends both rebuild members from the stored group. Each rebuild reuses any item already
 * in selectedList, so check state and identity survive it. searchFriends narrows the list to
 * members matched by UserSql.queryUserBySearch. The constructor calls init, so members is filled
 * as soon as the object exists.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.support.annotation.NonNull;

import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.view.BaseView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.factory.JidFactory;

import java.util.ArrayList;
import java.util.List;

public class DeleteMemberVm extends BaseVm {

    /**
     * Shares items with selectedList by reference: a checked item is the same object in both
     * lists.
     */
    public final ArrayList<ItemChoiceMemberVm> members = new ArrayList<>();
    public final ObservableArrayList<ItemChoiceMemberVm> selectedList = new ObservableArrayList<>();
    protected String mUserJid;
    private Context mContext;
    protected String mGroupJid;
    protected BaseView mView;

    public DeleteMemberVm(@NonNull String groupJid, @NonNull String userJid, Context context, BaseView view) {
        mUserJid = userJid;
        mGroupJid = groupJid;
        mContext = context;
        mView = view;
        init();
    }

    /**
     * Members whose user record isn't found locally are left out; when the group or its member
     * list is missing, members keeps its previous contents.
     */
    public void init() {
        GroupModel group = GroupSql.queryGroup(mGroupJid);
        if (group != null) {
            List<GroupMemberModel> mList = group.getMembers();
            if (mList != null) {
                members.clear();
                int memCount = mList.size();
                for (int i = 0; i < memCount; i++) {
                    UserModel user = UserSql.queryUser(mList.get(i).getUserJid());
                    if (user != null) {
                        ItemChoiceMemberVm selected = findSelected(user.getJid());
                        // The third constructor argument is false only for the current user's own
                        // entry and true for every other member.
                        members.add(selected != null ? selected : new ItemChoiceMemberVm(user, FriendSql.queryMenoName(mUserJid, user),
                                !mUserJid.equals(user.getJid()), mContext, false));
                    }
                }
            }
        }
    }

    public void itemClick(int position) {
        ItemChoiceMemberVm itemVm = members.get(position);
        boolean check = itemVm.isCheck();
        itemVm.setCheck(!check);
        // Reads the flag back after flipping it, so selectedList gains the item when it becomes
        // checked and loses it when it is unchecked.
        if (itemVm.isCheck()) {
            selectedList.add(itemVm);
        } else {
            selectedList.remove(itemVm);
        }
    }

    /**
     * Unchecks before removing so the same item in members shows as unselected too; position
     * indexes selectedList, not members.
     */
    public void removeSelectedList(int position) {
        ItemChoiceMemberVm vm = selectedList.get(position);
        vm.setCheck(false);
        selectedList.remove(position);
    }

    public void confirmBtn() {
        mView.showLoading();
        GroupBean<String> groupBean = new GroupBean<>();
        // The group id sent is the group jid passed through JidFactory.deleteService.
        groupBean.setGid(JidFactory.deleteService(mGroupJid));
        // A new local list of jids, separate from the members field of items, which this method
        // leaves unchanged.
        ArrayList<String> members = new ArrayList<>();
        int count = selectedList.size();
        for (int i = 0; i < count; i++) {
            members.add(selectedList.get(i).getJid());
        }
        groupBean.setMembers(members);
        // No reply is handled here, and this method does not dismiss the loading view it showed.
        XmppManager.getInstance().group("delete_member_v2", groupBean);
    }

    private ItemChoiceMemberVm findSelected(String jid) {
        for (ItemChoiceMemberVm vm : selectedList) {
            if (jid.equals(vm.getJid())) {
                return vm;
            }
        }
        return null;
    }

    public void searchFriends(String search) {
        GroupModel group = GroupSql.queryGroup(mGroupJid);
        if (group != null) {
            List<GroupMemberModel> mList = group.getMembers();
            if (mList != null) {
                members.clear();
                int memCount = mList.size();
                List<UserModel> users = UserSql.queryUserBySearch(search);
                // When the search finds no users, members stays empty after the clear above.
                if (users != null && !users.isEmpty()) {
                    // The outer loop follows the group's member order, so results keep the group's
                    // ordering rather than the search's.
                    for (int i = 0; i < memCount; i++) {
                        for (int j = 0; j < users.size(); j++) {
                            if (users.get(j).getJid().equals(mList.get(i).getUserJid())) {
                                UserModel item = users.get(j);
                                // Items already in selectedList are reused so they stay the ones
                                // now in members.
                                ItemChoiceMemberVm selected = findSelected(item.getJid());
                                members.add(selected != null ? selected : new ItemChoiceMemberVm(item, FriendSql.queryMenoName(mUserJid, item),
                                        !mUserJid.equals(item.getJid()), mContext, false));
                            }
                        }
                    }
                }
            }
        }
    }
}
