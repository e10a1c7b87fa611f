package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend's nearby jobs: the seeded jobs (at their Lat/Lng) within range of the point the app
 * sends, nearest first, each with its company, address and distance; 203 when there are none.
 * Also AMap's geocoding web service, which the AMap search stand-in asks: the Lat/Lng of the
 * seeded jobs at the company address sent; 203 for an address not seeded.
 */
final class NearbyEndpoints implements StubServer.Area {
    /** How far from the point a job counts as nearby, in meters. */
    static final double RANGE = 5000;

    @Override
    public void register(final StubServer server) {
        server.on("api/JobPost/GetNearByLocationJobPost", request -> {
            double lng = Double.parseDouble(request.get("lngv"));
            double lat = Double.parseDouble(request.get("latv"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement element : server.store.table("jobs")) {
                if (meters(lat, lng, element.getAsJsonObject()) <= RANGE) {
                    near.add(element.getAsJsonObject());
                }
            }
            if (near.isEmpty()) {
                return StubServer.Reply.fail(203, "附近没有职位");
            }
            near.sort(Comparator.comparingDouble(job -> meters(lat, lng, job)));
            JsonArray list = new JsonArray();
            for (JsonObject job : near) {
                JsonObject company = JobsEndpoints.company(server.store, job.get("CompanyID").getAsString());
                double meters = meters(lat, lng, job);
                JsonObject item = new JsonObject();
                item.add("CompanyID", job.get("CompanyID"));
                item.add("JobPostID", job.get("JobPostID"));
                item.add("CompanyName", company.get("CompanyName"));
                item.add("JobName", job.get("JobName"));
                item.addProperty("ProvidedSalary", JobsEndpoints.salary(job));
                item.add("Address", company.get("CompanyAddress"));
                item.addProperty("Distance", meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000));
                item.add("Lng", job.get("Lng"));
                item.add("Lat", job.get("Lat"));
                item.add("Industry_CODE", company.get("Industry_CODE"));
                item.add("JobFunction_CODE1", job.get("Function_CODE"));
                item.add("MinYearsOfExperience", job.get("MinYearsOfExperience"));
                item.add("EducationRequirement_CODE", job.get("EducationLevel_CODE"));
                item.add("MinProvidedSalary", job.get("MinProvidedSalary"));
                item.add("MaxProvidedSalary", job.get("MaxProvidedSalary"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.Reply.ok(data);
        });
        server.on("v3/geocode/geo", request -> {
            for (JsonElement element : server.store.table("jobs")) {
                JsonObject job = element.getAsJsonObject();
                JsonObject company = JobsEndpoints.company(server.store, job.get("CompanyID").getAsString());
                if (company.get("CompanyAddress").getAsString().equals(request.get("address"))) {
                    JsonObject place = new JsonObject();
                    place.add("Lat", job.get("Lat"));
                    place.add("Lng", job.get("Lng"));
                    return StubServer.Reply.ok(place);
                }
            }
            return StubServer.Reply.fail(203, "没有找到该地址");
        });
    }

    /** The great-circle distance from a point to a job, in meters. */
    static double meters(double lat, double lng, JsonObject job) {
        double jobLat = job.get("Lat").getAsDouble();
        double dLat = Math.toRadians(jobLat - lat);
        double dLng = Math.toRadians(job.get("Lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(jobLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
