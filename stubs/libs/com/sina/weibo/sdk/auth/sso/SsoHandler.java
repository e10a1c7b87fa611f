package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's single sign-on (see WbSdk): the device's Weibo client grants the
 * app a new token for its signed-in account at once, so no activity result follows.
 */
public class SsoHandler {
    /** The tokens granted so far, which the open API (AsyncWeiboRunner) accepts. */
    public static final Set<String> GRANTED = new HashSet<>();

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        if (WbSdk.authInfo == null) {
            listener.onFailure(new WbConnectErrorMessage("WbSdk is not installed"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        GRANTED.add(token);
        listener.onSuccess(new Oauth2AccessToken(token, WbSdk.uid));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
