package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's back end: VIP cards, orders, points and payments. Orders, points
 * (/user/fee, /user/fee/pay) and card payments (/user//card/pay) keep the books for real.
 * /user/alipay/order and /user/wxpay/preorder return signed requests for the billing SDKs; such
 * an order stays unpaid, since only the billing service could confirm it and none does here.
 */
final class PayRoutes {

    private PayRoutes() {
    }

    private static KeyPair merchantKey;
    /**
     * The key is random and new on each start, whereas WeChat Pay signs with a fixed API key that
     * the merchant shares with WeChat, so a sign made with this key cannot match the one WeChat
     * computes for the same fields.
     */
    private static final String WX_API_KEY = UUID.randomUUID().toString().replace("-", "");

    static void register(StubServer s) {
        Store st = s.store;

        // ---- cards ----
        s.on("GET /user/card/canBuyList", r -> Store.page(cards(st), r.integer("page", 1), r.integer("pageSize", 10)));
        s.on("GET /user/card/hasBuyList", r -> Store.page(Store.newestFirst(myCards(st, r.integer("userId"), false)),
                r.integer("pageNo", 1), r.integer("size", 10)));
        s.on("GET /user/card/appUseList", r -> Store.page(myCards(st, r.integer("userId"), true),
                r.integer("pageNo", 1), r.integer("size", 10)));
        s.on("GET /user/card/canBuyNum", r -> {
            int n = 0;
            for (JsonObject c : myCards(st, r.integer("userId"), true)) {
                n += c.get("remainder").getAsInt();
            }
            return new JsonPrimitive(n);
        });
        s.on("GET /user/card/userPrivilege", r -> new JsonPrimitive(!myCards(st, r.integer("userId"), true).isEmpty()));
        s.on("GET /user/user/documentCard", r -> {
            int total = 0;
            int notused = 0;
            for (JsonObject c : myCards(st, st.user(r.integer("userId")).get("userId").getAsInt(), false)) {
                total += c.get("docCount").getAsInt();
                notused += c.get("remainder").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.addProperty("used", total - notused);
            o.addProperty("notused", notused);
            o.addProperty("total", total);
            return o;
        });

        // ---- orders ----
        s.on("POST /user/order", r -> {
            JsonObject b = r.json;
            if (b == null) {
                throw new Fail("请求体为空");
            }
            int userId = b.has("userId") && b.get("userId").getAsInt() > 0 ? b.get("userId").getAsInt()
                    : Req.toInt(String.valueOf(r.userIdHeader), "userId");
            st.user(userId);
            JsonArray details = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            boolean cards = false;
            for (JsonElement e : b.has("details") ? b.getAsJsonArray("details") : new JsonArray()) {
                JsonObject d = e.getAsJsonObject();
                long docId = d.has("docId") && !d.get("docId").isJsonNull() ? d.get("docId").getAsLong() : 0;
                int priceId = d.has("priceId") ? d.get("priceId").getAsInt() : 0;
                int quantity = Math.max(1, d.has("quantity") ? d.get("quantity").getAsInt() : 1);
                JsonObject line = new JsonObject();
                BigDecimal price;
                if (docId > 0) {
                    JsonObject doc = st.doc(docId);
                    if (st.readable(doc, userId)) {
                        throw new Fail("您已可阅读该文章");
                    }
                    line.addProperty("docId", docId);
                    line.add("name", doc.get("title"));
                    price = doc.get("price").getAsBigDecimal();
                    quantity = 1;
                } else if (priceId > 0) {
                    JsonObject card = card(st, priceId);
                    line.addProperty("priceId", priceId);
                    line.add("name", card.get("cardName"));
                    price = card.get("realPrice").getAsBigDecimal();
                    cards = true;
                } else {
                    throw new Fail("订单明细无效");
                }
                line.addProperty("price", price);
                line.addProperty("quantity", quantity);
                details.add(line);
                total = total.add(price.multiply(BigDecimal.valueOf(quantity)));
            }
            if (details.size() == 0) {
                throw new Fail("订单明细为空");
            }
            int orderId = st.next();
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            o.addProperty("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId);
            o.addProperty("userId", userId);
            o.add("payTypeId", b.get("payTypeId"));
            o.add("needCheck", b.get("needCheck"));
            o.addProperty("orderTypeId", cards ? 2 : 1);
            o.addProperty("sourceTypeId", 1);
            o.addProperty("totalMoney", total);
            o.addProperty("orderStatus", 0);
            o.addProperty("orderStatusId", 0);
            o.addProperty("submitTime", Store.now());
            o.add("payTime", JsonNull.INSTANCE);
            o.add("completeTime", JsonNull.INSTANCE);
            o.add("sendTime", JsonNull.INSTANCE);
            o.add("details", details);
            st.orders.put(orderId, o);
            return new JsonPrimitive(orderId);
        });
        s.on("GET /user/order/list/{userId}", r -> {
            int userId = r.intVar("userId");
            List<JsonObject> mine = Store.filter(new ArrayList<>(st.orders.values()), o -> o.get("userId").getAsInt() == userId);
            return Store.page(Store.newestFirst(mine), r.integer("pageNo", 1), r.integer("size", 10));
        });

        // ---- points ----
        s.on("GET /user/fee", r -> {
            JsonObject u = st.user(r.integer("userId"));
            if (!u.has("money")) {
                return new Reply(0, null, "暂无积分账户");
            }
            JsonObject o = new JsonObject();
            o.add("userId", u.get("userId"));
            o.add("money", u.get("money"));
            return o;
        });
        s.on("POST /user/fee/pay", r -> {
            JsonObject u = st.user(r.integer("userId"));
            JsonObject order = unpaid(st, r.integer("orderId"), u);
            BigDecimal total = order.get("totalMoney").getAsBigDecimal();
            if (!u.has("money") || u.get("money").getAsBigDecimal().compareTo(total) < 0) {
                throw new Fail("积分不足");
            }
            u.addProperty("money", u.get("money").getAsBigDecimal().subtract(total));
            pay(st, order, 5);
            return null;
        });

        // ---- VIP card payment ----
        s.on("POST /user//card/pay", r -> {
            JsonObject u = st.user(r.integer("userId"));
            JsonObject order = unpaid(st, r.integer("orderId"), u);
            int count = 0;
            for (JsonElement d : order.getAsJsonArray("details")) {
                if (!d.getAsJsonObject().has("docId")) {
                    throw new Fail("VIP卡只能购买文章");
                }
                count++;
            }
            JsonObject card = null;
            for (JsonObject c : myCards(st, u.get("userId").getAsInt(), true)) {
                if (c.get("userCardId").getAsInt() == r.integer("userCardId")) {
                    card = c;
                }
            }
            if (card == null || card.get("remainder").getAsInt() < count) {
                throw new Fail("VIP卡不可用或余量不足");
            }
            card.addProperty("remainder", card.get("remainder").getAsInt() - count);
            pay(st, order, 0);
            return null;
        });

        // ---- outside billing services: signed requests, orders stay unpaid here ----
        s.on("POST /user/alipay/order", r -> {
            JsonObject order = unpaid(st, r.integer("orderId"), null);
            order.addProperty("payTypeId", 6);
            return new JsonPrimitive(alipayOrderInfo(st, order));
        });
        s.on("GET /user/alipay/order/{orderId}", r -> status(st, r.intVar("orderId"), "TRADE_SUCCESS", "WAIT_BUYER_PAY"));
        s.on("POST /user/wxpay/preorder", r -> {
            JsonObject order = unpaid(st, r.integer("orderId"), null);
            order.addProperty("payTypeId", 7);
            JsonObject pay = st.seed.getAsJsonObject("payment");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", pay.get("wxAppId").getAsString());
            p.put("partnerid", pay.get("wxPartnerId").getAsString());
            // WeChat Pay returns a prepayid from its unified-order call; this stub never calls
            // WeChat and builds the value from the order number.
            p.put("prepayid", "wx" + order.get("orderNumber").getAsString());
            p.put("package", "Sign=WXPay");
            p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            p.put("timestamp", String.valueOf(Store.millis() / 1000));
            p.put("sign", md5(join(p, false) + "&key=" + WX_API_KEY).toUpperCase());
            JsonObject o = new JsonObject();
            p.forEach(o::addProperty);
            return o;
        });
        s.on("GET /user/wxpay/order/{orderId}", r -> status(st, r.intVar("orderId"), "SUCCESS", "NOTPAY"));
    }

    private static List<JsonObject> cards(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("cards")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject card(Store st, int priceId) {
        for (JsonObject c : cards(st)) {
            if (c.get("priceId").getAsInt() == priceId) {
                return c;
            }
        }
        throw new Fail("VIP卡不存在");
    }

    /** A user's cards; usable ones only: not expired and not used up. */
    private static List<JsonObject> myCards(Store st, int userId, boolean usable) {
        long now = Store.millis();
        return Store.filter(st.userCards, c -> c.get("userId").getAsInt() == userId
                && (!usable || (c.get("remainder").getAsInt() > 0 && c.get("validTime").getAsLong() > now)));
    }

    private static JsonObject unpaid(Store st, int orderId, JsonObject user) {
        JsonObject order = st.orders.get(orderId);
        if (order == null || (user != null && !order.get("userId").equals(user.get("userId")))) {
            throw new Fail("订单不存在");
        }
        if (order.get("orderStatus").getAsInt() == 1) {
            throw new Fail("订单已支付");
        }
        return order;
    }

    /** Marks an order paid (payTypeId 0 keeps the order's own) and delivers it: documents become readable, cards are issued. */
    private static void pay(Store st, JsonObject order, int payTypeId) {
        if (payTypeId != 0) {
            order.addProperty("payTypeId", payTypeId);
        }
        order.addProperty("orderStatus", 1);
        order.addProperty("orderStatusId", 1);
        order.addProperty("payTime", Store.now());
        order.addProperty("completeTime", Store.now());
        int userId = order.get("userId").getAsInt();
        for (JsonElement e : order.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("docId")) {
                JsonObject p = new JsonObject();
                p.addProperty("userId", userId);
                p.add("docId", d.get("docId"));
                p.add("orderId", order.get("orderId"));
                p.addProperty("submitTime", Store.now());
                st.userDocs.add(p);
            } else {
                JsonObject card = card(st, d.get("priceId").getAsInt());
                for (int i = 0; i < d.get("quantity").getAsInt(); i++) {
                    JsonObject c = card.deepCopy();
                    long now = Store.millis();
                    c.addProperty("userCardId", st.next());
                    c.addProperty("userId", userId);
                    c.addProperty("purchaseTime", now);
                    c.addProperty("validTime", now + card.get("validDay").getAsLong() * 24 * 3600 * 1000);
                    c.add("remainder", card.get("docCount"));
                    c.add("orderId", order.get("orderId"));
                    st.userCards.add(c);
                }
            }
        }
    }

    private static JsonObject status(Store st, int orderId, String paid, String waiting) {
        JsonObject order = st.orders.get(orderId);
        if (order == null) {
            throw new Fail("订单不存在");
        }
        JsonObject o = new JsonObject();
        o.add("orderId", order.get("orderId"));
        o.add("orderStatus", order.get("orderStatus"));
        o.addProperty("tradeStatus", order.get("orderStatus").getAsInt() == 1 ? paid : waiting);
        return o;
    }

    /** The orderInfo string PayTask.payV2 takes, signed (RSA2) with this server's merchant key. */
    private static String alipayOrderInfo(Store st, JsonObject order) {
        JsonObject biz = new JsonObject();
        biz.add("out_trade_no", order.get("orderNumber"));
        biz.addProperty("total_amount", order.get("totalMoney").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        biz.addProperty("subject", order.getAsJsonArray("details").get(0).getAsJsonObject().get("name").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", st.seed.getAsJsonObject("payment").get("alipayAppId").getAsString());
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", Store.now());
        p.put("version", "1.0");
        try {
            synchronized (PayRoutes.class) {
                // One RSA key pair is generated per process on first use. With Alipay, the
                // merchant registers its public key, and Alipay checks the signature against that
                // key. This key is not registered anywhere, so only the format of the orderInfo
                // matches a real one.
                if (merchantKey == null) {
                    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                    g.initialize(2048);
                    merchantKey = g.generateKeyPair();
                }
            }
            Signature rsa = Signature.getInstance("SHA256withRSA");
            rsa.initSign(merchantKey.getPrivate());
            rsa.update(join(p, false).getBytes(StandardCharsets.UTF_8));
            String sign = StubServer.base64(rsa.sign());
            return join(p, true) + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String join(Map<String, String> p, boolean encode) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            try {
                b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            } catch (java.io.UnsupportedEncodingException x) {
                throw new IllegalStateException(x);
            }
        }
        return b.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
