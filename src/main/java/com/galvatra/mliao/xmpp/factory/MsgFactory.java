/*
 * Converts between the app's MessageModel and Smack Message stanzas in both directions. For
 * sending, modelToMessage fills the stanza's header attributes (group-chat flag, body type, handle
 * type, namespace, id, burn settings, AES key), and modelToBody builds a separate MessageBody
 * whose child extensions carry the payload for the body type. For receiving, messageToModel reads
 * the header attributes to work out direction, chat partner and chat type, then walks the received
 * extension elements by element name and copies each payload into the model. Body and chat types
 * are string codes, and several values written on send, such as the private namespace and the
 * "width@height" size, are decoded again on receive.
 */
package com.galvatra.mliao.xmpp.factory;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.bean.ForwardMsgDataBean;
import com.galvatra.mliao.bean.MsgGroupNoticeBean;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.GroupMemberModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.UserModel;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.GroupMemberSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.AppUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.analysis.AnalysisXml;
import com.galvatra.mliao.xmpp.extension.AtExtension;
import com.galvatra.mliao.xmpp.extension.AudioExtension;
import com.galvatra.mliao.xmpp.extension.DataExtension;
import com.galvatra.mliao.xmpp.extension.DeliverExtension;
import com.galvatra.mliao.xmpp.extension.FileExtension;
import com.galvatra.mliao.xmpp.extension.GroupIdExtension;
import com.galvatra.mliao.xmpp.extension.GroupNoticeExtension;
import com.galvatra.mliao.xmpp.extension.InfoExtension;
import com.galvatra.mliao.xmpp.extension.LocationExtension;
import com.galvatra.mliao.xmpp.extension.MessageBody;
import com.galvatra.mliao.xmpp.extension.OrderExtension;
import com.galvatra.mliao.xmpp.extension.PictureExtension;
import com.galvatra.mliao.xmpp.extension.ReadExtension;
import com.galvatra.mliao.xmpp.extension.RevertExtension;
import com.galvatra.mliao.xmpp.extension.RobotExtension;
import com.galvatra.mliao.xmpp.extension.SenderExtension;
import com.galvatra.mliao.xmpp.extension.TextExtension;
import com.galvatra.mliao.xmpp.extension.TitleExtension;
import com.galvatra.mliao.xmpp.extension.VideoExtension;
import com.galvatra.mliao.xmpp.utils.OfflineMsgUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

/**
 * 封装Message消息，以及解析的工具类
 */
