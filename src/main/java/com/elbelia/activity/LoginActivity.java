/*
 * Password and third-party sign-in screen: it reads the last saved account name from
 * DatabaseService, prefills the account box, and offers a password login plus QQ, WeChat and Weibo
 * logins. The password path runs PasswordLoginTask. The Weibo path runs SsoHandler authorize, then
 * weiboListener, then ThirdLoginTask. The QQ path runs ThirdLoginDialog, then onThirdPartyResult,
 * then tencent.login, then handleQqAuthResponse, then qqUserInfoListener, then QqUnionIdTask, then
 * ThirdLoginTask. The callbacks pass their results through shared fields (loginSource, openId,
 * accessToken, unionId and the nickname and avatar fields), which ThirdLoginTask and
 * onActivityResult read afterwards. A successful login writes session values to the "user"
 * SharedPreferences and posts an IndexActivityEvent on the default EventBus.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.db.DatabaseService;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.net.HttpUtil;
import com.elbelia.tecent.Util;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ThirdLoginDialog;
import com.elbelia.view.ThirdPartyCallback;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.elbelia.weibo.ErrorInfo;
import com.elbelia.weibo.User;
import com.elbelia.weibo.UsersAPI;
import com.elbelia.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码登录
 */
public class LoginActivity extends BaseActivity implements ThirdPartyCallback {
    private LinearLayout helpLayout,backLayout;
    private TextView registerText;
    private TextView retakePwdText;
    private TextView protocolTip;
    private EditText userInput, pwdInput;
    private Button loginButton;
    /**
     * Both fields point at the private "user" preferences file opened in onCreate; the single
     * editor is shared by both login tasks, which write the session keys through it and commit.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private DatabaseService dbService;
    private InputMethodManager inputMethodManager;
    private Dialog loadingDialog;
    private ImageView userClearIcon;
    private ImageView pwdClearIcon;
    //微信对象
    private IWXAPI wxApi;
    private LinearLayout wxLayout;
    //QQ对象
    private LinearLayout qqLayout;
    //微博对象
    private LinearLayout wbLayout;
    private SsoHandler ssoHandler;
    /**
     * Static, so one Tencent instance is created in onCreate the first time it is null and is then
     * reused by every later instance of this activity.
     */
    public static Tencent tencent;
    /**
     * The QQ access token, stored by handleQqAuthResponse; QqUnionIdTask builds its request URL
     * from it, and the QQ bind screen receives it as "token".
     */
    private String accessToken;
    /**
     * Filled by the QQ path (openid from the auth JSON) or the Weibo path (uid as text);
     * ThirdLoginTask sends it as OpenID.
     */
    private String openId;
    /**
     * Set only by QqUnionIdTask; ThirdLoginTask appends it to "" so an unset value is sent as the
     * text "null".
     */
    private String unionId;
    private String sinaToken;
    private long sinaUid;
    private UsersAPI usersApi;
    private UserInfo qqUserInfo = null;
    private IUiListener qqUserInfoListener;
    /**
     * Either "QQ" or "Sina"; it is assigned before an SDK flow starts so onActivityResult and
     * ThirdLoginTask can tell which provider's data to use.
     */
    private String loginSource;
    private String qqToken;
    String headUrl;
    String nickName;
    private String sinaNickName;
    private String sinaHeadUrl;
    /**
     * Last account name from DatabaseService, read in onCreate before initViews so the prefill
     * check below can use it.
     */
    private String savedUser = "";
    private SpannableStringBuilder protocolText;
    private String privateTip;

