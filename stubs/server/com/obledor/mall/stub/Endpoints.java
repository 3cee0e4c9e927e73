// Stub server endpoints: each path of network/api/* that the app calls, working on in-memory state.
package com.obledor.mall.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Endpoints {

    /** One user of the mall. Each area keeps its own per-user state in its own class, keyed by mobile. */
    public static class Account {
        public String mobile;
        /** The plain password; the app sends it encoded (util.PasswordEncoder: Base64 of UTF-8). */
        public String password;
        public Map<String, Object> storeApply;
    }

    private static Endpoints instance;

    public final StubServer server;
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> tokens = new HashMap<>();

    private Endpoints(StubServer server) {
        this.server = server;
    }

    /** The endpoints of the stub server that AppRunner runs, started on first use (one per JVM). */
    public static Endpoints get() {
        AppRunner.server();
        return instance;
    }

    static void register(StubServer s) {
        Endpoints e = new Endpoints(s);
        instance = e;
        s.route("/legendshop_app/version", r -> e.result(e.absolute(s.data.getAsJsonObject("version"))));
        s.route("/shop_m/getPhotoPath", r -> e.result(s.baseUrl() + "/img/"));
        s.route("/legendshop_api/splashScreen.do", r -> e.ok(map("splashScreens", e.absolute(s.data.get("splashScreens")))));
        s.route("/systemInfo/upgradeInfo", r -> e.ok(s.data.get("upgradeInfo")));
        s.route("/shop_m/appLaunch", r -> e.result(null));
        s.route("/shop_m/getStoreApplyInfo", e::storeApplyInfo);
        HomeEndpoints.register(s, e);
        WebEndpoints.register(s, e);
        AccountEndpoints.register(s, e);
        MineEndpoints.register(s, e);
        StoreEndpoints.register(s, e);
        s.route("/download/mall.apk", r -> {
            StubServer.Resp resp = s.json("PK-stub-apk");
            resp.type = "application/vnd.android.package-archive";
            return resp;
        });
    }

    // ---- accounts, shared by every area ----

    /** Creates an account, or returns the existing one of that mobile. */
    public synchronized Account signUp(String mobile, String password) {
        Account account = accounts.get(mobile);
        if (account == null) {
            account = new Account();
            account.mobile = mobile;
            account.password = password;
            accounts.put(mobile, account);
        }
        return account;
    }

    /** Issues a new token for the account. */
    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    // ---- helpers ----

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A ResponseBean answer: status, info and paramer. */
    public Map<String, Object> bean(String status, String info, Object paramer) {
        return map("status", status, "info", info, "paramer", paramer);
    }

    public Map<String, Object> ok(Object paramer) {
        return bean("0000", "成功", paramer);
    }

    /** A ResponseInfo answer: status 1 and result. */
    public Map<String, Object> result(Object result) {
        return map("status", 1, "msg", "ok", "result", result);
    }

    /** The logged-in account of a request, or null. */
    public Account user(StubServer.Req r) {
        String token = r.token();
        return token == null ? null : tokens.get(token);
    }

    /** Copies data, turning each string that starts with "/" into a URL of this server. */
    public JsonElement absolute(JsonElement value) {
        JsonElement copy = server.gson.fromJson(server.gson.toJson(value), JsonElement.class);
        if (copy.isJsonPrimitive() && copy.getAsJsonPrimitive().isString() && copy.getAsString().startsWith("/")) {
            return server.gson.toJsonTree(server.baseUrl() + copy.getAsString());
        }
        if (copy.isJsonArray()) {
            for (int i = 0; i < copy.getAsJsonArray().size(); i++) {
                copy.getAsJsonArray().set(i, absolute(copy.getAsJsonArray().get(i)));
            }
        } else if (copy.isJsonObject()) {
            JsonObject o = copy.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : new ArrayList<>(o.entrySet())) {
                o.add(entry.getKey(), absolute(entry.getValue()));
            }
        }
        return copy;
    }

    // ---- endpoints ----

    Object storeApplyInfo(StubServer.Req r) {
        Account account = user(r);
        if (account == null) return bean("-1", "请先登录", null);
        Map<String, Object> dto = account.storeApply != null ? account.storeApply : map("isExist", 0);
        return bean("1", "", map("storeApplyInfoDto", dto));
    }
}
