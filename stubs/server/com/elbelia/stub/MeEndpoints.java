package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The "Me" tab's head (from the resume, see ResumeEndpoints) and the user's own lists: the
 * applications by what the company did with them (IsSee, ClassificationID: 2 stored, 4
 * unsuitable, 6 invited to an interview) and their removal; the followed companies with their
 * open jobs, and unfollowing; the jobs of interest ("favorites": saving and removing one). Kept in
 * the account data as "applications", "follows" (as JobsEndpoints keeps them) and "favorites",
 * newest last.
 */
final class MeEndpoints implements StubServer.Area {
    /** Companies a page of the followed companies. */
    private static final int FOLLOWS_PAGE = 5;
    private static final int PAGE = 10;
    /** A job posted longer ago than this has expired. */
    private static final int OPEN_DAYS = 30;

    /** The page (from 1) of the rows, newest first. */
    private static List<JsonObject> page(JsonArray rows, int pageIndex, int pageSize) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : rows) {
            list.add(row.getAsJsonObject());
        }
        Collections.reverse(list);
        return StubServer.page(list, pageIndex, pageSize);
    }

    private static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    /** The job's company's name. */
    private static JsonElement companyName(Store store, JsonObject job) {
        return JobsEndpoints.company(store, text(job, "CompanyID")).get("CompanyName");
    }

    /** The applications that a tab lists: all, those seen (ClassificationID 0) or of one kind. */
    private static JsonArray applications(Store.Account account, StubServer.Request request, boolean filtered) {
        JsonArray rows = new JsonArray();
        int kind = request.getInt("ClassificationID", 0);
        for (JsonElement entry : JobsEndpoints.mine(account, "applications")) {
            JsonObject application = entry.getAsJsonObject();
            boolean seen = application.has("IsSee") && application.get("IsSee").getAsBoolean();
            int classification = application.has("ClassificationID") ? application.get("ClassificationID").getAsInt() : 0;
            if (!filtered || seen && (kind == 0 || classification == kind)) {
                rows.add(application);
            }
        }
        return rows;
    }

    private static StubServer.Reply applicationPage(StubServer server, Store.Account account, StubServer.Request request, boolean filtered) {
        JsonArray applications = applications(account, request, filtered);
        JsonArray rows = new JsonArray();
        for (JsonObject application : page(applications, request.getInt("PageIndex", 1), PAGE)) {
            JsonObject job = JobsEndpoints.job(server.store, text(application, "JobPostID"));
            JsonObject row = new JsonObject();
            row.add("ApplicationID", application.get("ApplicationID"));
            row.add("JobPostID", job.get("JobPostID"));
            row.add("JobName", job.get("JobName"));
            row.add("CompanyName", companyName(server.store, job));
            row.add("SYS_Createtimestr", application.get("SYS_Createtime"));
            row.addProperty("SourceID", application.has("SourceID") ? application.get("SourceID").getAsInt() : 1);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", applications.size());
        data.add("JobApplicationInfolist", rows);
        return StubServer.Reply.ok(data);
    }

    @Override
    public void register(final StubServer server) {
        // The tab's head: the resume's name, photo, score and privacy, and the latest job held.
        server.onSession("api/Account/Meindex", (request, account) -> {
            JsonObject status = ResumeEndpoints.status(account);
            JsonObject data = new JsonObject();
            data.add("PhotoURL", status.get("ImgUrl"));
            data.add("ResumeName", status.get("JobSeekersName"));
            data.add("ResumeScore", status.get("ResumeScore"));
            data.add("AllFull", status.get("AllFull"));
            data.add("PrivacyOption", status.get("PrivacyOption"));
            JsonObject recent = new JsonObject();
            recent.addProperty("StartDate", "");
            recent.addProperty("CN_Company", "");
            recent.addProperty("CN_Title", "");
            JsonElement works = account.data.get("workExperiences");
            for (JsonElement work : works == null ? new JsonArray() : works.getAsJsonArray()) {
                if (text(work.getAsJsonObject(), "StartDate").compareTo(text(recent, "StartDate")) > 0) {
                    recent = work.getAsJsonObject();
                }
            }
            data.add("recentCompany", recent.get("CN_Company"));
            data.add("recentJobFunc", recent.get("CN_Title"));
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/MyJob/GetMyApplication", (request, account) -> applicationPage(server, account, request, false));
        server.onSession("api/MyJob/GetMyApplicationIsSee", (request, account) -> applicationPage(server, account, request, true));
        // Removes the listed applications ("12,34") of the user; count says how many.
        server.onSession("api/MyJob/DelMyApplication", (request, account) -> {
            List<String> ids = Arrays.asList(request.get("ApplicationIDList").split(","));
            JsonArray applications = JobsEndpoints.mine(account, "applications");
            int count = 0;
            for (int i = applications.size() - 1; i >= 0; i--) {
                if (ids.contains(text(applications.get(i).getAsJsonObject(), "ApplicationID"))) {
                    applications.remove(i);
                    count++;
                }
            }
            if (count == 0) {
                return StubServer.Reply.fail(201, "请选择要删除的记录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return StubServer.Reply.ok(data);
        });

        // The followed companies, each with its jobs and when it last posted one.
        server.onSession("api/myjob/GetFollowList", (request, account) -> {
            JsonArray follows = JobsEndpoints.mine(account, "follows");
            JsonArray rows = new JsonArray();
            for (JsonObject follow : page(follows, request.getInt("indexpage", 1), FOLLOWS_PAGE)) {
                JsonObject company = JobsEndpoints.company(server.store, text(follow, "CompanyID"));
                JsonArray jobs = new JsonArray();
                String posted = "";
                for (JsonElement entry : server.store.table("jobs")) {
                    JsonObject job = entry.getAsJsonObject();
                    if (job.get("CompanyID").equals(company.get("CompanyID"))) {
                        JsonObject row = new JsonObject();
                        row.add("JobID", job.get("JobPostID"));
                        row.add("JobName", job.get("JobName"));
                        row.addProperty("MaxProvidedSalary", text(job, "MaxProvidedSalary"));
                        row.addProperty("MinProvidedSalary", text(job, "MinProvidedSalary"));
                        row.addProperty("MonthlySalary", JobsEndpoints.salary(job));
                        jobs.add(row);
                        String time = JobsEndpoints.postTime(job);
                        posted = time.compareTo(posted) > 0 ? time : posted;
                    }
                }
                JsonObject row = new JsonObject();
                row.add("CompanyID", company.get("CompanyID"));
                row.add("CompanyName", company.get("CompanyName"));
                row.addProperty("Logo", server.url(text(company, "Logo")));
                row.addProperty("PostTimestr", posted);
                row.add("joblist", jobs);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", follows.size());
            data.add("Followdata", rows);
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/myjob/CancelFollow", (request, account) -> {
            JsonArray follows = JobsEndpoints.mine(account, "follows");
            for (JsonElement follow : follows) {
                if (text(follow.getAsJsonObject(), "CompanyID").equals(request.get("CompanyId"))) {
                    follows.remove(follow);
                    return StubServer.Reply.ok("");
                }
            }
            return StubServer.Reply.fail(201, "您未关注该公司");
        });

        // The jobs of interest; Status 5 while the job is open.
        server.onSession("api/MyJob/GetDataList", (request, account) -> {
            JsonArray favorites = JobsEndpoints.mine(account, "favorites");
            int pageNo = request.getInt("PageNo", 1);
            JsonArray rows = new JsonArray();
            for (JsonObject favorite : page(favorites, pageNo, PAGE)) {
                JsonObject job = JobsEndpoints.job(server.store, text(favorite, "JobPostID"));
                int years = job.get("MinYearsOfExperience").getAsInt();
                JsonObject row = new JsonObject();
                row.add("JobPostID", job.get("JobPostID"));
                row.add("CompanyId", job.get("CompanyID"));
                row.add("CompanyName", companyName(server.store, job));
                row.add("JobName", job.get("JobName"));
                row.addProperty("MonthlySalary", JobsEndpoints.salary(job));
                row.add("CN_Location", job.get("JobLocation"));
                row.add("Business_Area", job.get("BusinessArea"));
                row.add("SYS_Createtimestr", favorite.get("SYS_Createtime"));
                row.addProperty("CN_Name", years == 0 ? "不限经验" : years + "年");
                row.add("CN_EducationLevel", job.get("CN_EducationLevel"));
                row.addProperty("IsApply", JobsEndpoints.applied(account, job));
                row.addProperty("Status", job.get("PostDaysAgo").getAsInt() > OPEN_DAYS ? "6" : "5");
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("CurrentPage", String.valueOf(pageNo));
            data.addProperty("TotalRecord", favorites.size());
            data.add("Result", rows);
            return StubServer.Reply.ok(data);
        });
        // Saves the job as one of interest, or removes it when it is one already.
        server.onSession("api/MyJob/FavoriteJobV8", (request, account) -> {
            JsonObject job = JobsEndpoints.job(server.store, request.get("jobPostId"));
            if (job == null) {
                return StubServer.Reply.fail(404, "该职位不存在");
            }
            JsonArray favorites = JobsEndpoints.mine(account, "favorites");
            for (JsonElement favorite : favorites) {
                if (text(favorite.getAsJsonObject(), "JobPostID").equals(text(job, "JobPostID"))) {
                    favorites.remove(favorite);
                    return StubServer.Reply.ok("").set("errmsg", "已取消收藏");
                }
            }
            JsonObject favorite = new JsonObject();
            favorite.add("JobPostID", job.get("JobPostID"));
            favorite.addProperty("SYS_Createtime", LocalDate.now().toString());
            favorites.add(favorite);
            return StubServer.Reply.ok("").set("errmsg", "收藏成功");
        });
    }
}
