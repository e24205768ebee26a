/*
 * Drives a friend picker. It loads the current user's friends once into item view models, filters
 * them by a search keyword, and keeps addList in step with whichever friends are checked. Search
 * results hold the same item objects as friends, so a tap in either list toggles one shared check
 * state, and addList is then rebuilt from friends in their original order. On confirm the
 * selection goes back to the view as an Intent extra. It is sent either as one entry per picked
 * friend or, when choice type 0 has more than one pick, only after a group is created over XMPP
 * and its create_group_v2 reply arrives in onEventMainThread.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.content.Intent;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.galvatra.mliao.BR;
import com.galvatra.mliao.bean.ForwardObjBean;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.GroupMemberBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.NewChatView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.util.ArrayList;
import java.util.List;

public class NewChatVm extends BaseVm {
    private NewChatView mView;
    /**
     * Filtered view of friends whose entries are the same instances as in friends, refilled on
     * every keyword change.
     */
    public final ArrayList<ItemChoiceMemberVm> searchResult = new ArrayList<>();
    public final ArrayList<ItemChoiceMemberVm> friends = new ArrayList<>();
    /**
     * Checked friends in friends order, rebuilt wholesale by notifyAddList except in
     * removeAddList, which edits it in place.
     */
    public final ObservableArrayList<ItemChoiceMemberVm> addList = new ObservableArrayList<>();

    private String searchContent;
    private int mChoiceType;
    /**
     * Friend count captured at construction; search and addList rebuilding walk only these
     * entries.
     */
    private int mFriendsCount;

    public NewChatVm(NewChatView view, Context context, int choiceType) {
        mView = view;
        this.mChoiceType = choiceType;
        List<FriendModel> friendModels = FriendSql.queryEx(Variables.getInstance().getJid());
        int count = friendModels.size();
        for (int i = 0; i < count; i++) {
            FriendModel friendModel = friendModels.get(i);
            // Rows without a friend object are skipped, so friends can be shorter than the query
            // result.
            if (friendModel == null || friendModel.getFriend() == null) continue;
            this.friends.add(new ItemChoiceMemberVm(friendModel.getFriend(), friendModel.getMemoName(), true, context, false));
        }
        mFriendsCount = friends.size();
    }

    @Bindable
    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Refilters before notifying the bound property, so searchResult is already current when the
     * binding updates.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        searchUser(searchContent);
        notifyPropertyChanged(BR.searchContent);
    }

    private void searchUser(String keyword) {
        searchResult.clear();
        // An empty or null keyword leaves the result empty but still tells the view to redraw.
        if (TextUtils.isEmpty(keyword)) {
            mView.notifySearch();
            return;
        }

        for (int i = 0; i < mFriendsCount; i++) {
            ItemChoiceMemberVm itemVm = friends.get(i);
            // By precedence this reads as (memo name non-empty and containing the keyword) or
            // nickname containing the keyword, a case-sensitive substring test; e.g. keyword "an"
            // matches nickname "Jane".
            if (!TextUtils.isEmpty(itemVm.getMemoName()) && itemVm.getMemoName()
                    .contains(keyword) || itemVm.getUser().getNickName().contains(keyword)) {
                searchResult.add(itemVm);
            }

        }
        mView.notifySearch();
    }

    @Override
    public void clear() {
        setSearchContent("");
    }

    public void clickFriends(int position) {
        friends.get(position).clickChoice();
        notifyAddList();
    }

    /**
     * The search row is the same object as a friends row, so toggling it here also changes what
     * notifyAddList sees in friends.
     */
    public void clickSearchResult(int position) {
        searchResult.get(position).clickChoice();
        notifyAddList();
    }

    /**
     * Unchecks the item first so a later rebuild from friends does not bring it back, then drops
     * it at the given index.
     */
    public void removeAddList(int position) {
        addList.get(position).clickChoice();
        addList.remove(position);
    }

    private void notifyAddList() {
        addList.clear();
        for (int i = 0; i < mFriendsCount; i++) {
            if (friends.get(i)
                    .isCheck())
                addList.add(friends.get(i));
        }
        mView.notifyAddList();
    }

    public void confirm() {
        // Type 0 with two or more picks takes the group-creation path; every other case, including
        // type 0 with exactly one pick, returns the picked friends directly.
        if (mChoiceType == 0 && addList.size() > 1) {
            // single choice
            confirmRadio();
        } else {
            // multiple choice
            confirmCheckbox();
        }
    }

    /**
     * 确认多选
     */
    private void confirmCheckbox() {
        int count = addList.size();
        // With nothing picked, no result is sent to the view.
        if (count == 0) return;
        ArrayList<ForwardObjBean> datas = new ArrayList<>(count);
        String userJid = Variables.getInstance().getJid();
        for (int i = 0; i < count; i++) {
            ItemChoiceMemberVm vm = addList.get(i);
            // Each pick becomes an entry from the current user to the friend's jid with flag "0";
            // the created-group entry uses "1".
            datas.add(new ForwardObjBean(userJid, vm.getJid(), "0"));
        }
        returnResult(datas);
    }

    private void returnResult(ArrayList<ForwardObjBean> datas) {
        Intent intent = new Intent();
        // Both confirm paths deliver their list through this single extra key.
        intent.putExtra("choiceResult", datas);
        mView.returnChoiceResult(intent);
    }

    /**
     * 确认单选
     */
    private void confirmRadio() {
        GroupBean<GroupMemberBean> groupBean = new GroupBean<>();
        // The group nickname is the current user's nickname from the local user table.
        groupBean.setNickname(UserSql.queryUser(Variables.getInstance()
                .getJid()).getNickName());
        ArrayList<GroupMemberBean> members = new ArrayList<>();
        int size = addList.size();
        for (int j = 0; j < size; j++) {
            members.add(new GroupMemberBean(addList.get(j)
                    .getJid()));
        }
        groupBean.setMembers(members);
        StringBuilder sb = new StringBuilder(24);
        int memberCount = members.size();
        // Names are joined with "、" and the loop stops once the text passes 16 chars. E.g. for
        // Alice, Bob, Carol and Dave, the text is 16 chars after Carol, so the loop goes on;
        // adding "Dave、" makes 21 and it breaks.
        for (int i = 0; i < memberCount; i++) {
            sb.append(members.get(i)
                    .getNickname())
                    .append("、");
            if (sb.length() > 16) {
                break;
            }
        }
        // Drops the trailing separator; the builder is not empty here because this path runs only
        // with two or more members.
        sb.deleteCharAt(sb.length() - 1);
        // Continuing the example, the 20-char "Alice、Bob、Carol、Dave" is cut to its first 16 chars
        // plus "...", giving "Alice、Bob、Carol、...".
        if (sb.length() > 16)
            groupBean.setGroup_name(sb.substring(0, 16) + "...");
        else
            groupBean.setGroup_name(sb.toString());
        // The loading indicator stays up until the create_group_v2 reply is handled in
        // onEventMainThread.
        mView.showLoading();
        XmppManager.getInstance()
                .group("create_group_v2", groupBean);
    }

    public void onEventMainThread(MessageResponse response) {
        // Replies for any other action are ignored here.
        if ("create_group_v2".equals(response.getAction())) {
            mView.dismissLoading();
            // Success needs both the state flag and a non-empty chat jid. Otherwise the server's
            // result text is toasted and nothing is returned.
            if (response.isState() && !TextUtils.isEmpty(response.getChatJid())) {
                ArrayList<ForwardObjBean> datas = new ArrayList<>(1);
                datas.add(new ForwardObjBean(Variables.getInstance()
                        .getJid(), response.getChatJid(), "1"));
                returnResult(datas);
            } else {
                ToastUtils.toast(response.getResult());
            }
        }
    }
}
