/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups (namespace bx:group, bx:group:burn_time, bx:group_token) and group calls (bx:group:call):
 * the state, the answers in the app's GroupBean / MembersBean / GroupListBean forms, the group
 * messages fanned out to members and the group events (body_type 105 with a group_notice whose
 * content_v3 is the MsgGroupNoticeBean JSON: do_type 0 joined, 1 removed, 2 left, 3 joined by QR,
 * 4 renamed, 5 nickname changed, 14 burn time, 15 new owner; body_type 100 do_type 9 / 10 for the
 * face-to-face group being formed). A group's jid is its numeric gid @mc.
 * Every method expects the caller to hold the store's lock.
 */
final class Groups {
    private static final long QR_VALID_S = 7 * 24 * 3600L;
    private static final double NEAR_METERS = 1000;
    private static final long NEAR_VALID_MS = 30 * 60 * 1000L;

    private final Store store;
    private final Xmpp xmpp;
    /** Face-to-face groups being formed, by token (kept in memory only). */
    private final Map<String, JSONObject> near = new LinkedHashMap<>();
    /** Running group calls, by gid (kept in memory only). */
    private final Map<String, JSONObject> calls = new LinkedHashMap<>();

    Groups(Store store, Xmpp xmpp) {
        this.store = store;
        this.xmpp = xmpp;
    }

    boolean exists(String gid) {
        return gid != null && store.obj("groups").containsKey(gid);
    }

    JSONObject group(String gid) throws Xmpp.StanzaError {
        JSONObject g = gid == null ? null : store.obj("groups").getJSONObject(Store.local(gid));
        if (g == null) {
            throw new Xmpp.StanzaError(1002);
        }
        return g;
    }

    private static JSONArray members(JSONObject g) {
        return Store.arr(g, "members");
    }

