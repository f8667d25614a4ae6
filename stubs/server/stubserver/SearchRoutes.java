package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back end: search by field and text (with &lt;em&gt; highlights, sorted by
 * date or score), suggestions, hot words, the advanced (combined) search and saved searches.
 */
final class SearchRoutes {

    private SearchRoutes() {
    }

    /** One condition of a search: field, text, whether it must (not) contain it, and how it joins. */
    private static final class Cond {
        String field;
        String text;
        boolean contains;
        int bool;
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.on("GET /data/search/param/", r -> st.seed.getAsJsonArray("searchParams"));
        s.on("GET /data/search/hot/", r -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(st.searchCounts.entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray out = new JsonArray();
            for (int i = 0; i < words.size() && i < 8; i++) {
                out.add(words.get(i).getKey());
            }
            return out;
        });
        s.on("GET /data/search/find/", r -> {
            String field = field(st, r.str("choose"));
            String text = r.str("param").trim();
            Set<String> found = new LinkedHashSet<>();
            if (!text.isEmpty()) {
                for (JsonObject d : st.docs.values()) {
                    String value = Store.str(d, field);
                    if (value != null && count(value, text) > 0 && found.size() < 10) {
                        found.add(highlight(value, text));
                    }
                }
            }
            JsonArray out = new JsonArray();
            found.forEach(out::add);
            return out;
        });
        s.on("GET /data/search/list/", r -> {
            Cond c = new Cond();
            c.field = field(st, r.str("choose"));
            c.text = r.str("param").trim();
            c.contains = true;
            c.bool = 1;
            if (c.text.isEmpty()) {
                throw new Fail("请输入搜索内容");
            }
            int pageNo = r.integer("pageNo", 1);
            List<Cond> conds = new ArrayList<>();
            conds.add(c);
            Object result = search(st, conds, null, null, pageNo, r.integer("size", 10), r.str("sort", "deliveddate"));
            if (pageNo == 1 && !(result instanceof Reply)) {
                String word = c.text;
                for (String known : st.searchCounts.keySet()) {
                    word = known.equalsIgnoreCase(c.text) ? known : word;
                }
                st.searchCounts.merge(word, 1, Integer::sum);
            }
            return result;
        });
        s.on("POST /data/search/complex", r -> {
            JsonObject b = r.json == null ? new JsonObject() : r.json;
            List<Cond> conds = new ArrayList<>();
            if (b.has("lisQuery") && b.get("lisQuery").isJsonArray()) {
                for (JsonElement e : b.getAsJsonArray("lisQuery")) {
                    JsonObject q = e.getAsJsonObject();
                    String text = Store.str(q, "queryString");
                    if (text == null || text.trim().isEmpty()) {
                        continue;
                    }
                    Cond c = new Cond();
                    c.field = field(st, Store.str(q, "queryItem"));
                    c.text = text.trim();
                    c.contains = !q.has("queryOperator") || q.get("queryOperator").getAsInt() != 2;
                    c.bool = q.has("queryBoolType") ? q.get("queryBoolType").getAsInt() : 1;
                    conds.add(c);
                }
            }
            int pageNo = b.has("pageNo") && b.get("pageNo").getAsInt() > 0 ? b.get("pageNo").getAsInt() : 1;
            int size = b.has("size") && b.get("size").getAsInt() > 0 ? b.get("size").getAsInt() : 10;
            String sort = Store.str(b, "sortField");
            return search(st, conds, date(Store.str(b, "startTime")), date(Store.str(b, "endTime")), pageNo, size,
                    sort == null ? "_score" : sort);
        });
        s.on("GET /data/search/complex/list", r -> {
            int userId = r.integer("userId", 0);
            String deviceId = r.str("deviceId", "");
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.newestFirst(st.savedSearches)) {
                if (userId != 0 ? p.get("userId").getAsInt() == userId : !deviceId.isEmpty() && deviceId.equals(Store.str(p, "deviceId"))) {
                    out.add(p);
                }
            }
            return out;
        });
        s.on("PUT /data/search/complex/add", r -> {
            JsonObject b = r.json == null ? new JsonObject() : r.json;
            String name = Store.str(b, "customizationName");
            if (name == null || name.trim().isEmpty()) {
                throw new Fail("请输入定制名称");
            }
            String query = Store.str(b, "queryParam");
            try {
                if (query == null || !new JsonParser().parse(query).isJsonObject()) {
                    throw new Fail("检索条件无效");
                }
            } catch (JsonSyntaxException e) {
                throw new Fail("检索条件无效");
            }
            int userId = b.has("userId") && !b.get("userId").isJsonNull() ? b.get("userId").getAsInt() : 0;
            if (userId != 0) {
                st.user(userId);
            }
            JsonObject p = new JsonObject();
            p.addProperty("customizationId", st.next());
            p.addProperty("customizationName", name.trim());
            p.addProperty("queryParam", query);
            p.addProperty("userId", userId);
            p.addProperty("deviceId", Store.str(b, "deviceId"));
            st.savedSearches.add(p);
            return null;
        });
        s.on("GET /data/search/complex/delete/{customizationId}", r -> {
            int id = r.intVar("customizationId");
            if (!st.savedSearches.removeIf(p -> p.get("customizationId").getAsInt() == id)) {
                throw new Fail("定制不存在");
            }
            return new com.google.gson.JsonPrimitive("success");
        });
    }

    /** A field the search params offer. */
    private static String field(Store st, String choose) {
        for (JsonElement e : st.seed.getAsJsonArray("searchParams")) {
            if (choose != null && e.getAsJsonObject().has(choose)) {
                return choose;
            }
        }
        throw new Fail("搜索字段无效");
    }

    private static Object search(Store st, List<Cond> conds, String from, String to, int pageNo, int size, String sort) {
        long start = Store.millis();
        List<JsonObject> hits = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JsonObject d : st.docs.values()) {
            String day = d.get("deliveddate").getAsString().substring(0, 10);
            if ((from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0)) {
                continue;
            }
            boolean match = true;
            int score = 0;
            for (int i = 0; i < conds.size(); i++) {
                Cond c = conds.get(i);
                int n = count(Store.str(d, c.field), c.text);
                boolean ok = c.contains == (n > 0);
                if (c.contains) {
                    score += n;
                }
                match = i == 0 ? ok : c.bool == 2 ? match || ok : c.bool == 3 ? match && !ok : match && ok;
            }
            if (match) {
                JsonObject row = st.brief(d);
                for (Cond c : conds) {
                    if (c.contains && row.has(c.field) && !row.get(c.field).isJsonNull()) {
                        row.addProperty(c.field, highlight(row.get(c.field).getAsString(), c.text));
                    }
                }
                hits.add(row);
                scores.add(score);
            }
        }
        if (hits.isEmpty()) {
            return new Reply(0, null, "没有搜索结果");
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            order.add(i);
        }
        Comparator<Integer> byDate = Comparator.comparing(i -> hits.get(i).get("deliveddate").getAsString());
        order.sort("deliveddate".equals(sort) ? byDate.reversed()
                : Comparator.comparing((Integer i) -> scores.get(i)).reversed().thenComparing(byDate.reversed()));
        List<JsonObject> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(hits.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("hits", Store.page(sorted, pageNo, size));
        o.addProperty("took", Store.millis() - start);
        o.addProperty("total", hits.size());
        return o;
    }

    private static int count(String value, String text) {
        if (value == null || text.isEmpty()) {
            return 0;
        }
        Matcher m = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(value);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private static String highlight(String value, String text) {
        return Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(value).replaceAll("<em>$0</em>");
    }

    /** "2020-1-5" → "2020-01-05"; null or empty → no bound. */
    private static String date(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] p = value.trim().split("-");
        if (p.length != 3) {
            throw new Fail("日期格式错误");
        }
        return String.format(Locale.ROOT, "%04d-%02d-%02d", Req.toInt(p[0], "date"), Req.toInt(p[1], "date"), Req.toInt(p[2], "date"));
    }
}
