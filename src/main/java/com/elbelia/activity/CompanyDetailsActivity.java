package com.elbelia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.GsxqZpzwAdapter;
import com.elbelia.adapter.ImagePicGridAdapter;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.CompanyDetails;
import com.elbelia.bean.GsxqZpzwItem;
import com.elbelia.bean.ImagePicItemBean;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.GsonUtils;
import com.elbelia.view.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司详情：公司信息、公司相册（进入大图浏览）与招聘职位（进入职位详情）；可关注公司。
 * Started with "CompanyID". Result code 2 tells the search list to redraw its rows.
 */
public class CompanyDetailsActivity extends BaseActivity {

    private String companyId;
    private CompanyDetails company;

    private ImageView logoImage;
    private TextView nameText;
    private TextView industryText;
    private TextView typeText;
    private TextView countText;
    private TextView addressText;
    private TextView introText;
    private TextView followText;
    private TextView jobTitleText;
    private View photoLayout;
    private GridView photoGrid;

    private List<GsxqZpzwItem> jobs = new ArrayList<GsxqZpzwItem>();
    private GsxqZpzwAdapter jobAdapter;
    private List<ImagePicItemBean> photos = new ArrayList<ImagePicItemBean>();
    private ImagePicGridAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        companyId = getIntent().getStringExtra("CompanyID");
        setResult(2);
        initViews();
        new DetailTask().execute(companyId);
        new PhotoTask().execute(companyId);
    }

    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.img_com_logo);
        nameText = (TextView) findViewById(R.id.tv_com_name);
        industryText = (TextView) findViewById(R.id.tv_com_industry);
        typeText = (TextView) findViewById(R.id.tv_com_type);
        countText = (TextView) findViewById(R.id.tv_com_count);
        addressText = (TextView) findViewById(R.id.tv_com_address);
        introText = (TextView) findViewById(R.id.tv_com_intro);
        followText = (TextView) findViewById(R.id.tv_com_follow);
        jobTitleText = (TextView) findViewById(R.id.tv_com_job_title);
        photoLayout = findViewById(R.id.ll_com_photo);
        photoGrid = (GridView) findViewById(R.id.gv_com_photo);
        ListView jobList = (ListView) findViewById(R.id.lv_com_job);
        jobAdapter = new GsxqZpzwAdapter(jobs, this);
        jobList.setAdapter(jobAdapter);
        photoAdapter = new ImagePicGridAdapter(photos, this);
        photoGrid.setAdapter(photoAdapter);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PositionDetailsActivity.isLoggedIn()) {
                    PositionDetailsActivity.offerLogin(CompanyDetailsActivity.this, "请先登录后再关注公司！");
                } else if (followText.isEnabled() && company != null) {
                    new PositionDetailsActivity.FollowTask(followText).execute(companyId);
                }
            }
        });
        jobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompanyDetailsActivity.this, PositionDetailsActivity.class);
                intent.putExtra("jobPostID", jobs.get(position).getJobPostId());
                startActivity(intent);
            }
        });
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> urls = new ArrayList<String>();
                for (ImagePicItemBean photo : photos) {
                    urls.add(photo.getUrl());
                }
                Intent intent = new Intent(CompanyDetailsActivity.this, ComImagePagerActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("img_urls", urls);
                startActivity(intent);
            }
        });
    }

    private void showCompany() {
        if (company.getLogo() != null) {
            logoImage.setImageBitmap(company.getLogo());
        }
        nameText.setText(company.getCompanyName());
        industryText.setText(company.getCompanyIndustryCn());
        typeText.setText(company.getCompanyTypeCn());
        countText.setText(company.getEmployeeCount() + "人");
        addressText.setText(company.getCompanyAddress());
        introText.setText(company.getCompanyIntroduction());
    }

    /** Loads the company with its logo, whether the user follows it, and its open jobs. */
    class DetailTask extends AsyncTask<String, Void, String> {
        private Bitmap logo;

        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("CompanyID", params[0]);
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            String result = HttpUtil.post(map, "utf-8", ApiUrls.companyDetailUrl);
            try {
                logo = HttpUtil.getBitmap(new JSONObject(result).getJSONObject("data").getString("Logo"));
            } catch (JSONException e) {
                // no company, so no logo
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            if (result.length() == 0) {
                PositionDetailsActivity.toastNetwork(CompanyDetailsActivity.this);
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                if (!object.getBoolean("succeded")) {
                    ToastUtil.makeText(getApplicationContext(), object.getString("errmsg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                company = new CompanyDetails(data.getString("CompanyName"), data.getString("CompanyIndustryCn"),
                        data.getString("EmployeeCount"), data.getString("CompanyAddress"),
                        data.getString("CompanyTypeCn"), data.getString("CompanyIntroduction"), logo);
                showCompany();
                PositionDetailsActivity.showFollowed(followText, data.getBoolean("IsFollow"));
                JSONArray list = data.getJSONArray("JobPostList");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject job = list.getJSONObject(i);
                    jobs.add(new GsxqZpzwItem(job.getString("JobPostID"), job.getString("JobName"),
                            job.getString("MonthlySalary"), job.getString("JobLocation"), job.getString("BusinessArea"),
                            job.getString("WorkExperience"), job.getString("CN_EducationLevel"), job.getString("PostTime")));
                }
                jobTitleText.setText("招聘职位(" + jobs.size() + ")");
                jobAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Loads the company's photos (Company/GetCompanyPhoto); the album shows only when it has some. */
    class PhotoTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("CompanyID", params[0]);
            map.put("token", "YOUR_API_TOKEN");
            return HttpUtil.post(map, "utf-8", ApiUrls.companyPhotoUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("succeded")) {
                    List<ImagePicItemBean> list = GsonUtils.fromJson2(object.getJSONArray("data").toString(),
                            new TypeToken<List<ImagePicItemBean>>() {}.getType());
                    photos.addAll(list);
                }
            } catch (JSONException e) {
                // no photos
            }
            if (photos.size() > 0) {
                // ImagePicGridAdapter sizes the cells for two columns up to two photos, else three.
                photoGrid.setNumColumns(photos.size() <= 2 ? 2 : 3);
                photoLayout.setVisibility(View.VISIBLE);
                photoAdapter.notifyDataSetChanged();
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
