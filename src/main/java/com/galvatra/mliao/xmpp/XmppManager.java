/*
 * Serves as the single entry point that the app's screens use for all chat-server operations,
 * including login, registration, messaging, friends, groups, passwords, devices, pushes and
 * tokens. Each public method builds a request or action object and hands it to one of two private
 * helpers. Those helpers pack the object into an Intent addressed to XmppService and start that
 * service, so the server work happens in the service and not on the caller's thread. Request-based
 * methods return the request's UUID, which the caller can match against the reply that the service
 * later reports; action-based methods return nothing.
 */
package com.galvatra.mliao.xmpp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.CancelBean;
import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.bean.GroupBean;
import com.galvatra.mliao.bean.SdpBean;
import com.galvatra.mliao.bean.SmsBean;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.ServiceUtil;
import com.galvatra.mliao.xmpp.action.BaseAction;
import com.galvatra.mliao.xmpp.action.ConfirmAddAction;
import com.galvatra.mliao.xmpp.action.DeleteFriendAction;
import com.galvatra.mliao.xmpp.action.EquipmentAction;
import com.galvatra.mliao.xmpp.action.ModifyPasswordAction;
import com.galvatra.mliao.xmpp.action.RefreshFriendAction;
import com.galvatra.mliao.xmpp.action.SetRemarksAction;
import com.galvatra.mliao.xmpp.request.AddFriendRequest;
import com.galvatra.mliao.xmpp.request.AgoraGroupRequest;
import com.galvatra.mliao.xmpp.request.AgoraRequest;
import com.galvatra.mliao.xmpp.request.BaseRequest;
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

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.extend.bean.EquipmentBean;

/**
 * XMPP 操作控制类
 * Xmpp操作的统一管理类
 * 此类包含 Xmpp服务相关操作
 * 登入、登出、注册、添加好友、删除好友、查看好友等。
 * 消息发送等
 */

public class XmppManager {

    public final String LOGIN_QQ = "6";
    /**
     * Login type code that login passes to LoginRequest, so every password login made through this
     * class is sent as a phone login.
     */
    public final String LOGIN_PHONE = "2";
    /**
     * Holds the single shared instance. It is volatile so that the double-checked locking in
     * getInstance never hands another thread a reference to an instance whose construction is
     * still in progress.
     */
    private static volatile XmppManager mInstance;
    /**
     * Application context taken once at construction and used as the Context for every Intent this
     * class builds.
     */
    private BaseApp mBaseApp;

    private XmppManager() {
        mBaseApp = BaseApp.getInstance();
    }

