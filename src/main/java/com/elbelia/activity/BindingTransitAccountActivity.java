/*
 * Takes a third-party account's identity fields (source, nickname, avatar URL, token, OpenID,
 * UnionID) from the launching Intent and lets the user either pass them on to
 * BindingAccountActivity or register directly. onCreate must read the extras before initViews
 * runs, because the greeting and both button handlers read those fields. The direct path runs
 * BindTask: onPreExecute opens the loading dialog, doInBackground posts the fields to
 * ApiUrls.registerThirdAccountUrl, and onPostExecute saves the returned user fields, posts an
 * IndexActivityEvent and closes the application's registered activities. The loadingDialog field
 * doubles as the in-flight flag: showLoading sets it and dismissLoading clears it.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信/QQ授权登录过渡页面
 */

public class BindingTransitAccountActivity extends BaseActivity{

    /**
     * The empty-string defaults do not last, since onCreate overwrites each field with
     * getStringExtra, which leaves null for any missing extra.
     */
    private String nickName = "",headUrl = "",token = "",openId = "",source = "",unionId = "";
    private LinearLayout backLayout;
    private Button transitBindingButton,noBindingButton;
    private TextView sourceText;
    /**
     * Non-null exactly while a bind request's dialog is open; the no-binding click handler treats
     * that as busy.
     */
    private Dialog loadingDialog;

