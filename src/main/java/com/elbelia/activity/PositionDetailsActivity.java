package com.elbelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.SimilarJobAdapter;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.PositionDetailItem;
import com.elbelia.bean.SimilarJob;
import com.elbelia.module.share.SharePopupWindow;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.GsonUtils;
import com.elbelia.view.DialogBox;
import com.elbelia.view.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位详情：职位信息、所属公司（进入公司详情）与相似职位；可申请职位、关注公司、举报职位、分享职位。
 * Started with "jobPostID". Result code 2 tells the search list to redraw its rows.
 */
public class PositionDetailsActivity extends BaseActivity {

    private String jobPostId;
    private String companyId = "";
    private PositionDetailItem position;
    private boolean applied;
    private SsoHandler ssoHandler;
    private WbShareHandler wbShareHandler;
    private Map<String, String> shareMap;

    private TextView jobNameText;
    private TextView salaryText;
    private TextView locationText;
    private TextView experienceText;
    private TextView educationText;
    private TextView countText;
    private TextView typeText;
    private TextView companyNameText;
    private TextView followText;
    private TextView applyText;
    private ImageView logoImage;

    private List<SimilarJob> similarJobs = new ArrayList<SimilarJob>();
    private SimilarJobAdapter similarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_details);
        jobPostId = getIntent().getStringExtra("jobPostID");
        setResult(2);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        ssoHandler = new SsoHandler(this);
        wbShareHandler = new WbShareHandler(this);
        initViews();
        new DetailTask().execute(jobPostId);
    }

    private void initViews() {
        jobNameText = (TextView) findViewById(R.id.tv_po_job_name);
        salaryText = (TextView) findViewById(R.id.tv_po_salary);
        locationText = (TextView) findViewById(R.id.tv_po_location);
        experienceText = (TextView) findViewById(R.id.tv_po_experience);
        educationText = (TextView) findViewById(R.id.tv_po_education);
        countText = (TextView) findViewById(R.id.tv_po_count);
        typeText = (TextView) findViewById(R.id.tv_po_type);
        companyNameText = (TextView) findViewById(R.id.tv_po_com_name);
        followText = (TextView) findViewById(R.id.tv_po_follow);
        applyText = (TextView) findViewById(R.id.tv_po_apply);
        logoImage = (ImageView) findViewById(R.id.img_po_logo);
        ListView similarList = (ListView) findViewById(R.id.lv_similar_job);
        similarAdapter = new SimilarJobAdapter(this, similarJobs);
        similarList.setAdapter(similarAdapter);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_po_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyId.length() > 0) {
                    Intent intent = new Intent(PositionDetailsActivity.this, CompanyDetailsActivity.class);
                    intent.putExtra("CompanyID", companyId);
                    startActivity(intent);
                }
            }
        });
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {
                    offerLogin(PositionDetailsActivity.this, "请先登录后再关注公司！");
                } else if (followText.isEnabled() && companyId.length() > 0) {
                    new FollowTask(followText).execute(companyId);
                }
            }
        });
        findViewById(R.id.img_po_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text comes with the position, so sharing waits for it.
                SharePopupWindow.sharePopupWindow(PositionDetailsActivity.this, v, shareMap, ssoHandler, wbShareHandler, "PositionDetailsActivity");
            }
        });
        findViewById(R.id.tv_po_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != null) {
                    Intent intent = new Intent(PositionDetailsActivity.this, JuBaoActivity.class);
                    intent.putExtra("company_name", position.getCompanyName());
                    intent.putExtra("position_name", position.getJobName());
                    intent.putExtra("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                    intent.putExtra("CompanyID", companyId);
                    startActivity(intent);
                }
            }
        });
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applied || position == null) {
                    return;
                }
                if (!isLoggedIn()) {
                    offerLogin(PositionDetailsActivity.this, "请先登录后再投递简历！");
                } else {
                    new ApplyJobTask().execute(jobPostId);
                }
            }
        });
        similarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(PositionDetailsActivity.this, PositionDetailsActivity.class);
                intent.putExtra("jobPostID", similarJobs.get(i).getJobPostID());
                startActivity(intent);
            }
        });
    }

    static boolean isLoggedIn() {
        return CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0;
    }

    /** A dialog that offers the login screen. */
    static void offerLogin(final Activity activity, String message) {
        DialogBox.Builder builder = new DialogBox.Builder(activity);
        builder.setMessage(message);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /** The fields the follow and apply calls send: the session, and the token. */
    static Map<String, String> sessionParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
        map.put("token", "YOUR_API_TOKEN");
        return map;
    }

    /** "0" years means no requirement. */
    static String experience(String years) {
        return "0".equals(years) ? "不限经验" : years + "年";
    }

    private void showPosition() {
        jobNameText.setText(position.getJobName());
        salaryText.setText(position.getMonthlySalary());
        locationText.setText(position.getJobLocation());
        experienceText.setText(experience(position.getWorkExperience()));
        educationText.setText(position.getCN_EducationLevel());
        countText.setText("招聘" + position.getEmployedCount() + "人");
        typeText.setText(position.getJobType());
        companyNameText.setText(position.getCompanyName());
        ImageLoader.getInstance().displayImage(position.getLogo(), logoImage);
    }

    private void setApplied(boolean applied) {
        this.applied = applied;
        applyText.setText(applied ? "已申请" : "申请职位");
        applyText.setBackgroundColor(ContextCompat.getColor(this, applied ? R.color.light_gray : R.color.city_tabbar_color));
    }

    static void showFollowed(TextView followText, boolean followed) {
        followText.setText(followed ? "已关注" : "关注");
        followText.setEnabled(!followed);
        followText.setBackgroundColor(ContextCompat.getColor(followText.getContext(), followed ? R.color.light_gray : R.color.city_tabbar_color));
    }

    static void toastNetwork(Context context) {
        ToastUtil.makeText(context.getApplicationContext(), "当前网络状况不佳,请稍后再试!", Toast.LENGTH_SHORT).show();
    }

    /** Loads the position, whether the user applied and follows its company, and similar jobs. */
    class DetailTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("JobPostID", params[0]);
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            return HttpUtil.post(map, "utf-8", ApiUrls.jobPostDetailUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            if (result.length() == 0) {
                toastNetwork(PositionDetailsActivity.this);
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (!object.getBoolean("succeded")) {
                    ToastUtil.makeText(getApplicationContext(), object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                position = GsonUtils.fromJson2(data.toString(), PositionDetailItem.class);
                companyId = data.getString("CompanyID");
                showPosition();
                shareMap = new HashMap<String, String>();
                shareMap.put("url", data.getString("JobPostUrl"));
                shareMap.put("title", position.getJobName() + " - " + position.getCompanyName());
                shareMap.put("description", position.getMonthlySalary() + " " + position.getJobLocation() + " "
                        + experience(position.getWorkExperience()) + " " + position.getCN_EducationLevel());
                shareMap.put("sina", shareMap.get("title") + " " + shareMap.get("url"));
                setApplied(data.getBoolean("IsApply"));
                showFollowed(followText, data.getBoolean("IsFollow"));
                JSONArray jobs = data.getJSONArray("SimilarJobList");
                for (int i = 0; i < jobs.length(); i++) {
                    JSONObject job = jobs.getJSONObject(i);
                    similarJobs.add(new SimilarJob(job.getString("JobName"), job.getString("MonthlySalary"),
                            job.getString("CompanyName"), job.getString("JobLocation"), job.getString("BusinessArea"),
                            job.getString("WorkExperience"), job.getString("CN_EducationLevel"),
                            job.getString("PostTime"), job.getString("JobPostID")));
                }
                similarAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Applies to this job (MyJob/ApplyJobV8, as the search screen sends it). */
    class ApplyJobTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = sessionParams();
            map.put("jobPostIDListStr", params[0]);
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "MyJob/ApplyJobV8");
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.length() == 0) {
                toastNetwork(PositionDetailsActivity.this);
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("succeded")) {
                    int appliedCount = object.getJSONObject("data").getInt("applyedCount");
                    ToastUtil.makeText(getApplicationContext(), "成功投递了" + appliedCount + "份简历！", Toast.LENGTH_SHORT).show();
                    setApplied(true);
                } else if (object.getInt("errcode") == 202) {
                    // An incomplete resume is told on its own notice, which leads to the resume.
                    startActivity(new Intent(PositionDetailsActivity.this, ResumeNoCompleteActivity.class).putExtra("errcode", "202"));
                } else {
                    ToastUtil.makeText(getApplicationContext(), object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Follows a company (myjob/AddFollow); its button then shows 已关注. */
    static class FollowTask extends AsyncTask<String, Void, String> {
        private final TextView followText;

        FollowTask(TextView followText) {
            this.followText = followText;
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = sessionParams();
            map.put("CompanyId", params[0]);
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "myjob/AddFollow");
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.length() == 0) {
                toastNetwork(followText.getContext());
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("succeded")) {
                    showFollowed(followText, true);
                } else {
                    ToastUtil.makeText(followText.getContext().getApplicationContext(), object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
