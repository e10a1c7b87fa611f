package com.elbelia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's messages: interview invitations, position invitations and the companies that viewed
 * the resume (seed.json "interviewInvitations", "jobPostInvites" and "resumeViews", each entry
 * naming its user's jobseekerid and its job or company by id), kept for three months, with their
 * unread counts and marking them read; and whether the user takes position invitations (the
 * account data's "AcceptJobPostInvite").
 */
final class MessagesEndpoints implements StubServer.Area {

    private static final int KEPT_DAYS = 90;

    /** The account's entries of the table from the last three months, newest first. */
    private static List<JsonObject> mine(Store store, String table, Store.Account account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement entry : store.table(table)) {
            JsonObject row = entry.getAsJsonObject();
            if (row.get("jobseekerid").getAsString().equals(account.id) && daysAgo(row) <= KEPT_DAYS) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(MessagesEndpoints::daysAgo));
        return rows;
    }

    private static int daysAgo(JsonObject entry) {
        return entry.has("DaysAgo") ? entry.get("DaysAgo").getAsInt() : entry.get("SentDaysAgo").getAsInt();
    }

    private static int unread(List<JsonObject> entries) {
        int count = 0;
        for (JsonObject entry : entries) {
            count += entry.get("IsRead").getAsBoolean() ? 0 : 1;
        }
        return count;
    }

    private static void markRead(List<JsonObject> entries) {
        for (JsonObject entry : entries) {
            entry.addProperty("IsRead", true);
        }
    }

    private static JsonObject job(Store store, JsonObject entry) {
        return JobsEndpoints.job(store, entry.get("JobPostID").getAsString());
    }

    private static String companyName(Store store, String companyId) {
        return JobsEndpoints.company(store, companyId).get("CompanyName").getAsString();
    }

    private static JsonObject interview(Store store, JsonObject entry) {
        JsonObject job = job(store, entry);
        JsonObject company = JobsEndpoints.company(store, job.get("CompanyID").getAsString());
        JsonObject row = new JsonObject();
        row.add("InterviewNotificationID", entry.get("InterviewNotificationID"));
        row.add("JobPostID", job.get("JobPostID"));
        row.add("CompanyID", job.get("CompanyID"));
        row.add("JobName", job.get("JobName"));
        row.add("CompanyName", company.get("CompanyName"));
        row.addProperty("MonthlySalary", JobsEndpoints.salary(job));
        row.addProperty("InterviewTimeStr", interviewDate(entry) + " " + entry.get("InterviewHour").getAsString());
        row.add("InterviewPlace", company.get("CompanyAddress"));
        for (String key : new String[]{"LinkMan", "ContactNumber", "EmailAddress", "Remark"}) {
            row.add(key, entry.get(key));
        }
        return row;
    }

    private static LocalDate interviewDate(JsonObject entry) {
        return LocalDate.now().plusDays(entry.get("InterviewDays").getAsInt());
    }

    private static JsonObject invite(Store store, JsonObject entry) {
        JsonObject job = job(store, entry);
        JsonObject row = new JsonObject();
        row.add("JobPostName", job.get("JobName"));
        row.addProperty("CompanyName", companyName(store, job.get("CompanyID").getAsString()));
        row.addProperty("CreateTimeStr", LocalDate.now().minusDays(daysAgo(entry)).toString());
        row.addProperty("MonthlySalary", JobsEndpoints.salary(job));
        row.add("CompanyId", job.get("CompanyID"));
        row.add("JobPostId", job.get("JobPostID"));
        for (String key : new String[]{"DepartmentID", "ResumeBankID", "ClassificationID"}) {
            row.add(key, entry.get(key));
        }
        return row;
    }

    private static JsonObject view(Store store, JsonObject entry) {
        JsonObject row = new JsonObject();
        row.add("CompanyID", entry.get("CompanyID"));
        row.addProperty("CompanyName", companyName(store, entry.get("CompanyID").getAsString()));
        for (String key : new String[]{"IS_See", "IS_Download", "IS_Forwarded", "IS_Export"}) {
            row.add(key, entry.get(key));
        }
        row.addProperty("Sys_UpDatestr", LocalDate.now().minusDays(daysAgo(entry)).toString());
        return row;
    }

    /** A row of the message tab's list, from an entry of one of the three tables. */
    private static JsonObject message(Store store, String type, JsonObject entry) {
        JsonObject row = new JsonObject();
        int days = daysAgo(entry);
        row.addProperty("MsgType", type);
        row.addProperty("MsgDate", LocalDate.now().minusDays(days).toString());
        row.addProperty("DateDiff", days == 0 ? "今天" : days + "天前");
        if (type.equals("MyView")) {
            row.addProperty("Title", "有企业查看了您的简历");
            row.add("CompanyId", entry.get("CompanyID"));
            row.addProperty("CompanyName", companyName(store, entry.get("CompanyID").getAsString()));
            row.addProperty("SalaryRange", "");
            return row;
        }
        JsonObject job = job(store, entry);
        String companyName = companyName(store, job.get("CompanyID").getAsString());
        row.addProperty("Title", companyName);
        row.add("CompanyId", job.get("CompanyID"));
        row.addProperty("CompanyName", companyName);
        row.add("JobpostName", job.get("JobName"));
        row.addProperty("SalaryRange", JobsEndpoints.salary(job));
        if (entry.has("InterviewNotificationID")) {
            row.add("InterviewNotificationID", entry.get("InterviewNotificationID"));
        }
        return row;
    }

    private static JsonObject byId(List<JsonObject> entries, String key, String id) {
        for (JsonObject entry : entries) {
            if (entry.get(key).getAsString().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private static boolean acceptsInvites(Store.Account account) {
        return !account.data.has("AcceptJobPostInvite") || account.data.get("AcceptJobPostInvite").getAsBoolean();
    }

    @Override
    public void register(final StubServer server) {
        final Store store = server.store;
        server.onSession("api/Account/UserNewMessage", (request, account) -> {
            List<JsonObject> interviews = mine(store, "interviewInvitations", account);
            List<JsonObject> invites = mine(store, "jobPostInvites", account);
            List<JsonObject> views = mine(store, "resumeViews", account);
            List<JsonObject> entries = new ArrayList<>();
            entries.addAll(interviews);
            entries.addAll(invites);
            entries.addAll(views);
            entries.sort(Comparator.comparingInt(MessagesEndpoints::daysAgo));
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject entry : StubServer.page(entries, request.getInt("PageIndex", 1), 20)) {
                String type = interviews.contains(entry) ? "Interview" : invites.contains(entry) ? "JobPostInvite" : "MyView";
                messages.add(message(store, type, entry));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("JobPostInviteNum", unread(invites));
            data.put("UnreadInterviewNum", unread(interviews));
            data.put("UnreadViewCompanyNum", unread(views));
            data.put("MessageList", messages);
            return StubServer.Reply.ok(data);
        });
        String[][] readAll = {{"ModifyInterviewNotifyInfo", "interviewInvitations"},
                {"ModifyJobPostInviteInfo", "jobPostInvites"}, {"ModifyViewCompanyInfo", "resumeViews"}};
        for (final String[] kind : readAll) {
            server.onSession("api/CompanyInvite/" + kind[0], (request, account) -> {
                markRead(mine(store, kind[1], account));
                return StubServer.Reply.ok("");
            });
        }

        server.onSession("api/CompanyInvite/GetMyInterviewList", (request, account) -> {
            List<JsonObject> interviews = mine(store, "interviewInvitations", account);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : StubServer.page(interviews, request.getInt("PageIndex", 1), 10)) {
                rows.add(interview(store, entry));
            }
            return StubServer.Reply.ok(rows).set("number", interviews.size());
        });
        // The interviews to come, by date: "1" today, "2" within a week, "3" later.
        server.onSession("api/CompanyInvite/GetMyInterviewListByTime", (request, account) -> {
            List<JsonObject> interviews = mine(store, "interviewInvitations", account);
            interviews.sort(Comparator.comparingInt(entry -> entry.get("InterviewDays").getAsInt()));
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (String group : new String[]{"1", "2", "3"}) {
                groups.put(group, new ArrayList<>());
            }
            for (JsonObject entry : interviews) {
                int days = entry.get("InterviewDays").getAsInt();
                if (days >= 0) {
                    groups.get(days == 0 ? "1" : days <= 7 ? "2" : "3").add(interview(store, entry));
                }
            }
            return StubServer.Reply.ok(groups);
        });
        server.onSession("api/CompanyInvite/GetInterviewNotificationById", (request, account) -> {
            JsonObject entry = byId(mine(store, "interviewInvitations", account), "InterviewNotificationID", request.get("InterviewNotificationID"));
            return entry == null ? StubServer.Reply.fail(201, "该面试通知不存在") : StubServer.Reply.ok(interview(store, entry));
        });
        server.onSession("api/CompanyInvite/ModifyNewMessageSingle", (request, account) -> {
            if (!request.get("MsgType").equals("Interview")) {
                return StubServer.Reply.fail(202, "消息类型不正确");
            }
            JsonObject entry = byId(mine(store, "interviewInvitations", account), "InterviewNotificationID", request.get("InterviewNotificationID"));
            if (entry == null) {
                return StubServer.Reply.fail(201, "该面试通知不存在");
            }
            entry.addProperty("IsRead", true);
            return StubServer.Reply.ok("");
        });

        server.onSession("api/CompanyInvite/GetJobInvitationListByStatu", (request, account) -> {
            List<JsonObject> invites = new ArrayList<>();
            int pending = 0;
            for (JsonObject entry : mine(store, "jobPostInvites", account)) {
                String status = entry.get("ClassificationID").getAsString();
                pending += status.equals("10") ? 1 : 0;
                if (status.equals(request.get("statu"))) {
                    invites.add(entry);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : StubServer.page(invites, request.getInt("pageIndex", 1), request.getInt("pageSize", 10))) {
                rows.add(invite(store, entry));
            }
            return StubServer.Reply.ok(rows).set("number", invites.size()).otherdata(pending);
        });
        server.onSession("api/CompanyInvite/GetJobPostInviteList", (request, account) -> {
            List<JsonObject> invites = mine(store, "jobPostInvites", account);
            int pending = 0;
            for (JsonObject entry : invites) {
                pending += entry.get("ClassificationID").getAsInt() == 10 ? 1 : 0;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : StubServer.page(invites, request.getInt("PageIndex", 1), 10)) {
                rows.add(invite(store, entry));
            }
            return StubServer.Reply.ok(rows).set("number", invites.size()).otherdata(pending);
        });
        // Accepts (12) or refuses (11, with a reason) an invitation that waits for an answer (10).
        server.onSession("api/CompanyInvite/UpdateJobPostInvite", (request, account) -> {
            JsonObject entry = byId(mine(store, "jobPostInvites", account), "ResumeBankID", request.get("ResumeBankID"));
            String answer = request.get("ClassificationID");
            if (entry == null || !job(store, entry).get("CompanyID").getAsString().equals(request.get("CompanyID"))) {
                return StubServer.Reply.fail(201, "该职位邀请不存在");
            }
            if (entry.get("ClassificationID").getAsInt() != 10) {
                return StubServer.Reply.fail(202, "该职位邀请已处理或已过期");
            }
            if (!answer.equals("11") && !answer.equals("12")) {
                return StubServer.Reply.fail(203, "操作类型不正确");
            }
            if (answer.equals("11") && request.get("RefuseReason").isEmpty()) {
                return StubServer.Reply.fail(204, "请选择拒绝原因");
            }
            entry.addProperty("ClassificationID", Integer.parseInt(answer));
            entry.addProperty("RefuseReason", request.get("RefuseReason"));
            entry.addProperty("IsRead", true);
            return StubServer.Reply.ok("");
        });

        server.onSession("api/CompanyInvite/GetMyViewCompanyList", (request, account) -> {
            List<JsonObject> views = mine(store, "resumeViews", account);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : StubServer.page(views, request.getInt("PageIndex", 1), 10)) {
                rows.add(view(store, entry));
            }
            return StubServer.Reply.ok(rows).set("number", views.size());
        });

        server.onSession("api/CompanyInvite/GetJobPostInviteSet", (request, account) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IsAcceptInvite", acceptsInvites(account));
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/CompanyInvite/SetJobPostInviteSet", (request, account) -> {
            String accept = request.get("IsAcceptInvite");
            if (!accept.equals("0") && !accept.equals("1")) {
                return StubServer.Reply.fail(203, "设置值不正确");
            }
            account.data.addProperty("AcceptJobPostInvite", accept.equals("1"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("IsAcceptInvite", acceptsInvites(account));
            return StubServer.Reply.ok(data);
        });
    }
}
