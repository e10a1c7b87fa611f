/*
 * Shows a paged list of well-paid job posts for the stored job seeker, with pull-to-refresh and
 * load-more through a SpringView. Every load goes through LoadJobsTask, which reads the shared
 * pageIndex field when building its request and appends parsed items to wellPaidJobs, the same
 * list the adapter displays. A refresh clears that list and resets pageIndex to 1 first, while a
 * load-more advances pageIndex and rolls it back on failure. Three mutually exclusive views (the
 * SpringView, the no-network layout and the no-data layout) are switched by a network check before
 * a load and by the result after it.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.WellPaidJobAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.WellPaidJob;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeWellPaidJobActivity extends BaseActivity {
    private LinearLayout backLayout,noInternetLayout,noDataLayout;
    private ImageView searchIcon;
    private ListView listView;
    private SpringView springView;
    /**
     * The 1-based page that the next LoadJobsTask requests; it is changed on the UI thread and
     * read in doInBackground.
     */
    private int pageIndex = 1;
    private WellPaidJobAdapter adapter;
    /**
     * Items accumulate across pages in this list and are only removed by a refresh.
     */
    private List<WellPaidJob> wellPaidJobs;
    /**
     * Stays true until a response reports success, so the loading dialog also appears on retries
     * that follow earlier failures.
     */
    private boolean isFirstLoad = true;
    private Dialog loadingDialog;
    private Button noDataButton,noNetButton;

    private void initViews() {
        wellPaidJobs = new ArrayList<>();
        backLayout = findViewById(R.id.ll_back);
        searchIcon = findViewById(R.id.search);
        listView = findViewById(R.id.lv);
        springView = findViewById(R.id.c_springview);
        noInternetLayout = findViewById(R.id.challenge_no_internet);
        noDataLayout = findViewById(R.id.challenge_no_data);
        noNetButton = findViewById(R.id.btn_challenge_no_net);
        noDataButton = findViewById(R.id.btn_challenge_no_data);

        // Both retry buttons repeat the onCreate check. With a network they show the list and
        // load; without one they keep the no-network layout. Neither clears the list nor resets
        // pageIndex, so the retry asks for the current page.
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    springView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);

                    new LoadJobsTask().execute();
                }

                else {
                    springView.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });

        noNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    springView.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);

                    new LoadJobsTask().execute();
                }else {
                    springView.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CjolApplication.instance.pageIndex = 2;
                CjolApplication.instance.pageSize = 2;
                Intent intent = new Intent(ChallengeWellPaidJobActivity.this, JobSearchAnimActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog= LoadingDialog.createDialog(ChallengeWellPaidJobActivity.this,"正在加载中...");
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_well_paid_job);

        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        initViews();

        // The adapter holds the same list instance that LoadJobsTask appends to, so
        // notifyDataSetChanged is enough to show new rows. initViews must run first because it
        // creates that list.
        adapter = new WellPaidJobAdapter(ChallengeWellPaidJobActivity.this,wellPaidJobs);

        listView.setAdapter(adapter);

        if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
            springView.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            new LoadJobsTask().execute();
        }else {
            springView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //职位详情界面
                Intent intent = new Intent();
                // The click position indexes wellPaidJobs directly; no header rows are added to
                // this ListView, so the two stay aligned.
                intent.putExtra("jobPostID",wellPaidJobs.get(position).getJobPostID());
                // CompanyID is sent as a string, for example 57 becomes "57", while jobPostID is
                // already a string.
                intent.putExtra("CompanyID",wellPaidJobs.get(position).getCompanyID()+"");
                intent.setClass(ChallengeWellPaidJobActivity.this, PositionDetailsActivity.class);
                startActivity(intent);
            }
        });

        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // After a 2000 ms delay the list is cleared and pageIndex is reset before the task
                // is created, so requestJobs sends page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wellPaidJobs.clear();
                        adapter.notifyDataSetChanged();
                        pageIndex = 1;
                        new LoadJobsTask().execute();
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens before the request; handleResponse undoes it
                        // when the request fails.
                        pageIndex++;
                        LoadJobsTask task = new LoadJobsTask();
                        // Only load-more tasks roll pageIndex back on failure; refreshes and
                        // retries leave it unchanged.
                        task.isLoadMore = true;
                        task.execute();
                    }
                }, 2000);
            }

            @Override
            public void isMoving(boolean flag) {

            }
        });

        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that may still be open from an unfinished load, so it does not stay
        // attached to the destroyed activity.
        dismissLoading();
        springView.finishRefresh();
    }

    class LoadJobsTask extends AsyncTask<String, Void, String> {

        /**
         * Set by the caller before execute; it stays false for the initial load, refreshes and
         * retries.
         */
        private boolean isLoadMore;

        private void handleResponse(String result) {
            super.onPostExecute(result);

            // An empty string means the request produced no response body; anything else is parsed
            // as JSON.
            if (result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean and getString throw when "succeded" or "errmsg" is missing, so
                    // such a response reaches the catch, which only logs it.
                    boolean isSucceed = jsonObject.getBoolean("succeded");
                    String errorCode = jsonObject.getString("errmsg");

                    if (isSucceed) {
                        isFirstLoad = false;
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String jobPostCount = jsonData.getString("pageindex");
                        String pageIndex = jsonData.getString("pagecount");

                        JSONArray jsonArray = jsonData.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String jobName = jsonObject2.getString("JobName");
                            String companyName = jsonObject2.getString("CompanyName");
                            String salary = jsonObject2.getString("salary");
                            String jobLocation = jsonObject2.getString("JobLocation");

                            String businessArea = jsonObject2.getString("Business_Area");
                            // MinYearsOfExperience and CompanyID fall back to 0 through optInt;
                            // every other field is required, and a missing one throws into the
                            // catch.
                            int experience = jsonObject2.optInt("MinYearsOfExperience");
                            String educationRequirement = jsonObject2.getString("EducationRequirement");
                            String favoriteCount = jsonObject2.getString("FavoriteCount");
                            String updateTime = jsonObject2.getString("UpdateTime");
                            boolean isApply = jsonObject2.getBoolean("IsApply");
                            String jobPostID = jsonObject2.getString("JobPostID");
                            int companyID = jsonObject2.optInt("CompanyID");

                            WellPaidJob wellPaidJob = new WellPaidJob(jobName,companyName,
                                    jobLocation,businessArea,experience,educationRequirement,
                                    salary,favoriteCount,isApply,updateTime,jobPostID,companyID);

                            wellPaidJobs.add(wellPaidJob);
                        }

                        adapter.notifyDataSetChanged();

                        // The size check uses the accumulated list, so an empty later page keeps
                        // earlier rows visible; only an empty first page, or one right after a
                        // refresh, shows the no-data layout.
                        if (wellPaidJobs.size() == 0) {
                            springView.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }else {
                            springView.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // Undoes the increment made in onLoadmore so the next load-more asks for
                        // the same page again. For example, if page 3 fails, pageIndex goes back
                        // to 2.
                        if (isLoadMore) pageIndex--;
                        ToastUtil.makeText(ChallengeWellPaidJobActivity.this, errorCode, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                if (isLoadMore) pageIndex--;
                // With no response, the network check picks which of the two toasts explains the
                // failure.
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(ChallengeWellPaidJobActivity.this,"当前网络状况不佳，请稍后再试！",Toast.LENGTH_LONG).show();
                } else {
                    ToastUtil.makeText(ChallengeWellPaidJobActivity.this,"当前网络不可用，请检查您的网络状态！",Toast.LENGTH_LONG).show();
                }
            }

            // Reached after every branch, including a JSON error, so the dialog closes and the
            // SpringView header or footer stops its animation whatever the outcome.
            dismissLoading();
            springView.finishRefresh();
        }

        @Override
        protected String doInBackground(String... sParams) {

            return requestJobs(sParams);
        }

        /**
         * The job seeker ID comes from the "jobseekerid" preference and is sent as an empty string
         * when no user has been stored.
         */
        protected String requestJobs(String... params){
            Map<String, String> params1 = new HashMap<>();
            params1.put("token", "YOUR_API_TOKEN");
            params1.put("pageindex", pageIndex+"");
            params1.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));

            return HttpUtil.request(params1, "utf-8", CjolApplication.apiUrl+"JobPost/GetJobPostGaoXinByJobSeekerID");
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        };

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Only loads before the first success show the dialog; later refreshes and load-mores
            // rely on the SpringView's own header and footer.
            if (isFirstLoad)
                showLoading();
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