    private static JSONObject member(JSONObject g, String jid) {
        for (Object o : members(g)) {
            if (Store.bare(jid).equals(((JSONObject) o).getString("jid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<String> memberNames(JSONObject g) {
        List<String> names = new ArrayList<>();
        for (Object o : members(g)) {
            names.add(Store.local(((JSONObject) o).getString("jid")));
        }
        return names;
    }

    private void requireMember(JSONObject g, String user) throws Xmpp.StanzaError {
        if (member(g, Store.jid(user)) == null) {
            throw new Xmpp.StanzaError(1008);
        }
    }

    private void requireOwner(JSONObject g, String user) throws Xmpp.StanzaError {
        if (!Store.jid(user).equals(g.getString("owner"))) {
            throw new Xmpp.StanzaError(1037); // only the owner may do this
        }
    }

    private static void bumpVersion(JSONObject g) {
        g.put("member_version", String.valueOf(System.currentTimeMillis()));
    }

    /** GroupBean as the app reads it, for one member (is_hold is per member). */
    JSONObject bean(JSONObject g, String forUser) {
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"gid", "group_name", "owner", "photo", "create_time", "member_version"}) {
            b.put(k, g.getString(k) == null ? "" : g.getString(k));
        }
        b.put("version", g.getString("member_version"));
        b.put("burn_time", g.getLongValue("burn_time"));
        b.put("member_count", String.valueOf(members(g).size()));
        JSONObject m = forUser == null ? null : member(g, Store.jid(forUser));
        b.put("is_hold", m != null && m.getBooleanValue("is_hold"));
        b.put("nickname", m == null ? "" : m.getString("nickname"));
        b.put("call_status", calls.containsKey(g.getString("gid")) ? "1" : "0");
        return b;
    }

    private JSONObject addMember(JSONObject g, String jid) {
        JSONObject m = member(g, jid);
        if (m == null) {
            m = new JSONObject(true);
            m.put("jid", Store.bare(jid));
            m.put("nickname", "");
            m.put("is_hold", false);
            members(g).add(m);
        }
        return m;
    }

    private JSONObject create(String owner, String name, Collection<String> memberJids) {
        String gid = String.valueOf(store.nextNumber());
        JSONObject g = new JSONObject(true);
        g.put("gid", gid);
        g.put("group_name", name == null || name.isEmpty() ? "Group " + gid : name);
        g.put("owner", Store.jid(owner));
        g.put("photo", "");
        g.put("create_time", String.valueOf(System.currentTimeMillis()));
        g.put("burn_time", 0L);
        g.put("members", new JSONArray());
        addMember(g, Store.jid(owner));
        for (String jid : memberJids) {
            if (store.isUser(Store.local(jid))) {
                addMember(g, Store.jid(Store.local(jid)));
            }
        }
        bumpVersion(g);
        store.obj("groups").put(gid, g);
        store.changed();
        Main.log("group " + gid + " created by " + Store.jid(owner) + " with " + memberNames(g));
        return g;
    }

    private static JSONObject doer(Store store, String user) {
        JSONObject d = new JSONObject(true);
        d.put("jid", Store.jid(user));
        JSONObject u = store.user(user);
        d.put("nickname", u == null ? "" : u.getString("nickname"));
        d.put("status", "1");
        return d;
    }

    /** A group event to the given members (body_type 105, or 100 for the face-to-face notices). */
    private void event(String gid, String bodyType, String doType, JSONObject doer, List<String> action,
                       String content, Collection<String> recipients) {
        JSONObject notice = new JSONObject(true);
        notice.put("do_type", doType);
        notice.put("doer", doer == null ? "" : doer.toJSONString());
        JSONArray jids = new JSONArray();
        if (action != null) {
            for (String a : action) {
                jids.add(Store.jid(Store.local(a)));
            }
        }
        notice.put("action", jids.toJSONString());
        notice.put("content", content == null ? "" : content);
        notice.put("passwd", "");
        for (String user : recipients) {
            Xml.El m = xmpp.serverMessage(Store.jid(gid), Store.jid(user), bodyType, "1").attr("group", gid);
            m.add(new Xml.El("group_notice").add(new Xml.El("content_v3").text(notice.toJSONString())));
            xmpp.deliverOrKeep(user, m, Store.jid(gid), "2", false);
        }
    }

    /** A member's message to the group: to every other member; receipts only to the original sender. */
    void route(String user, String gid, Xml.El m, boolean status) {
        JSONObject g = store.obj("groups").getJSONObject(gid);
        if (member(g, Store.jid(user)) == null) {
            xmpp.refuse(user, m, 1008);
            return;
        }
        m.attr("from", Store.jid(gid));
        if (m.attr("group") == null) {
            m.attr("group", gid);
        }
        if (status) {
            for (Xml.El c : m.children()) {
                if (("deliver".equals(c.name) || "read".equals(c.name)) && c.attr("sender") != null) {
                    String target = Store.local(c.attr("sender"));
                    if (store.isUser(target)) {
                        xmpp.deliverOrKeep(target, m.copy().attr("to", Store.jid(target)), Store.jid(gid), "2", true);
                    }
                }
            }
            return;
        }
        for (String member : memberNames(g)) {
            if (!member.equals(user)) {
                xmpp.deliverOrKeep(member, m.copy().attr("to", Store.jid(member)), Store.jid(gid), "2", false);
            }
        }
    }

    // ---- bx:group ----

    /** Answers one bx:group query; returns the JSON of the answer. */
    String handle(String user, String queryType, JSONObject req) throws Xmpp.StanzaError {
        String me = Store.jid(user);
        JSONObject g;
        switch (queryType) {
            case "create_group_v2": {
                g = create(user, req.getString("group_name"), strings(req.getJSONArray("members")));
                event(g.getString("gid"), "105", "0", doer(store, user), memberNames(g), null, memberNames(g));
                return bean(g, user).toJSONString();
            }
            case "get_groups_v2":
            case "get_groups_for_mobile": {
                JSONArray list = new JSONArray();
                for (Object o : store.obj("groups").values()) {
                    JSONObject grp = (JSONObject) o;
                    if (member(grp, me) != null) {
                        list.add(bean(grp, user));
                    }
                }
                JSONObject r = new JSONObject(true);
                r.put("group_list", list);
                r.put("next", "eof");
                return r.toJSONString();
            }
            case "get_groups_version": {
                long version = 0;
                for (Object o : store.obj("groups").values()) {
                    JSONObject grp = (JSONObject) o;
                    if (member(grp, me) != null) {
                        version = Math.max(version, Long.parseLong(grp.getString("member_version")));
                    }
                }
                JSONObject r = new JSONObject(true);
                r.put("version", String.valueOf(version));
                return r.toJSONString();
            }
            case "get_group_information_v2":
            case "get_group_brief_information":
                g = group(req.getString("gid"));
                if ("get_group_information_v2".equals(queryType)) {
                    requireMember(g, user);
                }
                return bean(g, user).toJSONString();
            case "get_members_v3": {
                g = group(req.getString("gid"));
                requireMember(g, user);
                JSONArray list = new JSONArray();
                for (Object o : members(g)) {
                    JSONObject m = (JSONObject) o;
                    JSONObject item = new JSONObject(true);
                    item.put("jid", m.getString("jid"));
                    item.put("nickname", m.getString("nickname"));
                    list.add(item);
                }
                JSONObject r = new JSONObject(true);
                r.put("gid", g.getString("gid"));
                r.put("member_version", g.getString("member_version"));
                r.put("members", list.toJSONString()); // the app reads members as a string and parses it again
                return r.toJSONString();
            }
            case "add_member_v2": {
                g = group(req.getString("gid"));
                requireMember(g, user);
                List<String> added = new ArrayList<>();
                for (String jid : strings(req.getJSONArray("members"))) {
                    if (store.isUser(Store.local(jid)) && member(g, Store.jid(Store.local(jid))) == null) {
                        addMember(g, Store.jid(Store.local(jid)));
                        added.add(Store.local(jid));
                    }
                }
                bumpVersion(g);
                store.changed();
                event(g.getString("gid"), "105", "0", doer(store, user), added, null, memberNames(g));
                return req.toJSONString();
            }
            case "delete_member_v2": {
                g = group(req.getString("gid"));
                requireOwner(g, user);
                List<String> removed = new ArrayList<>();
                for (String jid : strings(req.getJSONArray("members"))) {
                    JSONObject m = member(g, Store.jid(Store.local(jid)));
                    if (m != null && !me.equals(m.getString("jid"))) {
                        members(g).remove(m);
                        removed.add(Store.local(jid));
                    }
                }
                bumpVersion(g);
                store.changed();
                List<String> told = memberNames(g);
                told.addAll(removed);
                event(g.getString("gid"), "105", "1", doer(store, user), removed, null, told);
                return req.toJSONString();
            }
            case "leave_group": {
                g = group(req.getString("gid"));
                JSONObject m = member(g, me);
                if (m != null) {
                    members(g).remove(m);
                    if (me.equals(g.getString("owner")) && !members(g).isEmpty()) {
                        g.put("owner", ((JSONObject) members(g).get(0)).getString("jid"));
                    }
                    bumpVersion(g);
                    store.changed();
                    List<String> told = memberNames(g);
                    told.add(user);
                    event(g.getString("gid"), "105", "2", doer(store, user), null, null, told);
                }
                JSONObject r = new JSONObject(true);
                r.put("gid", g.getString("gid"));
                return r.toJSONString();
            }
            case "keep_group": {
                g = group(req.getString("gid"));
                requireMember(g, user);
                member(g, me).put("is_hold", req.getBooleanValue("is_hold"));
                store.changed();
                JSONObject r = new JSONObject(true);
                r.put("gid", g.getString("gid"));
                r.put("is_hold", req.getBooleanValue("is_hold"));
                r.put("result", "success");
                return r.toJSONString();
            }
            case "set_group_name": {
                g = group(req.getString("gid"));
                requireMember(g, user);
                g.put("group_name", req.getString("group_name"));
                store.changed();
                event(g.getString("gid"), "105", "4", doer(store, user), null, req.getString("group_name"),
                        memberNames(g));
                JSONObject r = new JSONObject(true);
                r.put("gid", g.getString("gid"));
                r.put("group_name", g.getString("group_name"));
                return r.toJSONString();
            }
            case "set_group_nickname": {
                g = group(req.getString("gid"));
                requireMember(g, user);
                member(g, me).put("nickname", req.getString("nickname") == null ? "" : req.getString("nickname"));
                bumpVersion(g);
                store.changed();
                event(g.getString("gid"), "105", "5", doer(store, user), null, req.getString("nickname"), memberNames(g));
                JSONObject r = new JSONObject(true);
                r.put("gid", g.getString("gid"));
                r.put("nickname", req.getString("nickname"));
                return r.toJSONString();
            }
            case "transfer_owner": {
                g = group(req.getString("gid"));
                requireOwner(g, user);
                String newOwner = Store.jid(Store.local(req.getString("new_owner")));
                if (member(g, newOwner) == null) {
                    throw new Xmpp.StanzaError(1008);
                }
                g.put("owner", newOwner);
                store.changed();
                event(g.getString("gid"), "105", "15", doer(store, Store.local(newOwner)), null, null, memberNames(g));
                JSONObject r = new JSONObject(true);
                r.put("gid", g.getString("gid"));
                r.put("new_owner", newOwner);
                return r.toJSONString();
            }
            case "set_burn_time":
                return setBurnTime(user, req);
            case "add_members_by_qrcode": {
                JSONObject t = store.obj("groupQr").getJSONObject(req.getString("token"));
                if (t == null || System.currentTimeMillis() / 1000 - t.getLongValue("timestamp") > QR_VALID_S) {
                    throw new Xmpp.StanzaError(1037);
                }
                g = group(t.getString("gid"));
                if (member(g, me) == null) {
                    addMember(g, me);
                    bumpVersion(g);
                    store.changed();
                    event(g.getString("gid"), "105", "3", doer(store, user), java.util.Collections.singletonList(user),
                            null, memberNames(g));
                }
                return bean(g, user).toJSONString();
            }
            case "prepare_near_create":
                return prepareNear(user, req);
            case "leave_prepare_near_create":
                return leaveNear(user, req);
            case "enter_near_group":
                return enterNear(user, req);
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    /** bx:group:burn_time set_burn_time {gid, burn_time}: stored, told to the members (do_type 14). */
    String setBurnTime(String user, JSONObject req) throws Xmpp.StanzaError {
        JSONObject g = group(req.getString("gid"));
        requireMember(g, user);
        long burn = req.getLongValue("burn_time");
        g.put("burn_time", burn);
        store.changed();
        JSONObject r = new JSONObject(true);
        r.put("gid", g.getString("gid"));
        r.put("burn_time", String.valueOf(burn));
        event(g.getString("gid"), "105", "14", doer(store, user), null, r.toJSONString(), memberNames(g));
        return r.toJSONString();
    }

    /**
     * bx:group_token: a QR token for the group, as {"url_parameter": "type=group&value=BASE64"} where
     * BASE64 is the GroupQrBean JSON {gid, token, timestamp (s)}.
     */
    String qrToken(String user, JSONObject req) throws Xmpp.StanzaError {
        JSONObject g = group(req.getString("gid"));
        requireMember(g, user);
        String token = store.randomToken();
        long now = System.currentTimeMillis() / 1000;
        JSONObject t = new JSONObject(true);
        t.put("gid", g.getString("gid"));
        t.put("timestamp", now);
        store.obj("groupQr").put(token, t);
        store.changed();
        JSONObject qr = new JSONObject(true);
        qr.put("gid", g.getString("gid"));
        qr.put("token", token);
        qr.put("timestamp", String.valueOf(now));
        JSONObject r = new JSONObject(true);
        r.put("url_parameter", "type=group&value="
                + Base64.getEncoder().encodeToString(qr.toJSONString().getBytes(StandardCharsets.UTF_8)));
        return r.toJSONString();
    }

    // ---- face-to-face groups ----

    private String prepareNear(String user, JSONObject req) {
        double lat = parse(req.getString("latitude"));
        double lng = parse(req.getString("longitud"));
        String password = req.getString("password");
        long now = System.currentTimeMillis();
        near.values().removeIf(n -> now - n.getLongValue("time") > NEAR_VALID_MS);
        JSONObject session = null;
        for (JSONObject n : near.values()) {
            if (n.getString("password").equals(password)
                    && distance(lat, lng, n.getDoubleValue("lat"), n.getDoubleValue("lng")) <= NEAR_METERS) {
                session = n;
                break;
            }
        }
        if (session == null) {
            session = new JSONObject(true);
            String token;
            do {
                token = "9" + store.randomDigits(8);
            } while (near.containsKey(token));
            session.put("token", token);
            session.put("password", password == null ? "" : password);
            session.put("lat", lat);
            session.put("lng", lng);
            session.put("members", new JSONArray());
            near.put(token, session);
        }
        session.put("time", now);
        JSONArray ms = Store.arr(session, "members");
        boolean present = false;
        for (Object o : ms) {
            present |= Store.jid(user).equals(((JSONObject) o).getString("jid"));
        }
        if (!present) {
            JSONObject u = store.user(user);
            JSONObject m = new JSONObject(true);
            m.put("jid", Store.jid(user));
            m.put("nickname", u.getString("nickname"));
            m.put("photo", u.getString("head_icon_small"));
            m.put("jointime", String.valueOf(now));
            List<String> others = nearMembers(session, user);
            ms.add(m);
            event(session.getString("token"), "100", "10", doer(store, user), null, null, others);
        }
        JSONObject r = new JSONObject(true);
        r.put("latitude", req.getString("latitude"));
        r.put("longitud", req.getString("longitud"));
        r.put("password", password);
        r.put("group_token", session.getString("token"));
        r.put("members", ms);
        return r.toJSONString();
    }

    private String leaveNear(String user, JSONObject req) {
        JSONObject session = near.get(req.getString("group_token"));
        if (session != null) {
            Store.arr(session, "members").removeIf(o -> Store.jid(user).equals(((JSONObject) o).getString("jid")));
            event(session.getString("token"), "100", "9", doer(store, user), null, null, nearMembers(session, user));
            if (Store.arr(session, "members").isEmpty()) {
                near.remove(session.getString("token"));
            }
        }
        return "{}";
    }

    private String enterNear(String user, JSONObject req) throws Xmpp.StanzaError {
        JSONObject session = near.get(req.getString("group_token"));
        if (session == null) {
            throw new Xmpp.StanzaError(1002);
        }
        JSONObject g = session.getString("gid") == null ? null : store.obj("groups").getJSONObject(session.getString("gid"));
        if (g == null) {
            List<String> jids = new ArrayList<>();
            StringBuilder name = new StringBuilder();
            for (Object o : Store.arr(session, "members")) {
                JSONObject m = (JSONObject) o;
                jids.add(m.getString("jid"));
                if (name.length() < 16) {
                    name.append(name.length() > 0 ? "、" : "").append(m.getString("nickname"));
                }
            }
            g = create(user, name.toString(), jids);
            session.put("gid", g.getString("gid"));
            event(g.getString("gid"), "105", "0", doer(store, user), memberNames(g), null, memberNames(g));
        } else if (member(g, Store.jid(user)) == null) {
            addMember(g, Store.jid(user));
            bumpVersion(g);
            store.changed();
            event(g.getString("gid"), "105", "0", doer(store, user), java.util.Collections.singletonList(user), null,
                    memberNames(g));
        }
        return bean(g, user).toJSONString();
    }

    private static List<String> nearMembers(JSONObject session, String except) {
        List<String> list = new ArrayList<>();
        for (Object o : Store.arr(session, "members")) {
            String name = Store.local(((JSONObject) o).getString("jid"));
            if (!name.equals(except)) {
                list.add(name);
            }
        }
        return list;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---- group calls (bx:group:call) ----

    /**
     * The call's state as AgoraGroupResponse reads it: {gid, channel, token, members: [{uid, jid,
     * timestamp, status (0 invited, 1 in the call), open_camera, inviter}]}. Invited members are
     * told by a group message with body_type 1100, on which the app asks get_call_status.
     */
    String call(String user, String queryType, JSONObject req) throws Xmpp.StanzaError {
        JSONObject g = group(req.getString("gid"));
        String gid = g.getString("gid");
        requireMember(g, user);
        JSONObject c = calls.get(gid);
        long now = System.currentTimeMillis();
        switch (queryType) {
            case "start_call":
            case "invite": {
                if (c == null) {
                    if ("invite".equals(queryType)) {
                        throw new Xmpp.StanzaError(1032); // no call to invite to
                    }
                    c = new JSONObject(true);
                    c.put("gid", gid);
                    c.put("channel", "group_" + gid + "_" + now);
                    c.put("token", store.randomToken());
                    c.put("members", new JSONArray());
                    calls.put(gid, c);
                    callMember(c, Store.jid(user), user).put("status", 1);
                }
                List<String> invited = new ArrayList<>();
                for (String jid : strings(req.getJSONArray("members"))) {
                    String name = Store.local(jid);
                    if (member(g, Store.jid(name)) != null && findCallMember(c, Store.jid(name)) == null) {
                        callMember(c, Store.jid(name), user);
                        invited.add(name);
                    }
                }
                for (String name : invited) {
                    Xml.El m = xmpp.serverMessage(Store.jid(gid), Store.jid(name), "1100", "1").attr("group", gid)
                            .attr("sender", Store.jid(user));
                    m.add(new Xml.El("text").text(c.getString("channel")));
                    xmpp.deliverOrKeep(name, m, Store.jid(gid), "2", false);
                }
                Main.log("group call " + c.getString("channel") + ": " + Store.jid(user) + " " + queryType + " " + invited);
                return c.toJSONString();
            }
            case "join_call":
                if (c == null) {
                    throw new Xmpp.StanzaError(1034); // the call has ended
                }
                callMember(c, Store.jid(user), null).put("status", 1);
                return c.toJSONString();
            case "update_status": {
                if (c == null) {
                    throw new Xmpp.StanzaError(1034);
                }
                JSONObject m = callMember(c, Store.jid(user), null);
                if (req.getString("uid") != null) {
                    m.put("uid", req.getString("uid"));
                }
                if (req.getString("open_camera") != null) {
                    m.put("open_camera", req.getString("open_camera"));
                }
                m.put("status", 1);
                m.put("timestamp", now);
                return c.toJSONString();
            }
            case "get_call_status": {
                if (c == null) {
                    JSONObject r = new JSONObject(true);
                    r.put("gid", gid);
                    r.put("members", new JSONArray());
                    return r.toJSONString();
                }
                return c.toJSONString();
            }
            case "stop_call": {
                if (c == null) {
                    return "{\"gid\":\"" + gid + "\",\"members\":[]}";
                }
                JSONObject m = findCallMember(c, Store.jid(user));
                if (m != null) {
                    Store.arr(c, "members").remove(m);
                }
                if (Store.arr(c, "members").size() <= 1) {
                    calls.remove(gid);
                    for (Object o : Store.arr(c, "members")) {
                        String name = Store.local(((JSONObject) o).getString("jid"));
                        Xml.El msg = xmpp.serverMessage(Store.jid(gid), Store.jid(name), "1100", "1").attr("group", gid);
                        msg.add(new Xml.El("text").text(c.getString("channel")));
                        xmpp.deliverOrKeep(name, msg, Store.jid(gid), "2", false);
                    }
                    Main.log("group call " + c.getString("channel") + " ended");
                }
                return c.toJSONString();
            }
            default:
                throw new Xmpp.StanzaError(501);
        }
    }

    private static JSONObject findCallMember(JSONObject c, String jid) {
        for (Object o : Store.arr(c, "members")) {
            if (jid.equals(((JSONObject) o).getString("jid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject callMember(JSONObject c, String jid, String inviter) {
        JSONObject m = findCallMember(c, jid);
        if (m == null) {
            m = new JSONObject(true);
            m.put("uid", "");
            m.put("jid", jid);
            m.put("timestamp", System.currentTimeMillis());
            m.put("status", 0);
            m.put("open_camera", "0");
            m.put("inviter", inviter == null ? "" : Store.jid(inviter));
            Store.arr(c, "members").add(m);
        }
        return m;
    }

    static List<String> strings(JSONArray a) {
        List<String> list = new ArrayList<>();
        if (a != null) {
            for (Object o : a) {
                if (o != null) {
                    list.add(String.valueOf(o));
                }
            }
        }
        return list;
    }
}
