package com.elbelia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elbelia.utils.JsAlertCallback;

/**
 * WebView for the app's own pages, some of them served from its assets.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the activity as the tag under this view's id, where the WebViewClient looks for it to
     * serve asset pages, and hands the page's alerts to the callback.
     */
    public void init(Activity activity, String url, final JsAlertCallback callback) {
        setTag(getId(), activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(isLocalUrl(url));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                callback.onJsAlert(view, url, message, result);
                return true;
            }
        });
    }

    /**
     * A page of the app itself rather than of the network.
     */
    public static boolean isLocalUrl(String url) {
        return url != null && url.startsWith("file:///");
    }
}
