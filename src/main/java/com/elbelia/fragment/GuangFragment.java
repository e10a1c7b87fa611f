package com.elbelia.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.ChallengeWellPaidJobActivity;
import com.elbelia.activity.DaCompanyDaOfferActivity;
import com.elbelia.activity.HighPayingAreaActivity;
import com.elbelia.activity.HotPositionActivity;
import com.elbelia.activity.IndustryHotActivity;
import com.elbelia.activity.JobSearchAnimActivity;
import com.elbelia.activity.JobSearchStrategyActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.activity.XinZiSelectActivity;
import com.elbelia.activity.xinchou.PayActivity;
import com.elbelia.adapter.IndexLvClickAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.IndexLvEntity;
import com.elbelia.bean.ReZhaoHangYe;
import com.elbelia.db.DatabaseService;
import com.elbelia.module.dataStatistics.AppDataStatistics;
import com.elbelia.module.talentPolicy.activity.TalentPolicyTypeActivity;
import com.elbelia.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: the current city, the search entry, the channels and the newest jobs of the city. The
 * search's city list hands a new city in through getHandler() as String[]{name, code}.
 */
public class GuangFragment extends Fragment implements View.OnClickListener {
    private static Handler handler;
    private View rootView;
    private TextView cityText;
    private ListView jobList;
    private IndexLvClickAdapter adapter;
    private List<IndexLvEntity> jobs = new ArrayList<>();
    private DatabaseService dbService;
    /** The hot industries; each opens its jobs with its header picture. */
    private final ReZhaoHangYe[] hotIndustries = {new ReZhaoHangYe("互联网/电子商务", "12"),
            new ReZhaoHangYe("电子技术/半导体", "13"), new ReZhaoHangYe("金融/投资/证券", "14")};
    private final int[] industryViews = {R.id.tv_guang_industry_it, R.id.tv_guang_industry_tongxing,
            R.id.tv_guang_industry_jinrong};

    /** Null while the home is not shown. */
    public static Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guang, container, false);
        dbService = new DatabaseService(getActivity());
        cityText = (TextView) rootView.findViewById(R.id.tv_guang_city);
        jobList = (ListView) rootView.findViewById(R.id.lv_guang);
        View header = inflater.inflate(R.layout.guang_header, jobList, false);
        jobList.addHeaderView(header);
        int[] channels = {R.id.tv_guang_hot_position, R.id.tv_guang_well_paid, R.id.tv_guang_famous, R.id.tv_guang_big_offer,
                R.id.tv_guang_strategy, R.id.tv_guang_salary, R.id.tv_guang_pay, R.id.tv_guang_policy};
        for (int id : channels) {
            header.findViewById(id).setOnClickListener(this);
        }
        for (int i = 0; i < industryViews.length; i++) {
            TextView industryView = (TextView) header.findViewById(industryViews[i]);
            industryView.setText(hotIndustries[i].getIndustry());
            industryView.setTag(hotIndustries[i]);
            industryView.setOnClickListener(this);
        }
        cityText.setOnClickListener(this);
        rootView.findViewById(R.id.tv_guang_search).setOnClickListener(this);
        adapter = new IndexLvClickAdapter(getActivity(), jobs);
        jobList.setAdapter(adapter);
        jobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexLvEntity job = (IndexLvEntity) parent.getItemAtPosition(position);
                if (job == null) {
                    return;
                }
                // A clicked job is kept, so its row stays grey in later lists.
                if (!dbService.isIndexPositionHistoryExists(job.getJobPostID())) {
                    dbService.insertIndexPositionHistory(job.getJobPostID());
                }
                job.setClicked(true);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(getActivity(), PositionDetailsActivity.class);
                intent.putExtra("jobPostID", job.getJobPostID());
                startActivity(intent);
            }
        });
        if (CjolApplication.cityName != null) {
            cityText.setText(CjolApplication.cityName);
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String[] city = (String[]) msg.obj;
                cityText.setText(city[0]);
                new JobListTask().execute(city[1]);
            }
        };
        new JobListTask().execute(CjolApplication.cityCode);
        return rootView;
    }

    /** The nearby tab may have located another city while the home was hidden. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && CjolApplication.cityName != null && !CjolApplication.cityName.contentEquals(cityText.getText())) {
            cityText.setText(CjolApplication.cityName);
            new JobListTask().execute(CjolApplication.cityCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler = null;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getTag() instanceof ReZhaoHangYe) {
            ReZhaoHangYe industry = (ReZhaoHangYe) v.getTag();
            AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_GUANGGUANG, getActivity());
            intent.setClass(getActivity(), IndustryHotActivity.class);
            intent.putExtra("Industry_CODE", industry.getIndustry_CODE());
            intent.putExtra("url", CjolApplication.hostUrl + "img/industry/" + industry.getIndustry_CODE() + ".png");
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_guang_city:
            case R.id.tv_guang_search:
                // The search opens on its input page, where its city list changes the city.
                CjolApplication.instance.pageSize = 1;
                intent.setClass(getActivity(), JobSearchAnimActivity.class);
                break;
            case R.id.tv_guang_hot_position:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_HOTPOS, getActivity());
                intent.setClass(getActivity(), HotPositionActivity.class);
                break;
            case R.id.tv_guang_well_paid:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_POS, getActivity());
                intent.setClass(getActivity(), ChallengeWellPaidJobActivity.class);
                break;
            case R.id.tv_guang_famous:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_COMPANY, getActivity());
                intent.setClass(getActivity(), HighPayingAreaActivity.class);
                break;
            case R.id.tv_guang_big_offer:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_CHANCE, getActivity());
                intent.setClass(getActivity(), DaCompanyDaOfferActivity.class);
                break;
            case R.id.tv_guang_strategy:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_STRATEGY, getActivity());
                intent.setClass(getActivity(), JobSearchStrategyActivity.class);
                break;
            case R.id.tv_guang_salary:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_SALARYTORISE, getActivity());
                intent.setClass(getActivity(), XinZiSelectActivity.class);
                break;
            case R.id.tv_guang_pay:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_PAYMENT, getActivity());
                intent.setClass(getActivity(), PayActivity.class);
                break;
            case R.id.tv_guang_policy:
                AppDataStatistics.itemOnclickStatistics(AppDataStatistics.DATASTATISTICSURL_BIGOFFER, getActivity());
                intent.setClass(getActivity(), TalentPolicyTypeActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /** The newest jobs of a city (an empty code is nationwide). */
    class JobListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("Location", params[0] == null ? "" : params[0]);
            return HttpUtil.request(map, "utf-8", CjolApplication.apiUrl + "JobPost/GetNewJobPost");
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.length() == 0 || getActivity() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("errcode") != 200) {
                    return;
                }
                JSONArray data = json.getJSONArray("data");
                jobs.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    String id = item.getString("JobPostID");
                    jobs.add(new IndexLvEntity(id, item.getString("JobName"), item.getString("WorkExperience"),
                            item.getString("EmployedCount"), item.getString("PostTime"), item.getString("CompanyName"),
                            item.getString("Logo"), item.getString("MonthlySalary"), item.getString("JobLocation"),
                            item.getString("CN_EducationLevel"), dbService.isIndexPositionHistoryExists(id)));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
