/*
 * Whatever login state value arrives, broadcasts a replaceLogin response with code REPLACE_LOGIN
 * and a false flag, so any state change is reported as the login having been replaced.
 */
package com.galvatra.mliao.xmpp.listener;

import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.proxy.ResultCode;
import com.galvatra.mliao.xmpp.response.LoginResponse;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class UserStateListener implements XMPPTCPConnection.LoginStateListener {
    @Override
    public void onStateChange(int loginState) {
        ResponseTransferBroadcast.sendBroadcast(new LoginResponse("replaceLogin", ResultCode.REPLACE_LOGIN, false));
    }
}
