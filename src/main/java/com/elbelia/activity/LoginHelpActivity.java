/*
 * Shows a list of help entries. onCreate inflates a header, attaches it to the ListView and starts
 * LoadHelpTask. The task fetches the entries, turns each into a title/content item and only then
 * creates and sets the adapter. The loading dialog is shown before the request and hidden after
 * any outcome.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elbelia.R;
import com.elbelia.adapter.LoginHelpAdapter;
import com.elbelia.app.ApiUrls;
import com.elbelia.bean.LoginHelpItemEntity;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelpActivity extends BaseActivity {

    private Dialog loadingDialog;

    // 返回按钮
    private LinearLayout backLayout;

    // 帮助列表
    private ListView helpList;

    private LoginHelpAdapter helpAdapter;

    /**
     * Filled only by LoadHelpTask and handed to the adapter; the task runs once per onCreate, so
     * entries are added once.
     */
    private List<LoginHelpItemEntity> helpItems = new ArrayList<LoginHelpItemEntity>();

    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_help);

        StatusBarSetting.setStatusBarBackground(this,
                ContextCompat.getColor(this, R.color.city_tabbar_color));

        // Inflated without a parent so the ListView can take it as a header; it must exist before
        // initViews adds it.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_help_header_view, null);

        initViews();
        bindListeners();

        new LoadHelpTask().execute();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_login_help_f);

        helpList = (ListView) findViewById(R.id.lv_login_help_list);
        // The header is added before any adapter is set, which older ListView versions require;
        // the adapter only arrives after the request completes.
        helpList.addHeaderView(headerView);

    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 显示加载框
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    // 隐藏加载框
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    class LoadHelpTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            // The token is the only parameter sent; the body is returned unparsed for
            // onPostExecute.
            return HttpUtil.sendRequest(map, "utf-8", ApiUrls.faqUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty body skips parsing and leaves the list showing just the header.
            if (result.length() > 0) {
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    // Any code other than 200, including a missing one read as 0, leaves the list
                    // without an adapter.
                    int errCode = jsonObject.optInt("errcode");
                    if (errCode == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // 开始读取数据
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // optString yields an empty string for a missing key, so an entry
                            // lacking "Title" or "Content" still appears with that part blank.
                            String titleStr = obj.optString("Title");
                            String contentStr = obj.optString("Content");

                            LoginHelpItemEntity helpItemEntity = new LoginHelpItemEntity(titleStr, contentStr);
                            helpItems.add(helpItemEntity);
                        }

                        // The adapter is built once over the filled list after the loop, not
                        // updated per entry.
                        helpAdapter = new LoginHelpAdapter(helpItems, getApplicationContext());
                        helpList.setAdapter(helpAdapter);
                    }
                } catch (JSONException e) {
                    // Entries added before a parse error stay in helpItems but are not shown,
                    // because the adapter is set only after the loop finishes.
                    e.printStackTrace();
                }
            }
            // Hides the dialog on every path, success or not.
            hideLoading();
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
