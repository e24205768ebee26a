/*
 * Sends favourites requests as CollectIQ stanzas, waits for the reply with the same stanza id and
 * mirrors the outcome both in the CollectModel table and in MessageDao. Add and delete replies are
 * broadcast with the caller's uuid; a query reply is saved, and a "no_data" event is posted on
 * EventBus only when its list is empty. Timeouts, error replies and a lost connection broadcast
 * nothing.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.text.TextUtils;

import com.galvatra.mliao.bean.CollectBean;
import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.model.CollectModel;
import com.galvatra.mliao.model.sql.CollectSql;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.CollectFactory;
import com.galvatra.mliao.xmpp.iq.CollectIQ;
import com.galvatra.mliao.xmpp.proxy.MarkManager;
import com.galvatra.mliao.xmpp.request.CollectionRequest;
import com.galvatra.mliao.xmpp.response.CollectResponse;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class MarkManagerImpl implements MarkManager {

    private XMPPTCPConnection mConnection;
    private MessageDao messageDao;

    public MarkManagerImpl(XMPPTCPConnection mXmppConnection, MessageDao messageDao) {
        this.mConnection = mXmppConnection;
        this.messageDao = messageDao;
    }

    @Override
    public void collection(CollectionRequest request) {
        CollectIQ iq = new CollectIQ();
        String type = request.getQueryType();
        // Add and delete are sent as set and the two query kinds as get; any other type keeps the
        // IQ's default. The type must be non-null for the switch.
        switch (type) {
            case "add":
            case "delete":
                iq.setType(IQ.Type.set);
                break;
            case "query":
            case "query_myself":
                iq.setType(IQ.Type.get);
                break;
        }
        iq.setQueryType(type);
        // The request's bean is turned into JSON and sent as the IQ's content.
        String json = JsonUtil.object2JsonString(request.getBean());
        iq.setJsonContent(json);
        try {
            StanzaFilter filter = new AndFilter(
                    new StanzaIdFilter(iq.getStanzaId()),
                    new StanzaTypeFilter(CollectIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            // On a failed send the collector is cancelled before the exception is rethrown to the
            // outer catch, so it does not stay registered.
            try {
                mConnection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                collector.cancel();
                throw e;
            }
            // Waits for up to the default reply timeout; null means a timeout, and then nothing is
            // broadcast.
            IQ result = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (result != null && result.getType() == IQ.Type.result) {
                CollectIQ iqResult = (CollectIQ) result;
                // Dispatch follows the request's query type, so an unknown type gets no handling
                // and no response.
                switch (request.getQueryType()) {
                    case "add":
                        addCollect(iqResult.getJsonContent(), request.getUuid());
                        break;
                    case "query":
                    case "query_myself":
                        query(iqResult.getJsonContent(), request.getUuid());
                        break;
                    case "delete":
                        delete(iqResult.getJsonContent(), request.getUuid());
                        break;
                }
            }
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }



    /**
     * 保存添加的收藏并广播结果
     *
     * @param content
     */
    private void addCollect(String content, String uuid) {
        // A reply that parses to null is reported with state false; otherwise the favourite is
        // written both to the CollectModel table and to MessageDao.
        CollectBean mark = JsonUtil.toBean(content, CollectBean.class);
        CollectResponse response = new CollectResponse("add");
        response.setUuid(uuid);
        if (mark != null) {
            CollectModel model = CollectFactory.collectBeanToModel(mark);
            model.save();
            response.setState(true);
            messageDao.insertMark(mark);
        } else {
            response.setState(false);
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }

    private void query(String contentJson, String uuid) {
        if (!TextUtils.isEmpty(contentJson)) {
            Type type = new TypeToken<List<CollectBean>>() {
            }.getType();
            List<CollectBean> marks = JsonUtil.toList(contentJson, type);
            if (marks != null && !marks.isEmpty()) {
                for (int i = 0; i < marks.size(); i++) {
                    // An entry without a user jid is given the current user's jid before being
                    // saved, so that every stored row belongs to a user.
                    if (TextUtils.isEmpty(marks.get(i).getUser_jid())) {
                        marks.get(i).setUser_jid(Variables.getInstance().getJid());
                    }
                    CollectModel model = CollectFactory.collectBeanToModel(marks.get(i));
                    model.save();
                }
                messageDao.insertMarks(marks);
            } else {
                // An empty or unparsable list is reported through EventBus as "no_data"; a
                // non-empty list is saved without any response.
                CollectResponse response = new CollectResponse("no_data", true);
                response.setUuid(uuid);
                EventBus.getDefault().post(response);
            }

        }

    }

    private void delete(String contentJson, String uuid) {
        CollectBean mark = JsonUtil.toBean(contentJson, CollectBean.class);
        CollectResponse response = new CollectResponse("delete");
        response.setUuid(uuid);
        if (mark != null) {
            // The favourites table is cleared by the entry's timestamp, and MessageDao removes the
            // same entry by bean.
            CollectSql.deleteCollect(mark.getTimestamp());
            messageDao.deleteMark(mark);
            response.setState(true);
        } else {
            response.setState(false);
        }
        ResponseTransferBroadcast.sendBroadcast(response);
    }
}