    private void initViews() {
        transitBindingButton = findViewById(R.id.transit_btn_binding);
        noBindingButton = findViewById(R.id.btn_no_binding);
        backLayout = findViewById(R.id.ll_bind_transit_back);
        sourceText = findViewById(R.id.transit_tv_source);

        // Any source other than "weixin", including null, gets the second greeting, because equals
        // is called on the literal.
        String sourceName = source;
        if ("weixin".equals(sourceName)) {
            sourceText.setText("你好，微信用户");
        }else {
            sourceText.setText("你好，QQ用户");
        }

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Forwards the six identity fields under the same extra keys that onCreate read them from,
        // so BindingAccountActivity receives exactly what this screen received.
        transitBindingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BindingTransitAccountActivity.this, BindingAccountActivity.class);
                intent.putExtra("NickName", nickName);
                intent.putExtra("HeadUrl", headUrl);
                intent.putExtra("token", token);
                intent.putExtra("OpenID", openId);
                intent.putExtra("source", source);
                intent.putExtra("UnionID", unionId);
                startActivity(intent);
            }
        });

        noBindingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click while the loading dialog is open is ignored, so only one request runs at
                // a time.
                if (loadingDialog != null) {
                    return;
                }
                new BindTask().execute();
            }
        });
    }

    /**
     * A dialog is created only when none is open, so repeated calls leave a single dialog on
     * screen.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(BindingTransitAccountActivity.this,"正在加载中...");
            loadingDialog.show();
        }
    }

    /**
     * Setting the field back to null after dismissing is what lets the no-binding button start
     * another request.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transit_binging);

        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        nickName = intent.getStringExtra("NickName");
        headUrl = intent.getStringExtra("HeadUrl");
        token = intent.getStringExtra("token");
        openId = intent.getStringExtra("OpenID");
        unionId = intent.getStringExtra("UnionID");

        // Registers with the application's own list, which the BindTask success path empties
        // through finishAllActivities; stackActivity adds to ActivityStackManager, a separate
        // registry.
        CjolApplication.instance.addActivity(this);

        initViews();
    }

    /**
     * The String arguments to execute are not used; the request body is built entirely from the
     * activity's fields.
     */
    class BindTask extends AsyncTask<String, Void, String> {
        
        private void handleResult(String result) {
            super.onPostExecute(result);

            // An empty result skips parsing and shows no message, but every branch, including a
            // JSON error, still reaches dismissLoading at the end.
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //jsonobject为解析的根目录
                    int errorCode = jsonObject.optInt("errcode");
                    String errMessage = jsonObject.optString("errmsg");
                    // optBoolean returns false when "succeded" is absent, so such a response goes
                    // to the errmsg toast instead.
                    if (jsonObject.optBoolean("succeded")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");

                        // getInt and getString throw when JobSeekerId, UGUID or ResumeScore is
                        // missing, which jumps to the catch with the generic failure toast before
                        // anything is saved; the three optString fields fall back to empty
                        // strings.
                        int jobSeekerID = jsonData.getInt("JobSeekerId");
                        String uguid = jsonData.getString("UGUID");
                        String resumeScoreStr = jsonData.getString("ResumeScore");
                        String jobSeekerName = jsonData.optString("JobSeekerName");
                        String userId = jsonData.optString("UserId");
                        String mobileUserId = jsonData.optString("MobileUserID");

                        // The numeric ID is stored as text, so 1234 becomes "1234";
                        // ChallengeWellPaidJobActivity later reads a "jobseekerid" key from
                        // userPrefs when it builds its request.
                        CjolApplication.instance.userEditor.putString("jobseekerid", "" + jobSeekerID);
                        CjolApplication.instance.userEditor.putString("UGUID", uguid);
                        CjolApplication.instance.userEditor.putString("JobSeekerName", jobSeekerName);
                        CjolApplication.instance.userEditor.putString("ResumeScore", resumeScoreStr);
                        CjolApplication.instance.userEditor.putString("UserId", userId);
                        CjolApplication.instance.userEditor.putString("MobileUserID", mobileUserId);
                        CjolApplication.instance.userEditor.putString("lastUser","");
                        // The commit runs before the event is posted and the activities are
                        // closed, so the new user's values are already written when either of
                        // those happens.
                        CjolApplication.instance.userEditor.commit();

                        // optBoolean gives false when IsIntroduction is absent, and that value
                        // travels in the event alongside the resume score string.
                        boolean isSelfIntroduction = jsonData.optBoolean("IsIntroduction");

                        IndexActivityEvent indexActivityEvent = new IndexActivityEvent();
                        indexActivityEvent.setResumeScore(resumeScoreStr);
                        indexActivityEvent.setSelfIntroduce(isSelfIntroduction);

                        EventBus.getDefault().post(indexActivityEvent);//发送登录状态信息

                        // Closes every activity registered through CjolApplication.addActivity,
                        // this one included, so no screen of the login flow stays on the stack.
                        CjolApplication.instance.finishAllActivities();

                    } else {
                        ToastUtil.makeText(getApplicationContext(), errMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.makeText(getApplicationContext(), "登录失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            dismissLoading();
        }

        @Override
        protected String doInBackground(String... sParams) {

            return requestBinding(sParams);
        }

        /**
         * The two branches differ only in Source: "wx" when source is "weixin", and "qq" for
         * anything else, null included. Concatenating with "" turns a null field into the text
         * "null" instead of putting a null value into the map.
         */
        protected String requestBinding(String... params){
            Map<String, String> params1 = new HashMap<>();
            if ("weixin".equals(source)) {
                params1.put("Source", "wx");
                params1.put("Token","YOUR_API_TOKEN" + "");
                params1.put("OpenID",openId + "");
                params1.put("NickName",nickName + "");
                params1.put("HeadUrl",headUrl + "");
                params1.put("UnionID",unionId + "");
            }else {
                params1.put("Source", "qq");
                params1.put("Token","YOUR_API_TOKEN" + "");
                params1.put("OpenID",openId + "");
                params1.put("NickName",nickName + "");
                params1.put("HeadUrl",headUrl + "");
                params1.put("UnionID",unionId + "");
            }

            // Runs on the background thread; whatever string this returns is handed to
            // onPostExecute and then to handleResult.
            return HttpUtil.request(params1, "utf-8", ApiUrls.registerThirdAccountUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        };

        /**
         * onPreExecute runs on the UI thread before doInBackground, so the dialog, and with it the
         * busy flag, is in place before the request starts.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            showLoading();
        }
    }

    /**
     * Called by BaseActivity's lifecycle code to put this screen into ActivityStackManager, which
     * finishActivity removes it from.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
