package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The backend's seeded jobs and companies (seed.json "jobs" and "companies"), shared by the job
 * and company pages, the search and the home: the lookups and the forms the app reads, the
 * companies' logos and photos, and what a user does with them (applications and follows, kept in
 * the user's account data as "applications" and "follows").
 */
final class JobsEndpoints implements StubServer.Area {

    static JsonObject job(Store store, String jobPostId) {
        return find(store.table("jobs"), "JobPostID", jobPostId);
    }

    static JsonObject company(Store store, String companyId) {
        return find(store.table("companies"), "CompanyID", companyId);
    }

    private static JsonObject find(JsonArray table, String key, String id) {
        for (JsonElement entry : table) {
            if (entry.getAsJsonObject().get(key).getAsString().equals(id.trim())) {
                return entry.getAsJsonObject();
            }
        }
        return null;
    }

    /** The monthly salary as shown, e.g. "8000-12000". */
    static String salary(JsonObject job) {
        return job.get("MinProvidedSalary").getAsInt() + "-" + job.get("MaxProvidedSalary").getAsInt();
    }

    /** The posting date, yyyy-MM-dd, PostDaysAgo days before today. */
    static String postTime(JsonObject job) {
        return LocalDate.now().minusDays(job.get("PostDaysAgo").getAsInt()).toString();
    }

    /** The account's list of this name ("applications", "follows"), made on first use. */
    static JsonArray mine(Store.Account account, String name) {
        return ResumeEditorEndpoints.records(account, name);
    }

    static boolean applied(Store.Account account, JsonObject job) {
        return account != null && find(mine(account, "applications"), "JobPostID", job.get("JobPostID").getAsString()) != null;
    }

    static boolean followed(Store.Account account, JsonObject company) {
        return account != null && find(mine(account, "follows"), "CompanyID", company.get("CompanyID").getAsString()) != null;
    }

    /** A job as the job lists show it. */
    static JsonObject row(StubServer server, JsonObject job) {
        JsonObject company = company(server.store, job.get("CompanyID").getAsString());
        JsonObject row = new JsonObject();
        row.add("JobPostID", job.get("JobPostID"));
        row.add("CompanyID", job.get("CompanyID"));
        row.add("JobName", job.get("JobName"));
        row.add("CompanyName", company.get("CompanyName"));
        row.addProperty("Logo", server.url(company.get("Logo").getAsString()));
        row.addProperty("MonthlySalary", salary(job));
        row.add("JobLocation", job.get("JobLocation"));
        row.add("BusinessArea", job.get("BusinessArea"));
        row.addProperty("WorkExperience", job.get("MinYearsOfExperience").getAsString());
        row.add("CN_EducationLevel", job.get("CN_EducationLevel"));
        row.addProperty("PostTime", postTime(job));
        return row;
    }

    private static JsonArray rows(StubServer server, List<JsonObject> jobs) {
        jobs.sort(Comparator.comparingInt(job -> job.get("PostDaysAgo").getAsInt()));
        JsonArray rows = new JsonArray();
        for (JsonObject job : jobs) {
            rows.add(row(server, job));
        }
        return rows;
    }

