package com.elbelia.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.elbelia.activity.BindingTransitAccountActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.evenbusEntity.IndexActivityEvent;
import com.elbelia.net.HttpUtil;
import com.elbelia.view.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's answer to a request of the app. A login (requestType 2) turns the authorisation code
 * into the WeChat user through WeChat's web API, then signs in the account bound to it, or goes on
 * to BindingTransitAccountActivity; a share (shareFlag 1) is reported.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static int requestType;
    public static int shareFlag;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && requestType == 2) {
            requestType = 0;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                new WxUserTask().execute(((SendAuth.Resp) resp).code);
                return;
            }
            ToastUtil.makeText(getApplicationContext(), resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消授权！" : "授权失败！", Toast.LENGTH_SHORT).show();
        } else if (shareFlag == 1) {
            shareFlag = 0;
            ToastUtil.makeText(getApplicationContext(), resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功！"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "分享取消！" : "分享失败！", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    class WxUserTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                JSONObject token = new JSONObject(HttpUtil.get(CjolApplication.weixinApiUrl + "sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID"
                        + "&secret=YOUR_WECHAT_APP_SECRET&code=" + params[0] + "&grant_type=authorization_code"));
                JSONObject user = new JSONObject(HttpUtil.get(CjolApplication.weixinApiUrl + "sns/userinfo?access_token="
                        + token.getString("access_token") + "&openid=" + token.getString("openid")));
                Map<String, String> values = new HashMap<String, String>();
                values.put("Source", "weixin");
                values.put("OpenID", user.getString("openid"));
                values.put("appID", "12");
                values.put("UnionID", user.optString("unionid"));
                JSONObject login = new JSONObject(HttpUtil.post(values, "utf-8", CjolApplication.hostUrl + "/api/Account/ThirdLogin"));
                return user.put("access_token", token.getString("access_token")).put("login", login);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject user) {
            JSONObject login = user == null ? null : user.optJSONObject("login");
            if (login == null) {
                ToastUtil.makeText(getApplicationContext(), "获取微信用户信息失败！", Toast.LENGTH_SHORT).show();
            } else if (login.optInt("errcode") == 202) {
                Intent intent = new Intent(WXEntryActivity.this, BindingTransitAccountActivity.class);
                intent.putExtra("source", "weixin");
                intent.putExtra("NickName", user.optString("nickname"));
                intent.putExtra("HeadUrl", user.optString("headimgurl"));
                intent.putExtra("token", user.optString("access_token"));
                intent.putExtra("OpenID", user.optString("openid"));
                intent.putExtra("UnionID", user.optString("unionid"));
                startActivity(intent);
            } else if (login.optInt("errcode") == 200) {
                // Signed in as at LoginActivity's third-party login.
                JSONObject data = login.optJSONObject("data");
                SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                editor.putString("jobseekerid", data.optString("JobSeekerId")).putBoolean("isApply", true).putString("lastUser", "");
                for (String key : new String[]{"ResumeName", "ResumeScore", "JobSeekerName", "UGUID", "MobileUserID", "UserId"}) {
                    editor.putString(key, data.optString(key));
                }
                editor.commit();
                IndexActivityEvent event = new IndexActivityEvent();
                event.setResumeScore(data.optString("ResumeScore"));
                event.setSelfIntroduce(data.optBoolean("IsIntroduction"));
                EventBus.getDefault().post(event);
                JPushHelper.setAlias(getApplicationContext(), data.optString("JobSeekerId"));
                ToastUtil.makeText(getApplicationContext(), login.optString("errmsg"), Toast.LENGTH_SHORT).show();
                CjolApplication.instance.finishAllActivities();
            } else {
                ToastUtil.makeText(getApplicationContext(), login.optString("errmsg"), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
