package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The backend's resume hub: the resume's state and completeness, its refresh, the photo, the
 * basic information, the skills and self-evaluation texts, the preview, privacy with shielded
 * companies and keywords, entrusted sending and forwarding by e-mail. A user's own values are
 * kept in the account's data under "resume"; the sections the editors keep are read under their
 * keys.
 */
final class ResumeEndpoints implements StubServer.Area {
    private static final String[] BASIC = {"Name", "Sex", "Birthday", "Mobile", "Email"};

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        server.on("api/resume/GetMyResumeStatus", request -> withResume(request, (account, resume) -> StubServer.Reply.ok(status(account))));
        server.on("api/resume/RefreshResumeTime", request -> withResume(request, (account, resume) -> {
            resume.addProperty("LastUpdateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            return StubServer.Reply.ok("").otherdata(str(resume, "LastUpdateDate")).set("errmsg", "刷新成功");
        }));
        server.on("api/Resume/GetEntrustNday", request -> withResume(request, (account, resume) -> {
            if (resume.get("IsDelegate").getAsInt() != 1) {
                return StubServer.Reply.fail(201, "未开启委托投递");
            }
            return StubServer.Reply.ok(daysUntil(str(resume, "Sys_ValidDate")));
        }));
        server.on("JobSeekerPhoto/SaveJobSeekerPhoto", request -> withResume(request, (account, resume) -> {
            byte[] image = request.files.get("image");
            if (image == null || image.length == 0) {
                return StubServer.Reply.fail(201, "请选择图片");
            }
            resume.addProperty("Photo", Base64.getEncoder().encodeToString(image));
            resume.addProperty("PhotoVersion", resume.has("PhotoVersion") ? resume.get("PhotoVersion").getAsInt() + 1 : 1);
            return StubServer.Reply.ok(photoUrl(account));
        }));
        server.on("JobSeekerPhoto/GetJobSeekerPhoto", request -> {
            Store.Account account = server.store.account(request.get("jobseekerid"));
            JsonObject resume = account == null ? null : resume(account);
            if (resume == null || !resume.has("Photo")) {
                return StubServer.Reply.fail(404, "没有照片");
            }
            return StubServer.Reply.file(Base64.getDecoder().decode(str(resume, "Photo")), "image/png");
        });

        server.on("api/Resume/GetUserBasicInfoByJobSeekerID", request -> withResume(request, (account, resume) -> {
            JsonObject data = new JsonObject();
            for (String key : BASIC) {
                data.addProperty(key, str(resume, key));
            }
            return StubServer.Reply.ok(data);
        }));
        server.on("api/Resume/SaveUserBasicInfoByJobSeekerID", request -> withResume(request, (account, resume) -> {
            for (String key : BASIC) {
                if (request.get(key).trim().isEmpty()) {
                    return StubServer.Reply.fail(201, "请填写完整的基本信息");
                }
            }
            for (String key : BASIC) {
                resume.addProperty(key, request.get(key).trim());
            }
            return StubServer.Reply.ok("").set("errmsg", "保存成功");
        }));
        text("CNSkillNameString", "SkillNameString");
        text("CNSelfAssessment", "SelfAssessment");
        server.on("api/Resume/GetResumePreviewInfo", request -> withResume(request, (account, resume) -> StubServer.Reply.ok(preview(account, resume))));
        server.on("api/MyJob/SendResumeEmail", request -> withResume(request, (account, resume) -> {
            if (!request.get("email").contains("@") || request.get("RequestJobPosition").isEmpty()) {
                return StubServer.Reply.fail(201, "请填写邮箱和职位");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("email", request.get("email"));
            mail.addProperty("RequestJobPosition", request.get("RequestJobPosition"));
            mail.addProperty("desc", request.get("desc"));
            list(resume, "SentMails").add(mail);
            return StubServer.Reply.ok("");
        }));

        server.on("api/Resume/SetResumePrivacyV2", request -> withResume(request, (account, resume) -> {
            int option = request.getInt("isopen", -1);
            if (option != 0 && option != 1) {
                return StubServer.Reply.fail(201, "参数错误");
            }
            resume.addProperty("PrivacyOption", option);
            if (option == 1) {
                // A hidden resume is sent by nobody: the entrusted sending stops.
                resume.addProperty("IsDelegate", 0);
            }
            return StubServer.Reply.ok("");
        }));
        server.on("api/Resume/GetDelegateTd", request -> withResume(request, (account, resume) -> {
            JsonObject data = new JsonObject();
            data.add("IsDelegate", resume.get("IsDelegate"));
            data.add("PrivacyOption", resume.get("PrivacyOption"));
            data.addProperty("DelegateKey", str(resume, "DelegateKey"));
            data.addProperty("Sys_ValidDate", str(resume, "Sys_ValidDate"));
            data.addProperty("Sys_UpdateDate", str(resume, "Sys_UpdateDate"));
            data.addProperty("daycount", str(resume, "daycount"));
            return StubServer.Reply.ok(data);
        }));
        server.on("api/Resume/SetDelegateTd", request -> withResume(request, (account, resume) -> {
            if (!"1".equals(request.get("IsDelegatePost"))) {
                resume.addProperty("IsDelegate", 0);
                return StubServer.Reply.ok("");
            }
            int days = request.getInt("ValidDate", 0);
            if (request.get("DelegateKey").trim().isEmpty() || days <= 0) {
                return StubServer.Reply.fail(201, "请填写关键字和委托时长");
            }
            if (resume.get("PrivacyOption").getAsInt() == 1) {
                return StubServer.Reply.fail(201, "请先将简历设置为公开状态");
            }
            long today = System.currentTimeMillis();
            resume.addProperty("IsDelegate", 1);
            resume.addProperty("DelegateKey", request.get("DelegateKey").trim());
            resume.addProperty("daycount", String.valueOf(days));
            resume.addProperty("Sys_UpdateDate", day(today));
            resume.addProperty("Sys_ValidDate", day(today + TimeUnit.DAYS.toMillis(days)));
            return StubServer.Reply.ok("");
        }));

        server.on("api/Company/GetBlockingList", request -> withResume(request, (account, resume) -> {
            JsonObject data = new JsonObject();
            data.addProperty("PrivacyOption", str(resume, "PrivacyOption"));
            data.add("Company", list(resume, "BlockedCompanies"));
            JsonArray keys = new JsonArray();
            for (JsonElement key : list(resume, "BlockedKeys")) {
                JsonObject row = new JsonObject();
                row.addProperty("Key", keys.size() + 1);
                row.add("Value", key);
                keys.add(row);
            }
            data.add("Key", keys);
            return StubServer.Reply.ok(data);
        }));
        // The shield calls send the jobseekerid without its UGUID.
        server.on("api/Company/GetSuggestCompanyName", request -> {
            JsonArray names = new JsonArray();
            String key = request.get("key").trim();
            for (JsonElement element : server.store.table("companies")) {
                JsonObject company = element.getAsJsonObject();
                if (!key.isEmpty() && str(company, "CompanyName").contains(key)) {
                    JsonObject name = new JsonObject();
                    name.addProperty("CODE", str(company, "CompanyID"));
                    name.addProperty("Pinyin", "");
                    name.addProperty("Value", str(company, "CompanyName"));
                    names.add(name);
                }
            }
            return StubServer.Reply.ok(names);
        });
        server.on("api/Company/AddShieldCompany", request -> withOwner(request, resume -> {
            JsonArray companies = list(resume, "BlockedCompanies");
            int id = 0;
            for (JsonElement element : companies) {
                JsonObject company = element.getAsJsonObject();
                if (str(company, "CompanyID").equals(request.get("companyId"))) {
                    return StubServer.Reply.ok(1).set("errmsg", "该企业已屏蔽");
                }
                id = Math.max(id, company.get("ID").getAsInt());
            }
            if (companies.size() >= 10) {
                return StubServer.Reply.ok(2).set("errmsg", "最多屏蔽10家企业");
            }
            JsonObject company = new JsonObject();
            company.addProperty("ID", id + 1);
            company.addProperty("JobseekerID", request.get("jobseekerid"));
            company.addProperty("CompanyID", request.get("companyId"));
            company.addProperty("CompanyName", request.get("strCompanyName"));
            companies.add(company);
            return StubServer.Reply.ok(0).set("errmsg", "保存成功");
        }));
        server.on("api/Company/DelShieldCompany", request -> withOwner(request, resume -> {
            JsonArray companies = list(resume, "BlockedCompanies");
            for (JsonElement element : companies) {
                if (str(element.getAsJsonObject(), "ID").equals(request.get("ID"))) {
                    companies.remove(element);
                    return StubServer.Reply.ok("");
                }
            }
            return StubServer.Reply.fail(201, "该企业未屏蔽");
        }));
        server.on("api/Company/SaveBlockingKeyword", request -> withOwner(request, resume -> {
            JsonArray keys = list(resume, "BlockedKeys");
            String key = request.get("key").trim();
            if (key.isEmpty()) {
                return StubServer.Reply.ok(-1);
            }
            for (JsonElement element : keys) {
                if (element.getAsString().equals(key)) {
                    return StubServer.Reply.ok(3);
                }
            }
            if (keys.size() >= 3) {
                return StubServer.Reply.ok(2);
            }
            keys.add(key);
            return StubServer.Reply.ok(1);
        }));
        server.on("api/Company/DeleteBlockingKeyword", request -> withOwner(request, resume -> {
            JsonArray keys = list(resume, "BlockedKeys");
            for (JsonElement element : keys) {
                if (element.getAsString().equals(request.get("key"))) {
                    keys.remove(element);
                    return StubServer.Reply.ok("");
                }
            }
            return StubServer.Reply.fail(201, "该关键词不存在");
        }));
    }

    interface ResumeCall {
        StubServer.Reply handle(Store.Account account, JsonObject resume) throws Exception;
    }

    interface OwnerCall {
        StubServer.Reply handle(JsonObject resume) throws Exception;
    }

    /** The call for the signed-in account, or 208. */
    private StubServer.Reply withResume(StubServer.Request request, ResumeCall call) throws Exception {
        Store.Account account = server.store.session(request);
        if (account == null) {
            return StubServer.Reply.expired();
        }
        synchronized (account) {
            return call.handle(account, resume(account));
        }
    }

    /** The call for the account that the jobseekerid names (the calls that send no UGUID). */
    private StubServer.Reply withOwner(StubServer.Request request, OwnerCall call) throws Exception {
        Store.Account account = server.store.account(request.get("jobseekerid"));
        if (account == null) {
            return StubServer.Reply.fail(201, "用户不存在");
        }
        synchronized (account) {
            return call.handle(resume(account));
        }
    }

    /** Resume/GetXxx and Resume/SetXxx of one free text, sent as field. */
    private void text(String name, final String field) {
        server.on("api/Resume/Get" + name, request -> withResume(request, (account, resume) -> StubServer.Reply.ok(str(resume, field))));
        server.on("api/Resume/Set" + name, request -> withResume(request, (account, resume) -> {
            resume.addProperty(field, request.get(field).trim());
            return StubServer.Reply.ok("").set("errmsg", "保存成功");
        }));
    }

    /** The account's own resume values, made on first use for an account that has none. */
    static JsonObject resume(Store.Account account) {
        synchronized (account) {
            if (!account.data.has("resume")) {
                JsonObject resume = new JsonObject();
                resume.addProperty("PrivacyOption", 0);
                resume.addProperty("IsDelegate", 0);
                account.data.add("resume", resume);
            }
            return account.data.getAsJsonObject("resume");
        }
    }

    /** The resume's state as GetMyResumeStatus sends it; other areas read its score and flags. */
    static JsonObject status(Store.Account account) {
        JsonObject resume = resume(account);
        boolean basic = true;
        for (String key : BASIC) {
            basic &= !str(resume, key).isEmpty();
        }
        JsonObject intention = intention(account);
        int[] full = {basic ? 1 : 0, str(intention, "ExpectedJobFunction_Code").isEmpty() ? 0 : 1, count(account, "workExperiences") > 0 ? 1 : 0,
                count(account, "educations") > 0 ? 1 : 0};
        int[] more = {count(account, "projects"), str(resume, "SkillNameString").isEmpty() ? 0 : 1, count(account, "trainings"),
                str(resume, "SelfAssessment").isEmpty() ? 0 : 1, count(account, "certificates"), count(account, "skills"),
                count(account, "languages")};
        // Basic information weighs 20, each other required section 15 and each further section 5.
        int score = 20 * full[0] + 15 * (full[1] + full[2] + full[3]);
        for (int value : more) {
            score += value > 0 ? 5 : 0;
        }
        boolean allFull = full[0] + full[1] + full[2] + full[3] == 4;
        JsonObject data = new JsonObject();
        data.addProperty("BasicFull", full[0]);
        data.addProperty("ObjectiveFull", full[1]);
        data.addProperty("WorkFull", full[2]);
        data.addProperty("EducationFull", full[3]);
        data.add("PrivacyOption", resume.get("PrivacyOption"));
        data.add("IsDelegate", resume.get("IsDelegate"));
        data.addProperty("JobSeekersName", str(resume, "Name"));
        data.addProperty("ResumeScore", String.valueOf(score));
        data.addProperty("LastUpdateDate", str(resume, "LastUpdateDate"));
        data.addProperty("ImgUrl", photoUrl(account));
        data.addProperty("AllFull", allFull);
        String[] names = {"ProjectExperience", "CN_SkillNameString", "TrainExperience", "OtherInfo", "MyCertificate", "MySkill", "ForeignLanguage"};
        for (int i = 0; i < names.length; i++) {
            data.addProperty(names[i], more[i]);
        }
        // 101: complete and open to applications; below 8: the number of required sections filled.
        data.addProperty("CN_ResumeFinishedStatus", allFull ? 101 : full[0] + full[1] + full[2] + full[3]);
        return data;
    }

    /** The address of the account's photo, or "" when it has none. */
    static String photoUrl(Store.Account account) {
        JsonObject resume = resume(account);
        return resume.has("Photo") ? StubServer.get().url("JobSeekerPhoto/GetJobSeekerPhoto?jobseekerid=" + account.id
                + "&v=" + resume.get("PhotoVersion").getAsInt()) : "";
    }

    private JsonObject preview(Store.Account account, JsonObject resume) {
        JsonObject data = new JsonObject();
        data.addProperty("JobSeekersName", str(resume, "Name"));
        for (String key : BASIC) {
            data.addProperty(key, str(resume, key));
        }
        data.addProperty("SkillNameString", str(resume, "SkillNameString"));
        data.addProperty("SelfAssessment", str(resume, "SelfAssessment"));
        JsonObject intention = intention(account);
        data.addProperty("ExpectedJobFunction", codeNames("jobFunctions", str(intention, "ExpectedJobFunction_Code")));
        data.addProperty("ExpectedJobLocation", codeNames("locations", str(intention, "ExpectedJobLocation_Code")));
        data.addProperty("ExpectedSalary", str(intention, "ExpectedSalary"));
        data.addProperty("CN_AvailabilityDay", seedName("availability", str(intention, "AvailabilityDay_CODE")));
        data.add("WorkList", records(account, "workExperiences"));
        JsonArray educations = new JsonArray();
        for (JsonElement element : records(account, "educations")) {
            JsonObject education = element.getAsJsonObject().deepCopy();
            education.addProperty("EducationLevel", seedName("educationLevels", str(education, "EducationLevel_CODE")));
            educations.add(education);
        }
        data.add("EducationList", educations);
        JsonArray projects = new JsonArray();
        for (JsonElement element : records(account, "projects")) {
            JsonObject project = element.getAsJsonObject().deepCopy();
            project.add("ProjectName", project.get("CN_ProjectName"));
            project.add("ProjectDuty", project.get("CN_ProjectDuty"));
            project.add("Description", project.get("CN_Description"));
            project.addProperty("IsIt", "1".equals(str(project, "IsIT")));
            projects.add(project);
        }
        data.add("ProjectList", projects);
        JsonArray skills = new JsonArray();
        for (JsonElement element : records(account, "skills")) {
            JsonObject skill = element.getAsJsonObject().deepCopy();
            skill.addProperty("StrSkillIndustry", seedName("skillIndustries", str(skill, "SkillIndustryID")));
            skill.addProperty("StrSkillLevel", seedName("skillLevels", str(skill, "SkillLevel")));
            skills.add(skill);
        }
        data.add("SkillList", skills);
        data.add("TrainList", records(account, "trainings"));
        data.add("CertificateList", records(account, "certificates"));
        // The preview shows the languages' levels by name.
        JsonArray languages = new JsonArray();
        for (JsonElement element : records(account, "languages")) {
            JsonObject language = element.getAsJsonObject().deepCopy();
            language.addProperty("CN_ForeignLanguage", seedName("foreignLanguages", str(language, "ForeignLanguageCode")));
            language.addProperty("ListenAndSpeak", seedName("skillLevels", str(language, "ListenAndSpeak")));
            language.addProperty("ReadAndWrite", seedName("skillLevels", str(language, "ReadAndWrite")));
            languages.add(language);
        }
        data.add("LanguageList", languages);
        return data;
    }

    /** The names of comma-separated codes of a code table. */
    private String codeNames(String table, String codes) {
        StringBuilder names = new StringBuilder();
        for (String code : codes.isEmpty() ? new String[0] : codes.split(",")) {
            names.append(names.length() > 0 ? "，" : "").append(ResumeEditorEndpoints.codeName(server.store.table(table), code));
        }
        return names.toString();
    }

    private String seedName(String table, String code) {
        JsonObject names = server.store.seed(table);
        return names != null && names.has(code) ? names.get(code).getAsString() : "";
    }

    /** The job objective that the editors keep. */
    private static JsonObject intention(Store.Account account) {
        JsonElement intention = account.data.get("intention");
        return intention != null && intention.isJsonObject() ? intention.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray records(Store.Account account, String key) {
        JsonElement records = account.data.get(key);
        return records != null && records.isJsonArray() ? records.getAsJsonArray() : new JsonArray();
    }

    private static int count(Store.Account account, String key) {
        return records(account, key).size();
    }

    private static JsonArray list(JsonObject resume, String key) {
        if (!resume.has(key)) {
            resume.add(key, new JsonArray());
        }
        return resume.getAsJsonArray(key);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    private static long daysUntil(String day) throws Exception {
        long until = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day).getTime() - System.currentTimeMillis();
        return Math.max(0, TimeUnit.MILLISECONDS.toDays(until) + 1);
    }
}
