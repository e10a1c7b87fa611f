package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's sharing (see com.sina.weibo.sdk.WbSdk): the device's Weibo client
 * posts a shared message for its signed-in account at once; POSTED holds what it posted.
 */
public class WbShareHandler {
    public static final List<WeiboMultiMessage> POSTED = new ArrayList<>();
    private boolean registered;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        registered = WbSdk.authInfo != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registered && message.textObject != null) {
            POSTED.add(message);
        }
    }
}
