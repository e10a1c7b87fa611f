/*
 * Lets a new user choose a password for the login name passed in the "username" extra, then
 * registers the account. Two text watchers keep the register button enabled only while both fields
 * hold non-blank text. The click handler checks that the fields match and that the trimmed
 * password has at least six characters, then starts RegisterTask. RegisterTask posts the name,
 * password and channel in the background. On success it saves the returned account fields through
 * the application's userEditor, posts an IndexActivityEvent, sets the push alias and finishes the
 * stacked activities.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.MNSProgressDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InputPwdActivity extends BaseActivity {

    private LinearLayout backLayout;

    private EditText pwdInput;
    private EditText repeatInput;
    private Button registerButton;
    private MNSProgressDialog progressDialog;

    /**
     * Login name from the "username" extra; it is sent as loginName together with the password.
     */
    private String loginName;

    private void initViews() {
        backLayout = (LinearLayout)findViewById(R.id.back_pwd);
        pwdInput = (EditText)findViewById(R.id.input_pwd);
        repeatInput = (EditText)findViewById(R.id.repeat_pwd);
        registerButton = (Button)findViewById(R.id.btn_register);

        // Enables the button and switches it to the active colours only while both fields have
        // non-blank text, so text that is only spaces counts as empty; the twin watcher on
        // repeatInput applies the same rule because either field may change last.
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pwdInput.getText().toString().trim().length() > 0 && repeatInput.getText().toString().trim().length() > 0) {

                    registerButton.setEnabled(true);
                    registerButton.setTextColor(Color.parseColor("#ffffff"));
                    registerButton.setBackgroundResource(R.drawable.btn_login);
                } else {

                    registerButton.setEnabled(false);
                    registerButton.setTextColor(Color.parseColor("#71f5f7"));
                    registerButton.setBackgroundResource(R.drawable.butten1);
                }
            }
        });
        repeatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pwdInput.getText().toString().trim().length() > 0 && repeatInput.getText().toString().trim().length() > 0) {

                    registerButton.setEnabled(true);
                    registerButton.setTextColor(Color.parseColor("#ffffff"));
                    registerButton.setBackgroundResource(R.drawable.btn_login);
                } else {

                    registerButton.setEnabled(false);
                    registerButton.setTextColor(Color.parseColor("#71f5f7"));
                    registerButton.setBackgroundResource(R.drawable.butten1);
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks again on click so the messages come in a fixed order: blank first, then mismatch,
        // then length.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pwdInput.getText().toString().trim().length() > 0 && repeatInput.getText().toString().trim().length() > 0){
                    // Compares the untrimmed texts, while the length check and the value sent use
                    // trimmed text. Example: "abcdef " and "abcdef" fail as a mismatch; "  abc"
                    // typed in both passes the match, trims to 3 characters and gets the
                    // six-character message.
                    if (pwdInput.getText().toString().equals(repeatInput.getText().toString())){

                        // The length is counted on the trimmed text, the same value that is sent.
                        if(pwdInput.getText().toString().trim().length()>=6){
                            String pwd = pwdInput.getText().toString().trim();
                            RegisterTask task = new RegisterTask();
                            // Passed as one String array; with the raw AsyncTask that array
                            // becomes doInBackground's params, which is why the cast to String[]
                            // there succeeds.
                            task.execute(new String[]{pwd});
                        }
                        else {
                            ToastUtil.makeText(getApplicationContext(), "请最少输入6位数密码", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        ToastUtil.makeText(getApplicationContext(), "两次输入密码不一致！", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    ToastUtil.makeText(getApplicationContext(), "密码不能为空！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.input_pwd_activity);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        // Adds this screen to the application's activity stack; a successful registration later
        // calls finishAllStackActivities on that same instance.
        CjolApplication.instance.addStackActivity(this);

        Intent intent = getIntent();
        loginName = intent.getStringExtra("username");

        initViews();

    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Raw AsyncTask; the password arrives in params[0] and the response body travels back as
     * Object.
     */
    class RegisterTask extends AsyncTask {
        /**
         * Runs on the background thread; sends loginName, the password and the application's
         * channel as sourceid to PostRegister under accountApiUrl.
         */
        protected String requestRegister(String... params) {
            String respData;

            Map<String, String> paramList = new HashMap<>();

            paramList.put("loginName", loginName);
            paramList.put("loginPwd", "" + params[0]);
            paramList.put("token", "YOUR_API_TOKEN");
            paramList.put("sourceid", "" + CjolApplication.instance.getUmengChannel());

            String url = CjolApplication.accountApiUrl + "PostRegister";
            respData = HttpUtil.post(paramList, "utf-8", url);
            return respData;
        }

        protected void handleRegisterResponse(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so every outcome, including a JSON error, leaves no dialog
            // behind.
            progressDialog.dismiss();
            if(result.length() > 0) {
                try {
                    JSONObject respObj = new JSONObject(result);
                    boolean success = respObj.getBoolean("succeded");
                    if(success) {
                        CjolApplication.instance.hideKeyboard(getApplicationContext(), pwdInput);
                        CjolApplication.instance.hideKeyboard(getApplicationContext(), repeatInput);
                        // JobSeekerId (getInt), UGUID and ResumeScore (getString) are required and
                        // throw into the catch branch before anything is saved; the optString and
                        // optBoolean fields fall back to empty text and false.
                        JSONObject resultObj = respObj.getJSONObject("data");

                        int jobseekerID = resultObj.getInt("JobSeekerId");
                        String uguid = resultObj.getString("UGUID");
                        String resumeScore = resultObj.getString("ResumeScore");
                        String nickName = resultObj.optString("JobSeekerName");
                        String userId = resultObj.optString("UserId");

                        String mobileUserId = resultObj.optString("MobileUserID");

                        // All fields are staged on the shared editor, and commit writes them
                        // synchronously before the event below is posted.
                        CjolApplication.instance.userEditor.putString("jobseekerid", "" + jobseekerID);
                        CjolApplication.instance.userEditor.putString("UGUID", uguid);
                        CjolApplication.instance.userEditor.putString("JobSeekerName", nickName);
                        CjolApplication.instance.userEditor.putString("ResumeScore", resumeScore);
                        CjolApplication.instance.userEditor.putString("UserId",userId);
                        CjolApplication.instance.userEditor.putString("MobileUserID",mobileUserId);
                        CjolApplication.instance.userEditor.putString("lastUser","");
                        CjolApplication.instance.userEditor.commit();

                        boolean introduction = resultObj.optBoolean("IsIntroduction");
                        // Carries the resume score and the IsIntroduction flag to subscribers on
                        // the default EventBus.
                        IndexActivityEvent indexActivityEvent = new IndexActivityEvent();
                        indexActivityEvent.setResumeScore(resumeScore);
                        indexActivityEvent.setSelfIntroduce(introduction);
                        EventBus.getDefault().post(indexActivityEvent);

                        //设置极光推送别名
                        JPushHelper.setAlias(getApplicationContext(), ""+jobseekerID);

                        // Last step, run only after the preferences, event and alias are set.
                        CjolApplication.instance.finishAllStackActivities();
                    }
                    else {
                        // errmsg is read only on failure; if it is missing, the JSON exception is
                        // printed and no message appears.
                        String errorMessage = respObj.getString("errmsg");

                        ToastUtil.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                catch(JSONException je) {
                    je.printStackTrace();
                }
            }
            else {
                // An empty body produces a message only when the network is down; with a working
                // network the press ends silently.
                boolean isNetWorkOk = CjolApplication.isNetworkAvailable(getApplicationContext());
                if (!isNetWorkOk) {
                    ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestRegister((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleRegisterResponse((String)result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built once and reused on later presses; handleRegisterResponse
            // dismisses it.
            if(progressDialog == null) {
                progressDialog = new MNSProgressDialog(InputPwdActivity.this, "请稍后...");
            }
            progressDialog.show();
        }
    };
}
