/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.Map;

/**
 * The server's state: one JSON tree kept in memory and written to state.json in the state folder
 * (a second after a change and at exit), so it outlives a restart. Uploaded files live next to it
 * under files/. Every reader and writer holds the store's lock ({@code synchronized (store)}).
 *
 * <pre>
 * seq                    last number handed out (user numbers of phone accounts, group ids)
 * users.NAME             password, phone, user_id, number, nickname ..., roster{jid:{name,subscription,
 *                        ask,groups[]}}, rosterVer, devices[], key, blocked[] (masked strangers), push,
 *                        rights{id:"0"|"1"} (optional, overrides --rights for this account)
 * tokens.TOKEN           {user, kind (login|upload|grant|service|signal), device_mac}
 * codes."TYPE|PHONE"     SMS codes {code, time, verified}; emailCodes.UUID {jid, email, code, time};
 *                        email.JID {email, is_open} (intrusion e-mail reminders)
 * groups.GID             {gid, group_name, owner, photo, create_time, burn_time, member_version,
 *                        members[{jid, nickname, is_hold}]}; groupQr.TOKEN {gid, timestamp}
 * offline.NAME[]         messages kept for the HTTP offline fetch {ts, partner, session, status, xml}
 * fileLinks.UUID         the stored file name of a time-limited file link
 * pending.NAME[]         subscription presences not yet delivered
 * favorites.NAME[], moments[], momentNotices.NAME[], momentBg.NAME, bulletins[], intrusions.JID[],
 * reserves.NAME[], crm.NAME{order[], mm[], subscribe{}}, reports[] (logs, feedback, call reports ...)
 * </pre>
 */
final class Store {
    static final String DOMAIN = "mc";

    final File dir;
    final File filesDir;
    private final File stateFile;
    JSONObject root;
    private boolean dirty;
    private final SecureRandom random = new SecureRandom();

