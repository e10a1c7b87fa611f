/*
 * Reports a job posting. The screen shows the company and position passed in through the Intent
 * and collects a subject and a description. It checks that a user id is stored and that both
 * fields are filled, then FeedbackTask sends one feedback request. If that succeeds and the tick
 * is set (anonymous is 1), ReportTask sends a second request that adds the company to the user's
 * blocked list; otherwise the screen closes at once. The loading dialog spans both requests: it is
 * shown before the first and hidden by whichever task ends the chain.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JuBaoActivity extends BaseActivity {

    /**
     * Loading indicator shared by FeedbackTask and ReportTask; it is null whenever nothing is
     * shown, which is what showLoading and hideLoading test.
     */
    private Dialog loadingDialog;

    // 公司名称
    private String companyName;

    // 职位名称
    private String positionName;

    // 求职者ID
    private String jobSeekerId;

    // 返回按钮
    private LinearLayout backLayout;

    // 公司名称/职位名称
    private TextView companyNameText;

    // 主题内容
    private EditText subjectInput;

    // 详细描述
    private EditText contentInput;

    // 提交按钮
    private TextView submitView;

    // 输入个数
    private TextView countText;

    // 举报后是否同时屏蔽该公司的勾选框
    private ImageView checkBox;

    /**
     * Read by FeedbackTask after a successful report: 1 means also run ReportTask, 0 means finish
     * after the report alone. Only the values 0 and 1 are ever set.
     */
    private int anonymous = 1;

    /**
     * Sent with the company name by ReportTask; it is null if the Intent lacked the "CompanyID"
     * extra.
     */
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jubao_view);

        StatusBarSetting.setStatusBarBackground(this,
                ContextCompat.getColor(this, R.color.city_tabbar_color));

        // The extras are read before initViews, because the label built there joins companyName
        // and positionName; a missing extra is null and appears as "null" in that label.
        Intent intent = getIntent();
        companyName = intent.getStringExtra("company_name");
        positionName = intent.getStringExtra("position_name");
        jobSeekerId = intent.getStringExtra("jobseekerid");
        companyId = intent.getStringExtra("CompanyID");

        initViews();
        bindListeners();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_jubao_back);

        companyNameText = (TextView) findViewById(R.id.tv_jubao_com_name_po);
        // For company "A" and position "B" the label reads "A/B"; this text is later copied into
        // the submitted content.
        companyNameText.setText(companyName + "/" + positionName);

        subjectInput = (EditText) findViewById(R.id.edt_jubao_zhuti);

        contentInput = (EditText) findViewById(R.id.edt_jubao_content);

        submitView = (TextView) findViewById(R.id.tv_jubao_tijiao);

        countText = (TextView) findViewById(R.id.jubao_tv_num);

        checkBox = (ImageView) findViewById(R.id.img_jubao_pb);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 切换勾选状态
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the value and the tick image together, so the drawable always
                // matches the state the submit path will read.
                switch (anonymous) {
                    case 0:
                        checkBox.setBackgroundResource(R.drawable.tick_pressed);
                        anonymous = 1;
                        break;
                    case 1:
                        checkBox.setBackgroundResource(R.drawable.tick_normal);
                        anonymous = 0;
                        break;
                }
            }
        });

        // 提交反馈
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded on every tap, before any of the validation
                // below.
                MobclickAgent.onEvent(JuBaoActivity.this, "Job-report-success");
                // Login is judged by the id stored in user preferences, not by jobSeekerId from
                // the Intent; an empty stored id opens the login screen and nothing is submitted.
                if (CjolApplication.instance
                        .userPrefs
                        .getString("jobseekerid", "")
                        .length() == 0) {

                    ToastUtil.makeText(
                            getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT)
                            .show();
                    startActivity(new Intent(JuBaoActivity.this, LoginActivity.class));
                } else if (subjectInput.getText().toString().length() == 0) {
                    ToastUtil.makeText(
                            getApplicationContext(), "主题不能为空！", Toast.LENGTH_SHORT)
                            .show();
                } else if (contentInput.getText().toString().length() == 0) {
                    ToastUtil.makeText(
                            getApplicationContext(), "详细描述不能为空！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The parts are joined with six dashes each: id "12", label "A/B", subject "S"
                    // and description "D" give "12------A/B------S------D". This single string
                    // becomes the request's content field.
                    String str = jobSeekerId + "------"
                            + companyNameText.getText().toString()
                            + "------" + subjectInput.getText().toString() + "------" + contentInput.getText().toString();
                    new FeedbackTask().execute(str);

                }
            }
        });

        // 内容输入监听
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length, so "  ab " counts as 2, while the submit check counts
                // untrimmed text.
                countText.setText(contentInput.getText().toString().trim().length() + "");
            }
        });


    }

    // 显示加载框
    private void showLoading() {
        // The null guard keeps a second call from stacking another dialog on the first.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    // 隐藏加载框
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference lets the next showLoading create a fresh dialog.
            loadingDialog = null;
        }
    }

    /**
     * onPreExecute shows the loading dialog and doInBackground sends the form. onPostExecute then
     * either ends the flow or hands it on to ReportTask.
     */
    class FeedbackTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // 获取系统的版本号和软件的版本号
            String phoneBrand = Build.MODEL;	// 手机型号
            String phoneType = "android-" + Build.VERSION.RELEASE;	// 操作系统
            String version = "v" + CjolApplication.getVersionName(getApplicationContext());	// 软件版本
            // 拼接字符串
            String content = "手机型号：" + phoneBrand + "，手机系统：" + phoneType + "，应用版本：" + version;

            Map<String, String> map = new HashMap<>();

            map.put("emailAddress", "");
            // params[0] is the joined string from the submit listener, so execute must be given
            // that argument.
            map.put("content", params[0]);
            map.put("FeedIdentityFlag", "4");
            // The user id sent here comes from preferences, the same value the login check tested.
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            String result = HttpUtil.sendRequest(map, "utf-8",
                    CjolApplication.apiUrl + "Account/Feedback");

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty body counts as a failed request; the final branch adds a toast only when
            // the device reports no network.
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "succeded" or "errmsg" key throws JSONException, which is caught
                    // below and only hides the dialog.
                    boolean state = jsonObject.getBoolean("succeded");
                    String msg = jsonObject.getString("errmsg");
                    int errCode = jsonObject.optInt("errcode");
                    if (state) {
                        // 勾选时继续提交屏蔽公司请求
                        if (anonymous == 1) {
                            new ReportTask().execute();
                        } else {
                            ToastUtil.makeText(
                                    getApplicationContext(), "举报成功！", Toast.LENGTH_SHORT)
                                    .show();
                            hideLoading();
                            JuBaoActivity.this.finish();
                        }
                    } else {
                        hideLoading();
                        // 208：身份验证已过期
                        if (errCode == 208) {
                            // The session is cleared and the prompt shown only while an id is
                            // still stored; with no stored id this error passes with no message.
                            if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
                                JPushHelper.deleteAlias(getApplicationContext(), CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                                // The editor's clear takes effect at commit, and the agreement
                                // flag is read from the still-unchanged preferences first, so
                                // after commit it is the only key kept.
                                CjolApplication.instance.userEditor.clear();
                                CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
                                CjolApplication.instance.userEditor.commit();
                                DialogBox.Builder builder = new DialogBox.Builder(JuBaoActivity.this);
                                builder.setMessage("身份验证已过期，请重新登录！");
                                builder.setTitle("温馨提示");
                                builder.setPositiveButton("再逛逛", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(JuBaoActivity.this, LoginActivity.class));
                                        dialog.dismiss();
                                    }
                                });
                                DialogBox dbox = builder.create();
                                dbox.show();
                            }
                        } else {
                            ToastUtil.makeText(
                                    getApplicationContext(), msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and the screen stays open, so the form can be
                    // sent again.
                    e.printStackTrace();
                    hideLoading();
                }
            } else {
                // 请检查当前网络。
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(
                            getApplicationContext(), "当前网络不可用，请检查您的网络状态！",
                            Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        }
    }

    /**
     * Runs only after a successful FeedbackTask with the tick set. It has no onPreExecute because
     * the dialog from that task is still showing.
     */
    class ReportTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Map<String, String> map = new HashMap<>();
            // Unlike FeedbackTask, this request uses jobSeekerId from the Intent, not the stored
            // id.
            map.put("jobseekerid", jobSeekerId);
            map.put("companyId", companyId);
            map.put("strCompanyName", companyName);
            map.put("token", "YOUR_API_TOKEN");
            String result = HttpUtil.sendRequest(map, "utf-8", ApiUrls.addShieldCompanyUrl);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    // Only code 200 closes the screen. Any other code, or a missing one (optInt
                    // gives 0), shows a failure toast and leaves the form open.
                    if (errorCode == 200) {
                        ToastUtil.makeText(
                                getApplicationContext(), "举报成功！", Toast.LENGTH_SHORT)
                                .show();
                        JuBaoActivity.this.finish();
                    } else {
                        ToastUtil.makeText(
                                getApplicationContext(), "举报失败！", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every outcome, including an empty body or a parse error, so the dialog
            // opened before the first request is closed here.
            hideLoading();
        }
    }

    /**
     * Registers this screen with the shared activity stack; finishActivity removes it again.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
