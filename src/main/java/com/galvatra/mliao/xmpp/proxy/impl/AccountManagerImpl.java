/*
 * Runs account operations over one XMPPTCPConnection: login, token login, the older in-band
 * registration and fetching a friend's public key. Login waits for the socket and authenticates.
 * It then stores the bare JID, checks or uploads the user's ECC public key and fetches a login
 * token. Next it broadcasts the outcome, and only then pulls offline messages and rights. Each
 * server query builds an IQ, registers a PacketCollector filtered by its stanza id, sends, and
 * waits up to Smack's default reply timeout before cancelling the collector.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.GradeRightsBean;
import com.galvatra.mliao.bean.KeyBean;
import com.galvatra.mliao.bean.RightsBean;
import com.galvatra.mliao.bean.TokenBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.SecretKeyModel;
import com.galvatra.mliao.model.UserKeyModel;
import com.galvatra.mliao.model.sql.FirstLoginSql;
import com.galvatra.mliao.model.sql.LoginInfoSql;
import com.galvatra.mliao.model.sql.SecretKeySql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.util.EncryptionUtils;
import com.galvatra.mliao.util.NetworkUtil;
import com.galvatra.mliao.util.encrypt.EcdhUtils;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.iq.EncryptionIQ;
import com.galvatra.mliao.xmpp.iq.GradeRightIQ;
import com.galvatra.mliao.xmpp.iq.RightsIQ;
import com.galvatra.mliao.xmpp.proxy.AccountManager;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.request.FriendKeyRequest;
import com.galvatra.mliao.xmpp.request.LoginRequest;
import com.galvatra.mliao.xmpp.request.LoginTokenRequest;
import com.galvatra.mliao.xmpp.request.RegisterRequest;
import com.galvatra.mliao.xmpp.response.LoginResponse;
import com.galvatra.mliao.xmpp.response.RegisterRes;
import com.galvatra.mliao.xmpp.utils.OfflineMsgUtils;

import java.io.IOException;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.TokenIQ;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.iqregister.packet.Registration;

public class AccountManagerImpl implements AccountManager {

    private static final String TAG = "AccountManagerImpl";
    /**
     * The one connection every method here sends on; it comes from the constructor and is never
     * reassigned.
     */
    private XMPPTCPConnection mConnection;
    private static String rosterVer;

    public AccountManagerImpl(XMPPTCPConnection mConnection) {
        this.mConnection = mConnection;
    }

    /**
     * Busy-polls isConnected() without sleeping until it is true or overtime milliseconds have
     * passed, and returns the last value seen. With overtime 5000 and a connection that comes up
     * after 1200 ms, the loop exits then and returns true. If it never connects, the loop returns
     * false after 5000 ms. Because it is a do-while, an overtime of zero still checks once.
     */
    public boolean getConnectResult(long overtime) {
        boolean connected;
        long startTime = System.currentTimeMillis();
        do {
            connected = mConnection.isConnected();
            Log.e("MChat_com", "wait:" + connected);
        } while (!connected && (overtime - (System.currentTimeMillis() - startTime)) > 0);
        return connected;
    }

    /**
     * 登录
     */
    @Override
    public void login(LoginRequest loginRequest) {
        // Every path ends in exactly one broadcast of a LoginResponse carrying the request's uuid.
        // It reports success with the bare JID, or failure with "900" for connection-level
        // problems and "1004" for an XMPPException.
        Log.e("google_play", "login---");
        LoginResponse response = new LoginResponse("login");
        response.setUuid(loginRequest.getUuid());
        boolean connect;
        // A device with no stored first-login record gets 10 seconds to connect; otherwise it gets
        // 5 seconds.
        if (!FirstLoginSql.isUserExist()) {
            connect = getConnectResult(10000);
        } else {
            connect = getConnectResult(5000);
        }
        if (!connect) {
            response.setState(false);
            response.setResult("900");
            ResponseTransferBroadcast.sendBroadcast(response);
            return;
        }
        try {
            mConnection.login(loginRequest.getUserName(), loginRequest.getPassword(), loginRequest
                    .getType(), loginRequest.getToken(), loginRequest.getAppid());
            // getUser() returns the full JID; its resource is removed before it is stored in
            // Variables and put in the response.
            Variables.getInstance().setJid(JidFactory.deleteResource(mConnection.getUser()));
            // The key check and token request run before the success broadcast, so listeners hear
            // of success only after both have returned.
            upUserKey();
            afterLoginSuccess();
            String user = mConnection.getUser();
            response.setState(true);
            response.setJid(JidFactory.deleteResource(user));
            response.setResult(ResultCode.LOGIN_SUCCESS);
            ResponseTransferBroadcast.sendBroadcast(response);
            //获取离线消息
            getOfflineMsg();
            fetchUserRight();
            BLog.i(TAG, "登录成功");
            return;
        } catch (XMPPException e) {
            BLog.i(TAG, "登录失败 XMPPException");
            response.setResult("1004");
            e.printStackTrace();
        } catch (SmackException e) {
            BLog.i(TAG, "登录失败 SmackException");
            response.setResult("900");
            // On a SmackException a still-open connection is dropped after a 2-second pause, and a
            // closed one is reconnected. Errors from either step are only printed, and failure is
            // still broadcast below.
            try {
                if (mConnection.isConnected()) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    mConnection.disconnect();
                    Log.i("System.out", "登录失败断开原来连接");
                } else {
                    mConnection.connect();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } catch (IOException e) {
            BLog.i(TAG, "登录失败 IOException");
            response.setResult("900");
            e.printStackTrace();
        }
        // Reached only through the catch blocks, because the success path has already returned.
        response.setState(false);
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    private void getOfflineMsg() {
        // With no network the offline-message fetch is skipped entirely rather than attempted.
        if (NetworkUtil.isNetworkConnected(BaseApp.getInstance())) {
            OfflineMsgUtils.getOfflineMsg(mConnection.getUser());
        }
    }

    /**
     * Token登录
     */
    @Override
    public synchronized void loginFromToken(LoginTokenRequest loginRequest) {
        // Synchronized on this instance, so token logins on the same manager cannot overlap. If
        // the connection already has a user, authentication is skipped and only offline messages
        // and rights are refreshed. No response is broadcast on any path, and failures are only
        // printed.
        Log.e("google_play", "loginFromToken---");
        if (!TextUtils.isEmpty(mConnection.getUser())) {
            //获取离线消息
            getOfflineMsg();
            fetchUserRight();
            return;
        }
        try {
            mConnection.loginFromToken(loginRequest.getToken());
            Variables.getInstance().setJid(JidFactory.deleteResource(mConnection.getUser()));
            upUserKey();
            // Only obtains the connection's Roster instance; the returned object is not kept.
            Roster.getInstanceFor(mConnection);
            //获取离线消息
            getOfflineMsg();
            fetchUserRight();
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves whichever of the two rights queries returned a bean, then asks AdvanceFunctionManager
     * to update the UI once if at least one did. When both queries return null, nothing is saved
     * and no refresh happens. A reply that fails to parse still yields an ofNull() bean rather
     * than null, so it still counts toward the refresh.
     */
    private void fetchUserRight() {
        RightsBean rights = getUserRights();
        boolean needRefresh = false;
        if (null != rights) {
            Log.e(TAG, "saveRights---");
            AdvanceFunctionManager.getInstance().saveRights(rights);
            needRefresh = true;
        }
        GradeRightsBean gradeRightsBean = getGraderights();
        if (null != gradeRightsBean) {
            AdvanceFunctionManager.getInstance().saveGradeRights(gradeRightsBean);
            needRefresh = true;
        }
        if (needRefresh) {
            Log.e(TAG, "changeUILogic---");
            AdvanceFunctionManager.getInstance().changeUILogic();
        }
    }

    /**
     * 注册
     */
    @Deprecated
    @Override
    public void register(RegisterRequest registerRequest) {
        // Sends a Registration IQ built from the request's field map to "mc" and waits for the
        // reply matched by stanza id and IQ type. No reply gives REGISTER_FAIL, a result gives
        // REGISTER_SUCCESS, an error with code 409 gives REGISTER_FAIL_REPEAT, and any other error
        // gives REGISTER_FAIL. The response is broadcast in every case, including
        // NotConnectedException.
        RegisterRes response = new RegisterRes("register");
        response.setUuid(registerRequest.getUuid());
        try {
            Registration registration = new Registration(registerRequest.getMap());
            registration.setType(IQ.Type.set);
            registration.setTo("mc");
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(registration.getStanzaId()), new
                    StanzaTypeFilter(IQ.class));
            // The collector is registered before sending, so a fast reply cannot arrive before
            // anything is listening for it.
            PacketCollector collector = mConnection.createPacketCollector(filter);
            try {
                mConnection.sendStanza(registration);
            } catch (SmackException.NotConnectedException e) {
                // Cancelling before rethrowing unregisters the collector, which would otherwise
                // stay attached to the connection.
                collector.cancel();
                throw e;
            }
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            Log.e(TAG, "----result----" + result);
            collector.cancel(); // Stop queuing results
            if (result == null) {
                Log.e(TAG, "No response from server.");
                Log.e(TAG, "conn 服务器没有返回结果");
                response.setResult(ResultCode.REGISTER_FAIL);
            } else if (result.getType() == IQ.Type.result) {
                Log.e(TAG, "conn 用户注册成功");
                response.setState(true);
                response.setResult(ResultCode.REGISTER_SUCCESS);
            } else {
                if (result.getError().getCode() == 409) {
                    Log.e(TAG, "IQ.Type.ERROR: " + result.getError().toString());
                    Log.e(TAG, "conn 账号已经存在");
                    response.setResult(ResultCode.REGISTER_FAIL_REPEAT);
                } else {
                    Log.e(TAG, "IQ.Type.ERROR: " + result.getError().toString());
                    Log.e(TAG, "conn 注册失败");
                    response.setResult(ResultCode.REGISTER_FAIL);
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            response.setResult(ResultCode.REGISTER_FAIL);
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    /**
     * 上传公钥和本地公钥验证
     */
    private void upUserKey() {
        // Makes sure the server holds this user's ECC public key, and sets the upload flag in
        // Variables once it does.
        String userJid = JidFactory.deleteResource(mConnection.getUser());
        // Without an authenticated user there is no JID to load or store keys under, so nothing is
        // checked or uploaded.
        if (TextUtils.isEmpty(userJid)) {
            BLog.e(TAG + "------", "up user key,userJid = null");
            return;
        }
        SecretKeyModel keyModel = SecretKeySql.load(userJid);
        // When a local key pair exists, the server's copy of the user's public key is fetched
        // first. A match sets the upload flag and returns without uploading. A mismatch, an error
        // reply or any exception falls through to the upload below.
        if (null != keyModel) {
            BLog.e(TAG + "------", "本地秘钥------" + keyModel.getJid());
            EncryptionIQ getAesKeyIQ = new EncryptionIQ();
            getAesKeyIQ.setQueryType("get_user_key");
            getAesKeyIQ.setContent(JSON.toJSONString(new KeyBean(JidFactory.deleteService(mConnection.getUser
                    ()))));
            StanzaFilter sf = new AndFilter(new StanzaIdFilter(getAesKeyIQ.getStanzaId()));
            PacketCollector mCollectorResult = mConnection.createPacketCollector(sf);
            try {
                mConnection.sendStanza(getAesKeyIQ);
                EncryptionIQ result = mCollectorResult.nextResult(SmackConfiguration
                        .getDefaultPacketReplyTimeout());
                mCollectorResult.cancel();
                if (result.getType() == IQ.Type.result) {
                    KeyBean keyBean = JSON.parseObject(result.getContent(), KeyBean.class);
                    if (null != keyBean && keyModel.getEccPublicKey().equals(keyBean.getPublic_key())) {
                        BLog.e(TAG + "------", "跟服务端一致，不需要上传key");
                        Variables.getInstance().setUpKey(true);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mCollectorResult.cancel();
            }
        } else {
            BLog.e(TAG + "------", "生成SecretKey");
            // Without a stored pair, fresh RSA (1024) and ECC pairs are generated and saved. In
            // each loop the entry's key is taken as the public key and its value as the private
            // key; if a map had several entries, the last one would win.
            keyModel = new SecretKeyModel();
            keyModel.setJid(userJid);
            Map<String, String> keyMap = EncryptionUtils.getKey(1024);
            for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                keyModel.setRasPublicKey(entry.getKey());
                keyModel.setRasPrivateKey(entry.getValue());
            }
            keyMap = EcdhUtils.generatorEccKeyPair();
            for (Map.Entry<String, String> entry : keyMap.entrySet()) {
                keyModel.setEccPublicKey(entry.getKey());
                keyModel.setEccPrivateKey(entry.getValue());
            }
            keyModel.save();
        }

        // Only the ECC public key is uploaded, tagged version "1". The flag is set as soon as the
        // stanza is sent, without waiting for any server reply.
        EncryptionIQ uploadKeyIQ = new EncryptionIQ();
        KeyBean keyBean = new KeyBean();
        keyBean.setPublic_key(keyModel.getEccPublicKey());
        keyBean.setVersion("1");
        uploadKeyIQ.setQueryType("upload_user_key");
        uploadKeyIQ.setContent(JSON.toJSONString(keyBean));
        try {
            mConnection.sendStanza(uploadKeyIQ);
            BLog.e(TAG + "------", "上传key成功");
            Variables.getInstance().setUpKey(true);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录之后操作
     */
    private void afterLoginSuccess() {
        getUserToken();
    }

    /**
     * Requests a login token. On a result reply the token is saved in LoginInfoSql under the full
     * JID and handed to the connection. No reply or an error reply leaves both unchanged.
     */
    private void getUserToken() {
        TokenIQ tokenIQ = new TokenIQ();
        tokenIQ.setQueryType("get_login_token");
        tokenIQ.setJsonContent("");
        StanzaFilter sf = new AndFilter(new StanzaIdFilter(tokenIQ.getStanzaId()));
        PacketCollector mCollectorResult = mConnection.createPacketCollector(sf);
        try {
            mConnection.sendStanza(tokenIQ);
            TokenIQ result = mCollectorResult.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // The finally block cancels again, which covers the path where sending throws before
            // this line is reached.
            mCollectorResult.cancel();
            if (null != result && null != result.getType() && result.getType() == IQ.Type.result) {
                TokenBean token = JSON.parseObject(result.getJsonContent(), TokenBean.class);
                BLog.i(TAG, "token 获取");
                String jid = mConnection.getUser();
                LoginInfoSql.save(jid, token.getToken());
                mConnection.setLoginToken(token.getToken());
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } finally {
            mCollectorResult.cancel();
        }
    }

    /**
     * Any exception while parsing or logging, such as malformed JSON or a null parse result, is
     * replaced by RightsBean.ofNull() instead of being thrown to the caller.
     */
    private RightsBean parseUserRights(String json) {
        RightsBean rightsBean;
        try {
            Log.e(TAG, "parseUserRights");
            rightsBean = JSON.parseObject(json, RightsBean.class);
            Log.e(TAG, "bean：" + rightsBean.getRights());
        } catch (Exception e) {
            Log.e(TAG, "parse exception：" + e.getMessage());
            e.printStackTrace();
            rightsBean = RightsBean.ofNull();
        }
        return rightsBean;
    }

    /**
     * Works like parseUserRights for the grade-rights payload, and falls back to
     * GradeRightsBean.ofNull().
     */
    private GradeRightsBean parseUserGradeRights(String json) {
        GradeRightsBean rightsBean;
        try {
            Log.e(TAG, "parseUserGradeRights");
            rightsBean = JSON.parseObject(json, GradeRightsBean.class);
            Log.e(TAG, "bean：" + rightsBean.getGrade_rights());
        } catch (Exception e) {
            Log.e(TAG, "parse exception：" + e.getMessage());
            e.printStackTrace();
            rightsBean = GradeRightsBean.ofNull();
        }
        return rightsBean;
    }

    /**
     * Sends a "get_total_rights" query and returns a parsed bean only for a result reply.
     * Otherwise it returns null; any exception on the way is caught and printed.
     */
    private RightsBean getUserRights() {
        RightsBean rightsBean = null;
        Log.e(TAG, "getUserRights---");
        RightsIQ rightIQ = new RightsIQ();
        rightIQ.setQueryType("get_total_rights");
        rightIQ.setJsonContent("");
        StanzaFilter rightFilter = new AndFilter(new StanzaIdFilter(rightIQ.getStanzaId()));
        PacketCollector rightCollector = mConnection.createPacketCollector(rightFilter);
        try {
            mConnection.sendStanza(rightIQ);
            RightsIQ result = (RightsIQ) rightCollector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            rightCollector.cancel();
            if (result.getType() != IQ.Type.error) {
                if (null != result.getType()) {
                    if (result.getType() == IQ.Type.result) {
                        rightsBean = parseUserRights(result.getJsonContent());
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            rightCollector.cancel();
        }
        return rightsBean;
    }

    /**
     * Same request-and-wait flow as getUserRights, but with the "get_detail_rights" query and the
     * grade-rights parser.
     */
    private GradeRightsBean getGraderights() {
        GradeRightsBean rightsBean = null;
        Log.e(TAG, "getGraderights---");
        GradeRightIQ rightIQ = new GradeRightIQ();
        rightIQ.setQueryType("get_detail_rights");
        rightIQ.setJsonContent("");
        StanzaFilter rightFilter = new AndFilter(new StanzaIdFilter(rightIQ.getStanzaId()));
        PacketCollector rightCollector = mConnection.createPacketCollector(rightFilter);
        try {
            mConnection.sendStanza(rightIQ);
            GradeRightIQ result = (GradeRightIQ) rightCollector.nextResult(SmackConfiguration
                    .getDefaultPacketReplyTimeout());
            rightCollector.cancel();
            if (result.getType() != IQ.Type.error) {
                if (null != result && null != result.getType()) {
                    if (result.getType() == IQ.Type.result) {
                        rightsBean = parseUserGradeRights(result.getJsonContent());
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            rightCollector.cancel();
        }
        return rightsBean;
    }

    /**
     * 请求好友公钥
     */
    @Override
    public void loadFriendKey(FriendKeyRequest request) {
        // Asks the server for the chat partner's public key, using the chat JID passed through
        // JidFactory.deleteService. On a non-error reply the key is saved as a UserKeyModel under
        // the bare form of the JID the server returned. Any AES key Variables holds for that JID
        // is then removed. Nothing is broadcast, and failures are only printed.
        EncryptionIQ getAesKeyIQ = new EncryptionIQ();
        getAesKeyIQ.setQueryType("get_user_key");
        getAesKeyIQ.setContent(JSON.toJSONString(new KeyBean(JidFactory.deleteService(request.getChatJid()))));
        StanzaFilter sf = new AndFilter(new StanzaIdFilter(getAesKeyIQ.getStanzaId()));
        PacketCollector mCollectorResult = mConnection.createPacketCollector(sf);
        try {
            mConnection.sendStanza(getAesKeyIQ);
            EncryptionIQ result = mCollectorResult.nextResult(SmackConfiguration
                    .getDefaultPacketReplyTimeout());
            mCollectorResult.cancel();
            if (result.getType() != IQ.Type.error) {
                KeyBean keyBean = JSON.parseObject(result.getContent(), KeyBean.class);
                UserKeyModel userKeyModel = new UserKeyModel();
                userKeyModel.setJid(JidFactory.createJidNoResource(keyBean.getUser_jid()));
                userKeyModel.setPublicKey(keyBean.getPublic_key());
                userKeyModel.save();
                Variables.getInstance().removeAesKey(userKeyModel.getJid());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            mCollectorResult.cancel();
        }
    }
}
