/*
 * Routes each Intent action to one method, so the @Action string, not the method name, is the
 * contract: it must equal the action a request sets in BaseRequest, as "sendMessage" reaches
 * sendMsg and "requestDeleteFriend" reaches deleteFriend. Most request classes set their action in
 * the constructor; where one parameter type serves several actions, the Intent action alone picks
 * the method.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.action.ConfirmAddAction;
import com.galvatra.mliao.xmpp.action.DeleteFriendAction;
import com.galvatra.mliao.xmpp.action.EquipmentAction;
import com.galvatra.mliao.xmpp.action.ModifyPasswordAction;
import com.galvatra.mliao.xmpp.action.RefreshFriendAction;
import com.galvatra.mliao.xmpp.action.SetRemarksAction;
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
import com.galvatra.mliao.xmpp.request.SyncNewRequest;
import com.galvatra.mliao.xmpp.request.UserInfoRequest;
import com.galvatra.mliao.xmpp.request.UsersRequest;

/**
 * Everything XmppService can do on the connection. Each method annotated with {@link Action}
 * receives the Intents whose action is that value; ActionProxy passes the Serializable extra
 * stored under the same key (the request or action of XmppManager), or nothing for a method
 * without parameters. Action values must be unique.
 */
public interface XmppAction {

    /* ---------------- 账号 ---------------- */

    @Action("login")
    void login(LoginRequest loginRequest);

    /**
     * XmppService matches this literal string to avoid queueing a second token login, so this
     * value and LoginTokenRequest's action must change together.
     */
    @Action("loginFromToken")
    void loginFromToken(LoginTokenRequest request);

    /**
     * RegisterRequest.getMap sends only the fields that are set, so both a user-name registration
     * and a phone registration with a nick name arrive here.
     */
    @Action("register")
    void register(RegisterRequest registerRequest);

    @Action("offline")
    void offline();

    /**
     * ModifyPasswordAction is also the parameter of isRegister, isBind and isRegisterArray; which
     * of the four runs depends on the Intent action, not on the object.
     */
    @Action("modifyPassword")
    void modifyPassword(ModifyPasswordAction action);

    @Action("retrievePassword")
    void retrievePassword(RetrievePasswordRequest request);

    @Action("isRegister")
    void isRegister(ModifyPasswordAction action);

    @Action("isBind")
    void isBind(ModifyPasswordAction action);

    @Action("isRegisterArray")
    void isRegisterArray(ModifyPasswordAction action);

    @Action("loadFriendKey")
    void loadFriendKey(FriendKeyRequest request);

    /**
     * One action covers both token kinds; the query type inside GetTokenRequest,
     * get_grant_auth_token or get_upload_token, chooses which token is asked for.
     */
    @Action("getToken")
    void getToken(GetTokenRequest request);

    /* ---------------- 设备 ---------------- */

    @Action("add")
    void add(EquipmentAction action);

    /**
     * add, get_devices and kick all take an EquipmentAction, so only the action string routes it;
     * EquipmentRes answers get_devices with the device list as JSON.
     */
    @Action("get_devices")
    void getDevices(EquipmentAction action);

    @Action("kick")
    void kick(EquipmentAction action);

    /* ---------------- 消息 ---------------- */

    @Action("sendMessage")
    void sendMsg(SendMsgRequest request);

    @Action("sendCancelMessage")
    void sendCancelMsg(SendCancelMsgRequest request);

    /**
     * Read and delivered receipts are separate actions, each carrying only the track id of the
     * received message, set by SendReadMsgRequest and SendReceiveMsgRequest respectively.
     */
    @Action("sendReadMessage")
    void readMsg(SendReadMsgRequest request);

    @Action("sendReceiveMessage")
    void receiveMsg(SendReceiveMsgRequest request);

    @Action("chatResend")
    void chatResend(ChatResendRequest request);

    @Action("sendSdp")
    void sendSdp(SdpRequest request);

    @Action("push")
    void push(PushRequest request);

    /**
     * Sends the look_session IQ with this body.
     */
    void syncNews(String json);

