package com.elbelia.stub;

import com.google.gson.JsonObject;

/**
 * The backend's resume guide: the self introduction sent after login (name, mobile number,
 * highest education, wanted job functions and salary), kept in the account's data under
 * "introduction". Sending it sets the account's "IsIntroduction", which the login answers with,
 * as does the resume state the index asks for when it opens with a logged-in user. The guide's
 * other steps save through the resume areas' endpoints.
 */
final class ResumeGuideEndpoints implements StubServer.Area {
    private static final String[] FIELDS = {"Name", "MobileNumber", "EducationLevel", "ExpectedJobFunction", "ExpectedSalary"};

    @Override
    public void register(final StubServer server) {
        // The resume's score and the introduction flag, the same values the login sends.
        server.onSession("api/Resume/GetResumeState", (request, account) -> {
            JsonObject data = new JsonObject();
            data.add("resumeScore", ResumeEndpoints.status(account).get("ResumeScore"));
            data.addProperty("IsIntroduction", introduced(account));
            return StubServer.Reply.ok(data);
        });
        server.onSession("api/Resume/AddIntroduction", (request, account) -> {
            if (request.get("Name").trim().isEmpty() || request.get("MobileNumber").trim().length() < 11
                    || !server.store.seed("educationLevels").has(request.get("EducationLevel"))
                    || request.get("ExpectedJobFunction").isEmpty() || request.getInt("ExpectedSalary", 0) <= 0) {
                return StubServer.Reply.fail(201, "请填写完整的个人介绍");
            }
            JsonObject introduction = new JsonObject();
            for (String field : FIELDS) {
                introduction.addProperty(field, request.get(field).trim());
            }
            synchronized (account) {
                account.data.add("introduction", introduction);
                account.data.addProperty("IsIntroduction", true);
            }
            return StubServer.Reply.ok("");
        });
    }

    /** Whether the account has sent its self introduction, as the login and the resume state tell. */
    static boolean introduced(Store.Account account) {
        return account.data.has("IsIntroduction") && account.data.get("IsIntroduction").getAsBoolean();
    }
}
