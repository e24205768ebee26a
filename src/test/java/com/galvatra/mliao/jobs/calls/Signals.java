package com.galvatra.mliao.jobs.calls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.OtherUser;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/** The other side's call signals as its client sends and receives them (bx:agora, bx:rtc_signalling). */
final class Signals {
    private Signals() {
    }

    static boolean isSignal(Stanza s, String queryType) {
        return s instanceof IQ && s.toXML().toString().contains("query_type='" + queryType + "'");
    }

    /** A one-to-one call signal, with the sender's own signalling token. */
    static void agora(OtherUser from, String queryType, String channel, String to, String extra) throws Exception {
        JSONObject s = new JSONObject();
        s.put("token", JSON.parseObject(from.query("bx:agora", "get_signal_token", "{}")).getString("token"));
        s.put("channel", channel);
        s.put("account", to.substring(0, to.indexOf('@')));
        s.put("extra", extra);
        from.query("bx:agora", queryType, s.toJSONString());
    }

    /** A WebRTC signal (an SdpBean) of an audio call for the user. */
    static void webrtc(OtherUser from, String to, String type, String sdp) throws Exception {
        webrtc(from, to, type, sdp, "audio");
    }

    /** A WebRTC signal (an SdpBean) of a call of that type ("audio" or "video") for the user. */
    static void webrtc(OtherUser from, String to, String type, String sdp, String callType) throws Exception {
        JSONObject bean = new JSONObject();
        bean.put("sender", from.jid);
        bean.put("receive", to);
        bean.put("type", type);
        bean.put("callType", callType);
        bean.put("sdp", sdp);
        bean.put("sdpMid", "audio");
        from.query(to, "bx:rtc_signalling", "trans_signalling", bean.toJSONString());
    }
}
