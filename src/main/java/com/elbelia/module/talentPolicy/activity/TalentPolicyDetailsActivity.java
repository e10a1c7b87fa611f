package com.elbelia.module.talentPolicy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.app.ApiUrls;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.module.share.SharePopupWindow;
import com.elbelia.module.talentPolicy.entity.TalentTypeSearchItemEntity;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.DateUtils;
import com.elbelia.utils.GsonUtils;
import com.elbelia.view.DialogBox;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.layoutSwitch.ToolbarLayout;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 政策详情
 */
public class TalentPolicyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private int detailId;
    private String request_url;
    private TextView tv_policy_details_title;
    private TextView tv_policy_details_info;
    private TextView tv_policy_details_crowd;
    private TextView tv_policy_details_contents;
    private TextView tv_policy_details_apply;
    private SsoHandler ssoHandler;
    private WbShareHandler wbShareHandler;
    private Map<String, String> shareMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        detailId = intent.getIntExtra("base_url_detailid", 0);
        request_url = intent.getStringExtra("request_url");
        View view = LayoutInflater.from(this).inflate(R.layout.activity_policy_details, null);
        tv_policy_details_title = (TextView) view.findViewById(R.id.tv_policy_details_title);
        tv_policy_details_info = (TextView) view.findViewById(R.id.tv_policy_details_info);
        tv_policy_details_crowd = (TextView) view.findViewById(R.id.tv_policy_details_crowd);
        tv_policy_details_contents = (TextView) view.findViewById(R.id.tv_policy_details_contents);
        tv_policy_details_apply = (TextView) view.findViewById(R.id.tv_policy_details_apply);
        tv_policy_details_title.setText(intent.getStringExtra("title_text"));
        tv_policy_details_apply.setOnClickListener(this);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler(this);
        wbShareHandler = new WbShareHandler(this);
        ToolbarLayout.builder(this)
                .setContent(view)
                .setToolBarBackground(Color.parseColor("#F1EFF0"))
                .setTitle("政策详情")
                .setLeftClickListener(this)
                .setLeftBackgroundRes(R.drawable.icon_arrow3)
                .setRightClickListener(this)
                .setRightBackgroundRes(R.drawable.icon_share)
                .build();
        new PolicyDetailsTask().execute(String.valueOf(detailId));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_ac_base_toolbar_left) {
            finish();
        } else if (vId == R.id.ll_ac_base_toolbar_right) {
            // The share text comes with the policy, so sharing waits for it.
            SharePopupWindow.sharePopupWindow(this, v, shareMap, ssoHandler, wbShareHandler, "TalentPolicyDetailsActivity");
        } else if (vId == R.id.tv_policy_details_apply && !ClickThrottle.isFastClick()) {
            openRequestUrl(this, request_url);
        }
    }

    /**
     * Online application happens on the policy's own site, opened in a browser after a notice.
     */
    public static void openRequestUrl(final Activity activity, final String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            DialogBox.show(activity.getWindow().getDecorView(), "无效链接");
            return;
        }
        NormalDialog.showDialog(activity, false, "温馨提示", "将使用第三方浏览器打开", "确定", "", new DialogClickListener() {
            @Override
            public void dialogClickCancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void dialogClickSure(Dialog dialog) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                dialog.cancel();
            }
        });
    }

    private void showPolicy(TalentTypeSearchItemEntity policy) {
        tv_policy_details_title.setText(policy.getPolicyName());
        String date = DateUtils.format(policy.getReleaseDate());
        tv_policy_details_info.setText(policy.getPolicySource() + "  " + (date == null ? "" : date) + "  浏览 " + policy.getReadCount());
        tv_policy_details_crowd.setText("适用人群：" + policy.getApplicableCrowd());
        tv_policy_details_contents.setText(policy.getContents());
        if (TextUtils.isEmpty(request_url)) {
            request_url = policy.getOnlineEnrollment();
        }
        tv_policy_details_apply.setVisibility(policy.getOnlineEnrollmentStatus() ? View.VISIBLE : View.GONE);
        shareMap = new HashMap<String, String>();
        shareMap.put("url", policy.getPolicyDetail());
        shareMap.put("title", policy.getSeoTitle());
        shareMap.put("description", policy.getSeoContents());
        shareMap.put("sina", policy.getSeoTitle() + " " + policy.getPolicyDetail());
    }

    class PolicyDetailsTask extends AsyncTask<String, Object, String> {

        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("DetailID", params[0]);
            return HttpUtil.post(map, "utf-8", ApiUrls.policyDetailSeoContentsUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            if (result.length() == 0) {
                ToastUtil.makeText(TalentPolicyDetailsActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (object.getInt("errcode") == 200) {
                    showPolicy((TalentTypeSearchItemEntity) GsonUtils.fromJson2(object.getJSONObject("data").toString(), TalentTypeSearchItemEntity.class));
                } else {
                    ToastUtil.makeText(TalentPolicyDetailsActivity.this, object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(TalentPolicyDetailsActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
