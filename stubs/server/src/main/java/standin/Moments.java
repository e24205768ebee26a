/*
 * Part of the stand-in for the app's servers (stubs/server; how to start it: Main).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Moments ("friend zone", the zone host): MomentModel {id, user_id, content, create_time (ms),
 * url[ImgModel], thumblist[ThumbModel], commentlist[CommentModel]} answered in ResponseBean
 * {response_code "1000" | "1001" no data | "1010", result}. A user sees their own moments and those
 * of their friends (mutual roster subscription). Likes and comments leave notices
 * (MomentNoticeContentModel, operation_type 2 like, 4 comment, 5 comment deleted) for the moment's
 * author and the user replied to. User ids are jids without "@mc". Caller holds the store's lock.
 */
final class Moments {
    private static final int PAGE = 20;

    private Moments() {
    }

    static Object handle(Store store, String op, Map<String, String> q, JSONObject b) {
        JSONArray moments = store.arr("moments");
        switch (op) {
            case "list": {
                String user = q.get("user_id");
                String target = q.get("target_id");
                boolean older = "1".equals(q.get("flag"));
                long time = Iq.parseLong(q.get("time"), Long.MAX_VALUE);
                List<JSONObject> list = new ArrayList<>();
                for (Object o : moments) {
                    JSONObject m = (JSONObject) o;
                    String author = m.getString("user_id");
                    boolean wanted = target != null && !target.isEmpty() ? author.equals(target) && visible(store, user, author)
                            : visible(store, user, author);
                    if (wanted && (!older || m.getLongValue("create_time") < time)) {
                        list.add(m);
                    }
                }
                list.sort((x, y) -> Long.compare(y.getLongValue("create_time"), x.getLongValue("create_time")));
                return result(list.size() > PAGE ? list.subList(0, PAGE) : list);
            }
            case "detail":
                return result(find(moments, q.get("id")));
            case "publish": {
                JSONObject m = new JSONObject(true);
                m.put("id", store.randomToken());
                m.put("user_id", Store.local(b.getString("user_id")));
                m.put("content", b.getString("content"));
                m.put("create_time", System.currentTimeMillis());
                m.put("url", b.getJSONArray("url") == null ? new JSONArray() : b.getJSONArray("url"));
                m.put("thumblist", new JSONArray());
                m.put("commentlist", new JSONArray());
                moments.add(m);
                store.changed();
                Main.log("moment " + m.getString("id") + " published by " + m.getString("user_id"));
                return result(m);
            }
            case "delete": {
                JSONObject m = find(moments, b.getString("id"));
                if (m == null || !m.getString("user_id").equals(Store.local(b.getString("user_id")))) {
                    return code("1010");
                }
                moments.remove(m);
                for (Object o : store.obj("momentNotices").values()) {
                    ((JSONArray) o).removeIf(n -> m.getString("id").equals(((JSONObject) n).getString("pub_id")));
                }
                store.changed();
                return code("1000");
            }
            case "thumb":
                return "del_thumb".equals(b.getString("do_type")) ? unlike(store, moments, b) : like(store, moments, b);
            case "comment":
                return "del_comment".equals(b.getString("do_type")) ? uncomment(store, moments, b) : comment(store, moments, b);
            case "background":
                if (!b.containsKey("bg")) { // GET: the user's cover
                    String bg = store.obj("momentBg").getString(q.get("user_id"));
                    if (bg == null) {
                        return code("1001");
                    }
                    JSONObject r = new JSONObject(true);
                    r.put("user_id", q.get("user_id"));
                    r.put("bg", bg);
                    return result(r);
                }
                store.obj("momentBg").put(Store.local(b.getString("user_id")), b.getString("bg"));
                store.changed();
                return code("1000");
            case "notice": {
                JSONArray notices = store.obj("momentNotices").getJSONArray(q.get("user_id"));
                boolean older = "1".equals(q.get("flag"));
                long time = Iq.parseLong(q.get("time"), Long.MAX_VALUE);
                List<JSONObject> list = new ArrayList<>();
                if (notices != null) {
                    for (Object o : notices) {
                        JSONObject n = (JSONObject) o;
                        if (!older || n.getLongValue("create_time") < time) {
                            JSONObject copy = (JSONObject) n.clone();
                            copy.put("publish", find(moments, n.getString("pub_id")));
                            list.add(copy);
                        }
                    }
                }
                list.sort((x, y) -> Long.compare(y.getLongValue("create_time"), x.getLongValue("create_time")));
                return result(list.size() > PAGE ? list.subList(0, PAGE) : list);
            }
            case "notice/clear": {
                JSONArray notices = store.obj("momentNotices").getJSONArray(Store.local(b.getString("user_id")));
                if (notices != null) {
                    String id = b.getString("id");
                    notices.removeIf(n -> id == null || id.isEmpty() || id.equals(((JSONObject) n).getString("id")));
                    store.changed();
                }
                return code("1000");
            }
            default:
                return null;
        }
    }

