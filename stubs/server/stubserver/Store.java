package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's back end: the stub server's state. The catalogue comes from seed.json
 * (channels, categories, documents, topics, experts, data structures, cards, organisations...);
 * what the app writes (users, SMS codes, follows, favourites, likes, comments, reading logs,
 * orders, cards, points, saved searches and data customizations) is kept here in memory.
 */
public final class Store {

    final JsonObject seed;
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, JsonObject> docs = new LinkedHashMap<>();
    final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> follows = new ArrayList<>();
    final List<JsonObject> favorites = new ArrayList<>();
    final List<JsonObject> likes = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> docLogs = new ArrayList<>();
    final Map<String, JsonObject> categoryLogs = new HashMap<>();
    final List<JsonObject> userDocs = new ArrayList<>();
    final List<JsonObject> userCards = new ArrayList<>();
    final List<JsonObject> savedSearches = new ArrayList<>();
    final List<JsonObject> dataCustoms = new ArrayList<>();
    final List<int[]> bindings = new ArrayList<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Set<String> devices = new HashSet<>();
    final List<String> mails = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Random random = new Random();
    private int sequence = 5000;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(user.get("userId").getAsInt(), user);
        }
        for (JsonElement d : seed.getAsJsonArray("docs")) {
            docs.put(d.getAsJsonObject().get("id").getAsLong(), d.getAsJsonObject());
        }
        for (JsonElement c : seed.getAsJsonArray("comments")) {
            JsonObject comment = c.getAsJsonObject().deepCopy();
            comment.addProperty("opinionId", next());
            comments.add(comment);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hotWords").entrySet()) {
            searchCounts.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    /** Fresh state from seed.json (a test resource, else stubs/server/seed.json under the working folder). */
    static Store fromSeed() throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json");
        if (in == null) {
            in = Files.newInputStream(new File("stubs/server/seed.json").toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    // ---- for tests that play an outside party ----

    /** The last SMS code the server sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The answer of the captcha image issued under ick, or null. */
    public synchronized String captchaAnswer(String ick) {
        return captchas.get(ick);
    }

    /** The mails the server "sent" (password reset), newest last. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** The reading logs article details opened (docId, userId, createTime; leaveTime once the reader left), oldest first. */
    public synchronized List<JsonObject> readingLogs() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : docLogs) {
            out.add(l.deepCopy());
        }
        return out;
    }

    // ---- ids, time, tokens ----

    int next() {
        return ++sequence;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Wall-clock time (through Date: under Robolectric a direct System.currentTimeMillis() reads its paused clock). */
    static long millis() {
        return new Date().getTime();
    }

    String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            tokens.add(token);
        }
        return token;
    }

    synchronized boolean validToken(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ")
                && tokens.contains(authorization.substring(7));
    }

    String sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub server] SMS to " + phone + " (type " + type + "): 验证码 " + code);
        return code;
    }

    /** Checks and uses up the SMS code sent to phone. */
    void checkSms(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new StubServer.Fail("验证码错误");
        }
        smsCodes.remove(phone);
    }

    String image(String name) {
        JsonElement e = seed.getAsJsonObject("images").get(name);
        return e == null ? null : e.getAsString();
    }

    // ---- users ----

    JsonObject user(int userId) {
        JsonObject u = users.get(userId);
        if (u == null) {
            throw new StubServer.Fail(userId == 0 ? "请先登录" : "用户不存在");
        }
        return u;
    }

    JsonObject userBy(String field, String value) {
        for (JsonObject u : users.values()) {
            if (u.has(field) && !u.get(field).isJsonNull() && u.get(field).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    /** The UserInfo / UserModel shape the app stores as user_info. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "loginId", "userName", "unit", "phone", "sex", "email", "isAdv", "headImg"}) {
            o.add(f, u.get(f));
        }
        return o;
    }

    JsonObject newUser(String loginId, String password, String userName) {
        JsonObject u = new JsonObject();
        int id = next();
        u.addProperty("userId", id);
        u.addProperty("loginId", loginId);
        u.addProperty("password", password);
        u.addProperty("userName", userName);
        u.addProperty("unit", "");
        u.addProperty("phone", "");
        u.addProperty("sex", 0);
        u.addProperty("email", "");
        u.addProperty("isAdv", 0);
        u.addProperty("headImg", "");
        users.put(id, u);
        return u;
    }

    /** The organisation whose catalogue a user reads: itself if an organisation account, else the bound one. */
    JsonObject catalogueOwner(int userId) {
        JsonObject u = users.get(userId);
        if (u == null) {
            return null;
        }
        if (u.get("isAdv").getAsInt() == 1) {
            return u;
        }
        for (int[] b : bindings) {
            if (b[0] == userId) {
                return users.get(b[1]);
            }
        }
        return null;
    }

    /** Organisations whose IP ranges hold ip (prefix match, e.g. "127." or "10.8."). */
    JsonObject orgForIp(String ip) {
        for (JsonObject u : users.values()) {
            if (u.has("ipRanges")) {
                for (JsonElement range : u.getAsJsonArray("ipRanges")) {
                    if (ip.startsWith(range.getAsString())) {
                        return u;
                    }
                }
            }
        }
        return null;
    }

    // ---- catalogue ----

    JsonObject channel(int chnid) {
        for (JsonElement c : seed.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("chnid").getAsInt() == chnid) {
                return c.getAsJsonObject();
            }
        }
        throw new StubServer.Fail("频道不存在");
    }

    /** The first-level category of a channel by uid. */
    JsonObject firstLevel(int chnid, String uid) {
        for (JsonElement c : channel(chnid).getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return c.getAsJsonObject();
            }
        }
        throw new StubServer.Fail("栏目不存在");
    }

    /** A second-level category (the one documents belong to) by uid, with its parent and channel. */
    JsonObject[] category(String uid) {
        for (JsonElement ch : seed.getAsJsonArray("channels")) {
            for (JsonElement first : ch.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement second : first.getAsJsonObject().getAsJsonArray("children")) {
                    if (second.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                        return new JsonObject[]{second.getAsJsonObject(), first.getAsJsonObject(), ch.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    JsonObject doc(long docId) {
        JsonObject d = docs.get(docId);
        if (d == null) {
            throw new StubServer.Fail("文档不存在");
        }
        return d;
    }

    String categoryCode(JsonObject doc) {
        return category(doc.get("uid").getAsString())[0].get("categoryCode").getAsString();
    }

    String code(JsonObject doc) {
        return categoryCode(doc) + "_" + doc.get("id").getAsLong();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A document as list rows read it (search.Article, ViewPoint, PicStory, ArticalRelatedModel). */
    JsonObject brief(JsonObject doc) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code(doc));
        for (String f : new String[]{"title", "author", "source", "summary", "keywords", "deliveddate", "docClass", "docImage"}) {
            o.add(f, doc.get(f));
        }
        o.add("submitDate", doc.get("deliveddate"));
        o.addProperty("categoryCode", categoryCode(doc));
        o.add("catelogName", category(doc.get("uid").getAsString())[0].get("apptext"));
        o.add("price", doc.get("price"));
        if (doc.has("expertId")) {
            JsonObject expert = expert(doc.get("expertId").getAsInt());
            o.add("authorImage", expert.get("authorImage"));
            o.add("authorId", expert.get("id"));
        }
        return o;
    }

    boolean purchased(int userId, long docId) {
        for (JsonObject p : userDocs) {
            if (p.get("userId").getAsInt() == userId && p.get("docId").getAsLong() == docId) {
                return true;
            }
        }
        return false;
    }

    /** May this user read the whole document: free, bought, or in the catalogue of their organisation. */
    boolean readable(JsonObject doc, int userId) {
        if (doc.get("price").getAsDouble() <= 0 || purchased(userId, doc.get("id").getAsLong())) {
            return true;
        }
        JsonObject org = catalogueOwner(userId);
        if (org == null) {
            return false;
        }
        JsonObject[] cat = category(doc.get("uid").getAsString());
        JsonArray bought = org.getAsJsonObject("catalogs").getAsJsonArray(cat[2].get("chnid").getAsString());
        return bought != null && bought.contains(cat[0].get("uid"));
    }

    JsonObject expert(int id) {
        for (JsonElement e : seed.getAsJsonArray("experts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail("专家不存在");
    }

    JsonObject topic(int chnId) {
        for (JsonElement t : seed.getAsJsonArray("topics")) {
            if (t.getAsJsonObject().get("chnId").getAsInt() == chnId) {
                return t.getAsJsonObject();
            }
        }
        throw new StubServer.Fail("专题不存在");
    }

    // ---- follows ----

    JsonObject follow(int userId, int webChannelTypeId, String id) {
        for (JsonObject f : follows) {
            if (f.get("userId").getAsInt() == userId && f.get("webChannelTypeId").getAsInt() == webChannelTypeId
                    && f.get("id").getAsString().equals(id)) {
                return f;
            }
        }
        return null;
    }

    int focus(int userId, int webChannelTypeId, String id) {
        return id != null && follow(userId, webChannelTypeId, id) != null ? 1 : 0;
    }

    // ---- lists ----

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** One page (pageNo from 1) of list as a JSON array; an empty page is []. */
    static JsonArray page(List<? extends JsonElement> list, int pageNo, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * size);
        for (int i = from; i < list.size() && i < from + size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }
}
