/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's own IQ namespaces, each {@code <query xmlns=NS query_type=QT>JSON</query>} (bx:register
 * also takes child elements, as its ModifyPassword IQ writes them), answered with the same element
 * and a JSON answer, or with an error whose numeric code the app compares:
 * 1002 no such user, 1003 phone bound to another account, 1004 wrong password / token, 1007 wrong
 * or missing verification code, 1008 not a friend / not a member, 1009 blocked, 1012 code asked too
 * soon, 1020 user ID taken, 1021 user ID already set, 1037 not allowed (owner only, expired QR).
 */
final class Iq {
    private final Store store;
    private final Xmpp xmpp;
    private final Groups groups;
    private final AtomicLong favoriteSeq = new AtomicLong();

    Iq(Store store, Xmpp xmpp, Groups groups) {
        this.store = store;
        this.xmpp = xmpp;
        this.groups = groups;
        Thread sender = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                    synchronized (store) {
                        sendDueReserves();
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    Main.log("reserved messages: " + e);
                }
            }
        }, "reserved messages");
        sender.setDaemon(true);
        sender.start();
    }

    /** What an unauthenticated stream may ask: SMS codes, phone check, password reset by phone. */
    static boolean allowedBeforeLogin(String ns, Xml.El query) {
        String qt = query == null ? null : query.attr("query_type");
        return "bx:sms".equals(ns) || ("bx:register".equals(ns)
                && ("check_phone_exist".equals(qt) || "offline_set_pasword_with_phone".equals(qt)));
    }

    /** The request body: child elements as a JSON object, else the text as JSON. */
    private static Object body(Xml.El query) {
        List<Xml.El> children = query.children();
        if (!children.isEmpty()) {
            JSONObject o = new JSONObject(true);
            for (Xml.El c : children) {
                o.put(c.name, c.text());
            }
            return o;
        }
        String text = query.text().trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static JSONObject obj(Object body) {
        return body instanceof JSONObject ? (JSONObject) body : new JSONObject();
    }

    Xml.El handle(Xmpp.Session s, Xml.El iq, Xml.El query) throws Xmpp.StanzaError {
        String ns = query.ns();
        String qt = query.attr("query_type");
        Object body = body(query);
        String user = s.user;
        String answer;
        synchronized (store) {
            switch (ns == null ? "" : ns) {
                case "bx:register":
                    answer = register(s, qt, body);
                    break;
                case "bx:sms":
                    answer = sms(qt, obj(body));
                    break;
                case "bx:roster":
                    answer = roster(user, qt, obj(body));
                    break;
                case "bx:privacy":
                    answer = privacy(user, qt, iq.attr("to"));
                    break;
                case "bx:device":
                    answer = device(user, qt, obj(body));
                    break;
                case "bx:token":
                    answer = token(s, qt);
                    break;
                case "bx:ecdh_encryption":
                    answer = key(user, qt, obj(body));
                    break;
                case "bx:user:rights":
                    answer = rights(qt);
                    break;
                case "bx:crm:order":
                case "bx:crm:mm":
                    answer = crm(user, ns, obj(body));
                    break;
                case "bx:subscribe":
                    answer = subscribe(user, qt, obj(body));
                    break;
                case "bx:publish":
                    answer = json("token", store.issueToken(user, "service", null));
                    break;
                case "bx:agora":
                    answer = agora(s, qt, obj(body));
                    break;
                case "bx:group":
                    answer = groups.handle(user, qt, obj(body));
                    break;
                case "bx:group:burn_time":
                    answer = groups.setBurnTime(user, obj(body));
                    break;
                case "bx:group_token":
                    answer = groups.qrToken(user, obj(body));
                    break;
                case "bx:group:call":
                    answer = groups.call(user, qt, obj(body));
                    break;
                case "bx:favorite":
                    answer = favorite(user, qt, obj(body));
                    break;
                case "bx:urgent:message":
                    answer = reserve(user, qt, obj(body));
                    break;
                case "bx:rtc_signalling":
                    answer = rtc(user, iq.attr("to"), query.text());
                    break;
                case "bx:push":
                    Store.obj(store.user(user), "push").put(qt == null ? "push" : qt, body);
                    store.changed();
                    answer = null;
                    break;
                case "bx:session":
                    answer = null; // the conversation sync needs nothing kept here
                    break;
                default:
                    throw new Xmpp.StanzaError(501);
            }
        }
        if (answer == null && "bx:register".equals(ns)) {
            // the app reads every bx:register answer as its query IQ (ModifyPassword), JSON or none
            return Xmpp.query(ns, qt, "");
        }
        return answer == null ? null : Xmpp.query(ns, qt, answer);
    }

    private static String json(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o.toJSONString();
    }

    // ---- bx:register ----

    private String register(Xmpp.Session s, String qt, Object body) throws Xmpp.StanzaError {
        JSONObject req = obj(body);
        String user = s.user;
        JSONObject u = store.user(user);
        switch (qt == null ? "" : qt) {
            case "get_information": {
                String name = searchOne(req);
                if (name == null) {
                    throw new Xmpp.StanzaError(1002);
                }
                return store.profile(name).toJSONString();
            }
            case "get_information_v2": {
                String name = searchOne(req);
                if (name == null) {
                    throw new Xmpp.StanzaError(1002);
                }
                JSONArray list = new JSONArray();
                list.add(store.profile(name));
                return list.toJSONString();
            }
            case "get_information_by_jids": {
                JSONArray list = new JSONArray();
                for (String jid : Groups.strings(req.getJSONArray("jid"))) {
                    if (store.isUser(Store.local(jid))) {
                        list.add(store.profile(Store.local(jid)));
                    }
                }
                return list.toJSONString();
            }
            case "set_information": {
                for (String key : new String[]{"nickname", "sex", "age", "city", "signature", "no_search",
                        "head_icon_small", "head_icon_normal", "head_background_color", "audio_introduce"}) {
                    if (req.getString(key) != null) {
                        u.put(key, req.getString(key));
                    }
                }
                store.changed();
                return store.profile(user).toJSONString();
            }
            case "phone_jid": {
                JSONArray result = new JSONArray();
                if (body instanceof JSONArray) {
                    for (Object phone : (JSONArray) body) {
                        String name = phone == null ? null : store.findByPhone(String.valueOf(phone));
                        if (name != null) {
                            result.add(Collections.singletonMap(String.valueOf(phone), Store.jid(name)));
                        }
                    }
                }
                return result.toJSONString();
            }
            case "check_phone_exist":
                if (store.findByPhone(req.getString("phone")) == null) {
                    throw new Xmpp.StanzaError(1002);
                }
                return null;
            case "bind_phone": {
                String phone = req.getString("new_phone");
                String owner = store.findByPhone(phone);
                if (owner != null && !owner.equals(user)) {
                    throw new Xmpp.StanzaError(1003);
                }
                if (!store.useVerified("bind", phone)) {
                    throw new Xmpp.StanzaError(1007);
                }
                u.put("phone", phone);
                store.changed();
                Main.log("phone " + phone + " bound to " + Store.jid(user));
                return null;
            }
            case "set_user_id": {
                String userId = req.getString("user_id");
                if (u.getString("user_id") != null) {
                    throw new Xmpp.StanzaError(1021);
                }
                if (userId == null || userId.isEmpty()) {
                    throw new Xmpp.StanzaError(1011);
                }
                if (store.findUser(userId) != null) {
                    throw new Xmpp.StanzaError(1020);
                }
                u.put("user_id", userId);
                store.changed();
                return null;
            }
            case "online_set_pasword_with_old":
                if (u.getString("password") != null && !u.getString("password").equals(req.getString("old_password"))) {
                    throw new Xmpp.StanzaError(1004);
                }
                setPassword(user, req.getString("new_password"));
                return null;
            case "online_set_pasword_with_phone":
            case "offline_set_pasword_with_phone": {
                String phone = req.getString("phone");
                String owner = store.findByPhone(phone);
                if (owner == null) {
                    throw new Xmpp.StanzaError(1002);
                }
                boolean own = owner.equals(user);
                if (!own && !store.useVerified("find", phone)) {
                    throw new Xmpp.StanzaError(1007); // a reset by phone needs the SMS code checked first
                }
                setPassword(owner, req.getString("new_password"));
                return null;
            }
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    /** The one user a search names ({"jid":..}, {"id":..}, {"phone":..} ...); hidden ones only by jid. */
    private String searchOne(JSONObject req) {
        for (Map.Entry<String, Object> e : req.entrySet()) {
            String value = e.getValue() == null ? null : String.valueOf(e.getValue());
            String name = store.findUser(value);
            if (name == null) {
                continue;
            }
            boolean byJid = "jid".equals(e.getKey());
            if (!byJid && "1".equals(store.user(name).getString("no_search"))) {
                continue;
            }
            return name;
        }
        return null;
    }

    private void setPassword(String name, String password) throws Xmpp.StanzaError {
        if (password == null || password.isEmpty()) {
            throw new Xmpp.StanzaError(1011);
        }
        store.user(name).put("password", password);
        store.changed();
        Main.log("password changed for " + Store.jid(name));
    }

    // ---- bx:sms ----

    private String sms(String qt, JSONObject req) throws Xmpp.StanzaError {
        String phone = req.getString("phone");
        String type;
        switch (qt == null ? "" : qt) {
            case "get_register_code":
            case "verify_register_code":
                type = "register";
                break;
            case "find_password_code":
            case "verify_find_password_code":
                type = "find";
                break;
            case "get_bind_code":
            case "verify_bind_code":
                type = "bind";
                break;
            default:
                throw new Xmpp.StanzaError(501);
        }
        String err = qt.startsWith("verify") ? store.checkCode(type, phone, req.getString("code"))
                : Http.codeAllowed(store, type, phone);
        if (err == null && !qt.startsWith("verify")) {
            err = store.sendCode(type, phone);
        }
        if (err != null) {
            throw new Xmpp.StanzaError(Integer.parseInt(err));
        }
        return null;
    }

    // ---- bx:roster ----

    private String roster(String user, String qt, JSONObject req) throws Xmpp.StanzaError {
        if ("subscribe_ack".equals(qt)) {
            xmpp.subscribeAck(user, Groups.strings(req.getJSONArray("jids")));
            return null;
        }
        String jid = Store.bare(req.getString("jid"));
        if (jid != null && jid.indexOf('@') < 0) {
            jid = Store.jid(jid);
        }
        JSONObject item = jid == null ? null : xmpp.rosterEntry(user, jid, false);
        if (item == null) {
            throw new Xmpp.StanzaError(1008);
        }
        JSONArray gs = Store.arr(item, "groups");
        switch (qt == null ? "" : qt) {
            case "add_concern":
                if (!gs.contains("200")) {
                    gs.add("200");
                }
                break;
            case "cancel_concern":
                gs.remove("200");
                break;
            case "add_black":
                if (!gs.contains("600")) {
                    gs.add("600");
                }
                break;
            case "cancel_black":
                gs.remove("600");
                break;
            default:
                throw new Xmpp.StanzaError(501);
        }
        xmpp.pushRoster(user, jid, item);
        return null;
    }

    // ---- bx:privacy: masking a stranger (the IQ is addressed to the stranger) ----

    private String privacy(String user, String qt, String to) throws Xmpp.StanzaError {
        if (to == null) {
            throw new Xmpp.StanzaError(400);
        }
        String stranger = Store.jid(Store.local(to));
        JSONArray blocked = Store.arr(store.user(user), "blocked");
        switch (qt == null ? BLOCK : qt) {
            case BLOCK:
                if (!blocked.contains(stranger)) {
                    blocked.add(stranger);
                }
                break;
            case "del_us_stranger_filter":
                blocked.remove(stranger);
                break;
            case "check_us_stranger_filter":
                return json("stranger", blocked.contains(stranger) ? "1" : "0");
            default:
                throw new Xmpp.StanzaError(501);
        }
        store.changed();
        return null;
    }

    private static final String BLOCK = "add_us_stranger_filter";

    // ---- bx:device ----

    private String device(String user, String qt, JSONObject req) throws Xmpp.StanzaError {
        JSONArray devices = Store.arr(store.user(user), "devices");
        switch (qt == null ? "" : qt) {
            case "get_devices":
                return devices.toJSONString();
            case "kick": {
                String mac = req.getString("device_mac");
                devices.removeIf(d -> mac != null && mac.equals(((JSONObject) d).getString("device_mac")));
                store.revokeTokens(user, mac);
                xmpp.kick(user, mac);
                Main.log("device " + mac + " of " + Store.jid(user) + " kicked");
                return null;
            }
            case "add":
                if (req.getString("device_mac") != null) {
                    devices.add(req);
                    store.changed();
                }
                return null;
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    // ---- bx:token ----

    private String token(Xmpp.Session s, String qt) throws Xmpp.StanzaError {
        switch (qt == null ? "" : qt) {
            case "get_login_token":
                return json("token", store.issueToken(s.user, "login", s.deviceMac));
            case "get_upload_token":
                return json("token", store.issueToken(s.user, "upload", s.deviceMac));
            case "get_grant_auth_token":
                return json("grant_auth_token", store.issueToken(s.user, "grant", s.deviceMac));
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    // ---- bx:ecdh_encryption ----

    private String key(String user, String qt, JSONObject req) throws Xmpp.StanzaError {
        if ("upload_user_key".equals(qt)) {
            JSONObject k = new JSONObject(true);
            k.put("public_key", req.getString("public_key"));
            k.put("version", req.getString("version"));
            store.user(user).put("key", k);
            store.changed();
            return null;
        }
        if ("get_user_key".equals(qt)) {
            String name = Store.local(req.getString("user_jid"));
            JSONObject u = store.user(name);
            JSONObject k = u == null ? null : u.getJSONObject("key");
            if (k == null) {
                throw new Xmpp.StanzaError(1002);
            }
            JSONObject r = new JSONObject(true);
            r.put("user_jid", name);
            r.put("public_key", k.getString("public_key"));
            r.put("version", k.getString("version"));
            return r.toJSONString();
        }
        throw new Xmpp.StanzaError(501);
    }

    // ---- bx:user:rights ----

    /** The paid rights: the stand-in grants none, so every right stays off. */
    private String rights(String qt) throws Xmpp.StanzaError {
        JSONObject granted = Main.defaultRights();
        JSONObject r = new JSONObject(true);
        r.put("valid", 1);
        if ("get_total_rights".equals(qt)) {
            r.put("rights", granted);
            return r.toJSONString();
        }
        if ("get_detail_rights".equals(qt)) {
            r.put("grade_rights", new JSONArray());
            return r.toJSONString();
        }
        throw new Xmpp.StanzaError(501);
    }

    // ---- CRM and subscriptions ----

    /** Binds an order (bx:crm:order) or MM (bx:crm:mm) account; the answer repeats the binding. */
    private String crm(String user, String ns, JSONObject req) throws Xmpp.StanzaError {
        JSONObject data = req.getJSONObject("data");
        if (data == null || data.getString("account") == null) {
            throw new Xmpp.StanzaError(400);
        }
        JSONObject crm = Store.obj(store.obj("crm"), user);
        JSONArray list = Store.arr(crm, "bx:crm:order".equals(ns) ? "order" : "mm");
        list.removeIf(o -> data.getString("account").equals(((JSONObject) o).getJSONObject("data").getString("account")));
        list.add(req);
        store.changed();
        Main.log("CRM account " + data.getString("account") + " bound by " + Store.jid(user) + " (" + ns + ")");
        return req.toJSONString();
    }

    /** Subscriptions to an activity page ("BL"): bind, unbind, get_information. */
    private String subscribe(String user, String qt, JSONObject req) throws Xmpp.StanzaError {
        String id = req.getString("id");
        JSONObject data = req.getJSONObject("data");
        if (id == null || data == null) {
            throw new Xmpp.StanzaError(400);
        }
        JSONObject subs = Store.obj(Store.obj(store.obj("crm"), user), "subscribe");
        JSONObject sub = subs.getJSONObject(id);
        switch (qt == null ? "" : qt) {
            case "bind":
                sub = new JSONObject(true);
                sub.put("id", id);
                JSONObject d = new JSONObject(true);
                d.putAll(data);
                d.put("status", "1");
                sub.put("data", d);
                subs.put(id, sub);
                break;
            case "unbind":
                subs.remove(id);
                if (sub == null) {
                    sub = req;
                }
                Store.obj(sub, "data").put("status", "0");
                break;
            case "get_information":
                if (sub == null) {
                    sub = new JSONObject(true);
                    sub.put("id", id);
                    JSONObject nd = new JSONObject(true);
                    nd.putAll(data);
                    nd.put("status", "");
                    sub.put("data", nd);
                }
                break;
            default:
                throw new Xmpp.StanzaError(501);
        }
        store.changed();
        return sub.toJSONString();
    }

    // ---- bx:agora: one-to-one calls and their signalling ----

    private String agora(Xmpp.Session s, String qt, JSONObject req) throws Xmpp.StanzaError {
        String user = s.user;
        switch (qt == null ? "" : qt) {
            case "create_channel_and_token": {
                JSONObject r = new JSONObject(true);
                r.put("name", "call_" + user + "_" + System.currentTimeMillis());
                r.put("token", store.randomToken());
                return r.toJSONString();
            }
            case "get_channel_token": {
                JSONObject r = new JSONObject(true);
                r.put("name", req.getString("name"));
                r.put("token", store.randomToken());
                return r.toJSONString();
            }
            case "get_signal_token":
                return json("token", store.issueToken(user, "signal", s.deviceMac));
            case "invite_call":
            case "accept_call":
            case "refuse_call": {
                if (!user.equals(store.tokenUser(req.getString("token"), "signal"))) {
                    throw new Xmpp.StanzaError(1004);
                }
                String target = Store.local(req.getString("account"));
                JSONObject signal = new JSONObject(true);
                signal.put("channel", req.getString("channel"));
                signal.put("account", user);
                signal.put("extra", req.getString("extra"));
                boolean sent = store.isUser(target)
                        && xmpp.sendIq(target, s.fullJid(), Xmpp.query("bx:agora", qt, signal.toJSONString()));
                Main.log("call signal " + qt + " " + Store.jid(user) + " -> " + target + (sent ? "" : " (not online)"));
                if (!sent && "invite_call".equals(qt)) {
                    throw new Xmpp.StanzaError(1007);
                }
                return null;
            }
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    // ---- bx:rtc_signalling: an SDP for the other side, delivered as a message (body_type 12) ----

    private String rtc(String user, String to, String json) throws Xmpp.StanzaError {
        String target = Store.local(to);
        if (!store.isUser(target)) {
            throw new Xmpp.StanzaError(1002);
        }
        Xmpp.Session own = xmpp.sessions.get(user);
        Xml.El m = xmpp.serverMessage(own != null ? own.fullJid() : Store.jid(user), Store.jid(target), "12", "0")
                .attr("handle_type", "0");
        m.add(new Xml.El("text").text(json));
        xmpp.deliverOrKeep(target, m, Store.jid(user), "0", false);
        return null;
    }

    // ---- bx:favorite ----

    private String favorite(String user, String qt, JSONObject req) throws Xmpp.StanzaError {
        JSONArray favs = Store.arr(store.obj("favorites"), user);
        String chat = req.getString("chat_jid");
        switch (qt == null ? "" : qt) {
            case "add": {
                JSONObject f = new JSONObject(true);
                f.putAll(req);
                f.put("user_jid", Store.jid(user));
                // nanoseconds, as the app's own cursors are (ms * 1000000), made unique
                f.put("timestamp", String.valueOf(System.currentTimeMillis() * 1000000L + favoriteSeq.incrementAndGet() % 1000000L));
                f.put("tag", "0");
                favs.add(f);
                store.changed();
                return f.toJSONString();
            }
            case "delete":
            case "get_body": {
                JSONObject f = findFavorite(favs, req.getString("timestamp"));
                if (f == null) {
                    throw new Xmpp.StanzaError(1002);
                }
                if ("delete".equals(qt)) {
                    favs.remove(f);
                    store.changed();
                }
                return f.toJSONString();
            }
            case "query":
            case "query_myself": {
                List<JSONObject> list = new ArrayList<>();
                long before = parseLong(req.getString("timestamp"), Long.MAX_VALUE);
                for (Object o : favs) {
                    JSONObject f = (JSONObject) o;
                    if (("query_myself".equals(qt) || sameChat(f, chat, req.getString("group_id")))
                            && parseLong(f.getString("timestamp"), 0) < before) {
                        list.add(f);
                    }
                }
                list.sort((a, b) -> Long.compare(parseLong(b.getString("timestamp"), 0), parseLong(a.getString("timestamp"), 0)));
                int size = (int) parseLong(req.getString("size"), 20);
                JSONArray page = new JSONArray();
                for (int i = 0; i < list.size() && i < size; i++) {
                    JSONObject f = (JSONObject) list.get(i).clone();
                    f.put("tag", list.size() > size ? "1" : "0");
                    page.add(f);
                }
                return page.toJSONString();
            }
            case "check": {
                long after = parseLong(req.getString("timestamp"), 0);
                boolean any = false;
                for (Object o : favs) {
                    JSONObject f = (JSONObject) o;
                    any |= sameChat(f, chat, req.getString("group_id")) && parseLong(f.getString("timestamp"), 0) > after;
                }
                return String.valueOf(any);
            }
            case "clear_out":
                favs.removeIf(o -> sameChat((JSONObject) o, chat, req.getString("group_id")));
                store.changed();
                return "{}";
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    private static JSONObject findFavorite(JSONArray favs, String timestamp) {
        for (Object o : favs) {
            if (timestamp != null && timestamp.equals(((JSONObject) o).getString("timestamp"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean sameChat(JSONObject f, String chat, String groupId) {
        String fc = f.getString("chat_jid");
        if (chat != null && fc != null && Store.local(chat).equals(Store.local(fc))) {
            return true;
        }
        return groupId != null && Store.local(groupId).equals(Store.local(f.getString("group_id")));
    }

    static long parseLong(String s, long fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- bx:urgent:message: reserved messages (ReserveData) ----

    private String reserve(String user, String qt, JSONObject req) throws Xmpp.StanzaError {
        JSONArray list = Store.arr(store.obj("reserves"), user);
        switch (qt == null ? "" : qt) {
            case "add": {
                JSONObject r = new JSONObject(true);
                r.putAll(req);
                r.put("total_id", store.randomToken());
                r.put("has_send", "0");
                r.put("create_time", System.currentTimeMillis() / 1000);
                list.add(r);
                store.changed();
                return r.toJSONString();
            }
            case "get_list": {
                List<JSONObject> all = new ArrayList<>();
                for (Object o : list) {
                    all.add((JSONObject) o);
                }
                all.sort((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
                int count = (int) parseLong(req.getString("count"), 20);
                int page = (int) Math.max(1, parseLong(req.getString("page"), 1));
                JSONArray result = new JSONArray();
                for (int i = (page - 1) * count; i < all.size() && i < page * count; i++) {
                    result.add(all.get(i));
                }
                return result.toJSONString();
            }
            case "cancel_send":
            case "delete": {
                JSONObject r = null;
                for (Object o : list) {
                    if (((JSONObject) o).getString("total_id").equals(req.getString("total_id"))) {
                        r = (JSONObject) o;
                    }
                }
                if (r == null) {
                    throw new Xmpp.StanzaError(1002);
                }
                if ("delete".equals(qt)) {
                    list.remove(r);
                } else {
                    r.put("auto_send", "0");
                }
                store.changed();
                return r.toJSONString();
            }
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    /** Sends the reserved messages whose time has come (auto_send "1"), each body to each recipient. */
    private void sendDueReserves() {
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, Object> e : store.obj("reserves").entrySet()) {
            String user = e.getKey();
            for (Object o : (JSONArray) e.getValue()) {
                JSONObject r = (JSONObject) o;
                if (!"1".equals(r.getString("auto_send")) || "1".equals(r.getString("has_send"))
                        || parseLong(r.getString("trigger_time"), Long.MAX_VALUE) > now) {
                    continue;
                }
                r.put("has_send", "1");
                store.changed();
                for (Object ti : Store.arr(r, "to_info")) {
                    JSONObject to = (JSONObject) ti;
                    for (Object bo : Store.arr(r, "body")) {
                        JSONObject b = (JSONObject) bo;
                        boolean group = "1".equals(to.getString("group_chat"));
                        Xml.El m = xmpp.serverMessage(Store.jid(user), Store.jid(Store.local(to.getString("to"))),
                                "1".equals(b.getString("body_type")) ? "1" : "0", group ? "1" : "0")
                                .attr("handle_type", "0").attr("is_burn", to.getString("is_burn"))
                                .attr("burn_time", to.getString("burn_time"));
                        if (group) {
                            m.attr("group", Store.local(to.getString("to"))).attr("sender", Store.jid(user));
                        }
                        if ("1".equals(b.getString("body_type"))) {
                            m.add(new Xml.El("audio").attr("duration", b.getString("duration")).text(b.getString("content")));
                        } else {
                            m.add(new Xml.El("text").text(b.getString("content")));
                        }
                        xmpp.route(user, m);
                    }
                }
                Xmpp.Session own = xmpp.sessions.get(user);
                if (own != null) {
                    Xml.El done = xmpp.serverMessage(Store.jid(user), own.fullJid(), "1102", "0");
                    done.add(new Xml.El("data").text(json("total_message_id", r.getString("total_id"))));
                    own.send(done.toString());
                }
                Main.log("reserved message " + r.getString("total_id") + " of " + Store.jid(user) + " sent");
            }
        }
    }
}
