/*
 * Screen for changing the bound mobile number: it shows the stored number masked, takes a new
 * number in pwdEdit and an SMS code in codeEdit, requests the code, and hands the result to
 * MobileBindingHelper. initViews must run before initListeners, because the listeners use the
 * views and the timer it creates. Two TextWatchers enable or disable the send and submit controls
 * from the fields' contents. SendCodeTask posts the entered number on a background thread and, on
 * success, starts the 60-second CodeCountDownTimer, whose ticks lock the send control until
 * onFinish checks the field again.
 */
package com.elbelia.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.mobilebinding.MobileBindingHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.CryptoHelper;
import com.elbelia.utils.PhoneValidator;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetModifyPhoneActivity extends BaseActivity {
    private LinearLayout backButton;
    private TextView phoneNumText;
    private EditText codeEdit, pwdEdit;
    private TextView sendCodeText;
    private Button submitButton;
    private CryptoHelper cryptoHelper;
    private CodeCountDownTimer countDownTimer;
    private ImageView clearButton;
    /**
     * Snapshot of pwdEdit taken on the UI thread when a code is requested, so the background
     * request reads a fixed string instead of touching the widget from another thread.
     */
    private String pendingPassword;


    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.back_modify_phone_set);
        phoneNumText = (TextView) findViewById(R.id.tv_modify_phone_num);
        pwdEdit = (EditText) findViewById(R.id.edt_modify_bind_retake_pwd);
        codeEdit = (EditText) findViewById(R.id.edt_modify_bind_retake_yzm);
        sendCodeText = (TextView) findViewById(R.id.tv_modify_bind_phone_retake_yzm);
        submitButton = (Button) findViewById(R.id.btn_modify_bind_phone);
        clearButton = (ImageView) findViewById(R.id.modify_bind_tetake_clear);
        // Masks the middle four of any eleven consecutive digits, e.g. "12345678901" becomes
        // "123****8901"; a stored value with no such run is shown unchanged, and a missing value
        // shows an empty string.
        phoneNumText.setText(CjolApplication.instance.userPrefs.getString("MobileUserID", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "");
        cryptoHelper = new CryptoHelper();
        // Created once and reused: every successful send calls start() on this same instance,
        // which restarts the 60000 ms countdown with 1000 ms ticks.
        countDownTimer = new CodeCountDownTimer(60000, 1000); // 0-60s的倒计时器
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetModifyPhoneActivity.this.finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText("");
                // This hides the clear icon right after clearing; the input watcher never hides it.
                clearButton.setVisibility(View.INVISIBLE);
            }
        });

        // 发送验证码
        sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured before the task starts, because doInBackground runs off the UI thread
                // and reads this field.
                pendingPassword = pwdEdit.getText().toString();

                // 发送验证码
                new SendCodeTask().execute();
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
                // Send is enabled only for text that passes PhoneValidator.isMobileNumberList.
                // Submit is re-evaluated only on that path, needing a non-empty code as well;
                // invalid or empty text leaves submit in whatever state it already had.
                if (pwdEdit.getText().toString().length() > 0) {
                    if (PhoneValidator.isMobileNumberList(pwdEdit.getText().toString())) {
                        sendCodeText.setEnabled(true);
                        // Teal marks the send control as active; the grey #999999 below marks it
                        // as inactive.
                        sendCodeText.setTextColor(Color.parseColor("#21b4be"));
                        if (codeEdit.getText().toString().length() > 0) {
                            submitButton.setEnabled(true);
                            submitButton.setTextColor(Color.parseColor("#ffffff"));
                            submitButton.setBackgroundResource(R.drawable.btn_login);
                        } else {
                            submitButton.setEnabled(false);
                            submitButton.setTextColor(Color.parseColor("#71f5f7"));
                            submitButton.setBackgroundResource(R.drawable.butten1);
                        }
                    } else {
                        sendCodeText.setEnabled(false);
                        sendCodeText.setTextColor(Color.parseColor("#999999"));
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    sendCodeText.setEnabled(false);
                    sendCodeText.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here submit needs only both fields to be non-empty; unlike the pwdEdit watcher,
                // this path does not run the number validator.
                if (pwdEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                    submitButton.setBackgroundResource(R.drawable.btn_login);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.parseColor("#71f5f7"));
                    submitButton.setBackgroundResource(R.drawable.butten1);
                }
            }
        });

        // 保存绑定手机号
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String smsCode = codeEdit.getText().toString();

                String password = pwdEdit.getText().toString();

                // The field text is encoded with CryptoHelper.encode and passed together with the
                // raw text and the SMS code; the created helper instance is not stored.
                String md5 = cryptoHelper.encode(password.getBytes());

                new MobileBindingHelper(md5,
                        SetModifyPhoneActivity.this, smsCode, password);
            }
        });
    }

    class SendCodeTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> params = new HashMap<String, String>();
            new Gson();
            // The number is sent encoded, not as typed, and is read from the snapshot taken at
            // click time rather than from the field.
            params.put("MobileUserID", cryptoHelper.encode(pendingPassword.toString().getBytes()) + "");
            params.put("token", "YOUR_API_TOKEN" + "");
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", "") + "");
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            // Runs on the worker thread; the response string is handed to onPostExecute on the UI
            // thread.
            return HttpUtil.request(params,
                    "utf-8", CjolApplication.apiUrl + "MyJob/UpdateMobileBindingSendMessage");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // 处理响应结果
            if (result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getBoolean throws if "succeded" is missing or not a boolean; the
                    // JSONException is caught below, so neither the countdown nor a toast follows.
                    boolean isSuccess = json.getBoolean("succeded");
                    json.optInt("errcode");
                    String errMsg = json.getString("errmsg");
                    if (isSuccess) {
                        // On success the countdown starts, and its ticks keep the send control
                        // disabled until onFinish.
                        countDownTimer.start(); // 开始倒计时
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(), "网络不可用，请检查您的网络状态！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * 倒计时的定时器
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeText.setEnabled(false);
            // Integer division of the remaining time, e.g. 59,400 ms left shows "59s".
            sendCodeText.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label, then enables send again only if the current field text still
            // passes the validator; an empty field leaves it disabled.
            sendCodeText.setText("获取验证码");
            clearButton.setClickable(true);
            if (!pwdEdit.getText().toString().equals("")) {
                if (PhoneValidator.isMobileNumberList(pwdEdit.getText().toString())) {
                    sendCodeText.setEnabled(true);
                    sendCodeText.setTextColor(Color.parseColor("#21b4be"));
                } else {
                    sendCodeText.setEnabled(false);
                    sendCodeText.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                sendCodeText.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops further onTick or onFinish calls, which would otherwise keep
            // updating this activity's views after it is destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void stackActivity() {
        // Registers this activity with the shared ActivityStackManager; finishActivity below
        // removes it again.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initViews looks up its views by id, and
        // initListeners relies on the fields that initViews fills.
        setContentView(R.layout.activity_set_modify_phone);

        StatusBarSetting.setStatusBarBackground(SetModifyPhoneActivity.this, ContextCompat.getColor(SetModifyPhoneActivity.this, R.color.city_tabbar_color));

        initViews();
        initListeners();
    }
}
