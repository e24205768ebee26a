/*
 * Runs user profile lookups and updates over the XMPP connection and reports each outcome as a
 * response object handed to ResponseTransferBroadcast. Each request that is sent is a JSON body
 * wrapped in a ModifyPassword IQ with a query type. After sending, the method blocks on a
 * collector keyed to that IQ's stanza id until the reply arrives or Smack's default reply timeout
 * passes. searchUserInfo, setUserInfo and searchUserInfo_v2 use the shared sendIQ helper, while
 * searchUsers and setUserId repeat the same send-and-wait steps inline. Users found by
 * searchUserInfo and searchUsers are also saved as UserModel rows, and searchUsers refreshes
 * matching friends' nicknames.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.bean.UserInfoBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.UserInfoFactory;
import com.galvatra.mliao.xmpp.iq.ModifyPassword;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.proxy.UserInfo;
import com.galvatra.mliao.xmpp.request.SetUserIdRequest;
import com.galvatra.mliao.xmpp.request.SetUserInfoRequest;
import com.galvatra.mliao.xmpp.request.UserInfoRequest;
import com.galvatra.mliao.xmpp.request.UsersRequest;
import com.galvatra.mliao.xmpp.response.SearchUserResponse;
import com.galvatra.mliao.xmpp.response.SetUserIdResponse;
import com.galvatra.mliao.xmpp.response.SetUserResponse;

import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UserInfoImpl implements UserInfo {
    /**
     * Connection shared by every method; all requests go out on it and all replies are collected
     * from it.
     */
    private XMPPTCPConnection mConnection;
    /**
     * Query types placed in the IQ; sendIQ sends the two search types as IQ get and any other type
     * as IQ set.
     */
    private static final String REQ_TYPE_SEARCH = "get_information";
    private static final String REQ_TYPE_SEARCH_V2 = "get_information_v2";
    private static final String REQ_TYPE_SET = "set_information";
    /**
     * Used only by searchUsers, which builds its IQ itself instead of going through sendIQ.
     */
    private static final String GET_INFORMATION_BY_JIDS = "get_information_by_jids";

    public UserInfoImpl(XMPPTCPConnection connection) {
        this.mConnection = connection;
    }

    @Override
    public void searchUserInfo(UserInfoRequest searchReq) {
        // Starts in its failure form (SEARCH_NO_USER, false), which is what gets broadcast unless
        // a result reply arrives or the send fails.
        SearchUserResponse response = new SearchUserResponse("search", ResultCode.SEARCH_NO_USER, false);
        response.setUuid(searchReq.getUuid());
        // Empty or null content is answered at once, with no network traffic.
        if (TextUtils.isEmpty(searchReq.getContent())) {
            ResponseTransferBroadcast.sendBroadcast(response);
            return;
        }
        String searchJson = "";
        // Body is {type: content}, e.g. type "k" with content "v" gives {"k":"v"}; if building it
        // throws, the empty string is still sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(searchReq.getType(), searchReq.getContent());
            searchJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ModifyPassword result = sendIQ(REQ_TYPE_SEARCH, searchJson);
            // Error replies and timeouts (null result) leave the failure response as it was.
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                // The result field carries the reply's sender address here, while the user's jid
                // comes from the parsed JSON body.
                response.setResult(result.getFrom());
                response.setUuid(searchReq.getUuid());
                // The reply body is parsed with fastjson into a single UserInfoBean.
                UserInfoBean bean = JSON.parseObject(result.getJsonContent(), UserInfoBean.class);
                response.setJid(bean.getJid());
                UserModel model = UserInfoFactory.beanToModel(bean);
                if (model != null) {
                    // Requests a download of the head image to the local path PathUtils gives for
                    // it, with no callback, before the model is saved.
                    HttpManager.newDownFile(model.getHead(), PathUtils.getImgPath(model.getHead()),
                            null);
                    model.save();
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            // A failed send is reported as NETWORK_ERR, and the state stays false.
            response.setResult(ResultCode.NETWORK_ERR);
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void setUserInfo(SetUserInfoRequest setInfoReq) {
        final SetUserResponse response
                = new SetUserResponse("setUserInfo", ResultCode.SET_USER_INFO_FAIL, false);
        response.setUuid(setInfoReq.getUuid());
        response.setQuery_type(setInfoReq.getQueryType());
        response.setState(false);
        // Skips the round trip when the connection is down or not logged in, broadcasting
        // SET_USER_INFO_FAIL straight away.
        if (!mConnection.isConnected() || !mConnection.isAuthenticated()) {
            ResponseTransferBroadcast.sendBroadcast(response);
            return;
        }
        String queryType = setInfoReq.getQueryType();
        try {
            Timber.e("setUserInfo");
            // The request's query type becomes the IQ query type, so sendIQ sends it as IQ set
            // unless it names a search type; the bean is serialised with fastjson.
            ModifyPassword result = sendIQ(queryType, JSON.toJSONString(setInfoReq.getBean()));
            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                response.setResult(result.getFrom());
            } else if (result != null) {

                // An error reply copies the XMPP error code; a timeout keeps SET_USER_INFO_FAIL.
                response.setCode(result.getError().getCode());
            }
        } catch (SmackException.NotConnectedException e) {
            // A failed send also just broadcasts the default failure response.
            e.printStackTrace();
        }
        Timber.e("setUserInfo sendBroadcast");
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void searchUsers(UsersRequest request) {
        SearchUserResponse response = new SearchUserResponse("search", ResultCode.SEARCH_NO_USER, false);
        response.setUuid(request.getUuid());
        JSONObject object = new JSONObject();
        try {
            // The jid list becomes a JSON array under the key "jid", e.g. {"jid":["a@x","b@x"]}.
            JSONArray array = new JSONArray(request.getJids());
            object.put("jid", array);
            ModifyPassword iq = new ModifyPassword(object.toString());
            iq.setQueryType(GET_INFORMATION_BY_JIDS);
            StanzaFilter filter = new AndFilter(
                    new StanzaIdFilter(iq.getStanzaId()));
            // The collector is registered before sending so a quick reply cannot be missed; the
            // finally block cancels it whether the send works or throws.
            PacketCollector collector = mConnection.createPacketCollector(filter);
            ModifyPassword result;
            try {
                mConnection.sendStanza(iq);
                result = collector.nextResult(SmackConfiguration
                        .getDefaultPacketReplyTimeout());
            } finally {
                collector.cancel();
            }
            if (result != null && result.getType() == IQ.Type.result) {
                // The reply body must be a JSON array of user objects.
                List<UserInfoBean> users = JSON.parseArray(result.getJsonContent(),
                        UserInfoBean.class);
                // A null parse result is broadcast as a failure.
                if (users == null) {
                    ResponseTransferBroadcast.sendBroadcast(response);
                    return;
                }
                int size = users.size();
                for (int i = 0; i < size; i++) {
                    UserModel user = UserInfoFactory.beanToModel(users.get(i));
                    // Beans the factory cannot convert are skipped.
                    if (user == null) {
                        continue;
                    }
                    user.save();
                    // Looks up the friend row owned by the logged-in user (the Variables jid) for
                    // this user's jid.
                    FriendModel friend = FriendSql.query(Variables.getInstance().getJid(),
                            user.getJid());
                    // Only a non-null server nickname that differs from the stored one is written;
                    // e.g. stored "Al" and server "Alan" saves "Alan", and a null server nickname
                    // leaves "Al".
                    if (friend != null && user.getNickName() != null &&
                            !user.getNickName().equals(friend.getNickName())) {
                        friend.setNickName(user.getNickName());
                        friend.save();
                    }
                }
                // Success is reported even if the list was empty or every bean was skipped.
                response.setState(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    @Override
    public void searchUserInfo_v2(UserInfoRequest searchReq) {
        SearchUserResponse response = new SearchUserResponse("search_v2", ResultCode.SEARCH_NO_USER, false);
        response.setUuid(searchReq.getUuid());
        // Unlike searchUserInfo, there is no empty-content check, so empty input is still sent to
        // the server.
        String searchJson = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(searchReq.getType(), searchReq.getContent());
            searchJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ModifyPassword result = sendIQ(REQ_TYPE_SEARCH_V2, searchJson);

            if (result != null && result.getType() == IQ.Type.result) {
                response.setState(true);
                // Passes the raw reply JSON on as the result and saves nothing locally.
                response.setResult(result.getJsonContent());
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            response.setResult(ResultCode.NETWORK_ERR);
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * Sends one IQ and waits for its reply, returning null on timeout; a failed send throws
     * NotConnectedException after the finally block has cancelled the collector.
     */
    private ModifyPassword sendIQ(String queryType, String jsonContent)
            throws SmackException.NotConnectedException {
        ModifyPassword iq = new ModifyPassword(jsonContent);
        iq.setQueryType(queryType);
        // Only the two search query types are reads (IQ get); every other type, including those
        // passed by setUserInfo, goes as IQ set.
        if (REQ_TYPE_SEARCH.equals(queryType) || REQ_TYPE_SEARCH_V2.equals(queryType)) {
            iq.setType(IQ.Type.get);
        } else {
            iq.setType(IQ.Type.set);
        }

        StanzaFilter filter = new AndFilter(
                new StanzaIdFilter(iq.getStanzaId()));
        // Created before sending so that a reply arriving before nextResult is called is still
        // caught.
        PacketCollector collector = mConnection.createPacketCollector(filter);
        ModifyPassword result;
        try {
            mConnection.sendStanza(iq);
            result = collector.nextResult(SmackConfiguration
                    .getDefaultPacketReplyTimeout());
        } finally {
            // Cancelling stops the collector from gathering more stanzas after the reply, the
            // timeout or a failed send.
            collector.cancel();
        }
        return result;
    }
    @Override
    public void setUserId(SetUserIdRequest request) {
        SetUserIdResponse response = new SetUserIdResponse();
        response.setUuid(request.getUuid());
        JSONObject jo = new JSONObject();
        try {
            // Body is {"user_id": value}.
            jo.put("user_id", request.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModifyPassword iq = new ModifyPassword(jo.toString());
        iq.setQueryType("set_user_id");
        iq.setType(IQ.Type.set);
        StanzaFilter filter = new AndFilter(
                new StanzaIdFilter(iq.getStanzaId()));
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(iq);
            ModifyPassword result = collector.nextResult(SmackConfiguration
                    .getDefaultPacketReplyTimeout());
            // The collector is cancelled here on the normal path and in the catch block below.
            collector.cancel();
            // On timeout the result is null, and neither the state nor an error code is set.
            if (result != null) {
                if (result.getType() == IQ.Type.result) {
                    response.setState(true);
                } else {
                    // The error reply's code is stored as a string, e.g. 409 becomes "409".
                    response.setErrCode(String.valueOf(result.getError().getCode()));
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            collector.cancel();
            // A failed send is reported with the fixed error code "900".
            response.setErrCode("900");
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }
}
