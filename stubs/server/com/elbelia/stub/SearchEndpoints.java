package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend's job search: the seeded jobs, or the companies, that match every filter the search
 * screen sends, a page at a time (the VIP jobs ahead of the first page); and what its city list
 * and area filter show: the cities (the locations without their provinces, with the hot ones),
 * and a city's business areas by district and its metro lines (seed.json "search"), each list
 * opening with a 不限 group whose one 不限 item has an empty code, which clears the area.
 */
final class SearchEndpoints implements StubServer.Area {
    private static final int PAGE_SIZE = 10;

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
            data.add("BusinessArea", table(anyFirst(districts)));
            data.add("Metro", lines == null ? JsonNull.INSTANCE : table(anyFirst(lines.getAsJsonArray())));
            return StubServer.Reply.ok(data);
        });
        server.on("api/JobSearch/GetJobPost", request -> {
            Store store = server.store;
            Store.Account account = store.account(request.get("jobseekerid"));
            List<JsonObject> vip = new ArrayList<>();
            List<JsonObject> found = new ArrayList<>();
            if ("2".equals(request.get("KeywordType"))) {
                for (JsonElement company : store.table("companies")) {
                    if (companyFits(store, request, company.getAsJsonObject(), true)) {
                        found.add(row(store, account, null, company.getAsJsonObject()));
                    }
                }
            } else {
                List<JsonObject> jobs = new ArrayList<>();
                for (JsonElement job : store.table("jobs")) {
                    if (jobFits(store, request, job.getAsJsonObject())) {
                        jobs.add(job.getAsJsonObject());
                    }
                }
                jobs.sort((a, b) -> a.get("PostDaysAgo").getAsInt() - b.get("PostDaysAgo").getAsInt());
                for (JsonObject job : jobs) {
                    JsonObject row = row(store, account, job, company(store, job));
                    (job.get("IsVip").getAsBoolean() ? vip : found).add(row);
                }
            }
            int page = Math.max(request.getInt("page", 1), 1);
            JsonObject data = new JsonObject();
            data.add("VipJobSource", rows(page == 1 ? vip : new ArrayList<>()));
            data.add("ListSource", rows(StubServer.page(found, page, PAGE_SIZE)));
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

    private static JsonArray anyFirst(JsonArray groups) {
        JsonObject any = new JsonObject();
        any.addProperty("Code", "");
        any.addProperty("CN", "不限");
        JsonArray items = new JsonArray();
        items.add(any);
        JsonObject group = brief(any);
        group.add("ThreeCodetableList", items);
        JsonArray list = new JsonArray();
        list.add(group);
        list.addAll(groups);
        return list;
    }

    private static JsonObject table(JsonArray list) {
        JsonObject table = new JsonObject();
        table.add("SecondCodetableList", list);
        return table;
    }

    private static JsonArray rows(List<JsonObject> list) {
        JsonArray rows = new JsonArray();
        list.forEach(rows::add);
        return rows;
    }

    private static JsonObject company(Store store, JsonObject job) {
        return JobsEndpoints.company(store, job.get("CompanyID").getAsString());
    }

    private static boolean jobFits(Store store, StubServer.Request request, JsonObject job) {
        String keyword = request.get("Keyword").trim().toLowerCase(Locale.ROOT);
        JsonObject company = company(store, job);
        String period = request.get("PostingPeriod");
        return (job.get("JobName").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                || company.get("CompanyName").getAsString().toLowerCase(Locale.ROOT).contains(keyword))
                && companyFits(store, request, company, false)
                && matches(request.get("Location"), job, "Location_CODE")
                && job.get("Function_CODE").getAsString().startsWith(request.get("Function"))
                && (request.get("Education").isEmpty()
                        || Arrays.asList(request.get("Education").split(",")).contains(job.get("EducationLevel_CODE").getAsString()))
                && within(request.get("YearsOfExperience"), job.get("MinYearsOfExperience").getAsDouble(),
                        job.get("MinYearsOfExperience").getAsDouble())
                && within(request.get("Salary"), job.get("MinProvidedSalary").getAsDouble(),
                        job.get("MaxProvidedSalary").getAsDouble())
                && (period.isEmpty() || period.equals("0") || job.get("PostDaysAgo").getAsInt() < Integer.parseInt(period))
                && matches(request.get("BusinessArea"), job, "BusinessArea_CODE")
                && matches(request.get("MetroCode"), job, "Metro_CODE");
    }

    /**
     * The company filters; a company searched for itself also matches the keyword by its name, and
     * the area by any of its jobs.
     */
    private static boolean companyFits(Store store, StubServer.Request request, JsonObject company, boolean itself) {
        boolean area = !itself || request.get("BusinessArea").isEmpty() && request.get("MetroCode").isEmpty();
        if (itself) {
            for (JsonElement job : store.table("jobs")) {
                area |= job.getAsJsonObject().get("CompanyID").equals(company.get("CompanyID"))
                        && matches(request.get("BusinessArea"), job.getAsJsonObject(), "BusinessArea_CODE")
                        && matches(request.get("MetroCode"), job.getAsJsonObject(), "Metro_CODE");
            }
        }
        return area
                && (!itself || company.get("CompanyName").getAsString().toLowerCase(Locale.ROOT)
                        .contains(request.get("Keyword").trim().toLowerCase(Locale.ROOT))
                        && matches(request.get("Location"), company, "Location_CODE"))
                && matches(request.get("Industry"), company, "Industry_CODE")
                && matches(request.get("CompanyType"), company, "CompanyType")
                && within(request.get("EmployeeCount"), company.get("EmployeeCount").getAsDouble(),
                        company.get("EmployeeCount").getAsDouble());
    }

    private static boolean matches(String code, JsonObject entry, String key) {
        return code.isEmpty() || entry.has(key) && entry.get(key).getAsString().equals(code);
    }

    /**
     * Whether the values from low to high meet the range "min,max", or reach "min"; an empty range
     * holds any.
     */
    private static boolean within(String range, double low, double high) {
        if (range.isEmpty()) {
            return true;
        }
        String[] bounds = range.split(",");
        return high >= Double.parseDouble(bounds[0]) && (bounds.length < 2 || low <= Double.parseDouble(bounds[1]));
    }

    /** A result row: a job with its company, or (job null) a company. */
    private static JsonObject row(Store store, Store.Account account, JsonObject job, JsonObject company) {
        int openings = 0;
        for (JsonElement other : store.table("jobs")) {
            openings += other.getAsJsonObject().get("CompanyID").equals(company.get("CompanyID")) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        row.add("Id", job == null ? company.get("CompanyID") : job.get("JobPostID"));
        row.add("CompanyId", company.get("CompanyID"));
        row.addProperty("IsApplied", job != null && JobsEndpoints.applied(account, job));
        row.addProperty("JobName", job == null ? "" : job.get("JobName").getAsString());
        row.add("CompanyName", company.get("CompanyName"));
        row.addProperty("Salary", job == null ? "" : JobsEndpoints.salary(job));
        row.add("Location", (job == null ? company : job).get(job == null ? "CompanyLocation" : "JobLocation"));
        row.add("CompanyLocation", company.get("CompanyLocation"));
        row.addProperty("BusinessArea", job == null ? "" : job.get("BusinessArea").getAsString());
        row.addProperty("Experience", job == null ? "0" : job.get("MinYearsOfExperience").getAsString());
        row.addProperty("Education", job == null ? "" : job.get("CN_EducationLevel").getAsString());
        row.addProperty("UpdateTime", job == null ? "" : JobsEndpoints.postTime(job));
        row.addProperty("JobPostNum", String.valueOf(openings));
        row.add("EmployeeCount", company.get("EmployeeCount"));
        row.add("Industry", company.get("CompanyIndustry"));
        return row;
    }
}
