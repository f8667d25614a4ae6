package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Reply;

/**
 * Stand-in for the app's back end: tokens, accounts (login by password, SMS code, IP and WeChat
 * code; register; passwords; phone binding; profile and head image), devices, organisations and
 * the app version with its update file.
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.on("GET /auth/accessToken", r -> {
            JsonObject app = st.seed.getAsJsonObject("app");
            if (!r.str("appkey", "").equals(app.get("appKey").getAsString())
                    || !r.str("secret", "").equals(app.get("appSecret").getAsString())) {
                throw new Fail("appkey或secret错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("text", st.issueToken());
            return o;
        });

        // ---- login ----
        s.on("POST /login", r -> {
            String loginId = r.str("loginId");
            JsonObject u = st.userBy("loginId", loginId);
            if (u == null && !loginId.isEmpty()) {
                u = st.userBy("phone", loginId);
            }
            if (u == null || !u.get("password").getAsString().equals(decode(r.str("password")))
                    || u.get("password").getAsString().isEmpty()) {
                throw new Fail("用户名或密码错误");
            }
            return Store.userInfo(u);
        });
        s.on("GET /user/phoneCode", r -> {
            String phone = phone(r.str("phone"));
            int type = r.integer("type");
            JsonObject owner = st.userBy("phone", phone);
            if ((type == 2 || type == 3) && owner == null) {
                throw new Fail("该手机号未注册");
            }
            if (type != 2 && type != 3 && owner != null) {
                throw new Fail("该手机号已被使用");
            }
            st.sendSms(phone, type);
            return null;
        });
        s.on("POST /phoneLogin", r -> {
            String phone = phone(r.str("phone"));
            JsonObject u = st.userBy("phone", phone);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            st.checkSms(phone, r.str("phoneCode"));
            return Store.userInfo(u);
        });
        s.on("GET /user/iplogin", r -> new JsonPrimitive(st.orgForIp(r.remoteIp) != null));
        s.on("POST /user/iplogin", r -> {
            JsonObject org = st.orgForIp(r.remoteIp);
            if (org == null) {
                throw new Fail("当前IP未开通机构访问");
            }
            return Store.userInfo(org);
        });
        s.on("GET /user/weixinlogin/callback", r -> {
            if (st.userBy("wechatCode", r.str("code")) == null) {
                throw new Fail("微信授权失败");
            }
            return null;
        });
        s.on("GET /user/weixin/userinfo", r -> {
            JsonObject u = st.userBy("wechatCode", r.str("code"));
            if (u == null) {
                throw new Fail("微信授权失败");
            }
            return Store.userInfo(u);
        });
        s.on("POST /userLogout", r -> {
            st.user(r.integer("userId"));
            return null;
        });
        s.on("GET /login", r -> new JsonPrimitive(true));
        s.on("GET /user/device", r -> {
            String id = "dev" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            st.devices.add(id);
            return new JsonPrimitive(id);
        });

        // ---- register and passwords ----
        s.on("GET /identifyCode", r -> {
            JsonArray captchas = st.seed.getAsJsonArray("captchas");
            JsonObject c = captchas.get((int) (Math.random() * captchas.size())).getAsJsonObject();
            String ick = UUID.randomUUID().toString();
            st.captchas.put(ick, c.get("answer").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("identifyCode", c.get("image").getAsString());
            o.addProperty("ick", ick);
            return o;
        });
        s.on("POST /register", r -> {
            String answer = st.captchas.remove(r.str("ick"));
            if (answer == null || !answer.equalsIgnoreCase(r.str("identifyCode").trim())) {
                throw new Fail("图片验证码错误");
            }
            String loginId = r.str("loginId").trim();
            if (loginId.length() < 4 || st.userBy("loginId", loginId) != null) {
                throw new Fail(loginId.length() < 4 ? "用户名至少4位" : "用户名已存在");
            }
            String password = decode(r.str("password"));
            if (password.length() < 6 || !password.equals(decode(r.str("confirmPwd")))) {
                throw new Fail(password.length() < 6 ? "密码至少6位" : "两次密码不一致");
            }
            String email = r.str("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]+")) {
                throw new Fail("邮箱格式错误");
            }
            JsonObject u = st.newUser(loginId, password, r.str("userName").trim().isEmpty() ? loginId : r.str("userName").trim());
            u.addProperty("email", email);
            return null;
        });
        s.on("POST /fastRegister", r -> {
            String phone = phone(r.str("phone"));
            if (st.userBy("phone", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            String password = decode(r.str("password"));
            if (password.length() < 6) {
                throw new Fail("密码至少6位");
            }
            st.checkSms(phone, r.str("phoneCode"));
            JsonObject u = st.newUser(phone, password, "用户" + phone.substring(7));
            u.addProperty("phone", phone);
            return new JsonPrimitive(true);
        });
        s.on("PUT /user/phone/password", r -> {
            String phone = phone(r.str("phone"));
            JsonObject u = st.userBy("phone", phone);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            String password = decode(r.str("password"));
            if (password.length() < 6) {
                throw new Fail("密码至少6位");
            }
            st.checkSms(phone, r.str("phoneCode"));
            u.addProperty("password", password);
            return null;
        });
        s.on("PUT /user/password", r -> {
            JsonObject u = st.user(r.integer("userId"));
            String old = r.str("originPassword");
            String stored = u.get("password").getAsString();
            if (!stored.equals(old) && !stored.equals(decode(old))) {
                throw new Fail("原密码错误");
            }
            String password = decode(r.str("newPassword"));
            if (password.length() < 6) {
                throw new Fail("新密码至少6位");
            }
            u.addProperty("password", password);
            return null;
        });
        s.on("POST /user/email", r -> {
            JsonObject u = st.userBy("loginId", r.str("loginId").trim());
            if (u == null || !u.get("email").getAsString().equalsIgnoreCase(r.str("email").trim())) {
                throw new Fail("账号与邮箱不匹配");
            }
            String temporary = UUID.randomUUID().toString().substring(0, 8);
            u.addProperty("password", temporary);
            String mail = "To: " + u.get("email").getAsString() + " — 您的临时密码为 " + temporary + "，请登录后修改。";
            st.mails.add(mail);
            System.out.println("[stub server] mail " + mail);
            return null;
        });

        // ---- profile ----
        s.on("GET /user/userInfo", r -> Store.userInfo(st.user(r.integer("userId"))));
        s.on("PUT /user/userInfo", r -> {
            JsonObject u = st.user(r.integer("userId"));
            String name = r.str("userName").trim();
            if (name.isEmpty()) {
                throw new Fail("用户名不能为空");
            }
            u.addProperty("userName", name);
            u.addProperty("sex", r.integer("sex"));
            u.addProperty("unit", r.str("unit"));
            return null;
        });
        s.on("POST /user//user/headimg", r -> {
            JsonObject u = st.user(r.integer("userId"));
            byte[] image = null;
            for (byte[] file : r.files.values()) {
                image = file;
            }
            if (image == null || image.length == 0) {
                throw new Fail("请选择头像图片");
            }
            u.addProperty("headImg", StubServer.base64(image));
            return null;
        });
        s.on("POST /user/bindPhone", r -> {
            JsonObject u = st.user(r.integer("userId"));
            String phone = phone(r.str("phone"));
            JsonObject owner = st.userBy("phone", phone);
            if (owner != null && owner != u) {
                throw new Fail("该手机号已被使用");
            }
            st.checkSms(phone, r.str("phoneCode"));
            u.addProperty("phone", phone);
            return null;
        });

        // ---- organisations ----
        s.on("GET /user/orgs/list", r -> {
            double lng;
            double lat;
            try {
                lng = Double.parseDouble(r.str("lng"));
                lat = Double.parseDouble(r.str("lat"));
            } catch (NumberFormatException e) {
                throw new Fail("位置无效");
            }
            List<JsonObject> orgs = new ArrayList<>();
            for (JsonObject u : st.users.values()) {
                if (u.has("lng")) {
                    orgs.add(u);
                }
            }
            orgs.sort((a, b) -> Double.compare(distance(a, lng, lat), distance(b, lng, lat)));
            JsonArray out = new JsonArray();
            for (JsonObject u : orgs) {
                JsonObject o = new JsonObject();
                o.add("UserName", u.get("userName"));
                o.add("UserID", u.get("userId"));
                out.add(o);
            }
            return out;
        });
        s.on("POST /user/ipAssociation", r -> {
            int userId = st.user(r.integer("userId")).get("userId").getAsInt();
            JsonObject org = st.orgForIp(r.remoteIp);
            if (org == null) {
                throw new Fail("当前IP不在机构范围内");
            }
            bind(st, userId, org.get("userId").getAsInt());
            JsonObject o = new JsonObject();
            o.add("userId", org.get("userId"));
            o.add("userName", org.get("userName"));
            return o;
        });
        s.on("POST /user/userbinding", r -> {
            int userId = st.user(r.integer("puserId")).get("userId").getAsInt();
            JsonObject org = st.user(r.integer("ouserId"));
            if (org.get("isAdv").getAsInt() != 1) {
                throw new Fail("该账号不是机构账号");
            }
            bind(st, userId, org.get("userId").getAsInt());
            return null;
        });
        s.on("DELETE /user/userbinding", r -> {
            int userId = r.integer("puserId");
            int orgId = r.integer("ouserId");
            if (!st.bindings.removeIf(b -> b[0] == userId && b[1] == orgId)) {
                throw new Fail("未关联该机构");
            }
            return null;
        });

        // ---- app version and its update file ----
        s.on("GET /user/appVersion", r -> {
            for (JsonElement e : st.seed.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("appType").getAsInt() == r.integer("appType")) {
                    JsonObject o = new JsonObject();
                    o.add("version", v.get("version"));
                    o.addProperty("url", "@/download/" + v.get("file").getAsString());
                    o.add("description", v.get("description"));
                    o.add("autoUpdate", v.get("autoUpdate"));
                    return o;
                }
            }
            return new Reply(0, null, "暂无版本信息");
        });
        s.on("GET /download/{file}", r -> {
            for (JsonElement e : st.seed.getAsJsonArray("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("file").getAsString().equals(r.var("file"))) {
                    byte[] body = v.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
                    return new Raw(200, "application/vnd.android.package-archive", body, r.var("file"));
                }
            }
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        });
    }

    private static void bind(Store st, int userId, int orgId) {
        st.bindings.removeIf(b -> b[0] == userId);
        st.bindings.add(new int[]{userId, orgId});
    }

    private static double distance(JsonObject org, double lng, double lat) {
        double dx = org.get("lng").getAsDouble() - lng;
        double dy = org.get("lat").getAsDouble() - lat;
        return dx * dx + dy * dy;
    }

    private static String phone(String phone) {
        String p = phone.trim();
        if (!p.matches("1\\d{10}")) {
            throw new Fail("手机号格式错误");
        }
        return p;
    }

    /**
     * The app sends passwords Base64-encoded (login with a trailing newline, register and reset
     * without), some screens in plain text: a value that is canonical Base64 of printable text is
     * decoded, anything else is taken as it is.
     */
    static String decode(String sent) {
        String t = sent.trim();
        try {
            byte[] bytes = Base64.getDecoder().decode(t);
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (!t.isEmpty() && Base64.getEncoder().encodeToString(bytes).equals(t) && text.matches("[\\x20-\\x7e\\p{L}\\p{N}]+")) {
                return text;
            }
        } catch (IllegalArgumentException e) {
            // not Base64: plain text
        }
        return t;
    }
}
