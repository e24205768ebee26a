/*
 * Handles incoming presence stanzas around friend requests. Every presence has its subscribe_type
 * extension read into jsonContent, which also triggers a voice file download, and the sender's
 * vCard is loaded when no local user record exists. A subscribe presence is stored, broadcast and
 * answered at once with a subscribe_ack IQ, so requests are accepted automatically; a subscribed
 * presence becomes a local message saying the other side agreed.
 */
package com.galvatra.mliao.xmpp.listener;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.galvatra.bxlib.log.BLog;
import com.galvatra.mliao.R;
import com.galvatra.mliao.bean.SubscribeAckBean;
import com.galvatra.mliao.http.HttpManager;
import com.galvatra.mliao.model.FriendModel;
import com.galvatra.mliao.model.MessageModel;
import com.galvatra.mliao.model.sql.FriendRequestSql;
import com.galvatra.mliao.model.sql.FriendSql;
import com.galvatra.mliao.model.sql.NewsSql;
import com.galvatra.mliao.model.sql.UserSql;
import com.galvatra.mliao.util.LanguageUtils;
import com.galvatra.mliao.util.PathUtils;
import com.galvatra.mliao.util.StringUtils;
import com.galvatra.mliao.xmpp.XmppManager;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.iq.FriendManageIQ;
import com.galvatra.mliao.xmpp.response.MessageResponse;
import com.galvatra.mliao.xmpp.response.ReqResponse;

import java.io.File;
import java.util.ArrayList;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

/**
 * 处理收到好友申请
 */
public class FriendRequestListener implements StanzaListener {
    private static final String TAG = "FriendRequestListener";
    private String jsonContent;
    /**
     * Last non-empty status seen by this listener; a presence without a status leaves the earlier
     * value in place.
     */
    private String content;
    private XMPPConnection connection;

    public FriendRequestListener(XMPPConnection connection) {
        this.connection = connection;
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        if (packet instanceof Presence) {
            Log.e(TAG, "Presence:" + packet.toXML());
            Presence stanza = (Presence) packet;

            // Clearing first keeps a previous packet's value from being saved with a presence that
            // lacks the extension.
            setJsonContent(null);
            for (int i = 0; i < stanza.getExtensions().size(); i++) {
                ExtensionElement extension = stanza.getExtensions().get(i);
                // Only extensions named subscribe_type are read; if several are present, the last
                // one wins for jsonContent, but each triggers its own download attempt.
                if (!"subscribe_type".equals(extension.getElementName()))
                    continue;
                DefaultExtensionElement request = (DefaultExtensionElement) stanza.getExtensions().get(i);
                setJsonContent(request.getValue("subscribe_type"));
                BLog.i(TAG, "jsonContent==>" + getJsonContent());
                // The same string derived here is passed both to getVoicePath and as the download
                // source for newDownFile.
                String voiceUrl = StringUtils.getUrlFileName(getJsonContent());
                String voicePath = PathUtils.getVoicePath(voiceUrl);
                // Downloads only when the resolved path has no '..' component; otherwise it just
                // logs.
                if (hasNoParentSegment(voicePath)) {
                    HttpManager.newDownFile(voiceUrl, voicePath, null);
                } else {
                    BLog.i(TAG, "voice path rejected");
                }

            }
            if (!TextUtils.isEmpty(stanza.getStatus())) {
                setContent(stanza.getStatus());
            }

            String jid = stanza.getFrom();
            if (!UserSql.isExist(jid)) {
                XmppManager.getInstance().loadVCardIfNull(jid);
            }
            switch (stanza.getType()) {
                case subscribe:
                    // saveRequest stores the current jsonContent, which is why the extension loop
                    // above must run first; the returned row id travels with the receiveFriendAdd
                    // broadcast.
                    long requestId = saveRequest(stanza);
                    ResponseTransferBroadcast.sendBroadcast(new ReqResponse("receiveFriendAdd", true, requestId));
                    // 自动接受好友添加
                    FriendManageIQ response = new FriendManageIQ();
                    response.setQueryType("subscribe_ack");
                    response.setType(IQ.Type.set);
                    ArrayList<String> list = new ArrayList<>(1);
                    list.add(JidFactory.deleteResource(stanza.getFrom()));
                    response.setJsonContent(JSON.toJSONString(new SubscribeAckBean(list)));
                    connection.sendStanza(response);
                    break;
                case subscribed:
                    //对方同意添加
                    BLog.i(TAG, "对方同意添加");
                    FriendModel friendObj = FriendSql.query(stanza.getTo(), stanza.getFrom());
                    // The display name is the friend's memo name when non-empty, else the
                    // nickname, and an empty string when no friend row exists for this user and
                    // sender pair.
                    String name = friendObj == null ? "" : !TextUtils.isEmpty(friendObj.getMemoName()) ? friendObj.getMemoName() : friendObj.getNickName();
                    MessageModel messageModel = new MessageModel();
                    messageModel.setUserJid(stanza.getTo());
                    messageModel.setChatJid(stanza.getFrom());
                    // The message is stored with body type 1009 and chat type 0, and its text is
                    // the two localised fragments placed around the name.
                    messageModel.setBodyType("1009");
                    messageModel.setChatType("0");
                    messageModel.setText(LanguageUtils.getString(R.string.friendRequestListener_start)
                            + name
                            + LanguageUtils.getString(R.string.friendRequestListener_end));
                    messageModel.setTrackId(stanza.getStanzaId());
                    messageModel.setTime(System.currentTimeMillis());
                    messageModel.save();
                    NewsSql.save(messageModel);

                    ResponseTransferBroadcast.sendBroadcast(new MessageResponse("ReceiveMessage", true,
                            messageModel.getId(),
                            messageModel.getChatJid()));
                    break;
            default:
                break;
            }

        }
    }

    /**
     * Walks from the full path up through each parent and returns false as soon as any name equals
     * '..'; null counts as having none. For example 'voice/../x.amr' yields the names 'x.amr',
     * then '..', so false; 'voice/x.amr' yields 'x.amr' and 'voice' and returns true.
     */
    private static boolean hasNoParentSegment(String path) {
        if (path == null) {
            return true;
        }
        for (File f = new File(path); f != null; f = f.getParentFile()) {
            if ("..".equals(f.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Persists sender, recipient, type name, jsonContent, status and stanza timestamp, and returns
     * the id that FriendRequestSql.save gives back.
     */
    private long saveRequest(Presence stanza) {
        return FriendRequestSql.save(stanza.getFrom(), stanza.getTo(), stanza.getType().toString(), getJsonContent(), stanza.getStatus(), stanza.getTimestamp());
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
