package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end (the real one can't be had): a small working replacement,
 * started in-process on 127.0.0.1. It keeps what the app writes in memory ({@link Store}) and
 * answers in the envelope {code, data, message, version} that the app's NormalHandle reads.
 * Every API path asks for "Authorization: Bearer &lt;token&gt;" and answers HTTP 401 without one;
 * GET /auth/accessToken hands out tokens, as the app's TokenAuthenticator expects.
 * Routes live in UserRoutes, MineRoutes, DataRoutes, SearchRoutes and PayRoutes.
 */
public final class StubServer {

    /** JVM system property that points the app (BuildConfig.HOST) at a server. */
    public static final String HOST_PROPERTY = "lanrerex.host";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A logic failure: answered as {code, data:null, message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(100, message);
        }
    }

    /** An answer with its own code/data/message. */
    static final class Reply {
        final int code;
        final JsonElement data;
        final String message;

        Reply(int code, JsonElement data, String message) {
            this.code = code;
            this.data = data;
            this.message = message;
        }
    }

    /** A raw (not enveloped) answer: a page, an image or a file. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String fileName;

        Raw(int status, String type, byte[] body, String fileName) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.fileName = fileName;
        }

        static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }
    }

    interface Handler {
        /** Returns null (ACK), a JsonElement (data), a Reply or a Raw; throws Fail. */
        Object handle(Req req);
    }

    /** One request: query, form and multipart fields merged into params; a JSON body in json. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> vars = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json;
        String remoteIp;
        String userIdHeader;

        boolean has(String name) {
            return params.containsKey(name);
        }

        String str(String name) {
            String v = params.get(name);
            if (v == null) {
                throw new Fail("缺少参数" + name);
            }
            return v;
        }

        String str(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        int integer(String name) {
            return toInt(str(name), name);
        }

        int integer(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : toInt(v, name);
        }

        String var(String name) {
            return vars.get(name);
        }

        int intVar(String name) {
            return toInt(vars.get(name), name);
        }

        static int toInt(String v, String name) {
            try {
                return (int) Long.parseLong(v.trim());
            } catch (RuntimeException e) {
                throw new Fail("参数" + name + "无效");
            }
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int variables;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/", -1);
            this.handler = handler;
            this.variables = path.length() - path.replace("{", "").length();
        }

        boolean matches(String method, String[] parts, Map<String, String> vars) {
            if (!this.method.equals(method) || parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{")) {
                    if (parts[i].isEmpty()) {
                        return false;
                    }
                    vars.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final String url;
    final Store store;

    private StubServer(int port) throws IOException {
        store = Store.fromSeed();
        UserRoutes.register(this);
        MineRoutes.register(this);
        DataRoutes.register(this);
        SearchRoutes.register(this);
        PayRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a server with fresh state from seed.json on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server with fresh state on the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /** Base URL, e.g. http://127.0.0.1:40123 (no trailing slash; the app's paths start with '/'). */
    public String url() {
        return url;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's state, for tests that play an outside party (e.g. read the SMS code sent). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server alone: java stubserver.StubServer [port]. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + s.url() + " (start the app with -D" + HOST_PROPERTY + "=" + s.url() + ")");
    }

    /** Registers a route, e.g. on("GET /data/doc/detail/{docId}", handler). */
    void on(String route, Handler handler) {
        int space = route.indexOf(' ');
        routes.add(new Route(route.substring(0, space), route.substring(space + 1), handler));
    }

    private static boolean open(String path) {
        return path.equals("/auth/accessToken") || path.startsWith("/img/") || path.startsWith("/download/")
                || path.startsWith("/html/") || path.equals("/docview.aspx");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
            req.userIdHeader = ex.getRequestHeaders().getFirst("userId");
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            readBody(ex, req);
            // A literal segment wins over a {variable}: /user/opinions/list before /user/opinions/{docId}.
            Route route = null;
            String[] parts = req.path.split("/", -1);
            for (Route r : routes) {
                Map<String, String> vars = new HashMap<>();
                if (r.matches(req.method, parts, vars) && (route == null || r.variables < route.variables)) {
                    route = r;
                    req.vars.clear();
                    req.vars.putAll(vars);
                }
            }
            if (route == null) {
                sendJson(ex, 404, envelope(404, null, "not found: " + req.method + " " + req.path));
                return;
            }
            if (!open(req.path) && !store.validToken(ex.getRequestHeaders().getFirst("Authorization"))) {
                sendJson(ex, 401, envelope(401, null, "unauthorized"));
                return;
            }
            Object result;
            try {
                synchronized (store) {
                    result = route.handler.handle(req);
                }
            } catch (Fail f) {
                result = new Reply(f.code, null, f.getMessage());
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                ex.getResponseHeaders().set("Content-Type", raw.type);
                if (raw.fileName != null) {
                    ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + raw.fileName + "\"");
                }
                send(ex, raw.status, raw.body);
            } else if (result instanceof Reply) {
                Reply r = (Reply) result;
                sendJson(ex, 200, envelope(r.code, r.data, r.message));
            } else {
                sendJson(ex, 200, envelope(0, (JsonElement) result, "success"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, null, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private JsonObject envelope(int code, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data == null ? JsonNull.INSTANCE : resolve(data));
        o.addProperty("message", message);
        o.addProperty("version", "1.0");
        return o;
    }

    /** Copies data, turning seed references into values: "b64:name" → Base64 image, "@/x" → URL. */
    JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), resolve(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolve(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(resolveString(e.getAsString()));
        }
        return e;
    }

    String resolveString(String s) {
        if (s.startsWith("@/")) {
            return url + s.substring(1);
        }
        if (s.startsWith("b64:")) {
            String image = store.image(s.substring(4));
            return image == null ? s : image;
        }
        return s;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new Fail("参数编码无效");
            }
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            req.json = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), req.params);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        }
    }

    /** Text parts go to params, parts with a file name (or binary data) to files, by part name. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int index = 0;
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd).toLowerCase();
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = between(head, "name=\"", "\"");
            if (name == null) {
                name = "part" + index;
            }
            index++;
            boolean text = head.contains("content-type: text/plain") || !head.contains("content-type");
            if (head.contains("filename=") || !text) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) {
            return null;
        }
        int j = s.indexOf(end, i + start.length());
        return j < 0 ? null : s.substring(i + start.length(), j);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
