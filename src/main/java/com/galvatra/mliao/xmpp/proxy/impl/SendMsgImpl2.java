/*
 * Sends chat messages and message receipts over an XMPP connection, and tracks each chat message
 * until the server acknowledges it. Media messages first have their files uploaded over HTTP, then
 * go through a shared send path that may encrypt the body before sending. Each sent chat message
 * is placed in waitAck, and a one-second timer resends it with growing intervals. After too many
 * tries it moves to sendFail, whose entries are resent on the next successful send. An Ack
 * listener removes the message from either map, marks it sent in the database and broadcasts the
 * result.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.AesKeyBean;
import com.galvatra.mliao.bean.MessageDataBean;
import com.galvatra.mliao.bean.MessageIdBean;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UpFileModel;
import com.galvatra.mliao.model.sql.AlbumSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UpFileSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.pool.AsyncManager;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.encrypt.AesUtils;
import com.galvatra.mliao.util.encrypt.EncryptUtils;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.extension.DataExtension;
import com.galvatra.mliao.xmpp.extension.GroupIdExtension;
import com.galvatra.mliao.xmpp.extension.MessageBody;
import com.galvatra.mliao.xmpp.extension.SenderExtension;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.factory.MsgFactory;
import com.galvatra.mliao.xmpp.proxy.SendMsg;
import com.galvatra.mliao.xmpp.request.ChatResendRequest;
import com.galvatra.mliao.xmpp.request.SendCancelMsgRequest;
import com.galvatra.mliao.xmpp.request.SendMsgRequest;
import com.galvatra.mliao.xmpp.request.SendReadMsgRequest;
import com.galvatra.mliao.xmpp.request.SendReceiveMsgRequest;
import com.galvatra.mliao.xmpp.response.MessageResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.extend.packet.Ack;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 发送消息代理实现
 */

public class SendMsgImpl2 implements SendMsg {
    private static final String TAG = SendMsgImpl2.class.getSimpleName();
    /**
     * Every Chat from getChat is created from this connection, and mConnection.getUser() serves as
     * the "logged in" check in sendMsg.
     */
    private XMPPTCPConnection mConnection;
    /**
     * Messages that used up their timed resends or hit a disconnect, keyed by stanza id;
     * pushSendFail drains it. Guarded by the SendMsgImpl2.class lock, like waitAck.
     */
    private HashMap<String, Sender> sendFail;
    /**
     * Messages sent and not yet acknowledged, keyed by stanza id. The timer thread, the Ack
     * listener, sendMsg and pushSendFail all change it, so every access takes the
     * SendMsgImpl2.class lock.
     */
    private HashMap<String, Sender> waitAck;
    /**
     * Holds at most 10 Chat objects keyed by target JID; getChat creates a new one for a JID that
     * was evicted.
     */
    private LruCache<String, Chat> chats;
    /**
     * A message is moved to sendFail only when its sendCount is above this, so it gets four sends
     * in total (the first plus three resends).
     */
    private static final int MAX_FAIL_COUNT = 3;
    /**
     * Base wait in milliseconds, multiplied by the current sendCount, so the gaps between sends
     * grow: 10 s, 20 s, 30 s, then 40 s.
     */
    private static final long TIME_OUT = 10000;

