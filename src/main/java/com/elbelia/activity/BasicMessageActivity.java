/*
 * Shows the web page named by the "url" extra, under the "title" extra, in a JavaScript-enabled
 * WebView that skips the cache. When loadPage finds no network it shows a retry panel whose button
 * calls loadPage again. Links on the same host as the starting page open in place; others go to an
 * external ACTION_VIEW activity. A loading dialog is shown for each load and closed when progress
 * reaches 100.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.JsOperationa;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.MyWebView;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class BasicMessageActivity extends BaseActivity {

    private MyWebView webView;
    private LinearLayout backLayout;
    private LinearLayout noNetLayout;
    private Button noNetButton;
    private String pageUrl;
    private String pageTitle;
    private Handler handler = new Handler();
    private Dialog loadingDialog;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout for the keyboard and keeps it hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_basic_message);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
        // Must run before loadPage, which uses titleText and the no-network views; webView is
        // looked up after it but still before loadPage.
        bindViews();
        webView = ((MyWebView) this.findViewById(R.id.jbxx_wv));
        WebSettings webSettings = this.webView.getSettings();
        // Always fetches from the network, so the offline check in loadPage matters for every
        // load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);

        loadPage();
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * 响应按钮事件
     */
    private void bindViews() {
        this.noNetLayout = (LinearLayout) findViewById(R.id.ll_basic_message_no_net);
        this.backLayout = (LinearLayout) findViewById(R.id.back_basic_message);
        this.noNetButton = (Button) findViewById(R.id.btn_basic_no_net);
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
    }

    public void loadPage() {
        // A false result shows the retry panel instead of the page.
        boolean isNonet = CjolApplication.isNetworkAvailable(getApplicationContext());
        // Concatenation shows the text "null" if no title extra was passed.
        titleText.setText(pageTitle + "");
        if (!isNonet) {
            this.webView.setVisibility(View.GONE);
            this.noNetLayout.setVisibility(View.VISIBLE);
        } else {
            // Creates a dialog only when none exists, so retries do not stack dialogs.
            showLoadingDialog();
            this.webView.setVisibility(View.VISIBLE);
            this.noNetLayout.setVisibility(View.GONE);
            this.webView.setWebChromeClient(new PageChromeClient());
            // Exposes a JsOperationa bound to this activity to page scripts under the name
            // "client".
            this.webView.addJavascriptInterface(new JsOperationa(BasicMessageActivity.this), "client");
            this.webView.loadUrl(pageUrl);
            // Returning true in every branch means the WebView never follows a link on its own:
            // hosts equal to pageUrl's host ignoring case are loaded here, and anything else,
            // including URLs with no host, is sent to an external viewer.
            this.webView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    String host = Uri.parse(url).getHost();
                    if (host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
                        webView.loadUrl(url);
                    } else {
                        try {
                            BasicMessageActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            // no app can open this link
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Reuses the existing dialog reference so only one is ever open.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Confirms every JavaScript alert without showing it, and returns true so WebView shows no
     * dialog of its own.
     */
    final class PageChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // The dialog closes only when progress reaches 100; a load that stalls earlier leaves
            // it open.
            if (newProgress == 100) {
                BasicMessageActivity.this.dismissLoadingDialog();
            }
        }
    }
}
