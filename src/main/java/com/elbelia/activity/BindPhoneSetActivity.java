/*
 * Drives the screen that binds a new mobile number to the signed-in job seeker using an SMS code.
 * The phone watcher enables the get-code link only for a number PhoneValidator accepts. Tapping
 * the link stores the number in phone and runs SendCodeTask, which posts the encrypted number with
 * the stored UGUID and jobseekerid. A reply with succeded true starts CodeCountDownTimer, which
 * locks the link for 60 seconds and then checks the number again. Submitting passes the code and
 * the number, plain and encrypted, to MobileBindingHelper.
 */
package com.elbelia.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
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
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.CryptoHelper;
import com.elbelia.utils.PhoneValidator;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneSetActivity extends BaseActivity {

    private LinearLayout backLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    private Button submitButton;
    /**
     * Set from phoneEdit when the get-code link is tapped and read by requestSendCode on the
     * background thread. The submit handler reads the edit text again instead of this field.
     */
    private String phone;
    /**
     * One instance, created in initViews, encrypts the number both for the code request and for
     * the binding submitted by the confirm button.
     */
    private CryptoHelper encryptor;
    private CodeCountDownTimer countDownTimer;
    private ImageView clearPhoneView;

    private void initViews() {
        encryptor = new CryptoHelper();
        backLayout = (LinearLayout) findViewById(R.id.ll_bind_back_zc);
        phoneEdit = (EditText) findViewById(R.id.edt_bind_retake_pwd);
        codeEdit = (EditText) findViewById(R.id.edt_bind_retake_yzm);
        getCodeView = (TextView) findViewById(R.id.tv_bind_set_phone_retake_yzm);
        submitButton = (Button) findViewById(R.id.btn_bind_phone_set);
        clearPhoneView = (ImageView) findViewById(R.id.bind_tetake_clear);
        // 60,000 ms total with 1,000 ms ticks gives about one label update per second for a
        // minute.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
    }

    /**
     * Must run after initViews, because every listener is attached to a view field that initViews
     * assigns; called earlier, the first call would throw NullPointerException.
     */
    private void bindListeners() {
        // 返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 输入手机号码时
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果用户填写了手机号码
                if (phoneEdit.getText().toString().length() > 0) {
                    // Example: a non-empty number PhoneValidator rejects takes the else branch,
                    // which only greys and disables the link and does not touch the submit button.
                    if (PhoneValidator.isMobileNumber(phoneEdit.getText().toString())) {
                        // 判断如果正确的手机号码
                        getCodeView.setEnabled(true);
                        getCodeView.setTextColor(Color.parseColor("#21b4be"));
                        // With a valid number, the submit button follows the code field: empty
                        // code disables it and restores the butten1 background.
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
                        getCodeView.setEnabled(false);
                        getCodeView.setTextColor(Color.parseColor("#999999"));
                    }
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else {
                    getCodeView.setEnabled(false);
                    getCodeView.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        // 输入验证码时
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only checks that both fields are non-empty, not that the number is valid, so any
                // non-empty number plus any code enables submit.
                if (phoneEdit.getText().toString().length() > 0 && codeEdit.getText().toString().length() > 0) {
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

        // 清除文本框内容
        clearPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phoneEdit.setText("");
                // This hides the clear icon right after clearing; the phone watcher never hides it.
                clearPhoneView.setVisibility(View.INVISIBLE);

            }
        });

        // 获取验证码
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request starts only when ClickThrottle.isFastClick returns false, so taps it
                // reports as too quick send nothing.
                if (!ClickThrottle.isFastClick()) {
                    phone = phoneEdit.getText().toString();
                    // The raw AsyncTask's execute takes Object varargs. A String[] is passed as
                    // that array itself, which is why doInBackground can cast params back to
                    // String[].
                    new SendCodeTask().execute(new String[0]);
                }

            }
        });

        // 确定按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String code = codeEdit.getText().toString();
                // This local hides the phone field, so the number submitted is whatever is in the
                // box now, not necessarily the one the code was sent to.
                String phone = phoneEdit.getText().toString();

                // The button should already be disabled when the code is empty; this check covers
                // a click that still gets through.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.makeText(getApplicationContext(), "请先输入验证码！", Toast.LENGTH_SHORT).show();
                } else {
                    // The number goes in twice: encrypted from its bytes in the platform default
                    // charset, and as the plain string.
                    new MobileBindingHelper(encryptor
                            .encrypt(phone.getBytes()), BindPhoneSetActivity.this, code, phone);
                }

            }
        });

    }

    // 验证码倒计时
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the link locked for the whole countdown, so a second
            // request cannot be sent before onFinish.
            getCodeView.setEnabled(false);
            // Integer division truncates, e.g. 42,700 ms left shows "42s".
            getCodeView.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {

            getCodeView.setText("获取验证码");
            clearPhoneView.setClickable(true);
            // The number may have been edited during the countdown, so it is validated again
            // before the link is enabled.
            if (!phoneEdit.getText().toString().equals("")) {
                if (PhoneValidator.isMobileNumber(phoneEdit.getText().toString())) {
                    // 判断如果正确的手机号码
                    getCodeView.setEnabled(true);
                    getCodeView.setTextColor(Color.parseColor("#21b4be"));
                } else {
                    getCodeView.setEnabled(false);
                    getCodeView.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                // An empty field only disables the link. Its text colour is left as it was.
                getCodeView.setEnabled(false);
            }

        }
    }

    // 获取验证码的异步任务
    class SendCodeTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Returns the raw reply string, which AsyncTask hands to onPostExecute on the UI
            // thread.
            return requestSendCode((String[]) params);

        }

        @Override
        protected void onPostExecute(Object o) {

            showSendCodeResult((String) o);

        }

        /**
         * 请求获取验证码接口
         */
        protected String requestSendCode(String... params) {

            // The passed params are ignored; the number comes from the phone field captured on
            // click.
            Map<String, String> sendCodeHashMap = new HashMap<>();

            // 加密手机号码
            sendCodeHashMap.put("MobileUserID", encryptor.encrypt(phone.toString().getBytes()) + "");
            sendCodeHashMap.put("token", "YOUR_API_TOKEN" + "");
            sendCodeHashMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", "") + "");
            sendCodeHashMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            // Runs on the background thread. An empty reply is treated below as a network failure.
            return HttpUtil.request(sendCodeHashMap, "utf-8", CjolApplication.apiUrl + "MyJob/UpdateMobileBindingSendMessage");

        }

        /**
         * 显示获取验证码的结果
         */
        protected void showSendCodeResult(String sendCodeResult) {

            super.onPostExecute(sendCodeResult);

            // 解析返回结果
            if (sendCodeResult.length() > 0) {

                JSONObject dataJsonObject = null;
                try {
                    dataJsonObject = new JSONObject(sendCodeResult);

                    // A reply without the succeded or errmsg keys throws JSONException, which is
                    // logged and reported to the user.
                    boolean isSuccess = dataJsonObject.getBoolean("succeded");
                    int resultcode = dataJsonObject.optInt("errcode");
                    String resultMessage = dataJsonObject.getString("errmsg");

                    // 如果成功
                    if (isSuccess) {
                        // The countdown starts only on success, so after a failure the link stays
                        // enabled and the user can retry at once.
                        countDownTimer.start();
                    } else {
                        ToastUtil.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.makeText(getApplicationContext(), "获取验证码失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

                // 当返回的result长度为0的时候进行提示
            } else {

                // 判断网络是否可用
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {

                    ToastUtil.makeText(getApplicationContext(), "网络不可用，请检查您的网络状态！", Toast.LENGTH_LONG).show();

                }
            }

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

        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_bind_phone_set);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        initViews();

        bindListeners();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views of a destroyed activity; the null
        // check covers destruction before initViews ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
