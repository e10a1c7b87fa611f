package com.elbelia.activity.myresume;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.adapter.CertificateAdapter;
import com.elbelia.adapter.LanguageSkillAdapter;
import com.elbelia.adapter.MajorSkillAdapter;
import com.elbelia.adapter.ProjectExpListAdapter;
import com.elbelia.adapter.TrainListAdapter;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.CertificateItem;
import com.elbelia.bean.LanguageSikllItemHolder;
import com.elbelia.bean.MajorSkillItem;
import com.elbelia.bean.ProjectExperienceListItem;
import com.elbelia.bean.TrainListItem;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.NoScrollListView;
import com.elbelia.view.ToastUtil;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole resume as others see it, from Resume/GetResumePreviewInfo; empty sections are left
 * out. "isResumeFull" false shows that the resume is not complete yet.
 */
public class PreviewResumeActivity extends BaseActivity {
    LinearLayout llPreviewJnzc;
    TextView tvPreviewJnzc;
    LinearLayout llPreviewZwpj;
    TextView tvPreviewZwpj;
    LinearLayout llPreviewZyjn;
    NoScrollListView lvPreviewZyjn;
    LinearLayout llPreviewPxjl;
    NoScrollListView lvPreviewPxjl;
    LinearLayout llPreviewGrzs;
    NoScrollListView lvPreviewGrzs;
    LinearLayout llPreviewYynl;
    NoScrollListView lvPreviewYynl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_resume);
        ButterKnife.bind(this);
        findViewById(R.id.ll_back_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        boolean full = getIntent().getBooleanExtra("isResumeFull", false);
        findViewById(R.id.tv_preview_tip).setVisibility(full ? View.GONE : View.VISIBLE);
        new PreviewTask().execute();
    }

    private void show(JSONObject data) throws JSONException {
        ((TextView) findViewById(R.id.tv_preview_name)).setText(data.optString("JobSeekersName"));
        ((TextView) findViewById(R.id.tv_preview_basic)).setText(data.optString("Sex") + "  " + data.optString("Birthday")
                + "\n" + data.optString("Mobile") + "  " + data.optString("Email"));
        String intension = data.optString("ExpectedJobFunction").length() == 0 ? "" : "期望职能：" + data.optString("ExpectedJobFunction")
                + "\n期望地区：" + data.optString("ExpectedJobLocation") + "\n期望月薪：" + data.optString("ExpectedSalary")
                + "\n到岗时间：" + data.optString("CN_AvailabilityDay");
        showText((LinearLayout) findViewById(R.id.ll_preview_qzyx), (TextView) findViewById(R.id.tv_preview_qzyx), intension);
        showText((LinearLayout) findViewById(R.id.ll_preview_gzjl), (TextView) findViewById(R.id.tv_preview_gzjl),
                records(data.getJSONArray("WorkList"), "StartDate", "EndDate", "CN_Company", "CN_Title"));
        showText((LinearLayout) findViewById(R.id.ll_preview_jybj), (TextView) findViewById(R.id.tv_preview_jybj),
                records(data.getJSONArray("EducationList"), "StartDate", "EndDate", "CN_SchoolName", "CN_Major", "EducationLevel"));
        showText(llPreviewJnzc, tvPreviewJnzc, data.optString("SkillNameString"));
        showText(llPreviewZwpj, tvPreviewZwpj, data.optString("SelfAssessment"));

        // The projects' keys are their fields' names with a capital first letter.
        List<ProjectExperienceListItem> projects = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()
                .fromJson(data.getJSONArray("ProjectList").toString(), new TypeToken<List<ProjectExperienceListItem>>() {}.getType());
        showList((LinearLayout) findViewById(R.id.ll_preview_xmjy), (NoScrollListView) findViewById(R.id.lv_preview_xmjy),
                new ProjectExpListAdapter(projects, this));
        Gson gson = new Gson();
        List<MajorSkillItem> skills = gson.fromJson(data.getJSONArray("SkillList").toString(), new TypeToken<List<MajorSkillItem>>() {}.getType());
        showList(llPreviewZyjn, lvPreviewZyjn, new MajorSkillAdapter(this, skills, R.layout.layout_preview_text_item));
        List<TrainListItem> trains = gson.fromJson(data.getJSONArray("TrainList").toString(), new TypeToken<List<TrainListItem>>() {}.getType());
        showList(llPreviewPxjl, lvPreviewPxjl, new TrainListAdapter(this, trains, R.layout.layout_preview_train_item));
        List<CertificateItem> certificates = gson.fromJson(data.getJSONArray("CertificateList").toString(), new TypeToken<List<CertificateItem>>() {}.getType());
        showList(llPreviewGrzs, lvPreviewGrzs, new CertificateAdapter(this, certificates, R.layout.layout_preview_certificate_item));
        List<LanguageSikllItemHolder> languages = gson.fromJson(data.getJSONArray("LanguageList").toString(), new TypeToken<List<LanguageSikllItemHolder>>() {}.getType());
        showList(llPreviewYynl, lvPreviewYynl, new LanguageSkillAdapter(this, languages, R.layout.layout_preview_text_item));
    }

    /** One line a record: "start 至 end" and the other values. */
    private static String records(JSONArray array, String... keys) throws JSONException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            JSONObject record = array.getJSONObject(i);
            String end = record.optString(keys[1]);
            text.append(i > 0 ? "\n" : "").append(record.optString(keys[0])).append(" 至 ").append(end.length() == 0 ? "至今" : end);
            for (int k = 2; k < keys.length; k++) {
                text.append("  ").append(record.optString(keys[k]));
            }
        }
        return text.toString();
    }

    private static void showText(LinearLayout section, TextView view, String text) {
        view.setText(text);
        section.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private static void showList(LinearLayout section, NoScrollListView list, ListAdapter adapter) {
        list.setAdapter(adapter);
        section.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    class PreviewTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", "YOUR_API_TOKEN");
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            params.put("JobSeekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            return HttpUtil.request(params, "utf-8", ApiUrls.resumePreviewInfoUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            if (result.length() == 0) {
                ToastUtil.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("errcode") == 200) {
                    show(json.getJSONObject("data"));
                } else {
                    ToastUtil.makeText(getApplicationContext(), json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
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
