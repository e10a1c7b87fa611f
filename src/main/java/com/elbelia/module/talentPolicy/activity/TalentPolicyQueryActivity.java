/*
 * Shows a web page in a BaseWebView under a toolbar whose title depends on the "title_id" extra,
 * with a status layout that swaps between the page and a network-error view. The launching intent
 * supplies the start URL plus ids, a request URL and a title, which are only passed on. Links with
 * two custom prefixes are caught in shouldOverrideUrlLoading. One opens
 * TalentPolicyDetailsActivity with those extras and then closes this screen; the other confirms in
 * a dialog and opens request_url in an external app. Asset URLs are answered from app assets when
 * WebView gives no response, and initView must run before initListener, which uses the web view
 * and status manager it creates.
 */
package com.elbelia.module.talentPolicy.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.AssetUtils;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.JsAlertCallback;
import com.elbelia.view.BaseWebView;
import com.elbelia.view.DialogBox;
import com.elbelia.view.layoutSwitch.RetryListener;
import com.elbelia.view.layoutSwitch.StatusLayoutManager;
import com.elbelia.view.layoutSwitch.ToolbarLayout;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 人才新政策
 */
public class TalentPolicyQueryActivity extends BaseActivity implements View.OnClickListener,RetryListener{

    /**
     * Used only to tag the log line written when an asset cannot be opened.
     */
    private static final String TAG = TalentPolicyQueryActivity.class.getSimpleName();
    private LinearLayout ll_ac_policy_query;
    private StatusLayoutManager statusLayoutManager;
    private BaseWebView ll_ac_policy_query_webview;
    /**
     * When an intent is present, initView overwrites this and the fields below with its extras;
     * getStringExtra returns null for a missing key, so these defaults survive only when there is
     * no intent.
     */
    private String baseUrl = "http://www.portal.example/";
    /**
     * These two ids and the fields below are not used on this screen; they are forwarded unchanged
     * to the details screen.
     */
    private int base_url_detailid = 0;
    private int base_url_summaryid = 0;
    private String type = "0";//页面类型 0代表是租房补贴 1代表是人才引进政策补贴
    private String request_url = "";
    private String title_text = "";

