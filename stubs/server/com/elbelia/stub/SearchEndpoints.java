package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend's job search: what its city list and area filter show: the cities (the locations
 * without their provinces, with the hot ones), and a city's business areas by district and its
 * metro lines (seed.json "search").
 */
final class SearchEndpoints implements StubServer.Area {
    @Override
    public void register(final StubServer server) {
        server.on("api/Dict/GetLocationListDelProvince", request -> {
            Map<JsonObject, JsonArray> cities = cities(server.store);
            JsonArray hot = new JsonArray();
            for (JsonElement code : server.store.seed("search").getAsJsonArray("hotCities")) {
                hot.add(brief(find(cities, code.getAsString())));
            }
            JsonArray all = new JsonArray();
            for (JsonObject city : cities.keySet()) {
                all.add(brief(city));
            }
            JsonObject data = new JsonObject();
            data.add("Rcity", hot);
            data.add("Location", all);
            return StubServer.Reply.ok(data);
        });
        server.on("api/Dict/GetMetroAndBusinessAreaByCity", request -> {
            Map<JsonObject, JsonArray> cities = cities(server.store);
            JsonObject city = find(cities, request.get("CityCode"));
            if (city == null) {
                return StubServer.Reply.fail(201, "请先选择城市");
            }
            JsonObject search = server.store.seed("search");
            JsonArray districts = new JsonArray();
            for (JsonElement element : cities.get(city)) {
                JsonObject district = element.getAsJsonObject();
                JsonElement areas = search.getAsJsonObject("businessAreas").get(district.get("Code").getAsString());
                if (areas != null) {
                    JsonObject group = brief(district);
                    group.add("ThreeCodetableList", areas);
                    districts.add(group);
                }
            }
            JsonElement lines = search.getAsJsonObject("metroLines").get(city.get("Code").getAsString());
            JsonObject data = new JsonObject();
            data.add("BusinessArea", table(districts));
            data.add("Metro", lines == null ? JsonNull.INSTANCE : table(lines.getAsJsonArray()));
            return StubServer.Reply.ok(data);
        });
    }

    /** Every city with its districts: a province's cities, or a location that has no cities. */
    private static Map<JsonObject, JsonArray> cities(Store store) {
        Map<JsonObject, JsonArray> cities = new LinkedHashMap<>();
        for (JsonElement element : store.table("locations")) {
            JsonObject location = element.getAsJsonObject();
            JsonArray children = location.getAsJsonArray("SecondCodetableList");
            if (children.size() > 0 && children.get(0).getAsJsonObject().has("ThreeCodetableList")) {
                for (JsonElement city : children) {
                    cities.put(city.getAsJsonObject(), city.getAsJsonObject().getAsJsonArray("ThreeCodetableList"));
                }
            } else {
                cities.put(location, children);
            }
        }
        return cities;
    }

    private static JsonObject find(Map<JsonObject, JsonArray> cities, String code) {
        for (JsonObject city : cities.keySet()) {
            if (city.get("Code").getAsString().equals(code)) {
                return city;
            }
        }
        return null;
    }

    private static JsonObject brief(JsonObject entry) {
        JsonObject brief = new JsonObject();
        for (String key : new String[]{"Code", "CN", "EN"}) {
            if (entry.has(key)) {
                brief.add(key, entry.get(key));
            }
        }
        return brief;
    }

    private static JsonObject table(JsonArray list) {
        JsonObject table = new JsonObject();
        table.add("SecondCodetableList", list);
        return table;
    }
}
