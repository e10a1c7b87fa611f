package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's accounts: password login and logout, registration and password recovery through
 * SMS codes it issues itself (kept in the "sms" table, where a test reads them), password change,
 * phone binding, third-party logins and their bindings (the "bindings" table: source, openid,
 * jobseekerid), cancellation and feedback. Phone numbers arrive AES-encrypted with the app's key.
 */
final class AccountEndpoints implements StubServer.Area {
    /** The app's AES key and IV (CjolApplication.aesKey / aesIv). */
    private static final String AES_KEY = "AES_KEY_16_CHARS";
    private static final String AES_IV = "AES_IV_16_CHARS_";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private final Random random = new Random();

    @Override
    public void register(final StubServer server) {
        final Store store = server.store;
        server.on("api/Account/PostLogin", request -> {
            Store.Account account = store.byPhone(request.get("loginName").trim());
            if (request.get("loginName").trim().isEmpty() || account == null
                    || !account.get("password").equals(request.get("loginPwd"))) {
                return StubServer.Reply.fail(201, "用户名或密码错误");
            }
            return signIn(store, account, "登录成功");
        });
        server.onSession("api/Account/PostLoginOff", (request, account) -> {
            account.uguid = null;
            return StubServer.Reply.ok("").set("errmsg", "退出成功");
        });
        server.onSession("api/Account/Cancel", (request, account) -> {
            store.remove(account);
            return StubServer.Reply.ok("").set("errmsg", "账号已注销");
        });

        // Registration: a code to a new number, the code checked, then the password.
        server.on("api/Account/RegisterSendMessage_New", request -> {
            String phone = phoneIn(request.get("data"), true);
            if (!phone.matches("1\\d{10}")) {
                return StubServer.Reply.fail(201, "手机号格式不正确");
            }
            if (store.byPhone(phone) != null) {
                return StubServer.Reply.fail(201, "该手机号已注册，请直接登录");
            }
            return StubServer.Reply.ok(sendCode(store, phone, "register").get("key").getAsString());
        });
        server.on("api/Account/VerificationCode", request -> {
            JsonObject sms = find(store, "key", request.get("ValidateKey"));
            if (sms == null || System.currentTimeMillis() > sms.get("expires").getAsLong()) {
                return StubServer.Reply.fail(201, "验证码已失效，请重新获取");
            }
            if (!sms.get("code").getAsString().equals(request.get("validateCode").trim())) {
                return StubServer.Reply.fail(201, "验证码错误");
            }
            sms.addProperty("verified", true);
            return StubServer.Reply.ok("").set("errmsg", "验证成功");
        });
        server.on("api/Account/PostRegister", request -> {
            String phone = request.get("loginName").trim();
            JsonObject sms = latest(store, "register", phone);
            if (sms == null || !sms.has("verified")) {
                return StubServer.Reply.fail(201, "请先验证手机号");
            }
            if (store.byPhone(phone) != null) {
                return StubServer.Reply.fail(201, "该手机号已注册，请直接登录");
            }
            if (request.get("loginPwd").length() < 6) {
                return StubServer.Reply.fail(201, "密码不能少于6位");
            }
            Store.Account account = store.create(phone, request.get("loginPwd"));
            account.data.addProperty("name", phone.substring(0, 3) + "****" + phone.substring(7));
            return signIn(store, account, "注册成功");
        });

        // Password recovery: a code to a registered number, the code checked, then the new password.
        server.on("api/Account/RetrievePwdSendMessage_New", request -> {
            String phone = phoneIn(request.get("data"), true);
            if (!phone.matches("1\\d{10}") || store.byPhone(phone) == null) {
                return StubServer.Reply.fail(201, "该手机号未注册");
            }
            JsonObject sms = sendCode(store, phone, "retake");
            sms.addProperty("guid", UUID.randomUUID().toString());
            return StubServer.Reply.ok(sms.get("key").getAsString()).otherdata(sms.get("guid").getAsString());
        });
        server.on("api/Account/RetrievePassword", request -> {
            JsonObject sms = find(store, "guid", request.get("ResetPasswordGuid"));
            Store.Account account = sms == null ? null : store.byPhone(sms.get("phone").getAsString());
            if (account == null || !sms.has("verified")) {
                return StubServer.Reply.fail(201, "请先验证手机号");
            }
            if (request.get("PassWord").length() < 6 || request.get("PassWord").length() > 16) {
                return StubServer.Reply.fail(201, "请输入6-16位密码");
            }
            sms.remove("guid");
            account.data.addProperty("password", request.get("PassWord"));
            return StubServer.Reply.ok("").set("errmsg", "密码重置成功，请重新登录");
        });
        server.onSession("api/MyJob/ResetPassword", (request, account) -> {
            if (!account.get("password").equals(request.get("OldPwd"))) {
                return StubServer.Reply.fail(201, "原密码错误");
            }
            if (request.get("NewPwd").length() < 6) {
                return StubServer.Reply.fail(201, "新密码不能少于6位");
            }
            account.data.addProperty("password", request.get("NewPwd"));
            return StubServer.Reply.ok("").set("errmsg", "密码修改成功");
        });

        // Phone binding of the signed-in account.
        server.onSession("api/MyJob/UpdateMobileBindingSendMessage", (request, account) -> {
            String phone = phoneIn(request.get("MobileUserID"), false);
            if (!phone.matches("1\\d{10}")) {
                return StubServer.Reply.fail(201, "手机号格式不正确");
            }
            if (store.byPhone(phone) != null) {
                return StubServer.Reply.fail(201, "该手机号已被绑定");
            }
            sendCode(store, phone, "bind" + account.id);
            return StubServer.Reply.ok("").set("errmsg", "验证码已发送");
        });
        server.onSession("api/MyJob/UpdateMobileBinding", (request, account) -> {
            String phone = phoneIn(request.get("mobileuserid"), false);
            JsonObject sms = latest(store, "bind" + account.id, phone);
            if (sms == null || System.currentTimeMillis() > sms.get("expires").getAsLong()
                    || !sms.get("code").getAsString().equals(request.get("Code").trim())) {
                return StubServer.Reply.fail(201, "验证码错误");
            }
            if (store.byPhone(phone) != null) {
                return StubServer.Reply.fail(201, "该手机号已被绑定");
            }
            account.data.addProperty("phone", phone);
            return StubServer.Reply.ok("").set("errmsg", "绑定成功");
        });

        // Third-party logins: a known openid signs its account in; an unknown one is bound to an
        // account (BindAccount) or gets an account of its own (RegisterForThirdAccount).
        server.on("api/Account/ThirdLogin", request -> {
            if (request.get("OpenID").isEmpty() || request.get("Source").isEmpty()) {
                return StubServer.Reply.fail(201, "授权信息不完整");
            }
            Store.Account account = boundTo(store, request);
            return account == null ? StubServer.Reply.fail(202, "请绑定账号") : signIn(store, account, "登录成功");
        });
        server.on("api/Account/BindAccount", request -> {
            if (request.get("OpenID").isEmpty() || request.get("Source").isEmpty()) {
                return StubServer.Reply.fail(201, "授权信息不完整");
            }
            Store.Account account = store.byPhone(request.get("loginName").trim());
            if (request.get("loginName").trim().isEmpty() || account == null) {
                return StubServer.Reply.fail(203, "账号不存在");
            }
            if (!account.get("password").equals(request.get("loginPwd"))) {
                return StubServer.Reply.fail(206, "密码错误");
            }
            bind(store, account, request);
            return signIn(store, account, "绑定成功");
        });
        server.on("api/Account/RegisterForThirdAccount", request -> {
            if (request.get("OpenID").isEmpty() || request.get("OpenID").equals("null")) {
                return StubServer.Reply.fail(201, "授权信息不完整");
            }
            Store.Account account = boundTo(store, request);
            if (account == null) {
                account = store.create("", "");
                account.data.addProperty("name", request.get("NickName"));
                account.data.addProperty("photo", request.get("HeadUrl"));
                bind(store, account, request);
            }
            return signIn(store, account, "登录成功");
        });

        server.on("api/Account/Feedback", request -> {
            String id = request.get("jobseekerid");
            Store.Account account = store.account(id);
            if (!id.isEmpty() && (account == null || account.uguid == null)) {
                return StubServer.Reply.expired();
            }
            if (request.get("content").trim().isEmpty()) {
                return StubServer.Reply.fail(201, "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"jobseekerid", "emailAddress", "content", "FeedIdentityFlag"}) {
                feedback.addProperty(key, request.get(key));
            }
            store.table("feedback").add(feedback);
            return StubServer.Reply.ok("").set("errmsg", "提交成功，感谢您的反馈！");
        });
    }

    /** Opens a session and answers with what the app stores at login. */
    private static StubServer.Reply signIn(Store store, Store.Account account, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("JobSeekerId", account.id);
        data.put("UGUID", store.signIn(account));
        data.put("JobSeekerName", account.get("name"));
        data.put("ResumeName", account.get("ResumeName"));
        data.put("ResumeScore", ResumeEndpoints.status(account).get("ResumeScore").getAsString());
        // A third-party account made without a phone is named by its nickname.
        data.put("UserId", account.get("phone").isEmpty() ? account.get("name") : account.get("phone"));
        data.put("MobileUserID", account.get("phone"));
        data.put("IsIntroduction", ResumeGuideEndpoints.introduced(account));
        return StubServer.Reply.ok(data).set("errmsg", message);
    }

    /** The phone in an encrypted field: the number itself, or (json) the YzmUtils JSON holding it. */
    private static String phoneIn(String encrypted, boolean json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        return json ? new JsonParser().parse(plain).getAsJsonObject().get("mobilephone").getAsString() : plain;
    }

    /** Issues a new six-digit code to the phone (the SMS that would be sent) and records it. */
    private JsonObject sendCode(Store store, String phone, String purpose) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("key", UUID.randomUUID().toString());
        sms.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME_MS);
        store.table("sms").add(sms);
        return sms;
    }

    private static JsonObject find(Store store, String key, String value) {
        for (JsonElement element : store.table("sms")) {
            JsonObject sms = element.getAsJsonObject();
            if (!value.isEmpty() && sms.has(key) && sms.get(key).getAsString().equals(value)) {
                return sms;
            }
        }
        return null;
    }

    private static JsonObject latest(Store store, String purpose, String phone) {
        JsonArray table = store.table("sms");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject sms = table.get(i).getAsJsonObject();
            if (sms.get("purpose").getAsString().equals(purpose) && sms.get("phone").getAsString().equals(phone)) {
                return sms;
            }
        }
        return null;
    }

    /** The source as one name per provider: the app sends "weixin" and "wx", "QQ" and "qq". */
    private static String provider(StubServer.Request request) {
        String source = request.get("Source").toLowerCase();
        return source.equals("weixin") ? "wx" : source;
    }

    private static Store.Account boundTo(Store store, StubServer.Request request) {
        for (JsonElement element : store.table("bindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("source").getAsString().equals(provider(request))
                    && binding.get("openid").getAsString().equals(request.get("OpenID"))) {
                Store.Account account = store.account(binding.get("jobseekerid").getAsString());
                if (account != null) {
                    return account;
                }
            }
        }
        return null;
    }

    private static void bind(Store store, Store.Account account, StubServer.Request request) {
        JsonObject binding = new JsonObject();
        binding.addProperty("source", provider(request));
        binding.addProperty("openid", request.get("OpenID"));
        binding.addProperty("jobseekerid", account.id);
        store.table("bindings").add(binding);
    }
}