    public static XmppManager getInstance() {
        // The first null check skips locking once the instance exists, and the second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (XmppManager.class) {
                if (mInstance == null) {
                    mInstance = new XmppManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 登入
     */
    public String login(String user, String pwd) {
        // The returned value is the request UUID, not a login result; the outcome arrives
        // asynchronously through the service.
        return sendRequest(new LoginRequest(user, pwd, LOGIN_PHONE));
    }

    public String loginFromToken(String token) {
        return sendRequest(new LoginTokenRequest(token));
    }

    /**
     * 注册
     */
    public String register(String user, String pwd) {
        return sendRequest(new RegisterRequest(user, pwd));
    }

    /**
     * 手机号注册
     */
    public void registerPhone(String phone, String pwd, String nickName) {
        // Uses the no-argument constructor and setters rather than the two-argument form used by
        // register, so phone and nickname travel with the request; the UUID is discarded because
        // the method returns void.
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setPassword(pwd);
        request.setNickName(nickName);
        sendRequest(request);
    }

    /**
     * 发送消息
     */
    public String sendMsg(long id) {
        // The message is identified only by its numeric id, so the request presumably loads the
        // message content from local storage rather than receiving it here.
        return sendRequest(new SendMsgRequest(id));
    }

    /**
     * 发送"已读"消息
     */
    public void sendReadMsg(String trackId) {
        sendRequest(new SendReadMsgRequest(trackId));
    }

    /**
     * 发送"确认收到"消息
     */
    public void sendReceiveMsg(String trackId) {
        sendRequest(new SendReceiveMsgRequest(trackId));
    }

    /**
     * 重发消息
     */
    public String chatResend(String chatJid, String trackId) {
        return sendRequest(new ChatResendRequest(chatJid, trackId));
    }

    /**
     * 发送取消消息
     */
    public void sendCancelMsg(String timeStamp, String father, String mMsgTID, String myJid, String hisJid,
                              String chatType) {
        // The per-conversation setting is read before sending and inverted into the flag: if
        // isCancelNeedShow returns true the CancelBean carries "0", and if it returns false the
        // bean carries "1".
        boolean needShow = MsgSettingSql.isCancelNeedShow(myJid, hisJid);
        sendRequest(new SendCancelMsgRequest(new CancelBean(timeStamp, father, mMsgTID,
                needShow ? "0" : "1"), myJid, hisJid, chatType));
    }

    /**
     * 设置用户信息
     */
    public String setUserInfo(UserInfoBean bean, String queryType) {
        return sendRequest(new SetUserInfoRequest(bean, queryType));
    }

    /**
     * 获取vCard 用户信息
     */
    public String loadVCard(String jid) {
        if (!TextUtils.isEmpty(jid) && jid.contains("@assistant.mc")) {
            return loadVCard2(jid);
        } else {
            return sendRequest(new UserInfoRequest("jid", jid));
        }
    }

    /**
     * 获取vCard 用户信息
     */
    private String loadVCard2(String jid) {
        // Produces the same request as search_v2("jid", jid) and exists so that loadVCard can
        // route assistant jids.
        return sendRequest(new UserInfoRequest("search_v2", "jid", jid));
    }

    /**
     * 修改UserID
     */
    public String setUserId(String userId) {
        return sendRequest(new SetUserIdRequest(userId));
    }

    /**
     * 检测本地是否存在联系人信息，否则从服务端获取
     */
    public void loadVCardIfNull(String jid) {
        // A server fetch is sent only when the local user table has no row for the jid. The
        // fetched data arrives later through the service, so a caller cannot read it right after
        // this returns.
        UserModel userModel = UserSql.queryUser(jid);
        if (userModel == null) {
            loadVCard(jid);
        }
    }

    /**
     * 查询用户信息
     */
    public void searchUsers(List<String> jids) {
        // Queries several jids in one request; the UUID is not returned, so callers cannot match
        // the reply to this call.
        UsersRequest request = new UsersRequest();
        request.setJids(jids);
        sendRequest(request);
    }

    /**
     * 查询用户信息
     */
    public String search(String type, String text) {
        return sendRequest(new UserInfoRequest(type, text));
    }

    /**
     * 查询用户信息 v2
     */
    public String search_v2(String type, String text) {
        return sendRequest(new UserInfoRequest("search_v2", type, text));
    }

    /**
     * 添加好友
     */
    public String addFriend(String jid, String msg) {
        // Text requests and voice requests share AddFriendRequest. The voice URL is null here,
        // while addFriendVoice passes a null message instead.
        return sendRequest(new AddFriendRequest(jid, null, msg));
    }

    /**
     * 语音添加好友
     */
    public String addFriendVoice(String jid, String voiceUrl) {
        return sendRequest(new AddFriendRequest(jid, voiceUrl, null));
    }

    /**
     * 确认添加好友
     */
    public void confirmAdd(String jid, String reference) {
        // Actions are sent under a fixed action string, and the same string becomes the Intent's
        // extra key, so the service must read the extra using that exact name.
        sendAction("confirmAdd", new ConfirmAddAction(jid, reference));
    }

    /**
     * 删除好友
     */
    public void deleteFriend(String jid) {
        sendAction("requestDeleteFriend", new DeleteFriendAction(jid));
    }

    /**
     * 获取好友列表
     */
    public void getFriends() {
        // Passes no action object, so the Intent carries the action string with a null extra.
        sendAction("getFriends", null);
    }

    /**
     * 刷新好友关系
     */
    public void refreshFriend(String jid) {
        sendAction("refreshFriendRelation", new RefreshFriendAction(jid));
    }

    /**
     * 群操作
     */
    public String group(String queryType, Object bean) {
        // General entry for group operations: the queryType string selects the server operation
        // and the bean carries its parameters. editGroupName goes through here, while the other
        // group helpers build the same request type directly.
        return sendRequest(new GroupManagerRequest(queryType, bean));
    }

    /**
     * 获取群二维码 token
     */
    public String getGroupToken(String contentJson) {
        return sendRequest(new GroupQrTokenRequest(contentJson));
    }

    /**
     * 编辑群名称
     */
    public void editGroupName(String groupName, String gid) {

        // Only gid and group name are set; every other bean field is left at its default.
        GroupBean<String> bean = new GroupBean<>();
        bean.setGid(gid);
        bean.setGroup_name(groupName);
        group("set_group_name", bean);
    }

    /**
     * 离开该组
     */
    public void leaveGroup(String gid) {
        GroupBean<String> bean = new GroupBean<>();
        bean.setGid(gid);
        sendRequest(new GroupManagerRequest("leave_group", bean));
    }

    /**
     * 转让群
     */
    public void transferGroup(String gid, String new_owner) {
        GroupBean<String> bean = new GroupBean<>();
        // Both the target group and the member who becomes the new owner must be provided.
        bean.setNew_owner(new_owner);
        bean.setGid(gid);
        sendRequest(new GroupManagerRequest("transfer_owner", bean));
    }

    /**
     * 获取我的群组
     */
    public String getUserGroup(String next) {
        GroupBean<String> bean = new GroupBean<>();
        // The caller's next value is passed through unchanged for the "get_groups_for_mobile"
        // query, which lets the caller request the groups in successive calls.
        bean.setNext(next);
        return sendRequest(new GroupManagerRequest("get_groups_for_mobile", bean));
    }

    /**
     * 获取群详情
     */
    public String getGroupInformationV2(String gid) {
        GroupBean<String> bean = new GroupBean<>();
        bean.setGid(gid);
        return sendRequest(new GroupManagerRequest("get_group_information_v2", bean));
    }

    /**
     * 获取群成员
     */
    public String getMembersV3(String gid, List<String> jids) {
        GroupBean<String> bean = new GroupBean<>();
        bean.setGid(gid);
        // The jid list limits the query to those members of the group.
        bean.setMembers(jids);
        return sendRequest(new GroupManagerRequest("get_members_v3", bean));
    }

    /**
     * 获取群组版本号
     */
    public void getGroupVersion() {
        // Sends a null bean, so the query carries no group id and applies to the logged-in user's
        // groups as a whole.
        sendRequest(new GroupManagerRequest("get_groups_version", null));
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String old, String newPassword) {
        ModifyPasswordAction action = new ModifyPasswordAction();
        // modifyPassword and findPassword both go out under the "modifyPassword" action and differ
        // only in ModifyType and queryType. The online change sends the old password, while the
        // offline reset sends the phone number in its place.
        action.setType(ModifyPasswordAction.ModifyType.modify);
        action.setQueryType("online_set_pasword_with_old");
        action.setOldPassword(old);
        action.setNewPassword(newPassword);
        sendAction("modifyPassword", action);
    }

    /**
     * 忘记密码
     */
    public void findPassword(String phone, String newPassword) {
        ModifyPasswordAction action = new ModifyPasswordAction();
        action.setType(ModifyPasswordAction.ModifyType.find);
        // The queryType string is passed exactly as written, because the server matches it
        // literally.
        action.setQueryType("offline_set_pasword_with_phone");
        action.setPhone(phone);
        action.setNewPassword(newPassword);
        sendAction("modifyPassword", action);
    }

    /**
     * 重置密码
     */
    public String retrievePassword(String phone, String password, String type) {
        return sendRequest(new RetrievePasswordRequest(phone, password, type));
    }

    /**
     * 设置备注名称
     */
    public void setRemarks(String jid, String remarks) {
        sendAction("setRemarks", new SetRemarksAction(jid, remarks));
    }

    /**
     * 下线
     */
    public void offline() {
        sendAction("offline", null);
    }

    /**
     * 查询手机号是否注册过
     */
    public void isRegister(String phone) {
        ModifyPasswordAction action = new ModifyPasswordAction();
        // Reuses ModifyPasswordAction only as a carrier for queryType and phone and sets no
        // ModifyType. isBind and isRegisterArray follow the same pattern with their own action
        // names.
        action.setQueryType("check_phone_exist");
        action.setPhone(phone);
        sendAction("isRegister", action);
    }

    /**
     * 退出登录，清除登录信息并停止服务
     */
    public void exit() {
        // Steps run in order: the offline action is queued to the service, the stored login info
        // is deleted, and then the service is stopped. Because the offline Intent is only queued,
        // whether it is handled before the stop depends on the service.
        offline();
        LoginInfoSql.delete();
        Context context = BaseApp.getInstance();
        context.stopService(new Intent(context, XmppService.class));
    }

    /**
     * 检查手机号是否已绑定
     */
    public void isBind(String phone) {
        ModifyPasswordAction action = new ModifyPasswordAction();
        action.setQueryType("bind_phone");
        action.setPhone(phone);
        sendAction("isBind", action);
    }

    /**
     * 批量查询手机号是否注册过
     */
    public void isRegisterArray(List list) {
        ModifyPasswordAction action = new ModifyPasswordAction();
        action.setQueryType("phone_jid");
        // The raw list of phone numbers is placed on the action as a JSON array, so many numbers
        // are checked in one round trip.
        action.setJsonArray(list);
        sendAction("isRegisterArray", action);
    }

    /**
     * 收藏
     */
    public String collection(String type, CollectBean bean) {
        return sendRequest(new CollectionRequest(type, bean));
    }

    /**
     * 获取登陆的token
     */
    public String getLoginToken() {
        // getLoginToken and getUpFileToken share GetTokenRequest and differ only in the query
        // string that names the token kind.
        return sendRequest(new GetTokenRequest("get_grant_auth_token"));
    }

    /**
     * 获取上传文件的token
     */
    public String getUpFileToken() {
        return sendRequest(new GetTokenRequest("get_upload_token"));
    }

    /**
     * 获取对方秘钥
     */
    public void loadFriendKey(String jid) {
        // The key fetch is fire-and-forget; the UUID is dropped, so the result can only be picked
        // up from whatever the service broadcasts or stores.
        sendRequest(new FriendKeyRequest(jid));
    }

    /**
     * 加关注
     */
    public String addConcern(String jid) {
        // Each of the friend-handling methods that follow sends FriendHandleRequest with a
        // different operation string for the same jid and returns the UUID for matching the reply.
        return sendRequest(new FriendHandleRequest("add_concern", jid));
    }

    /**
     * 取消关注
     */
    public String cancelConcern(String jid) {
        return sendRequest(new FriendHandleRequest("cancel_concern", jid));
    }

    /**
     * 加黑名单
     */
    public String addBlack(String jid) {
        return sendRequest(new FriendHandleRequest("add_black", jid));
    }

    /**
     * 取消加黑名单
     */
    public String cancelBlack(String jid) {
        return sendRequest(new FriendHandleRequest("cancel_black", jid));
    }

    /**
     * 屏蔽
     */
    public String block(String jid) {
        return sendRequest(new FriendHandleRequest("block", jid));
    }

    /**
     * 取消屏蔽
     */
    public String unblock(String jid) {
        return sendRequest(new FriendHandleRequest("unblock", jid));
    }

    /**
     * 查询是否屏蔽
     */
    public String queryBlock(String jid) {
        return sendRequest(new FriendHandleRequest("query_block", jid));
    }

    /**
     * 获取设备列表
     */
    public void getDevices() {
        EquipmentAction action = new EquipmentAction();
        // Device listing and kick both use EquipmentAction. Here only queryType is set, while kick
        // also attaches the device to remove.
        action.setQueryType("get_devices");
        sendAction("get_devices", action);
    }

    /**
     * 发送朋友圈更新通知
     */
    public void pushMoment() {
        // pushMoment and pushNotice both build a "friend_zone" PushRequest. "push" has no
        // recipient, while "notice" addresses a single jid through setTo.
        PushRequest request = new PushRequest("friend_zone");
        request.setQueryType("push");
        sendRequest(request);
    }

    /**
     * 发送朋友圈通知
     */
    public void pushNotice(String jid) {
        PushRequest request = new PushRequest("friend_zone");
        request.setQueryType("notice");
        request.setTo(jid);
        sendRequest(request);
    }


    /**
     * 踢出登录
     */
    public void kick(EquipmentBean equipment) {
        EquipmentAction action = new EquipmentAction();
        action.setQueryType("kick");
        action.setBean(equipment);
        sendAction("kick", action);
    }

    /**
     * 短信
     *
     * @param type 短信类型
     * @param bean 短信参数
     */
    public String sms(String type, SmsBean bean) {
        // The type string selects which SMS operation the server performs, and the bean carries
        // that operation's parameters.
        return sendRequest(new SmsRequest(type, bean));
    }

    /**
     * 发送SDP
     */
    public void sendSdp(SdpBean bean) {
        sendRequest(new SdpRequest(bean));
    }

    /**
     * 绑定订单账号
     */
    public void bindOrderAccount(String content) {
        // BindCrmAccountRequest takes an operation name, the content and a namespace-like string.
        // Order and MM bindings use separate namespaces, and both BL methods share "bx:subscribe".
        sendRequest(new BindCrmAccountRequest("bind_order_account", content, "bx:crm:order"));
    }

    /**
     * 绑定MM账号
     */
    public void bindMMAccount(String content) {
        sendRequest(new BindCrmAccountRequest("bind_mm_account", content, "bx:crm:mm"));
    }

    /**
     * 获取订阅号Token
     */
    public String fetchOfficialAccountsToken() {
        return sendRequest(new OfficialAccountsTokenRequest());
    }

    /**
     * 绑定/解绑BL账号
     */
    public void bindBLAccount(String content, boolean subscribe) {
        // The subscribe flag decides whether this call binds or unbinds the BL account, using the
        // same operation name either way.
        sendRequest(new BindCrmAccountRequest("bind_bl", content, "bx:subscribe", subscribe));
    }

    /**
     * 订阅信息绑定
     */
    public void bindBLInfo(String officialID) {
        sendRequest(new BindCrmAccountRequest("bind_bl_info", officialID, "bx:subscribe"));
    }

    /**
     * 发送Action请求
     */
    private void sendAction(String action, BaseAction bean) {
        // Every action is logged at error level under the same tag no matter which action is sent.
        Log.e("MChat_com", "sendAction:");
        // The Intent's action string and its extra key are the same value, so the service can read
        // the action and then fetch the extra by that name.
        Intent intent = new Intent(mBaseApp, XmppService.class);
        intent.setAction(action);
        intent.putExtra(action, bean);
        // Starting goes through ServiceUtil rather than Context.startService directly, so the way
        // the service is launched is decided there.
        ServiceUtil.startService(mBaseApp, intent);
    }

    /**
     * 发送Request请求
     */
    private String sendRequest(BaseRequest request) {
        // The log uses an empty string when the request reports no action, so a request without an
        // action can still be logged.
        Log.e("MChat_com", "sendRequest:" + (request.getAction() == null ? "" : request.getAction()));
        Intent intent = new Intent(mBaseApp, XmppService.class);
        // The request defines its own action string, which is used both to route the Intent in the
        // service and as the extra key, so each request class must return a stable value from
        // getAction.
        intent.setAction(request.getAction());
        intent.putExtra(request.getAction(), request);
        ServiceUtil.startService(mBaseApp, intent);
        // The UUID is read after the Intent is dispatched, on the same object that was put into
        // the extra. The caller matches later replies against this value.
        return request.getUuid();
    }

    /**
     * 发送推送注册
     */
    public String startAndroidPush(String token, String phone_type, String msg_type) {
        // Registers the device's push token together with the phone and message types passed in,
        // and returns the UUID for matching the reply.
        return sendRequest(new StartPushRequest("start_android_send", token, phone_type, msg_type));

    }

    /**
     * 推送设置
     */
    public String startPushControl(boolean open, boolean content) {
        // The two flags travel to the server unchanged; what each one turns on is decided by the
        // server.
        return sendRequest(new StartPushControlRequest("start_push_control", open, content));

    }

    /**
     * 获取声网相关
     */
    public String getAgoraAbout(String queryType, String jsonStr) {
        // The one-to-one and group variants differ only in request class and fixed action name.
        // Both forward the caller's queryType and JSON string untouched.
        return sendRequest(new AgoraRequest("about_agora", queryType, jsonStr));

    }

    /**
     * 获取群声网相关
     */
    public String getAgoraGroupAbout(String queryType, String jsonStr) {
        return sendRequest(new AgoraGroupRequest("about_agora_group", queryType, jsonStr));

    }

    /**
     * 获取预约相关
     */
    public String getReserveAbout(String queryType, String value) {
        // Logs the value at error level before sending, as sendSyncNew also does.
        BLog.e("-------", "getReserveAbout        " + value);

        return sendRequest(new ReserveRequest(queryType, value));

    }

    /**
     * 设置阅后即焚时间
     */
    public String setBurnTime(String type, Object o) {
        // The type string and the untyped object are passed straight to
        // GroupBurnTimeSettingRequest, so the caller must supply the object shape that request
        // expects for that type.
        return sendRequest(new GroupBurnTimeSettingRequest(type, o));
    }

    /**
     * 同步新数据
     */
    public String sendSyncNew(String timestamp) {
        BLog.e("-------", "sendSyncNew       " + timestamp);
        // The timestamp is passed so the server can sync data newer than that point, and the
        // returned UUID lets the caller match the sync reply.
        return sendRequest(new SyncNewRequest(timestamp));
    }
}
