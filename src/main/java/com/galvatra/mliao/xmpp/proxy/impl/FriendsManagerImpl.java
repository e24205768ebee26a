/*
 * Carries out friend operations over one XMPP connection and reports each outcome as a broadcast
 * response. Subscription changes (request, confirm, delete) go out as presence stanzas. Roster
 * reads and remark names go through the Smack Roster for the same connection. Star, blacklist and
 * stranger-block actions send custom IQs and wait for the reply that matches their stanza id.
 * Roster state is mirrored into local SQL tables, with roster groups "200" and "600" turned into
 * special-friend and blacklist flags, and getFriends registers a lazily created FriendListener on
 * the roster after syncing.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.text.TextUtils;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.global.FriendCacheManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.action.ConfirmAddAction;
import com.galvatra.mliao.xmpp.action.DeleteFriendAction;
import com.galvatra.mliao.xmpp.action.RefreshFriendAction;
import com.galvatra.mliao.xmpp.action.SetRemarksAction;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.extension.PresenceExtension;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.iq.FriendManageIQ;
import com.galvatra.mliao.xmpp.listener.FriendListener;
import com.galvatra.mliao.xmpp.proxy.FriendsManager;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.request.AddFriendRequest;
import com.galvatra.mliao.xmpp.request.FriendHandleRequest;
import com.galvatra.mliao.xmpp.response.FriendHandleResponse;
import com.galvatra.mliao.xmpp.response.FriendResponse;
import com.galvatra.mliao.xmpp.response.SetRemarksResponse;
import com.galvatra.mliao.xmpp.response.SpecialFriendResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.BlockIQ;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterGroup;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsManagerImpl implements FriendsManager {

    /**
     * The connection every operation sends on and whose Roster it reads; the logged-in user's bare
     * jid, used as the local owner key, is derived from it.
     */
    private XMPPTCPConnection mConnection;
    private static final String TAG = "FriendsManagerImpl";
    private FriendListener mFriendListener;

    public FriendsManagerImpl(XMPPTCPConnection connection) {
        this.mConnection = connection;
    }

    /**
     * Creates the listener on first use and returns the same instance afterwards, so repeated
     * getFriends calls hand the roster one object rather than a new one each time.
     */
    private FriendListener friendListener() {
        if (mFriendListener == null) {
            mFriendListener = new FriendListener();
        }
        return mFriendListener;
    }

    /**
     * 申请添加对方为好友
     *
     * @param request
     */
    @Override
    public void addFriend(AddFriendRequest request) {
        // A subscribe presence asks the peer to accept; success here only means the stanza was
        // handed to the connection, not that the peer agreed. The optional greeting text travels
        // in a PresenceExtension and is skipped when empty.
        Presence p = new Presence(Presence.Type.subscribe);
        p.setTo(request.getJid());
        if (!TextUtils.isEmpty(request.getContent())) {
            PresenceExtension presenceExtension = new PresenceExtension(request.getContent());
            p.addExtension(presenceExtension);
        }
        // A voice request carries the clip's url in the subscribe_type element FriendRequestListener reads.
        if (!TextUtils.isEmpty(request.getVoiceUrl())) {
            DefaultExtensionElement voice = new DefaultExtensionElement(PresenceExtension.SUBSCRIBE_TYPE, null);
            voice.setValue(PresenceExtension.SUBSCRIBE_TYPE, request.getVoiceUrl());
            p.addExtension(voice);
        }
        // The request's uuid is copied onto the response so the caller can match the broadcast to
        // its request; both the success path and the NotConnectedException path broadcast.
        FriendResponse response = new FriendResponse("requestFriend", request.getJid());
        response.setUuid(request.getUuid());
        try {
            mConnection.sendStanza(p);
            response.setState(true);
            response.setResult(ResultCode.ADD_FRIEND_SUCCESS);
            ResponseTransferBroadcast.sendBroadcast(response);
        } catch (SmackException.NotConnectedException e) {
            response.setResult(ResultCode.ADD_FRIEND_FAIL);
            ResponseTransferBroadcast.sendBroadcast(response);
            e.printStackTrace();
        }
    }

    /**
     * 删除好友
     *
     * @param action
     */
    @Override
    public void deleteFriend(DeleteFriendAction action) {
        // An unsubscribe presence ends this side's subscription; no local rows are touched here,
        // as refreshFriendRelation deletes messages and news once an old "both" or "to" relation
        // turns into from, none or remove.
        Presence p = new Presence(Presence.Type.unsubscribe);
        p.setTo(action.getJid());
        FriendResponse response = new FriendResponse("requestDeleteFriend", action.getJid());
        try {
            mConnection.sendStanza(p);
            response.setState(true);
            response.setResult(ResultCode.DELETE_FRIEND_SUCCESS);
            ResponseTransferBroadcast.sendBroadcast(response);
        } catch (SmackException.NotConnectedException e) {
            response.setResult(ResultCode.DELETE_FRIEND_FAIL);
            ResponseTransferBroadcast.sendBroadcast(response);
            e.printStackTrace();
        }
    }

    /**
     * 同意添加好友
     *
     * @param confirmAction
     */
    @Override
    public void confirmAdd(ConfirmAddAction confirmAction) {
        // A subscribed presence accepts the peer's request, then addFriend sends a subscribe back
        // so the relation can become mutual; that inner call broadcasts its own "requestFriend"
        // response, without a uuid, before this one.
        Presence presenceRes = new Presence(Presence.Type.subscribed);
        presenceRes.setTo(confirmAction.getJid());
        FriendResponse response = new FriendResponse("confirmAdd", confirmAction.getJid());

        try {
            mConnection.sendStanza(presenceRes);
            addFriend(new AddFriendRequest(confirmAction.getJid()));
            response.setState(true);

            // The acceptance text is stored as a friend-request chat message keyed by the
            // subscribed presence's stanza id and is also saved to the news list, after which news
            // rows of type 6 for this chat are deleted. If sending throws, none of this storage
            // runs.
            MessageModel messageModel = new MessageModel();
            messageModel.setUserJid(Variables.getInstance().getJid());
            messageModel.setChatJid(presenceRes.getTo());
            messageModel.setText(confirmAction.getContent());
            messageModel.setChatType("0");
            messageModel.setBodyType("0");
            messageModel.setTime(System.currentTimeMillis());
            messageModel.setTrackId(presenceRes.getStanzaId());
            messageModel.setIsFriendReq(true);
            messageModel.save();
            Log.e("FriendModel", "confirmAdd:");
            NewsSql.save(messageModel);
            NewsSql.delete(Variables.getInstance().getJid(),
                    presenceRes.getTo(), 6);

            ResponseTransferBroadcast.sendBroadcast(response);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            response.setState(false);
            response.setResult(ResultCode.CONFIRM_ADD_FAIL);
            ResponseTransferBroadcast.sendBroadcast(response);
        }
    }

    /**
     * 刷新单个好友的关系信息,
     */
    @Override
    public void refreshFriendRelation(RefreshFriendAction action) {
        String friendJid = action.getJid();
        Roster roster = Roster.getInstanceFor(mConnection);
        RosterEntry re = roster.getEntry(friendJid);
        // The vCard load runs before the roster check, so it happens even for a jid that is not in
        // the roster.
        XmppManager.getInstance().loadVCardIfNull(friendJid);
        if (re == null) {
            BLog.i(TAG, "没有这个好友：" + friendJid);
            return;
        }
        //更新和好友的关系
        RosterPacket.ItemType type = re.getType();
        // The owner key is the user's jid with its resource removed, the same key getFriends uses.
        String userJid = JidFactory.deleteResource(mConnection.getUser());
        String isSpecialFriend = "0";
        String isBlack = "0";

        String nickName = UserSql.queryNickName(friendJid);
        if (nickName == null) {
            BLog.i(TAG, "好友呢称为空:" + friendJid);
        }

        // Membership in group "200" marks a special friend and group "600" a blacklisted one; an
        // entry in both groups gets both flags.
        for (int i = 0; i < re.getGroups().size(); i++) {
            if (re.getGroups().get(i).getName().equals("200")) {
                BLog.i(TAG, "group==>关系更新" + re.getGroups());
                isSpecialFriend = "1";
            }
            if (re.getGroups().get(i).getName().equals("600")) {
                isBlack = "1";
            }
        }
        // The old row is read before the save below overwrites it, so the comparison afterwards
        // sees the previous relation type.
        FriendModel oldRelation = FriendSql.query(userJid, friendJid);
        //执行更新操作
        FriendSql.save(userJid, friendJid, type.toString(), re.getName(), nickName, isSpecialFriend, isBlack);
        // Special-friend listeners are notified on every refresh, whether or not the flags
        // changed.
        ResponseTransferBroadcast.sendBroadcast(new SpecialFriendResponse("get_special_friends", true));

        // Example: an old row of "both" and a new type of "none" lands in this branch, which
        // deletes the chat's messages and news and broadcasts "deleteFriend"; an old "both" with a
        // new "both" or "to" broadcasts nothing.
        if (oldRelation != null && (RosterPacket.ItemType.both.toString().equals(oldRelation.getType())
            || RosterPacket.ItemType.to.toString().equals(oldRelation.getType()))) {
            //{both,from,to,none,remove}
            switch (type) {
                case from:
                case none:
                case remove:
                    MessageSql.delete(userJid, friendJid);
                    NewsSql.delete(userJid, friendJid);
                    ResponseTransferBroadcast.sendBroadcast(new FriendResponse("deleteFriend", true, friendJid));
                    break;
            }
        } else {
            //{both,to}
            switch (type) {
                case both:
                    if (type.equals(RosterPacket.ItemType.both)) {
                        // 双方确认好友后把订阅通知删除
                        NewsSql.delete(userJid, friendJid, 6);
                    }
                case to:
                    ResponseTransferBroadcast.sendBroadcast(new FriendResponse("addFriend", true, friendJid));
                    break;
            }
        }
    }

    /**
     * 同步本地好友，同时更新本地好友信息并添加新好友(初次登陆，网络变化，账号切换等)
     * 应该没必要把所有好友数据取出
     */
    @Override
    public void getFriends() {
        String userJid = JidFactory.deleteResource(mConnection.getUser());
        Log.i(TAG, "当前查询好友的用户：" + userJid);
        Roster roster = Roster.getInstanceFor(mConnection);// 得到好友列表信息。
        // The privacy list is read once before the loop, and the friend cache is emptied before
        // any rows are written.
        List<FriendModel> privacyFriends = FriendSql.queryPrivacyFriend(userJid, true);
        FriendCacheManager.getInstance().getFriendCache().evictAll();
        Set<RosterEntry> entries = roster.getEntries();
        if (entries == null || entries.size() == 0) {
            // On this path no user info is searched and no "getFriends" broadcast is sent.
            Log.i(TAG, "没有好友");
            // The roster listener is registered on the empty path too, so later roster changes are
            // still handled. Every call reuses the same FriendListener.
            Roster.getInstanceFor(mConnection).addRosterListener(
                    friendListener());
            return;
        }
        // 获取所有好友
        Iterator<RosterEntry> iterator = entries.iterator();
        List<String> searchJids = new ArrayList<String>();
        while (iterator.hasNext()) {
            // Flags are reset per entry so one entry's groups never carry over to the next.
            String isSpecialFriend = "0";
            String isBlack = "0";
            RosterEntry entry = iterator.next();
            String friendJid = entry.getUser();

            for (int i = 0; i < entry.getGroups().size(); i++) {
                if (entry.getGroups().get(i).getName().equals("200")) {
                    isSpecialFriend = "1";
                }
                if (entry.getGroups().get(i).getName().equals("600")) {
                    isBlack = "1";
                }
            }
            // 全部好友名单加入search
            searchJids.add(friendJid);
            String nickName = UserSql.queryNickName(friendJid);
            if (nickName == null) {
                BLog.i(TAG, "好友呢称为空:" + friendJid);
            }
            // 好友的陌生人隐私信息
            boolean isSecurity = false;
            // isSecurity is true when the friend's jid appears in the owner's privacy list; each
            // entry scans the whole list, so cost grows with roster size times list size.
            if (privacyFriends != null && privacyFriends.size() > 0) {
                for (FriendModel friendModel : privacyFriends) {
                    if (friendModel.getFriendJid().equals(friendJid)) {
                        isSecurity = true;
                    }
                }
            }
            // Each roster entry is written with its subscription type, roster name (the remark set
            // by setRemarks), stored nickname and the three flags.
            FriendSql.save(userJid, friendJid, entry.getType().toString(),
                    entry.getName(), nickName, isSpecialFriend, isBlack,
                    isSecurity);
        }
        //队列请求
        getUserInfoDetail(searchJids);
        Roster.getInstanceFor(mConnection).addRosterListener(
                friendListener());
        ResponseTransferBroadcast.sendBroadcast(new FriendResponse("getFriends", true, null));
    }

    /**
     * 解析用户jidlist，根据好友jid列表获取好友详细信息, 大于100的数据分段整理后循环执行
     * */
    private void getUserInfoDetail(List<String> searchJids) {
        // Example with 250 jids: 250 / 100 = 2 with 50 left over, so circulateCount becomes 3 and
        // searchUsers gets slices 0–99, 100–199 and 200–249, the last slice's end clamped to
        // jidLength. Exactly 100 jids take the single-call branch, and an empty list makes no
        // call.
        int jidLength = searchJids.size();
//        考虑到一次性添加超大数据的情况，添加队列
        int maxLength = 100;
        if (jidLength > 0) {
            BLog.d(TAG, ">>>>>>>>>>>>>执行了>>>>>>>> getUserInfoDetail 共获取 " + jidLength + " 位用户信息");
            if (jidLength > maxLength) {
                int circulateCount = jidLength / maxLength;
                if (jidLength - (circulateCount * maxLength) > 0) {
                    ++circulateCount;
                }
                for (int i = 0; i < circulateCount; i++) {
                    List<String> splitJidList = new ArrayList<>();
                    int circulateLength;
                    if ((i + 1) * maxLength > jidLength) {
                        circulateLength = jidLength;
                    } else {
                        circulateLength = (i + 1) * maxLength;
                    }
                    for (int j = i * maxLength; j < circulateLength; j++) {
                        splitJidList.add(searchJids.get(j));
                    }
                    BLog.d(TAG, ">>>>>>>>>>>>>执行了>>>>>>>> getUserInfoDetail " + "获取 :" + (i * maxLength) + "到" + circulateLength + "位用户信息");
                    XmppManager.getInstance().searchUsers(splitJidList);
                }
            } else {
                XmppManager.getInstance().searchUsers(searchJids);
            }
        }
    }

    /**
     * 设置好友备注名
     *
     * @param action
     */
    @Override
    public void setRemarks(SetRemarksAction action) {
        SetRemarksResponse response = new SetRemarksResponse("setRemarks");
        // The result starts as the generic mark text and changes only on the no-friend or success
        // paths, so any caught exception leaves that initial text with the state not set to true.
        String result = LanguageUtils.getString(R.string.friendsManagerImpl_result_mark);

        Roster roster = Roster.getInstanceFor(mConnection);
        RosterEntry entry = roster.getEntry(action.getTargetJid());
        if (entry == null) {
            result = LanguageUtils.getString(R.string.friendsManagerImpl_result_nofriend);
        } else {
            try {
                // setName updates the roster on the server first; the local remark is saved only
                // after it returns without throwing, so a failing call leaves the local remark
                // unchanged.
                entry.setName(action.getRemarks());
                response.setState(true);
                result = LanguageUtils.getString(R.string.friendsManagerImpl_result_mark_suc);
                response.setJid(action.getTargetJid());
                // 更新本地数据
                FriendSql.saveMenoName(
                        JidFactory.deleteResource(mConnection.getUser()), action.getTargetJid(),
                        action.getRemarks());
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
            }
        }
        response.setResult(result);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 将好友加入星标
     *
     * @param request
     */
    @Override
    public void addConcern(FriendHandleRequest request) {
        // The four star and blacklist methods all go through doHandle, where the request's action
        // string becomes the IQ query type, so the action alone selects what the server does.
        doHandle(request);
    }

    /**
     * 将好友取消星标
     *
     * @param request
     */
    @Override
    public void cancelConcern(FriendHandleRequest request) {
        doHandle(request);
    }

    /**
     * 把好友加入黑名单
     *
     * @param request
     */
    @Override
    public void addBlack(FriendHandleRequest request) {
        doHandle(request);
    }

    /**
     * 把好友移出黑名单
     *
     * @param request
     */
    @Override
    public void cancelBlack(FriendHandleRequest request) {
        doHandle(request);
    }

    /**
     * 陌生人屏蔽
     *
     * @param request
     */
    @Override
    public void block(FriendHandleRequest request) {
        // block, unblock and queryBlock share processBlock, which picks the query type from the
        // request's action.
        processBlock(request);
    }


    @Override
    public void unblock(FriendHandleRequest request) {
        processBlock(request);
    }


    @Override
    public void queryBlock(FriendHandleRequest request) {
        processBlock(request);
    }

    private void processBlock(FriendHandleRequest request) {
        FriendHandleResponse response = new FriendHandleResponse(request.getAction(), request.getChatJid());
        response.setUuid(request.getUuid());
        BlockIQ blockIQ = new BlockIQ();
        blockIQ.setTo(request.getChatJid());
        blockIQ.setType(IQ.Type.set);
        // "unblock" and "query_block" set their own query types; any other action, including
        // "block", keeps the query type the BlockIQ has when constructed.
        if (request.getAction().equals("unblock"))
            blockIQ.setQueryType("del_us_stranger_filter");
        else if (request.getAction().equals("query_block"))
            blockIQ.setQueryType("check_us_stranger_filter");

        try {
            // The collector is created before sending so a fast reply with this stanza id is not
            // missed, and it is cancelled in finally even if the send throws; nextResult returns
            // null once the default reply timeout passes.
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(blockIQ.getStanzaId()));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            BlockIQ result;
            try {
                mConnection.sendStanza(blockIQ);
                result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            } finally {
                collector.cancel();
            }
            // Only a result-type reply sets the state to true, and for "query_block" the server's
            // JSON content becomes the result. An error with code 1008, any other error and a
            // timeout all report the same failure text.
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                if (request.getAction().equals("query_block"))
                    response.setResult(result.getJsonContent());
            } else if (result != null && result.getType() == IQ.Type.error && result
                    .getError().getCode() == 1008) {
                response.setResult(LanguageUtils.getString(R.string.friendsManagerImpl_result_mark_fail));
            } else
                response.setResult(LanguageUtils.getString(R.string.friendsManagerImpl_result_mark_fail));
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        ResponseTransferBroadcast.sendBroadcast(response);

    }

    private void doHandle(FriendHandleRequest request) {
        FriendHandleResponse response = new FriendHandleResponse(request.getAction(), request.getChatJid());
        response.setUuid(request.getUuid());
        FriendManageIQ manageIQ = new FriendManageIQ();
        manageIQ.setType(IQ.Type.set);
        manageIQ.setQueryType(request.getAction());
        try {
            // The server receives the target as a JSON object with a single "jid" field in the IQ
            // body.
            manageIQ.setJsonContent(new JSONObject().put("jid", request.getChatJid()).toString());
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(manageIQ.getStanzaId()));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            IQ result;
            try {
                mConnection.sendStanza(manageIQ);
                result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            } finally {
                collector.cancel();
            }

            // Error code 1008 gets the option message, while any other error or a timeout gets the
            // generic failure text. A caught exception skips all three, and the response goes out
            // carrying only the action, jid and uuid.
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
            } else if (result != null && result.getType() == IQ.Type.error && result
                    .getError().getCode() == 1008) {
                response.setResult(LanguageUtils.getString(R.string.friendsManagerImpl_result_option));
            } else
                response.setResult(LanguageUtils.getString(R.string.friendsManagerImpl_result_mark_fail));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        // Exactly one broadcast goes out per call, whichever path was taken.
        ResponseTransferBroadcast.sendBroadcast(response);
    }
}
