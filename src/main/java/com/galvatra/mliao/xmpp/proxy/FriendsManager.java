/*
 * Declares thirteen friend calls, none returning a value. Deleting and confirming take the
 * BaseAction payloads DeleteFriendAction and ConfirmAddAction, adding takes an AddFriendRequest,
 * and getFriends takes no argument. The seven calls from addConcern to queryBlock all share
 * FriendHandleRequest and come as add/cancel and block/unblock pairs, plus queryBlock.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.action.ConfirmAddAction;
import com.galvatra.mliao.xmpp.action.DeleteFriendAction;
import com.galvatra.mliao.xmpp.action.RefreshFriendAction;
import com.galvatra.mliao.xmpp.action.SetRemarksAction;
import com.galvatra.mliao.xmpp.request.AddFriendRequest;
import com.galvatra.mliao.xmpp.request.FriendHandleRequest;

/**
 * 好友管理: roster, friend requests, stars, blacklist and stranger blocking.
 */
public interface FriendsManager {

    void addFriend(AddFriendRequest request);

    void deleteFriend(DeleteFriendAction action);

    void confirmAdd(ConfirmAddAction confirmAction);

    void refreshFriendRelation(RefreshFriendAction action);

    void getFriends();

    void setRemarks(SetRemarksAction action);

    void addConcern(FriendHandleRequest request);

    void cancelConcern(FriendHandleRequest request);

    void addBlack(FriendHandleRequest request);

    void cancelBlack(FriendHandleRequest request);

    void block(FriendHandleRequest request);

    void unblock(FriendHandleRequest request);

    void queryBlock(FriendHandleRequest request);
}