    /**
     * The request XmppManager.sendSyncNew puts into the Intent carries the body that
     * {@link #syncNews(String)} sends.
     */
    @Action("syncNews")
    default void syncNews(SyncNewRequest request) {
        // Unwraps the body for the String overload, which has no @Action and so is not reachable
        // by Intent; an empty json is passed on unchanged and means all sessions.
        syncNews(request.getJson());
    }

    /* ---------------- 收藏 ---------------- */

    @Action("collection")
    void collection(CollectionRequest request);

    /* ---------------- 用户信息 ---------------- */

    @Action("search")
    void searchUserInfo(UserInfoRequest searchReq);

    /**
     * UserInfoRequest's two-argument constructor sets "search", so only requests built with the
     * explicit action "search_v2" land here; both share the type and content fields.
     */
    @Action("search_v2")
    void searchUserInfo_v2(UserInfoRequest searchReq);

    /**
     * UsersRequest.setJids copied the jids into an ArrayList so the list crosses the Intent
     * serializable; a null list arrives null.
     */
    @Action("searchUsers")
    void searchUsers(UsersRequest request);

    @Action("setUserInfo")
    void setUserInfo(SetUserInfoRequest setInfoReq);

    @Action("setUserId")
    void setUserId(SetUserIdRequest request);

    /* ---------------- 群 ---------------- */

    @Action("group")
    void group(GroupManagerRequest request);

    @Action("get_group_qrcode_token_v2")
    void getGroupQRToken(GroupQrTokenRequest request);

    /**
     * As with group, the bean arrives already turned into a JSON string, empty when the bean was
     * null; queryType names the operation, such as set_burn_time.
     */
    @Action("setBurnTime")
    void setBurnTime(GroupBurnTimeSettingRequest request);

    /* ---------------- 好友 ---------------- */

    @Action("addFriend")
    void addFriend(AddFriendRequest request);

    @Action("requestDeleteFriend")
    void deleteFriend(DeleteFriendAction action);

    @Action("confirmAdd")
    void confirmAdd(ConfirmAddAction confirmAction);

    @Action("refreshFriendRelation")
    void refreshFriendRelation(RefreshFriendAction action);

    @Action("getFriends")
    void getFriends();

    @Action("setRemarks")
    void setRemarks(SetRemarksAction action);

    /**
     * The seven actions from add_concern to query_block share FriendHandleRequest; only the Intent
     * action tells them apart.
     */
    @Action("add_concern")
    void addConcern(FriendHandleRequest request);

    @Action("cancel_concern")
    void cancelConcern(FriendHandleRequest request);

    @Action("add_black")
    void addBlack(FriendHandleRequest request);

    @Action("cancel_black")
    void cancelBlack(FriendHandleRequest request);

    @Action("block")
    void block(FriendHandleRequest request);

    @Action("unblock")
    void unblock(FriendHandleRequest request);

    @Action("query_block")
    void queryBlock(FriendHandleRequest request);

    /* ---------------- 短信、推送 ---------------- */

    @Action("sms")
    void sms(SmsRequest request);

    @Action("start_android_send")
    void startAndroidPush(StartPushRequest request);

    @Action("start_push_control")
    void startPushControl(StartPushControlRequest request);

    /* ---------------- 声网、预约 ---------------- */

    @Action("about_agora")
    void getAgoraAbout(AgoraRequest request);

    @Action("about_agora_group")
    void getAgoraGroupAbout(AgoraGroupRequest request);

    @Action("about_reserve")
    void getReserveAbout(ReserveRequest request);

    /* ---------------- 公众号、CRM ---------------- */

    @Action("bind_order_account")
    void bindOrderAccount(BindCrmAccountRequest request);

    /**
     * bind_order_account, bind_mm_account, bind_bl and bind_bl_info all take
     * BindCrmAccountRequest, whose action comes from its caller, so that string must be one of
     * these four exactly.
     */
    @Action("bind_mm_account")
    void bindMMAccount(BindCrmAccountRequest request);

    @Action("fetchOfficialAccountsToken")
    void fetchOfficialAccountsToken(OfficialAccountsTokenRequest request);

    /**
     * The bind flag picks binding or unbinding here; the three-argument constructor leaves it
     * false.
     */
    @Action("bind_bl")
    void bindBLAccount(BindCrmAccountRequest request);

    @Action("bind_bl_info")
    void bindBLInfo(BindCrmAccountRequest request);
}
