/*
 * Shows one of two paged lists, chosen by the title argument: job posts when the title is 名企职位,
 * otherwise companies. onCreateView inflates the layout, calls initViews to wire the views and the
 * SpringView listener, picks the matching adapter and starts the first load, or shows the
 * no-network layout when offline. Jobs are fetched by FamousJobsTask on a background thread and
 * parsed in onPostExecute. Companies come from an asynchronous form post whose callback parses the
 * JSON with Gson. Both paths append to a shared list, advance or reset a per-list page index, and
 * switch between the content, no-data and no-network layouts.
 */
package com.elbelia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.CompanyDetailsActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.adapter.HighPayComAdapter;
import com.elbelia.adapter.IndexLvAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.net.ResponseCallback;
import com.elbelia.bean.HighPayComFristEntity;
import com.elbelia.bean.HighPayComSecondEntity;
import com.elbelia.bean.IndexLvEntity;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.GsonUtils;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.LoadingDialog;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighPayingFragment extends Fragment {

    /**
     * Selects the mode: 名企职位 means job posts, and any other value means companies.
     */
    private String title;
    /**
     * Page numbers start at 1 and are sent as pageindex. Load-more raises the index before
     * requesting, and refresh resets it to 1. An empty page does not lower it again, so after an
     * empty page 2 the next load-more asks for page 3.
     */
    private int jobPageIndex = 1;
    private int companyPageIndex = 1;
    /**
     * Starts true and becomes false once a reply leaves the list non-empty. Nothing sets it back,
     * so later refreshes and load-mores run without the dialog.
     */
    private boolean showLoading = true;

    private ListView listView;
    private List<IndexLvEntity> jobs;
    private List<HighPayComSecondEntity> companies;
    private IndexLvAdapter jobAdapter;
    private HighPayComAdapter companyAdapter;

    private Dialog loadingDialog;
    private Button noDataButton, noNetButton;
    private LinearLayout contentLayout, noDataLayout, noNetLayout;
    private Bundle arguments;
    private SpringView springView;
    private View rootView;

    /**
     * initViews reads the title back from these arguments, so the fragment needs arguments that
     * hold a title key.
     */
    public static HighPayingFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        HighPayingFragment fragment = new HighPayingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after rootView is inflated. It leaves both adapters unset; onCreateView creates
     * them right after this returns.
     */
    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_high_pay_content);
        noDataButton = (Button) rootView.findViewById(R.id.btn_high_pay_no_data);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.high_pay_no_data);
        noNetButton = (Button) rootView.findViewById(R.id.btn_high_pay_no_net);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.high_pay_no_internet);
        arguments = getArguments();
        title = arguments.getString("title");
        jobs = new ArrayList<>();
        companies = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.high_paying_lv);
        springView = (SpringView) rootView.findViewById(R.id.high_pay_spring_view);
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void isMoving(boolean moving) {

            }

            @Override
            public void onLoadmore() {
                // New rows from the next page are appended to the list already shown.
                if ("名企职位".equals(title)) {
                    jobPageIndex++;
                    FamousJobsTask jobTask = new FamousJobsTask();
                    jobTask.execute();
                } else {
                    companyPageIndex++;
                    loadCompanies();
                }
            }

            @Override
            public void onRefresh() {
                // Posting with zero delay runs the reset on a later pass of this handler's message
                // loop instead of inside the listener. Clearing the list and notifying the adapter
                // first empties the screen before the page-1 reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("名企职位".equals(title)) {
                            jobPageIndex = 1;
                            jobs.clear();
                            jobAdapter.notifyDataSetChanged();
                            FamousJobsTask task = new FamousJobsTask();
                            task.execute();
                        } else {
                            companyPageIndex = 1;
                            companies.clear();
                            companyAdapter.notifyDataSetChanged();
                            loadCompanies();
                        }
                    }
                }, 0);
            }
        });
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));

        noNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads with the current page index, which is still 1 unless a load-more
                // already advanced it.
                noNetLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                if ("名企职位".equals(title)) {
                    FamousJobsTask task = new FamousJobsTask();
                    task.execute();
                } else {
                    loadCompanies();
                }
            }
        });

        // Clicks open job details in job mode, and company details only for the title 名企推荐. Any
        // other title still lists companies but gets no click handler.
        if ("名企职位".equals(title)) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
                    // The list position indexes the backing list directly, and the ID is passed as
                    // a string.
                    intent.putExtra("jobPostID", jobs.get(position).getJobPostID() + "");
                    startActivity(intent);
                }
            });
        }
        if ("名企推荐".equals(title)) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), CompanyDetailsActivity.class);
                    intent.putExtra("CompanyID", companies.get(position).getCompanyID() + "");
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Posts the token and page index. The callback fills companies and refreshes the adapter, or
     * switches to the no-network layout on failure.
     */
    private void loadCompanies() {
        if (showLoading) {
            showLoadingDialog();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "YOUR_API_TOKEN");
        params.put("pageindex", companyPageIndex + "");
        final String companyUrl = CjolApplication.apiUrl + "Company/GetFamousCompanyNew";
        HttpHelper.getInstance().postForm(companyUrl, params, new ResponseCallback() {
            // request failed: show the no-network layout
            @Override
            public void onResponse(String url, String error) {
                // Every callback path dismisses the dialog and ends the SpringView refresh, so the
                // pull indicator never stays open.
                dismissLoadingDialog();
                springView.finishRefresh();
                noNetLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
            }

            @Override
            public void onResponseStream(String url, String responseJson, InputStream responseStream) {
                dismissLoadingDialog();
                springView.finishRefresh();
                HighPayComFristEntity data = (HighPayComFristEntity) GsonUtils.fromJson2(responseJson,
                        new TypeToken<HighPayComFristEntity>() {
                        }.getType());
                // Rows are appended only on code 200; a reply without a data list stops here.
                if (data == null || data.getData() == null) {
                    companyAdapter.notifyDataSetChanged();
                    return;
                }
                // A reply with another code adds nothing, but the empty-page checks below still
                // run on its data list.
                if (data.getErrcode() == 200) {
                    companies.addAll(data.getData());
                }
                if (companies.size() > 0) {
                    showLoading = false;
                }
                // Example: page 1 with zero rows shows the no-data layout; page 3 with zero rows
                // only shows a toast and keeps the earlier rows.
                if (companyPageIndex == 1 && data.getData().size() == 0) {
                    noNetLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                if (companyPageIndex > 1 && data.getData().size() == 0) {
                    ToastUtil.makeText(getActivity(), "没有更多了！", Toast.LENGTH_SHORT).show();
                }
                companyAdapter.notifyDataSetChanged();
            }


        });
    }

    /**
     * loading dialog
     */
    private void showLoadingDialog() {
        // Creates a dialog only when none is showing, so overlapping loads do not stack dialogs.
        // dismissLoadingDialog clears the field so the next call builds a new one.
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog.create(getActivity(), "正在加载中...");
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground performs the blocking post,
     * and onPostExecute hands the reply string to parseJobs on the UI thread.
     */
    class FamousJobsTask extends AsyncTask<String, Object, String> {

        protected String fetchJobs(String... params) {
            Map<String, String> jobMap = new HashMap<String, String>();
            jobMap.put("token", "YOUR_API_TOKEN");
            // jobPageIndex is read on the background thread at send time, after the listener has
            // already raised or reset it.
            jobMap.put("pageindex", jobPageIndex + "");
            String jobString = HttpUtil.post(jobMap, "utf-8", CjolApplication.apiUrl + "JobPost/JobFamousPage");
            return jobString;
        }

        protected void parseJobs(String jobString) {
            super.onPostExecute(jobString);
            // An empty reply skips parsing and goes straight to ending the refresh and closing the
            // dialog.
            if (jobString.length() > 0) {
                try {
                    JSONObject jobObject = new JSONObject(jobString);
                    // These values are discarded, but a missing key throws JSONException. The
                    // catch then skips all list updates, and the refresh end and dialog dismissal
                    // below still run.
                    jobObject.getBoolean("succeded");
                    jobObject.getString("errmsg");
                    // optInt yields 0 for a missing errcode, so such replies add nothing and leave
                    // the list as it was.
                    if (jobObject.optInt("errcode") == 200) {
                        JSONArray jobJSONArray = jobObject.getJSONArray("data");
                        for (int i = 0; i < jobJSONArray.length(); i++) {
                            JSONObject obj = jobJSONArray.getJSONObject(i);
                            String jobPostID = obj.optString("JobPostID");
                            String jobName = obj.optString("JobName");
                            String minYearsOfExperience = obj.optString("MinYearsOfExperience");
                            String employedCount = obj.optString("EmployedCount");
                            String updateTime = obj.optString("UpdateTime");
                            String companyName = obj.optString("CompanyName");
                            String companyLogo = obj.optString("CompanyLogo");
                            String salary = obj.optString("salary");
                            String jobLocation = obj.optString("JobLocation");
                            String educationRequirement = obj.optString("EducationRequirement");

                            IndexLvEntity entity = new IndexLvEntity(jobPostID, jobName,
                                    minYearsOfExperience, employedCount, updateTime,
                                    companyName, companyLogo, salary, jobLocation, educationRequirement, false);
                            jobs.add(entity);
                        }

                        if (jobs.size() > 0) {
                            showLoading = false;
                        }

                        // This checks the whole job list rather than just this page. The no-data
                        // layout appears only when page 1 produced nothing at all.
                        if (jobPageIndex == 1 && jobs.size() == 0) {
                            noNetLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // On later pages, the toast depends on this page's array being empty.
                        if (jobPageIndex > 1 && jobJSONArray.length() == 0) {
                            ToastUtil.makeText(getActivity(), "没有更多了！", Toast.LENGTH_SHORT).show();
                        }

                        jobAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            springView.finishRefresh();
            dismissLoadingDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchJobs(params);
        }

        @Override
        protected void onPostExecute(String result) {
            parseJobs(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showLoading) {
                showLoadingDialog();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root parameters are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_high_paying, null);
        initViews();
        // Adapters are attached here, after initViews. The listeners read jobAdapter and
        // companyAdapter only when a refresh runs.
        if ("名企职位".equals(title)) {
            jobAdapter = new IndexLvAdapter(jobs, getActivity());
            listView.setAdapter(jobAdapter);
        } else {
            companyAdapter = new HighPayComAdapter(companies, getActivity());
            listView.setAdapter(companyAdapter);
        }
        // When offline, no request is sent. The no-network layout's retry button starts the first
        // load later.
        if (CjolApplication.isNetworkAvailable(getActivity())) {
            if ("名企职位".equals(title)) {
                new FamousJobsTask().execute();
            } else {
                loadCompanies();
            }
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }


        return rootView;
    }
}
