/*
 * Sends account-binding and token IQ stanzas over an XMPP TCP connection and reports each outcome
 * as a broadcast response. Every method follows the same blocking pattern: build the IQ, register
 * a packet collector filtered on its stanza id and class, send, wait up to Smack's default reply
 * timeout, then cancel the collector. A reply whose type is not "error" gives a successful
 * response carrying the reply's JSON content. A timeout, an "error" reply or a lost connection
 * gives a failed response with empty content. The token fetch also stores the token it obtained
 * through the message DAO, and each call blocks its thread until a reply arrives or the wait times
 * out.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import com.galvatra.mliao.db.MessageDao;
import com.galvatra.mliao.global.Variables;
import com.galvatra.mliao.util.JsonUtil;
import com.galvatra.mliao.vo.CrmAccountToken;
import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.factory.JidFactory;
import com.galvatra.mliao.xmpp.proxy.BindCrmAccountManager;
import com.galvatra.mliao.xmpp.request.BindCrmAccountRequest;
import com.galvatra.mliao.xmpp.request.OfficialAccountsTokenRequest;
import com.galvatra.mliao.xmpp.response.BindCrmAccountResponse;
import com.galvatra.mliao.xmpp.response.OfficialAccountsResponse;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.BindCRMAccountIQ;
import org.jivesoftware.smack.packet.OfficialAccountTokenIQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class BindCrmAccountManagerImpl implements BindCrmAccountManager {

    private static final String TAG = BindCrmAccountManagerImpl.class.getSimpleName();

    /**
     * Shared by all five methods: each registers its own collector here and sends on it, so calls
     * made at the same time are told apart only by stanza id.
     */
    private XMPPTCPConnection mConnection;
    /**
     * Used only by fetchOfficialAccountsToken, to persist the token row after the broadcast.
     */
    private MessageDao messageDao;

    /**
     * Both references are stored as given, with no null check. A null connection fails with an
     * exception that is not a NotConnectedException on the first call, and no failure broadcast is
     * sent.
     */
    public BindCrmAccountManagerImpl(XMPPTCPConnection connection, MessageDao messageDao) {
        mConnection = connection;
        this.messageDao = messageDao;
    }

    /**
     * Broadcasts under the tag "bind_order_account". The IQ is built from the request type alone,
     * without the action string that bindBLAccount and bindBLInfo pass.
     */
    @Override
    public void bindOrderAccount(BindCrmAccountRequest request) {
        BindCRMAccountIQ bindCRMAccountIQ = new BindCRMAccountIQ(request.getType());
        bindCRMAccountIQ.setJsonContent(request.getContent());
        try {
            // The collector is created before the stanza is sent, so a reply that arrives quickly
            // is already matched by id and queued instead of being missed.
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(bindCRMAccountIQ.getStanzaId()), new StanzaTypeFilter(BindCRMAccountIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            try {
                mConnection.sendStanza(bindCRMAccountIQ);
            } catch (SmackException.NotConnectedException e) {
                // Unregisters the collector before rethrowing, so a failed send leaves nothing
                // listening. The rethrow lands in the outer catch, which broadcasts the failed
                // response.
                collector.cancel();
                throw e;
            }
            // Blocks for at most the default reply timeout and returns null if no matching stanza
            // arrives in that time. That null case is handled below.
            BindCRMAccountIQ backPacket = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Cancelled on the normal path as well, so the collector stops queuing stanzas once
            // the single expected reply is read.
            collector.cancel();
            if (backPacket != null) {
                // The IQ type is compared by its string form. An error reply yields
                // ("bind_order_account", "", false), while a result reply yields its JSON content
                // with true.
                if (backPacket.getType().toString().equals("error")) {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_order_account", "", false);
                    ResponseTransferBroadcast.sendBroadcast(response);
                } else {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_order_account", backPacket.getJsonContent(), true);
                    ResponseTransferBroadcast.sendBroadcast(response);
                }
            } else {
                // A null result means the wait timed out, which is reported the same way as an
                // error reply.
                BindCrmAccountResponse response = new BindCrmAccountResponse("bind_order_account", "", false);
                ResponseTransferBroadcast.sendBroadcast(response);
            }
        } catch (SmackException.NotConnectedException e) {
            BindCrmAccountResponse response = new BindCrmAccountResponse("bind_order_account", "", false);
            ResponseTransferBroadcast.sendBroadcast(response);
            e.printStackTrace();
        }
    }

    /**
     * Uses the same flow as bindOrderAccount under the tag "bind_mm_account". The test here is
     * negated and the branches are swapped, so a result maps to success and an error maps to
     * failure exactly as before.
     */
    @Override
    public void bindMMAccount(BindCrmAccountRequest request) {
        BindCRMAccountIQ bindCRMAccountIQ = new BindCRMAccountIQ(request.getType());
        bindCRMAccountIQ.setJsonContent(request.getContent());

        try {
            // Matches on the stanza id plus the IQ class, like bindOrderAccount and
            // bindBLInfo.
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(bindCRMAccountIQ.getStanzaId()), new StanzaTypeFilter(BindCRMAccountIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            try {
                mConnection.sendStanza(bindCRMAccountIQ);
            } catch (SmackException.NotConnectedException e) {
                collector.cancel();
                throw e;
            }
            BindCRMAccountIQ backPacket = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (backPacket != null) {
                if (!backPacket.getType().toString().equals("error")) {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_mm_account", backPacket.getJsonContent(), true);
                    ResponseTransferBroadcast.sendBroadcast(response);
                } else {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_mm_account", "", false);
                    ResponseTransferBroadcast.sendBroadcast(response);
                }
            } else {
                BindCrmAccountResponse response = new BindCrmAccountResponse("bind_mm_account", "", false);
                ResponseTransferBroadcast.sendBroadcast(response);
            }
        } catch (SmackException.NotConnectedException e) {
            BindCrmAccountResponse response = new BindCrmAccountResponse("bind_mm_account", "", false);
            ResponseTransferBroadcast.sendBroadcast(response);
            e.printStackTrace();
        }
    }

    /**
     * Builds the broadcast as a failure up front and copies the request's uuid into it, so a
     * receiver can pair the reply with its request. Only a valid reply switches the state to true
     * and fills in the result.
     */
    @Override
    public void fetchOfficialAccountsToken(OfficialAccountsTokenRequest officialAccountsTokenRequest) {
        OfficialAccountsResponse officialAccountsResponse = new OfficialAccountsResponse("get_service_token", "", false);
        officialAccountsResponse.setUuid(officialAccountsTokenRequest.getUuid());

        OfficialAccountTokenIQ officialAccountTokenIQ = new OfficialAccountTokenIQ();
        CrmAccountToken token = new CrmAccountToken();
        // The stored row carries the user's own JID from the global Variables with its resource
        // part removed.
        token.setJid(JidFactory.deleteResource(Variables.getInstance().getJid()));
        // Starts with an empty token, which is the value persisted on every failure path.
        token.setToken("");
        try {
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(officialAccountTokenIQ.getStanzaId()), new StanzaTypeFilter(OfficialAccountTokenIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            try {
                mConnection.sendStanza(officialAccountTokenIQ);
            } catch (SmackException.NotConnectedException e) {
                collector.cancel();
                throw e;
            }
            OfficialAccountTokenIQ backPacket = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            // A non-null reply that is not of type "error" is taken as success. The "token"
            // field is read from its JSON content.
            if (backPacket != null && !backPacket.getType().toString().equals("error")) {
                // The reply's JSON content is parsed for the "token" key. The same string becomes
                // both the stored token and the broadcast result.
                String tokenValue = JsonUtil.getNoteJsonString(backPacket.getJsonContent(), "token");
                token.setToken(tokenValue);
                officialAccountsResponse.setState(true);
                officialAccountsResponse.setResult(tokenValue);
            }
        } catch (SmackException.NotConnectedException e) {
            // The exception is only printed. Execution continues, so the prebuilt failure response
            // is still broadcast and the empty-token row is still inserted.
            e.printStackTrace();
        }
        // The broadcast goes out before the database write. The token row is inserted on every
        // path, with an empty token after a timeout, an error reply or a lost connection.
        ResponseTransferBroadcast.sendBroadcast(officialAccountsResponse);
        messageDao.insertCrmAccountToken(token);
    }


    /**
     * The request's bind flag picks the "bind" or "unbind" action for the IQ. Both actions
     * broadcast under the single tag "bind_bl", so a receiver cannot tell them apart from the tag.
     */
    @Override
    public void bindBLAccount(BindCrmAccountRequest request) {
        BindCRMAccountIQ bindCRMAccountIQ;
        if (request.bind) {
            bindCRMAccountIQ = new BindCRMAccountIQ(request.getType(), "bind");
        } else {
            bindCRMAccountIQ = new BindCRMAccountIQ(request.getType(), "unbind");
        }
        bindCRMAccountIQ.setJsonContent(request.getContent());

        try {
            // The filter matches on stanza id and IQ class, so a reply to another concurrent call
            // on the shared connection is not taken as this call's reply.
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(bindCRMAccountIQ.getStanzaId()), new StanzaTypeFilter(BindCRMAccountIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            try {
                mConnection.sendStanza(bindCRMAccountIQ);
            } catch (SmackException.NotConnectedException e) {
                collector.cancel();
                throw e;
            }
            // On timeout this is null, and the else branch below broadcasts ("bind_bl", "",
            // false).
            BindCRMAccountIQ backPacket = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            collector.cancel();
            if (backPacket != null) {
                if (!backPacket.getType().toString().equals("error")) {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl", backPacket.getJsonContent(), true);
                    ResponseTransferBroadcast.sendBroadcast(response);
                } else {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl", "", false);
                    ResponseTransferBroadcast.sendBroadcast(response);
                }
            } else {
                BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl", "", false);
                ResponseTransferBroadcast.sendBroadcast(response);
            }
        } catch (SmackException.NotConnectedException e) {
            BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl", "", false);
            ResponseTransferBroadcast.sendBroadcast(response);
            e.printStackTrace();
        }

    }

    /**
     * Sends the "get_information" action and broadcasts under the tag "bind_bl_info". On success
     * the broadcast carries the reply's JSON content unchanged.
     */
    @Override
    public void bindBLInfo(BindCrmAccountRequest request) {
        BindCRMAccountIQ bindCRMAccountIQ = new BindCRMAccountIQ(request.getType(), "get_information");
        bindCRMAccountIQ.setJsonContent(request.getContent());
        try {
            StanzaFilter filter = new AndFilter(new StanzaIdFilter(bindCRMAccountIQ.getStanzaId()), new StanzaTypeFilter(BindCRMAccountIQ.class));
            PacketCollector collector = mConnection.createPacketCollector(filter);
            try {
                mConnection.sendStanza(bindCRMAccountIQ);
            } catch (SmackException.NotConnectedException e) {
                collector.cancel();
                throw e;
            }
            BindCRMAccountIQ backPacket = collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            // Cancelled right after the single expected reply is read or the wait times out.
            collector.cancel();
            if (backPacket != null) {
                if (backPacket.getType().toString().equals("error")) {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl_info", "", false);
                    ResponseTransferBroadcast.sendBroadcast(response);
                } else {
                    BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl_info", backPacket.getJsonContent(), true);
                    ResponseTransferBroadcast.sendBroadcast(response);
                }
            } else {
                BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl_info", "", false);
                ResponseTransferBroadcast.sendBroadcast(response);
            }
        } catch (SmackException.NotConnectedException e) {
            // Covers a connection lost during the send: the inner catch has already cancelled the
            // collector, so only the failure broadcast remains to be done.
            BindCrmAccountResponse response = new BindCrmAccountResponse("bind_bl_info", "", false);
            ResponseTransferBroadcast.sendBroadcast(response);
            e.printStackTrace();
        }
    }
}
