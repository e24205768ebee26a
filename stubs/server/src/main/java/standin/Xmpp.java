/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The XMPP side: the listener, one {@link Session} per connection, login, roster and presence
 * (subscriptions with the app's groups "200" starred and "600" blacklisted), message routing with
 * the server's ack, blocking checks, group fan-out and offline keeping, and the push stanza. The
 * custom IQ namespaces are answered by {@link Iq}.
 */
final class Xmpp {
    static final String STREAM_NS = "http://etherx.jabber.org/streams";
    static final String STANZA_NS = "urn:ietf:params:xml:ns:xmpp-stanzas";

    final Store store;
    Iq iq;
    Groups groups;
    /** The logged-in session of each account (one at a time: a new login replaces the old one). */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    Xmpp(Store store) {
        this.store = store;
    }

    void start(int port) throws IOException {
        // Binds only to the loopback address and speaks plain XMPP, so only clients on the same
        // machine can connect; RFC 6120 makes TLS mandatory to implement for a server.
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(new Session(socket), "xmpp " + socket.getPort());
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    Main.log("xmpp accept failed: " + e);
                }
            }
        }, "xmpp accept");
        accept.setDaemon(true);
        accept.start();
        Main.log("XMPP on 127.0.0.1:" + port + " (plain, domain " + Store.DOMAIN + ")");
    }

    String newId() {
        return "s" + System.currentTimeMillis() + "-" + ids.incrementAndGet();
    }

    /** A stanza error carrying the app's numeric code. */
    static final class StanzaError extends Exception {
        final int code;

        StanzaError(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    // ------------------------------------------------------------------------------------------
    /** One client connection. */
    final class Session implements Runnable {
        final Socket socket;
        private Writer out;
        volatile String user;
        String resource = "mobile";
        String deviceMac;
        String deviceName;
        volatile boolean available;
        private volatile boolean closed;

        Session(Socket socket) {
            this.socket = socket;
        }

        String fullJid() {
            return Store.jid(user) + "/" + resource;
        }

        @Override
        public void run() {
            try {
                out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
                Xml.StreamReader in = new Xml.StreamReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                if (in.readStreamOpen() == null) {
                    return;
                }
                // no starttls (the app trusts only the platform's CAs), no SASL: the login IQ does it
                send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' xmlns:stream='"
                        + STREAM_NS + "' from='" + Store.DOMAIN + "' id='" + newId() + "' version='1.0'>"
                        + "<stream:features/>");
                Xml.El el;
                while (!closed && (el = in.next()) != null) {
                    try {
                        handle(this, el);
                    } catch (RuntimeException e) {
                        Main.log("error handling " + el.name + " from " + user + ": " + e);
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // connection lost
            } finally {
                // When the client ends the stream, the socket is closed without a closing stream
                // tag from the server, which RFC 6120 asks the server to send back.
                close(null);
            }
        }

        void send(CharSequence xml) {
            if (closed) {
                return;
            }
            synchronized (this) {
                try {
                    out.write(xml.toString());
                    out.flush();
                } catch (IOException e) {
                    closeSocket();
                }
            }
        }

        /** Ends the session; with a condition the client gets that stream error first. */
        void close(String streamError) {
            if (streamError != null && !closed) {
                send("<stream:error><" + streamError + " xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error>"
                        + "</stream:stream>");
            }
            closeSocket();
            String u = user;
            if (u != null && sessions.remove(u, this)) {
                if (available) {
                    available = false;
                    synchronized (store) {
                        broadcastPresence(u, null);
                    }
                }
                Main.log("logged out: " + Store.jid(u));
            }
        }

        private void closeSocket() {
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    private void handle(Session s, Xml.El el) {
        switch (el.name) {
            case "iq":
                handleIq(s, el);
                break;
            case "message":
                if (s.user != null) {
                    handleMessage(s, el);
                }
                break;
            case "presence":
                if (s.user != null) {
                    handlePresence(s, el);
                }
                break;
            case "push":
                if (s.user != null) {
                    handlePush(s, el);
                }
                break;
            case "logout":
                if (s.user != null) {
                    synchronized (store) {
                        // the app logged out on purpose: this device's token is no longer good
                        store.revokeTokens(s.user, s.deviceMac);
                    }
                }
                break;
            default:
                break; // stream management answers and the like
        }
    }

    // ---- IQ ----

    private void handleIq(Session s, Xml.El iqEl) {
        String type = iqEl.attr("type");
        if (!"get".equals(type) && !"set".equals(type)) {
            // IQ results and errors are dropped whatever their 'to' attribute, so one client's
            // answer never reaches another client, unlike the IQ routing of RFC 6120.
            return; // answers to the server's own IQs
        }
        List<Xml.El> children = iqEl.children();
        Xml.El query = children.isEmpty() ? null : children.get(0);
        String ns = query == null ? null : query.ns();
        try {
            Xml.El answer;
            if ("jabber:iq:auth".equals(ns)) {
                answer = login(s, query);
            } else if ("urn:xmpp:ping".equals(ns)) {
                answer = null;
            } else if ("jabber:iq:register".equals(ns)) {
                answer = register(query);
            } else if (s.user == null && !Iq.allowedBeforeLogin(ns, query)) {
                throw new StanzaError(401);
            } else if ("jabber:iq:roster".equals(ns)) {
                answer = roster(s, "get".equals(type), query);
            } else {
                answer = iq.handle(s, iqEl, query);
            }
            Xml.El result = reply(s, iqEl, "result");
            if (answer != null) {
                result.add(answer);
            }
            s.send(result.toString());
        } catch (StanzaError e) {
            Xml.El error = reply(s, iqEl, "error");
            if (query != null) {
                // the app casts an error answer to the request's IQ class, so the query goes back too
                Xml.El q = new Xml.El(query.name);
                q.attr("xmlns", query.ns()).attr("query_type", query.attr("query_type"));
                error.add(q);
            }
            // Only code 401 gets a defined condition (not-authorized); every other code, including
            // 409 for a taken name, carries undefined-condition rather than the matching RFC 6120
            // condition such as conflict.
            error.add(new Xml.El("error").attr("code", String.valueOf(e.code)).attr("type", "cancel")
                    .add(new Xml.El(e.code == 401 ? "not-authorized" : "undefined-condition").attr("xmlns", STANZA_NS)));
            s.send(error.toString());
        }
    }

    private Xml.El reply(Session s, Xml.El request, String type) {
        Xml.El r = new Xml.El("iq").attr("type", type).attr("id", request.attr("id"));
        r.attr("from", request.attr("to") != null ? request.attr("to") : Store.DOMAIN);
        if (s.user != null) {
            r.attr("to", s.fullJid());
        }
        return r;
    }

    /** A custom IQ answer: {@code <query xmlns=NS query_type=QT>JSON</query>}. */
    static Xml.El query(String ns, String queryType, String json) {
        return new Xml.El("query").attr("xmlns", ns).attr("query_type", queryType).text(json);
    }

    private Xml.El login(Session s, Xml.El q) throws StanzaError {
        String name;
        synchronized (store) {
            String token = q.childText("login_token");
            if (token != null) {
                name = store.tokenUser(token, "login");
                if (name == null) {
                    Main.log("login refused: unknown token");
                    throw new StanzaError(1004);
                }
            } else {
                name = store.findUser(q.childText("username"));
                if (name == null) {
                    Main.log("login refused: no account " + q.childText("username"));
                    throw new StanzaError(1002);
                }
                String password = store.user(name).getString("password");
                if (password == null || !password.equals(q.childText("password"))) {
                    Main.log("login refused: wrong password for " + Store.jid(name));
                    throw new StanzaError(1004);
                }
            }
            if (q.childText("resource") != null) {
                s.resource = q.childText("resource");
            }
            s.deviceMac = q.childText("device_mac");
            s.deviceName = q.childText("device_name");
            JSONArray devices = Store.arr(store.user(name), "devices");
            String mac = s.deviceMac == null ? "unknown" : s.deviceMac;
            devices.removeIf(d -> mac.equals(((JSONObject) d).getString("device_mac")));
            JSONObject device = new JSONObject(true);
            device.put("device_mac", mac);
            device.put("device_name", s.deviceName == null ? "Android" : s.deviceName);
            device.put("platform", "android");
            device.put("login_time", String.valueOf(System.currentTimeMillis()));
            devices.add(device);
            store.changed();
        }
        s.user = name;
        Session old = sessions.put(name, s);
        if (old != null && old != s) {
            old.user = null; // its close must not end the new session's presence
            old.close("conflict");
            Main.log("replaced the earlier session of " + Store.jid(name));
        }
        Main.log("logged in: " + s.fullJid());
        return new Xml.El("query").attr("xmlns", "jabber:iq:auth").add(new Xml.El("jid").text(s.fullJid()));
    }

    /** jabber:iq:register (the app's deprecated path): username and password make an account. */
    private Xml.El register(Xml.El q) throws StanzaError {
        String name = q.childText("username");
        String password = q.childText("password");
        synchronized (store) {
            if (name == null || password == null || name.isEmpty()) {
                throw new StanzaError(400);
            }
            if (store.isUser(name) || (groups != null && groups.exists(name))) {
                throw new StanzaError(409);
            }
            store.createUser(name, password, q.childText("phone"));
            if (q.childText("nickname") != null) {
                store.user(name).put("nickname", q.childText("nickname"));
            }
        }
        return null;
    }

    // ---- roster ----

    private Xml.El roster(Session s, boolean get, Xml.El q) {
        synchronized (store) {
            JSONObject u = store.user(s.user);
            if (get) {
                Xml.El result = new Xml.El("query").attr("xmlns", "jabber:iq:roster")
                        .attr("ver", String.valueOf(u.getLongValue("rosterVer")));
                for (Map.Entry<String, Object> e : Store.obj(u, "roster").entrySet()) {
                    result.add(rosterItem(e.getKey(), (JSONObject) e.getValue()));
                }
                return result;
            }
            for (Xml.El item : q.children()) {
                String jid = Store.bare(item.attr("jid"));
                JSONObject ri = Store.obj(u, "roster").getJSONObject(jid);
                if (ri == null) {
                    continue; // contacts come only through subscriptions
                }
                if ("remove".equals(item.attr("subscription"))) {
                    // Removing an item only deletes this user's entry and pushes the change to
                    // this user; RFC 6121 also has the server send unsubscribe and unsubscribed to
                    // the contact, so here the contact's roster keeps its old state.
                    Store.obj(u, "roster").remove(jid);
                    pushRoster(s.user, jid, null);
                    continue;
                }
                ri.put("name", item.attr("name"));
                JSONArray groupNames = new JSONArray();
                for (Xml.El g : item.children()) {
                    if ("group".equals(g.name)) {
                        groupNames.add(g.text());
                    }
                }
                ri.put("groups", groupNames);
                pushRoster(s.user, jid, ri);
            }
            store.changed();
            return null;
        }
    }

    private static Xml.El rosterItem(String jid, JSONObject ri) {
        Xml.El item = new Xml.El("item").attr("jid", jid);
        if (ri == null) {
            return item.attr("subscription", "remove");
        }
        item.attr("name", ri.getString("name"));
        item.attr("subscription", ri.getString("subscription") == null ? "none" : ri.getString("subscription"));
        item.attr("ask", ri.getString("ask"));
        JSONArray gs = ri.getJSONArray("groups");
        if (gs != null) {
            for (Object g : gs) {
                item.add(new Xml.El("group").text(String.valueOf(g)));
            }
        }
        return item;
    }

    /** The user's roster item for jid, made (subscription none) when missing. */
    JSONObject rosterEntry(String user, String jid, boolean create) {
        JSONObject roster = Store.obj(store.user(user), "roster");
        JSONObject ri = roster.getJSONObject(jid);
        if (ri == null && create) {
            ri = new JSONObject(true);
            ri.put("subscription", "none");
            ri.put("groups", new JSONArray());
            roster.put(jid, ri);
        }
        return ri;
    }

    /** Tells the user's session about one changed roster item (null: removed). Caller holds the store. */
    void pushRoster(String user, String jid, JSONObject ri) {
        JSONObject u = store.user(user);
        long ver = u.getLongValue("rosterVer") + 1;
        u.put("rosterVer", ver);
        store.changed();
        Xml.El push = new Xml.El("iq").attr("type", "set").attr("id", newId()).attr("from", Store.jid(user))
                .add(new Xml.El("query").attr("xmlns", "jabber:iq:roster").attr("ver", String.valueOf(ver))
                        .add(rosterItem(jid, ri)));
        Session s = sessions.get(user);
        if (s != null) {
            push.attr("to", s.fullJid());
            s.send(push.toString());
        }
    }

    /** Whether the user's roster has jid in the group (e.g. "600" blacklisted). */
    boolean inRosterGroup(String user, String jid, String group) {
        JSONObject ri = rosterEntry(user, jid, false);
        JSONArray gs = ri == null ? null : ri.getJSONArray("groups");
        return gs != null && gs.contains(group);
    }

    // ---- presence and subscriptions ----

    private void handlePresence(Session s, Xml.El p) {
        String type = p.attr("type");
        String to = p.attr("to");
        synchronized (store) {
            if (to == null) {
                boolean online = type == null || "available".equals(type);
                s.available = online;
                broadcastPresence(s.user, online ? p : null);
                if (online) {
                    sendContactsPresence(s);
                    JSONArray pending = store.obj("pending").getJSONArray(s.user);
                    if (pending != null) {
                        for (Object xml : pending) {
                            s.send(String.valueOf(xml));
                        }
                        store.obj("pending").remove(s.user);
                        store.changed();
                    }
                }
                return;
            }
            String target = Store.local(to);
            if (!store.isUser(target) || target.equals(s.user)) {
                return;
            }
            subscription(s.user, target, type, p);
        }
    }

    /**
     * One subscription step from user to target (RFC 6121 states: none, to, from, both, with a
     * pending "ask"), both rosters pushed and the presence passed on. Caller holds the store.
     */
    void subscription(String user, String target, String type, Xml.El original) {
        if (!"subscribe".equals(type) && !"subscribed".equals(type) && !"unsubscribe".equals(type)
                && !"unsubscribed".equals(type)) {
            // Directed presence and probes are dropped, whereas RFC 6121 routes directed presence
            // to its addressee and answers probes.
            return; // directed presence: not kept
        }
        String userJid = Store.jid(user);
        String targetJid = Store.jid(target);
        JSONObject mine = rosterEntry(user, targetJid, true);
        JSONObject theirs;
        switch (type) {
            case "subscribe":
                if (!hasTo(mine)) {
                    mine.put("ask", "subscribe");
                }
                pushRoster(user, targetJid, mine);
                break;
            case "subscribed":
                // Approves whether or not the target ever asked: there is no check for a pending
                // inbound subscribe, which RFC 6121 requires before a subscribed changes any
                // state.
                mine.put("subscription", hasTo(mine) ? "both" : "from");
                theirs = rosterEntry(target, userJid, true);
                theirs.put("subscription", hasFrom(theirs) ? "both" : "to");
                theirs.remove("ask");
                pushRoster(user, targetJid, mine);
                pushRoster(target, userJid, theirs);
                break;
            case "unsubscribe":
                mine.put("subscription", hasFrom(mine) ? "from" : "none");
                mine.remove("ask");
                theirs = rosterEntry(target, userJid, false);
                if (theirs != null) {
                    theirs.put("subscription", hasTo(theirs) ? "to" : "none");
                    pushRoster(target, userJid, theirs);
                }
                pushRoster(user, targetJid, mine);
                break;
            case "unsubscribed":
                mine.put("subscription", hasTo(mine) ? "to" : "none");
                theirs = rosterEntry(target, userJid, false);
                if (theirs != null) {
                    theirs.put("subscription", hasFrom(theirs) ? "from" : "none");
                    theirs.remove("ask");
                    pushRoster(target, userJid, theirs);
                }
                pushRoster(user, targetJid, mine);
                break;
            default:
                return;
        }
        store.changed();
        Xml.El p = original != null ? original.copy() : new Xml.El("presence").attr("type", type);
        p.attr("from", userJid).attr("to", targetJid).attr("id", p.attr("id") != null ? p.attr("id") : newId())
                .attr("timestamp", String.valueOf(System.currentTimeMillis()));
        Session ts = sessions.get(target);
        if (ts != null && ts.available) {
            ts.send(p.toString());
        } else {
            Store.arr(store.obj("pending"), target).add(p.toString());
        }
        Main.log("presence " + type + " " + userJid + " -> " + targetJid);
    }

    /**
     * bx:roster subscribe_ack: the acker got the subscribe requests of these users. One from a user
     * the acker itself asked for (or already follows) is answered as approved, which completes a
     * friendship the other side confirmed. Caller holds the store.
     */
    void subscribeAck(String acker, List<String> jids) {
        for (String jid : jids) {
            String other = Store.local(jid);
            if (!store.isUser(other)) {
                continue;
            }
            JSONObject mine = rosterEntry(acker, Store.jid(other), false);
            JSONObject theirs = rosterEntry(other, Store.jid(acker), false);
            boolean iWantThem = mine != null && (hasTo(mine) || "subscribe".equals(mine.getString("ask")));
            boolean theyAsked = theirs != null && "subscribe".equals(theirs.getString("ask"));
            if (iWantThem && theyAsked && !hasFrom(mine)) {
                subscription(acker, other, "subscribed", null);
            }
        }
    }

    private static boolean hasTo(JSONObject ri) {
        String s = ri.getString("subscription");
        return "to".equals(s) || "both".equals(s);
    }

    private static boolean hasFrom(JSONObject ri) {
        String s = ri.getString("subscription");
        return "from".equals(s) || "both".equals(s);
    }

    /** Presence of user to the online contacts subscribed to it (null: unavailable). Caller holds the store. */
    private void broadcastPresence(String user, Xml.El presence) {
        String now = String.valueOf(System.currentTimeMillis());
        Session own = sessions.get(user);
        String from = own != null ? own.fullJid() : Store.jid(user);
        for (Map.Entry<String, Object> e : Store.obj(store.user(user), "roster").entrySet()) {
            if (!hasFrom((JSONObject) e.getValue())) {
                continue;
            }
            Session other = sessions.get(Store.local(e.getKey()));
            if (other != null && other.available) {
                Xml.El p = presence != null ? presence.copy() : new Xml.El("presence").attr("type", "unavailable");
                p.attr("from", from).attr("to", other.fullJid()).attr("timestamp", now);
                other.send(p.toString());
            }
        }
    }

    private void sendContactsPresence(Session s) {
        String now = String.valueOf(System.currentTimeMillis());
        for (Map.Entry<String, Object> e : Store.obj(store.user(s.user), "roster").entrySet()) {
            if (!hasTo((JSONObject) e.getValue())) {
                continue;
            }
            Session other = sessions.get(Store.local(e.getKey()));
            if (other != null && other.available) {
                // Each contact gets only a bare available presence, because a contact's show,
                // status and other children are not kept; RFC 6121 delivers each contact's last
                // presence.
                s.send(new Xml.El("presence").attr("from", other.fullJid()).attr("to", s.fullJid())
                        .attr("timestamp", now).toString());
            }
        }
    }

    // ---- messages ----

    private void handleMessage(Session s, Xml.El m) {
        String id = m.attr("id");
        if ("error".equals(m.attr("type"))) {
            // Message errors from clients are dropped here instead of being routed to their
            // addressee as RFC 6120 does.
            return;
        }
        if (id != null) {
            s.send("<ack id='" + Xml.escape(id) + "' from='" + Store.DOMAIN + "'/>");
        }
        m.attr("from", s.fullJid());
        m.attr("timestamp", String.valueOf(System.currentTimeMillis()));
        synchronized (store) {
            route(s.user, m);
        }
    }

    /** Routes a stamped message from user to a user or group. Caller holds the store. */
    void route(String user, Xml.El m) {
        String to = m.attr("to");
        String target = Store.local(to);
        String bodyType = m.attr("body_type");
        boolean status = "15".equals(bodyType) || "16".equals(bodyType);
        if (groups.exists(target)) {
            groups.route(user, target, m, status);
            return;
        }
        if (!store.isUser(target)) {
            refuse(user, m, 1008);
            return;
        }
        if (!status) {
            JSONObject theirs = rosterEntry(target, Store.jid(user), false);
            if (inRosterGroup(target, Store.jid(user), "600")
                    || Store.arr(store.user(target), "blocked").contains(Store.jid(user))) {
                refuse(user, m, 1009);
                return;
            }
            if (theirs != null && !hasTo(theirs) && !"subscribe".equals(theirs.getString("ask"))
                    && "from".equals(theirs.getString("subscription"))) {
                refuse(user, m, 1008); // the recipient removed the sender from its friends
                return;
            }
        }
        boolean isPrivate = "bx:private_message".equals(m.ns());
        deliverOrKeep(target, m, Store.jid(user), isPrivate ? "1" : "0", status);
    }

    /** Sends the message back to its sender as refused, with the app's code (1008, 1009). */
    void refuse(String user, Xml.El m, int code) {
        Session s = sessions.get(user);
        if (s == null) {
            return;
        }
        Xml.El e = m.copy();
        e.content.clear();
        e.attr("type", "error").attr("code", String.valueOf(code)).attr("to", s.fullJid()).attr("from", m.attr("to"));
        e.add(new Xml.El("error").attr("code", String.valueOf(code)).attr("type", "cancel")
                .add(new Xml.El("not-allowed").attr("xmlns", STANZA_NS)));
        s.send(e.toString());
        Main.log("message " + m.attr("id") + " from " + Store.jid(user) + " to " + m.attr("to") + " refused: " + code);
    }

    /**
     * Delivers to the user's session, or keeps the message for the HTTP offline fetch. Caller holds
     * the store.
     */
    void deliverOrKeep(String user, Xml.El m, String partner, String sessionType, boolean status) {
        Session s = sessions.get(user);
        if (s != null) {
            s.send(m.toString());
            return;
        }
        JSONObject entry = new JSONObject(true);
        entry.put("ts", m.attr("timestamp") != null ? Long.parseLong(m.attr("timestamp")) : System.currentTimeMillis());
        entry.put("partner", partner);
        entry.put("session", sessionType);
        entry.put("status", status);
        entry.put("xml", m.toString());
        Store.arr(store.obj("offline"), user).add(entry);
        store.changed();
    }

    /** A message made by the server (group events, call notices ...), stamped now. */
    Xml.El serverMessage(String from, String to, String bodyType, String groupChat) {
        return new Xml.El("message").attr("xmlns", "bx:message").attr("to", to).attr("from", from)
                .attr("id", newId()).attr("type", "chat").attr("body_type", bodyType)
                .attr("handle_type", "1").attr("group_chat", groupChat)
                .attr("timestamp", String.valueOf(System.currentTimeMillis()));
    }

    /** Sends a server-made IQ set to the user's session, if online (answers are not awaited). */
    boolean sendIq(String user, String from, Xml.El query) {
        Session s = sessions.get(user);
        if (s == null) {
            return false;
        }
        s.send(new Xml.El("iq").attr("type", "set").attr("id", newId()).attr("from", from)
                .attr("to", s.fullJid()).add(query).toString());
        return true;
    }

    // ---- push ----

    /** {@code <push to? type query_type>content</push>}: to one user, or to all of the sender's friends. */
    private void handlePush(Session s, Xml.El p) {
        p.attr("from", s.fullJid());
        List<String> targets = new ArrayList<>();
        synchronized (store) {
            if (p.attr("to") != null) {
                targets.add(Store.local(p.attr("to")));
            } else {
                for (Map.Entry<String, Object> e : Store.obj(store.user(s.user), "roster").entrySet()) {
                    if (hasFrom((JSONObject) e.getValue())) {
                        targets.add(Store.local(e.getKey()));
                    }
                }
            }
        }
        for (String t : targets) {
            Session other = sessions.get(t);
            if (other != null && !t.equals(s.user)) {
                other.send(p.copy().attr("to", other.fullJid()).toString());
            }
        }
    }

    /** Ends the session of a user's device (kicked): conflict, as for a login elsewhere. */
    void kick(String user, String deviceMac) {
        Session s = sessions.get(user);
        if (s != null && (deviceMac == null || deviceMac.equals(s.deviceMac))) {
            s.close("conflict");
        }
    }
}
