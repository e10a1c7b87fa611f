package com.elbelia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 职位邀请设置: whether companies may send the user position invitations; the server keeps it.
 */
public class PositionInviteSetActivity extends BaseActivity {

    private ImageView acceptImage;
    private boolean acceptInvite = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_invite_set);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        findViewById(R.id.back_zwyq_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        acceptImage = (ImageView) findViewById(R.id.img_accept_invite);
        acceptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InviteSetTask().execute(new String[]{acceptInvite ? "0" : "1"});
            }
        });
        new InviteSetTask().execute(new String[0]);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * With no argument it reads the setting; with one ("1" accept, "0" refuse) it changes it. Both
     * answer the setting as it now stands.
     */
    class InviteSetTask extends AsyncTask {

        protected String requestSet(String... params) {
            Map<String, String> map = new HashMap<>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            if (params.length > 0) {
                map.put("IsAcceptInvite", params[0]);
                return HttpUtil.request(map, "utf-8", CjolApplication.apiUrl + "CompanyInvite/SetJobPostInviteSet");
            }
            return HttpUtil.request(map, "utf-8", CjolApplication.apiUrl + "CompanyInvite/GetJobPostInviteSet");
        }

        protected void handleResult(String result) {
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optBoolean("succeded")) {
                        acceptInvite = object.getJSONObject("data").optBoolean("IsAcceptInvite");
                        acceptImage.setImageResource(acceptInvite ? R.drawable.messageon : R.drawable.messageoff);
                    } else {
                        ToastUtil.makeText(getApplicationContext(), object.optString("errmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSet((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }
    }
}
