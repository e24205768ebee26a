/*
 * Builds outgoing MessageModel objects for the chat message kinds and for delivery and read
 * receipts. Most public builders call readyToSend, which fills the shared fields (user and chat
 * jid, chat type, body type, read flag 1, send state 0, message type 1, current time), and then
 * set the fields of their body type. The image, audio and file builders also set a fresh UUID as
 * the AES key. getBaseMsg builds a similar message that applies the chat's burn setting, and
 * resend resets an existing message in place.
 */
package com.galvatra.mliao.model.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.mliao.bean.AudioBean;
import com.galvatra.mliao.bean.CancelBean;
import com.galvatra.mliao.bean.RevertBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.BurnModel;
import com.galvatra.mliao.model.ImgModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.TextTransferUtil;

/**
 * SendMsgUtils
 * <p/>
 * 消息发送用到的通用方法
 */
public  class SendMsgUtils {


    /**
     * Content is trimmed only when non-empty, so null stays null and is set as the text. Here
     * bodyType comes before chatType, unlike readyToSend, and the call swaps them back into that
     * order.
     */
    public static MessageModel sendText(String userJid, String chatJid, String bodyType, String chatType, String content) {
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
        }
        MessageModel msg = readyToSend(userJid, chatJid, chatType, bodyType);
        msg.setText(content);
        return msg;
    }

    public static MessageModel sendImg(String userJid, String chatJid, String chatType, ImgModel img) {
        // Ordinary images use body type "4", and sendSnapchatImg uses "10". Both go through the
        // private sendImg below.
        return sendImg(userJid, chatJid, chatType, img, "4");
    }

    public static MessageModel sendRevert(String userJid, String chatJid, String chatType, String content, RevertBean revertBean) {
        // Body type "13". revertBean must be non-null; its target id, user, type and reference
        // content are copied onto the message.
        MessageModel msg = readyToSend(userJid, chatJid, chatType, "13");
        msg.setText(content);
        msg.setTargetid(revertBean.getTargetid());
        msg.setUser(revertBean.getUser());
        msg.setType(revertBean.getType());
        msg.setReferenceContent(revertBean.getReferenceContent());
        return msg;
    }

    public static MessageModel sendSnapchatImg(String userJid, String chatJid, String chatType, ImgModel img) {
        return sendImg(userJid, chatJid, chatType, img, "10");
    }

    /**
     * img must be non-null. Each call makes a new UUID key, so sending the same image twice gives
     * two different AES keys.
     */
    private static MessageModel sendImg(String userJid, String chatJid, String chatType, ImgModel img, String bodyType) {
        MessageModel msg = readyToSend(userJid, chatJid, chatType, bodyType);
        msg.setAesKey(TextTransferUtil.getUUID());
        msg.setThumbnail(img.getThumbnail());
        msg.setOriginal(img.getOriginal());
        msg.setThuWidth(img.getThuWidth());
        msg.setThuHeight(img.getThuHeight());
        return msg;
    }

    public static MessageModel sendMsgWithData(String userJid, String chatJid, String chatType, String bodyType, String data) {
        // The caller picks the body type, and data is stored as given.
        MessageModel msg = readyToSend(userJid, chatJid, chatType, bodyType);
        msg.setData(data);
        return msg;
    }

    /**
     * As in readyToSend, userJid and chatJid are set on the message. Chat type "3" sets the
     * private flag. If this chat's burn entry has a burn time above zero, the message takes that
     * time and burns unless its body type is "50". The advance-burn flag also needs the burn
     * prompt in the setting looked up with the jid from Variables, not the userJid argument.
     */
    public static MessageModel getBaseMsg(@NonNull String userJid, @NonNull String chatJid, @NonNull String chatType, @NonNull String bodyType) {
        // Unlike readyToSend, this sets no send state or time, so both keep MessageModel's
        // defaults.
        MessageModel msg = new MessageModel();
        msg.setUserJid(userJid);
        msg.setChatJid(chatJid);
        msg.setChatType(chatType);
        msg.setBodyType(bodyType);
        if ("3".equals(chatType)) {
            msg.setPrivateMsg(true);
        }
        msg.setIsRead(1);
        msg.setMsgType(1);
        BurnModel burnModel = BurnSql.query(userJid, chatJid, chatType);
        if (burnModel != null && burnModel.getBurnTimeEx() > 0) {
            MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting(Variables.getInstance().getJid(), msg.getChatJid());
            if (msgSettingModel != null && msgSettingModel.getIsBurnPrompt()) {
                msg.setIsAdvanceBurn(true);
            }
            // The burn time is copied even for body type "50", where the burn flag ends up false.
            // With no burn entry, or a burn time of 0, every burn field keeps its default.
            msg.setBurnTime(burnModel.getBurnTimeEx());
            msg.setBurn(!"50".equals(msg.getBodyType()));

        }
        return msg;
    }

    public static MessageModel sendAudio(String userJid, String chatJid, String chatType, AudioBean audio) {
        MessageModel msg = readyToSend(userJid, chatJid, chatType, "1");
        // The stored voice value is the path that PathUtils derives from the audio name, not the
        // name itself. The duration is cast to int.
        msg.setVoice(PathUtils.getVoicePath(audio.getName()));
        msg.setVoiceTime((int) (audio.getTime()));
        msg.setAesKey(TextTransferUtil.getUUID());
        return msg;
    }

    public static MessageModel sendFile(String userJid, String chatJid, String chatType, String name, String size, String url, String savePath) {
        // Body type "5". Send state 1 overrides the 0 set by readyToSend, and isUp starts false.
        MessageModel msg = readyToSend(userJid, chatJid, chatType, "5");
        msg.setFileName(name);
        msg.setFileSize(size);
        msg.setFileUrl(url);
        msg.setSavePath(savePath);
        msg.setAesKey(TextTransferUtil.getUUID());
        msg.setIsUp(false);
        msg.setSendState(1);
        return msg;
    }

    /**
     * Changes and returns the same object: the read flag, send state, message type and time are
     * reset, and every other field, such as the AES key or burn settings, stays as it was.
     */
    public static MessageModel resend(MessageModel msg){
        msg.setIsRead(1);
        msg.setSendState(0);
        msg.setMsgType(1);
        msg.setTime(System.currentTimeMillis());
        return msg;
    }

    public static MessageModel sendCancel(String userJid, String chatJid, String chatType, CancelBean bean) {
        MessageModel msg = readyToSend(userJid, chatJid, chatType, "8");
        // Body type "8". The CancelBean is serialized to JSON with fastjson and carried as the
        // message text.
        msg.setText(JSON.toJSONString(bean));
        return msg;
    }

    /**
     * Every builder that uses this relies on it for the time stamp and send state 0, which later
     * setters such as sendFile may override.
     */
    private static MessageModel readyToSend(String userJid, String chatJid, String chatType, String bodyType) {
        MessageModel msg = new MessageModel();
        msg.setUserJid(userJid);
        msg.setChatJid(chatJid);
        msg.setChatType(chatType);
        msg.setBodyType(bodyType);
        msg.setIsRead(1);
        msg.setSendState(0);
        msg.setMsgType(1);
        msg.setTime(System.currentTimeMillis());
        return msg;
    }

    /**
     * 创建一条发送到达回执
     * @param revertTarget 回执目标msg
     * @return 创建好到达回执的msg
     */
    public static MessageModel sendDeliver(MessageModel revertTarget) {
        // Returns null when the target is null, has an empty trackId or is itself a delivery
        // receipt ("15"), so callers must check for null. For group chat "1" the receipt goes to
        // the original sender, with the group jid in group_id and as sender. Every other chat
        // type, including "3", becomes chat type "0". Only the private flag is carried over from
        // the target.
        MessageModel msg = null;
        if (revertTarget != null && !TextUtils.isEmpty(revertTarget.getTrackId()) && !"15".equals(revertTarget.getBodyType())) {
            msg = new MessageModel();
            msg.setUserJid(revertTarget.getUserJid());
            if ("1".equals(revertTarget.getChatType())) {
                msg.setChatJid(revertTarget.getSender());
                msg.setGroup_id(revertTarget.getChatJid());
                msg.setChatType("1");
                msg.setSender(msg.getGroup_id());
            } else {
                msg.setChatJid(revertTarget.getChatJid());
                msg.setChatType("0");
            }
            msg.setBodyType("15");
            msg.setTime(System.currentTimeMillis());
            if (revertTarget.getPrivateMsg()) {
                msg.setPrivateMsg(true);
            }
        }
        return msg;
    }

    /**
     * 创建已读回执
     * @param revertTarget 回执目标msg
     * @return 创建好已读回执的msg
     */
    public static MessageModel sendRead(MessageModel revertTarget) {
        // Same routing as sendDeliver, but with body type "16", and it returns null for targets
        // that are themselves read receipts.
        MessageModel msg = null;
        if (revertTarget != null && !TextUtils.isEmpty(revertTarget.getTrackId()) && !"16".equals(revertTarget.getBodyType())) {
            msg = new MessageModel();
            msg.setUserJid(revertTarget.getUserJid());
            if ("1".equals(revertTarget.getChatType())) {
                msg.setChatJid(revertTarget.getSender());
                msg.setGroup_id(revertTarget.getChatJid());
                msg.setChatType("1");
                msg.setSender(msg.getGroup_id());
                msg.setChatType("1");
            } else {
                msg.setChatJid(revertTarget.getChatJid());
                msg.setChatType("0");
            }
            msg.setBodyType("16");
            msg.setTime(System.currentTimeMillis());
            if (revertTarget.getPrivateMsg()) {
                msg.setPrivateMsg(true);
            }
        }
        return msg;
    }

    public static MessageModel sendMergeForward(String userJid, String chatJid, String chatType, String data) {
        // Equivalent to sendMsgWithData with body type fixed at "27". The data string is stored
        // unchanged.
        MessageModel msg = readyToSend(userJid, chatJid, chatType, "27");
        msg.setData(data);
        return msg;
    }

}
