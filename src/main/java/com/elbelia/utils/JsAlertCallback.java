/*
 * Callback that passes on a WebView's JavaScript alert, together with the page URL, the message
 * and the result handle.
 */
package com.elbelia.utils;

import android.webkit.JsResult;
import android.webkit.WebView;

/**
 *  JS弹窗回调接口
 */
public interface JsAlertCallback {
    void onJsAlert(WebView view, String url, String message, JsResult result);
}
