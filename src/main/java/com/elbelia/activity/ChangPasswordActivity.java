/*
 * Lets a signed-in user change their password. Two input fields decide whether the submit button
 * is enabled, and submit checks the new password's length before starting a background task. That
 * task posts the old and new passwords, plus identifiers from the application's user preferences,
 * to the server. On the UI thread, the JSON reply either swaps the form layout for a confirmation
 * layout or shows a toast explaining the failure. onCreate must set the content view before
 * initViews looks views up.
 */
package com.elbelia.activity;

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
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangPasswordActivity extends BaseActivity {
    /**
     * beforeModifyLayout holds the form and afterModifyLayout the confirmation; only a successful
     * reply switches which one is visible.
     */
    private LinearLayout backLayout, beforeModifyLayout, afterModifyLayout;
    private Button backButton, submitButton;
    private EditText oldPasswordInput, newPasswordInput;

    // 初始化各个控件
    private void initViews() {
        backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
        backButton = (Button) this.findViewById(R.id.back_to_accountset);
        submitButton = (Button) this.findViewById(R.id.sure_modify);
        beforeModifyLayout = (LinearLayout) this.findViewById(R.id.before_modify);
        afterModifyLayout = (LinearLayout) this.findViewById(R.id.after_modify);
        oldPasswordInput = (EditText) this.findViewById(R.id.change_pwd);
        newPasswordInput = (EditText) this.findViewById(R.id.change_pwd_new);

        // Both watchers re-check both fields, so the button state stays correct whichever field
        // the user edits last.
        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed before measuring, so whitespace counts as empty. For example,
                // old "abc" with new "  " gives a trimmed length of 0 for the new field and
                // disables the button.
                if (oldPasswordInput.getText().toString().trim().length() > 0
                        & newPasswordInput.getText().toString().trim().length() > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.parseColor("#71f5f7"));
                }
            }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (oldPasswordInput.getText().toString().trim().length() > 0
                        & newPasswordInput.getText().toString().trim().length() > 0) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.parseColor("#71f5f7"));
                }
            }
        });

        // The back button asks the application to finish every activity on its stack, while the
        // back layout below finishes only this screen.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CjolApplication.instance
                        .finishAllStackActivities();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangPasswordActivity.this.finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enabling needs only one non-blank character, so the six-character minimum is
                // enforced here. A new password of "12345" (trimmed length 5) shows the "must be
                // at least 6 characters" toast and sends no request. The old password is not
                // length-checked.
                if (newPasswordInput.getText().toString().trim().length() < 6) {
                    ToastUtil.makeText(
                            ChangPasswordActivity.this
                                    .getApplicationContext(), "密码长度不能少于6位...",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Both values are trimmed, so leading or trailing spaces the user typed are
                    // not part of what gets sent.
                    String mOldPassword = oldPasswordInput.getText()
                            .toString().trim();
                    String mNewPassword = newPasswordInput.getText().toString()
                            .trim();
                    // Every tap builds a fresh task, because an AsyncTask instance can be executed
                    // only once.
                    ResetPasswordTask task = new ResetPasswordTask();
                    // The String[] becomes the varargs array itself, which is why doInBackground
                    // can cast its Object[] parameter back to String[].
                    task.execute(new String[]{mOldPassword, mNewPassword});
                }

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_pwd);
        StatusBarSetting.setStatusBarBackground(ChangPasswordActivity.this, ContextCompat.getColor(ChangPasswordActivity.this,R.color.city_tabbar_color));
        // Registers with the application's stack so finishAllStackActivities from the back button
        // also closes this screen.
        CjolApplication.instance.addStackActivity(this);
        initViews();
    }


    /**
     * Raw AsyncTask: parameters and result travel as Object. The result is the server's reply
     * string, which onPostExecute casts back.
     */
    class ResetPasswordTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String[] passwords = (String[]) params;
            return requestPassword(passwords);
        }

        protected String requestPassword(String... params) {
            Map<String, String> maps = new HashMap<String, String>();
            // Appending "" turns each value into a String, so a null value would be sent as the
            // text "null".
            maps.put("OldPwd", params[0] + "");
            maps.put("NewPwd", params[1] + "");
            // Both identifiers fall back to an empty string when absent from userPrefs.
            maps.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            maps.put("token", "YOUR_API_TOKEN");
            maps.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            // The endpoint path is appended to the application's base API URL, and the reply is
            // returned unchanged to onPostExecute.
            String data = HttpUtil.post(maps, "utf-8", CjolApplication.apiUrl
                    + "MyJob/ResetPassword");
            return data;
        }

        /**
         * Runs on the UI thread, so handleResponse may change view visibility and show toasts.
         */
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        protected void handleResponse(String response) {
            super.onPostExecute(response);
            // An empty reply is treated as a transport failure. Below, it is split into "network
            // unavailable" and "poor network" by checking connectivity.
            if (response.length() > 0) {
                try {
                    JSONObject jso = new JSONObject(response);
                    // Both keys must be present, or getBoolean/getString throw and the user is
                    // shown a failure message.
                    boolean succ = jso.getBoolean("succeded");
                    String errmsg = jso.getString("errmsg");
                    // On success the form is hidden and the confirmation shown; on failure the
                    // server's own errmsg text is displayed.
                    if (succ) {
                        beforeModifyLayout.setVisibility(View.GONE);
                        afterModifyLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.makeText(getApplicationContext(),
                                errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key gets the same "poor network, change failed"
                    // message as an empty reply on a working connection.
                    e.printStackTrace();
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络状况不佳，修改失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (CjolApplication
                        .isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络状况不佳，修改失败！", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态！",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * BaseActivity hook that removes this screen from the ActivityStackManager singleton.
     */
    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }


    /**
     * BaseActivity hook that adds this screen to the ActivityStackManager singleton.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
