/*
 * Declares three group calls, each with its own request type: one for the group itself, one for a
 * group QR token and one for a burn-time setting; none returns a value.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.GroupBurnTimeSettingRequest;
import com.galvatra.mliao.xmpp.request.GroupManagerRequest;
import com.galvatra.mliao.xmpp.request.GroupQrTokenRequest;

/**
 * 群管理
 */
public interface GroupManager {

    void group(GroupManagerRequest request);

    void getGroupQRToken(GroupQrTokenRequest request);

    void setBurnTime(GroupBurnTimeSettingRequest request);
}