public class MsgFactory {
    /**
     * Log tag for the BLog calls in messageToModel.
     */
    private final static String TAG = MsgFactory.class.getSimpleName();
    /**
     * 将MessageModel转换为待发送的Message（不含消息体）
     *
     * @param model
     * @return model为空时返回null
     */
    public static Message modelToMessage(MessageModel model) {
        Message sendMsg = null;
        // A null model yields null without building a stanza.
        if (model == null) {
            return null;
        } else {
            sendMsg = new Message();
            sendMsg.setBurnTime(String.valueOf(model.getBurnTime()));
            sendMsg.setIsBurn(model.getBurn() ? "1" : "0");
            // Chat types "3", "0" and "4" all go on the wire as group-chat flag "0".
            // messageToModel later restores "3" from the private namespace and "4" from a friend
            // lookup. Any other code, such as "1", is sent unchanged.
            switch(model.getChatType()){
                case "3": case "0": case "4":
                    sendMsg.setGroupChat("0");break;
                default:    sendMsg.setGroupChat(model.getChatType());break;
            }
            // 设置消息类型
            sendMsg.setBodyType(model.getBodyType());
            String groupId = model.getGroup();
            // The group id is set only when non-empty, and ids containing "mc" are first passed
            // through JidFactory.deleteService.
            if (!TextUtils.isEmpty(groupId)) {
                if (groupId.contains("mc")) {
                    groupId = JidFactory.deleteService(groupId);
                }
                sendMsg.setGroup(groupId);
            }
            // 设置sender,群聊需要，为发送方的jid
            if ("1".equals(model.getChatType())) {
                sendMsg.setSender(model.getUserJid());
            }
            // Handle type is "0" for every listed body type except "24" and "25", which get "1".
            // Unlisted codes such as "15", "16" or "27" reach default and also get "1".
            // messageToModel reads "0" back as handlerType true.
            switch (model.getBodyType()){
                    case "0" :
                        sendMsg.setHandleType("0");
                        break;
                    case "1" :
                        sendMsg.setHandleType("0");
                        break;
                    case "2" :
                        sendMsg.setHandleType("0");
                        break;
                    case "3" :
                        sendMsg.setHandleType("0");
                        break;
                    case "4" :
                        sendMsg.setHandleType("0");
                        break;
                    case "5" :
                        sendMsg.setHandleType("0");
                        break;
                    case "6" :
                        sendMsg.setHandleType("0");
                        break;
                    case "7" :
                        sendMsg.setHandleType("0");
                        break;
                    case "8" :
                        sendMsg.setHandleType("0");
                        break;
                    case "9" :
                        sendMsg.setHandleType("0");
                        break;
                case "10":
                    sendMsg.setHandleType("0");
                    break;
                case"12" :
                    sendMsg.setHandleType("0");
                    break;
                case "13":
                    sendMsg.setHandleType("0");
                    break;
                    case "23" :
                        sendMsg.setHandleType("0");
                        break;
                case "24" :
                case "25" :
                    sendMsg.setHandleType("1");
                    break;
                    case "26" :
                        sendMsg.setHandleType("0");
                        break;
                    case "29" :
                        sendMsg.setHandleType("0");
                        break;
                default:
                    sendMsg.setHandleType("1");
                    break;
            }
            // 私密消息或私密聊天使用私密命名空间
            if (model.getPrivateMsg() || "3".equals(model.getChatType())) {
                sendMsg.setXmlns("bx:private_message");
            } else {
                sendMsg.setXmlns("bx:message");
            }
            // The track id becomes both id and stanza id only when it is non-empty and not "0".
            // Otherwise neither setter is called. Putting "0".equals first also tolerates a null
            // track id.
            if (!"0".equals(model.getTrackId()) && !TextUtils.isEmpty(model.getTrackId())) {
                sendMsg.setId(model.getTrackId());
                sendMsg.setStanzaId(model.getTrackId());
            }
            sendMsg.setAesKey(model.getAesKey());

        }
        return sendMsg;
    }

