/*
 * Declares the SMS code call, matching XmppAction's "sms" method.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.SmsRequest;

/**
 * 短信验证码
 */
public interface Sms {

    void sms(SmsRequest request);
}
