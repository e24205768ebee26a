/*
 * Declares five calls that return nothing; the four bind calls share BindCrmAccountRequest, so the
 * method chosen, not the request type, tells them apart, while the token fetch takes its own
 * request type.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.BindCrmAccountRequest;
import com.galvatra.mliao.xmpp.request.OfficialAccountsTokenRequest;

/**
 * CRM accounts, subscriptions and the official-accounts token.
 */
public interface BindCrmAccountManager {

    void bindOrderAccount(BindCrmAccountRequest request);

    void bindMMAccount(BindCrmAccountRequest request);

    void fetchOfficialAccountsToken(OfficialAccountsTokenRequest request);

    void bindBLAccount(BindCrmAccountRequest request);

    void bindBLInfo(BindCrmAccountRequest request);
}
