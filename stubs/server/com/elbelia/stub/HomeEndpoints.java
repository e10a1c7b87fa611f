package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend of the home and its channels, over the seeded jobs and companies (seed.json "jobs"
 * and "companies", see JobsEndpoints): the newest jobs of a city, and the visit statistics the
 * channel entries report (kept in the "visits" table).
 */
final class HomeEndpoints implements StubServer.Area {

    /** The jobs, newest first, those of the given city only unless the code is empty. */
    private static List<JsonObject> newest(Store store, String location) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement entry : store.table("jobs")) {
            JsonObject job = entry.getAsJsonObject();
            if (location.isEmpty() || job.get("Location_CODE").getAsString().equals(location)) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparingInt(job -> job.get("PostDaysAgo").getAsInt()));
        return jobs;
    }

    @Override
    public void register(final StubServer server) {
        server.on("api/JobPost/GetNewJobPost", request -> {
            JsonArray rows = new JsonArray();
            for (JsonObject job : newest(server.store, request.get("Location").trim())) {
                JsonObject row = JobsEndpoints.row(server, job);
                row.addProperty("EmployedCount", job.get("EmployedCount").getAsString());
                rows.add(row);
            }
            return StubServer.Reply.ok(rows);
        });
        // A click reported by the app's statistics: which entry (actid), its request number and
        // who clicked.
        server.on("index/Visit", request -> {
            JsonObject visit = new JsonObject();
            for (String key : new String[]{"tid", "sid", "ev", "actid", "rn", "jobseekerid"}) {
                visit.addProperty(key, request.get(key));
            }
            server.store.table("visits").add(visit);
            return StubServer.Reply.ok("");
        });
    }
}
