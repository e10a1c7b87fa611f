package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The backend's resume records that the editors keep (work experience, education, ...), stored
 * per user in the account's data under keys of their own, and the code tables they pick from:
 * industries (flat), locations and job functions (a child's code starts with its parent's code;
 * 广东's cities carry a third level).
 */
final class ResumeEditorEndpoints implements StubServer.Area {

    private StubServer server;

    @Override
    public void register(final StubServer server) {
        this.server = server;
        server.on("api/Dict/GetIndustryList", request -> StubServer.Reply.ok(server.store.table("industries")));
        server.on("api/Dict/GetLocationList", request -> StubServer.Reply.ok(server.store.table("locations")));
        server.on("api/Dict/GetJobFunctionList", request -> StubServer.Reply.ok(server.store.table("jobFunctions")));

        server.onSession("api/Resume/GetUserResumeIntension", (request, account) -> {
            JsonObject intention = account.data.has("intention") ? account.data.getAsJsonObject("intention") : new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("ExpectedSalary", intention.has("ExpectedSalary") ? str(intention, "ExpectedSalary") : "0");
            // what is not chosen yet is null, which the app reads as "null"
            for (String[] field : new String[][]{{"ExpectedJobIndustry", "industries"}, {"ExpectedJobFunction", "jobFunctions"},
                    {"ExpectedJobLocation", "locations"}}) {
                String codes = str(intention, field[0] + "_Code");
                data.add(field[0] + "_Code", codes.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(codes));
                StringBuilder names = new StringBuilder();
                for (String code : codes.isEmpty() ? new String[0] : codes.split(",")) {
                    names.append(names.length() > 0 ? "," : "").append(codeName(field[1], code));
                }
                data.add(field[0] + "_Name", codes.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(names.toString()));
            }
            String day = str(intention, "AvailabilityDay_CODE");
            data.add("AvailabilityDay_CODE", day.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(day));
            data.add("CN_AvailabilityDay", day.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(seedName("availability", day)));
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/Resume/SaveUserResumeIntension", (request, account) -> {
            JsonObject intention = new JsonObject();
            intention.addProperty("ExpectedSalary", request.get("exceptSaraly"));
            intention.addProperty("ExpectedJobIndustry_Code", request.get("exceptIndustry"));
            intention.addProperty("ExpectedJobFunction_Code", request.get("exceptJobFunction"));
            intention.addProperty("ExpectedJobLocation_Code", request.get("exceptLocation"));
            intention.addProperty("AvailabilityDay_CODE", request.get("availableDateCode"));
            account.data.add("intention", intention);
            return StubServer.Reply.ok("");
        });

        server.onSession("api/Resume/WorkExpList", (request, account) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : records(account, "workExperiences")) {
                JsonObject work = element.getAsJsonObject();
                JsonObject row = pick(work, "WorkExperienceID", "StartDate", "EndDate", "CN_Company", "CN_Title");
                row.addProperty("JobSeekerID", account.id);
                row.addProperty("JobIndustry", "(" + industryName(str(work, "JobIndustry_CODE")) + ")");
                row.addProperty("JobFunction", "(" + codeName("jobFunctions", str(work, "JobFunction_CODE")) + ")");
                list.add(row);
            }
            return StubServer.Reply.ok(list);
        });
        server.onSession("api/Resume/GetWorkInfo", (request, account) -> {
            JsonObject work = find(account, "workExperiences", "WorkExperienceID", request.get("WorkID"));
            if (work == null) {
                return StubServer.Reply.fail(201, "该工作经历不存在");
            }
            JsonObject data = work.deepCopy();
            data.addProperty("JobSeekerID", account.id);
            data.addProperty("JobIndustry_Text", industryName(str(work, "JobIndustry_CODE")));
            data.addProperty("JobFunction_Text", codeName("jobFunctions", str(work, "JobFunction_CODE")));
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/Resume/AddWorkInfo", (request, account) -> {
            JsonObject work = new JsonObject();
            work.addProperty("WorkExperienceID", nextId(records(account, "workExperiences"), "WorkExperienceID"));
            fillWork(work, request);
            records(account, "workExperiences").add(work);
            return StubServer.Reply.ok(str(work, "WorkExperienceID"));
        });
        server.onSession("api/Resume/UpdateWorkInfo", (request, account) -> {
            JsonObject work = find(account, "workExperiences", "WorkExperienceID", request.get("workExperienceId"));
            if (work == null) {
                return StubServer.Reply.fail(201, "该工作经历不存在");
            }
            fillWork(work, request);
            return StubServer.Reply.ok(str(work, "WorkExperienceID"));
        });
        server.onSession("api/Resume/DelWorkInfo", (request, account) ->
                delete(account, "workExperiences", "WorkExperienceID", request.get("WorkID"), "该工作经历不存在"));

        server.onSession("api/Resume/EduExplist", (request, account) -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : records(account, "educations")) {
                JsonObject education = element.getAsJsonObject();
                JsonObject row = pick(education, "StartDate", "EndDate", "CN_SchoolName", "CN_Major");
                row.addProperty("EducationLevel", levelName(str(education, "EducationLevel_CODE")));
                // the list names the education's id WorkExperienceID
                row.addProperty("WorkExperienceID", str(education, "EducationID"));
                row.addProperty("JobSeekerID", account.id);
                list.add(row);
            }
            return StubServer.Reply.ok(list);
        });
        server.onSession("api/Resume/GetEducationInfo", (request, account) -> {
            JsonObject education = find(account, "educations", "EducationID", request.get("EducationID"));
            if (education == null) {
                return StubServer.Reply.fail(201, "该教育经历不存在");
            }
            JsonObject data = education.deepCopy();
            data.addProperty("EducationLevel", levelName(str(education, "EducationLevel_CODE")));
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/Resume/AddEducation", (request, account) -> {
            JsonObject education = new JsonObject();
            education.addProperty("EducationID", nextId(records(account, "educations"), "EducationID"));
            fillEducation(education, request);
            records(account, "educations").add(education);
            return StubServer.Reply.ok(str(education, "EducationID"));
        });
        server.onSession("api/Resume/UpdateEducation", (request, account) -> {
            JsonObject education = find(account, "educations", "EducationID", request.get("EducationID"));
            if (education == null) {
                return StubServer.Reply.fail(201, "该教育经历不存在");
            }
            fillEducation(education, request);
            return StubServer.Reply.ok(str(education, "EducationID"));
        });
        server.onSession("api/Resume/DelEducation", (request, account) ->
                delete(account, "educations", "EducationID", request.get("EducationID"), "该教育经历不存在"));

        section("projects", "ProjectExperienceID", "ProjectID", "GetProjectExperienceInfoList", "ProjectInfo",
                new String[][]{{"StartDate", "StartDate"}, {"EndDate", "EndDate"}, {"CN_ProjectName", "ProjectName"},
                        {"IsIT", "IsIT"}, {"SoftwareEnvironment", "Software"}, {"HardwareEnvironment", "Hardware"},
                        {"DevelopmentTool", "Tool"}, {"CN_ProjectDuty", "ProjectDuty"}, {"CN_Description", "Description"}},
                row -> row.addProperty("IsIT", "1".equals(str(row, "IsIT"))));
        section("certificates", "CertificateID", "CertificateID", "GetMyCertificateList", "CertificateInfo",
                new String[][]{{"CertificateCode", "Code"}, {"CN_CertificateName", "CertificateName"}, {"GetTime", "Time"},
                        {"CertificateType", "CertificateType"}},
                row -> row.addProperty("CN_CertificateType", seedName("certificateTypes", str(row, "CertificateType"))));
        server.on("api/Resume/GetCODECertificateList", request -> {
            JsonObject names = server.store.seed("certificateNames");
            String type = request.get("CertificateType");
            return StubServer.Reply.ok(names.has(type) ? names.get(type) : new JsonArray());
        });
        section("trainings", "TrainExperienceID", "TrainID", "GetTrainExperienceInfoList", "TrainInfo",
                new String[][]{{"StrStartDate", "StartDate"}, {"StrEndDate", "EndDate"}, {"CN_TrainInstitution", "TrainInstitution"},
                        {"CN_TrainingCourse", "TrainingCourse"}, {"CN_Certificate", "Certificate"}, {"CN_Description", "Description"}},
                row -> { });
        section("languages", "ForeignLanguageID", "LanguageID", "GetForeignLanguageList", "LanguageInfo",
                new String[][]{{"ForeignLanguageCode", "Code"}, {"ListenAndSpeak", "ListenSpeak"}, {"ReadAndWrite", "ReadWrite"}},
                row -> row.addProperty("CN_ForeignLanguage", seedName("foreignLanguages", str(row, "ForeignLanguageCode"))));
        section("skills", "SkillID", "SkillID", "GetMySkillList", "SkillInfo",
                new String[][]{{"SkillIndustryID", "IndustryID"}, {"CN_SkillName", "SkillName"}, {"SkillLevel", "Level"}, {"UseTime", "UseTime"}},
                row -> {
                    row.addProperty("StrSkillIndustry", seedName("skillIndustries", str(row, "SkillIndustryID")));
                    row.addProperty("StrSkillLevel", seedName("skillLevels", str(row, "SkillLevel")));
                });
    }

    /** What a list adds to a stored record: the names of its codes. */
    private interface Names {
        void add(JsonObject row);
    }

    /**
     * A section of records the app lists, adds, updates and deletes: Resume/{list},
     * Resume/Add{crud}, Resume/Update{crud} and Resume/Del{crud}, the record's id sent as idParam;
     * fields pairs each stored name with the field the app sends.
     */
    private void section(String key, String idKey, String idParam, String list, String crud, String[][] fields, Names names) {
        server.onSession("api/Resume/" + list, (request, account) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement element : records(account, key)) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.addProperty("JobSeekerID", account.id);
                names.add(row);
                rows.add(row);
            }
            return StubServer.Reply.ok(rows);
        });
        server.onSession("api/Resume/Add" + crud, (request, account) -> {
            JsonObject record = new JsonObject();
            record.addProperty(idKey, nextId(records(account, key), idKey));
            fill(record, request, fields);
            records(account, key).add(record);
            return StubServer.Reply.ok(str(record, idKey));
        });
        server.onSession("api/Resume/Update" + crud, (request, account) -> {
            JsonObject record = find(account, key, idKey, request.get(idParam));
            if (record == null) {
                return StubServer.Reply.fail(201, "该记录不存在");
            }
            fill(record, request, fields);
            return StubServer.Reply.ok(str(record, idKey));
        });
        server.onSession("api/Resume/Del" + crud, (request, account) ->
                delete(account, key, idKey, request.get(idParam), "该记录不存在"));
    }

    private static void fill(JsonObject record, StubServer.Request request, String[][] fields) {
        for (String[] field : fields) {
            record.addProperty(field[0], request.get(field[1]));
        }
    }

    private String seedName(String table, String code) {
        JsonObject names = server.store.seed(table);
        return names.has(code) ? names.get(code).getAsString() : "";
    }

    private static void fillWork(JsonObject work, StubServer.Request request) {
        work.addProperty("StartDate", request.get("workstarttime"));
        // still working: no end date
        work.addProperty("EndDate", "true".equals(request.get("isworktoNow")) ? "" : request.get("workendtime"));
        work.addProperty("CN_Company", request.get("regCompanyName"));
        work.addProperty("CN_Title", request.get("regJobName"));
        work.addProperty("Salary", request.get("regSalary"));
        work.addProperty("KeepSalaryConfidential", "true".equals(request.get("issalarytoHidden")) ? 1 : 0);
        work.addProperty("CN_Description", request.get("regDescription"));
        work.addProperty("JobIndustry_CODE", request.get("JobIndustryCODE"));
        work.addProperty("JobFunction_CODE", request.get("JobFunctionCODE"));
        work.addProperty("IsOverseas", request.get("IsOverseas"));
    }

    private static void fillEducation(JsonObject education, StubServer.Request request) {
        education.addProperty("StartDate", request.get("edustarttime"));
        education.addProperty("EndDate", request.get("eduendtime"));
        education.addProperty("CN_SchoolName", request.get("eduschoolName"));
        education.addProperty("CN_Major", request.get("eduMajor"));
        education.addProperty("CN_Description", request.get("edudescription"));
        education.addProperty("EducationLevel_CODE", request.get("edulevelcode"));
        education.addProperty("IsFullTime", request.get("IsFullTime"));
        education.addProperty("IsOverseas", request.get("IsOverseas"));
    }

    /** The account's records under key, made empty on first use. */
    static JsonArray records(Store.Account account, String key) {
        synchronized (account) {
            if (!account.data.has(key)) {
                account.data.add(key, new JsonArray());
            }
            return account.data.getAsJsonArray(key);
        }
    }

    static JsonObject find(Store.Account account, String key, String idKey, String id) {
        for (JsonElement element : records(account, key)) {
            if (str(element.getAsJsonObject(), idKey).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static StubServer.Reply delete(Store.Account account, String key, String idKey, String id, String missing) {
        JsonObject record = find(account, key, idKey, id);
        if (record == null) {
            return StubServer.Reply.fail(201, missing);
        }
        records(account, key).remove(record);
        return StubServer.Reply.ok("");
    }

    static String nextId(JsonArray records, String idKey) {
        int max = 0;
        for (JsonElement element : records) {
            max = Math.max(max, Integer.parseInt(str(element.getAsJsonObject(), idKey)));
        }
        return String.valueOf(max + 1);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private String industryName(String code) {
        return codeName("industries", code);
    }

    private String levelName(String code) {
        return seedName("educationLevels", code);
    }

    /** The name of a code in a code table, at any level. */
    String codeName(String table, String code) {
        return codeName(server.store.table(table), code);
    }

    static String codeName(JsonArray nodes, String code) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            if (str(node, "Code").equals(code)) {
                return str(node, "CN");
            }
            for (String children : new String[]{"SecondCodetableList", "ThreeCodetableList"}) {
                if (node.has(children)) {
                    String name = codeName(node.getAsJsonArray(children), code);
                    if (!name.isEmpty()) {
                        return name;
                    }
                }
            }
        }
        return "";
    }
}
