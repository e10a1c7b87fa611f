package com.elbelia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-ins for QQ's and WeChat's sign-in web APIs (graph.qq.com and api.weixin.qq.com, which
 * can't be reached here), answering as those services do for what their client stand-ins
 * granted: QQ's oauth2.0/me tells the app id, openid and unionid of an access token that
 * com.tencent.tauth.Tencent granted; WeChat's sns/oauth2/access_token turns a code that
 * WXAPIFactory issued, once, into an access token (the "weixinTokens" table), and sns/userinfo
 * answers that token's account.
 */
final class SignInEndpoints implements StubServer.Area {

    @Override
    public void register(final StubServer server) {
        server.on("oauth2.0/me", request -> {
            String[] grant = Tencent.GRANTED.get(request.get("access_token"));
            JsonObject me = new JsonObject();
            if (grant == null) {
                me.addProperty("error", 100016);
                me.addProperty("error_description", "access token check failed");
            } else {
                me.addProperty("client_id", grant[0]);
                me.addProperty("openid", Tencent.openIdOf(grant[0], grant[1]));
                if (request.get("unionid").equals("1")) {
                    me.addProperty("unionid", idOf("qq-union", grant[1]));
                }
            }
            return StubServer.Reply.file(("callback( " + me + " );\n").getBytes(StandardCharsets.UTF_8), "text/html");
        });
        server.on("sns/oauth2/access_token", request -> {
            String appId = WXAPIFactory.ISSUED.remove(request.get("code"));
            if (appId == null || !appId.equals(request.get("appid"))) {
                return weixin(error(40029, "invalid code"));
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("expires_in", 7200);
            token.addProperty("openid", idOf("wx", appId, WXAPIFactory.account));
            token.addProperty("scope", "snsapi_userinfo");
            token.addProperty("unionid", idOf("wx-union", WXAPIFactory.account));
            server.store.table("weixinTokens").add(token);
            return weixin(token);
        });
        server.on("sns/userinfo", request -> {
            for (JsonElement element : server.store.table("weixinTokens")) {
                JsonObject token = element.getAsJsonObject();
                if (token.get("access_token").getAsString().equals(request.get("access_token"))) {
                    if (!token.get("openid").getAsString().equals(request.get("openid"))) {
                        return weixin(error(40003, "invalid openid"));
                    }
                    JsonObject user = new JsonObject();
                    user.add("openid", token.get("openid"));
                    user.addProperty("nickname", WXAPIFactory.nickname);
                    user.addProperty("headimgurl", WXAPIFactory.avatarUrl);
                    user.add("privilege", new JsonArray());
                    user.add("unionid", token.get("unionid"));
                    return weixin(user);
                }
            }
            return weixin(error(40001, "invalid credential, access_token is invalid or not latest"));
        });
    }

    /** An id of its own for each combination of the parts (an openid per app, a unionid per developer). */
    private static String idOf(String... parts) {
        return UUID.nameUUIDFromBytes(String.join(":", parts).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static JsonObject error(int errcode, String errmsg) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", errcode);
        error.addProperty("errmsg", errmsg);
        return error;
    }

    private static StubServer.Reply weixin(JsonObject answer) {
        return StubServer.Reply.file(answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }
}
