/*
 * Turns incoming XMPP messages into stored MessageModel rows and carries out each message's side
 * effects. A message is either plain, or AES-encrypted with a key kept per user pair, and it is
 * decrypted only when that key's hash matches the message's key hash. A message that cannot be
 * decrypted is still stored with a decrypt-error flag, and the code reloads the friend key and
 * asks the sender to resend. After conversion, the bodyType string (and doType for group notices)
 * decides which of the save, news, side-effect, delivery-receipt, notification and broadcast steps
 * apply. The list variant runs in one database transaction, batches key reloads, resend requests
 * and receipts until the loop ends, and sends no notifications; the single-message variant does
 * each step at once.
 */
package com.galvatra.mliao.xmpp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.agora.agoragroup.AgoraGroupSignaExtra;
import com.galvatra.mliao.bean.AesKeyBean;
import com.galvatra.mliao.bean.GalvatraMessageBean;
import com.galvatra.mliao.bean.CancelBean;
import com.galvatra.mliao.bean.DoerBean;
import com.galvatra.mliao.bean.GroupBurnTimeBean;
import com.galvatra.mliao.bean.MessageDataBean;
import com.galvatra.mliao.bean.MessageIdBean;
import com.galvatra.mliao.bean.RobotMessageBean;
import com.galvatra.mliao.bean.SdpBean;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.AdvanceFunctionManager;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CallsModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.MsgSettingModel;
import com.galvatra.mliao.model.sql.AlbumSql;
import com.galvatra.mliao.model.sql.BurnSql;
import com.galvatra.mliao.model.sql.CallsModelSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.MessageSql;
import com.galvatra.mliao.model.sql.MsgSettingSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserGroupSql;
import com.galvatra.mliao.ui.BaseApp;
import com.galvatra.mliao.ui.activity.WebrtcActivity;
import com.galvatra.mliao.ui.reserve.UrgentEvent;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.util.encrypt.AesUtils;
import com.galvatra.mliao.vo.CrmOrder;
import com.galvatra.mliao.vo.MessageData;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.extension.MessageBody;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.factory.MsgFactory;
import com.galvatra.mliao.xmpp.notice.MessageNotice;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.SdpResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandle {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = MessageHandle.class.getSimpleName();
    /**
     * Static and shared by all callers; it is read only by the order branch of handleBodyType
     * (bodyType 17, also reached from 12), so it must be set before such a message arrives.
     */
    private static MessageDao messageDao;

    /**
     * Replaces the shared DAO for every later call; there is no per-call copy.
     */
    public static void setMessageDao(MessageDao messageDao) {
        MessageHandle.messageDao = messageDao;
    }

    /**
     * Batch entry point: a null or empty list returns before any transaction is opened.
     */
    public static void handle(final List<Message> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // All saves for the batch run inside this single runInTx block, and the network calls at
        // the end are made from inside it too.
        BaseApp.getDaoSession().runInTx(() -> {
            long time = System.currentTimeMillis();
            int size = list.size();
            MessageModel model = null;
            // Maps message id to chat jid for the messages that failed decryption and were not
            // stored under that id before; each entry becomes one resend request.
            HashMap<String, String> maps = new HashMap<>();
            // Chat jids whose key must be reloaded; the set makes three failed messages from one
            // chat cost a single reload.
            HashSet<String> sets = new HashSet<>();
            // Keyed by chat jid, so a later message overwrites an earlier one: tracks t1, t2 and
            // t3 from chat A leave only t3, and one receipt is sent per chat.
            HashMap<String, String> receiveMsgs = new HashMap<>(20);
            for (int i = 0; i < size; i++) {
                Message message = list.get(i);
                // Error packets are bounces for messages this user sent; they mark that sent copy
                // failed and produce no new model.
                if (message.getType() == Message.Type.error) {
                    messageErr(message);
                    continue;
                }
                // model is declared outside the loop, so after the loop it still holds the last
                // converted message, which the summary broadcast below uses.
                model = initMsgModel(message);
                setMessageFrom(message, model);
                if (model != null) {
                    MessageModel msgModel = MessageSql.queryTrackId(model.getTrackId());
                    // A stored copy that decrypted fine and belongs to the same user is a
                    // duplicate, so the message is skipped completely.
                    if (msgModel != null && !msgModel.getDecryptErr() && msgModel.getUserJid().equals(model.getUserJid())) {

                    } else {
                        // The resend bookkeeping is queued only when nothing is stored under this
                        // message id yet, so a repeated failure does not ask for the same message
                        // twice.
                        if (model.getDecryptErr() && MessageSql.queryTrackId(message.getId()) == null) {
                            maps.put(message.getId(), model.getChatJid());
                            sets.add(model.getChatJid());
                        }
                        boolean isResend = false;
                        // When an earlier copy failed decryption, the new model takes that copy's
                        // id and time, so the readable version replaces it at the same spot in the
                        // timeline, and isResend keeps the conversation list from being touched
                        // again.
                        if (isSaveMsg(model)) {
                            MessageModel oldMsg = MessageSql.queryTrackId(model.getTrackId());
                            if (oldMsg != null && oldMsg.getDecryptErr()) {
                                isResend = true;
                                model.setId(oldMsg.getId());
                                model.setTime(oldMsg.getTime());
                            }
                            model.save();
                        }
                        // Any exception from NewsSql.save is swallowed, so one bad news row does
                        // not end the loop or the transaction.
                        if (!isResend && isSaveNews(model)) {
                            try {
                                NewsSql.save(model);
                            } catch (Exception e) {
                            }
                        }
                        // Side effects need the decrypted body; a flagged model has only the
                        // envelope.
                        if (!model.getDecryptErr()) {
                            handleBodyType(model);
                        }
                        // Only message kinds accepted by sendDeliver queue a receipt.
                        if (sendDeliver(model))
                            receiveMsgs.put(model.getChatJid(), model.getTrackId());
                    }
                }
            }
            //广播通知列表信息刷新
            MessageResponse response = new MessageResponse("ReceiveMessage",
                    (model != null && model.getId() != null) ? model.getId() : 0,
                    model == null ? "" : model.getChatJid());
            // One broadcast summarises the whole batch using the last model, with id 0 and an
            // empty chat jid when nothing was converted.
            response.setState(true);
            // If the last message is a recall (bodyType 8) with needShow "0", the recall model
            // itself is attached so the UI can act on it.
            if (model != null && !TextUtils.isEmpty(model.getBodyType())
                    && model.getBodyType().equals("8")
                    && !TextUtils.isEmpty(model.getText())) {
                CancelBean bean = JSON.parseObject(model.getText(), CancelBean.class);
                if (bean != null && bean.getNeedShow() != null && bean.getNeedShow().equals("0")) {
                    response.setMessage(model);
                    response.setBodyType("8");
                }
            }
            // The list-refresh broadcast goes out before the key, resend and receipt requests
            // below.
            ResponseTransferBroadcast.sendBroadcast(response);
            // One friend-key reload per chat with undecryptable messages.
            for (Iterator iterator = sets.iterator(); iterator.hasNext(); ) {
                String jid = (String) iterator.next();
                XmppManager.getInstance().loadFriendKey(jid);
            }
            // Each entry asks the chat partner (value) to resend one message (key).
            for (Map.Entry entry : maps.entrySet()) {
                XmppManager.getInstance().chatResend((String) entry.getValue(), (String) entry.getKey());
            }
            // Sends the last track id collected for each chat.
            for (Map.Entry entry : receiveMsgs.entrySet()) {
                XmppManager.getInstance().sendReceiveMsg((String) entry.getValue());
            }
            BLog.i(TAG, "批量处理消息数量：" + size + ",处理时间：" + (System.currentTimeMillis() - time));
        });
    }

    /**
     * Plain messages (encryption empty or "0") use the packet's own extensions; encryption "1"
     * with a matching key hash is Base64-decoded, AES-decrypted and parsed as XML, and its child
     * elements become the extensions. Any other case, including other encryption values or a
     * missing key, gives a bodyless model flagged as a decrypt error.
     */
    public static MessageModel initMsgModel(Message msg) {
        MessageModel model = null;
        if (TextUtils.isEmpty(msg.getEncryption()) || "0".equals(msg.getEncryption())) {
            model = MsgFactory.messageToModel(msg, msg.getExtensions());
        } else {
            // Resources are stripped because keys are looked up by bare jid pair: "me@host/phone"
            // and "me@host/pc" share one key.
            String myJid = JidFactory.deleteResource(msg.getTo());
            String friJid = JidFactory.deleteResource(msg.getFrom());
            AesKeyBean aesKeyBean = Variables.getInstance().getAesKey(myJid, friJid);
            if ("1".equals(msg.getEncryption())
                    && aesKeyBean != null && !TextUtils.isEmpty(aesKeyBean.getKeyHash())
                    && aesKeyBean.getKeyHash().equals(msg.getKeyHash())) {
                try {
                    byte[] decrypted = AesUtils.decryptAES(Base64.decode(msg.getBodyContent(), Base64.DEFAULT), aesKeyBean.getKey());
                    String message = new String(decrypted);
                    // Clears the encrypt-error mark kept for the sender's full jid once decryption
                    // works.
                    Variables.getInstance().removeEncryptErr(msg.getFrom());
                    MessageBody data = AnalysisXml.analysisBody(message);
                    model = MsgFactory.messageToModel(msg, data.getChildElements());
                } catch (Exception e) {
                    e.printStackTrace();
                    model = MsgFactory.messageToModel(msg, null);
                    model.setDecryptErr(true);
                }
            } else {
                model = MsgFactory.messageToModel(msg, null);
                model.setDecryptErr(true);
            }
        }
        return model;
    }

    /**
     * Single-message path with the same decryption rules as initMsgModel, but storing, notifying
     * and broadcasting happen right away through decryptSuccess or decryptErr instead of being
     * batched.
     */
    public static void handle(Message message) throws Exception {
        if (message.getType() == Message.Type.error) {
            messageErr(message);
            return;
        }
        String data = message.getBodyContent();
        if (TextUtils.isEmpty(message.getEncryption()) || "0".equals(message.getEncryption())) {
            decryptSuccess(message, message.getExtensions());
        } else {
            String myJid = JidFactory.deleteResource(message.getTo());
            String friJid = JidFactory.deleteResource(message.getFrom());
            AesKeyBean aesKeyBean = Variables.getInstance().getAesKey(myJid, friJid);
            // Logs only whether a key exists, not the key.
            BLog.e(TAG, "key------" + (aesKeyBean != null));
            if ("1".equals(message.getEncryption())
                    && aesKeyBean != null && !TextUtils.isEmpty(aesKeyBean.getKeyHash())
                    && aesKeyBean.getKeyHash().equals(message.getKeyHash())) {
                try {
                    byte[] decrypted = AesUtils.decryptAES(Base64.decode(data, Base64.DEFAULT), aesKeyBean.getKey());
                    String s = new String(decrypted);
                    Variables.getInstance().removeEncryptErr(message.getFrom());
                    MessageBody body = AnalysisXml.analysisBody(s);
                    decryptSuccess(message, body.getChildElements());
                } catch (Exception e) {
                    e.printStackTrace();
                    BLog.w(TAG, "解密失败");
                    decryptErr(message);
                }
            } else {
                BLog.w(TAG, "不符合解密条件 aes key:" + (aesKeyBean != null));
                decryptErr(message);
            }
        }
    }

    /**
     * Looks up the sent message by the error packet's id; when none matches, the bounce is
     * ignored.
     */
    private static void messageErr(Message message) {
        MessageModel msgModel = MessageSql.queryTrackId(message.getId());
        if (msgModel != null) {
            msgModel.setSendState(-1);
            msgModel.update();
            // Chat type of the hint row: "3" for the private-message namespace, "0" when the
            // packet's groupChat is "0", otherwise "1".
            String chatType = "1";
            if ("bx:private_message".equals(message.getXmlns())) {
                chatType = "3";
            } else if ("0".equals(message.getGroupChat())) {
                chatType = "0";
            }
            // Code 1008 adds a local "not friend" hint row and 1009 a blacklist hint; any other
            // code only leaves the message marked failed with send state -1.
            switch (message.getCode()) {
                case 1008:
                    MessageModel model1008 = new MessageModel();
                    model1008.setText(LanguageUtils.getString(R.string.msgAdapter_not_friend));
                    model1008.setUserJid(msgModel.getUserJid());
                    model1008.setChatJid(msgModel.getChatJid());
                    model1008.setChatType(chatType);
                    model1008.setBodyType("1008");
                    model1008.setTime(System.currentTimeMillis());
                    model1008.save();
                    ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendMessageNotFriend", true,
                            model1008.getId(), model1008.getChatJid()));
                    break;
                case 1009:
                    // The bounce's to jid becomes the hint's user side and its from jid the chat
                    // side.
                    sendMessageBlack(message.getTo(), message.getFrom(), chatType);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts, tags the sending device and then runs the full single-message pipeline.
     */
    private static void decryptSuccess(Message message, Collection<ExtensionElement> collection) {
        MessageModel model = MsgFactory.messageToModel(message, collection);
        setMessageFrom(message, model);
        handleModel(model);
    }


    /**
     * 发送方设备from设置
     *
     * @param message
     * @param model
     */
    private static void setMessageFrom(Message message, MessageModel model) {
        // Single chat ("0") reads the device from the packet's from jid, group chat ("1") from its
        // sender; other chat types, or an empty jid, leave from unchanged. Any resource other than
        // "mobile" (also the fallback passed to getResource) sets from to 1, for example
        // "a@host/pc".
        String jid = "";
        if (model.getChatType().equals("0")) {
            jid = message.getFrom();
        } else if (model.getChatType().equals("1")) {
            jid = message.getSender();
        }
        if (TextUtils.isEmpty(jid)) return;
        String resource = JidFactory.getResource(jid, "mobile");
        if (!"mobile".equals(resource)) {
            model.setFrom(1);
        }
    }

    /**
     * Nothing is done when a row already exists under this message id, so a message that keeps
     * failing triggers one key reload and one resend request, not a new one each time.
     */
    private static void decryptErr(Message message) {
        if (MessageSql.queryTrackId(message.getId()) != null) {
            BLog.i(TAG, "该消息之前已经存储过了，不继续重新发送：" + message.getId());
            return;
        }
        XmppManager.getInstance().loadFriendKey(message.getFrom());
        XmppManager.getInstance().chatResend(message.getFrom(), message.getId());
        MessageModel model = MsgFactory.messageToModel(message, null);
        model.setDecryptErr(true);
        // The flagged model still goes through handleModel, so a placeholder is stored and
        // broadcast until the readable copy arrives.
        handleModel(model);
    }

    /**
     * Stores the model without any of the duplicate, news or notification checks done by
     * handleModel.
     */
    private static void handlePreSendMessage(MessageModel model) {
        model.save();
    }

    /**
     * Runs the store, side-effect, receipt, notification and broadcast steps for one message, in
     * that order, because the broadcast and notice read ids and fields that earlier steps may
     * change.
     */
    private static void handleModel(MessageModel model) {
        MessageModel msgModel = MessageSql.queryTrackId(model.getTrackId());
        // A stored readable copy means a duplicate; only a missing row or a flagged row lets
        // processing continue.
        if (msgModel != null && !msgModel.getDecryptErr()) return;
        boolean isResend = false;
        if (isSaveMsg(model)) {
            // Only flagged copies get this far, so any stored copy here counts as a resend: the
            // notification and news entry are skipped, and the readable version takes over the
            // flagged row's id and time.
            MessageModel oldMsg = MessageSql.queryTrackId(model.getTrackId());
            if (oldMsg != null) {
                isResend = true;
                if (oldMsg.getDecryptErr()) {
                    model.setId(oldMsg.getId());
                    model.setTime(oldMsg.getTime());
                }
            }
            // A burn-prompt setting for this chat marks the incoming message for advance burn
            // before it is saved.
            MsgSettingModel msgSettingModel = MsgSettingSql.queryMsgSetting
                    (Variables.getInstance().getJid(), model.getChatJid());
            if (null != msgSettingModel && msgSettingModel.getIsBurnPrompt()) {
                model.setIsAdvanceBurn(true);
            }
            model.save();
        }
        // Unlike the batch path, a failure in NewsSql.save is not caught here and propagates to
        // the caller.
        if (!isResend && isSaveNews(model)) {
            NewsSql.save(model);
        }
        if (!model.getDecryptErr()) {
            handleBodyType(model);
        }
        // The receipt is sent at once here rather than collected per chat.
        if (sendDeliver(model))
            XmppManager.getInstance().sendReceiveMsg(model.getTrackId());

        // A message counts as privacy-space only when the user has that right, a camouflage mode
        // is on, and the group or friend is in the privacy list; such messages get no notification
        // but are still broadcast below.
        boolean isPrivacySpaceMessage = false;
        if (AdvanceFunctionManager.getInstance().hasPrivacySpaceRight() &&
                (AdvanceFunctionManager.getInstance().isCamouflageMode() || AdvanceFunctionManager.getInstance().isHighCamouflageMode())) {
            if (model.getChatType().equals("1")) {
                if (AdvanceFunctionManager.getInstance().isPrivacyGroup(Variables.getInstance().getJid(), model.getChatJid())) {
                    isPrivacySpaceMessage = true;
                }
            } else if (model.getChatType().equals("0")) {
                if (AdvanceFunctionManager.getInstance().isPrivacyFriend(Variables.getInstance().getJid(), model.getChatJid())) {
                    isPrivacySpaceMessage = true;
                }
            }
        }

        //发送通知
        //增加一个判断：重发过的消息不需要通知
        if (!isResend && !isPrivacySpaceMessage)
            sendNotice(model);

        //广播通知列表信息刷新
        sendRecBroadcast(model);
    }

    /**
     * Picks the broadcast action from bodyType; types not listed here, and branches that find no
     * target, send nothing.
     */
    private static void sendRecBroadcast(MessageModel model) {
        MessageResponse response = null;
        switch (model.getBodyType()) {
            case "1":
            case "0":
            case "2":
            case "3":
            case "22":
            case "21":
            case "4":
            case "5":
            case "6":
            case "7":
            case "9":
            case "10":
            case "13":
            case "24"://名片消息
            case "1009":
            case "25"://语音播放过的消息通知
            case "26"://跳转到BlizzmiAPP的消息
            case "23":
            case "29":
            case "30":
            case "51":
            case "27":
                response = new MessageResponse("ReceiveMessage", model.getId(), model.getChatJid());
                break;
            // A recall finds its original by idStamp and drops it unless it is in the same user
            // and chat, so a track id reused in another chat is not touched.
            case "8":
                CancelBean bean = JSON.parseObject(model.getText(), CancelBean.class);
                MessageModel cancelModel = bean == null ? null : MessageSql.queryTrackId(bean.getIdStamp());
                if (cancelModel != null && !isSameChat(cancelModel, model)) {
                    cancelModel = null;
                }
                // Without an original, only a needShow "0" recall with text produces a
                // recCancelMessage, and it carries the recall model itself. handleBodyType has
                // already run for needShow "0" and given this model the original's id, so once
                // that original is deleted this branch still reports that id.
                if (cancelModel == null) {
                    if (!TextUtils.isEmpty(model.getBodyType())
                            && model.getBodyType().equals("8")
                            && !TextUtils.isEmpty(model.getText()) && bean != null
                            && bean.getNeedShow() != null && bean.getNeedShow().equals("0")) {
                        response = new MessageResponse("recCancelMessage", model.getId(), model.getChatJid());
                        response.setMessage(model);
                        response.setBodyType("8");
                    }
                    break;
                }
                // With the original still present, the response points at the original's row; the
                // recall model is attached only when its own text is empty.
                response = new MessageResponse("recCancelMessage", cancelModel.getId(), cancelModel.getChatJid());
                if (!TextUtils.isEmpty(model.getBodyType())
                        && model.getBodyType().equals("8")
                        && TextUtils.isEmpty(model.getText()) && bean != null &&
                        bean.getNeedShow() != null && bean.getNeedShow().equals("0")) {
                    response.setMessage(model);
                    response.setBodyType("8");
                }
                break;
            case "1008":
                response = new MessageResponse("sendMessageNotFriend", model.getId(), model.getChatJid());
                break;
            case "16":
            case "15":
                // Receipt (15) and read (16) notices refresh the row of the message they refer to,
                // found by targetid; an unknown target sends nothing.
                MessageModel changeModel = MessageSql.queryTrackId(model.getTargetid());
                if (changeModel == null) {
                    break;
                }
                response = new MessageResponse("ChangeMessage", changeModel.getId(), changeModel.getChatJid());
                break;
            case "100":
            case "105":
                // Group notices map doType to the action; removal and leaving get their own
                // actions only when they concern this user.
                switch (model.getDoType()) {
                    case "0":
                    case "3":
                    case "4":
                        response = new MessageResponse("ReceiveMessage", model.getId(), model.getChatJid());
                        break;
                    case "1":
                        // This user being in doList means they were removed, so the UI gets
                        // removedGroup instead of a plain refresh.
                        if (!TextUtils.isEmpty(model.getDoList())
                                && model.getDoList().contains(model.getUserJid())) {
                            response = new MessageResponse("removedGroup", model.getId(), model.getChatJid());
                        } else {
                            response = new MessageResponse("ReceiveMessage", model.getId(), model.getChatJid());
                        }
                        break;
                    case "2":
                        // The doer leaving is this user when its jid equals the model's user jid;
                        // an unparseable doer sends nothing.
                        DoerBean doerBean = JSON.parseObject(model.getDoer(), DoerBean.class);
                        if (doerBean != null) {
                            if (model.getUserJid().equals(doerBean.getJid())) {
                                response = new MessageResponse("leave_group", model.getId(), model.getChatJid());
                            } else {
                                response = new MessageResponse("ReceiveMessage", model.getId(), model.getChatJid());
                            }
                        }
                        break;
                    case "6":
                    case "7":
                    case "8":
                    case "11":
                    case "12":
                        response = new MessageResponse("ReceiveMessage", model.getId(), model.getChatJid());
                        break;
                    case "9":
                        response = new MessageResponse("CLOSE_GROUP_OUT", model.getId(), model.getChatJid());
                        break;
                    case "10":
                        response = new MessageResponse("CLOSE_GROUP_IN", model.getId(), model.getChatJid());
                        break;
                    case "14":
                        response = new MessageResponse("ReceiveMessage", model.getId(), model.getChatJid());
                        // The body type is reported as "100" even when the notice arrived as 105.
                        response.setBodyType("100");
                        break;
                    case "15":
                        DoerBean transferData = JSON.parseObject(model.getDoer(), DoerBean.class);
                        if (transferData != null) {
                            response = new MessageResponse("TRANSFER_OWNER", model.getId(), model.getChatJid());
                            response.setBodyType("100");
                        }
                        break;
                }
                break;
            case "200":
                response = new MessageResponse("sendMessageBlack", model.getId(), model.getChatJid());
                break;
            case "50":
                // Burn-time notices are broadcast only for chat types other than "1", matching
                // isSaveMsg, which does not store them for that type.
                if (!"1".equals(model.getChatType())) {
                    response = new MessageResponse("burn_time", model.getId(), model.getChatJid());
                    response.setBodyType("50");
                }
                break;

        }
        // response stays null when no case matched; the state flag is set only for responses that
        // are sent.
        if (response != null) {
            response.setState(true);
            ResponseTransferBroadcast.sendBroadcast(response);
        }
    }

    /**
     * Receipts are not sent for undecryptable messages or when msgType is 1, and otherwise only
     * for the listed body types.
     */
    private static boolean sendDeliver(MessageModel model) {
        if (model.getDecryptErr() || model.getMsgType() == 1) return false;
        switch (model.getBodyType()) {
            case "0":
            case "4": //图片
            case "1":
            case "2":
            case "3":
            case "5":
            case "6": //语音会话
            case "7": //视频会话
            case "9":
            case "10":
            case "24": //名片
            case "13":
            case "1100":
            case "1009":
            case "26":
            case "27":
            case "105": //群
                return true;
        }
        return false;
    }

    /**
     * Only msgType 0 messages of the listed body types raise a notification, a vibration and a
     * sound, all keyed by the user and chat jids.
     */
    private static void sendNotice(@NonNull MessageModel model) {
        if (model.getMsgType() != 0) return;
        switch (model.getBodyType()) {
            case "0":
            case "4":
            case "1":
            case "2":
            case "3":
            case "22":
            case "21":
            case "5":
            case "24":
            case "26":
            case "105":
                MessageNotice.sendNotice(model);
                String myJid = model.getUserJid();
                String friJid = model.getChatJid();
                MessageNotice.vibration(myJid, friJid);
                MessageNotice.voice(myJid, friJid);
                break;
        }
    }

    /**
     * Side effects per bodyType; callers run it only on decrypted models, and some cases change
     * the model's id, text or chat jid, which later broadcasts use.
     */
    private static void handleBodyType(@NonNull MessageModel model) {
        switch (model.getBodyType()) {
            case "4":
                // Image messages are also indexed for the chat's album by the model's id, so this
                // must run after the model was saved.
                AlbumSql.save(model.getUserJid(), model.getChatJid(), model.getId());
                break;
            case "100":
            case "105":
                groupNotice(model);
                break;
            // A resend request from the partner: reload their key first, then send again every
            // listed message id that is stored locally; unknown ids are skipped.
            case "20":
                XmppManager.getInstance().loadFriendKey(model.getChatJid());
                MessageDataBean bean = JSON.parseObject(model.getData(), MessageDataBean.class);
                if (bean != null && bean.getMsg() != null) {
                    List<MessageIdBean> msgs = bean.getMsg();
                    int s = msgs.size();
                    MessageModel msgModel;
                    for (int i = 0; i < s; i++) {
                        msgModel = MessageSql.queryTrackId(msgs.get(i).getMsg_id());
                        if (msgModel != null) {
                            XmppManager.getInstance().sendMsg(msgModel.getId());
                        }
                    }
                }
                break;
            case "6":
            case "7":
                // Voice and video call messages also get a call-log entry.
                CallsModel callsModel = CallsModelSql.saveCallsModel(model.getUserJid(), model.getChatJid(), model.getTime(), model.getText(), model.getBodyType());
                callsModel.save();
                break;
            case "8"://撤回消息更新
                // needShow "0" removes the original completely and the recall takes over its id;
                // any other value turns the original into a recall row carrying the recall's text.
                // Either way a recall from another chat is ignored.
                CancelBean bean2 = JSON.parseObject(model.getText(), CancelBean.class);
                MessageModel cancelModel = bean2 == null ? null : MessageSql.queryTrackId(bean2.getIdStamp());
                if (cancelModel != null && !isSameChat(cancelModel, model)) {
                    cancelModel = null;
                }
                if (bean2 != null && bean2.getNeedShow() != null && bean2.getNeedShow().equals("0")) {
                    if (cancelModel != null) {
                        model.setId(cancelModel.getId());
                        cancelModel.delete();
                    }
                    return;
                }
                if (cancelModel != null) {
                    cancelModel.setBodyType("8");
                    cancelModel.setText(model.getText());
                    cancelModel.save();
                }
                break;
            case "15"://消息被接收
                // targetid is the track id of the message this notice refers to.
                MessageSql.updateDeliver(model.getTargetid());
                break;
            case "16"://消息被阅读
                MessageSql.updateRead(model.getTargetid());
                break;
            case "50"://单聊阅读后烧毁
                // Private messages use chat type "3", the same code messageErr uses for the
                // private namespace; the last value is stored as 0 here.
                BurnSql.save(model.getUserJid(), model.getChatJid(), model.getPrivateMsg() ? "3" : model.getChatType(),
                        model.getBurnTime(), 0l);
                break;
            case "22"://智能机器人消息
                // The robot's image is used as both thumbnail and original, and the model is saved
                // again because it was stored before these fields were set.
                RobotMessageBean robotMessageBean = JSON.parseObject(model.getData(), RobotMessageBean.class);
                model.setThumbnail(robotMessageBean.getImage());
                model.setOriginal(robotMessageBean.getImage());
                model.save();
                break;
            case "102"://aes变更通知
                // The cached key is removed before the reload so later messages are not decrypted
                // with the replaced key.
                Variables.getInstance().removeAesKey(model.getChatJid());
                XmppManager.getInstance().loadFriendKey(model.getChatJid());
                break;
            case "24"://名片
                // Loads the vCard of the contact shared in the card if it is not yet known.
                MessageData messageData = JsonUtil.toBean(model.getData(), MessageData.class);
                if (messageData != null) {
                    XmppManager.getInstance().loadVCardIfNull(messageData.getJid());
                }
                break;
            case "25"://语音播放过的消息通知
                // A voice-played notice marks the played message and takes over its id and chat
                // jid, so the broadcast for type 25 points at the played row.
                MessageData message = JsonUtil.toBean(model.getData(), MessageData.class);
                if (message != null) {
                    String messageId = message.getMessageId();
                    MessageModel playModel = MessageSql.queryTrackId(messageId);
                    if (playModel != null) {
                        model.setId(playModel.getId());
                        model.setChatJid(playModel.getChatJid());
                        playModel.setIsPlay(true);
                        playModel.update();
                    }
                }
                break;
            case "26": //第三方信息
                // Third-party content gets its own chat, built from the account, for example "abc"
                // becomes "abc@mc", and is saved again since these fields changed after the first
                // save.
                GalvatraMessageBean galvatraMessageBean = JSON.parseObject(model.getData(), GalvatraMessageBean.class);
                model.setText(galvatraMessageBean.getBrief());
                model.setChatJid(galvatraMessageBean.getAccount() + "@mc");
                model.setThumbnail(galvatraMessageBean.getImage());
                model.setFileUrl(AppUtils.replaceUrl(galvatraMessageBean.getAccess_url()));
                model.setTitle(galvatraMessageBean.getTitle());

                model.save();
                break;
            case "12"://音视频通话信令
                // Call signalling with an unparseable payload, or without an ActivityManager,
                // skips both the call handling and the order code below.
                SdpBean sdpBean = JSON.parseObject(model.getText(), SdpBean.class);
                if (sdpBean == null) {
                    break;
                }
                Context context = BaseApp.getInstance();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) {
                    break;
                }
                // Only the top task is requested, which is enough to tell whether this app is in
                // the foreground.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                // When no task is listed or another package is on top, only an "init" offer opens
                // the call screen; otherwise, including a null task list, the SDP is broadcast to
                // the running call UI.
                if (tasks != null && (tasks.isEmpty() || !context.getPackageName().equals(tasks.get(0).topActivity.getPackageName()))) {
                    if ("init".equals(sdpBean.getType())) {
                        Intent intent = WebrtcActivity.createIntent(context, model.getUserJid(), model.getChatJid(), 1, sdpBean.getCallType());
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else {
                    ResponseTransferBroadcast.sendBroadcast(new SdpResponse(sdpBean));
                }
                // continues with the order handling below
            case "17"://订单消息
                // The second flag passed to NewsSql.update is true only when no order with this id
                // was stored yet; the order is inserted in both cases.
                CrmOrder crmOrder = JSON.parseObject(model.getOrder(), CrmOrder.class);
                if (crmOrder != null) {
                    CrmOrder oldOrder = messageDao.fetchCrmOrder(crmOrder.getId());
                    if (oldOrder != null) {
                        NewsSql.update(crmOrder.getJid(), crmOrder.getSender(), false, false);
                    } else {
                        NewsSql.update(crmOrder.getJid(), crmOrder.getSender(), true, false);
                    }
                    messageDao.insertCrmOrder(crmOrder);
                }
                break;
            case "1100": //语音群聊
                // The group id is the chat jid without its service part; the request asks for the
                // group's current call status.
                AgoraGroupSignaExtra extra = new AgoraGroupSignaExtra();
                extra.gid = JidFactory.deleteService(model.getChatJid());
                XmppManager.getInstance().getAgoraGroupAbout("get_call_status", extra.toJson());
                break;
            case "1102":
                try {
                    // getString throws when total_message_id is missing, so such a message posts
                    // no UrgentEvent.
                    JSONObject object = new JSONObject(model.getData());
                    if (null != object) {
                        String total_message_id = object.getString("total_message_id");
                        EventBus.getDefault().post(new UrgentEvent(1, total_message_id));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "1101":  //收到开启OTR的消息
                try {
                    JSONObject object = new JSONObject(model.getData());
                    if (null != object) {
                        // A non-numeric burn_time is ignored; a value of 0 is stored as -1, so
                        // "30" saves 30 and "0" saves -1.
                        String burn_time = object.getString("burn_time");
                        if (StringUtils.isLong(burn_time)) {
                            long time = Long.parseLong(burn_time);
                            BurnSql.save(model.getUserJid(), model.getChatJid(), model.getPrivateMsg() ? "3" : model.getChatType(),
                                    0, time == 0 ? -1 : time);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * An empty chat jid on the target never matches, and both user and chat jid must be equal.
     */
    private static boolean isSameChat(@NonNull MessageModel target, @NonNull MessageModel model) {
        return !TextUtils.isEmpty(target.getChatJid())
                && TextUtils.equals(target.getUserJid(), model.getUserJid())
                && TextUtils.equals(target.getChatJid(), model.getChatJid());
    }

    /**
     * Decides whether the incoming model is saved as a row; bodyType 50 is skipped for chat type
     * "1", and group notices are saved only for the listed doTypes, so doType "5" is not stored.
     */
    private static boolean isSaveMsg(@NonNull MessageModel model) {
        boolean bol = false;
        switch (model.getBodyType()) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "10":
            case "4":
            case "5":
            case "6":
            case "7":
            case "9":
            case "13":
            case "200":
            case "1008":
            case "1009":
            case "21":
            case "22":
            case "23":
            case "24":
            case "26":
            case "27":
            case "30":
            case "17": //收到订单消息
            case "1100": //收到语音群聊消息
            case "51":
            case "29":
                bol = true;
                break;
            case "50":
                if ("1".equals(model.getChatType())) {
                    return false;
                }
                bol = true;
                break;
            case "100":
            case "105":
                switch (model.getDoType()) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "4":
                    case "11":
                    case "12":
                    case "14":
                    case "15":
                        bol = true;
                        break;
                    default:
                        bol = false;
                        break;
                }
                break;
            default:
                bol = false;
                break;
        }
        return bol;
    }

    /**
     * Decides whether the conversation list is updated; it differs from isSaveMsg: a recall (8)
     * updates news without being saved as a new row, while 200, 1008, 50, 17 and 1100, and group
     * doTypes 9, 10 and 14, are saved without news.
     */
    private static boolean isSaveNews(@NonNull MessageModel model) {
        boolean bol = false;
        switch (model.getBodyType()) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "9":
            case "10":
            case "23":
            case "13":
            case "1009":
            case "21":
            case "22":
            case "26":
            case "24":
            case "27":
            case "8":
            case "30":
            case "51":
            case "29":
                bol = true;
                break;
            case "100":
            case "105":
                switch (model.getDoType()) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "6":
                    case "7":
                    case "8":
                    case "11":
                    case "4":
                    case "12":
                    case "15":
                        bol = true;
                        break;
                    default:
                        bol = false;
                        break;
                }
                break;
            default:
                bol = false;
                break;
        }
        return bol;
    }

    /**
     * Group notices refresh the group's info or member list from the server, or clear local data
     * when this user is removed or leaves.
     */
    private static void groupNotice(MessageModel model) {
        switch (model.getDoType()) {
            case "0":
            case "3":
                XmppManager.getInstance().getGroupInformationV2(JidFactory.deleteService(model.getChatJid()));
                XmppManager.getInstance().getMembersV3(JidFactory.deleteService(model.getChatJid()), new ArrayList<>());
                break;
            case "1":
                // When this user is in doList, the conversation, its messages, the group
                // membership and the stored member list are all deleted locally.
                if (model.getDoList().contains(model.getUserJid())) {
                    NewsSql.delete(model.getUserJid(), model.getChatJid());
                    MessageSql.delete(model.getUserJid(), model.getChatJid());
                    UserGroupSql.delete(model.getUserJid(), JidFactory.deleteService(model.getChatJid()));
                    GroupMemberSql.deleteGroup(JidFactory.deleteService(model.getChatJid()));
                } else {
                    XmppManager.getInstance().getMembersV3(JidFactory.deleteService(model.getChatJid()), new ArrayList<>());
                }
                break;
            case "2":
                DoerBean doerBean = JSON.parseObject(model.getDoer(), DoerBean.class);
                if (doerBean != null) {
                    // When this user is the doer, the conversation and messages are deleted; for
                    // another doer only that member's record is removed. The member list is
                    // fetched again in both cases, even when the doer cannot be parsed.
                    if (model.getUserJid().equals(doerBean.getJid())) {
                        NewsSql.delete(model.getUserJid(), model.getChatJid());
                        MessageSql.delete(model.getUserJid(), model.getChatJid());
                    } else {
                        GroupMemberSql.deleteUserGroup(doerBean.getJid());
                    }
                }
                XmppManager.getInstance().getMembersV3(JidFactory.deleteService(model.getChatJid()), new ArrayList<>());
                break;
            case "4":
                XmppManager.getInstance().getGroupInformationV2(JidFactory.deleteService(model.getChatJid()));
                break;
            case "5":
                XmppManager.getInstance().getMembersV3(JidFactory.deleteService(model.getChatJid()), new ArrayList<>());
                break;
            case "8":
                XmppManager.getInstance().getGroupInformationV2(JidFactory.deleteService(model.getChatJid()));
                break;
            case "11": //获取当前群语音状态
                AgoraGroupSignaExtra extra = new AgoraGroupSignaExtra();
                extra.gid = JidFactory.deleteService(model.getChatJid());
                BLog.e("------ 获取群聊通知", "  获取群聊列表" + extra.gid);
                XmppManager.getInstance().getAgoraGroupAbout("get_call_status", extra.toJson());
                break;
            case "14":  //收到开启OTR的消息
                // A missing or non-numeric burn time leaves time at 0, which is then stored as -1,
                // the same rule used for bodyType 1101.
                GroupBurnTimeBean burnTimeBean = JSON.parseObject(model.getGroupBurnTime(), GroupBurnTimeBean.class);
                long time = 0;
                if (null != burnTimeBean) {
                    if (StringUtils.isLong(burnTimeBean.getBurn_time()))
                        time = Long.parseLong(burnTimeBean.getBurn_time());
                }
                BurnSql.save(model.getUserJid(), model.getChatJid(), model.getPrivateMsg() ? "3" : model.getChatType(),
                        0, time == 0 ? -1 : time);
                break;
            case "15":
                XmppManager.getInstance().getGroupInformationV2(JidFactory.deleteService(model.getChatJid()));
                break;
        }
    }

    /**
     * Writes a local blacklist hint row (bodyType 200) with the current time and broadcasts it so
     * the open chat can show it.
     */
    private static void sendMessageBlack(String userJid, String chatJid, String chatType) {
        MessageModel model = new MessageModel();
        model.setText(LanguageUtils.getString(R.string.messageHandle_title));
        model.setUserJid(userJid);
        model.setChatJid(chatJid);
        model.setChatType(chatType);
        model.setBodyType("200");
        model.setTime(System.currentTimeMillis());
        model.save();
        ResponseTransferBroadcast.sendBroadcast(new MessageResponse("sendMessageBlack", true,
                model.getId(), model.getChatJid()));
    }
}
