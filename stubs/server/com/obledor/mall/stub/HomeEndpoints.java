// Stub server endpoints for home tabs, floors and the recommend list.
// Tabs, floors (image paths relative to the photo path /img/), products and the legacy home page
// come from stubs/server/data/home.json.
package com.obledor.mall.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.obledor.mall.stub.Endpoints.map;

public class HomeEndpoints {

    /** (Re)installs the home routes on the server, e.g. after a test replaced one of them. */
    public static void register(StubServer s, Endpoints e) {
        JsonObject data;
        try {
            data = new JsonParser().parse(new String(Files.readAllBytes(
                    new File("stubs/server/data/home.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
        s.route("/legendshop_api/mIndex.do", r -> e.ok(map("appPageDecorateDto", map(
                "appTabDecorateDtoList", data.get("tabs"), "searchUrl", data.get("searchUrl").getAsString()))));
        s.route("/legendshop_api/queryFloors.do", r -> floors(e, data, r));
        s.route("/legendshop_api/search/recommendProd.do", r -> recommend(e, data, r));
        s.route("/shop_m/mIndex", r -> e.result(legacyHome(s, data)));
    }

    /** One page of a tab's floors (pageNo from 1, pageSize from the data) and the tab's floor count. */
    static Object floors(Endpoints e, JsonObject data, StubServer.Req r) {
        JsonArray all = data.getAsJsonObject("floors").getAsJsonArray(String.valueOf(r.get("tabId")));
        if (all == null) return e.bean("0002", "频道不存在", null);
        int pageNo = parse(r.get("pageNo"), 0);
        if (pageNo < 1) return e.bean("0001", "页码错误", null);
        int size = data.get("pageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) page.add(withTimers(all.get(i)));
        return e.ok(map("floorsDtoList", page, "floorSize", all.size()));
    }

    /** Products ranked by the requested order (buys, descending), the asked product left out, as one product floor per page. */
    static Object recommend(Endpoints e, JsonObject data, StubServer.Req r) {
        if (!"buys,desc".equals(r.get("orders"))) return e.bean("0001", "不支持的排序", null);
        int pageNo = parse(r.get("curPageNO"), 0);
        int size = parse(r.get("pageSize"), 0);
        if (pageNo < 1 || size < 1) return e.bean("0001", "页码错误", null);
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (!p.getAsJsonObject().get("id").getAsString().equals(r.get("prodId"))) products.add(p.getAsJsonObject());
        }
        products.sort((a, b) -> b.get("buys").getAsInt() - a.get("buys").getAsInt());
        JsonArray adverts = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(products.size(), pageNo * size); i++) {
            JsonObject p = copy(products.get(i));
            p.addProperty("actionUrl", "https://www.shop.example/m/views/" + p.get("id").getAsString());
            adverts.add(p);
        }
        List<Object> floors = new ArrayList<>();
        if (adverts.size() > 0) floors.add(map("template", 12, "text", "为你推荐", "banners", new JsonArray(), "adverts", adverts));
        return e.ok(map("floorsDtoList", floors, "floorSize", products.size()));
    }

    /** The legacy home page: sliders, menus, notices, flash sale, the floors of the first tab that it can show. */
    static Object legacyHome(StubServer s, JsonObject data) {
        JsonObject home = copy(data.getAsJsonObject("legacy"));
        JsonArray floors = new JsonArray();
        for (JsonElement f : data.getAsJsonObject("floors").getAsJsonArray("1")) {
            int template = f.getAsJsonObject().get("template").getAsInt();
            if (template >= 1 && template <= 12) floors.add(f);
        }
        home.add("floors", floors);
        home.addProperty("photopath", s.baseUrl() + "/img/");
        home.addProperty("searchUrl", data.get("searchUrl").getAsString());
        return home;
    }

    /** A countdown advert ("endsInHours") gets its end as epoch milliseconds in timer. */
    private static JsonElement withTimers(JsonElement floor) {
        JsonObject copy = copy(floor.getAsJsonObject());
        if (copy.has("adverts")) {
            for (JsonElement a : copy.getAsJsonArray("adverts")) {
                JsonObject advert = a.getAsJsonObject();
                if (advert.has("endsInHours")) {
                    advert.addProperty("timer", String.valueOf(System.currentTimeMillis() + advert.get("endsInHours").getAsLong() * 3600000L));
                }
            }
        }
        return copy;
    }

    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException x) {
            return otherwise;
        }
    }
}