    /** A PNG of one colour, standing for a seeded picture. */
    static byte[] picture(String path, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.getHSBColor(Math.floorMod(path.hashCode(), 360) / 360f, 0.35f, 0.85f).getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Override
    public void register(final StubServer server) {
        for (JsonElement entry : server.store.table("companies")) {
            final String logo = entry.getAsJsonObject().get("Logo").getAsString();
            server.on(logo, request -> StubServer.Reply.file(picture(logo, 120, 120), "image/png"));
            for (JsonElement photo : entry.getAsJsonObject().getAsJsonArray("Photos")) {
                final String url = photo.getAsJsonObject().get("Url").getAsString();
                final int width = photo.getAsJsonObject().get("Weight").getAsInt();
                final int height = photo.getAsJsonObject().get("Height").getAsInt();
                server.on(url, request -> StubServer.Reply.file(picture(url, width, height), "image/png"));
            }
        }
        // The job page: the position, its web address (shared from the page), whether the user
        // applied and follows its company, and the other jobs of the same function category (a
        // function code's first two digits).
        server.on("api/JobPost/GetJobPostDetail", request -> {
            JsonObject job = job(server.store, request.get("JobPostID"));
            if (job == null) {
                return StubServer.Reply.fail(404, "该职位不存在");
            }
            Store.Account account = server.store.account(request.get("jobseekerid"));
            JsonObject data = row(server, job);
            data.add("JobType", job.get("JobType"));
            data.addProperty("EmployedCount", job.get("EmployedCount").getAsString());
            data.addProperty("JobPostUrl", server.url("job/" + job.get("JobPostID").getAsString()));
            data.addProperty("IsApply", applied(account, job));
            data.addProperty("IsFollow", followed(account, company(server.store, job.get("CompanyID").getAsString())));
            String category = job.get("Function_CODE").getAsString().substring(0, 2);
            List<JsonObject> similar = new ArrayList<>();
            for (JsonElement other : server.store.table("jobs")) {
                if (other != job && other.getAsJsonObject().get("Function_CODE").getAsString().startsWith(category)) {
                    similar.add(other.getAsJsonObject());
                }
            }
            data.add("SimilarJobList", rows(server, similar));
            return StubServer.Reply.ok(data);
        });
        // The company page: the company, whether the user follows it, and its open jobs.
        server.on("api/Company/GetCompanyDetail", request -> {
            JsonObject company = company(server.store, request.get("CompanyID"));
            if (company == null) {
                return StubServer.Reply.fail(404, "该公司不存在");
            }
            JsonObject data = new JsonObject();
            for (String key : new String[]{"CompanyID", "CompanyName", "EmployeeCount", "CompanyAddress", "CompanyTypeCn", "CompanyIntroduction"}) {
                data.add(key, company.get(key));
            }
            data.add("CompanyIndustryCn", company.get("CompanyIndustry"));
            data.addProperty("Logo", server.url(company.get("Logo").getAsString()));
            data.addProperty("IsFollow", followed(server.store.account(request.get("jobseekerid")), company));
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonElement job : server.store.table("jobs")) {
                if (job.getAsJsonObject().get("CompanyID").equals(company.get("CompanyID"))) {
                    jobs.add(job.getAsJsonObject());
                }
            }
            data.add("JobPostList", rows(server, jobs));
            return StubServer.Reply.ok(data);
        });
        server.on("api/Company/GetCompanyPhoto", request -> {
            JsonObject company = company(server.store, request.get("CompanyID"));
            if (company == null) {
                return StubServer.Reply.fail(404, "该公司不存在");
            }
            JsonArray photos = company.getAsJsonArray("Photos").deepCopy();
            for (JsonElement photo : photos) {
                photo.getAsJsonObject().addProperty("Url", server.url(photo.getAsJsonObject().get("Url").getAsString()));
            }
            return StubServer.Reply.ok(photos);
        });
        // Applies to each listed job ("11,12") not applied to yet; applyedCount counts those.
        server.onSession("api/MyJob/ApplyJobV8", (request, account) -> {
            // No resume yet (201), or one without a required section (202), is not sent.
            JsonObject resume = ResumeEndpoints.status(account);
            if (resume.get("ResumeScore").getAsString().equals("0")) {
                return StubServer.Reply.fail(201, "您还没有简历");
            }
            if (!resume.get("AllFull").getAsBoolean()) {
                return StubServer.Reply.fail(202, "您的简历还不完整");
            }
            List<JsonObject> jobs = new ArrayList<>();
            for (String id : request.get("jobPostIDListStr").split(",")) {
                JsonObject job = job(server.store, id);
                if (job == null) {
                    return StubServer.Reply.fail(404, "该职位不存在");
                }
                jobs.add(job);
            }
            int count = 0;
            for (JsonObject job : jobs) {
                if (!applied(account, job)) {
                    JsonArray applications = mine(account, "applications");
                    int last = 0;
                    for (JsonElement other : applications) {
                        last = Math.max(last, other.getAsJsonObject().get("ApplicationID").getAsInt());
                    }
                    JsonObject application = new JsonObject();
                    application.addProperty("ApplicationID", last + 1);
                    application.add("JobPostID", job.get("JobPostID"));
                    application.addProperty("SYS_Createtime", LocalDate.now().toString());
                    applications.add(application);
                    count++;
                }
            }
            if (count == 0) {
                return StubServer.Reply.fail(203, "您已申请过该职位");
            }
            JsonObject data = new JsonObject();
            data.addProperty("applyedCount", count);
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/myjob/AddFollow", (request, account) -> {
            JsonObject company = company(server.store, request.get("CompanyId"));
            if (company == null) {
                return StubServer.Reply.fail(404, "该公司不存在");
            }
            if (followed(account, company)) {
                return StubServer.Reply.fail(201, "您已关注过该公司");
            }
            JsonObject follow = new JsonObject();
            follow.add("CompanyID", company.get("CompanyID"));
            follow.addProperty("SYS_Createtime", LocalDate.now().toString());
            mine(account, "follows").add(follow);
            return StubServer.Reply.ok("");
        });
    }
}
