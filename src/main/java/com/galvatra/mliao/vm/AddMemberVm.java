/*
 * Shared state for the friend picker that adds people to a chat. friends holds the rows currently
 * shown, addList holds the picked rows across searches, and confireBtn shows the done label with
 * the pick count. The constructor stores its arguments, calls the subclass hook init, then builds
 * the full friend list. getInstance picks the single-chat subclass for chat type "0" and the group
 * subclass for any other value. Subclasses decide which friends can be picked and what confirming
 * sends.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;

import com.galvatra.mliao.R;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.view.AddMemberView;

import java.util.ArrayList;
import java.util.List;

public abstract class AddMemberVm extends BaseVm {

    public final ArrayList<ItemChoiceMemberVm> friends = new ArrayList<>();
    public final ObservableArrayList<ItemChoiceMemberVm> addList = new ObservableArrayList<>();
    public final ObservableField<String> confireBtn = new ObservableField<>();
    public String mChatJid;
    protected String mUserJid;

    protected AddMemberView mView;
    private Context mContext;

    protected AddMemberVm(String userJid, String chatJid, Context context, AddMemberView view) {
        mUserJid = userJid;
        mChatJid = chatJid;
        mView = view;
        mContext = context;
        // init must run before initFriends, because the group subclass's isCheckEnable reads the
        // group that init loads. Subclass fields assigned after super() are still unset at this
        // point.
        init();
        initFriends();
    }

    public static AddMemberVm getInstance(String userJid, String chatJid, String chatType
            , Context context, AddMemberView view) {
        return "0".equals(chatType) ? new AddMemberSingleVm(userJid, chatJid, context, view)
                : new AddMemberGroupVm(userJid, chatJid, context, view);
    }

    protected void init() {

    }

    public void initFriends() {
        friends.clear();
        List<FriendModel> friendsModel = FriendSql.queryEx(mUserJid);
        int itemCount = friendsModel == null ? 0 : friendsModel.size();
        for (int i = 0; i < itemCount; i++) {
            FriendModel friendModel = friendsModel.get(i);
            // A friend already in addList reuses that same row object, so its check state and its
            // place in addList survive a rebuild or a search.
            ItemChoiceMemberVm selected = findSelected(friendModel.getFriendJid());
            ItemChoiceMemberVm itemVm = selected != null ? selected : new ItemChoiceMemberVm(friendModel.getFriend(), friendModel.getMemoName()
                    , isCheckEnable(friendModel.getFriendJid()), mContext, friendModel.getIsSecurity());
            friends.add(itemVm);
        }
    }

    public void searchFriends(String search) {
        friends.clear();
        // Same rebuild as initFriends, limited to the friends FriendSql matches for the search
        // text.
        List<FriendModel> friendsModel = FriendSql.queryFriendsBySearch(mUserJid, search);
        int itemCount = friendsModel == null ? 0 : friendsModel.size();
        for (int i = 0; i < itemCount; i++) {
            FriendModel friendModel = friendsModel.get(i);
            ItemChoiceMemberVm selected = findSelected(friendModel.getFriendJid());
            ItemChoiceMemberVm itemVm = selected != null ? selected : new ItemChoiceMemberVm(friendModel.getFriend(), friendModel.getMemoName()
                    , isCheckEnable(friendModel.getFriendJid()), mContext, friendModel.getIsSecurity());
            friends.add(itemVm);
        }
    }

    /**
     * Toggles the item and keeps addList in step with its check flag, so picks made before a
     * search stay in addList.
     */
    public void itemClick(int position) {
        ItemChoiceMemberVm itemVm = friends.get(position);
        itemVm.clickChoice();
        if (itemVm.isCheck()) {
            addList.add(itemVm);
        } else {
            addList.remove(itemVm);
        }
        notifyAddCount();
    }

    /**
     * The row is unchecked before it is removed, so the same object shown in friends no longer
     * appears picked.
     */
    public void removeAddUser(int position) {
        addList.get(position).setCheck(false);
        addList.remove(position);
        notifyAddCount();
    }

    public abstract void confirmAddMember();

    /**
     * Matches on jid and returns the first picked row with that jid, or null when there is none.
     */
    private ItemChoiceMemberVm findSelected(String jid) {
        for (ItemChoiceMemberVm vm : addList) {
            if (jid.equals(vm.getJid())) {
                return vm;
            }
        }
        return null;
    }

    private void notifyAddCount(){
        int addSize = addList.size();
        // Example: with three picks the label is the done string followed by "(3)"; with none it
        // is the done string alone.
        confireBtn.set(addSize == 0 ? mContext.getString(R.string.done)
                : mContext.getString(R.string.done) + "(" + addSize + ")");
    }

    public abstract boolean isCheckEnable(String friendJid);
}