    @Override
    public void onClick(View v) {
        // Only the left toolbar button is handled; the right button, which initView also wires to
        // this listener, falls through with no action.
        int vId = v.getId();
        //左侧按钮点击监听
        if (vId == R.id.ll_ac_base_toolbar_left) {
            finish();
        }
    }
    private void initListener(){
        ll_ac_policy_query_webview.init(TalentPolicyQueryActivity.this, baseUrl, new JsAlertCallback() {
            @Override
            public void onJsAlert(WebView view, String url, String message, JsResult result) {

            }
        });//JS处理交互
        // Network is checked once here: with none, the error view shows and nothing loads until
        // onRetry reloads baseUrl.
        if(!CjolApplication.isNetworkAvailable(this)){
            statusLayoutManager.showNetworkError();
        }else {
            ll_ac_policy_query_webview.loadUrl(baseUrl);
            // Content is shown as soon as loading starts, not when it finishes; a later
            // onReceivedError switches back to the error view.
            statusLayoutManager.showContent();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int colorRes = ContextCompat.getColor(TalentPolicyQueryActivity.this, R.color.city_tabbar_color);
        StatusBarSetting.setStatusBarBackground(TalentPolicyQueryActivity.this, colorRes);
        // initView creates the web view and status manager, so it has to run before initListener
        // uses them.
        initView();
        initListener();
    }

    private void initView(){
        Intent intent = getIntent();
        if (intent != null) {
            baseUrl = intent.getStringExtra("base_url");
            type = intent.getStringExtra("title_id");
            base_url_detailid = intent.getIntExtra("base_url_detailid",0);
            base_url_summaryid = intent.getIntExtra("base_url_summaryid",0);
            request_url = intent.getStringExtra("request_url");
            title_text = intent.getStringExtra("title_text");
        }
        // The title stays empty for any type other than "0" or "1", including null; calling equals
        // on the literal keeps a null type from throwing.
        String title = "";
        String [] title_ = new String[]{"租房补贴资格查询","人才引进政策资格查询"};
        if ("0".equals(type)) {
            title = title_[0];
        }else if ("1".equals(type)) {
            title = title_[1];
        }
        View view = LayoutInflater.from(this).inflate(R.layout.activity_policy_query, null);
        ll_ac_policy_query = (LinearLayout) view.findViewById(R.id.ll_ac_policy_query);
        statusLayoutManager = StatusLayoutManager.builder(this)
                .setContainer(view)
                .setContentView(ll_ac_policy_query)
                .setRetryListener(this)
                .build();
        ToolbarLayout.builder(this)
                .setContent(view)
                .setToolBarBackground(Color.parseColor("#F1EFF0"))
                .setTitle(title)
                .setLeftClickListener(this)
                .setLeftBackgroundRes(R.drawable.icon_arrow3)
                .setRightClickListener(this)
                .build();
        ll_ac_policy_query_webview = (BaseWebView)findViewById(R.id.ll_ac_policy_query_webview);
        // Installs the client built below, whose onReceivedError drives the status layout.
        ll_ac_policy_query_webview.setWebViewClient(getWebViewClient());
    }


    /*重写webview点击事件*/
    private WebViewClient getWebViewClient() {
        WebViewClient client = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the URL is non-empty and there is no hit-test result, the URL loads in
                // place and the prefix handling below is skipped.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                //hitTestResult为空时直接加载该链接
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                }
                // URLDecoder turns '+' into a space, so plus signs are escaped first to survive
                // decoding: "a+b" becomes "a%2Bb" and decodes back to "a+b".
                String replace_plus_encoder = url.replaceAll("\\+", "%2B");
                String decoder_url = replace_plus_encoder;
                try {
                    // If decoding throws, the plus-escaped, still-encoded string is used as is.
                    decoder_url = URLDecoder.decode(replace_plus_encoder, "UTF-8");
                } catch (Exception e) {
                }
                String temp_url = decoder_url.substring(decoder_url.indexOf(":", 0) + 1);
                // The prefix is everything up to and including the first colon, trimmed and
                // upper-cased, so matching ignores case; with no colon, indexOf gives -1, the cut
                // is at 0 and the prefix is empty.
                String prefix = decoder_url.substring(0, decoder_url.indexOf(":", 0) + 1).trim().toUpperCase();
                if ("POLICYQUERYDETAILS:".equals(prefix)) {//政策详情
                    // Rapid repeat taps are consumed (true) without launching a second screen.
                    if (ClickThrottle.isFastClick()) {
                        return true;
                    }
                    Intent intent = new Intent(TalentPolicyQueryActivity.this, TalentPolicyDetailsActivity.class);
                    intent.putExtra("base_url_detailid",base_url_detailid);
                    intent.putExtra("base_url_summaryid",base_url_summaryid);
                    intent.putExtra("base_url_type",type);
                    intent.putExtra("request_url",request_url);
                    intent.putExtra("title_text",title_text);
                    // Marks the details screen as opened from this query page.
                    intent.putExtra("come_from","query");
                    startActivity(intent);
                    // After 500 ms this screen finishes, so the details screen takes its place on
                    // the back stack; the isFinishing check skips finish if the user already left.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!TalentPolicyQueryActivity.this.isFinishing()) {
                                TalentPolicyQueryActivity.this.finish();
                            }
                        }
                    }, 500);
                    return true;
                }if ("POLICYQUERYREQUEST:".equals(prefix)) {//政策申请
                    if (ClickThrottle.isFastClick()) {
                        return true;
                    }
                    if( request_url.startsWith("http://") || request_url.startsWith("https://")) {
                        NormalDialog.showDialog(TalentPolicyQueryActivity.this, false, "温馨提示", "将使用第三方浏览器打开", "确定", "", new DialogClickListener() {

                            @Override
                            public void dialogClickCancel(Dialog dialog) {
                                dialog.cancel();
                            }

                            @Override
                            public void dialogClickSure(Dialog dialog) {

                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(request_url);
                                intent.setData(content_url);
                                startActivity(intent);
                                dialog.cancel();

                            }
                        });
                    }else{
                        DialogBox.show(ll_ac_policy_query_webview,"无效链接");
                    }
                    return true;
                }
                // Any other URL gets WebView's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }


            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, url);
                // A fallback is tried only when the default gives no response and the URL has a
                // query, a fragment, or is local by BaseWebView.isLocalUrl.
                if (webResourceResponse == null && (url.contains("?") || url.contains("#") || BaseWebView.isLocalUrl(url))) {
                    // The activity is read from the view's tag stored under its own id; with no
                    // such tag nothing is generated and null lets WebView load normally.
                    Activity activity = (Activity) view.getTag(view.getId());
                    if (activity != null) {
                        webResourceResponse = generateWebResourceResponse(activity, url);
                    }
                }
                return webResourceResponse;
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            private WebResourceResponse generateWebResourceResponse(Activity activity, String url) {
                // Only android_asset URLs are served, with the asset's MIME type and UTF-8;
                // others, and failed opens, return null so WebView falls back to its own loading.
                if (url.startsWith("file:///android_asset/")) {
                    String mime = AssetUtils.getMimeType(url, activity);
                    InputStream is = null;
                    try {
                        is = AssetUtils.openAsset(url, activity);
                        WebResourceResponse response = new WebResourceResponse(mime, "UTF-8", is);
                        return response;
                    } catch (IOException e) {
                        Log.d(TAG, "ioexception：");
                    }
                }
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Switches to the error view, whose retry button leads to onRetry.
                statusLayoutManager.showNetworkError();
            }
        };

        return client;
    }
    @Override
    protected void finishActivity() {
        // BaseActivity hook that takes this screen off the shared activity stack.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        // BaseActivity hook that registers this screen on the shared activity stack.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    public void onRetry(int id) {
        // Only the network-error button reloads baseUrl; any other id is ignored.
        switch (id) {
            case R.id.btn_net_work_error:
                ll_ac_policy_query_webview.loadUrl(baseUrl);
                break;
        }
    }
}
