// Stub server endpoints for pay and logout of the page commands.
// Orders are placed on the mall's pages, which the app only shows: a test places one with placeOrder.
package com.obledor.mall.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class WebEndpoints {

    /** One order of an account. */
    public static class Order {
        public String subId;
        public String subject;
        public String amount;
    }

    /** Orders by account mobile, then by sub id. */
    static final Map<String, Map<String, Order>> orders = new HashMap<>();
    private static JsonObject merchant;
    private static int nextSubId = 1000;

    static void register(StubServer s, Endpoints e) {
        try {
            merchant = new JsonParser().parse(new String(Files.readAllBytes(
                    new File("stubs/server/data/web.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException ex) {
            throw new RuntimeException(ex);
        }
        s.route("/shop_m/p/app/payment/payto", r -> payto(e, r));
        s.route("/legendshop_api/p/userLogout.do", r -> {
            if (e.user(r) == null) return e.bean("-1", "请先登录", null);
            e.dropToken(r.token());
            return e.ok(null);
        });
    }

    /** Places an order for the account, as the mall's order page does; returns its sub id. */
    public static synchronized String placeOrder(Endpoints.Account account, String subject, String amount) {
        Order order = new Order();
        order.subId = String.valueOf(nextSubId++);
        order.subject = subject;
        order.amount = amount;
        Map<String, Order> own = orders.get(account.mobile);
        if (own == null) orders.put(account.mobile, own = new HashMap<>());
        own.put(order.subId, order);
        return order.subId;
    }

    /** subIds (comma separated) of the caller's orders → the pay data of payTypeId "ALP" or "WX". */
    static synchronized Object payto(Endpoints e, StubServer.Req r) throws Exception {
        Endpoints.Account account = e.user(r);
        if (account == null) return Endpoints.map("status", -1, "msg", "请重新登录");
        Map<String, Order> own = orders.get(account.mobile);
        List<Order> paying = new ArrayList<>();
        long cents = 0;
        for (String subId : String.valueOf(r.get("subIds")).split(",")) {
            Order order = own == null ? null : own.get(subId.trim());
            if (order == null) return Endpoints.map("status", 0, "msg", "订单不存在");
            paying.add(order);
            cents += Math.round(Double.parseDouble(order.amount) * 100);
        }
        String subIds = String.join(",", paying.stream().map(o -> o.subId).toArray(String[]::new));
        String total = String.format("%d.%02d", cents / 100, cents % 100);
        String payType = r.get("payTypeId");
        if ("ALP".equals(payType)) {
            JsonObject ali = merchant.getAsJsonObject("alipay");
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", subIds);
            biz.addProperty("total_amount", total);
            biz.addProperty("subject", paying.get(0).subject);
            biz.addProperty("seller_id", ali.get("seller_id").getAsString());
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", ali.get("app_id").getAsString());
            params.put("method", "alipay.trade.app.pay");
            params.put("charset", "utf-8");
            params.put("version", "1.0");
            params.put("biz_content", biz.toString());
            String content = join(params);
            // Alipay's app-pay order string carries an RSA or RSA2 signature made with the
            // merchant's private key, plus sign_type and timestamp parameters. This stub sends
            // neither of those parameters and signs with a hex SHA-256 of the sorted parameter
            // string followed by sign_key.
            String sign = digest("SHA-256", content + ali.get("sign_key").getAsString());
            StringBuilder encoded = new StringBuilder();
            for (Map.Entry<String, String> kv : params.entrySet()) {
                encoded.append(kv.getKey()).append('=').append(URLEncoder.encode(kv.getValue(), "UTF-8")).append('&');
            }
            return e.result(encoded + "sign=" + sign);
        } else if ("WX".equals(payType)) {
            JsonObject wx = merchant.getAsJsonObject("wechat");
            // WeChat issues the prepay id from its unified order call. This stub makes up a random
            // one, so the signed parameters name no order that WeChat knows.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            Map<String, String> params = new TreeMap<>();
            params.put("appid", wx.get("appid").getAsString());
            params.put("partnerid", wx.get("partnerid").getAsString());
            params.put("prepayid", prepayId);
            params.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("package", "Sign=WXPay");
            params.put("sign", digest("MD5", join(params) + "&key=" + wx.get("sign_key").getAsString()).toUpperCase());
            return e.result(e.server.gson.toJson(params));
        }
        return Endpoints.map("status", 0, "msg", "不支持的支付方式");
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> kv : sorted.entrySet()) {
            if (out.length() > 0) out.append('&');
            out.append(kv.getKey()).append('=').append(kv.getValue());
        }
        return out.toString();
    }

    private static String digest(String algorithm, String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