    /** Own moments, and a friend's when both are subscribed to each other. */
    private static boolean visible(Store store, String user, String author) {
        if (author.equals(user)) {
            return true;
        }
        JSONObject u = store.user(user);
        JSONObject ri = u == null ? null : Store.obj(u, "roster").getJSONObject(Store.jid(author));
        return ri != null && "both".equals(ri.getString("subscription"));
    }

    private static JSONObject like(Store store, JSONArray moments, JSONObject b) {
        JSONObject m = find(moments, b.getString("pub_id"));
        if (m == null) {
            return code("1010");
        }
        String user = Store.local(b.getString("user_id"));
        JSONArray thumbs = Store.arr(m, "thumblist");
        for (Object o : thumbs) {
            if (user.equals(((JSONObject) o).getString("user_id"))) {
                return result(o);
            }
        }
        JSONObject t = new JSONObject(true);
        t.put("id", store.randomToken());
        t.put("pub_id", m.getString("id"));
        t.put("user_id", user);
        thumbs.add(t);
        notice(store, m.getString("user_id"), user, m, t.getString("id"), 2, null);
        store.changed();
        return result(t);
    }

    private static JSONObject unlike(Store store, JSONArray moments, JSONObject b) {
        String id = b.getString("id");
        for (Object o : moments) {
            JSONArray thumbs = Store.arr((JSONObject) o, "thumblist");
            if (thumbs.removeIf(t -> id != null && id.equals(((JSONObject) t).getString("id")))) {
                for (Object n : store.obj("momentNotices").values()) {
                    ((JSONArray) n).removeIf(x -> id.equals(((JSONObject) x).getString("type_id")));
                }
                store.changed();
                return code("1000");
            }
        }
        return code("1010");
    }

    private static JSONObject comment(Store store, JSONArray moments, JSONObject b) {
        JSONObject m = find(moments, b.getString("pub_id"));
        if (m == null) {
            return code("1010");
        }
        String user = Store.local(b.getString("user_id"));
        String replyTo = b.getString("reply_user_id") == null ? "" : Store.local(b.getString("reply_user_id"));
        JSONObject c = new JSONObject(true);
        c.put("id", store.randomToken());
        c.put("pub_id", m.getString("id"));
        c.put("user_id", user);
        c.put("reply_user_id", replyTo);
        c.put("content", b.getString("content"));
        Store.arr(m, "commentlist").add(c);
        notice(store, m.getString("user_id"), user, m, c.getString("id"), 4, c);
        if (!replyTo.isEmpty() && !replyTo.equals(m.getString("user_id"))) {
            notice(store, replyTo, user, m, c.getString("id"), 4, c);
        }
        store.changed();
        return result(c);
    }

    private static JSONObject uncomment(Store store, JSONArray moments, JSONObject b) {
        String id = b.getString("id");
        String user = Store.local(b.getString("user_id"));
        for (Object o : moments) {
            JSONObject m = (JSONObject) o;
            for (Object co : Store.arr(m, "commentlist")) {
                JSONObject c = (JSONObject) co;
                if (c.getString("id").equals(id) && (c.getString("user_id").equals(user) || m.getString("user_id").equals(user))) {
                    Store.arr(m, "commentlist").remove(c);
                    for (Object n : store.obj("momentNotices").values()) {
                        for (Object x : (JSONArray) n) {
                            if (id.equals(((JSONObject) x).getString("type_id"))) {
                                ((JSONObject) x).put("operation_type", 5);
                            }
                        }
                    }
                    store.changed();
                    return code("1000");
                }
            }
        }
        return code("1010");
    }

    /** A notice for owner about actor's like or comment (none for one's own actions). */
    private static void notice(Store store, String owner, String actor, JSONObject moment, String typeId, int op,
                               JSONObject comment) {
        if (owner.equals(actor)) {
            return;
        }
        JSONObject n = new JSONObject(true);
        n.put("id", store.randomToken());
        n.put("user_id", owner);
        n.put("reply_user_id", actor);
        n.put("pub_id", moment.getString("id"));
        n.put("type_id", typeId);
        n.put("operation_type", op);
        n.put("create_time", System.currentTimeMillis());
        n.put("comment", comment);
        Store.arr(store.obj("momentNotices"), owner).add(n);
    }

    private static JSONObject find(JSONArray moments, String id) {
        for (Object o : moments) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject result(Object result) {
        if (result == null || (result instanceof List && ((List<?>) result).isEmpty())) {
            return code("1001");
        }
        JSONObject r = code("1000");
        r.put("result", result);
        return r;
    }

    private static JSONObject code(String code) {
        JSONObject r = new JSONObject(true);
        r.put("response_code", code);
        return r;
    }
}
