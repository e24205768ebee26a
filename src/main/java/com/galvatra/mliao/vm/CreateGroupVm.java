/*
 * Drives a member-picker screen for starting a chat. Friends of the user are loaded from the local
 * database into sorted, selectable items, and taps toggle those items in and out of mChecks.
 * createGroup then either opens a single chat or sends a create_group_v2 request over XMPP. The
 * request's uuid is kept in mCreateGroupUuid so receiveGroupResponse can match the reply, close
 * the loading view, and navigate or show a failure toast. The view is told to refresh the
 * selection strip after every change to mChecks.
 */
package com.galvatra.mliao.vm;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;

import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.ToastUtils;
import com.galvatra.mliao.view.CreateGroupView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.GroupResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateGroupVm extends BaseVm {

    private ArrayList<ItemChoiceMemberVm> mFriends = new ArrayList<>();
    /**
     * Observable so bound views see selections; it holds the same item objects as mFriends, so a
     * check flag set on one is seen in both.
     */
    private ObservableArrayList<ItemChoiceMemberVm> mChecks = new ObservableArrayList<>();
    private String mCreateGroupUuid;
    private CreateGroupView mView;
    private String mUserJid;

    public CreateGroupVm(String jid, CreateGroupView view) {
        mUserJid = jid;
        mView = view;
    }

    @Bindable
    public ArrayList<ItemChoiceMemberVm> getFriends() {
        return mFriends;
    }

    @Bindable
    public ObservableArrayList<ItemChoiceMemberVm> getChecks() {
        return mChecks;
    }

    public void initFriends() {
        mFriends.clear();
        List<FriendModel> list = FriendSql.queryEx(mUserJid);
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            mFriends.add(createFriendVm(list.get(i)));
        }
        // Sorting uses ItemChoiceMemberVm's natural order; the header pass below assumes items
        // with the same letter end up next to each other.
        Collections.sort(mFriends);
        // Only the first item of each run of equal letters shows its header; starting from an
        // empty string makes the first item show its letter unless that letter is itself empty.
        String letter = "";
        for (int i = 0; i < size; i++) {
            ItemChoiceMemberVm vm = mFriends.get(i);
            if (letter.equals(vm.letter)) {
                vm.setShowLetter(false);
            } else {
                vm.setShowLetter(true);
                letter = vm.letter;
            }
        }
        notifyPropertyChanged(42);
    }

    /**
     * Protected so subclasses can build the list items differently while reusing the loading and
     * sorting in initFriends.
     */
    protected ItemChoiceMemberVm createFriendVm(FriendModel f) {
        return new ItemChoiceMemberVm(f.getFriend(), f.getMemoName(), true, BaseApp.getInstance(), f.getIsSecurity());
    }

    public void clickChoice(int position) {
        ItemChoiceMemberVm childVm = mFriends.get(position);
        if (childVm.isCheck()) {
            childVm.setCheck(false);
            mChecks.remove(childVm);
        } else {
            childVm.setCheck(true);
            mChecks.add(childVm);
        }
        mView.refreshSelectList();
    }

    public void removeCheck(int position) {
        ItemChoiceMemberVm childVm = mChecks.remove(position);
        if (childVm != null) {
            childVm.setCheck(false);
            mView.refreshSelectList();
        }
    }

    public void createGroup() {
        int count = mChecks.size();
        if (count < 1) {
            return;
        }
        // Picking exactly one friend opens the one-to-one chat instead of creating a group.
        if (count == 1) {
            mView.toChatSingleActivity(mChecks.get(0).getJid());
            mView.finishActivity();
        } else {
            GroupBean<String> groupBean = new GroupBean<>();
            StringBuilder name = new StringBuilder(24);
            UserModel user = UserSql.queryUser(mUserJid);
            if (user != null) {
                // The name starts with the creator's nickname followed by the 、 separator.
                name.append(user.getNickName()).append("、");
            }
            ArrayList<String> list = new ArrayList<>(3);
            for (int i = 0; i < count; i++) {
                UserModel member = mChecks.get(i).getUser();
                if (member != null) {
                    list.add(member.getJid());
                    // Nicknames stop being appended once the name reaches 16 characters, but the
                    // last append can overshoot; the truncation below handles that.
                    if (name.length() < 16) {
                        name.append(member.getNickName()).append("、");
                    }
                }
            }
            // Drops the trailing separator. Example: creator Ann with members Bob and Cy gives
            // Ann、Bob、Cy, and any result longer than 16 characters becomes its first 16 plus ...
            name.deleteCharAt(name.length() - 1);
            if (name.length() > 16) {
                groupBean.setGroup_name(name.substring(0,16) + "...");
            } else {
                groupBean.setGroup_name(name.toString());
            }
            groupBean.setMembers(list);
            // The returned uuid identifies this request, so only the GroupResponse carrying it is
            // acted on.
            mCreateGroupUuid = XmppManager.getInstance().group("create_group_v2", groupBean);
            mView.showLoading();
        }
    }

    public void receiveGroupResponse(GroupResponse response) {
        if (!TextUtils.isEmpty(mCreateGroupUuid) && mCreateGroupUuid.equals(response.getUuid())) {
            mView.dismissLoading();
            // Cleared so a repeated or late response with the same uuid is ignored.
            mCreateGroupUuid = "";
            if (response.isState()) {
                mView.toChatGroupActivity(response.getGroupJid());
                mView.finishActivity();
            } else {
                ToastUtils.toast(LanguageUtils.getString(R.string.toastUtils_group_create_fail));
            }
        }
    }
}
