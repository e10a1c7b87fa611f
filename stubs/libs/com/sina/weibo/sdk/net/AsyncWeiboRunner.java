package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

/**
 * Stand-in for the Weibo SDK's open-API runner (see WbSdk). Weibo's servers can't be reached
 * here, so it answers users/show as Weibo would: the signed-in account's profile to a token
 * granted for it, Weibo's error JSON otherwise. The answer arrives on the main thread.
 */
public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        String answer;
        boolean ok = false;
        try {
            JSONObject json = new JSONObject();
            if (!url.endsWith("/users/show.json")) {
                json.put("error", "Request Api not found!").put("error_code", 10020);
            } else if (!SsoHandler.GRANTED.contains(params.get("access_token"))) {
                json.put("error", "invalid_access_token").put("error_code", 21332);
            } else if (!WbSdk.uid.equals(params.get("uid"))) {
                json.put("error", "User does not exists!").put("error_code", 20003);
            } else {
                json.put("id", Long.parseLong(WbSdk.uid)).put("idstr", WbSdk.uid)
                        .put("screen_name", WbSdk.screenName).put("profile_image_url", WbSdk.avatarUrl);
                ok = true;
            }
            if (!ok) {
                json.put("request", url.replaceAll("^https?://[^/]+", ""));
            }
            answer = json.toString();
        } catch (Exception e) {
            answer = "{}";
        }
        final String body = answer;
        final boolean success = ok;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onComplete(body);
                } else {
                    listener.onWeiboException(new WeiboException(body));
                }
            }
        });
    }
}
