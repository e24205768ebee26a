/*
 * Sends one SMS-code IQ over the XMPP connection, waits for the reply and broadcasts the result.
 * The query type chooses the IQ type (get or set). The reply or timeout becomes an SmsResponse
 * with the request's uuid.
 */
package com.galvatra.mliao.xmpp.proxy.impl;

import android.text.TextUtils;

import com.galvatra.mliao.xmpp.broadcast.ResponseTransferBroadcast;
import com.galvatra.mliao.xmpp.proxy.Sms;
import com.galvatra.mliao.xmpp.request.SmsRequest;
import com.galvatra.mliao.xmpp.response.SmsResponse;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.SmsIQ;

public class SmsImpl implements Sms {
    private static final String TAG = SmsImpl.class.getSimpleName();
    private XMPPConnection mConnection;

    public SmsImpl(XMPPConnection connection) {
        mConnection = connection;
    }

    @Override
    public void sms(SmsRequest request) {
        SmsIQ iq = new SmsIQ();
        String queryType = request.getQueryType();
        SmsResponse smsResponse = new SmsResponse(queryType);
        smsResponse.setUuid(request.getUuid());
        // Query types not listed keep the IQ's existing type.
        switch (queryType) {
            case "get_register_code":
            case "find_password_code":
            case "get_bind_code":
            case "verify_bind_code":
                iq.setType(IQ.Type.get);
                break;
            case "verify_register_code":
            case "verify_find_password_code":
                iq.setType(IQ.Type.set);
                break;
        }
        iq.setQueryType(queryType);
        iq.setPhone(request.getSmsBean().getPhone());
        // The code is set only when it is non-empty, so code-request queries send just the phone
        // number.
        if (!TextUtils.isEmpty(request.getSmsBean().getCode())) {
            iq.setCode(request.getSmsBean().getCode());
        }
        StanzaFilter filter = new AndFilter(
                new StanzaIdFilter(iq.getStanzaId()), new StanzaTypeFilter(SmsIQ.class));
        // The collector is created before sending, so a fast reply with the same stanza id is not
        // missed.
        PacketCollector collector = mConnection.createPacketCollector(filter);
        try {
            mConnection.sendStanza(iq);
            SmsIQ result = collector.nextResult(SmackConfiguration
                    .getDefaultPacketReplyTimeout());
            collector.cancel();
            if (result != null) {
                if (result.getType() == IQ.Type.result) {
                    smsResponse.setState(true);
                } else if (result.getType() == IQ.Type.error) {
                    // For an error reply only the error code is set, and the state is left as it
                    // was.
                    smsResponse.setError_code(result.getError().getCode());
                }
            } else {
                // A null result means no reply arrived within Smack's default timeout. That case
                // and a disconnect are both reported as error code 503.
                smsResponse.setError_code(503);
                smsResponse.setState(false);
            }
        } catch (SmackException.NotConnectedException e) {
            collector.cancel();
            e.printStackTrace();
            smsResponse.setError_code(503);
            smsResponse.setState(false);
        }
        // Exactly one response is broadcast per call, whatever the outcome.
        ResponseTransferBroadcast.sendBroadcast(smsResponse);

    }

}