    /**
     * 根据消息类型将MessageModel转换为消息体
     * @param model
     * @return
     */
    public static MessageBody modelToBody(MessageModel model) {
        MessageBody body = new MessageBody();
        // The body type selects which extensions are added. An unlisted type returns an empty
        // body. The model and its body type must be non-null, since switching on a null String
        // throws NullPointerException.
        switch (model.getBodyType()){
            case "1" :
                // 语音消息
                AudioExtension audioExtension = new AudioExtension();
                audioExtension.setAudio(model.getVoiceUrl());
                audioExtension.setAudioTime(String.valueOf(model.getVoiceTime()));
                // The forward marker is added only when present.
                if (!TextUtils.isEmpty(model.getTranspond()))
                    audioExtension.setTranspond(model.getTranspond());
                body.putChildElement(audioExtension);
                break;
            case "2" :
                // 视频消息
                VideoExtension videoExtension = new VideoExtension();
                videoExtension.setVideo(model.getVideoUrl());
                videoExtension.setSize(model.getFileSize());
                videoExtension.setDuration(""+model.getVideoTime());
                body.putChildElement(videoExtension);
                // The thumbnail size is encoded as "width@height", so 120 and 90 become "120@90".
                // The picture case of messageToModel splits it on "@" to restore both numbers.
                PictureExtension pictureThu = new PictureExtension("thumbnail");
                pictureThu.setSize(model.getThuWidth()+"@"+model.getThuHeight());
                pictureThu.setImg(model.getThumbUrl());
                body.putChildElement(pictureThu);
                PictureExtension pictureOriginal = new PictureExtension("normal");
                pictureOriginal.setImg(model.getOriginalUrl());
                body.putChildElement(pictureOriginal);
                break;
            case "3" :
                // 位置消息
                LocationExtension locationExtension = new LocationExtension();
                locationExtension.setLocation(model.getText());
                body.putChildElement(locationExtension);
                break;
            case "4" :
            // Types "4" and "10" share the same two-picture layout: a thumbnail with size and URL,
            // then the normal image URL.
            case "10":
                // 图片消息
                PictureExtension thuExtension = new PictureExtension("thumbnail");
                thuExtension.setSize(model.getThuWidth()+"@"+model.getThuHeight());
                thuExtension.setImg(model.getThumbUrl());
                body.putChildElement(thuExtension);
                PictureExtension oriExtension = new PictureExtension("normal");
                oriExtension.setImg(model.getOriginalUrl());
                body.putChildElement(oriExtension);
                break;
            case "5" :
                FileExtension fileExtension = new FileExtension();
                fileExtension.setFile(model.getFileUrl());
                fileExtension.setName(model.getFileName());
                fileExtension.setSize(model.getFileSize());
                body.putChildElement(fileExtension);
                break;
            case "0" :
                // For group text (chat type "1") an at extension is built first, and control then
                // falls through to add the text itself.
                if ("1".equals(model.getChatType())) {
                    String text = model.getText();
                    AtExtension atExtension = null;
                    if (!TextUtils.isEmpty(text)) {
                        // The text is lowercased first, so "@ALL" also matches. It produces the
                        // literal array ["all"] without any member lookup.
                        if (text.toLowerCase().contains("@all")) {
                            atExtension = new AtExtension();
                            atExtension.setAt("[\"all\"]");
                        } else {
                            // Members come from the local group table keyed by the chat jid. A
                            // member matches when the text contains "@" plus their nickname,
                            // falling back to the nickname in the user table; members with no name
                            // are skipped. For example, "hi @Tom" with a member nicknamed Tom adds
                            // that member's jid. Because this is a substring test, "@Tommy" would
                            // also match Tom.
                            List<GroupMemberModel> list = GroupMemberSql.queryMembers(JidFactory.deleteService(model.getChatJid()));
                            if (list != null && !list.isEmpty()) {
                                ArrayList<String> jids = new ArrayList<String>();
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    GroupMemberModel groupMemberModel = list.get(i);
                                    if (groupMemberModel != null) {
                                        String name = groupMemberModel.getNickName();
                                        if (TextUtils.isEmpty(name)) {
                                            UserModel um = UserSql.queryUser(list.get(i).getUserJid());
                                            if (um == null)
                                                name = "";
                                            else
                                                name = um.getNickName();
                                        }
                                        if (!TextUtils.isEmpty(name) && text.contains("@" + name)) {
                                            jids.add(list.get(i).getUserJid());
                                        }
                                    }
                                }
                                if (jids.size() > 0) {
                                    atExtension = new AtExtension();
                                    // The matched jids are serialised as a JSON array of strings,
                                    // which messageToModel later searches for the receiver's own
                                    // jid.
                                    atExtension.setAt(JSON.toJSONString(jids));
                                }
                            }
                        }
                    }
                    // No at extension is added when nothing matched.
                    if (atExtension != null)
                        body.putChildElement(atExtension);
                }
                // 继续添加文本内容
            case "6" :
            case "7" :
            case "8" :
            case "9" :
            case "12" :
            case "23" :
            case "29" :
            case "50" :
                // Plain text payload for body types 0, 6 to 9, 12, 23, 29 and 50.
                TextExtension textExtension = new TextExtension();
                textExtension.setText(model.getText());
                body.putChildElement(textExtension);
                break;
            case "13":
                //对话回复消息
                RevertExtension revertExtension=new RevertExtension();
                revertExtension.setRevert(model.getReferenceContent());
                revertExtension.setUser(model.getUser());
                revertExtension.setType(model.getType());
                revertExtension.setTargetId(model.getTargetid());
                body.putChildElement(revertExtension);
                TextExtension text = new TextExtension();
                text.setText(model.getText());
                body.putChildElement(text);
                break;

            case "15":
                // Delivery receipt, where deliver holds the track id of the acknowledged message.
                // The chat jid is attached as sender only when the model has a group id.
                DeliverExtension deliverExtension = new DeliverExtension();
                deliverExtension.setDeliver(model.getTrackId());
                deliverExtension.setTime(model.getTime());
                if (!TextUtils.isEmpty(model.getGroup_id())) {
                    deliverExtension.setSender(model.getChatJid());
                }
                body.putChildElement(deliverExtension);
                break;
            case "16":
                // Read receipt in the same shape, plus the timestamp and a "1" or "0" burn flag.
                ReadExtension readExtension = new ReadExtension();
                readExtension.setRead(model.getTrackId());
                if (!TextUtils.isEmpty(model.getGroup_id())) {
                    readExtension.setSender(model.getChatJid());
                }
                readExtension.setTimestamp(model.getTime());
                if (model.getBurn()) {
                    readExtension.setIs_burn("1");
                } else {
                    readExtension.setIs_burn("0");
                }
                body.putChildElement(readExtension);
                break;
            case "24" : case "26" : case "25":
                // Types "24", "25" and "26" carry the model's data string unchanged.
                DataExtension dataExtension = new DataExtension();
                dataExtension.setData(model.getData());
                body.putChildElement(dataExtension);
                break;
            case "27":
                DataExtension merge = new DataExtension();
                // For a merged forward, the data is parsed twice by AnalysisXml. The summary bean
                // goes first as JSON in an InfoExtension, and each forwarded Message follows as a
                // child. If the data is empty or the summary parse returns null, an empty data
                // element is still added.
                if (model.getData() != null && !TextUtils.isEmpty(model.getData())) {
                    ForwardMsgDataBean forwardMsgDataBean = AnalysisXml.mergeForwardAnalysis(model.getData());
                    if (forwardMsgDataBean != null) {
                        String jsonMsg = JSON.toJSONString(forwardMsgDataBean);
                        InfoExtension infoExtension = new InfoExtension(jsonMsg);
                        merge.getElements().add(infoExtension);
                        List<Message> messages = AnalysisXml.mergeForwardMsgAnalysis(model.getData());
                        if (messages != null && !messages.isEmpty()) {
                            for (Message msg : messages) {
                                merge.getElements().add(msg);
                            }
                        }
                    }
                }
                body.putChildElement(merge);

                break;
            default:
                break;
        }
        return body;
    }

    /**
     * 将收到的Message及其扩展元素转换为MessageModel
     * @param message 为空时返回null
     * @param bodys 消息中包含的扩展元素
     */
    public static MessageModel messageToModel(Message message, Collection<ExtensionElement> bodys){

        MessageModel model = null;
        if(message==null)
            model=null;
        else{
            // Resources are stripped so that from and to compare equal to the bare own jid held in
            // Variables.
            String from = JidFactory.deleteResource(message.getFrom());
            String to = JidFactory.deleteResource(message.getTo());
            String send="";
            boolean webSend = false;
            if(!TextUtils.isEmpty(message.getSender())){
                send= JidFactory.deleteResource(message.getSender());
            }
            model = new MessageModel();
            // 设置来源类型：自己发出，好友发出;1为自己发送
            if(Variables.getInstance().getJid().equals(from)){
                model.setMsgType(1);
                model.setUserJid(from);
                model.setChatJid(to);
                model.setSendState(1);
                model.setReadTime(System.currentTimeMillis());
                model.setIsRead(1);
            } else if (!TextUtils.isEmpty(send) && send.equals(to) && !"16".equals(message.getBodyType()) && !"15".equals(message.getBodyType())) {
                BLog.e(TAG, "MsgFactory 收到自己的消息" + message.getBodyType());
                model.setMsgType(1);
                model.setUserJid(Variables.getInstance().getJid());
                model.setChatJid(from);
                model.setSendState(2);
                model.setReadTime(System.currentTimeMillis());
                model.setIsRead(1);
                webSend = true;
            } else {
                model.setMsgType(0);
                model.setUserJid(to);
                model.setChatJid(from);
            }

            // When the sender is not a friend, the stanza's group attribute is stored and the
            // sender's vCard is requested.
            if(!FriendSql.isFriendNoFilterPrivacy(Variables.getInstance().getJid(), from)){
                model.setGroup(JidFactory.createJidNoResource(message.getGroup()));
                XmppManager.getInstance().loadVCardIfNull(message.getFrom());
            }
            // The stanza id becomes the track id, mirroring modelToMessage, which writes the track
            // id into the id.
            model.setTrackId(message.getId());
            model.setBodyType(message.getBodyType());
            model.setBurn("1".equals(message.getIsBurn()));
            // An unparsable burn time is printed and leaves the model's burn time unchanged.
            if(!TextUtils.isEmpty(message.getBurnTime())){
                try {
                    model.setBurnTime(Long.valueOf(message.getBurnTime()));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            try{
                // A null or non-numeric timestamp makes Long.valueOf throw. The time then stays at
                // its prior value, which is still passed to saveOfflineTime below.
                model.setTime(Long.valueOf(message.getTimestamp()));
            }catch (Exception e){
                e.printStackTrace();
            }
            // 设置chattype
            if("0".equals(message.getGroupChat())){
                if("bx:private_message".equals(message.getXmlns())){
                    model.setPrivateMsg(true);
                    model.setChatType("3");
                } else if (!FriendSql.isFriendNoFilterPrivacy(Variables.getInstance().getJid(), model.getChatJid())) {
                    model.setChatType("4");     // 陌生人
                } else
                    model.setChatType(message.getGroupChat());
            }else{
                model.setChatType(message.getGroupChat());
            }
            // Messages from an "@assistant.mc" address are forced to chat type "0" after the
            // above.
            if(!TextUtils.isEmpty(from) && from.contains("@assistant.mc")){
                // 聊天小助手
                model.setChatType("0");
            }
            // 保存离线时间
            OfflineMsgUtils.saveOfflineTime(model.getTime());
            model.setSender(message.getSender());
            // handlerType is true only for handle type "0".
            model.setHandlerType("0".equals(message.getHandleType()));
            model.setAesKey(message.getAesKey());
            // Extensions are applied in iteration order, so later ones overwrite shared fields.
            // Text and location both set text, title and robot both set title, and revert, deliver
            // and read all set the target id. Each cast assumes the element name matches the
            // extension class.
            if (bodys != null ) {
                Iterator<ExtensionElement> bodyList = bodys.iterator();
                while (bodyList.hasNext()) {
                    ExtensionElement body = bodyList.next();
                    String elementName = body.getElementName();
                    switch (elementName) {
                        case "audio":
                            // 语音消息
                            AudioExtension audioExtension = (AudioExtension) body;
                            // 解析时长
                            try {
                                // A missing or non-numeric duration falls back to 1.
                                model.setVoiceTime(Integer.valueOf(audioExtension.getAudioTime()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                model.setVoiceTime(1);
                            }
                            if (!TextUtils.isEmpty(audioExtension.getTranspond()))
                                model.setTranspond(audioExtension.getTranspond());
                            model.setVoiceUrl(AppUtils.replaceUrl(audioExtension.getAudio()));
                            model.setIsPlay(false);
                            break;
                        case "at":
                            // @-mentions count only for chat type "1", which is already decided
                            // above. Any "all" marks the message as at. Otherwise it is a
                            // substring search of the at string for the model's user jid.
                            if ("1".equals(model.getChatType())) {
                                AtExtension atExtension = (AtExtension) body;
                                String at = atExtension.getAt();
                                if (TextUtils.isEmpty(at)) {
                                    model.setIsAt(false);
                                } else {
                                    if (at.toLowerCase().contains("all")) {
                                        model.setIsAt(true);
                                    } else {
                                        boolean contain = at.contains(model.getUserJid());
                                        model.setIsAt(contain);
                                    }
                                }
                            }
                            break;
                        case "text":
                            // 普通消息
                            TextExtension textExtension = (TextExtension) body;
                            model.setText(textExtension.getText());
                            break;
                        case "picture":
                            PictureExtension pictureExtension = (PictureExtension) body;
                            if ("thumbnail".equals(pictureExtension.getType())) {
                                model.setThumbUrl(AppUtils.replaceUrl(pictureExtension.getImg()));
                                try {
                                    // "120@90" gives a width of 120 and a height of 90. Parsing
                                    // through Double also accepts "120.5" and truncates it to 120.
                                    // A null size or a missing "@" is caught, leaving both sizes
                                    // unchanged.
                                    String[] size = pictureExtension.getSize().split("@");
                                    model.setThuWidth((int) Double.valueOf(size[0]).doubleValue());
                                    model.setThuHeight((int) Double.valueOf(size[1]).doubleValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else if("normal".equals(pictureExtension.getType())){
                                model.setOriginalUrl(AppUtils.replaceUrl(pictureExtension.getImg()));
                            }
                            break;
                        case "location":
                            LocationExtension locationExtension = (LocationExtension) body;
                            model.setText(locationExtension.getLocation());
                            break;
                        case "file":
                            FileExtension fileExtension = (FileExtension) body;
                            model.setFileName(fileExtension.getName());
                            model.setFileUrl(AppUtils.replaceUrl(fileExtension.getFile()));
                            model.setFileSize(fileExtension.getSize());
                            break;
                        case "title":
                            TitleExtension titleExtension=(TitleExtension) body;
                            model.setTitle(titleExtension.getTitle());
                            break;
                        case "robot":
                            RobotExtension robotExtension=(RobotExtension) body;
                            model.setTitle(robotExtension.getRobot());
                            break;
                        case "revert":
                            //对话回复消息
                            RevertExtension revertExtension= (RevertExtension) body;
                            model.setTargetid(revertExtension.getTargetId());
                            model.setUser(revertExtension.getUser());
                            model.setType(revertExtension.getType());
                            model.setReferenceContent(revertExtension.getRevert());
                            break;
                        case "group_notice":
                            GroupNoticeExtension extension = (GroupNoticeExtension) body;
                            // The group notice is JSON, and its password, doer, action, type and
                            // content are copied into the model.
                            MsgGroupNoticeBean bean = JSON.parseObject(extension.getGroupNotice(), MsgGroupNoticeBean.class);
                            model.setGroupPassword(bean.getPasswd());
                            model.setDoer(bean.getDoer());
                            model.setDoList(bean.getAction());
                            model.setDoType(bean.getDo_type());
                            model.setGroupBurnTime(bean.getContent());
                            break;
                        case "order":
                            OrderExtension orderExtension=(OrderExtension) body;
                            model.setOrder(orderExtension.getOrder());
                            break;
                        case "video":
                            VideoExtension videoExtension = (VideoExtension) body;
                            model.setVideoUrl(AppUtils.replaceUrl(videoExtension.getVideo()));
                            model.setVideoTime(videoExtension.getDuration());
                            model.setVideoSize(videoExtension.getSize());
                            break;
                        case "data":
                            DataExtension dataExtension = (DataExtension) body;
                            // Data is XML-unescaped, e.g. "&lt;a&gt;" becomes "<a>".
                            model.setData(StringEscapeUtils.unescapeXml(dataExtension.getData()));
                            break;
                        case "deliver":
                            DeliverExtension deliverExtension = (DeliverExtension) body;
                            model.setTargetid(deliverExtension.getDeliver());
                            break;
                        case "read":
                            ReadExtension readExtension = (ReadExtension) body;
                            model.setTargetid(readExtension.getRead());
                            break;
                        case "sender":
                            SenderExtension senderExtension = (SenderExtension) body;
                            // The sender element overrides the attribute-based sender only when it
                            // is non-empty after stripping the resource.
                            String sender = JidFactory.deleteResource(senderExtension.getSender());
                            if (!TextUtils.isEmpty(sender))
                                model.setSender(sender);
                            break;
                        case "group_id":
                            GroupIdExtension groupIdExtension = (GroupIdExtension) body;
                            // A group_id element replaces the chat jid set in the direction step,
                            // so the message is filed under the group.
                            String groupId = JidFactory.createJidNoResource(groupIdExtension.getGroupId());
                            model.setChatJid(groupId);
                            break;
                    }
                }
                // After all extensions are read, messages from our other client get an empty
                // sender. This runs only when an extension collection was passed.
                if (webSend) {
                    BLog.e(TAG, "来自web的消息   send为空");
                    model.setSender("");
                }
            }
        }
        return model;
    }
}
