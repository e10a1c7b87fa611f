package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's talent policies (seed "policies"): the list of a policy type, the keyword search
 * over their sections, and one policy's details, which count as a reading.
 */
final class PolicyEndpoints implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.on("api/Policy/GetPolicyGetList", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject policy : policies(server)) {
                if (policy.get("type").getAsString().equals(request.get("type"))) {
                    JsonObject item = policy.deepCopy();
                    item.add("DateTimeStr", policy.get("ReleaseDate"));
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Banner", new JsonArray());
            data.put("DataList", list);
            return StubServer.Reply.ok(data);
        });
        server.on("api/Policy/GetPolicySearchResult", request -> {
            String keyword = request.get("keyword").trim();
            if (keyword.isEmpty()) {
                return StubServer.Reply.fail(201, "请输入搜索关键字");
            }
            // One hit for each section of a policy that holds the keyword; a policy whose name
            // alone holds it is shown by its first section.
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject policy : policies(server)) {
                String[] sections = policy.get("Contents").getAsString().split("\n\n");
                boolean found = false;
                for (int i = 0; i < sections.length; i++) {
                    if (sections[i].contains(keyword)) {
                        hits.add(hit(policy, i, sections[i]));
                        found = true;
                    }
                }
                if (!found && policy.get("PolicyName").getAsString().contains(keyword)) {
                    hits.add(hit(policy, 0, sections[0]));
                }
            }
            int pageIndex = Math.max(1, request.getInt("PageIndex", 1));
            int pageSize = Math.max(1, request.getInt("PageSize", 10));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("TotalCount", String.valueOf(hits.size()));
            data.put("PageIndex", String.valueOf(pageIndex));
            data.put("PageSize", String.valueOf(pageSize));
            data.put("HightlightResults", keyword);
            data.put("PocilyDetailInfoList", StubServer.page(hits, pageIndex, pageSize));
            return StubServer.Reply.ok(data);
        });
        server.on("api/Policy/GetPolicyDetailSeoContents", request -> {
            for (JsonObject policy : policies(server)) {
                if (policy.get("DetailID").getAsInt() == request.getInt("DetailID", -1)) {
                    policy.addProperty("ReadCount", policy.get("ReadCount").getAsInt() + 1);
                    return StubServer.Reply.ok(policy);
                }
            }
            return StubServer.Reply.fail(201, "该政策不存在");
        });
    }

    /** The policies, newest first. */
    private static List<JsonObject> policies(StubServer server) {
        List<JsonObject> policies = new ArrayList<>();
        for (JsonElement policy : server.store.table("policies")) {
            policies.add(policy.getAsJsonObject());
        }
        policies.sort((a, b) -> b.get("ReleaseDate").getAsString().compareTo(a.get("ReleaseDate").getAsString()));
        return policies;
    }

    private static JsonObject hit(JsonObject policy, int section, String text) {
        JsonObject hit = policy.deepCopy();
        hit.addProperty("Sequence", section + 1);
        hit.addProperty("PocilyS", text);
        return hit;
    }
}
