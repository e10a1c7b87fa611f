/*
 * Drives a password-recovery screen: the user enters a mobile number, requests an SMS code, then
 * submits the code for checking before being sent to ResetPasswordActivity. SendCodeTask posts the
 * number in encrypted form. It stores the returned validation key in
 * CjolApplication.instance.defaultIndustry, and VerifyCodeTask later reads that key back, so a
 * code can only be checked after a send round trip. Two TextWatchers and CodeCountDownTimer share
 * control of whether the send and submit views are enabled. The timer locks the send view for 60
 * seconds after each successful send.
 */
package com.elbelia.activity;

import android.content.Intent;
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
import com.elbelia.bean.YzmUtils;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.CryptoHelper;
import com.elbelia.utils.PhoneValidator;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class PasswordRetakeActivity extends BaseActivity {
    /**
     * Serves both as the send trigger and as the countdown display; the phone watcher and the
     * timer both change its enabled state.
     */
    private TextView sendCodeView; //获取验证码
    private CodeCountDownTimer codeTimer;
    private LinearLayout backLayout; //后退按钮
    private ImageView clearImage;
    private Button submitButton; //重置按钮

    private CryptoHelper encryptor;
    /**
     * Holds the number that PhoneValidator checks; its text becomes phoneNumber for sending and
     * the "username" extra on success.
     */
    private EditText passwordEdit;
    private EditText codeEdit;
    private String phoneNumber;
    /**
     * Value of the send response's "data" key. It is also copied into
     * CjolApplication.instance.defaultIndustry, which is what VerifyCodeTask actually reads.
     */
    private String validateKeyData;
    /**
     * Value of the send response's "otherdata" key, also copied into
     * CjolApplication.instance.defaultCity.
     */
    private String otherData;

    /**
     * Raw body of the last send request, written on the AsyncTask background thread.
     */
    private String sendResponse;

    //获取手机验证码
    class SendCodeTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread. The click handler executes the task with no arguments, so
            // strings is empty and unused.
            String response = sendCodeRequest(strings);
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            handleSendResult(jsonStr);
        }

        /**
         * Serializes a YzmUtils built from phoneNumber and the token to JSON with Gson, encrypts
         * its bytes with encryptor and posts the result as the single "data" parameter to apiUrl
         * plus the endpoint path.
         */
        protected String sendCodeRequest(String... params) {
            Map<String, String> requestParams = new HashMap<>();
            Gson gson = new Gson();
            YzmUtils yzmUtils = new YzmUtils(phoneNumber, "YOUR_API_TOKEN");
            requestParams.put("data", "" + encryptor.encrypt(gson.toJson(yzmUtils).toString().getBytes()));
            sendResponse = HttpUtil.sendRequest(requestParams, "utf-8", CjolApplication.instance.apiUrl + "Account/RetrievePwdSendMessage_New");
            return sendResponse;
        }

        //获取短信验证码接口
        protected void handleSendResult(String jsonStr) {
            super.onPostExecute(jsonStr);
            // An empty body is treated as a possible network failure: a toast appears only if
            // CjolApplication reports no network, otherwise nothing is shown.
            if (jsonStr.length() > 0) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    // getBoolean and getString throw JSONException for a missing key. A response
                    // lacking "otherdata" or "data" therefore skips both the timer and the error
                    // toast.
                    Boolean isSucceded = object.getBoolean("succeded");
                    // These stores happen before the success check, so a failed response still
                    // overwrites the application-wide values.
                    otherData = object.getString("otherdata");
                    CjolApplication.instance.defaultCity = otherData;
                    validateKeyData = object.getString("data");
                    CjolApplication.instance.defaultIndustry = validateKeyData;
                    if (isSucceded) {
                        // Starting the timer begins the 60-second lockout of the send view, driven
                        // by onTick.
                        codeTimer.start();
                    } else {
                        String errMsg = object.getString("errmsg");
                        ToastUtil.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //判断当前网络是否可用
                boolean isNetworkAvailable = CjolApplication.isNetworkAvailable(getApplicationContext());
                if (!isNetworkAvailable) {
                    ToastUtil.makeText(getApplicationContext(), "网络不可用，请检查您的网络状态！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //手机短信验证
    class VerifyCodeTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // params[0] is the code the user typed into codeEdit.
            String response = verifyCode(strings);
            return response;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            handleVerifyResult(jsonStr);
        }

        protected String verifyCode(String... params) {
            Map<String, String> requestParams = new HashMap<>();
            // The key comes from the application-wide defaultIndustry set by the last parsed send
            // response, pairing this code with that send.
            requestParams.put("ValidateKey", CjolApplication.instance.defaultIndustry);
            requestParams.put("validateCode", "" + params[0]);
            requestParams.put("token", "YOUR_API_TOKEN");

            String response = HttpUtil.sendRequest(requestParams, "utf-8", CjolApplication.instance.accountApiUrl + "VerificationCode");
            return response;
        }

        //短信验证返回结果
        protected void handleVerifyResult(String jsonStr) {
            super.onPostExecute(jsonStr);
            // There is no else branch, so an empty verify response gives the user no feedback.
            if (jsonStr.length() > 0){
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    Boolean isSucceded = object.getBoolean("succeded");
                    if (isSucceded){
                        //短信验证成功重置密码页面
                        final Intent intent = new Intent();
                        // The "username" extra carries the passwordEdit text, which is the
                        // validated phone number.
                        intent.putExtra("username",passwordEdit.getText().toString() + "");
                        intent.setClass(PasswordRetakeActivity.this,ResetPasswordActivity.class);
                        // This activity is not finished here, so going back from the reset screen
                        // returns to it.
                        startActivity(intent);
                    }else {
                        String errMsg = object.getString("errmsg");
                        ToastUtil.makeText(getApplicationContext(),errMsg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    //倒计时
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disables the views on every tick. The label uses integer division, e.g. 45300 ms
            // left shows "45s".
            sendCodeView.setEnabled(false);
            clearImage.setEnabled(false);
            sendCodeView.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // The send view is re-enabled only when the field holds a number PhoneValidator
            // accepts; otherwise it is greyed or left unclickable.
            sendCodeView.setText("获取验证码");
            clearImage.setEnabled(true);
            boolean f = passwordEdit.getText().toString().equals("");
            if (!f) {
                boolean flag = PhoneValidator.isMobileNumberList(passwordEdit.getText().toString());
                if (flag){
                    sendCodeView.setEnabled(true);
                    sendCodeView.setTextColor(Color.parseColor("#21b4be"));
                }else {
                    sendCodeView.setClickable(false);
                    sendCodeView.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                // With an empty field only clickability is turned off; the enabled flag stays as
                // onTick left it, which is false.
                sendCodeView.setClickable(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_retake_activity);

        // encryptor must exist before any SendCodeTask runs; it is created before initViews wires
        // the send click.
        encryptor = new CryptoHelper();

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        // The activity is registered here with the application's stack, and separately with
        // ActivityStackManager through stackActivity.
        CjolApplication.instance.addStackActivity(this);

        // 60000 ms total with 1000 ms ticks gives about sixty onTick calls, counting down whole
        // seconds.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        initViews();
    }

    private void initViews() {
        submitButton = (Button) findViewById(R.id.btn_pra);
        passwordEdit = (EditText) findViewById(R.id.retake_pwd);
        codeEdit = (EditText) findViewById(R.id.retake_yzm);
        backLayout = (LinearLayout) findViewById(R.id.ll_back_zc);
        sendCodeView = (TextView) findViewById(R.id.tv_retake_yzm);
        clearImage = (ImageView) findViewById(R.id.tetake_clear);

        // The send view stays disabled until the phone watcher sees a valid number.
        sendCodeView.setEnabled(false);

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.setText("");
                // This hides the clear icon right after clearing; the input watcher never hides it.
                clearImage.setVisibility(View.INVISIBLE);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //提交验证
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickThrottle reports a tap too soon after the previous one,
                // so repeated taps do not start duplicate tasks.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                boolean pwdStatus = passwordEdit.getText().toString().length() > 0;
                boolean codeStatus = codeEdit.getText().toString().length() > 0;
                // Both fields are checked again here, because the button's enabled state depends
                // only on the watchers having fired.
                if (pwdStatus && codeStatus) {
                    String code = codeEdit.getText().toString();
                    new VerifyCodeTask().execute(code);
                } else {
                    ToastUtil.makeText(getApplicationContext(), "手机号或验证码不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //EditText是否有输入控制“获取验证码”和“提交”状态更改
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number enables the send view, and enables submit only if a code is also
                // present. An invalid number leaves submit as it was. This runs regardless of the
                // countdown, so editing a valid number during it sets the send view enabled.
                if (passwordEdit.getText().toString().length() > 0) {
                    boolean flag = PhoneValidator.isMobileNumberList(passwordEdit.getText().toString());
                    if (flag){ //判断电话是否合法
                        sendCodeView.setEnabled(true);
                        sendCodeView.setTextColor(Color.parseColor("#21b4be"));
                        if (codeEdit.getText().toString().length() > 0){
                            submitButton.setEnabled(true);
                            submitButton.setTextColor(Color.parseColor("#ffffff"));
                            submitButton.setBackgroundResource(R.drawable.btn_login);
                        }else {
                            submitButton.setEnabled(false);
                            submitButton.setTextColor(Color.parseColor("#71f5f7"));
                            submitButton.setBackgroundResource(R.drawable.butten1);
                        }
                    }else {
                        sendCodeView.setEnabled(false);
                        sendCodeView.setTextColor(Color.parseColor("#999999"));
                    }
                    // The clear icon is shown whenever the field has text; hiding it is left to
                    // the clear click handler.
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    sendCodeView.setEnabled(false);
                    sendCodeView.setTextColor(Color.parseColor("#999999"));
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
                // Submit needs both fields non-empty. Phone validity is not checked here, only
                // length.
                if (passwordEdit.getText().toString().length() > 0) {
                    if (codeEdit.getText().toString().length() > 0) {
                        submitButton.setEnabled(true);
                        submitButton.setTextColor(Color.parseColor("#ffffff"));
                        submitButton.setBackgroundResource(R.drawable.btn_login);
                    }else {
                        submitButton.setEnabled(false);
                        submitButton.setTextColor(Color.parseColor("#71f5f7"));
                        submitButton.setBackgroundResource(R.drawable.butten1);
                    }
                }else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.parseColor("#71f5f7"));
                    submitButton.setBackgroundResource(R.drawable.butten1);
                }

            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // The number is captured on the main thread before the task starts, so the
                // background request reads this snapshot rather than the live field.
                phoneNumber = passwordEdit.getText().toString();
                new SendCodeTask().execute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (codeTimer != null) {
            // Cancelling stops further onTick and onFinish callbacks, which would otherwise touch
            // this activity's views after it is destroyed.
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void stackActivity() {
        // BaseActivity hook: adds this activity to ActivityStackManager.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        // BaseActivity hook: removes this activity from ActivityStackManager, the counterpart of
        // stackActivity.
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
