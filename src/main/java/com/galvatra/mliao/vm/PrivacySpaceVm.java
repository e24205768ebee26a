/*
 * Loads the friends and groups marked secure into two row lists for the privacy space screen, and
 * removes the secure mark when a row is removed or the whole space is cleared. Both lists are
 * loaded in the constructor. The reload methods refill one list and then ask the view to redraw.
 * Removing a row saves the model and updates news privacy flags but does not touch the in-memory
 * list, so the row stays on screen until a reload drops it.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.GroupModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.view.PrivacySpaceView;
import com.galvatra.mliao.xmpp.response.FriendResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivacySpaceVm extends BaseVm {

    public final ArrayList<ItemFriendVm> friends = new ArrayList<>();
    public final ArrayList<ItemGroupVm> groups = new ArrayList<>();
    private String mUserJid;
    private PrivacySpaceView mView;
    private Context mContext;

    public PrivacySpaceVm(@NonNull String userJid, Context context, PrivacySpaceView activity) {
        this.mUserJid = userJid;
        mContext = context;
        mView = activity;
        loadFriends();
        loadGroups();
    }

    public void loadFriends() {
        friends.clear();
        // The query already asks for secure friends, and the loop still skips rows that lack a
        // friend record or are not secure.
        List<FriendModel> friendList = FriendSql.queryPrivacyFriend(mUserJid, true);
        int size = (friendList == null ? 0 : friendList.size());
        for (int i = 0; i < size; i++) {
            FriendModel model = friendList.get(i);
            if (model.getFriend() != null && model.getIsSecurity()) {
                friends.add(new ItemFriendVm(mContext, model.getFriend(), model.getMemoName(), model.getIsSecurity(), model));
            }
        }
        // Rows are put in ItemFriendVm's natural order.
        Collections.sort(friends);
    }

    public void loadGroups() {
        groups.clear();
        List<GroupModel> groupList = GroupSql.queryUserPrivacyGroup(mUserJid);
        int size = (groupList == null ? 0 : groupList.size());
        for (int i = 0; i < size; i++) {
            // Only groups flagged secure become rows, each built with false as its second
            // argument.
            if (groupList.get(i).getIsSecurity()) {
                groups.add(new ItemGroupVm(groupList.get(i), false));
            }
        }

        Log.e("PrivacySpaceVm", "loadGroups:" + groups.size());
    }

    public void initFriends() {
        loadFriends();
        mView.notifyData();
    }

    public void reloadFriends() {
        loadFriends();
        mView.notifyData();
    }

    public void reloadGroups() {
        loadGroups();
        mView.notifyData();
    }

    /**
     * Only a successful "getFriends" action refreshes the list; failed responses and other actions
     * are ignored.
     */
    public void receiveFriendResponse(FriendResponse response) {
        if (response.isState()) {
            switch (response.getAction()) {
                case "getFriends":
                    initFriends();
                    break;
            }
        }
    }

    @Override
    public void clear() {
        if (friends != null && friends.size() > 0) {
            for (ItemFriendVm vm : friends) {
                vm.getFriend().setIsSecurity(false);
                vm.getFriend().save();
            }
        }

        if (groups != null && groups.size() > 0) {
            for (ItemGroupVm vm : groups) {
                vm.getGroup().setIsSecurity(false);
                vm.getGroup().save();
            }
        }
    }

    public void removeFriend(int position) {
        // Negative or out-of-range positions return without touching storage.
        if (position < 0) {
            return;
        }
        if (friends == null || position >= friends.size()) {
            return;
        }
        FriendModel friendModel = friends.get(position).getFriend();
        friendModel.setIsSecurity(false);
        friendModel.save();
        // News privacy flags are updated after the friend has been saved as not secure.
        NewsSql.updateNewsPrivacyFlag();
    }

    public void removeGroup(int position) {
        if (position < 0) {
            return;
        }
        if (groups == null || position >= groups.size()) {
            return;
        }
        GroupModel model = groups.get(position).getGroup();
        model.setIsSecurity(false);
        model.save();
        NewsSql.updateNewsPrivacyFlag();
    }

}
