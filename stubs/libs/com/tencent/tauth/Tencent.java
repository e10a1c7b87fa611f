package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the QQ connect SDK (not served). No QQ client or server can be reached here: the
 * stand-in plays the QQ client of this device, signed in as the account below, and answers for
 * it as QQ would. Logging in grants a token at once, so no activity result follows; QQ's web API
 * (the stand-in backend's oauth2.0/me) answers for the tokens granted.
 */
public class Tencent {
    /** The QQ account signed in on this device. */
    public static String account = "20000001";
    public static String nickname = "QQ用户";
    public static String avatarUrl = "https://qzapp.qlogo.example/qzapp/20000001/40";
    /** The tokens granted so far, each with the app id and the account it was granted to. */
    public static final Map<String, String[]> GRANTED = new ConcurrentHashMap<>();

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject auth = new JSONObject();
            auth.put("ret", 0);
            auth.put("openid", openIdOf(token.getAppId(), account));
            String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            GRANTED.put(accessToken, new String[]{token.getAppId(), account});
            auth.put("access_token", accessToken);
            auth.put("expires_in", "7776000");
            listener.onComplete(auth);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.toString(), null));
        }
    }

    /** QQ gives each app its own id for an account. */
    public static String openIdOf(String appId, String account) {
        return UUID.nameUUIDFromBytes((appId + ":" + account).getBytes()).toString().replace("-", "").toUpperCase();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
