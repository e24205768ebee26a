package com.galvatra.mliao;

import com.alibaba.fastjson.JSONObject;
import com.galvatra.mliao.xmpp.extension.TextExtension;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.JsonQueryIQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The other side of a two-user job: an account registered on the server stand-in by name (its
 * HTTP API) and logged in with the XMPP client stand-in, keeping every stanza it receives.
 */
public class OtherUser {
    public final String name;
    public final String jid;
    public final XMPPTCPConnection connection;
    private final LinkedBlockingQueue<Stanza> received = new LinkedBlockingQueue<>();

    private OtherUser(String name) throws Exception {
        this.name = name;
        this.jid = name + "@mc";
        post("https://dns.chat-service.example:7001/register/user_name",
                "{\"account\":\"" + name + "\",\"password\":\"secret12\"}");
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setServiceName("mc")
                .setHost("im.chat-service.example").setPort(5222).setResource("mobile").setSendPresence(true).build());
        connection.addAsyncStanzaListener(received::add, stanza -> true);
        connection.connect();
        connection.login(name, "secret12", "2", null, null);
    }

    /** A new account named from the prefix and the clock, logged in. */
    public static OtherUser register(String prefix) throws Exception {
        return new OtherUser(prefix + System.nanoTime() % 10_000_000);
    }

    /** Makes this user and jid friends: approves jid, then asks for jid (which the app acknowledges). */
    public void befriend(String jid) throws Exception {
        Presence subscribed = new Presence(Presence.Type.subscribed);
        subscribed.setTo(jid);
        connection.sendStanza(subscribed);
        Presence subscribe = new Presence(Presence.Type.subscribe);
        subscribe.setTo(jid);
        connection.sendStanza(subscribe);
    }

    /** Sends a text message as the app does (body_type 0, unencrypted) to a user or, with group, a group jid. */
    public void say(String to, String text, boolean group) throws Exception {
        TextExtension t = new TextExtension();
        t.setText(text);
        send(to, "0", t, group);
    }

    /** Sends a message of that body type with one child element, as the app's messages are made. */
    public void send(String to, String bodyType, ExtensionElement child, boolean group) throws Exception {
        Message m = new Message();
        m.setXmlns("bx:message");
        m.setType(Message.Type.chat);
        m.setTo(to);
        m.setId(UUID.randomUUID().toString().replace("-", ""));
        m.setBodyType(bodyType);
        m.setHandleType("0");
        m.setGroupChat(group ? "1" : "0");
        m.setBurnTime("0");
        m.setIsBurn("0");
        if (group) {
            m.setGroup(to.substring(0, to.indexOf('@')));
            m.setSender(jid);
        }
        m.addExtension(child);
        connection.sendStanza(m);
    }

    /** Sends a bx:* query (type set, to the service) and returns the answer's JSON, or the error code. */
    public String query(String namespace, String queryType, String json) throws Exception {
        return query("mc", namespace, queryType, json);
    }

    /** The same, addressed to a user (as the app's WebRTC signals are). */
    public String query(String to, String namespace, String queryType, String json) throws Exception {
        IQ iq = new JsonQueryIQ(namespace, queryType, json) {
        };
        iq.setType(IQ.Type.set);
        iq.setTo(to);
        PacketCollector collector = connection.createPacketCollectorAndSend(iq);
        Stanza answer = collector.nextResult(10_000);
        collector.cancel();
        if (answer == null) {
            throw new IllegalStateException("no answer to " + queryType);
        }
        String xml = answer.toXML().toString();
        if (answer.getError() != null) {
            return "error " + answer.getError().getCode();
        }
        Matcher m = Pattern.compile("<query[^>]*>(.*)</query>", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&") : "";
    }

    /** The first stanza received (now or within the time) that matches; null when none came. */
    public Stanza await(Predicate<Stanza> match, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Stanza s;
        while ((s = poll(match)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return s;
    }

    /** The first stanza received so far that matches (taken from the received ones), or null. */
    public Stanza poll(Predicate<Stanza> match) {
        for (Stanza s : received) {
            if (match.test(s)) {
                received.remove(s);
                return s;
            }
        }
        return null;
    }

    public void close() {
        connection.disconnect();
    }

    /** A GET from the server stand-in's HTTPS API; the answer. */
    public static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return JSONObject.parseObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A POST of JSON to the server stand-in's HTTPS API; the answer. */
    public static JSONObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSONObject.parseObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
