// Stub server endpoints for red packets and messages.
// Each user gets the red packets and messages of stubs/server/data/mine.json on first use; the
// version record and the APK are served by Endpoints.
package com.obledor.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineEndpoints {
    private static final long DAY = 24L * 3600 * 1000;

    /** One user's red packets (receiveStatus 0 to claim, -1 pending settlement, 1 claimed, 2 invalid) and messages. */
    static class Mine {
        final List<Map<String, Object>> packets = new ArrayList<>();
        final List<JsonElement> messages = new ArrayList<>();
    }

    private final Endpoints e;
    private final JsonObject data;
    private final Map<String, Mine> mines = new HashMap<>();
    private long nextId = 1;

    private MineEndpoints(Endpoints e) throws Exception {
        this.e = e;
        data = new JsonParser().parse(new String(Files.readAllBytes(
                new File("stubs/server/data/mine.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void register(StubServer s, Endpoints e) {
        MineEndpoints m;
        try {
            m = new MineEndpoints(e);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        s.route("/shop_m/p/redEnvelope/list", m::packetList);
        s.route("/shop_m/p/redEnvelope/receiveRedEnvelope", m::receive);
        s.route("/shop_m/app/pushmsg/findUserMessage", m::userMessages);
        s.route("/shop_m/app/pushmsg/findSystemMsg", m::systemMessages);
    }

    /** The account's packets and messages, made from mine.json the first time. */
    private synchronized Mine mine(Endpoints.Account account) {
        Mine mine = mines.get(account.mobile);
        if (mine == null) {
            mine = new Mine();
            long now = System.currentTimeMillis();
            for (JsonElement t : data.getAsJsonArray("redPackets")) {
                JsonObject o = t.getAsJsonObject();
                for (int i = 0; i < o.get("count").getAsInt(); i++) {
                    long created = now - o.get("createdDaysAgo").getAsLong() * DAY - i * 60000L;
                    Map<String, Object> p = Endpoints.map("id", nextId++,
                            "commissionAmount", o.get("commissionAmount").getAsDouble(),
                            "redEnvelopType", o.get("redEnvelopType").getAsInt(),
                            "redEnvelopTypeText", o.get("redEnvelopTypeText").getAsString(),
                            "commissionTypeText", o.get("commissionTypeText").getAsString(),
                            "receiveStatus", o.get("receiveStatus").getAsInt(),
                            "createDate", created, "modifyDate", created,
                            "deadLine", now + o.get("deadlineInDays").getAsLong() * DAY);
                    if (o.has("settlementDesc")) p.put("settlementDesc", o.get("settlementDesc").getAsString());
                    mine.packets.add(p);
                }
            }
            for (JsonElement m : data.getAsJsonArray("userMessages")) mine.messages.add(m);
            mines.put(account.mobile, mine);
        }
        return mine;
    }

    /** The list status a packet falls under: 0 to claim, 2 claimed, 3 expired. */
    private static int listStatus(Map<String, Object> p) {
        int receive = (Integer) p.get("receiveStatus");
        if (receive == 1) return 2;
        if (receive == 2 || (Long) p.get("deadLine") < System.currentTimeMillis()) return 3;
        return 0;
    }

    private static int number(StubServer.Req r, String name, int fallback) {
        String value = r.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    Object packetList(StubServer.Req r) {
        Endpoints.Account account = e.user(r);
        if (account == null) return Endpoints.map("status", -1, "msg", "请先登录", "result", null);
        int status = number(r, "status", 0);
        int size = number(r, "pageSize", 12);
        int page = number(r, "currentPage", 1);
        List<Map<String, Object>> matching = new ArrayList<>();
        Mine mine = mine(account);
        synchronized (this) {
            for (Map<String, Object> p : mine.packets) {
                if (listStatus(p) == status) matching.add(new HashMap<>(p));
            }
        }
        matching.sort((a, b) -> Long.compare((Long) b.get("modifyDate"), (Long) a.get("modifyDate")));
        int from = Math.min(matching.size(), (page - 1) * size);
        return e.result(Endpoints.map("resultList", matching.subList(from, Math.min(matching.size(), from + size)),
                "total", matching.size()));
    }

    /** Claims an unexpired packet still to claim: it moves to claimed and its amount is returned. */
    Object receive(StubServer.Req r) {
        Endpoints.Account account = e.user(r);
        if (account == null) return Endpoints.map("status", -1, "msg", "请先登录", "result", null);
        String id = r.get("id");
        Mine mine = mine(account);
        synchronized (this) {
            for (Map<String, Object> p : mine.packets) {
                if (String.valueOf(p.get("id")).equals(id)) {
                    if ((Integer) p.get("receiveStatus") != 0 || listStatus(p) != 0) {
                        return Endpoints.map("status", 0, "msg", "该红包不可领取", "result", null);
                    }
                    p.put("receiveStatus", 1);
                    p.put("modifyDate", System.currentTimeMillis());
                    return e.result(p.get("commissionAmount"));
                }
            }
        }
        return Endpoints.map("status", 0, "msg", "红包不存在", "result", null);
    }

    /** A page of messages as MsgBean: recordCount and pageRow as strings, recordList. */
    private Map<String, Object> page(List<JsonElement> all, StubServer.Req r) {
        int pageNo = number(r, "pageNo", 1);
        int pageRow = number(r, "pageRow", 10);
        int from = Math.min(all.size(), (pageNo - 1) * pageRow);
        JsonArray records = new JsonArray();
        for (JsonElement m : all.subList(from, Math.min(all.size(), from + pageRow))) records.add(e.absolute(m));
        return Endpoints.map("recordCount", String.valueOf(all.size()), "pageRow", String.valueOf(pageRow),
                "recordList", records);
    }

    Object userMessages(StubServer.Req r) {
        Endpoints.Account account = e.user(r);
        if (account == null) return e.bean("-1", "请先登录", null);
        return e.ok(page(mine(account).messages, r));
    }

    /** type 1 system notices, 2 promotions. */
    Object systemMessages(StubServer.Req r) {
        int type = number(r, "type", 1);
        List<JsonElement> all = new ArrayList<>();
        if (type == 1 || type == 2) {
            for (JsonElement m : data.getAsJsonArray(type == 1 ? "systemNotices" : "promotions")) all.add(m);
        }
        return page(all, r);
    }
}
