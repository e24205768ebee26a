/*
 * Declares four account calls, each taking one request object and returning nothing, so any
 * outcome reaches callers by a route other than the return value.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.FriendKeyRequest;
import com.galvatra.mliao.xmpp.request.LoginRequest;
import com.galvatra.mliao.xmpp.request.LoginTokenRequest;
import com.galvatra.mliao.xmpp.request.RegisterRequest;

/**
 * 账号管理: login, registration and the encryption keys.
 */
public interface AccountManager {

    void login(LoginRequest loginRequest);

    void loginFromToken(LoginTokenRequest request);

    void register(RegisterRequest registerRequest);

    void loadFriendKey(FriendKeyRequest request);
}