    Store(File dir) throws IOException {
        this.dir = dir;
        this.filesDir = new File(dir, "files");
        this.stateFile = new File(dir, "state.json");
        if (!filesDir.isDirectory() && !filesDir.mkdirs()) {
            throw new IOException("cannot create " + filesDir);
        }
        root = stateFile.exists()
                ? JSON.parseObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8))
                : new JSONObject();
        if (root == null) {
            root = new JSONObject();
        }
        Thread saver = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                    save();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "state saver");
        saver.setDaemon(true);
        saver.start();
        Runtime.getRuntime().addShutdownHook(new Thread(this::save));
    }

    synchronized void changed() {
        dirty = true;
    }

    synchronized void save() {
        if (!dirty) {
            return;
        }
        try {
            File tmp = new File(dir, "state.json.tmp");
            Files.write(tmp.toPath(), JSON.toJSONString(root, SerializerFeature.PrettyFormat,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), stateFile.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            dirty = false;
        } catch (IOException e) {
            Main.log("cannot save the state: " + e);
        }
    }

    // ---- generic helpers ----

    JSONObject obj(String key) {
        return obj(root, key);
    }

    static JSONObject obj(JSONObject parent, String key) {
        JSONObject o = parent.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            parent.put(key, o);
        }
        return o;
    }

    JSONArray arr(String key) {
        return arr(root, key);
    }

    static JSONArray arr(JSONObject parent, String key) {
        JSONArray a = parent.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            parent.put(key, a);
        }
        return a;
    }

    synchronized long nextNumber() {
        long n = Math.max(root.getLongValue("seq"), 10000000L) + 1;
        root.put("seq", n);
        changed();
        return n;
    }

    String randomToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String randomDigits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- users ----

    static String bare(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    /** The local part of a jid ("a@mc/mobile" gives "a"); a name without '@' is returned as it is. */
    static String local(String jid) {
        if (jid == null) {
            return null;
        }
        String b = bare(jid);
        int at = b.indexOf('@');
        return at < 0 ? b : b.substring(0, at);
    }

    static String jid(String name) {
        return name + "@" + DOMAIN;
    }

    JSONObject user(String name) {
        return name == null ? null : obj("users").getJSONObject(name);
    }

    boolean isUser(String name) {
        return user(name) != null;
    }

    /**
     * The account a login name, search text or jid stands for: its user name, its jid, its user ID,
     * its number or its phone ("86_138..." or the number alone).
     */
    String findUser(String ident) {
        if (ident == null || ident.isEmpty()) {
            return null;
        }
        String name = local(ident);
        if (isUser(name) && (ident.indexOf('@') < 0 || bare(ident).endsWith("@" + DOMAIN))) {
            return name;
        }
        for (Map.Entry<String, Object> e : obj("users").entrySet()) {
            JSONObject u = (JSONObject) e.getValue();
            if (ident.equals(u.getString("user_id")) || ident.equals(u.getString("number"))
                    || samePhone(ident, u.getString("phone"))) {
                return e.getKey();
            }
        }
        return null;
    }

    String findByPhone(String phone) {
        for (Map.Entry<String, Object> e : obj("users").entrySet()) {
            if (samePhone(phone, ((JSONObject) e.getValue()).getString("phone"))) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * Phones compare by their digits: "86_13800000000" equals "+86 138 0000 0000"; a number without
     * area code equals the stored one that ends with it (at least 6 digits).
     */
    static boolean samePhone(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        String da = a.replaceAll("[^0-9]", "");
        String db = b.replaceAll("[^0-9]", "");
        if (da.length() < 6 || db.length() < 6) {
            return false;
        }
        return da.equals(db) || (!a.contains("_") && db.endsWith(da)) || (!b.contains("_") && da.endsWith(db));
    }

    JSONObject createUser(String name, String password, String phone) {
        JSONObject u = new JSONObject(true);
        u.put("password", password);
        u.put("phone", phone);
        u.put("number", String.valueOf(nextNumber()));
        u.put("nickname", phone != null ? "User" + phone.substring(Math.max(0, phone.length() - 4)) : name);
        u.put("sex", "0");
        u.put("no_search", "0");
        u.put("created", System.currentTimeMillis());
        obj("users").put(name, u);
        changed();
        Main.log("account created: " + jid(name) + (phone != null ? " phone " + phone : ""));
        return u;
    }

    /** The profile as the app's UserInfoBean reads it. */
    JSONObject profile(String name) {
        JSONObject u = user(name);
        JSONObject p = new JSONObject(true);
        p.put("jid", jid(name));
        for (String key : new String[]{"user_id", "number", "phone", "nickname", "sex", "age", "city", "signature",
                "no_search", "head_icon_small", "head_icon_normal", "head_background_color", "audio_introduce"}) {
            if (u.get(key) != null) {
                p.put(key, u.getString(key));
            }
        }
        return p;
    }

    // ---- tokens ----

    String issueToken(String name, String kind, String deviceMac) {
        String token = randomToken();
        JSONObject t = new JSONObject(true);
        t.put("user", name);
        t.put("kind", kind);
        t.put("device_mac", deviceMac);
        t.put("time", System.currentTimeMillis());
        obj("tokens").put(token, t);
        changed();
        return token;
    }

    /** The user a token of that kind belongs to, or null. */
    String tokenUser(String token, String kind) {
        if (token == null) {
            return null;
        }
        JSONObject t = obj("tokens").getJSONObject(token);
        return t != null && kind.equals(t.getString("kind")) && isUser(t.getString("user")) ? t.getString("user") : null;
    }

    /** Drops the login tokens of a user (all of them, or those of one device). */
    void revokeTokens(String name, String deviceMac) {
        obj("tokens").entrySet().removeIf(e -> {
            JSONObject t = (JSONObject) e.getValue();
            return name.equals(t.getString("user")) && "login".equals(t.getString("kind"))
                    && (deviceMac == null || deviceMac.equals(t.getString("device_mac")));
        });
        changed();
    }

    // ---- SMS and e-mail codes ----

    static final long CODE_VALID_MS = 10 * 60 * 1000L;
    static final long CODE_RESEND_MS = 30 * 1000L;

    /** Makes (or, within 30 s, refuses with 1012) a code; it is logged, never sent. */
    String sendCode(String type, String phone) {
        JSONObject codes = obj("codes");
        String key = type + "|" + normalPhone(phone);
        JSONObject old = codes.getJSONObject(key);
        long now = System.currentTimeMillis();
        if (old != null && now - old.getLongValue("time") < CODE_RESEND_MS && !old.getBooleanValue("verified")) {
            return "1012";
        }
        JSONObject c = new JSONObject(true);
        c.put("code", randomDigits(6));
        c.put("time", now);
        codes.put(key, c);
        changed();
        Main.code("SMS code for " + phone + " (" + type + "): " + c.getString("code"));
        return null;
    }

    /** Checks a code: null when right (it is then marked verified), else the error code. */
    String checkCode(String type, String phone, String code) {
        JSONObject c = obj("codes").getJSONObject(type + "|" + normalPhone(phone));
        if (c == null || code == null || !code.equals(c.getString("code"))
                || System.currentTimeMillis() - c.getLongValue("time") > CODE_VALID_MS) {
            return "1007";
        }
        c.put("verified", true);
        changed();
        return null;
    }

    /** True when a code of that type was verified for the phone in the last 10 minutes; it is used up. */
    boolean useVerified(String type, String phone) {
        JSONObject codes = obj("codes");
        String key = type + "|" + normalPhone(phone);
        JSONObject c = codes.getJSONObject(key);
        if (c != null && c.getBooleanValue("verified")
                && System.currentTimeMillis() - c.getLongValue("time") <= CODE_VALID_MS) {
            codes.remove(key);
            changed();
            return true;
        }
        return false;
    }

    static String normalPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }
}
