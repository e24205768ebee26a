/*
 * Implements the XMPP action interface on top of one TCP connection. Most methods pass the request
 * unchanged to a per-area helper (messages, groups, user info, accounts, friends, SMS, account
 * binding, marks), and every helper is built in the constructor over that same connection. The
 * remaining methods build a custom IQ, send it and block the calling thread until the matching
 * reply arrives or Smack's default reply timeout runs out. They then turn the reply's type and
 * error code into a response object and hand it to ResponseTransferBroadcast, whether the reply
 * arrived, timed out or the connection was down. The push, SDP and sync methods only send and
 * never wait for an answer.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ScanCodeBean;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.xmpp.action.ConfirmAddAction;
import com.galvatra.mliao.xmpp.action.DeleteFriendAction;
import com.galvatra.mliao.xmpp.action.EquipmentAction;
import com.galvatra.mliao.xmpp.action.ModifyPasswordAction;
import com.galvatra.mliao.xmpp.action.RefreshFriendAction;
import com.galvatra.mliao.xmpp.action.SetRemarksAction;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.iq.ModifyPassword;
import com.galvatra.mliao.xmpp.iq.RtcIQ;
import com.galvatra.mliao.xmpp.listener.FriendListener;
import com.galvatra.mliao.xmpp.proxy.AccountManager;
import com.galvatra.mliao.xmpp.proxy.BindCrmAccountManager;
import com.galvatra.mliao.xmpp.proxy.FriendsManager;
import com.galvatra.mliao.xmpp.proxy.GroupManager;
import com.galvatra.mliao.xmpp.proxy.MarkManager;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.proxy.SendMsg;
import com.galvatra.mliao.xmpp.proxy.Sms;
import com.galvatra.mliao.xmpp.proxy.UserInfo;
import com.galvatra.mliao.xmpp.proxy.XmppAction;
import com.galvatra.mliao.xmpp.request.AddFriendRequest;
import com.galvatra.mliao.xmpp.request.AgoraGroupRequest;
import com.galvatra.mliao.xmpp.request.AgoraRequest;
import com.galvatra.mliao.xmpp.request.BindCrmAccountRequest;
import com.galvatra.mliao.xmpp.request.ChatResendRequest;
import com.galvatra.mliao.xmpp.request.CollectionRequest;
import com.galvatra.mliao.xmpp.request.FriendHandleRequest;
import com.galvatra.mliao.xmpp.request.FriendKeyRequest;
import com.galvatra.mliao.xmpp.request.GetTokenRequest;
import com.galvatra.mliao.xmpp.request.GroupBurnTimeSettingRequest;
import com.galvatra.mliao.xmpp.request.GroupManagerRequest;
import com.galvatra.mliao.xmpp.request.GroupQrTokenRequest;
import com.galvatra.mliao.xmpp.request.LoginRequest;
import com.galvatra.mliao.xmpp.request.LoginTokenRequest;
import com.galvatra.mliao.xmpp.request.OfficialAccountsTokenRequest;
import com.galvatra.mliao.xmpp.request.PushRequest;
import com.galvatra.mliao.xmpp.request.RegisterRequest;
import com.galvatra.mliao.xmpp.request.ReserveRequest;
import com.galvatra.mliao.xmpp.request.RetrievePasswordRequest;
import com.galvatra.mliao.xmpp.request.SdpRequest;
import com.galvatra.mliao.xmpp.request.SendCancelMsgRequest;
import com.galvatra.mliao.xmpp.request.SendMsgRequest;
import com.galvatra.mliao.xmpp.request.SendReadMsgRequest;
import com.galvatra.mliao.xmpp.request.SendReceiveMsgRequest;
import com.galvatra.mliao.xmpp.request.SetUserIdRequest;
import com.galvatra.mliao.xmpp.request.SetUserInfoRequest;
import com.galvatra.mliao.xmpp.request.SmsRequest;
import com.galvatra.mliao.xmpp.request.StartPushControlRequest;
import com.galvatra.mliao.xmpp.request.StartPushRequest;
import com.galvatra.mliao.xmpp.request.UserInfoRequest;
import com.galvatra.mliao.xmpp.request.UsersRequest;
import com.galvatra.mliao.xmpp.response.AgoraGroupResponse;
import com.galvatra.mliao.xmpp.response.AgoraResponse;
import com.galvatra.mliao.xmpp.response.EquipmentRes;
import com.galvatra.mliao.xmpp.response.RegisterRes;
import com.galvatra.mliao.xmpp.response.ReserveResponse;
import com.galvatra.mliao.xmpp.response.RetrievePasswordResponse;
import com.galvatra.mliao.xmpp.response.ScanCodeRes;

import java.util.HashMap;

import org.jivesoftware.extend.packet.Push;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.AgoraGroupIQ;
import org.jivesoftware.smack.packet.AgoraIQ;
import org.jivesoftware.smack.packet.BindPushIQ;
import org.jivesoftware.smack.packet.EquipmentIQ;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PlainStreamElement;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.ReserveIQ;
import org.jivesoftware.smack.packet.SyncNewIQ;
import org.jivesoftware.smack.packet.TokenIQ;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.offline.OfflineMessageManager;

public class XmppActionImpl implements XmppAction {
    private static final String TAG = "XmppActionImpl";
    /**
     * The single connection every helper and every direct IQ exchange in this class uses; it is
     * never replaced after construction.
     */
    private XMPPTCPConnection mConnection;
    private SendMsg mSendMsg;
    private GroupManager mGroupManager;
    private UserInfo mUserInfo;
    private AccountManager mAccountManager;
    private FriendsManager mFriendManager;
    private Sms mSms;
    /**
     * This field and the two below are set only by the two-argument constructor, so collection and
     * the bind/account methods need an instance built that way.
     */
    private MessageDao messageDao;
    private BindCrmAccountManager bind;
    private MarkManager markManager;

    /**
     * Builds the connection-only helpers; messageDao, bind and markManager stay null on this path.
     */
    public XmppActionImpl(XMPPTCPConnection connection) {
        mConnection = connection;
        mSendMsg = new SendMsgImpl2(mConnection);
        mGroupManager = new GroupManagerImpl(mConnection);
        mUserInfo = new UserInfoImpl(mConnection);
        mAccountManager = new AccountManagerImpl(mConnection);
        mFriendManager = new FriendsManagerImpl(mConnection);
        mSms = new SmsImpl(mConnection);
    }

    /**
     * Builds the same helpers as the other constructor and also the two that need the message DAO:
     * the account-binding manager and the mark manager behind collection.
     */
    public XmppActionImpl(XMPPTCPConnection connection, MessageDao messageDao) {
        mConnection = connection;
        this.messageDao = messageDao;
        mSendMsg = new SendMsgImpl2(mConnection);
        mGroupManager = new GroupManagerImpl(mConnection);
        mUserInfo = new UserInfoImpl(mConnection);
        mAccountManager = new AccountManagerImpl(mConnection);
        mFriendManager = new FriendsManagerImpl(mConnection);
        mSms = new SmsImpl(mConnection);
        bind = new BindCrmAccountManagerImpl(connection, messageDao);
        markManager = new MarkManagerImpl(connection, messageDao);
    }
    @Override
    public void login(final LoginRequest loginRequest) {
        mAccountManager.login(loginRequest);
    }

    @Override
    public void loginFromToken(LoginTokenRequest request) {
        mAccountManager.loginFromToken(request);
    }

    @Override
    public void register(RegisterRequest registerRequest) {
        mAccountManager.register(registerRequest);
    }

    @Override
    public void sendMsg(SendMsgRequest request) {
        mSendMsg.sendMsg(request);
    }

    @Override
    public void sendCancelMsg(SendCancelMsgRequest request) {
        mSendMsg.sendCancelMsg(request);
    }

    @Override
    public void collection(CollectionRequest request) {
        markManager.collection(request);
    }

    @Override
    public void modifyPassword(ModifyPasswordAction action) {
        // The map always ends up with two keys. With the find type it is {phone, new_password};
        // with any other type it is {old_password, new_password}.
        HashMap<String, String> map = new HashMap<>(2);
        if (action.getType() == ModifyPasswordAction.ModifyType.find) {
            map.put("phone", action.getPhone());
        } else
            map.put("old_password", action.getOldPassword());

        map.put("new_password", action.getNewPassword());
        // The response carries the tag "modifyPassword" so the broadcast identifies which request
        // it answers. Its state stays false unless a result-type reply arrives.
        RegisterRes response = new RegisterRes("modifyPassword");
        ModifyPassword modify = new ModifyPassword(map);
        modify.setType(IQ.Type.set);
        modify.setQueryType(action.getQueryType());

        // The filter matches only the reply that carries this IQ's stanza id; the AndFilter wraps
        // that one condition.
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(modify.getStanzaId()));
        // The collector is registered before sendStanza so a fast reply is queued and not missed.
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(modify);
            // nextResult returns null when no reply arrives within the default timeout. In that
            // case neither state nor result is set and the failed response is still broadcast.
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setResult(ResultCode.MODIFY_PASSWORD_SUCCESS);
            } else if (result != null && result.getType() == IQ.Type.error) {
                // Only error codes 1004 and 1002 are turned into localized messages. Any other
                // error code leaves the result empty with state false.
                if (result.getError().getCode() == 1004) {
                    response.setResult(LanguageUtils.getString(R.string.xmppActionImpl_pwd));
                } else if (result.getError().getCode() == 1002) {
                    response.setResult(BaseApp.getInstance()
                            .getString(R.string.user_not_exist));
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            // The cancel inside the try is skipped when sending throws, so the collector is
            // released here instead.
            collector.cancel();
        }
        // Runs after every outcome shown: success, mapped error, timeout or disconnection.
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void retrievePassword(RetrievePasswordRequest request) {
        RetrievePasswordResponse response = new RetrievePasswordResponse();
        // Copies the request's uuid onto the response, which pairs this broadcast with the request
        // that caused it.
        response.setUuid(request.getUuid());
        HashMap<String, String> map = new HashMap<>(2);
        map.put("phone", request.getPhone());
        map.put("new_password", request.getPassword());
        ModifyPassword modify = new ModifyPassword(map);
        modify.setType(IQ.Type.set);
        // The query type comes from the request, so one ModifyPassword IQ class serves several
        // server operations, told apart only by this value.
        modify.setQueryType(request.getType());

        StanzaFilter filter = new AndFilter(new StanzaIdFilter(modify.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(modify);
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
            } else if (result != null && result.getType() == IQ.Type.error) {
                // Here the raw server error code is passed on instead of a localized message,
                // leaving the receiver to interpret it. On a timeout neither state nor error code
                // is set.
                response.setErrCode(result.getError().getCode());
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
            // A lost connection is reported as error code 900 (the string "900" parses to the int
            // 900), which sets it apart from server-sent codes.
            response.setErrCode(Integer.valueOf("900"));
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void loadFriendKey(FriendKeyRequest request) {
        mAccountManager.loadFriendKey(request);
    }
    @Override
    public void searchUsers(UsersRequest request) {
        mUserInfo.searchUsers(request);
    }

    @Override
    public void isRegister(ModifyPasswordAction action) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("phone", action.getPhone());
        RegisterRes response = new RegisterRes("isRegister");
        ModifyPassword modify = new ModifyPassword(map);
        modify.setQueryType(action.getQueryType());
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(modify.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(modify);
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            // A result-type reply means the number is registered and gives ResultCode.IS_REGISTER.
            // Error 1002 gives the "user does not exist" message.
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setResult(ResultCode.IS_REGISTER);
            } else if (result != null && result.getType() == IQ.Type.error) {
                if (result.getError().getCode() == 1002) {
                    response.setResult(LanguageUtils.getString(R.string.user_not_exist));
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void isBind(ModifyPasswordAction action) {
        HashMap<String, String> map = new HashMap<>(1);
        // The phone is sent under the key "new_phone", unlike the "phone" key used by isRegister
        // and modifyPassword.
        map.put("new_phone", action.getPhone());
        RegisterRes response = new RegisterRes("isBind");
        ModifyPassword modify = new ModifyPassword(map);
        modify.setType(IQ.Type.set);
        modify.setQueryType(action.getQueryType());
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(modify.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(modify);
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setResult(ResultCode.IS_BIND);
            } else if (result != null && result.getType() == IQ.Type.error) {
                // Only error code 1003 is mapped, to the "phone already bound" message. Other
                // errors and timeouts leave state false with no message.
                if (result.getError().getCode() == 1003) {
                    response.setResult(LanguageUtils.getString(R.string.phone_bound));
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }


    @Override
    public void isRegisterArray(ModifyPasswordAction action) {
        // The whole array from the action is serialized to one JSON string and sent through the
        // String constructor of ModifyPassword, not the map one.
        String json = JSON.toJSONString(action.getJsonArray());
        RegisterRes response = new RegisterRes("isRegisterArray");
        ModifyPassword modify = new ModifyPassword(json);
        modify.setType(IQ.Type.set);
        modify.setQueryType(action.getQueryType());
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(modify.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(modify);
            // The reply is read as a ModifyPassword so its JSON content can be taken.
            ModifyPassword result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                // On success the server's JSON content goes back raw as the result. Error replies
                // set nothing, so they look the same as a timeout.
                response.setResult(result.getJsonContent());
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void getToken(GetTokenRequest request) {
        // The response is tagged with the request's query type and carries its uuid. The IQ below
        // is sent with empty JSON content.
        ScanCodeRes response = new ScanCodeRes(request.getQueryType());
        response.setUuid(request.getUuid());
        TokenIQ scanCodeIQ = new TokenIQ();
        scanCodeIQ.setQueryType(request.getQueryType());
        scanCodeIQ.setJsonContent("");
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(scanCodeIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(scanCodeIQ);
            TokenIQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                // The switch uses the query type of the reply, not the request. Any type other
                // than the two handled here leaves the response in its default state.
                switch (result.getQueryType()) {
                    case "get_upload_token":
                        ScanCodeBean bean = JSON.parseObject(result.getJsonContent(), ScanCodeBean.class);
                        // An upload token is stored locally, keyed by the logged-in user's JID
                        // with its service part removed, together with the current time in
                        // milliseconds. The broadcast response keeps state false and no result on
                        // this path.
                        UpFileSql.save(JidFactory.deleteService(LoginInfoSql.query().getUserJid()), bean.getToken(), System.currentTimeMillis());
                        break;
                    case "get_grant_auth_token":
                        response.setState(true);
                        ScanCodeBean codeBean = JSON.parseObject(result.getJsonContent(), ScanCodeBean.class);
                        // Only the grant-auth path marks the response successful and sends its
                        // token back as the result.
                        response.setResult(codeBean.getGrant_auth_token());
                        break;
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void add(EquipmentAction action) {
        // Registers a device: the action's bean goes as JSON in a set-type IQ. Success is reported
        // as ResultCode.ADD_SUCCESS, and any error reply is treated like a timeout.
        EquipmentRes response = new EquipmentRes("add");
        EquipmentIQ equipmentIQ = new EquipmentIQ();
        equipmentIQ.setType(IQ.Type.set);
        equipmentIQ.setQueryType(action.getQueryType());
        String json = JSON.toJSONString(action.getBean());
        equipmentIQ.setJsonContent(json);
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(equipmentIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(equipmentIQ);
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setResult(ResultCode.ADD_SUCCESS);
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }

        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void getDevices(EquipmentAction action) {
        // Lists devices. No IQ type is set, so the default get type is used, and the request
        // content is empty.
        EquipmentRes response = new EquipmentRes("get_devices");
        EquipmentIQ equipmentIQ = new EquipmentIQ();
        equipmentIQ.setQueryType(action.getQueryType());
        equipmentIQ.setJsonContent("");
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(equipmentIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(equipmentIQ);
            EquipmentIQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                // The device list goes back as the reply's raw JSON, unparsed.
                response.setResult(result.getJsonContent());
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }

        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * Same exchange as add, reporting ResultCode.KICK on success.
     */
    @Override
    public void kick(EquipmentAction action) {
        EquipmentRes response = new EquipmentRes("kick");
        EquipmentIQ equipmentIQ = new EquipmentIQ();
        equipmentIQ.setType(IQ.Type.set);
        equipmentIQ.setQueryType(action.getQueryType());
        String json = JSON.toJSONString(action.getBean());
        equipmentIQ.setJsonContent(json);
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(equipmentIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(equipmentIQ);
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setResult(ResultCode.KICK);
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }

        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void setUserInfo(SetUserInfoRequest setInfoReq) {
        mUserInfo.setUserInfo(setInfoReq);
    }

    @Override
    public void searchUserInfo_v2(UserInfoRequest searchReq) {
        mUserInfo.searchUserInfo_v2(searchReq);
    }

    @Override
    public void searchUserInfo(UserInfoRequest searchReq) {
        mUserInfo.searchUserInfo(searchReq);
    }

    @Override
    public void group(GroupManagerRequest request) {
        mGroupManager.group(request);
    }

    @Override
    public void getGroupQRToken(GroupQrTokenRequest request) {
        mGroupManager.getGroupQRToken(request);
    }

    @Override
    public void setBurnTime(GroupBurnTimeSettingRequest request) {
        mGroupManager.setBurnTime(request);
    }

    @Override
    public void readMsg(SendReadMsgRequest request) {
        mSendMsg.readMsg(request);
    }

    @Override
    public void chatResend(ChatResendRequest request) {
        mSendMsg.chatResend(request);
    }

    @Override
    public void receiveMsg(SendReceiveMsgRequest request) {
        mSendMsg.receiveMsg(request);
    }

    @Override
    public void addFriend(AddFriendRequest request) {
        mFriendManager.addFriend(request);
    }

    @Override
    public void deleteFriend(DeleteFriendAction action) {
        mFriendManager.deleteFriend(action);
    }

    @Override
    public void confirmAdd(ConfirmAddAction confirmAction) {
        mFriendManager.confirmAdd(confirmAction);
    }

    @Override
    public void refreshFriendRelation(RefreshFriendAction action) {
        mFriendManager.refreshFriendRelation(action);
    }

    @Override
    public void getFriends() {
        mFriendManager.getFriends();
    }

    @Override
    public void setRemarks(SetRemarksAction action) {
        mFriendManager.setRemarks(action);
    }

    @Override
    public void addConcern(FriendHandleRequest request) {
        mFriendManager.addConcern(request);
    }

    @Override
    public void cancelConcern(FriendHandleRequest request) {
        mFriendManager.cancelConcern(request);
    }

    @Override
    public void addBlack(FriendHandleRequest request) {
        mFriendManager.addBlack(request);
    }

    @Override
    public void cancelBlack(FriendHandleRequest request) {
        mFriendManager.cancelBlack(request);
    }

    @Override
    public void block(FriendHandleRequest request) {
        mFriendManager.block(request);
    }

    @Override
    public void unblock(FriendHandleRequest request) {
        mFriendManager.unblock(request);
    }

    @Override
    public void queryBlock(FriendHandleRequest request) {
        mFriendManager.queryBlock(request);
    }

    @Override
    public void sms(SmsRequest request) {
        mSms.sms(request);
    }

    private void loginSuccess(String userJid, String token_or_password) {
        //登录成功
        //添加好友监听器
        Roster.getInstanceFor(mConnection).addRosterListener(new FriendListener());
        offlineMessage(mConnection);
    }

    private void offlineMessage(XMPPConnection connection) {
        OfflineMessageManager offlineManager = new OfflineMessageManager(connection);
        try {
            // 获取离线消息,OfflineMessageManager中的方法getMessages()返回了一个List<Message>
            // 获取消息后，调用此方法，在服务器端删除已经离线消息
            offlineManager.getMessages();
            offlineManager.deleteMessages();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Presence presence = new Presence(Presence.Type.available);
            try {
                connection.sendStanza(presence);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void offline() {
        // Going offline takes two steps: an unavailable presence is sent first, then a raw
        // "<logout />" element.
        Presence presence = new Presence(Presence.Type.unavailable);
        try {
            mConnection.sendPacket(presence);
            // send writes a PlainStreamElement to the stream exactly as toXML returns it, so the
            // logout element goes out without stanza wrapping or an id. If the connection is
            // already down, both steps are skipped together and the exception is only logged.
            mConnection.send(new PlainStreamElement() {

                @Override
                public CharSequence toXML() {
                    return "<logout />";
                }

            });
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendSdp(SdpRequest request) {
        // Relays a session description to a peer: the IQ is addressed to the bean's receiver and
        // carries the whole bean as JSON. No reply is awaited.
        RtcIQ iq = new RtcIQ();
        iq.setTo(request.getBean().getReceive());
        iq.setJsonContent(JSON.toJSONString(request.getBean()));
        try {
            mConnection.sendStanza(iq);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void push(PushRequest request) {
        // Builds a push stanza from the request's type, content, query type and recipient. Sending
        // it does not wait for an answer, and a lost connection is only logged.
        Push push = new Push(request.getType(), request.getContent());
        push.setQueryType(request.getQueryType());
        push.setTo(request.getTo());
        try {
            mConnection.sendStanza(push);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAndroidPush(StartPushRequest request) {
        BindPushIQ pushIQ = new BindPushIQ(request.getQuery_type(), request.getJson());
        try {
            // The connected check skips the send quietly when the connection is null or down. The
            // catch still covers a connection that drops between the check and the send.
            if (mConnection != null && mConnection.isConnected())
                mConnection.sendStanza(pushIQ);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPushControl(StartPushControlRequest request) {
        // Same exchange as startAndroidPush: a BindPushIQ built from the request's query type and
        // JSON, sent only while connected, with no reply awaited.
        BindPushIQ pushIQ = new BindPushIQ(request.getQuery_type(), request.getJson());
        try {
            if (mConnection != null && mConnection.isConnected())
                mConnection.sendStanza(pushIQ);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAgoraAbout(AgoraRequest request) {
        // The response is tagged "about_agora" plus the request's query type. The IQ sends the
        // query type and the request's name.
        AgoraResponse response = new AgoraResponse("about_agora", request.getQuery_type());
        AgoraIQ agoraIQ = new AgoraIQ(request.getQuery_type(), request.getName());
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(agoraIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(agoraIQ);
            AgoraIQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setData(result.getJsonContent());
            } else {
                response.setState(false);
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void getAgoraGroupAbout(AgoraGroupRequest request) {
        // This group variant uses the same tag as getAgoraAbout and is told apart by its response
        // class and query type.
        AgoraGroupResponse response = new AgoraGroupResponse("about_agora", request.getQuery_type());
        AgoraGroupIQ agoraGroupIQ = new AgoraGroupIQ(request.getQuery_type(), request.getName());
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(agoraGroupIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(agoraGroupIQ);
            AgoraGroupIQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setData(result.getJsonContent());
            } else {
                response.setState(false);
                // Error codes 1033, 1034 and 1032 each map to their own localized invite message.
                // Any other error code, or a timeout, reports state false with no message.
                if (result != null && result.getError() != null) {
                    if (result.getError().getCode() == 1033) {
                        response.setResult(LanguageUtils.getString(R.string.agoraAddActivity_invite_1033));
                    } else if (result.getError().getCode() == 1034) {
                        response.setResult(LanguageUtils.getString(R.string.agoraAddActivity_invite_1034));
                    } else if (result.getError().getCode() == 1032) {
                        response.setResult(LanguageUtils.getString(R.string.agoraAddActivity_invite_1032));
                    }
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }


    @Override
    public void getReserveAbout(ReserveRequest request) {
        // Uses the same "about_agora" tag and the same request, wait and broadcast pattern as the
        // two Agora lookups above.
        ReserveResponse response = new ReserveResponse("about_agora", request.getQuery_type());
        ReserveIQ reserveIQ = new ReserveIQ(request.getQuery_type(), request.getName());
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(reserveIQ.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(reserveIQ);
            ReserveIQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Stop queuing results
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                // The query type goes to setData along with the reply's JSON, so the response
                // receives both to build its data.
                response.setData(result.getJsonContent(), request.getQuery_type());
            } else {
                response.setState(false);
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void syncNews(String json) {
        // The query type is fixed to "look_session" and the caller's JSON is sent as given. This
        // is fire-and-forget and, like the push methods, is skipped while disconnected.
        SyncNewIQ syncNewIQ = new SyncNewIQ("look_session", json);
        try {
            if (mConnection != null && mConnection.isConnected())
                mConnection.sendStanza(syncNewIQ);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindOrderAccount(BindCrmAccountRequest request) {
        // Handled by the account-binding helper, which exists only when the DAO constructor was
        // used; the same holds for the next three methods.
        bind.bindOrderAccount(request);
    }

    @Override
    public void bindMMAccount(BindCrmAccountRequest request) {
        bind.bindMMAccount(request);
    }

    @Override
    public void fetchOfficialAccountsToken(OfficialAccountsTokenRequest request) {
        bind.fetchOfficialAccountsToken(request);
    }

    @Override
    public void bindBLAccount(BindCrmAccountRequest request) {
        bind.bindBLAccount(request);
    }

    @Override
    public void bindBLInfo(BindCrmAccountRequest request) {
        bind.bindBLInfo(request);
    }

    @Override
    public void setUserId(SetUserIdRequest request) {
        // Sets the user id through the user-info helper built in either constructor.
        mUserInfo.setUserId(request);
    }
}
