package com.elbelia.module.talentPolicy.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.ApiUrls;
import com.elbelia.db.DatabaseService;
import com.elbelia.module.talentPolicy.activity.TalentPolicyDetailsActivity;
import com.elbelia.module.talentPolicy.activity.TalentPolicyQueryActivity;
import com.elbelia.module.talentPolicy.adapter.PolicyTypeDataAdapter;
import com.elbelia.module.talentPolicy.entity.HttpTalentTypeDataListEntity;
import com.elbelia.module.talentPolicy.entity.TalentTypeDataItemEntity;
import com.elbelia.module.talentPolicy.utils.OnPolicyTypeItemButtonClickListener;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 某一政策类型的政策列表
 */
public class PolicyTypeTabLayoutFragment extends Fragment implements OnPolicyTypeItemButtonClickListener {

    private String type;
    private ArrayList<TalentTypeDataItemEntity> policies = new ArrayList<TalentTypeDataItemEntity>();
    private PolicyTypeDataAdapter adapter;
    private TextView tv_policy_type_empty;
    private DatabaseService databaseService;

    public static PolicyTypeTabLayoutFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PolicyTypeTabLayoutFragment fragment = new PolicyTypeTabLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_policy_type, container, false);
        type = getArguments().getString("type");
        databaseService = new DatabaseService(getActivity());
        tv_policy_type_empty = (TextView) rootView.findViewById(R.id.tv_policy_type_empty);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_policy_type_data);
        listView.setEmptyView(tv_policy_type_empty);
        adapter = new PolicyTypeDataAdapter(inflater, policies, this, "type");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // A read policy stays grey in the list and in the search results.
                TalentTypeDataItemEntity policy = policies.get(position);
                String detailId = String.valueOf(policy.getDetailID());
                if (!databaseService.isTalentSearchResultOnclickExists(detailId)) {
                    databaseService.insertTalentSearchResultOnclick(detailId);
                }
                policy.setClicked(true);
                adapter.setOnClickBackground(view);
                startActivity(policyIntent(TalentPolicyDetailsActivity.class, policy).putExtra("come_from", "type"));
            }
        });
        new PolicyListTask().execute(type);
        return rootView;
    }

    /**
     * 1 = 申请: the online application; 2 = 查询: the eligibility query page.
     */
    @Override
    public void OnPolicyTypeItemButtonClick(int position, TalentTypeDataItemEntity item) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (position == 1) {
            TalentPolicyDetailsActivity.openRequestUrl(getActivity(), item.getOnlineEnrollment());
        } else {
            startActivity(policyIntent(TalentPolicyQueryActivity.class, item)
                    .putExtra("base_url", item.getEligibleQuery())
                    .putExtra("title_id", String.valueOf(item.getSummaryID())));
        }
    }

    private Intent policyIntent(Class<?> page, TalentTypeDataItemEntity item) {
        Intent intent = new Intent(getActivity(), page);
        intent.putExtra("base_url_detailid", item.getDetailID());
        intent.putExtra("base_url_summaryid", item.getSummaryID());
        intent.putExtra("request_url", item.getOnlineEnrollment());
        intent.putExtra("title_text", item.getPolicyName());
        return intent;
    }

    class PolicyListTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("type", params[0]);
            return HttpUtil.post(map, "utf-8", ApiUrls.policyGetListUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            HttpTalentTypeDataListEntity entity = GsonUtils.fromJson2(result, HttpTalentTypeDataListEntity.class);
            if (entity == null || entity.getErrcode() != 200 || entity.getData().getDataList() == null) {
                tv_policy_type_empty.setText("加载失败，请检查网络");
                return;
            }
            policies.clear();
            for (TalentTypeDataItemEntity policy : entity.getData().getDataList()) {
                policy.setClicked(databaseService.isTalentSearchResultOnclickExists(String.valueOf(policy.getDetailID())));
                policies.add(policy);
            }
            tv_policy_type_empty.setText("暂无相关政策");
            adapter.notifyDataSetChanged();
        }
    }
}
