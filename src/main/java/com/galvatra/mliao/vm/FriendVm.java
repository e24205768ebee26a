/*
 * Builds the friends tab's two contact lists from the local database and keeps them in step with
 * friend responses from the XMPP layer. The constructor fills both lists without touching the
 * view, and initFriends reloads them and then tells the view to redraw each one.
 * receiveFriendResponse sends each successful response to a full reload, a request-count refresh,
 * a single add or a single delete. downFriendList only sends the request; the reload happens
 * later, when its "getFriends" response arrives here.
 */
package com.galvatra.mliao.vm;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.FriendRequestModel;
import com.galvatra.mliao.model.sql.FriendRequestSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.view.TabFriendsView;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.response.FriendResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录、查找、删除用户viewmodel
 */

public class FriendVm extends BaseVm {
    private Context mContext;
    private TabFriendsView mView;
    private String mUserJid;

    /**
     * 好友列表
     */
    public final ArrayList<ItemFriendVm> friends = new ArrayList<>();
    /**
     * Filled from FriendSql.querySpecial with the same filtering as friends, but never sorted.
     */
    public final ArrayList<ItemFriendVm> specialFriends = new ArrayList<>();

    public FriendVm(@NonNull String userJid, Context context, TabFriendsView view) {
        mUserJid = userJid;
        mContext = context;
        mView = view;
        loadFriends();
        loadSpecialFriends();
    }

    /**
     * 根据数据库数据加载用户好友关系
     */
    private void loadFriends() {
        friends.clear();
        List<FriendModel> friendList = FriendSql.queryEx(mUserJid);
        // A null result from the query is treated as an empty list, so the list simply ends up
        // cleared.
        int count = friendList == null ? 0 : friendList.size();
        for (int i = 0; i < count; i++) {
            FriendModel item = friendList.get(i);
            // Rows with no friend value are skipped, and so are rows whose isBlack is "1"; any
            // other isBlack value, including null, keeps the row.
            if (item.getFriend() != null && !"1".equals(item.getIsBlack())) {
                friends.add(new ItemFriendVm(mContext, item.getFriend(), item.getMemoName(), item.getIsSecurity()));
            }
        }
        // Uses ItemFriendVm's natural ordering, so ItemFriendVm must be Comparable.
        Collections.sort(friends);
        BLog.d("loadfriends", ">>>>>>>>>>>>>执行了>>>>>>>> friend：" + friends.size());
    }

    /**
     * 根据数据库数据加载用户特别好友关系
     */
    private void loadSpecialFriends() {
        specialFriends.clear();
        List<FriendModel> friendList = FriendSql.querySpecial(mUserJid);
        int count = friendList == null ? 0 : friendList.size();
        for (int i = 0; i < count; i++) {
            FriendModel item = friendList.get(i);
            if (item.getFriend() != null && !"1".equals(item.getIsBlack())) {
                specialFriends.add(new ItemFriendVm(mContext, item.getFriend(), item.getMemoName(), item.getIsSecurity()));
            }
        }
    }

    public void initFriends() {
        loadFriends();
        loadSpecialFriends();
        mView.notifyFriendData();
        mView.notifySpecialFriendData();
    }

    /**
     * 加载好友添加的信息
     *
     * @param friendJid 新增的好友jid
     */
    public void addFriend(String friendJid) {
        // If the jid is already in the list, nothing is queried or redrawn, so a repeated add
        // response is harmless.
        int count = friends.size();
        for (int i = 0; i < count; i++) {
            if (friends.get(i).getJid().equals(friendJid)) {
                return;
            }
        }
        FriendModel friendModel = FriendSql.query(mUserJid, friendJid);
        if (friendModel != null) {
            // Unlike loadFriends, this path does not check isBlack, and it passes the whole
            // FriendModel as an extra argument.
            friends.add(new ItemFriendVm(mContext, friendModel.getFriend(), friendModel.getMemoName(), friendModel.getIsSecurity(), friendModel));
            mView.notifyFriendData();
        }
    }

    /**
     * 删除好友
     *
     * @param jid 好友id
     */
    public void deleteFriend(String jid) {
        int count = friends.size();
        for (int i = 0; i < count; i++) {
            if (friends.get(i).getJid().equals(jid)) {
                // Only the first matching entry is removed. The break is required because the loop
                // bound was read before the removal, so continuing would index past the shortened
                // list.
                friends.remove(i);
                mView.notifyFriendData();
                break;
            }
        }
    }

    /**
     * 刷新好有列表
     */
    public void downFriendList() {
        XmppManager.getInstance().getFriends();
    }

    /**
     * 新加朋友申请数
     */
    public void initReqCount() {
        // The count is the number of rows FriendRequestSql.queryTo returns for this user,
        // "subscribe" and 1; null counts as 0.
        List<FriendRequestModel> requestModels = FriendRequestSql.queryTo(mUserJid, "subscribe", 1);
        int count = (requestModels == null ? 0 : requestModels.size());
        mView.notifyApplyCount(count);
    }

    /**
     * 处理从网络请求的回执
     *
     * @param response 请求的返回
     */
    public void receiveFriendResponse(FriendResponse response) {
        // Failed responses and unknown actions are ignored, so the lists change only after a
        // successful response.
        if (response.isState()) {
            switch (response.getAction()) {
                case "getFriends"://下载好友
                    initFriends();
                    break;

                case "receiveFriendAdd"://好友回执
                    initReqCount();
                    break;

                case "addFriend"://单独请求添加好友
                    addFriend(response.getFriendJid());
                    break;

                case "deleteFriend"://从服务器删除好友
                    deleteFriend(response.getFriendJid());
                    break;
            }
        }
    }
}