    /**
     * 初始化视图控件
     */
    private void initViews() {
        protocolTip = (TextView) findViewById(R.id.tv_login_protocol_tip);
        registerText = (TextView) findViewById(R.id.tv_register);
        retakePwdText = (TextView) findViewById(R.id.retake_pwd);
        userInput = (EditText) findViewById(R.id.login_user);
        pwdInput = (EditText) findViewById(R.id.login_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        userClearIcon = (ImageView) findViewById(R.id.login_user_clear);
        pwdClearIcon = (ImageView) findViewById(R.id.login_pwd_clear);
        helpLayout = (LinearLayout)findViewById(R.id.ll_to_login_help);
        backLayout = (LinearLayout)findViewById(R.id.ll_login_back_f);
        wxLayout = (LinearLayout) findViewById(R.id.ll_wx);
        qqLayout = (LinearLayout) findViewById(R.id.ll_qq);
        wbLayout = (LinearLayout) findViewById(R.id.ll_wb);
        // The account box uses an email-address input variation and a Done IME action.
        userInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        userInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (savedUser != "" && savedUser != null) {
            if (savedUser.contains("@") || savedUser.length() == 11) {
                userInput.setText(savedUser);
                userClearIcon.setVisibility(View.VISIBLE);
                userInput.setSelection(savedUser.length());
            } else {
                userInput.setText("");
                userClearIcon.setVisibility(View.GONE);
            }
        } else {
            userInput.setText("");
            userClearIcon.setVisibility(View.GONE);
        }
        userInput.requestFocus();

        // The tip text comes from the login_private_tip string resource; the two clickable spans
        // below are applied at fixed character offsets into it.
        protocolText = new SpannableStringBuilder();
        privateTip = getResources().getString(R.string.login_private_tip);
        protocolText.append(privateTip);
        // Receives the QQ profile requested in handleQqAuthResponse. The nickname is always
        // stored, but the login only continues when the JSON has a "figureurl" key; then
        // figureurl_qq_1 becomes the avatar and QqUnionIdTask starts. Errors and cancel are
        // ignored here, so the flow simply stops.
        qqUserInfoListener = new IUiListener() {

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onComplete(Object response) {
                if (null == response) {
                    return;
                }
                try {
                    JSONObject obj = (JSONObject) response;
                    nickName = obj
                            .optString("nickname");
                    if(obj.has("figureurl")){
                        headUrl = obj.optString("figureurl_qq_1");
                        new QqUnionIdTask().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {

            }
        };
        // Characters 8 through 15 of the tip (end offset 16 exclusive) open ProtocolActivity with
        // 1, drawn in the link colour without underline; the string must be at least 23 characters
        // long or setSpan throws.
        protocolText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.open(LoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2eb4be"));
                ds.setUnderlineText(false);
            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 17 through 22 open ProtocolActivity with 2; if the tip's wording changes,
        // both offset pairs must be moved to match.
        protocolText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolActivity.open(LoginActivity.this, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2eb4be"));
                ds.setUnderlineText(false);
            }
        }, 17, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTip.setText(protocolText);
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight stops a coloured box from flashing over a tapped link.
        protocolTip.setHighlightColor(Color.TRANSPARENT);
        protocolTip.setMovementMethod(LinkMovementMethod.getInstance());

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, LoginHelpActivity.class));
            }
        });

        // Both clear icons empty their field and hide themselves; the field's TextWatcher then
        // recomputes the login button state.
        pwdClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdInput.setText("");
                pwdClearIcon.setVisibility(View.GONE);
            }
        });
        userClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInput.setText("");
                userClearIcon.setVisibility(View.GONE);
            }
        });
// 注册
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this, "Register");
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
// 找回密码
        retakePwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PasswordRetakeActivity.class));
            }
        });
