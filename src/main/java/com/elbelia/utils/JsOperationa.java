/*
 * Bridge object for page JavaScript whose single call method closes the host activity.
 */
package com.elbelia.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 和JS 对接的类
 */
public class JsOperationa {

    Activity mActivity;

    public JsOperationa(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Callable from page JavaScript once the object is added to a WebView; both arguments are
     * ignored.
     */
    @JavascriptInterface
    public void call(String ID, String number) {
        mActivity.finish();
    }
}
