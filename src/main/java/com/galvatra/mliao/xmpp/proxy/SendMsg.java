/*
 * Declares the five message calls, each with the same name and request type as the XmppAction
 * method bound to sendMessage, sendCancelMessage, sendReadMessage, sendReceiveMessage or
 * chatResend, but with no action strings.
 */
package com.galvatra.mliao.xmpp.proxy;

import com.galvatra.mliao.xmpp.request.ChatResendRequest;
import com.galvatra.mliao.xmpp.request.SendCancelMsgRequest;
import com.galvatra.mliao.xmpp.request.SendMsgRequest;
import com.galvatra.mliao.xmpp.request.SendReadMsgRequest;
import com.galvatra.mliao.xmpp.request.SendReceiveMsgRequest;

/**
 * 发送消息代理
 */
public interface SendMsg {

    void sendMsg(SendMsgRequest request);

    void sendCancelMsg(SendCancelMsgRequest request);

    void readMsg(SendReadMsgRequest request);

    void receiveMsg(SendReceiveMsgRequest request);

    void chatResend(ChatResendRequest request);
}
