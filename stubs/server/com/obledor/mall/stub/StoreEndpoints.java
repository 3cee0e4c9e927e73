// Stub server endpoints for store applications, attachments, agreements, categories and regions.
// Categories and the province > city > area > street tree come from stubs/server/data/store.json. Each user's
// application (certificate, signature, agreement pages, status) is kept here and mirrored into Account.storeApply,
// which getStoreApplyInfo answers from. The audit itself is done by staff: audit(mobile, status, note) stands for it.
package com.obledor.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StoreEndpoints {

    /** One user's store application. status follows getStoreApplyInfo's storeStatus; null until applied. */
    static class Apply {
        final Map<String, String> certificate = new LinkedHashMap<>();
        final Set<String> pictures = new HashSet<>();
        String agreementNo = UUID.randomUUID().toString().substring(0, 8);
        Integer type;
        Integer status;
        String audit = "";
    }

    /** The certificate fields the form sends; the rest (token, persistent, agreement links) are not kept. */
    private static final String[] FIELDS = {"contactName", "contactMobile", "type", "companyName", "licenseNumber",
            "isLongTime", "licenseStartDate", "licenseEndDate", "company", "name", "card", "cardback", "handcard",
            "store", "idCardNum", "storeProvinceid", "storeCityid", "storeAreaid", "storeStreetid", "storeAddr",
            "longitude", "latitude", "storeType1", "storeType2", "bankCardUserName", "bankCardImg", "bankCardNo", "signature"};
    private static final String[] INT_FIELDS = {"type", "isLongTime", "storeProvinceid", "storeCityid", "storeAreaid",
            "storeStreetid", "storeType1", "storeType2"};

    private static StoreEndpoints instance;
    private final StubServer server;
    private final Endpoints endpoints;
    private final JsonObject data;
    private final Map<String, Apply> applies = new HashMap<>();

    private StoreEndpoints(StubServer server, Endpoints endpoints, JsonObject data) {
        this.server = server;
        this.endpoints = endpoints;
        this.data = data;
    }

    /** (Re)installs the store routes on the server, e.g. after a test replaced one of them. */
    public static void register(StubServer s, Endpoints e) {
        JsonObject data;
        try {
            data = new JsonParser().parse(new String(Files.readAllBytes(
                    new File("stubs/server/data/store.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException ex) {
            throw new RuntimeException(ex);
        }
        StoreEndpoints st = new StoreEndpoints(s, e, data);
        instance = st;
        s.route("/shop_m/common/loadCategories/0", r -> data.get("categories"));
        s.route("/shop_m/common/loadProvinces", r -> st.level(data.getAsJsonArray("provinces")));
        s.route("/shop_m/common/loadCities", r -> st.level(st.children(data.getAsJsonArray("provinces"), r.get("provinceid"))));
        s.route("/shop_m/common/loadAreas", r -> st.level(st.children(st.all(1), r.get("cityid"))));
        s.route("/shop_m/common/loadStreets", r -> st.level(st.children(st.all(2), r.get("areaid"))));
        s.route("/shop_m/saveAttachment", st::saveAttachment);
        s.route("/shop_m/saveStoreCertificate", st::saveCertificate);
        s.route("/shop_m/getStoreCertificate", st::getCertificate);
        s.route("/shop_m/getStoreAgreementUrl", st::agreementUrl);
        s.route("/shop_m/saveAgreementPic", st::saveAgreementPic);
        s.route("/shop_m/agreement", st::agreement);
    }

    /** The staff's audit of a user's application: the new storeStatus and the auditor's note. */
    public static void audit(String mobile, int storeStatus, String note) {
        synchronized (instance) {
            Apply apply = instance.applies.get(mobile);
            apply.status = storeStatus;
            apply.audit = note;
            instance.publish(instance.endpoints.accounts.get(mobile), apply);
        }
    }

    // ---- regions ----

    /** One level as the app reads it: key and value only. */
    private JsonArray level(JsonArray nodes) {
        JsonArray out = new JsonArray();
        for (JsonElement node : nodes) {
            JsonObject o = new JsonObject();
            o.add("key", node.getAsJsonObject().get("key"));
            o.add("value", node.getAsJsonObject().get("value"));
            out.add(o);
        }
        return out;
    }

    private JsonArray children(JsonArray nodes, String key) {
        for (JsonElement node : nodes) {
            if (node.getAsJsonObject().get("key").getAsString().equals(key)) {
                JsonArray children = node.getAsJsonObject().getAsJsonArray("children");
                return children == null ? new JsonArray() : children;
            }
        }
        return new JsonArray();
    }

    /** Every node of a depth: 0 provinces, 1 cities, 2 areas, 3 streets. */
    private JsonArray all(int depth) {
        JsonArray nodes = data.getAsJsonArray("provinces");
        for (int d = 0; d < depth; d++) {
            JsonArray next = new JsonArray();
            for (JsonElement node : nodes) {
                JsonArray children = node.getAsJsonObject().getAsJsonArray("children");
                if (children != null) next.addAll(children);
            }
            nodes = next;
        }
        return nodes;
    }

    private static String name(JsonArray nodes, String key) {
        for (JsonElement node : nodes) {
            if (node.getAsJsonObject().get("key").getAsString().equals(key)) {
                return node.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }

    // ---- attachments ----

    synchronized Object saveAttachment(StubServer.Req r) {
        Endpoints.Account account = endpoints.user(r);
        if (account == null) return Endpoints.map("status", "-1", "msg", "登录信息失效", "result", null);
        if (r.files.isEmpty()) return Endpoints.map("status", "0", "msg", "没有上传文件", "result", null);
        Map.Entry<String, byte[]> file = r.files.entrySet().iterator().next();
        String type = r.get("attachmentType") == null ? "image" : r.get("attachmentType").toLowerCase();
        String name = file.getKey();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        String pic = "attachment/" + type + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        final byte[] bytes = file.getValue();
        server.route("/img/" + pic, q -> {
            StubServer.Resp resp = server.json("");
            resp.type = ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
            resp.body = bytes;
            return resp;
        });
        apply(account).pictures.add(pic);
        return Endpoints.map("status", "1", "msg", "OK", "result", Endpoints.map("pic", pic));
    }

    // ---- applications ----

    private Apply apply(Endpoints.Account account) {
        return applies.computeIfAbsent(account.mobile, m -> new Apply());
    }

    private static Map<String, Object> answer(String status, String message, Object paramer) {
        return Endpoints.map("status", status, "message", message, "paramer", paramer);
    }

    /** Mirrors the application into the account, where getStoreApplyInfo reads it. */
    private void publish(Endpoints.Account account, Apply apply) {
        account.storeApply = apply.status == null ? null : Endpoints.map("isExist", 1, "type", apply.type,
                "storeStatus", apply.status, "storeAudit", apply.audit);
    }

    private Map<String, Object> agreementLinks(Apply apply) {
        return Endpoints.map("agreementServer", server.baseUrl(),
                "agreementDownloadUrl", "/shop_m/agreement?no=" + apply.agreementNo + "&download=1",
                "agreementPreviewUrl", "/agreement?no=" + apply.agreementNo);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static long date(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime();
    }

    /** The first rule the form breaks, or null. Pictures must be ones this user uploaded. */
    private String refusal(StubServer.Req r, Apply apply) {
        String[][] required = {{"contactName", "联系人姓名"}, {"contactMobile", "联系人手机"}, {"companyName", "执照名称"},
                {"licenseNumber", "注册号"}, {"company", "营业执照图片"}, {"name", "门店名称"}, {"store", "门店图片"},
                {"storeAddr", "门店详细地址"}};
        for (String[] field : required) {
            if (blank(r.get(field[0]))) return field[1] + "不能为空";
        }
        for (String id : new String[]{"storeType1", "storeType2", "storeProvinceid"}) {
            if (blank(r.get(id)) || "0".equals(r.get(id))) return "经营范围和所在地区不能为空";
        }
        if (!r.get("contactMobile").matches("1\\d{10}")) return "联系人手机格式不正确";
        for (String pic : new String[]{"company", "card", "cardback", "handcard", "store", "bankCardImg", "signature"}) {
            if (!blank(r.get(pic)) && !apply.pictures.contains(r.get(pic))) return "图片不存在，请重新上传";
        }
        if ("1".equals(r.get("isLongTime"))) {
            try {
                if (date(r.get("licenseStartDate")) > date(r.get("licenseEndDate"))) return "营业期限不正确";
            } catch (Exception e) {
                return "请填写营业期限日期";
            }
        }
        return null;
    }

    synchronized Object saveCertificate(StubServer.Req r) {
        Endpoints.Account account = endpoints.user(r);
        if (account == null) return answer("-1", "请先登录", null);
        Apply apply = apply(account);
        if (apply.status != null && apply.status != 5) return answer("0", "您已提交过开店申请", null);
        String refusal = refusal(r, apply);
        if (refusal != null) return answer("0", refusal, null);
        int type = "1".equals(r.get("type")) ? 1 : 0;
        boolean persistent = "1".equals(r.get("persistent"));
        if (persistent && type == 0 && blank(r.get("signature"))) return answer("0", "请先手写签名", null);
        apply.certificate.clear();
        for (String field : FIELDS) {
            if (r.get(field) != null) apply.certificate.put(field, r.get(field));
        }
        if (persistent) {
            // Applied: the audit starts (pre-audit for a company store).
            apply.type = type;
            apply.status = -1;
            apply.audit = "";
            publish(account, apply);
        }
        return answer("1", "OK", agreementLinks(apply));
    }

    synchronized Object getCertificate(StubServer.Req r) throws ParseException {
        Endpoints.Account account = endpoints.user(r);
        if (account == null) return answer("-1", "请先登录", null);
        Apply apply = applies.get(account.mobile);
        if (apply == null || apply.certificate.isEmpty()) return answer("0", "暂无资质信息", null);
        Map<String, Object> dto = new LinkedHashMap<>(apply.certificate);
        for (String field : INT_FIELDS) {
            String value = apply.certificate.get(field);
            dto.put(field, blank(value) ? 0 : Integer.parseInt(value));
        }
        // Dates go back as timestamps (milliseconds), as the server keeps them.
        for (String field : new String[]{"licenseStartDate", "licenseEndDate"}) {
            String value = apply.certificate.get(field);
            dto.put(field, blank(value) ? null : String.valueOf(date(value)));
        }
        dto.put("storeType1Name", name(data.getAsJsonArray("categories"), apply.certificate.get("storeType1")));
        dto.put("storeType2Name", name(data.getAsJsonArray("categories"), apply.certificate.get("storeType2")));
        dto.put("storeProvinceName", name(all(0), apply.certificate.get("storeProvinceid")));
        dto.put("storeCityName", name(all(1), apply.certificate.get("storeCityid")));
        dto.put("storeAreaName", name(all(2), apply.certificate.get("storeAreaid")));
        dto.put("storeStreetName", name(all(3), apply.certificate.get("storeStreetid")));
        return answer("1", "OK", Endpoints.map("openStoreDTO", dto));
    }

    // ---- agreement (company stores) ----

    synchronized Object agreementUrl(StubServer.Req r) {
        Endpoints.Account account = endpoints.user(r);
        if (account == null) return answer("-1", "请先登录", null);
        Apply apply = applies.get(account.mobile);
        if (apply == null || apply.certificate.isEmpty()) return answer("0", "暂无合同，请先提交资质", null);
        return answer("1", "OK", agreementLinks(apply));
    }

    synchronized Object saveAgreementPic(StubServer.Req r) {
        Endpoints.Account account = endpoints.user(r);
        if (account == null) return answer("-1", "请先登录", null);
        Apply apply = applies.get(account.mobile);
        if (apply == null || apply.status == null || apply.type != 1 || (apply.status != 2 && apply.status != 4)) {
            return answer("0", "当前状态不能提交合同", null);
        }
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String pic = r.get("agreementPic" + i);
            if (blank(pic)) continue;
            if (!apply.pictures.contains(pic)) return answer("0", "图片不存在，请重新上传", null);
            pics.add(pic);
        }
        if (pics.size() < 2) return answer("0", "合同页数至少2张", null);
        apply.status = 3;
        apply.audit = "";
        publish(account, apply);
        return answer("1", "OK", null);
    }

    /** The agreement page of an application, for preview and download. */
    synchronized Object agreement(StubServer.Req r) {
        for (Apply apply : applies.values()) {
            if (apply.agreementNo.equals(r.get("no"))) {
                StubServer.Resp resp = server.json("<html><body><h3>入驻合同 " + apply.agreementNo + "</h3><p>甲方："
                        + apply.certificate.get("companyName") + "（" + apply.certificate.get("name") + "）</p></body></html>");
                resp.type = "text/html;charset=UTF-8";
                return resp;
            }
        }
        StubServer.Resp resp = server.json("");
        resp.code = 404;
        return resp;
    }
}