    public SendMsgImpl2(XMPPTCPConnection connection) {
        sendFail = new HashMap<>(5);
        waitAck = new HashMap<>(10);
        chats = new LruCache<>(10);
        mConnection = connection;
        // Runs on Smack's listener thread for each Ack stanza. The Ack's stanza id is looked up
        // first in waitAck and then in sendFail. Acks for ids in neither map do nothing here, for
        // example the Ack that sendCancelMsg waits for itself.
        mConnection.addAsyncStanzaListener(packet -> {
            if (packet instanceof Ack) {
                Ack ack = (Ack) packet;
                Sender sender;
                // The lock is on the class object, so all instances share it. Removal happens
                // under the lock, and the slower database work below runs outside it.
                synchronized (SendMsgImpl2.class) {
                    sender = waitAck.remove(ack.getStanzaId());
                    if (sender == null) {
                        sender = sendFail.remove(ack.getStanzaId());
                    }
                }
                if (sender != null) {
                    // Flag is also checked by the timer and by pushSendFail, so a Sender already
                    // copied into their temporary maps is skipped.
                    sender.recAck = true;
                    MessageModel model = MessageSql.queryFromId(sender.msgId);
                    if (model != null) {
                        model.setSendState(1);
                        model.setReadTime(System.currentTimeMillis());
                        model.save();
                        ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendMessage",
                                true, model.getId(), model.getChatJid()));
                    }
                }
            }
        }, new AndFilter(new StanzaTypeFilter(Ack.class)));

        // A new Timer thread per instance, first run after 1 s and then every second, resending
        // messages whose wait has run out.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (SendMsgImpl2.class) {
                if (waitAck.isEmpty()) return;
                // Iterates over a copy, because waitAck entries are removed or moved while the
                // loop runs.
                HashMap<String, Sender> temp = new HashMap<>(waitAck.size());
                temp.putAll(waitAck);
                Iterator<Sender> iterator = temp.values().iterator();
                while (iterator.hasNext()) {
                    Sender sender = iterator.next();
                    synchronized (sender.message.getId()) {
                        if (sender.recAck) {
                            waitAck.remove(sender.message.getId());
                            continue;//消息已经收到回复
                        }
                        // Worked case: a message first sent at time 0 with sendCount 1 is skipped
                        // until 10 s. It is then resent (count 2) and waits 20 s, then 30 s (count
                        // 4). After 40 s more, count 4 > 3 moves it to sendFail, about 100 s after
                        // the first send.
                        if (System.currentTimeMillis() - sender.sendTime < TIME_OUT * sender.sendCount)
                            continue;//还没超时
                        if (sender.sendCount > MAX_FAIL_COUNT) {
                            sendFail.put(sender.message.getId(), sender);
                            waitAck.remove(sender.message.getId());
                            continue;
                        }
                        try {
                            getChat(sender.chatJid).sendMessage(sender.message);
                            sender.sendTime = System.currentTimeMillis();
                            sender.sendCount++;
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                            sendFail.put(sender.message.getId(), sender);
                            waitAck.remove(sender.message.getId());
                        }
                    }
                }
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * 发送消息入口
     */
    @Override
    public void sendMsg(SendMsgRequest sendMsgRequest) {
        BLog.d(TAG, "sendMsg:" + sendMsgRequest.getMsgId());
        // Nothing happens when no message row has this id. Body type "2" goes to upVideo, "1" to
        // upAudio, "4" and "10" to upImg (only "4" also records an album entry), and any other
        // type is sent as is.
        MessageModel model = MessageSql.queryFromId(sendMsgRequest.getMsgId());
        if (model != null) {
            switch (model.getBodyType()) {
                case "2":
                    upVideo(model);
                    break;
                case "1":
                    // upAudio throws on a missing file or a failed upload, so failures are caught
                    // here and the message is marked failed.
                    try {
                        upAudio(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFail(model);
                    }
                    break;
                case "4":
                    AlbumSql.save(model.getUserJid(), model.getChatJid(), model.getId());
                    try {
                        // upImg already catches its own exceptions. This catch only covers an
                        // exception thrown by sendFail itself.
                        upImg(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFail(model);
                    }
                    break;
                case "10":
                    try {
                        upImg(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFail(model);
                    }
                    break;
                default:
                    sendMsg(model);
                    break;
            }
        }
    }

    /**
     * Uploads the thumbnail and then the original, each only when its URL is still empty, so a
     * retry skips parts that already succeeded. Any exception, including an empty local path,
     * marks the message failed through sendFail.
     */
    private void upImg(MessageModel model) {
        try {
            String thuUrl = model.getThumbUrl();
            if (TextUtils.isEmpty(thuUrl)) {
                String thumb = model.getThumbnail();
                if (TextUtils.isEmpty(thumb)) throw new NullPointerException("thumb is null");
                String upToken = null;
                // Uses the stored upload token. If no UpFileModel row exists, null is passed to
                // the upload call.
                UpFileModel fileModel = UpFileSql.query();
                if (fileModel != null) {
                    upToken = fileModel.getUpFileToken();
                }
                // The sender JID without its service part is passed to the upload as the owner;
                // the file is uploaded with the message's AES key.
                String from = JidFactory.deleteService(model.getUserJid());
                thuUrl = HttpManager.upImgTimeLimitFile(upToken, from, "image/jpeg",
                        PathUtils.getFileName(thumb), model.getAesKey(), new File(thumb));
                model.setThumbUrl(thuUrl);
            }
            String oriUrl = model.getOriginalUrl();
            if (TextUtils.isEmpty(oriUrl)) {
                String original = model.getOriginal();
                if (TextUtils.isEmpty(original))
                    throw new NullPointerException("original is null");
                String upToken = null;
                UpFileModel fileModel = UpFileSql.query();
                if (fileModel != null) {
                    upToken = fileModel.getUpFileToken();
                }
                String from = JidFactory.deleteService(model.getUserJid());
                oriUrl = HttpManager.upImgTimeLimitFile(upToken, from, "image/jpeg",
                        PathUtils.getFileName(original),
                        model.getAesKey(), new File(original));
                model.setOriginalUrl(oriUrl);
                // Only this branch persists the model, and then it holds both URLs, including a
                // thumbnail URL set just above.
                model.update();
            }
            sendMsg(model);
        } catch (Exception e) {
            e.printStackTrace();
            sendFail(model);
        }
    }

    /**
     * Uploads the voice file when voiceUrl is empty, sets isUp and saves, then sends. It throws
     * instead of handling errors, and sendMsg(SendMsgRequest) catches them.
     */
    private void upAudio(MessageModel model) throws Exception {
        String audioUrl = model.getVoiceUrl();
        if (TextUtils.isEmpty(audioUrl)) {
            String audio = model.getVoice();
            if (TextUtils.isEmpty(audio))
                throw new NullPointerException("thumb or original is null");
            String upToken = null;
            UpFileModel fileModel = UpFileSql.query();
            if (fileModel != null) {
                upToken = fileModel.getUpFileToken();
            }
            String from = JidFactory.deleteService(model.getUserJid());
            audioUrl = HttpManager.upImgTimeLimitFile(upToken, from, "audio/amr",
                    PathUtils.getFileName(audio),
                    model.getAesKey(), new File(audio));
            model.setVoiceUrl(audioUrl);
            model.setIsUp(true);
            model.update();
        }
        sendMsg(model);
    }

    /**
     * Does no upload: the message is sent only if isUp is already true, otherwise it is marked
     * failed at once.
     */
    private void upVideo(MessageModel model) {
        if (model.getIsUp()) {
            sendMsg(model);
        } else {
            sendFail(model);
        }
    }

    /**
     * Sets send state -1 and broadcasts; the response still carries true, with the message id and
     * chat JID.
     */
    private void sendFail(MessageModel model) {
        model.setSendState(-1);
        model.save();
        ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendMessage",
                true, model.getId(), model.getChatJid()));
    }

    private void sendMsg(MessageModel model) {
        // When there is no logged-in user, the message is only logged. Its send state is not
        // changed, and it is not put into waitAck.
        if (TextUtils.isEmpty(mConnection.getUser())) {
            BLog.w(TAG, "没有登录，无法发送消息 id：" + model.getId());
        } else {
            Chat chat = getChat(getChatJid(model));
            // Body types "15", "16" and "51" are sent without a NewsSql entry.
            if (!"15".equals(model.getBodyType()) &&
                    !"16".equals(model.getBodyType()) &&
                    !"51".equals(model.getBodyType())) {
                NewsSql.save(model);
            }
            //隐私空间
            if (!model.getIsUgent() && AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                    (AdvanceFunctionManager.getInstance().isCamouflageMode() ||
                            AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
                boolean isPrivacyFriend = AdvanceFunctionManager.getInstance()
                        .isPrivacyFriend(Variables.getInstance().getJid(), model.getChatJid());
                if (isPrivacyFriend) {//隐私好友的消息不实际发送，直接标记为已发送
                    model.setSendState(1);
                    model.setReadTime(System.currentTimeMillis());
                    model.save();
                    ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendMessage",
                            true, model.getId(), model.getChatJid()));
                    return;
                }
            }
            Message message = MsgFactory.modelToMessage(model);
            if (null == message) {
                BLog.w(TAG, "消息转换成Message时为null，请检查 BodyType：" + model.getBodyType());
            } else {//发送消息
                MessageBody body = MsgFactory.modelToBody(model);
                AesKeyBean aesKeyBean = null;
                try {
                    // Encryption needs both needEncrypt and a usable key for this chat. Without a
                    // key the body goes out in plain form.
                    if (needEncrypt(model)) {
                        if (Variables.getInstance().canEncrypt(model.getChatJid())) {
                            aesKeyBean = Variables.getInstance()
                                    .getAesKey(model.getUserJid(), model.getChatJid());
                        }
                    }
                    if (aesKeyBean != null) {
                        //加密
                        byte[] ciphertext = AesUtils.encryptAES(body.toXML().toString().getBytes
                                ("UTF-8"), aesKeyBean.getKey());
                        message.setBodyContent(EncryptUtils.base64Trim(ciphertext));
                        //相应的hash一起发送
                        message.setEncryption("1");
                        message.setKeyHash(aesKeyBean.getKeyHash());
                    } else {
                        message.addExtensions(body.getChildElements());
                    }

                } catch (Exception e) {
                    // Any failure while encrypting falls back to sending the plain body
                    // extensions, and records the chat in the encryption-error list.
                    e.printStackTrace();
                    message.addExtensions(body.getChildElements());
                    Variables.getInstance().addEncryptErr(model.getChatJid());
                }
                // Waited on before it is sent: its ack comes on another thread and may arrive first.
                Sender sender = new Sender(getChatJid(model), model.getId(), message,
                        System.currentTimeMillis(), 1);
                synchronized (SendMsgImpl2.class) {
                    waitAck.put(message.getId(), sender);
                }
                try {
                    // A successful send also triggers a retry of everything in sendFail. On a
                    // disconnect the Sender stays in waitAck, so the timer resends it after 10 s.
                    chat.sendMessage(message);
                    pushSendFail();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void sendCancelMsg(SendCancelMsgRequest request) {
        // The message to cancel is found by its track id, the bean's idStamp. If none is found, a
        // failure is broadcast and nothing is sent.
        MessageModel cancelModel = MessageSql.queryTrackId(request.getBean().getIdStamp());
        if (cancelModel == null) {
            ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendCancelMessage",
                    LanguageUtils.getString(R.string.SendMsgImpl_no_message),
                    false, 0, null));
            return;
        }
        // The cancel message copies the original's private flag and, when present, its group, so
        // getChatJid and the stanza routing match the original.
        MessageModel sendModel = SendMsgUtils.sendCancel(request.getUserJid(), request.getChatJid()
                , request.getChatType(), request.getBean());
        sendModel.setPrivateMsg(cancelModel.getPrivateMsg());
        if (!TextUtils.isEmpty(cancelModel.getGroup())) {
            sendModel.setGroup(cancelModel.getGroup());
        }
        Chat chat = getChat(getChatJid(sendModel));
        try {
            Message message = MsgFactory.modelToMessage(sendModel);
            if (message != null) {
                MessageBody body = MsgFactory.modelToBody(sendModel);
                message.addExtensions(body.getChildElements());
                // Unlike sendMsg, this send is synchronous: the collector is created before
                // sending so an early Ack is not missed. The thread waits up to Smack's default
                // reply timeout.
                StanzaFilter filter = new AndFilter(new StanzaIdFilter(message
                        .getStanzaId()), new StanzaTypeFilter(Ack.class));
                PacketCollector collector = mConnection.createPacketCollector(filter);
                Ack ack;
                try {
                    chat.sendMessage(message);
                    ack = collector.nextResult(SmackConfiguration
                            .getDefaultPacketReplyTimeout());
                } finally {
                    collector.cancel();
                }
                if (ack != null) {
                    // Only after the Ack is the original changed to body type "8", with the cancel
                    // message's text.
                    cancelModel.setBodyType("8");
                    cancelModel.setText(sendModel.getText());
                    cancelModel.save();
                    ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendCancelMessage",
                            true, cancelModel.getId(), cancelModel.getChatJid()));
                    return;
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        // Reached when the message could not be built, no Ack arrived in time, or the connection
        // was down; all three are reported as a network error.
        ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendCancelMessage",
                LanguageUtils.getString(R.string.network_no), false, cancelModel.getId(),
                cancelModel.getChatJid()));
    }

    @Override
    public void readMsg(SendReadMsgRequest request) {
        MessageModel msg = MessageSql.queryTrackId(request.getTrackId());
        // A read receipt needs a stored message with a non-empty track id. It is sent once, with
        // no Ack tracking or retry.
        if (msg != null && !TextUtils.isEmpty(msg.getTrackId())) {
            MessageModel messageModel = SendMsgUtils.sendRead(msg);
            if (messageModel != null) {
                Message message = MsgFactory.modelToMessage(messageModel);
                if (message != null) {
                    messageModel.setTrackId(msg.getTrackId());
                    MessageBody body = MsgFactory.modelToBody(messageModel);
                    // For chat type "1" the receipt also carries the group id (chat JID without
                    // its service) and the original sender's JID.
                    if ("1".equals(msg.getChatType())) {
                        GroupIdExtension groupId = new GroupIdExtension();
                        groupId.setGroupId(JidFactory.deleteService(msg.getChatJid()));
                        body.putChildElement(groupId);

                        SenderExtension senderExtension = new SenderExtension();
                        senderExtension.setSender(msg.getUserJid());
                        body.putChildElement(senderExtension);
                    }
                    message.addExtensions(body.getChildElements());
                    // Sent through getToJid, so a message with a group id is routed to the group
                    // rather than the chat JID.
                    Chat chat = getChat(getToJid(messageModel));
                    try {
                        chat.sendMessage(message);
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            BLog.w(TAG, "找不到消息，或者消息没有跟踪id，无法发送消息已读");
        }
    }

    @Override
    public void receiveMsg(SendReceiveMsgRequest request) {
        // Works like readMsg, but builds the receipt with SendMsgUtils.sendDeliver instead of
        // sendRead.
        MessageModel msg = MessageSql.queryTrackId(request.getTrackId());
        if (msg != null && !TextUtils.isEmpty(msg.getTrackId())) {
            MessageModel messageModel = SendMsgUtils.sendDeliver(msg);
            if (messageModel != null) {
                Message message = MsgFactory.modelToMessage(messageModel);
                if (message != null) {
                    messageModel.setTrackId(msg.getTrackId());
                    MessageBody body = MsgFactory.modelToBody(messageModel);
                    if ("1".equals(msg.getChatType())) {
                        GroupIdExtension groupId = new GroupIdExtension();
                        groupId.setGroupId(JidFactory.deleteService(msg.getChatJid()));
                        body.putChildElement(groupId);

                        SenderExtension senderExtension = new SenderExtension();
                        senderExtension.setSender(msg.getUserJid());
                        body.putChildElement(senderExtension);
                    }
                    message.addExtensions(body.getChildElements());
                    Chat chat = getChat(getToJid(messageModel));
                    try {
                        chat.sendMessage(message);
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            BLog.w(TAG, "找不到消息，或者消息没有跟踪id，无法发送消息已读");
        }
    }

    @Override
    public void chatResend(ChatResendRequest request) {
        // Builds the stanza by hand with body type "20". The data extension is JSON for a list
        // holding the single track id, and it is sent once without waiting for an Ack.
        Chat chat = getChat(request.getChatJid());
        Message stanza = new Message();
        stanza.setTo(request.getChatJid());
        stanza.setBodyType("20");
        stanza.setGroupChat("0");
        stanza.setHandleType("1");
        stanza.setXmlns("bx:message");

        ArrayList<MessageIdBean> beanArrayList = new ArrayList<>(1);
        MessageIdBean bean = new MessageIdBean(request.getTrackId());
        beanArrayList.add(bean);

        DataExtension dataExtension = new DataExtension(JSON.toJSONString(new MessageDataBean
                (beanArrayList)));
        stanza.addExtension(dataExtension);
        try {
            chat.sendMessage(stanza);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when sendFail is empty. Otherwise the resend runs on AsyncManager, so the
     * caller in sendMsg is not blocked.
     */
    private void pushSendFail() {
        if (!sendFail.isEmpty()) {
            AsyncManager.runTask(() -> {
                synchronized (SendMsgImpl2.class) {
                    if ((!sendFail.isEmpty())) {
                        // sendFail is copied and cleared first. Each entry is then resent and
                        // moved to waitAck with sendCount reset to 1, so it gets a new round of
                        // timed resends. Entries that hit a disconnect are put back.
                        HashMap<String, Sender> temp = new HashMap<>(sendFail.size());
                        temp.putAll(sendFail);
                        sendFail.clear();
                        Iterator<Sender> iterator = temp.values().iterator();
                        while (iterator.hasNext()) {
                            Sender sender = iterator.next();
                            if (sender.recAck) {
                                sendFail.remove(sender.message.getId());
                                continue;//消息已经收到回复
                            }
                            try {
                                getChat(sender.chatJid).sendMessage(sender.message);
                                sender.sendTime = System.currentTimeMillis();
                                sender.sendCount = 1;
                                waitAck.put(sender.message.getId(), sender);
                                sendFail.remove(sender.message.getId());
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                                sendFail.put(sender.message.getId(), sender);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取实际发送地址(有群id时发往群)
     */
    private String getToJid(MessageModel model) {
        // A non-empty group id wins. Otherwise a private message gets "/mobile" appended to the
        // chat JID, and any other message uses the chat JID unchanged.
        return !TextUtils.isEmpty(model.getGroup_id()) ? model.getGroup_id() :
                (model.getPrivateMsg() ? model.getChatJid() + "/mobile" : model
                        .getChatJid());
    }

    /**
     * Like getToJid but ignores the group id; sendMsg and sendCancelMsg use this one.
     */
    private String getChatJid(MessageModel model) {
        return model.getPrivateMsg() ? model.getChatJid() + "/mobile" :
                model.getChatJid();
    }

    /**
     * Never returns null: a cache miss creates a Chat through the connection's ChatManager and
     * caches it.
     */
    @NonNull
    private Chat getChat(String jid) {
        Chat chat = chats.get(jid);
        if (chat == null) {
            chat = ChatManager.getInstanceFor(mConnection).createChat(jid);
            chats.put(jid, chat);
        }
        return chat;
    }

    /**
     * @return 是否需要加密
     */
    private boolean needEncrypt(MessageModel messageModel) {
        // Returns true only when the message is private and not urgent, its chat type is not "1",
        // and its body type is one of the listed cases. Example: private, not urgent, chat type
        // "0", body type "4" gives true; the same message with privateMsg false gives false.
        boolean needEncrypt = false;
        if (!messageModel.getPrivateMsg() || !messageModel.getIsUgent()) {
            if (!"1".equals(messageModel.getChatType())) {
                if (messageModel.getPrivateMsg()) {
                    switch (messageModel.getBodyType()) {
                        case "0":
                        case "9":
                        case "1":
                        case "2":
                        case "3":
                        case "10":
                        case "4":
                        case "5":
                        case "13":
                            needEncrypt = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return needEncrypt;
    }

    /**
     * Tracks one outgoing message across resends. Fields change only while the owning map is
     * locked, except recAck, which the Ack listener sets after removing the Sender.
     */
    private class Sender {
        private String chatJid;
        /**
         * Database id of the message, used by the Ack listener to load and update the row.
         */
        private long msgId;
        private Message message;
        /**
         * Time of the latest send in milliseconds; the timer compares it with TIME_OUT times
         * sendCount.
         */
        private long sendTime;
        private int sendCount;
        private boolean recAck;

        private Sender(String chatJid, long msgId, Message message, long sendTime, int sendCount) {
            this.chatJid = chatJid;
            this.msgId = msgId;
            this.message = message;
            this.sendTime = sendTime;
            this.sendCount = sendCount;
        }
    }
}
