package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The backend of the home and its channels, over the seeded jobs and companies (seed.json "jobs"
 * and "companies", see JobsEndpoints): the newest jobs of a city, the hot, well-paid and famous
 * companies' jobs, an industry's jobs, the big companies' cards and the famous companies, the
 * job-search strategy articles (seed.json "strategies") with their pages and pictures, the
 * industries' header pictures, and the visit statistics the channel entries report (kept in the
 * "visits" table). Lists come in pages of PAGE rows ("pageindex" from 1).
 */
final class HomeEndpoints implements StubServer.Area {
    private static final int PAGE = 10;
    /** Companies of this many employees or more are the famous ones. */
    private static final int FAMOUS = 300;
    /** Jobs paying up to this much or more are the well-paid ones. */
    private static final int WELL_PAID = 15000;
    /** The big companies' cards come four at a time. */
    private static final int CARDS = 4;

    private static int employees(JsonObject company) {
        return company.get("EmployeeCount").getAsInt();
    }

    private static JsonObject companyOf(Store store, JsonObject job) {
        return JobsEndpoints.company(store, job.get("CompanyID").getAsString());
    }

    /** The seeded jobs that pass the filter, newest first. */
    private static List<JsonObject> jobs(Store store, Predicate<JsonObject> filter) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement entry : store.table("jobs")) {
            if (filter.test(entry.getAsJsonObject())) {
                jobs.add(entry.getAsJsonObject());
            }
        }
        jobs.sort(Comparator.comparingInt(job -> job.get("PostDaysAgo").getAsInt()));
        return jobs;
    }

    /** The companies of FAMOUS employees or more, the biggest first. */
    private static List<JsonObject> famous(Store store) {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonElement entry : store.table("companies")) {
            if (employees(entry.getAsJsonObject()) >= FAMOUS) {
                companies.add(entry.getAsJsonObject());
            }
        }
        companies.sort(Comparator.comparingInt(company -> -employees(company)));
        return companies;
    }

    /** The page asked for ("pageindex" from 1) of the rows. */
    private static <T> List<T> page(List<T> rows, StubServer.Request request, int size) {
        return StubServer.page(rows, request.getInt("pageindex", 1), size);
    }

    private static int pageCount(List<?> rows, int size) {
        return (rows.size() + size - 1) / size;
    }

    /** The users who applied to the job. */
    private static int interested(Store store, JsonObject job) {
        int count = 0;
        for (Store.Account account : store.accounts()) {
            count += JobsEndpoints.applied(account, job) ? 1 : 0;
        }
        return count;
    }

    /** A job as the hot and well-paid lists show it, with whether this user applied. */
    private static JsonObject channelRow(StubServer server, JsonObject job, Store.Account account) {
        JsonObject company = companyOf(server.store, job);
        JsonObject row = new JsonObject();
        row.add("JobPostID", job.get("JobPostID"));
        row.add("CompanyID", job.get("CompanyID"));
        row.add("JobName", job.get("JobName"));
        row.add("EducationRequirement", job.get("CN_EducationLevel"));
        row.add("MinYearsOfExperience", job.get("MinYearsOfExperience"));
        row.add("EmployedCount", job.get("EmployedCount"));
        row.add("CompanyName", company.get("CompanyName"));
        row.addProperty("CompanyLogo", server.url(company.get("Logo").getAsString()));
        row.add("JobLocation", job.get("JobLocation"));
        row.add("Business_Area", job.get("BusinessArea"));
        row.addProperty("salary", JobsEndpoints.salary(job));
        row.addProperty("FavoriteCount", interested(server.store, job));
        row.addProperty("UpdateTime", JobsEndpoints.postTime(job));
        row.addProperty("IsApply", JobsEndpoints.applied(account, job));
        return row;
    }

    private static JsonArray channelRows(StubServer server, List<JsonObject> jobs, Store.Account account) {
        JsonArray rows = new JsonArray();
        for (JsonObject job : jobs) {
            rows.add(channelRow(server, job, account));
        }
        return rows;
    }

    private static StubServer.Reply picture(String path, int width, int height) throws Exception {
        return StubServer.Reply.file(JobsEndpoints.picture(path, width, height), "image/png");
    }

    @Override
    public void register(final StubServer server) {
        final Store store = server.store;
        server.on("api/JobPost/GetNewJobPost", request -> {
            String location = request.get("Location").trim();
            JsonArray rows = new JsonArray();
            for (JsonObject job : jobs(store, job -> location.isEmpty() || job.get("Location_CODE").getAsString().equals(location))) {
                JsonObject row = JobsEndpoints.row(server, job);
                row.addProperty("EmployedCount", job.get("EmployedCount").getAsString());
                rows.add(row);
            }
            return StubServer.Reply.ok(rows);
        });
        // Hot jobs: the promoted (VIP) ones first, then those most applied to, then the newest.
        server.on("api/JobPost/GetJobPostReMenByJobSeekerID", request -> {
            List<JsonObject> jobs = jobs(store, job -> true);
            jobs.sort(Comparator.comparing((JsonObject job) -> !job.get("IsVip").getAsBoolean())
                    .thenComparing(job -> -interested(store, job)));
            return StubServer.Reply.ok(channelRows(server, page(jobs, request, PAGE), store.account(request.get("jobseekerid"))));
        });
        // Well-paid jobs: those paying up to WELL_PAID or more, the best paid first.
        server.on("api/JobPost/GetJobPostGaoXinByJobSeekerID", request -> {
            List<JsonObject> jobs = jobs(store, job -> job.get("MaxProvidedSalary").getAsInt() >= WELL_PAID);
            jobs.sort(Comparator.comparingInt(job -> -job.get("MaxProvidedSalary").getAsInt()));
            JsonObject data = new JsonObject();
            data.addProperty("pageindex", Math.max(request.getInt("pageindex", 1), 1));
            data.addProperty("pagecount", pageCount(jobs, PAGE));
            data.add("list", channelRows(server, page(jobs, request, PAGE), store.account(request.get("jobseekerid"))));
            return StubServer.Reply.ok(data);
        });
        // The jobs of the companies of one industry, nine to a page (a grid of three columns).
        server.on("api/JobPost/GetJobPostIndustryReZhao", request -> {
            String industry = request.get("Industry_CODE");
            JsonArray rows = new JsonArray();
            for (JsonObject job : page(jobs(store, job -> companyOf(store, job).get("Industry_CODE").getAsString().equals(industry)), request, 9)) {
                JsonObject row = new JsonObject();
                row.addProperty("CompanyID", job.get("CompanyID").getAsString());
                row.addProperty("CompanyLogo", server.url(companyOf(store, job).get("Logo").getAsString()));
                row.add("JobPostID", job.get("JobPostID"));
                row.add("JobName", job.get("JobName"));
                row.addProperty("salary", JobsEndpoints.salary(job));
                rows.add(row);
            }
            return StubServer.Reply.ok(rows);
        });
        server.on("api/JobPost/JobFamousPage", request -> {
            List<JsonObject> companies = famous(store);
            List<JsonObject> jobs = jobs(store, job -> companies.contains(companyOf(store, job)));
            return StubServer.Reply.ok(channelRows(server, page(jobs, request, PAGE), null));
        });
        server.on("api/Company/GetFamousCompanyNew", request -> {
            List<JsonObject> companies = famous(store);
            JsonArray rows = new JsonArray();
            for (JsonObject company : page(companies, request, PAGE)) {
                JsonObject row = new JsonObject();
                row.add("CompanyID", company.get("CompanyID"));
                row.add("CompanyName", company.get("CompanyName"));
                row.addProperty("JobPostNum", String.valueOf(jobs(store, job -> job.get("CompanyID").equals(company.get("CompanyID"))).size()));
                row.addProperty("Logo", server.url(company.get("Logo").getAsString()));
                row.add("CompanyIndustry", company.get("CompanyIndustry"));
                row.addProperty("EmployeeCount", company.get("EmployeeCount").getAsString() + "人");
                rows.add(row);
            }
            return StubServer.Reply.ok(rows).set("number", companies.size());
        });
        // The big companies' cards, the biggest first, for a signed-in user.
        server.onSession("api/Company/GetBigComBigOffer", (request, account) -> {
            List<JsonObject> companies = new ArrayList<>();
            for (JsonElement entry : store.table("companies")) {
                companies.add(entry.getAsJsonObject());
            }
            companies.sort(Comparator.comparingInt(company -> -employees(company)));
            JsonArray list = new JsonArray();
            for (JsonObject company : page(companies, request, CARDS)) {
                List<JsonObject> jobs = jobs(store, job -> job.get("CompanyID").equals(company.get("CompanyID")));
                JsonObject card = new JsonObject();
                card.add("CompanyID", company.get("CompanyID"));
                card.add("CompanyName", company.get("CompanyName"));
                card.addProperty("Logo", server.url(company.get("Logo").getAsString()));
                card.add("CompanyType", company.get("CompanyTypeCn"));
                card.add("CompanyIndustry", company.get("CompanyIndustry"));
                card.addProperty("CN_Metro", "");
                card.addProperty("CN_DistrictName", jobs.isEmpty() ? "" : jobs.get(0).get("BusinessArea").getAsString());
                card.addProperty("EmployeeCount", company.get("EmployeeCount").getAsString() + "人");
                card.add("CompanyAddress", company.get("CompanyAddress"));
                list.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.Reply.ok(data).set("pagecount", pageCount(companies, CARDS));
        });
        for (String industry : new String[]{"12", "13", "14"}) {
            final String path = "img/industry/" + industry + ".png";
            server.on(path, request -> picture(path, 360, 120));
        }
        server.on("api/Strategy/GetStrategyArticleInfo", request -> {
            JsonArray groups = new JsonArray();
            for (JsonElement entry : store.table("strategies")) {
                JsonObject group = new JsonObject();
                group.add("Key", entry.getAsJsonObject().get("Key"));
                JsonArray articles = new JsonArray();
                for (JsonElement seeded : entry.getAsJsonObject().getAsJsonArray("Module")) {
                    String id = seeded.getAsJsonObject().get("ArticleID").getAsString();
                    JsonObject article = new JsonObject();
                    article.add("ArticleID", seeded.getAsJsonObject().get("ArticleID"));
                    article.add("Title", seeded.getAsJsonObject().get("Title"));
                    article.addProperty("ArticleURL", server.url("strategy/article/" + id));
                    article.addProperty("ImgURL", server.url("img/strategy/" + id + ".png"));
                    articles.add(article);
                }
                group.add("Module", articles);
                groups.add(group);
            }
            return StubServer.Reply.ok(groups);
        });
        for (JsonElement entry : store.table("strategies")) {
            for (JsonElement seeded : entry.getAsJsonObject().getAsJsonArray("Module")) {
                final JsonObject article = seeded.getAsJsonObject();
                final String id = article.get("ArticleID").getAsString();
                server.on("strategy/article/" + id, request -> {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + article.get("Title").getAsString()
                            + "</title></head><body><h3>" + article.get("Title").getAsString() + "</h3><p>"
                            + article.get("Body").getAsString() + "</p></body></html>";
                    return StubServer.Reply.file(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                });
                server.on("img/strategy/" + id + ".png", request -> picture(id, 128, 96));
            }
        }
        // A click reported by the app's statistics: which entry (actid), its request number and
        // who clicked.
        server.on("index/Visit", request -> {
            JsonObject visit = new JsonObject();
            for (String key : new String[]{"tid", "sid", "ev", "actid", "rn", "jobseekerid"}) {
                visit.addProperty(key, request.get(key));
            }
            store.table("visits").add(visit);
            return StubServer.Reply.ok("");
        });
    }
}
