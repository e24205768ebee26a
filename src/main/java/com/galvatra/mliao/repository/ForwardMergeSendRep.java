/*
 * Builds one "merged forward" message out of all the selected messages. The payload holds an
 * `<info>` JSON summary (time range, title, up to three preview lines). Each original message
 * follows it, serialized as XMPP stanza XML. The base constructor loads the messages into
 * `forwardMsg` and sorts them by time before it calls `initForwardContent`, so the preview label
 * is built from sorted data. `forwardSend` builds the payload on first use, caches it in
 * `forwardMsgData`, and reuses it for every recipient, saving and sending one new message per
 * recipient.
 */
package com.galvatra.mliao.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.ForwardMsgDataBean;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.model.utils.SendMsgUtils;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.extension.MessageBody;
import com.galvatra.mliao.xmpp.factory.MsgFactory;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class ForwardMergeSendRep extends ForwardSendRep {
    /**
     * Payload cache, filled on the first `forwardSend` call. It is rebuilt only while empty, so
     * when there is nothing to forward the empty string is recomputed on each call.
     */
    private String forwardMsgData;

    public ForwardMergeSendRep(@NonNull List<Long> msgId, @NonNull String userJid) {
        super(msgId, userJid);
    }

    /**
     * Starts with the merge label. If the first message's chat type is "1", it appends the fixed
     * history-start text. Otherwise it appends user nickname, mid text, chat nickname and end
     * text, or nothing more if either record is missing. With no messages only the merge label is
     * returned.
     */
    @Override
    public String initForwardContent() {
        StringBuilder stringBuilder = new StringBuilder(20);
        stringBuilder.append(LanguageUtils.getString(R.string.forwardMergeSendRep_merge));
        if (forwardMsg.size() > 0) {
            MessageModel messageModel = forwardMsg.get(0);
            if ("1".equals(messageModel.getChatType())) {
                stringBuilder.append(LanguageUtils.getString(R.string.forwardMergeSendRep_chat_history_start));
            } else {
                UserModel userModel = UserSql.queryUser(messageModel.getUserJid());
                UserModel chatModel = UserSql.queryUser(messageModel.getChatJid());
                if (userModel != null && chatModel != null) {
                    stringBuilder.append(userModel.getNickName())
                            .append(LanguageUtils.getString(R.string.forwardMergeSendRep_chat_history_mid))
                            .append(chatModel.getNickName())
                            .append(LanguageUtils.getString(R.string.forwardMergeSendRep_chat_history_end));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Merged forwards have no preview image, so the base class caches null.
     */
    @Override
    public String initForwardImgUrl() {
        return null;
    }

    @Override
    public void forwardSend(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType, long burnTime) {
        // Built lazily on the first recipient, then shared by all later recipients of the same
        // forward.
        if (TextUtils.isEmpty(forwardMsgData)) {
            forwardMsgData = getForwardMsgData();
        }
        MessageModel sendMsg = SendMsgUtils.sendMergeForward(userJid, chatJid, chatType, forwardMsgData);
        // The burn flag and time are set before `save()` so the stored row carries them; a
        // `burnTime` of 0 or less leaves the message non-burning.
        if (burnTime > 0) {
            sendMsg.setBurn(true);
            sendMsg.setBurnTime(burnTime);
        }
        // Saved first because the XMPP manager sends by database id, which exists only after the
        // save.
        sendMsg.save();
        XmppManager.getInstance().sendMsg(sendMsg.getId());
    }

    /**
     * Returns "" when there are no messages. Otherwise it returns the `<info>` summary followed by
     * every message's stanza XML, concatenated with no separator.
     */
    private String getForwardMsgData() {
        if (forwardMsg.isEmpty()) {
            return "";
        }
        MessageModel firstMsg = forwardMsg.get(0);
        long startTime = firstMsg.getTime();
        // Start and end are the first and last elements, which are the earliest and latest times
        // because the base class sorted `forwardMsg` ascending.
        long endTime = forwardMsg.get(forwardMsg.size() - 1).getTime();

        String title;
        // Filled only from the previewed messages (at most three) and overwritten by later ones.
        // Either may stay null, in which case the title lookup below gets null.
        String userJid = null;
        String chatJid = null;

        //预览只取前3条消息
        int contentSize = Math.min(forwardMsg.size(), 3);
        ArrayList<String> content = new ArrayList<>();
        for (int i = 0; i < contentSize; i++) {
            StringBuilder stringBuilder = new StringBuilder(32);
            MessageModel messageModel = forwardMsg.get(i);
            String jid;
            // A message with `msgType` 1 is labelled with its user JID. Otherwise chat type "1"
            // uses the per-message sender, and any other chat type uses the chat JID.
            if (1 == messageModel.getMsgType()) {
                jid = messageModel.getUserJid();
                userJid = jid;
            } else {
                if ("1".equals(messageModel.getChatType())) {
                    jid = messageModel.getSender();
                } else {
                    jid = messageModel.getChatJid();
                    chatJid = jid;
                }
            }

            // The nickname prefix and full-width colon are skipped when the JID is empty or has no
            // user record, leaving only the content text.
            if (!TextUtils.isEmpty(jid)) {
                UserModel userModel = UserSql.queryUser(jid);
                if (userModel != null) {
                    stringBuilder.append(userModel.getNickName()).append("：");
                }
            }

            // A burning message previews only the burn label, whatever its body type, so its
            // content never appears in the summary.
            if (messageModel.getBurnTime() > 0) {
                //阅后即焚
                stringBuilder.append(LanguageUtils.getString(R.string.burn));
            } else {
                String bodyType = messageModel.getBodyType();
                // `bodyType` must be non-null, because a `String` switch on null throws
                // `NullPointerException`.
                switch (bodyType) {
                    case "1":
                        //语音
                        stringBuilder.append(LanguageUtils.getString(R.string.voice));
                        break;
                    case "2":
                        //视频
                        stringBuilder.append(LanguageUtils.getString(R.string.video));
                        break;
                    case "3":
                        //位置
                        stringBuilder.append(LanguageUtils.getString(R.string.position));
                        break;
                    case "5":
                        //文件
                        stringBuilder.append(LanguageUtils.getString(R.string.itemNewsVm_file));
                        break;
                    case "4":
                        //图片
                        stringBuilder.append(LanguageUtils.getString(R.string.picture));
                        break;
                    case "27":
                        //聊天记录
                        stringBuilder.append(LanguageUtils.getString(R.string.itemNewsVm_message_hostory));
                        break;
                    case "24":
                        //名片
                        stringBuilder.append(LanguageUtils.getString(R.string.card));
                        break;
                    // Any other body type, such as plain text, previews the message text itself.
                    default:
                        stringBuilder.append(messageModel.getText());
                        break;
                }
            }
            content.add(stringBuilder.toString());
        }

        // Example: user nickname "Ann" and chat nickname "Bob" give "Ann" + mid text + "Bob". If
        // only one record exists, its nickname alone is used; if neither exists, the title is "".
        if ("1".equals(firstMsg.getChatType())) {
            title = LanguageUtils.getString(R.string.forwardMergeSendRep_chat_history_start);
        } else {
            UserModel userModel = UserSql.queryUser(userJid);
            UserModel chatModel = UserSql.queryUser(chatJid);
            if (userModel != null && chatModel != null) {
                title = userModel.getNickName() + LanguageUtils.getString(R.string.forwardMergeSendRep_chat_history_mid) + chatModel.getNickName();
            } else if (userModel != null) {
                title = userModel.getNickName();
            } else if (chatModel != null) {
                title = chatModel.getNickName();
            } else {
                title = "";
            }
        }


        ForwardMsgDataBean forwardMsgDataBean = new ForwardMsgDataBean();
        forwardMsgDataBean.setStart_time(startTime);
        forwardMsgDataBean.setEnd_time(endTime);

        ForwardMsgDataBean.BodyBean bodyBean = new ForwardMsgDataBean.BodyBean();
        bodyBean.setContent(content);
        bodyBean.setTitle(title);
        forwardMsgDataBean.setBody(bodyBean);

        // The payload starts with the JSON summary wrapped in `<info>` tags; the stanzas are
        // appended straight after it.
        StringBuilder stringBuilder = new StringBuilder(256);
        stringBuilder.append("<info>")
                .append(JSON.toJSONString(forwardMsgDataBean))
                .append("</info>");

        int forwardMsgSize = forwardMsg.size();
        Message sendMessage;
        MessageBody messageBody;
        // Unlike the three-line preview, every message is serialized here.
        for (int i = 0; i < forwardMsgSize; i++) {
            MessageModel messageModel = forwardMsg.get(i);
            sendMessage = MsgFactory.modelToMessage(messageModel);
            // For `msgType` 1 the stanza goes from user JID to chat JID; otherwise the direction
            // is reversed.
            if (1 == messageModel.getMsgType()) {
                sendMessage.setFrom(messageModel.getUserJid());
                sendMessage.setTo(messageModel.getChatJid());
            } else {
                sendMessage.setFrom(messageModel.getChatJid());
                sendMessage.setTo(messageModel.getUserJid());
            }
            // The stored time is written as a decimal string timestamp, so the receiver sees the
            // original time rather than the forwarding time.
            sendMessage.setTimestamp(String.valueOf(messageModel.getTime()));
            messageBody = MsgFactory.modelToBody(messageModel);
            sendMessage.addExtensions(messageBody.getChildElements());
            // Chat type "1" stanzas also carry a sender: the user JID for `msgType` 1, else the
            // message's own sender.
            if ("1".equals(messageModel.getChatType())) {
                sendMessage.setSender(1 == messageModel.getMsgType() ?
                        messageModel.getUserJid() : messageModel.getSender());
            }

            stringBuilder.append(sendMessage.toXML());
        }
        return stringBuilder.toString();
    }
}
