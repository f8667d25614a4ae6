package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back end: what a user keeps — favourites, likes, comments, reading logs,
 * follows (categories, topics, experts), purchased documents and the catalogue of their
 * organisation.
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- favourites ----
        s.on("POST /user/userFavorite", r -> {
            int userId = st.user(r.integer("userId")).get("userId").getAsInt();
            JsonObject doc = st.doc(r.integer("docId"));
            if (favorite(st, userId, doc.get("id").getAsLong()) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.add("docId", doc.get("id"));
                f.addProperty("categoryCode", st.categoryCode(doc));
                f.addProperty("deviceId", r.str("deviceId", ""));
                f.addProperty("createTime", Store.now());
                st.favorites.add(f);
            }
            return null;
        });
        s.on("GET /user/userFavorite/list", r -> {
            int userId = r.integer("userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Store.newestFirst(Store.filter(st.favorites, f -> f.get("userId").getAsInt() == userId))) {
                JsonObject doc = st.doc(f.get("docId").getAsLong());
                JsonObject o = f.deepCopy();
                o.add("subject", doc.get("title"));
                o.add("docTitle", doc.get("title"));
                o.addProperty("sourceTypeId", 1);
                o.add("catelogName", st.brief(doc).get("catelogName"));
                rows.add(o);
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });
        s.on("DELETE /user/userFavorite", r -> {
            JsonObject f = favorite(st, r.integer("userId"), r.integer("docId"));
            if (f == null) {
                throw new Fail("未收藏该文章");
            }
            st.favorites.remove(f);
            return null;
        });
        s.on("GET /user/userFavorite/exist", r -> new JsonPrimitive(favorite(st, r.integer("userId"), r.integer("docId")) != null));

        // ---- likes ----
        s.on("POST /user/docLike", r -> {
            int userId = st.user(r.integer("userId")).get("userId").getAsInt();
            JsonObject doc = st.doc(r.integer("docId"));
            JsonObject like = like(st, userId, doc.get("id").getAsLong());
            if (r.integer("like", 1) == 0) {
                st.likes.remove(like);
                return null;
            }
            if (like != null) {
                throw new Fail("您已点过赞");
            }
            JsonObject l = new JsonObject();
            l.addProperty("userId", userId);
            l.add("docId", doc.get("id"));
            l.addProperty("categoryCode", st.categoryCode(doc));
            l.addProperty("createTime", Store.now());
            st.likes.add(l);
            return null;
        });
        s.on("GET /user/docLike/list", r -> {
            int userId = r.integer("userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : Store.newestFirst(Store.filter(st.likes, l -> l.get("userId").getAsInt() == userId))) {
                JsonObject o = l.deepCopy();
                o.add("docTitle", st.doc(l.get("docId").getAsLong()).get("title"));
                rows.add(o);
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });

        // ---- comments ----
        s.on("GET /user/opinions/{docId}", r -> {
            long docId = r.intVar("docId");
            st.doc(docId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Store.newestFirst(Store.filter(st.comments, c -> c.get("docId").getAsLong() == docId))) {
                rows.add(comment(st, c));
            }
            JsonObject o = new JsonObject();
            o.addProperty("num", rows.size());
            o.add("opiMainList", Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10)));
            return o;
        });
        s.on("POST /user/opinion", r -> {
            int userId = st.user(r.integer("userId")).get("userId").getAsInt();
            JsonObject doc = st.doc(r.integer("docId"));
            String content = r.str("content").trim();
            if (content.isEmpty()) {
                throw new Fail("评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("opinionId", st.next());
            c.add("docId", doc.get("id"));
            c.addProperty("leafId", r.integer("leafId", 0));
            c.addProperty("content", content);
            c.addProperty("userId", userId);
            c.addProperty("submitTime", Store.now());
            c.addProperty("sourceIp", r.remoteIp);
            st.comments.add(c);
            return null;
        });
        s.on("GET /user/opinions/list", r -> {
            int userId = r.integer("userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : Store.newestFirst(Store.filter(st.comments, c -> c.get("userId").getAsInt() == userId))) {
                rows.add(comment(st, c));
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });

        // ---- reading logs (written by GET /data/doc/detail and PUT /data/doc/log) ----
        s.on("GET /user/user/docLog", r -> {
            int userId = r.integer("userId", 0);
            String deviceId = r.str("deviceId", "");
            String day = day(r.str("time"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : Store.newestFirst(st.docLogs)) {
                boolean mine = userId != 0 ? l.get("userId").getAsInt() == userId
                        : !deviceId.isEmpty() && deviceId.equals(l.get("deviceId").getAsString());
                if (mine && l.get("createTime").getAsString().startsWith(day)) {
                    JsonObject doc = st.doc(l.get("docId").getAsLong());
                    JsonObject o = new JsonObject();
                    o.add("title", doc.get("title"));
                    o.add("createTime", l.get("createTime"));
                    o.addProperty("code", st.code(doc));
                    rows.add(o);
                }
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });

        // ---- follows ----
        s.on("POST /user/userFocus", r -> {
            int userId = st.user(r.integer("userId")).get("userId").getAsInt();
            int channel = r.integer("webChannelTypeId");
            String id = r.str("id");
            String name = target(st, channel, r.str("parentId"), id);
            if (st.follow(userId, channel, id) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("webChannelTypeId", channel);
                f.addProperty("parentId", r.str("parentId"));
                f.addProperty("parentName", r.str("parentName", ""));
                f.addProperty("id", id);
                f.addProperty("name", r.str("name", "").isEmpty() ? name : r.str("name"));
                f.addProperty("deviceId", r.str("deviceId", ""));
                f.addProperty("createTime", Store.now());
                st.follows.add(f);
            }
            return null;
        });
        s.on("DELETE /user/userFocus", r -> {
            JsonObject f = st.follow(r.integer("userId"), r.integer("webChannelTypeId"), r.str("id"));
            if (f == null) {
                throw new Fail("尚未关注");
            }
            st.follows.remove(f);
            return null;
        });
        // every channel of the catalogue can be followed (categories, topics, experts under 70): all of them, for any user
        s.on("GET /user/userFocus/firstTypeList", r -> {
            st.user(r.integer("userId"));
            JsonArray out = new JsonArray();
            for (JsonElement ch : st.seed.getAsJsonArray("channels")) {
                JsonObject o = new JsonObject();
                o.add("name", ch.getAsJsonObject().get("name"));
                o.add("webChannelTypeId", ch.getAsJsonObject().get("chnid"));
                out.add(o);
            }
            return out;
        });
        s.on("GET /user/userFocus/secondTypeList", r -> {
            Map<String, JsonObject> parents = new LinkedHashMap<>();
            for (JsonObject f : follows(st, r)) {
                JsonObject o = new JsonObject();
                o.add("parentId", f.get("parentId"));
                o.add("parentName", f.get("parentName"));
                o.add("webChannelTypeId", f.get("webChannelTypeId"));
                parents.putIfAbsent(f.get("parentId").getAsString(), o);
            }
            JsonArray out = new JsonArray();
            parents.values().forEach(out::add);
            return out;
        });
        s.on("GET /user/userFocus/thirdTypeList", r -> {
            String parentId = r.str("parentId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : follows(st, r)) {
                if (f.get("parentId").getAsString().equals(parentId)) {
                    rows.add(followRow(st, f));
                }
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });
        s.on("GET /user/userFocus/list", r -> {
            int userId = r.integer("userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Store.filter(st.follows, f -> f.get("userId").getAsInt() == userId)) {
                rows.add(followRow(st, f));
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("pageSize", 10));
        });
        s.on("GET /user/userFocus/experts", r -> {
            int userId = r.integer("userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Store.filter(st.follows, f -> f.get("userId").getAsInt() == userId
                    && f.get("webChannelTypeId").getAsInt() == 70)) {
                JsonObject e = st.expert(Integer.parseInt(f.get("id").getAsString()));
                JsonObject o = new JsonObject();
                for (String field : new String[]{"id", "name", "units", "authorImage", "zhicheng", "zhiwu"}) {
                    o.add(field, e.get(field));
                }
                o.addProperty("focus", 1);
                rows.add(o);
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });

        // ---- purchases ----
        s.on("GET /user/userDocs/list", r -> {
            int userId = r.integer("userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : Store.newestFirst(Store.filter(st.userDocs, p -> p.get("userId").getAsInt() == userId))) {
                JsonObject brief = st.brief(st.doc(p.get("docId").getAsLong()));
                JsonObject o = new JsonObject();
                o.add("title", brief.get("title"));
                o.add("catelogName", brief.get("catelogName"));
                o.add("code", brief.get("code"));
                o.add("submitTime", p.get("submitTime"));
                rows.add(o);
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });
        s.on("GET /user/userCatalogs/first", r -> {
            JsonArray out = new JsonArray();
            JsonObject org = st.catalogueOwner(r.integer("userId"));
            if (org != null) {
                for (Map.Entry<String, JsonElement> e : org.getAsJsonObject("catalogs").entrySet()) {
                    JsonObject o = new JsonObject();
                    o.add("name", st.channel(Integer.parseInt(e.getKey())).get("name"));
                    o.addProperty("webChannelTypeId", Integer.parseInt(e.getKey()));
                    out.add(o);
                }
            }
            return out;
        });
        s.on("GET /user/userCatalogs/second", r -> {
            JsonArray out = new JsonArray();
            JsonArray bought = bought(st, r);
            int chnid = r.integer("webChannelTypeId");
            for (JsonElement first : st.channel(chnid).getAsJsonArray("categories")) {
                for (JsonElement second : first.getAsJsonObject().getAsJsonArray("children")) {
                    if (bought.contains(second.getAsJsonObject().get("uid"))) {
                        JsonObject o = new JsonObject();
                        o.add("uid", first.getAsJsonObject().get("uid"));
                        o.add("apptext", first.getAsJsonObject().get("apptext"));
                        o.add("text", first.getAsJsonObject().get("apptext"));
                        o.addProperty("webchanneltypeid", chnid);
                        out.add(o);
                        break;
                    }
                }
            }
            return out;
        });
        s.on("GET /user/userCatalogs/third", r -> {
            JsonArray bought = bought(st, r);
            JsonObject first = st.firstLevel(r.integer("webChannelTypeId"), r.str("uid"));
            List<JsonObject> rows = new ArrayList<>();
            int order = 0;
            for (JsonElement e : first.getAsJsonArray("children")) {
                JsonObject second = e.getAsJsonObject();
                order++;
                if (bought.contains(second.get("uid"))) {
                    JsonObject o = new JsonObject();
                    o.add("uid", second.get("uid"));
                    o.add("chnids", second.has("chnids") ? second.get("chnids") : second.get("uid"));
                    o.add("apptext", second.get("apptext"));
                    o.addProperty("ordernumber", order);
                    o.addProperty("leafids", "");
                    o.add("appimage", second.get("appimage"));
                    rows.add(o);
                }
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });
    }

    private static JsonArray bought(Store st, Req r) {
        JsonObject org = st.catalogueOwner(r.integer("userId"));
        JsonArray bought = org == null ? null : org.getAsJsonObject("catalogs").getAsJsonArray(r.str("webChannelTypeId"));
        return bought == null ? new JsonArray() : bought;
    }

    private static JsonObject favorite(Store st, int userId, long docId) {
        for (JsonObject f : st.favorites) {
            if (f.get("userId").getAsInt() == userId && f.get("docId").getAsLong() == docId) {
                return f;
            }
        }
        return null;
    }

    static JsonObject like(Store st, int userId, long docId) {
        for (JsonObject l : st.likes) {
            if (l.get("userId").getAsInt() == userId && l.get("docId").getAsLong() == docId) {
                return l;
            }
        }
        return null;
    }

    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject u = st.users.get(c.get("userId").getAsInt());
        o.add("userName", u == null ? null : u.get("userName"));
        o.add("headImg", u == null || "".equals(Store.str(u, "headImg")) ? null : u.get("headImg"));
        o.add("docTitle", st.doc(c.get("docId").getAsLong()).get("title"));
        o.addProperty("censor", 1);
        o.addProperty("sourceTypeId", 1);
        return o;
    }

    /** "2024-3-7" → "2024-03-07" (the app sends days unpadded). */
    private static String day(String time) {
        String[] p = time.trim().split("-");
        if (p.length != 3) {
            throw new Fail("日期格式错误");
        }
        return String.format("%04d-%02d-%02d", Req.toInt(p[0], "time"), Req.toInt(p[1], "time"), Req.toInt(p[2], "time"));
    }

    private static List<JsonObject> follows(Store st, Req r) {
        int userId = r.integer("userId");
        int channel = r.integer("webChannelTypeId");
        return Store.filter(st.follows, f -> f.get("userId").getAsInt() == userId && f.get("webChannelTypeId").getAsInt() == channel);
    }

    /** The name of what a follow points at: an expert (70), a topic (parent "14") or a category. */
    private static String target(Store st, int channel, String parentId, String id) {
        if (channel == 70) {
            return st.expert(Req.toInt(id, "id")).get("name").getAsString();
        }
        if ("14".equals(parentId)) {
            return st.topic(Req.toInt(id, "id")).get("chnName").getAsString();
        }
        JsonObject[] cat = categoryOf(st, channel, id);
        if (cat == null) {
            throw new Fail("关注对象不存在");
        }
        return cat[0].get("apptext").getAsString();
    }

    /** A second-level category of a channel by uid, or (data channel) by its chnids. */
    static JsonObject[] categoryOf(Store st, int channel, String id) {
        for (JsonElement first : st.channel(channel).getAsJsonArray("categories")) {
            for (JsonElement second : first.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject c = second.getAsJsonObject();
                if (c.get("uid").getAsString().equals(id) || id.equals(Store.str(c, "chnids"))) {
                    return new JsonObject[]{c, first.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject followRow(Store st, JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("sourceTypeId", "1");
        o.addProperty("memo", "");
        int channel = f.get("webChannelTypeId").getAsInt();
        String id = f.get("id").getAsString();
        if (channel == 70) {
            o.add("appimage", st.expert(Integer.parseInt(id)).get("authorImage"));
        } else if ("14".equals(f.get("parentId").getAsString())) {
            o.add("appimage", st.topic(Integer.parseInt(id)).get("appImage"));
        } else {
            JsonObject[] cat = categoryOf(st, channel, id);
            o.add("appimage", cat == null ? null : cat[0].get("appimage"));
            o.add("attrs", cat == null ? null : cat[0].get("attrs"));
        }
        return o;
    }
}
