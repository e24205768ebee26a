/*
 * Declares the user lookup and profile calls, matching in name and request type the XmppAction
 * methods bound to search, search_v2, searchUsers, setUserInfo and setUserId, but with no action
 * strings.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.SetUserIdRequest;
import com.galvatra.mliao.xmpp.request.SetUserInfoRequest;
import com.galvatra.mliao.xmpp.request.UserInfoRequest;
import com.galvatra.mliao.xmpp.request.UsersRequest;

/**
 * 用户信息: search and edit profiles (bx:register).
 */
public interface UserInfo {

    void searchUserInfo(UserInfoRequest searchReq);

    void searchUserInfo_v2(UserInfoRequest searchReq);

    void searchUsers(UsersRequest request);

    void setUserInfo(SetUserInfoRequest setInfoReq);

    void setUserId(SetUserIdRequest request);
}