// 输入监听
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the trimmed account text. The button is enabled only when
                // both trimmed fields are non-empty, so an account of "   " still counts as empty.
                if (userInput.getText().toString().trim().length() > 0) {
                    userClearIcon.setVisibility(View.VISIBLE);
                } else {
                    userClearIcon.setVisibility(View.GONE);
                }
                if (userInput.getText().toString().trim().length() > 0
                        && pwdInput.getText().toString().trim().length() > 0) {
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
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher; both watchers have to repeat the two-field check,
                // because either edit can change whether the button is enabled.
                if (pwdInput.getText().toString().trim().length() > 0) {
                    pwdClearIcon.setVisibility(View.VISIBLE);
                } else {
                    pwdClearIcon.setVisibility(View.GONE);
                }
                if (userInput.getText().toString().trim().length() > 0
                        && pwdInput.getText().toString().trim().length() > 0) {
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
// 密码登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check is repeated on click. The keyboard is hidden for both
                // fields, then the trimmed values are passed as params[0] and params[1], so
                // leading and trailing spaces in a password are dropped.
                if (userInput.getText().toString().trim().length() > 0
                        && pwdInput.getText().toString().trim().length() > 0) {
                    inputMethodManager.hideSoftInputFromWindow(
                            userInput.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(
                            pwdInput.getWindowToken(), 0);
                    String account = userInput.getText().toString().trim();
                    String password = pwdInput.getText().toString().trim();
                    new PasswordLoginTask().execute(account, password);
                } else {
                    ToastUtil.makeText(getApplicationContext(), "用户名或密码不能为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
// 第三方登录
        wxLayout.setOnClickListener(v -> showWxLoginDialog(v));

        qqLayout.setOnClickListener(v -> showQqLoginDialog(v));


        wbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginSource is set before authorize so that onActivityResult forwards the SSO
                // result to ssoHandler and ThirdLoginTask picks the Weibo fields.
                loginSource = "Sina";
                ssoHandler.authorize(new WbAuthListener() {
                    @Override
                    public void onSuccess(final Oauth2AccessToken wbToken) {
                        // The uid string is parsed to a long for the UsersAPI lookup and also
                        // stored as openId, for example uid "12345" gives openId "12345"; a
                        // non-numeric uid would throw NumberFormatException here.
                        sinaToken = wbToken.getToken();
                        sinaUid = Long.parseLong(wbToken.getUid());
                        openId = "" + sinaUid;
                        usersApi = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", wbToken);
                        usersApi.show(sinaUid, weiboListener);
                    }

                    @Override
                    public void cancel() {
                        ToastUtil.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(WbConnectErrorMessage errorMessage) {
                        ToastUtil.makeText(LoginActivity.this, "Auth exception : " + errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    /**
     * Handles the Weibo profile lookup: a parsed user supplies the screen name and avatar URL and
     * then starts ThirdLoginTask. An empty response does nothing and shows no message.
     */
    private RequestListener weiboListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                if (user != null) {
                    sinaNickName = user.screen_name;
                    sinaHeadUrl = user.profile_image_url;
                    new ThirdLoginTask().execute();
                } else {
                    ToastUtil.makeText(LoginActivity.this, "未获取到用户信息！", Toast.LENGTH_LONG)
                            .show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Weibo errors are parsed from the exception message into ErrorInfo, and its toString
            // is shown in a toast.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            ToastUtil.makeText(LoginActivity.this, info.toString(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds a ThirdLoginDialog with type 1 and this activity as its ThirdPartyCallback;
     * onThirdPartyResult branches on that same type value.
     */
    final void showQqLoginDialog(View view) {
        ThirdLoginDialog thirdLoginDialog = new ThirdLoginDialog(this, 1, this);
    }

    // 判断微信是否安装
    public static boolean isWeChatInstalled(Context context) {
        // Walks every installed package and returns true on an exact match of the WeChat package
        // name; a null list returns false.
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    // 显示数据加载的dialog
    private void showLoading() {
        // Creates and shows a dialog only when none exists, so repeated calls keep a single
        // loading dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    final void showWxLoginDialog(View view) {
        // Same as the QQ dialog but with type 2, which onThirdPartyResult treats as WeChat.
        ThirdLoginDialog thirdLoginDialog = new ThirdLoginDialog(this, 2, this);

    }

    // 隐藏数据加载的dialog
    private void hideLoading() {
        // Dismisses and nulls the dialog so the next showLoading builds a fresh one; calling it
        // twice is harmless.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    /**
     * Shared QQ auth listener: it is passed to tencent.login and to Tencent.onActivityResultData,
     * and it sends non-empty auth JSON on to handleQqAuthResponse.
     */
    IUiListener qqAuthListener = new QqLoginListener() {
        @Override
        protected void handleAuthJson(JSONObject response){
            handleQqAuthResponse(response);
        }
    };

    /**
     * Base QQ listener: onComplete turns away a null response and an empty JSON object with a
     * failure dialog and passes anything else to handleAuthJson, which does nothing unless it is
     * overridden.
     */
    class QqLoginListener implements IUiListener {

        protected void handleAuthJson(JSONObject response){};

        @Override
        public void onCancel() {
            Util.toastMessage(LoginActivity.this, "取消授权！");
            Util.dismissDialog();
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            // Assumes the SDK delivers a JSONObject; any other type would throw ClassCastException
            // at this cast.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            handleAuthJson((JSONObject) response);
        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(
                    LoginActivity.this,
                    "错误信息: " + e.errorDetail);
            Util.dismissDialog();
        }


    }

    /**
     * Reads access_token, expires_in and openid with getString, so a missing key throws and the
     * empty catch ends the flow silently. The token and openId fields are stored before the
     * emptiness check, but the token is applied to Tencent and the profile requested only when all
     * three values are non-empty.
     */
    public void handleQqAuthResponse(JSONObject object) {
        try {
            String accessToken = object.getString("access_token");
            String expires = object.getString("expires_in");
            String openID = object.getString("openid");
            this.accessToken = accessToken;
            this.openId = openID;
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openID)) {

                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openID);
                this.openId = openID;
                qqUserInfo = new UserInfo(LoginActivity.this,
                        tencent.getQQToken());
                // The profile result arrives in qqUserInfoListener, which continues the chain
                // through QqUnionIdTask.
                qqUserInfo.getUserInfo(qqUserInfoListener);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onThirdPartyResult(boolean isSuccess, int type) {
        // A false isSuccess from the dialog does nothing; type 1 starts the QQ login with scope
        // "all", and type 2 starts WeChat.
        if (isSuccess) {
            if (type == 1) {
                loginSource = "QQ";
                tencent.login(LoginActivity.this, "all", qqAuthListener);
            } else if (type == 2) {
                if (isWeChatInstalled(getApplicationContext())) {
                    // The auth request asks for the snsapi_userinfo scope only when the WeChat
                    // package is installed; WXEntryActivity.requestType is set to 2 after the
                    // request is sent.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                    WXEntryActivity.requestType = 2;
                } else {
                    ToastUtil.makeText(getApplicationContext(), "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Posts the account, password and fixed token, appId and deviceType fields to the PostLogin
     * endpoint off the UI thread; appending "" makes a null parameter send the text "null".
     */
    class PasswordLoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            Map<String, String> values = new HashMap<String, String>();
            values.put("loginName", params[0] + "");
            values.put("loginPwd", params[1] + "");
            values.put("token", "YOUR_LOGIN_TOKEN");
            values.put("appId", "123456");
            values.put("deviceType", "1");
            String result = HttpUtil.post(values,
                    "utf-8", CjolApplication.accountApiUrl + "PostLogin");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response is treated as a network failure, and the toast text depends on
            // whether the device reports a network as available.
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply must contain "succeded" and "errmsg"; if either is missing,
                    // getBoolean or getString throws and the catch shows the generic failure
                    // toast.
                    boolean success = jsonObject.getBoolean("succeded");
                    String errmsg = jsonObject.getString("errmsg");
                    if (success) {
                        // JobSeekerId, ResumeName, ResumeScore, JobSeekerName and UGUID are
                        // required (getString), while UserId and MobileUserID fall back to ""
                        // through optString; lastUser is reset to "" in the same commit.
                        JSONObject jsObj = jsonObject.getJSONObject("data");
                        String jobseekerId = jsObj.getString("JobSeekerId");
                        String resumeName = jsObj.getString("ResumeName");
                        String resumeScore = jsObj.getString("ResumeScore");
                        String jobseekerName = jsObj.getString("JobSeekerName");
                        String userId = jsObj.optString("UserId");
                        String mobileUserId = jsObj.optString("MobileUserID");
                        String uGuid = jsObj.getString("UGUID");
                        prefsEditor.putString("jobseekerid", jobseekerId);
                        prefsEditor.putBoolean("isApply", true);
                        prefsEditor.putString("ResumeName", resumeName);
                        prefsEditor.putString("ResumeScore", resumeScore);
                        prefsEditor.putString("JobSeekerName", jobseekerName);
                        prefsEditor.putString("UGUID", uGuid);
                        prefsEditor.putString("MobileUserID", mobileUserId);
                        prefsEditor.putString("UserId", userId);
                        prefsEditor.putString("lastUser", "");
                        prefsEditor.commit();

                        // IsIntroduction defaults to false when absent; the event hands the resume
                        // score and that flag to EventBus subscribers.
                        boolean isIntroduction = jsObj.optBoolean("IsIntroduction");

                        IndexActivityEvent event = new IndexActivityEvent();
                        event.setResumeScore(resumeScore);
                        event.setSelfIntroduce(isIntroduction);
                        EventBus.getDefault().post(event);

                        // The push alias is bound to the job seeker id, so each login rebinds it.
                        JPushHelper.setAlias(getApplicationContext(), jobseekerId);
                        ToastUtil.makeText(getApplicationContext(), errmsg,
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("isLogin", "success");
                        // Result code 2 is also used by the back key, so the caller has to read
                        // the "isLogin" extra ("success" or "no_success") to tell the outcomes
                        // apart.
                        setResult(2, intent);


                        // When savedUser is the empty literal, a new user_info row is inserted;
                        // otherwise the stored name is updated, in both cases with userId.
                        if (savedUser == "") {
                            dbService.insertUserInfo(userId);
                        } else {
                            dbService.updateUserName(userId);
                        }

                        finish();

                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg,
                                Toast.LENGTH_SHORT).show();
                        // A rejected login clears only the password, and its watcher then disables
                        // the login button.
                        pwdInput.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.makeText(getApplicationContext(), "登录失败，请稍后再试！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(), "当前网络状况不佳，登录失败！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态!",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // hideLoading runs after every branch, including the JSON error and empty-response
            // branches.
            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the UI thread before doInBackground starts.
            showLoading();
        }
    }

    /**
     * Sends loginSource, openId, unionId and a fixed appID to the ThirdLogin endpoint; all four
     * come from fields filled earlier by the QQ or Weibo callbacks.
     */
    class ThirdLoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> values = new HashMap<String, String>();
            values.put("Source", loginSource);
            values.put("OpenID", openId);
            values.put("appID", "12");
            // On the Weibo path unionId is set only if a QQ attempt ran earlier, so "null" is
            // usually sent as UnionID.
            values.put("UnionID", unionId + "");
            String result = HttpUtil.post(values, "utf-8", CjolApplication.hostUrl + "/api/Account/ThirdLogin");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is hidden first here, so it is already gone before a bind screen starts
            // or the activity finishes.
            hideLoading();
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errcode = jsonObject.optInt("errcode");
                    String errmsg = jsonObject.optString("errmsg");
                    // errcode 202 opens a bind screen: Sina goes to BindingAccountActivity with
                    // the Weibo name, avatar and token, and QQ goes to
                    // BindingTransitAccountActivity with the QQ fields plus UnionID. This activity
                    // stays open.
                    if (errcode == 202) {
                        Intent intent = new Intent();
                        if (loginSource.equals("Sina")) {
                            intent.putExtra("NickName", sinaNickName);
                            intent.putExtra("HeadUrl", sinaHeadUrl);
                            intent.putExtra("token", sinaToken);
                            intent.putExtra("OpenID", openId);
                            intent.putExtra("source", loginSource);
                            intent.setClass(LoginActivity.this, BindingAccountActivity.class);
                        }
                        if (loginSource.equals("QQ")) {
                            intent.putExtra("NickName", nickName);
                            intent.putExtra("HeadUrl", headUrl);
                            intent.putExtra("token", accessToken);
                            intent.putExtra("OpenID", openId);
                            intent.putExtra("source", loginSource);
                            intent.putExtra("UnionID", unionId);
                            intent.setClass(LoginActivity.this, BindingTransitAccountActivity.class);
                        }
                        startActivity(intent);

                    } else if (errcode == 200) {
                        // errcode 200 writes the same session keys as the password login and posts
                        // the same event, then CjolApplication finishes all tracked activities
                        // instead of setting a result.
                        JSONObject jsObj = jsonObject.getJSONObject("data");
                        String jobseekerId = jsObj.getString("JobSeekerId");
                        String resumeName = jsObj.getString("ResumeName");
                        String resumeScore = jsObj.getString("ResumeScore");
                        String jobseekerName = jsObj.getString("JobSeekerName");
                        String userId = jsObj.optString("UserId");
                        String mobileUserId = jsObj.optString("MobileUserID");
                        String uGuid = jsObj.getString("UGUID");
                        prefsEditor.putString("jobseekerid", jobseekerId);
                        prefsEditor.putBoolean("isApply", true);
                        prefsEditor.putString("ResumeName", resumeName);
                        prefsEditor.putString("ResumeScore", resumeScore);
                        prefsEditor.putString("JobSeekerName", jobseekerName);
                        prefsEditor.putString("UGUID", uGuid);
                        prefsEditor.putString("MobileUserID", mobileUserId);
                        prefsEditor.putString("UserId", userId);
                        prefsEditor.putString("lastUser", "");
                        prefsEditor.commit();

                        boolean isIntroduction = jsObj.optBoolean("IsIntroduction");
                        IndexActivityEvent event = new IndexActivityEvent();
                        event.setResumeScore(resumeScore);
                        event.setSelfIntroduce(isIntroduction);
                        EventBus.getDefault().post(event);

                        JPushHelper.setAlias(getApplicationContext(), jobseekerId);
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                        CjolApplication.instance.finishAllActivities();
                    } else if (errcode == -1) {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (errcode == 201) {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.makeText(getApplicationContext(), "登录失败，请稍后再试！",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(), "当前网络状况不佳，请稍后再试！", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
                // Unlike the password login, an empty response here also closes the screen after
                // the network toast.
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the ActivityStackManager stack; stackActivity further down
        // does the matching add.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ auth results with request code 11101 or 10102 go to qqAuthListener before super runs,
        // and Sina results go to ssoHandler.authorizeCallBack. Both checks dereference
        // loginSource, so it has to be assigned before any result arrives.
        if (loginSource.equals("QQ") && (requestCode == 11101 || requestCode == 10102)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (loginSource.equals("Sina")) {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The status bar is tinted with city_tabbar_color, and the activity is registered with the
        // application stack.
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        CjolApplication.instance.addStackActivity(this);
        prefs = this.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The WeChat API is created and registered with the same app id before onThirdPartyResult
        // can send an auth request through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The Weibo SDK is installed with the app key, redirect URL and scope list before the
        // SsoHandler on the next line is built.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        CjolApplication.instance.addActivity(this);
        // The table is created before getUserName reads it, and savedUser must be loaded before
        // initViews, which decides the prefill from it.
        dbService = new DatabaseService(this);
        dbService.createUserInfoTable();
        savedUser = dbService.getUserName();
        initViews();
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any loading dialog still showing is dismissed, and the user_info database is closed,
        // when the screen is destroyed.
        hideLoading();
        dbService.closeDatabase("user_info");
    }


    // 物理按键的点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on ACTION_DOWN returns result 2 with "no_success" and finishes, returning false;
        // every other key goes to the superclass handler.
        boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isLogin", "no_success");
            setResult(2, intent);
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }


    /**
     * Fetches the QQ unionid from the qqGraphUrl oauth2.0/me endpoint using accessToken. From a
     * body like callback( {"client_id":"a","openid":"b","unionid":"c"} ); the last ":" piece is
     * "c"} ); and splitting that on quotes gives index 1 = c. A body in another shape throws at
     * the array index.
     */
    class QqUnionIdTask extends AsyncTask<String,Object,String>{
        @Override
        protected String doInBackground(String... params) {
            String requestUrl = CjolApplication.qqGraphUrl + "oauth2.0/me?access_token="+accessToken+"&unionid=1";
            String result = HttpUtil.get(requestUrl);
            return result;
        }

        @Override
        protected void onPreExecute() {
            // No loading dialog is shown here; it appears only once ThirdLoginTask starts.
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty response stops the QQ flow with no message, and ThirdLoginTask is never
            // started.
            if(s.length() > 0){
                String [] appIds = s.split(":");
                String unionid = appIds[appIds.length-1];
                String [] unionids = unionid.split("\"");
                unionId = unionids[1];
                new ThirdLoginTask().execute();
            }
        }
    }
}
