/*
 * Links a third-party sign-in to an existing site account given by login name and password.
 * onCreate reads the third-party identity from the launching Intent (token, OpenID, nickname,
 * avatar URL, source and, except for Sina, UnionID). It then opens the "user" preferences, and
 * initViews wires the inputs. The login button is enabled only while both trimmed fields are
 * non-empty. Tapping it runs BindAccountTask, which shows a loading dialog, posts the credentials
 * with the identity to Account/BindAccount and handles the reply on the UI thread. On errcode 200
 * the account data is saved to preferences, an IndexActivityEvent is posted on EventBus, JPush is
 * bound to the job seeker and finishAllActivities is called. On 206 the password is cleared.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindingAccountActivity extends BaseActivity {

    private LinearLayout backLayout;
    private EditText userEdit;
    private ImageView clearUserView;
    private EditText pwdEdit;
    private ImageView clearPwdView;
    private Button loginButton;
    private SharedPreferences prefs;
    /**
     * Null means no dialog is showing. showLoading and hideLoading keep this rule so only one
     * dialog exists at a time.
     */
    private Dialog loadingDialog;
    /**
     * Created once in onCreate from the "user" preferences and reused by every successful bind; it
     * must exist before a reply can arrive.
     */
    private SharedPreferences.Editor prefsEditor;
    private String headUrl;
    private String nickName;
    /**
     * token, openId, nickName, headUrl and source are filled from Intent extras in onCreate and
     * sent unchanged with every bind request.
     */
    private String token;
    private String openId;
    private String source;
    /**
     * onCreate replaces this with the UnionID extra for every source other than Sina.
     */
    private String unionId = "";    // 如果source=Sina，那么unionId传空串

    /**
     * Also attaches all listeners, so it must run after setContentView and after prefsEditor is
     * created in onCreate.
     */
    private void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.ll_bind_back);
        userEdit = (EditText) findViewById(R.id.bind_user);
        clearUserView = (ImageView) findViewById(R.id.bind_user_clear);
        pwdEdit = (EditText) findViewById(R.id.bind_pwd);
        clearPwdView = (ImageView) findViewById(R.id.bind_pwd_clear);
        loginButton = (Button) findViewById(R.id.btn_bind);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty: "   " hides the clear icon.
                if (userEdit.getText().toString().trim().length() > 0) {
                    clearUserView.setVisibility(View.VISIBLE);
                } else {
                    clearUserView.setVisibility(View.GONE);
                }
                // The same both-fields check is repeated in the password watcher, so the button
                // state is correct whichever field changes last.
                if (userEdit.getText().toString().trim().length() > 0 && pwdEdit.getText().toString().trim().length() > 0) {
                    loginButton.setEnabled(true);
                    loginButton.setTextColor(Color.parseColor("#ffffff"));
                    loginButton.setBackgroundResource(R.drawable.btn_login);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(Color.parseColor("#71f5f7"));
                    loginButton.setBackgroundResource(R.drawable.butten1);
                }
            }
        });

        clearUserView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides the icon and disables
                // the login button.
                userEdit.setText("");
            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (pwdEdit.getText().toString().trim().length() > 0) {
                    clearPwdView.setVisibility(View.VISIBLE);
                } else {
                    clearPwdView.setVisibility(View.GONE);
                }
                if (userEdit.getText().toString().trim().length() > 0 && pwdEdit.getText().toString().trim().length() > 0) {
                    loginButton.setEnabled(true);
                    loginButton.setTextColor(Color.parseColor("#ffffff"));
                    loginButton.setBackgroundResource(R.drawable.btn_login);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(Color.parseColor("#71f5f7"));
                    loginButton.setBackgroundResource(R.drawable.butten1);
                }
            }
        });

        clearPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText("");
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 获取输入框内容
                String userName = userEdit.getText().toString().trim();
                // Both values are trimmed, so leading or trailing spaces in the password are not
                // sent.
                String pwd = pwdEdit.getText().toString().trim();

                // A String[] passed to the raw execute becomes params itself, so
                // requestBindAccount receives userName at index 0 and pwd at index 1.
                new BindAccountTask().execute(new String[]{userName, pwd});

            }
        });


    }

    // 绑定账号异步类
    class BindAccountTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request starts, so the dialog is up while
            // doInBackground runs.
            super.onPreExecute();

            // 显示加载dialog
            showLoading();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestBindAccount((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {

            handleBindResult((String) o);

        }

        /**
         * 请求绑定账号
         */
        protected String requestBindAccount(String... params) {

            Map<String, String> requestParams = new HashMap<String, String>();

            // Each value is joined with "", so an absent extra is sent as the text "null"; for
            // example a missing HeadUrl extra sends HeadUrl=null.
            requestParams.put("loginName", params[0] + "");
            requestParams.put("loginPwd", params[1] + "");
            requestParams.put("Token", token + "");
            requestParams.put("OpenID", openId + "");
            requestParams.put("NickName", nickName + "");
            requestParams.put("HeadUrl", headUrl + "");
            requestParams.put("Source", source + "");
            requestParams.put("appID", "12");
            requestParams.put("UnionID", unionId + "");

            return HttpUtil.request(requestParams, "utf-8", CjolApplication.hostUrl + "/api/Account/BindAccount");
        }

        /**
         * 处理绑定结果
         */
        protected void handleBindResult(String bindResult) {

            super.onPostExecute(bindResult);

            // 解析返回结果
            if (bindResult.length() > 0) {

                JSONObject data = null;
                try {

                    data = new JSONObject(bindResult);

                    // 获取数据结果码
                    int resultcode = data.optInt("errcode");
                    // optInt and optString give 0 and "" when the keys are absent, so a reply
                    // without them toasts an empty message and matches no case.
                    String resultMessage = data.optString("errmsg");

                    // 显示提示信息
                    ToastUtil.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();

                    // 根据resultcode处理
                    switch (resultcode) {

                        // 获取返回数据
                        case 200:

                            // Every required value is read with getString before any preference is
                            // written. If one is missing, JSONException jumps to the catch and the
                            // saved account stays unchanged.
                            JSONObject dataObject = data.getJSONObject("data");

                            String memberId = dataObject.getString("JobSeekerId");
                            String resumeName = dataObject.getString("ResumeName");
                            String resumeScore = dataObject.getString("ResumeScore");
                            String userName = dataObject.getString("JobSeekerName");
                            // UserId and MobileUserID use optString and are saved as "" when
                            // absent instead of failing the bind.
                            String uuid = dataObject.optString("UserId");
                            String muuid = dataObject.optString("MobileUserID");
                            String UGUID = dataObject.getString("UGUID");

                            // 保存数据
                            prefsEditor.putString("jobseekerid", memberId);
                            prefsEditor.putBoolean("isApply", true);
                            prefsEditor.putString("ResumeName", resumeName);
                            prefsEditor.putString("ResumeScore", resumeScore);
                            prefsEditor.putString("JobSeekerName", userName);
                            prefsEditor.putString("UGUID", UGUID);
                            prefsEditor.putString("MobileUserID", muuid);
                            prefsEditor.putString("UserId", uuid);
                            prefsEditor.putString("lastUser", "");
                            // commit writes synchronously, so the values are stored before the
                            // event is posted and the activities are finished.
                            prefsEditor.commit();

                            boolean isSelfIntroduce = dataObject.optBoolean("IsIntroduction");

                            // 通过EventBus发送首页更新事件
                            IndexActivityEvent event = new IndexActivityEvent();
                            event.setResumeScore(resumeScore);
                            event.setSelfIntroduce(isSelfIntroduce);
                            // Carries the new resume score and introduction flag to whatever
                            // subscribers are registered on the default EventBus.
                            EventBus.getDefault().post(event);

                            // 绑定JPush
                            JPushHelper.bindJobSeeker(BindingAccountActivity.this.getApplicationContext(), memberId);

                            ToastUtil.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();

                            // Called after everything is saved, so the stored account is in place
                            // when the screens close.
                            CjolApplication.instance.finishAllActivities();


                            break;

                        // 203 gets only the errmsg toast shown before the switch.
                        case 203:
                            break;

                        // 清空密码输入框
                        case 206:
                            // Clearing the password fires its watcher, which hides the clear icon
                            // and disables the login button until a new password is typed.
                            pwdEdit.setText("");

                            break;

                    }

                } catch (JSONException e) {
                    // Parse failures are logged and reported with a generic message; hideLoading
                    // still runs below because it is outside the try.
                    e.printStackTrace();
                    ToastUtil.makeText(getApplicationContext(), "当前网络状况不佳，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            } else {

                // 判断网络是否可用
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {

                    ToastUtil.makeText(getApplicationContext(), "当前网络状况不佳，请稍后再试！", Toast.LENGTH_SHORT).show();

                } else {

                    ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();

                }
            }

            // 隐藏加载dialog
            hideLoading();

        }

    }

    // 显示加载dialog的方法
    private void showLoading() {

        // A second call while a dialog is showing does nothing, so overlapping tasks do not stack
        // dialogs.
        if (null == loadingDialog) {

            loadingDialog = LoadingDialog.create(BindingAccountActivity.this, "正在加载中...");
            loadingDialog.show();

        }

    }

    // 隐藏加载dialog的方法
    private void hideLoading() {

        if (loadingDialog != null) {

            loadingDialog.dismiss();
            // Resetting to null lets the next showLoading create a fresh dialog.
            loadingDialog = null;

        }

    }

    /**
     * 将当前activity压入栈中
     */
    @Override
    protected void stackActivity() {
        // Override of the BaseActivity hook; registers this screen with ActivityStackManager.
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * 将当前activity移出栈
     */
    @Override
    protected void finishActivity() {
        // Counterpart of stackActivity; removes this screen from ActivityStackManager.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_account);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        // Registers the screen with the application object, separately from the
        // ActivityStackManager registration in stackActivity.
        CjolApplication.instance.addActivity(this);

        Intent intent = getIntent();
        headUrl = intent.getStringExtra("HeadUrl");
        nickName = intent.getStringExtra("NickName");
        token = intent.getStringExtra("token");
        openId = intent.getStringExtra("OpenID");
        source = intent.getStringExtra("source");
        // The "source" extra must be present, since equals is called on it directly. Only a
        // non-Sina source reads UnionID.
        if (!source.equals("Sina")) {
            unionId = intent.getStringExtra("UnionID");
        }

        // Private "user" preferences file; the same name and keys such as jobseekerid and UGUID
        // are written on a successful bind.
        prefs = getSharedPreferences("user",
                MODE_PRIVATE);
        prefsEditor = prefs.edit();

        initViews();
    }

}
