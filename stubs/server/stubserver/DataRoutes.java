package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back end: the catalogue — channels and categories, document lists,
 * details, related documents and file downloads, banners, topics, view points, reports, picture
 * stories, experts, data structures with dimensions and result series, data customizations,
 * and the web pages (FAQ, shared article) and images the app opens.
 */
final class DataRoutes {

    private DataRoutes() {
    }

    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparing((JsonObject d) -> d.get("deliveddate").getAsString()).reversed();

    static void register(StubServer s) {
        Store st = s.store;

        // ---- categories ----
        s.on("GET /data/doc/channel/{chnid}", r -> {
            int chnid = r.intVar("chnid");
            JsonArray out = new JsonArray();
            int order = 0;
            for (JsonElement e : st.channel(chnid).getAsJsonArray("categories")) {
                out.add(categoryRow(e.getAsJsonObject(), "0", chnid, ++order, 0));
            }
            return out;
        });
        s.on("GET /data/doc/second/{chnid}/{uid}", r -> {
            int chnid = r.intVar("chnid");
            int userId = r.integer("userId", 0);
            JsonArray out = new JsonArray();
            int order = 0;
            for (JsonElement e : st.firstLevel(chnid, r.var("uid")).getAsJsonArray("children")) {
                JsonObject c = e.getAsJsonObject();
                String id = c.has("chnids") ? c.get("chnids").getAsString() : c.get("uid").getAsString();
                out.add(categoryRow(c, r.var("uid"), chnid, ++order, st.focus(userId, chnid, id)));
            }
            return out;
        });
        s.on("GET /data/doc/list/{chnid}/{uid}", r -> {
            String uid = r.var("uid");
            if (st.category(uid) == null) {
                throw new Fail("栏目不存在");
            }
            String attr = r.str("attr", "");
            List<JsonObject> docs = docs(st, d -> d.get("uid").getAsString().equals(uid)
                    && (attr.isEmpty() || attr.equals(Store.str(d, "attr"))));
            JsonObject log = new JsonObject();
            String logId = "C" + st.next();
            log.addProperty("uid", uid);
            log.addProperty("createTime", Store.now());
            st.categoryLogs.put(logId, log);
            JsonObject o = new JsonObject();
            o.addProperty("logCategoryId", logId);
            o.add("docList", briefs(st, docs, r.integer("pageNo", 1), r.integer("size", 10)));
            return o;
        });
        s.on("PUT /data/doc/logcate/{logCategoryId}", r -> {
            JsonObject log = st.categoryLogs.get(r.var("logCategoryId"));
            if (log == null) {
                throw new Fail("日志不存在");
            }
            log.addProperty("leaveTime", Store.now());
            return null;
        });

        // ---- documents ----
        s.on("GET /data/doc/detail/{docId}", r -> detail(st, r));
        s.on("PUT /data/doc/log/{logDocId}", r -> {
            for (JsonObject l : st.docLogs) {
                if (l.get("logDocId").getAsString().equals(r.var("logDocId"))) {
                    l.addProperty("leaveTime", Store.now());
                    return null;
                }
            }
            throw new Fail("日志不存在");
        });
        s.on("GET /data/doc/related/{docId}", r -> {
            JsonObject doc = st.doc(r.intVar("docId"));
            List<JsonObject> related = new ArrayList<>();
            if (doc.has("related")) {
                for (JsonElement id : doc.getAsJsonArray("related")) {
                    related.add(st.doc(id.getAsLong()));
                }
            }
            for (JsonObject d : docs(st, d -> d.get("uid").equals(doc.get("uid")))) {
                if (d != doc && !related.contains(d)) {
                    related.add(d);
                }
            }
            return briefs(st, related, r.integer("pageNo", 1), r.integer("size", 5));
        });
        s.on("GET /data/doc/download/{docId}", r -> {
            JsonObject doc = st.doc(r.intVar("docId"));
            if (!st.readable(doc, r.integer("userId", 0))) {
                return new Raw(403, "text/plain; charset=utf-8", "无下载权限".getBytes(StandardCharsets.UTF_8), null);
            }
            String fileId = r.str("fileId");
            for (JsonElement f : files(doc)) {
                if (f.getAsJsonObject().get("fileId").getAsString().equals(fileId)) {
                    byte[] body = f.getAsJsonObject().get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                    return new Raw(200, "text/plain; charset=utf-8", body, f.getAsJsonObject().get("name").getAsString());
                }
            }
            return new Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8), null);
        });

        // ---- home sections, topics ----
        s.on("GET /data/view/show", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement b : st.seed.getAsJsonArray("banners")) {
                if (b.getAsJsonObject().get("position").getAsString().equals(r.str("position", "app"))) {
                    out.add(b);
                }
            }
            return out;
        });
        for (String view : new String[]{"point", "report", "desc"}) {
            s.on("GET /data/view/" + view, r -> briefs(st, docs(st, d -> view.equals(Store.str(d, "view"))),
                    r.integer("pageNo", 1), r.integer("size", 10)));
        }
        s.on("GET /data/view/special", r -> {
            int userId = r.integer("userId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement t : st.seed.getAsJsonArray("topics")) {
                JsonObject o = t.getAsJsonObject().deepCopy();
                o.addProperty("focus", st.focus(userId, 1, o.get("chnId").getAsString()));
                rows.add(o);
            }
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10));
        });
        s.on("GET /data/view/special/{chnId}", r -> st.topic(r.intVar("chnId")));
        s.on("GET /data/view/doc/{leafId}", r -> {
            int leafId = r.intVar("leafId");
            return briefs(st, docs(st, d -> d.has("leafId") && d.get("leafId").getAsInt() == leafId),
                    r.integer("pageNo", 1), r.integer("size", 10));
        });

        // ---- experts ----
        s.on("GET /data/expert/list", r -> {
            int userId = r.integer("userId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : st.seed.getAsJsonArray("experts")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("focus", st.focus(userId, 70, o.get("id").getAsString()));
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject e) -> e.get("xms").getAsString()));
            return Store.page(rows, r.integer("pageNo", 1), r.integer("size", 150));
        });
        s.on("GET /data/expert/detail/{id}", r -> {
            JsonObject o = st.expert(r.intVar("id")).deepCopy();
            o.addProperty("focus", st.focus(r.integer("userId", 0), 70, o.get("id").getAsString()));
            return o;
        });
        s.on("GET /data/expert/doc/{id}", r -> {
            int id = r.intVar("id");
            JsonObject o = new JsonObject();
            o.add("expert", st.expert(id));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : docs(st, d -> d.has("expertId") && d.get("expertId").getAsInt() == id)) {
                JsonObject row = new JsonObject();
                row.add("title", d.get("title"));
                row.addProperty("code", st.code(d));
                row.add("submitDate", d.get("deliveddate"));
                rows.add(row);
            }
            o.add("docList", Store.page(rows, r.integer("pageNo", 1), r.integer("size", 10)));
            return o;
        });

        // ---- data: structures, dimensions, results, customizations ----
        s.on("GET /data/structure/{chnid}", r -> {
            int id = r.intVar("chnid");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("structures")) {
                JsonObject structure = e.getAsJsonObject();
                boolean top = structure.has("chnid") && structure.get("chnid").getAsInt() == id;
                if (top || (!structure.has("chnid") && structure.get("parentId").getAsInt() == id)) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"structureName", "structureId", "isLeaf", "parentId", "description"}) {
                        o.add(f, structure.get(f));
                    }
                    o.addProperty("typeId", 1);
                    o.addProperty("uid", String.valueOf(structure.get("structureId").getAsInt()));
                    out.add(o);
                }
            }
            return out;
        });
        s.on("GET /data/dimension/{structrueid}", r -> {
            JsonObject structure = leaf(st, r.intVar("structrueid"));
            String logId = "C" + st.next();
            JsonObject log = new JsonObject();
            log.add("structureId", structure.get("structureId"));
            log.addProperty("createTime", Store.now());
            st.categoryLogs.put(logId, log);
            JsonObject o = new JsonObject();
            o.add("databaseName", structure.get("databaseName"));
            o.addProperty("logCategoryId", logId);
            o.add("cateName", structure.get("structureName"));
            o.add("deList", structure.get("deList"));
            return o;
        });
        s.on("POST /data/dimension/child/{table}", r -> {
            JsonArray table = st.seed.getAsJsonObject("dimTables").getAsJsonArray(r.var("table"));
            if (table == null) {
                throw new Fail("维度不存在");
            }
            List<String> defaults = Arrays.asList(r.str("defaultIds", "").split(","));
            return members(table, r.integer("parentId", 0), defaults);
        });
        s.on("POST /data/result/list", r -> result(st, r.json));
        s.on("PUT /data/custom/add", r -> {
            JsonObject b = body(r);
            int userId = st.user(b.has("userId") ? b.get("userId").getAsInt() : 0).get("userId").getAsInt();
            String name = Store.str(b, "customizationName");
            if (name == null || name.trim().isEmpty()) {
                throw new Fail("请输入定制名称");
            }
            JsonObject structure = leaf(st, b.has("structureid") ? b.get("structureid").getAsInt() : 0);
            JsonObject c = new JsonObject();
            c.addProperty("customizationId", st.next());
            c.addProperty("customizationName", name.trim());
            c.add("structrueid", structure.get("structureId"));
            c.add("dimensionList", b.has("dimensionList") ? b.get("dimensionList") : new JsonArray());
            c.addProperty("userId", userId);
            c.addProperty("deviceId", Store.str(b, "deviceId"));
            c.addProperty("createTime", Store.now());
            st.dataCustoms.add(c);
            return new JsonPrimitive("success");
        });
        s.on("GET /data/custom/list", r -> {
            int userId = r.integer("userId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.newestFirst(Store.filter(st.dataCustoms, c -> c.get("userId").getAsInt() == userId))) {
                JsonObject o = new JsonObject();
                o.add("customizationId", c.get("customizationId"));
                o.add("customizationName", c.get("customizationName"));
                o.add("structrueid", c.get("structrueid"));
                out.add(o);
            }
            return out;
        });
        s.on("GET /data/custom/list/{customizationId}", r -> custom(st, r));
        s.on("GET /data/custom/delete/{customizationId}", r -> {
            st.dataCustoms.remove(custom(st, r));
            return new JsonPrimitive("success");
        });

        // ---- pages and images opened outside Retrofit ----
        s.on("GET /html/question", r -> Raw.html(st.seed.getAsJsonObject("pages").get("question").getAsString()));
        s.on("GET /docview.aspx", r -> {
            JsonObject doc = st.doc(r.integer("docid"));
            String body = st.readable(doc, 0) ? Store.str(doc, "html") : "<p>" + Store.str(doc, "summary") + "</p><p>登录App阅读全文</p>";
            return Raw.html("<html><head><meta charset=\"utf-8\"><title>" + Store.str(doc, "title") + "</title></head><body><h2>"
                    + Store.str(doc, "title") + "</h2><p>" + Store.str(doc, "deliveddate") + " " + Store.str(doc, "source") + "</p>"
                    + body + "</body></html>");
        });
        s.on("GET /img/{name}", r -> {
            String image = st.image(r.var("name").replace(".png", ""));
            if (image == null) {
                return new Raw(404, "text/plain", new byte[0], null);
            }
            return new Raw(200, "image/png", Base64.getDecoder().decode(image), null);
        });
    }

    private static JsonObject categoryRow(JsonObject c, String parentId, int chnid, int order, int focus) {
        JsonObject o = new JsonObject();
        o.add("uid", c.get("uid"));
        o.add("apptext", c.get("apptext"));
        o.add("text", c.get("apptext"));
        o.addProperty("parentId", parentId);
        o.add("attrs", c.has("attrs") ? c.get("attrs") : new JsonPrimitive(""));
        o.addProperty("focus", focus);
        o.add("appimage", c.has("appimage") ? c.get("appimage") : new JsonPrimitive(""));
        o.add("chnids", c.get("chnids"));
        o.addProperty("webchanneltypeid", chnid);
        o.addProperty("isleaf", c.has("children") ? c.getAsJsonArray("children").size() == 0 : true);
        o.addProperty("ordernumber", order);
        o.addProperty("lastupdatedate", 1700000000000L);
        o.addProperty("relativetypeid", "1");
        return o;
    }

    private static List<JsonObject> docs(Store st, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = Store.filter(new ArrayList<>(st.docs.values()), p);
        out.sort(NEWEST);
        return out;
    }

    private static JsonArray briefs(Store st, List<JsonObject> docs, int pageNo, int size) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : docs) {
            rows.add(st.brief(d));
        }
        return Store.page(rows, pageNo, size);
    }

    private static JsonArray files(JsonObject doc) {
        return doc.has("files") ? doc.getAsJsonArray("files") : new JsonArray();
    }

    /** ArticleContent: the whole text only for a reader who may read it; a reading log is opened. */
    private static JsonObject detail(Store st, Req r) {
        JsonObject doc = st.doc(r.intVar("docId"));
        int userId = r.integer("userId", 0);
        long docId = doc.get("id").getAsLong();
        boolean readable = st.readable(doc, userId);
        JsonObject[] cat = st.category(doc.get("uid").getAsString());
        JsonObject o = st.brief(doc);
        o.add("subject", doc.get("title"));
        o.add("uid", doc.get("uid"));
        o.add("categoryName", cat[0].get("apptext"));
        o.add("categoryParentId", cat[1].get("uid"));
        o.add("categoryParentName", cat[1].get("apptext"));
        o.add("leafId", doc.has("leafId") ? doc.get("leafId") : JsonNull.INSTANCE);
        o.add("leafIds", doc.has("leafId") ? new JsonPrimitive(doc.get("leafId").getAsString()) : JsonNull.INSTANCE);
        o.add("chnid", cat[2].get("chnid"));
        StringBuilder files = new StringBuilder();
        for (JsonElement f : files(doc)) {
            files.append(files.length() > 0 ? " " : "").append(f.getAsJsonObject().get("fileId").getAsString());
        }
        o.add("fileSourcesCodes", files.length() > 0 ? new JsonPrimitive(files.toString()) : JsonNull.INSTANCE);
        o.add("htmlContent", readable ? doc.get("html") : JsonNull.INSTANCE);
        o.addProperty("lookFlag", readable);
        boolean favorite = false;
        for (JsonObject f : st.favorites) {
            favorite |= f.get("userId").getAsInt() == userId && f.get("docId").getAsLong() == docId;
        }
        o.addProperty("favorite", favorite ? 1 : 0);
        o.addProperty("like", userId != 0 && MineRoutes.like(st, userId, docId) != null ? 1 : 0);
        o.addProperty("likeNum", doc.get("likeNum").getAsInt()
                + Store.filter(st.likes, l -> l.get("docId").getAsLong() == docId).size());
        o.addProperty("dislikeNum", 0);
        JsonObject log = new JsonObject();
        log.addProperty("logDocId", "D" + st.next());
        log.addProperty("userId", userId);
        log.addProperty("deviceId", r.str("deviceId", ""));
        log.addProperty("docId", docId);
        log.addProperty("createTime", Store.now());
        st.docLogs.add(log);
        o.add("logDocId", log.get("logDocId"));
        return o;
    }

    /** A structure with dimensions (a leaf, or a database without a tree, listed under its chnids). */
    private static JsonObject leaf(Store st, int structureId) {
        for (JsonElement e : st.seed.getAsJsonArray("structures")) {
            JsonObject structure = e.getAsJsonObject();
            if (structure.get("structureId").getAsInt() == structureId && structure.has("deList")) {
                return structure;
            }
        }
        throw new Fail("该目录无数据");
    }

    private static JsonArray members(JsonArray table, int parentId, List<String> defaults) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("parentId").getAsInt() == parentId) {
                JsonObject o = m.deepCopy();
                int id = m.get("id").getAsInt();
                JsonArray children = members(table, id, defaults);
                int chosen = defaults.contains(String.valueOf(id)) ? 1 : 0;
                o.addProperty("isValued", 1);
                o.addProperty("isDefault", chosen);
                o.addProperty("isCheck", chosen);
                o.addProperty("isLeaf", children.size() == 0 ? 1 : 0);
                o.add("childList", children);
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject body(Req r) {
        if (r.json == null) {
            throw new Fail("请求体为空");
        }
        return r.json;
    }

    /** Series for every combination of the chosen members (or the defaults), from the structure's data table. */
    private static JsonObject result(Store st, JsonObject body) {
        if (body == null) {
            throw new Fail("请求体为空");
        }
        JsonObject structure = leaf(st, body.has("structrueid") ? body.get("structrueid").getAsInt() : 0);
        List<List<String>> chosen = new ArrayList<>();
        for (JsonElement d : structure.getAsJsonArray("deList")) {
            String field = d.getAsJsonObject().get("idFiled").getAsString();
            String value = d.getAsJsonObject().get("defaultIds").getAsString();
            if (body.has("dimensionList")) {
                for (JsonElement sel : body.getAsJsonArray("dimensionList")) {
                    if (field.equals(Store.str(sel.getAsJsonObject(), "dimensionName"))) {
                        value = Store.str(sel.getAsJsonObject(), "dimensionValue");
                    }
                }
            }
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(value).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            chosen.add(ids);
        }
        JsonArray times = structure.getAsJsonArray("times");
        JsonArray series = new JsonArray();
        for (List<String> combination : combinations(chosen, 0)) {
            JsonElement values = structure.getAsJsonObject("data").get(String.join(",", combination));
            if (values == null) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (int i = 0; i < combination.size(); i++) {
                String table = structure.getAsJsonArray("deList").get(i).getAsJsonObject().get("table").getAsString();
                names.add(memberName(st, table, combination.get(i)));
            }
            JsonObject one = new JsonObject();
            one.addProperty("series", String.join("·", names));
            JsonArray points = new JsonArray();
            for (int i = 0; i < times.size(); i++) {
                JsonObject p = new JsonObject();
                p.add("time", times.get(i));
                p.add("value", values.getAsJsonArray().get(i));
                points.add(p);
            }
            one.add("values", points);
            series.add(one);
        }
        JsonObject o = new JsonObject();
        o.add("times", times);
        o.add("seriesList", series);
        return o;
    }

    private static List<List<String>> combinations(List<List<String>> chosen, int from) {
        List<List<String>> out = new ArrayList<>();
        if (from == chosen.size()) {
            out.add(new ArrayList<>());
            return out;
        }
        for (String id : chosen.get(from)) {
            for (List<String> rest : combinations(chosen, from + 1)) {
                rest.add(0, id);
                out.add(rest);
            }
        }
        return out;
    }

    private static String memberName(Store st, String table, String id) {
        for (JsonElement m : st.seed.getAsJsonObject("dimTables").getAsJsonArray(table)) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                return m.getAsJsonObject().get("name").getAsString();
            }
        }
        return id;
    }

    private static JsonObject custom(Store st, Req r) {
        int id = r.intVar("customizationId");
        int userId = r.integer("userId", 0);
        for (JsonObject c : st.dataCustoms) {
            if (c.get("customizationId").getAsInt() == id && c.get("userId").getAsInt() == userId) {
                return c;
            }
        }
        throw new Fail("定制不存在");
    }
}
