/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * The HTTPS APIs of the app's hosts. Every port serves every path (the paths do not overlap), so
 * the host list can point each host at its own port: host list (host_list), official accounts
 * (official_account), SMS codes and registration (sms/..., register/user_name), offline messages
 * (offline/fetch_v3), moments (moment/...), group notices (group_notice/...), intrusion records and
 * e-mail reminders (intrusion/...), log and file-link services (log/upload, file/update), version
 * check (version/check), feedback (opinion), history and call reports, and the file stores (PUT and
 * GET /riak/NAME, kept under files/ in the state folder). Bodies and answers are the JSON of the
 * app's Retrofit interfaces and beans.
 */
final class Http {
    private final Store store;
    private final Groups groups;
    private final Map<String, Integer> ports;

    Http(Store store, Groups groups, Map<String, Integer> ports) {
        this.store = store;
        this.groups = groups;
        this.ports = ports;
    }

    void start(SSLContext tls) throws IOException {
        java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http");
            t.setDaemon(true);
            return t;
        });
        // one listener per distinct port (roles may share one); every listener serves every path
        Map<Integer, String> roles = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> p : ports.entrySet()) {
            if (!"xmpp".equals(p.getKey())) {
                roles.merge(p.getValue(), p.getKey(), (a, b) -> a + "," + b);
            }
        }
        for (Map.Entry<Integer, String> p : roles.entrySet()) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(),
                    p.getKey()), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", this::serve);
            server.setExecutor(pool);
            server.start();
            Main.log("HTTPS on 127.0.0.1:" + p.getKey() + " (" + p.getValue() + ")");
        }
    }

    /** The host list: every host of the app on this machine, each with its port. */
    JSONObject hostList() {
        JSONObject r = new JSONObject(true);
        r.put("p_download", list("https://www.messenger.example/#/p_download"));
        r.put("im_host", list("im.chat-service.example:" + ports.get("xmpp")));
        r.put("im_web_host", list("im.chat-service.example:" + ports.get("imweb")));
        r.put("im_web_api", list("im.chatapi.example:" + ports.get("api")));
        r.put("web_host", list("web.messenger.example:" + ports.get("web")));
        r.put("zone_host", list("zone.chat-service.example:" + ports.get("zone")));
        r.put("file_host", list("cdn.files.example:" + ports.get("file")));
        r.put("new_file_host", list("images.files.example:" + ports.get("file")));
        r.put("crash_upload_host", list("bug.chat-service.example:" + ports.get("log")));
        r.put("check_version_host", list("bug.chat-service.example:" + ports.get("version")));
        r.put("bug_report_host", list("bug.chat-service.example:" + ports.get("report")));
        r.put("bugreport_upload_host", list("bug.chat-service.example:" + ports.get("report")));
        return r;
    }

    private static JSONArray list(String s) {
        JSONArray a = new JSONArray();
        a.add(s);
        return a;
    }

    // ------------------------------------------------------------------------------------------
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/riak/") || path.startsWith("/mcfs/")) {
                files(ex, method, path.substring(6));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JSONObject body = "POST".equals(method) ? readJson(ex) : new JSONObject();
            Main.log("HTTP " + method + " " + path + (q.isEmpty() ? "" : " " + q));
            Object answer;
            synchronized (store) {
                answer = route(path.replaceAll("^/+", ""), q, body);
            }
            if (answer == null) {
                send(ex, 404, "{\"error\":\"no such api\"}");
            } else {
                send(ex, 200, answer instanceof String ? (String) answer : JSON.toJSONString(answer));
            }
        } catch (RuntimeException e) {
            Main.log("HTTP " + ex.getRequestURI() + " failed: " + e);
            e.printStackTrace();
            send(ex, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> q, JSONObject b) {
        switch (path) {
            case "host_list": {
                JSONObject r = new JSONObject(true);
                r.put("response_code", 1000);
                r.put("result", hostList());
                return r;
            }
            case "official_account":
                return officialAccounts(b);
            case "sms/send_code":
                return sendCode(b);
            case "sms/verify_register_code":
                return registerPhone(b);
            case "sms/verify_login_code":
                return loginByCode(b);
            case "sms/verify_find_code":
            case "sms/verify_bind_code": {
                String err = store.checkCode(path.endsWith("find_code") ? "find" : "bind", b.getString("phone"),
                        b.getString("code"));
                return err != null ? fail(err) : ok(new JSONObject());
            }
            case "register/user_name":
                return registerUserName(b);
            case "offline/fetch_v3":
                return offline(b);
            case "group_notice/list":
            case "group_notice/info":
            case "group_notice/send":
            case "group_notice/edit":
            case "group_notice/delete":
                return groupNotice(path.substring(13), q, b);
            case "intrusion/upload_record":
            case "intrusion/records":
            case "intrusion/clear_records":
            case "intrusion/email_captcha":
            case "intrusion/verify_email_captcha":
            case "intrusion/email_remind_state":
            case "intrusion/change_email_remind_state":
                return intrusion(path.substring(10), b);
            case "history/up_msg":
            case "agora/call_report":
            case "log/upload":
            case "opinion":
                return report(path, b);
            case "file/update":
                return renewFileLink(b);
            case "version/check":
                return version(b);
            case "login": {
                // a web page's scan login (uat.scanlogin.example): it takes the grant token the app got for its user
                String user = store.tokenUser(q.get("token"), "grant");
                return user != null && user.equals(Store.local(q.get("jid"))) ? ok(new JSONObject()) : null;
            }
            default:
                if (path.startsWith("moment/")) {
                    return Moments.handle(store, path.substring(7), q, b);
                }
                return null;
        }
    }

    // ---- accounts: SMS codes and registration (BaseResponseBean: status "0" or error_code) ----

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", "0");
        r.put("data", data);
        return r;
    }

    private static JSONObject fail(String code) {
        JSONObject r = new JSONObject(true);
        r.put("status", "1");
        r.put("error_code", code);
        return r;
    }

    /** Whether a code of that type may be sent to the phone: null, or the error code. */
    static String codeAllowed(Store store, String type, String phone) {
        if (phone == null || Store.normalPhone(phone).length() < 5) {
            return "1011";
        }
        String owner = store.findByPhone(phone);
        switch (type == null ? "" : type) {
            case "register":
                return owner != null ? "1001" : null;
            case "login":
            case "find":
                return owner == null ? "1002" : null;
            case "bind":
                return owner != null ? "1003" : null;
            default:
                return "1011";
        }
    }

    private JSONObject sendCode(JSONObject b) {
        String err = codeAllowed(store, b.getString("type"), b.getString("phone"));
        if (err == null) {
            err = store.sendCode(b.getString("type"), b.getString("phone"));
        }
        return err != null ? fail(err) : ok(new JSONObject());
    }

    private JSONObject loginToken(String name) {
        JSONObject t = new JSONObject(true);
        t.put("auto_login_token", store.issueToken(name, "login", null));
        t.put("jid", Store.jid(name));
        return t;
    }

    private JSONObject registerPhone(JSONObject b) {
        String phone = b.getString("phone");
        String err = store.checkCode("register", phone, b.getString("code"));
        if (err != null) {
            return fail(err);
        }
        if (store.findByPhone(phone) != null) {
            return fail("1001");
        }
        store.useVerified("register", phone);
        String name = String.valueOf(store.nextNumber());
        store.createUser(name, null, phone).put("number", name);
        return ok(loginToken(name));
    }

    private JSONObject loginByCode(JSONObject b) {
        String name = store.findByPhone(b.getString("phone"));
        if (name == null) {
            return fail("1002");
        }
        String err = store.checkCode("login", b.getString("phone"), b.getString("code"));
        if (err != null) {
            return fail(err);
        }
        store.useVerified("login", b.getString("phone"));
        return ok(loginToken(name));
    }

    private JSONObject registerUserName(JSONObject b) {
        String account = b.getString("account");
        String password = b.getString("password");
        if (account == null || account.length() < 3 || !account.matches("[A-Za-z0-9_.-]+")
                || password == null || password.isEmpty()) {
            return fail("801");
        }
        if (account.matches("[0-9]+")) {
            return fail("802");
        }
        if (store.isUser(account) || store.findUser(account) != null || groups.exists(account)) {
            return fail("1001");
        }
        store.createUser(account, password, null);
        return ok(loginToken(account));
    }

    // ---- offline messages ----

    /**
     * The messages kept while the user was away (deleted once fetched), per conversation: session_type
     * 0 one-to-one, 1 private, 2 group; receipts go in status_msgs.
     */
    private JSONObject offline(JSONObject b) {
        JSONObject r = new JSONObject(true);
        r.put("response_code", 1000);
        String name = store.tokenUser(b.getString("token"), "login");
        if (name == null || !name.equals(Store.local(b.getString("jid")))) {
            Main.log("offline fetch with a token not of " + b.getString("jid") + ": nothing given");
            r.put("msg_info", new JSONArray());
            return r;
        }
        JSONArray kept = store.obj("offline").getJSONArray(name);
        Map<String, JSONObject> byChat = new LinkedHashMap<>();
        long last = 0;
        if (kept != null) {
            for (Object o : kept) {
                JSONObject e = (JSONObject) o;
                String key = e.getString("session") + "|" + e.getString("partner");
                JSONObject info = byChat.get(key);
                if (info == null) {
                    info = new JSONObject(true);
                    info.put("partner_id", e.getString("partner"));
                    info.put("session_type", e.getString("session"));
                    info.put("msgs", new JSONArray());
                    info.put("status_msgs", new JSONArray());
                    byChat.put(key, info);
                }
                Store.arr(info, e.getBooleanValue("status") ? "status_msgs" : "msgs").add(e.getString("xml"));
                last = Math.max(last, e.getLongValue("ts"));
            }
            store.obj("offline").remove(name);
            store.changed();
        }
        JSONArray infos = new JSONArray();
        for (JSONObject info : byChat.values()) {
            info.put("msg_count", info.getJSONArray("msgs").size());
            info.put("status_msg_count", info.getJSONArray("status_msgs").size());
            info.put("unread_count", info.getJSONArray("msgs").size());
            infos.add(info);
        }
        r.put("msg_info", infos);
        r.put("last_message_timestamp", String.valueOf(last));
        if (!infos.isEmpty()) {
            Main.log("offline messages fetched by " + Store.jid(name) + ": " + infos.size() + " conversations");
        }
        return r;
    }

    // ---- official accounts (CrmReturn: status "0", data {order_service, mm_service, subscribe_service}) ----

    private JSONObject officialAccounts(JSONObject b) {
        JSONObject r = new JSONObject(true);
        String name = store.tokenUser(b.getString("token"), "service");
        if (name == null) {
            r.put("status", "1004");
            return r;
        }
        JSONObject crm = Store.obj(store.obj("crm"), name);
        JSONObject data = new JSONObject(true);
        data.put("order_service", accounts(Store.arr(crm, "order"), name));
        data.put("mm_service", accounts(Store.arr(crm, "mm"), name));
        JSONArray subs = new JSONArray();
        for (Object o : Store.obj(crm, "subscribe").values()) {
            JSONObject s = ((JSONObject) o).getJSONObject("data");
            JSONObject a = new JSONObject(true);
            a.put("jid", Store.jid(name));
            a.put("account", s.getString("account"));
            a.put("crm_user", s.getString("account"));
            a.put("name", s.getString("name") != null ? s.getString("name") : s.getString("account"));
            a.put("image", s.getString("image"));
            a.put("access_url", s.getString("url"));
            a.put("introduce", "");
            subs.add(a);
        }
        data.put("subscribe_service", subs);
        r.put("status", "0");
        r.put("data", data);
        return r;
    }

    private static JSONArray accounts(JSONArray bindings, String name) {
        JSONArray list = new JSONArray();
        for (Object o : bindings) {
            JSONObject d = ((JSONObject) o).getJSONObject("data");
            JSONObject a = new JSONObject(true);
            a.put("jid", Store.jid(name));
            a.put("account", d.getString("account"));
            a.put("crm_user", d.getString("account"));
            a.put("name", d.getString("account"));
            a.put("access_url", d.getString("access_url"));
            a.put("introduce", "");
            list.add(a);
        }
        return list;
    }

    // ---- group notices (GroupBulletinListBean) ----

    private JSONObject groupNotice(String op, Map<String, String> q, JSONObject b) {
        JSONArray all = store.arr("bulletins");
        JSONObject r = new JSONObject(true);
        switch (op) {
            case "list": {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : all) {
                    JSONObject n = (JSONObject) o;
                    if (sameGroup(n.getString("group_id"), q.get("group_id"))) {
                        list.add(n);
                    }
                }
                list.sort((x, y) -> {
                    int top = "1".equals(y.getString("top")) ? 1 : 0;
                    top -= "1".equals(x.getString("top")) ? 1 : 0;
                    return top != 0 ? top : Long.compare(Iq.parseLong(y.getString("inserted_time"), 0),
                            Iq.parseLong(x.getString("inserted_time"), 0));
                });
                r.put("get_announcement_lists", list);
                return r;
            }
            case "info": {
                JSONArray list = new JSONArray();
                JSONObject n = findById(all, q.get("id"));
                if (n != null) {
                    list.add(n);
                }
                r.put("get_announcement_info", list);
                return r;
            }
            case "send": {
                JSONObject n = new JSONObject(true);
                n.putAll(b);
                n.put("id", String.valueOf(store.nextNumber()));
                n.put("inserted_time", String.valueOf(System.currentTimeMillis() / 1000));
                if (n.getString("top") == null) {
                    n.put("top", "0");
                }
                all.add(n);
                store.changed();
                r.put("get_announcement_lists", list(n));
                return r;
            }
            case "edit": {
                JSONObject n = findById(all, b.getString("id"));
                if (n != null) {
                    for (String k : new String[]{"title", "content", "top", "author", "nickname"}) {
                        if (b.getString(k) != null) {
                            n.put(k, b.getString(k));
                        }
                    }
                    store.changed();
                }
                r.put("get_announcement_lists", n == null ? new JSONArray() : list(n));
                return r;
            }
            default: { // delete
                JSONObject n = findById(all, b.getString("id"));
                if (n != null) {
                    all.remove(n);
                    store.changed();
                }
                r.put("get_announcement_lists", new JSONArray());
                return r;
            }
        }
    }

    private static JSONArray list(JSONObject o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    private static boolean sameGroup(String a, String b) {
        return a != null && b != null && Store.local(a).equals(Store.local(b));
    }

    private static JSONObject findById(JSONArray all, String id) {
        for (Object o : all) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---- intrusion records and e-mail reminders (BaseHttpResponse: status "200") ----

    private JSONObject intrusion(String op, JSONObject b) {
        String jid = Store.bare(b.getString("jid"));
        JSONObject r = new JSONObject(true);
        r.put("status", "200");
        JSONObject mail = jid == null ? new JSONObject() : Store.obj(store.obj("email"), jid);
        JSONArray records = jid == null ? new JSONArray() : Store.arr(store.obj("intrusions"), jid);
        switch (op) {
            case "upload_record": {
                JSONArray lists = b.getJSONArray("lists");
                int count = 0;
                for (Object o : lists == null ? new JSONArray() : lists) {
                    JSONObject rec = (JSONObject) o;
                    rec.put("id", String.valueOf(store.nextNumber()));
                    rec.remove("imagePath");
                    rec.remove("thumbNailPath");
                    records.add(rec);
                    count++;
                }
                store.changed();
                if ("1".equals(mail.getString("is_open")) && mail.getString("email") != null && count > 0) {
                    Main.code("e-mail reminder to " + mail.getString("email") + ": " + count
                            + " failed unlock attempt(s) on " + jid);
                }
                r.put("data", String.valueOf(count));
                return r;
            }
            case "records": {
                long before = Iq.parseLong(b.getString("id"), Long.MAX_VALUE);
                List<JSONObject> list = new ArrayList<>();
                for (Object o : records) {
                    JSONObject rec = (JSONObject) o;
                    if (Iq.parseLong(rec.getString("id"), 0) < before) {
                        list.add(rec);
                    }
                }
                list.sort((x, y) -> Long.compare(Iq.parseLong(y.getString("id"), 0), Iq.parseLong(x.getString("id"), 0)));
                if (list.isEmpty()) {
                    r.put("status", "1001");
                }
                r.put("data", list.size() > 20 ? list.subList(0, 20) : list);
                return r;
            }
            case "clear_records":
                records.clear();
                store.changed();
                r.put("data", "ok");
                return r;
            case "email_captcha": {
                String email = b.getString("email");
                if (email == null || !email.contains("@")) {
                    r.put("status", "1011");
                    return r;
                }
                String uuid = store.randomToken();
                JSONObject c = new JSONObject(true);
                c.put("jid", jid);
                c.put("email", email);
                c.put("code", store.randomDigits(6));
                c.put("time", System.currentTimeMillis());
                store.obj("emailCodes").put(uuid, c);
                store.changed();
                Main.code("e-mail code for " + email + " (" + jid + "): " + c.getString("code"));
                r.put("data", Main.map("uuid", uuid));
                return r;
            }
            case "verify_email_captcha": {
                JSONObject c = store.obj("emailCodes").getJSONObject(b.getString("uuid"));
                if (c == null || !c.getString("code").equals(b.getString("captcha"))
                        || !c.getString("email").equals(b.getString("email"))
                        || System.currentTimeMillis() - c.getLongValue("time") > Store.CODE_VALID_MS) {
                    r.put("status", "1007");
                    return r;
                }
                store.obj("emailCodes").remove(b.getString("uuid"));
                mail.put("email", c.getString("email"));
                mail.put("is_open", "1");
                store.changed();
                r.put("data", c.getString("email"));
                return r;
            }
            case "email_remind_state": {
                JSONObject d = new JSONObject(true);
                d.put("email", mail.getString("email") == null ? "" : mail.getString("email"));
                d.put("is_open", "1".equals(mail.getString("is_open")) ? "1" : "0");
                r.put("data", d);
                return r;
            }
            default: // change_email_remind_state
                mail.put("is_open", "1".equals(b.getString("is_open")) ? "1" : "0");
                store.changed();
                r.put("data", mail.getString("is_open"));
                return r;
        }
    }

    // ---- small services ----

    /** Logs, feedback, uploaded conversation lists and call reports are kept (reports[]). */
    private Object report(String path, JSONObject b) {
        JSONObject e = new JSONObject(true);
        e.put("kind", path);
        e.put("time", System.currentTimeMillis());
        e.put("body", b);
        store.arr("reports").add(e);
        store.changed();
        if ("log/upload".equals(path)) {
            JSONObject r = new JSONObject(true);
            r.put("status", "0");
            r.put("data", b);
            return r;
        }
        return "{\"status\":\"0\",\"response_code\":\"1000\"}";
    }

    /** A new expiry (7 days on) for a time-limited file link whose file is still kept; else 1002. */
    private JSONObject renewFileLink(JSONObject b) {
        JSONObject data = b.getJSONObject("data") == null ? new JSONObject() : b.getJSONObject("data");
        String name = data.getString("uuid") == null ? null : store.obj("fileLinks").getString(data.getString("uuid"));
        if (name == null || !new File(store.filesDir, name).isFile()) {
            return fail("1002");
        }
        JSONObject d = new JSONObject(true);
        d.put("uuid", data.getString("uuid"));
        d.put("jid", data.getString("jid"));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
        return ok(d);
    }

    /**
     * The newest version is read from version.json in the state folder ({"new_version", "upgrade"
     * ("1" optional, "2" forced), "description", "download_url"}); without it there is nothing newer.
     */
    private JSONObject version(JSONObject b) {
        JSONObject r = new JSONObject(true);
        r.put("version", b.getString("version"));
        r.put("upgrade", "0");
        File f = new File(store.dir, "version.json");
        // a client that names no version (a build without versionName) cannot be offered a newer one
        if (f.isFile() && b.getString("version") != null && !b.getString("version").isEmpty()) {
            try {
                JSONObject v = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                if (v.getString("new_version") != null && compareVersions(v.getString("new_version"), b.getString("version")) > 0) {
                    r.putAll(v);
                    if (r.getString("upgrade") == null || "0".equals(r.getString("upgrade"))) {
                        r.put("upgrade", "1");
                    }
                }
            } catch (IOException | RuntimeException e) {
                Main.log("version.json unreadable: " + e);
            }
        }
        return r;
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("[^0-9]+");
        String[] y = b == null ? new String[0] : b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long xi = i < x.length ? Iq.parseLong(x[i], 0) : 0;
            long yi = i < y.length ? Iq.parseLong(y[i], 0) : 0;
            if (xi != yi) {
                return Long.compare(xi, yi);
            }
        }
        return 0;
    }

    // ---- file stores: PUT /riak/NAME (204, with uuid and expire-time), GET with an optional Range ----

    private void files(HttpExchange ex, String method, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, "UTF-8");
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            send(ex, 400, "{\"error\":\"bad file name\"}");
            return;
        }
        File file = new File(store.filesDir, name);
        if ("PUT".equals(method) || "POST".equals(method)) {
            String user = ex.getRequestHeaders().getFirst("user");
            String token = ex.getRequestHeaders().getFirst("token");
            synchronized (store) {
                if (token != null && !token.isEmpty() && store.tokenUser(token, "upload") == null) {
                    Main.log("upload of " + name + " with an unknown token (accepted)");
                }
            }
            File tmp = new File(store.filesDir, "." + name + ".part");
            try (InputStream in = ex.getRequestBody()) {
                Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Main.log("file stored: " + name + " (" + file.length() + " bytes" + (user != null ? ", from " + user : "") + ")");
            String uuid = store.randomToken();
            synchronized (store) {
                store.obj("fileLinks").put(uuid, name);
                store.changed();
            }
            ex.getResponseHeaders().add("uuid", uuid);
            ex.getResponseHeaders().add("expire-time", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        if (!file.isFile()) {
            send(ex, 404, "{\"error\":\"no such file\"}");
            return;
        }
        long length = file.length();
        long from = 0;
        long to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = false;
        if (range != null && range.replace(" ", "").startsWith("bytes=")) {
            String[] fromTo = range.replace(" ", "").substring(6).split("-", 2);
            from = Iq.parseLong(fromTo[0], 0);
            to = fromTo.length > 1 && !fromTo[1].isEmpty() ? Math.min(Iq.parseLong(fromTo[1], to), length - 1) : length - 1;
            partial = true;
            if (from >= length) {
                ex.getResponseHeaders().add("Content-Range", "bytes */" + length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
        }
        long count = to - from + 1;
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (partial) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.sendResponseHeaders(partial ? 206 : 200, count == 0 ? -1 : count);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(from);
            byte[] buf = new byte[8192];
            long left = count;
            while (left > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    // ---- plumbing ----

    private static JSONObject readJson(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject();
        }
        Object parsed = JSON.parse(text);
        return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
