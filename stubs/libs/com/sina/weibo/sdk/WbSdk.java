package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK (not served). No Weibo client or server can be reached here: the
 * stand-in plays the Weibo client of this device, signed in as the account below, and answers
 * for it as Weibo would. install() registers the app's key, which authorising needs.
 */
public class WbSdk {
    /** The Weibo account signed in on this device. */
    public static String uid = "5100000001";
    public static String screenName = "微博用户";
    public static String avatarUrl = "https://tvax1.sinaimg.example/default/images/default_avatar_male_50.gif";

    public static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
