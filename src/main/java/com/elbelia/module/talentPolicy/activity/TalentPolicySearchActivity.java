package com.elbelia.module.talentPolicy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.app.ApiUrls;
import com.elbelia.db.DatabaseService;
import com.elbelia.module.talentPolicy.entity.HttpTalentTypeSearchResultEntity;
import com.elbelia.module.talentPolicy.entity.TalentTypeSearchItemEntity;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.DateUtils;
import com.elbelia.utils.GsonUtils;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 政策搜索：搜索历史和搜索结果
 */
public class TalentPolicySearchActivity extends BaseActivity implements View.OnClickListener {

    private static final int PAGE_SIZE = 10;
    private EditText et_policy_search;
    private LinearLayout ll_policy_search_history;
    private ListView lv_policy_search_history;
    private SpringView sv_policy_search;
    private TextView tv_policy_search_empty;
    private DatabaseService databaseService;
    private List<String> history = new ArrayList<String>();
    private ArrayAdapter<String> historyAdapter;
    private List<TalentTypeSearchItemEntity> results = new ArrayList<TalentTypeSearchItemEntity>();
    private ResultAdapter resultAdapter = new ResultAdapter();
    private String keyword = "";
    private String highlight = "";
    private int pageIndex = 1;
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_search);
        databaseService = new DatabaseService(this);
        et_policy_search = (EditText) findViewById(R.id.et_policy_search);
        ll_policy_search_history = (LinearLayout) findViewById(R.id.ll_policy_search_history);
        lv_policy_search_history = (ListView) findViewById(R.id.lv_policy_search_history);
        sv_policy_search = (SpringView) findViewById(R.id.sv_policy_search);
        tv_policy_search_empty = (TextView) findViewById(R.id.tv_policy_search_empty);
        ListView lv_policy_search_result = (ListView) findViewById(R.id.lv_policy_search_result);
        findViewById(R.id.ll_policy_search_back).setOnClickListener(this);
        findViewById(R.id.tv_policy_search).setOnClickListener(this);
        findViewById(R.id.tv_policy_search_clear).setOnClickListener(this);

        historyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, history);
        lv_policy_search_history.setAdapter(historyAdapter);
        lv_policy_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_policy_search.setText(history.get(position));
                search();
            }
        });
        lv_policy_search_result.setAdapter(resultAdapter);
        lv_policy_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                TalentTypeSearchItemEntity policy = results.get(position);
                String detailId = String.valueOf(policy.getDetailID());
                if (!databaseService.isTalentSearchResultOnclickExists(detailId)) {
                    databaseService.insertTalentSearchResultOnclick(detailId);
                }
                resultAdapter.notifyDataSetChanged();
                Intent intent = new Intent(TalentPolicySearchActivity.this, TalentPolicyDetailsActivity.class);
                intent.putExtra("base_url_detailid", policy.getDetailID());
                intent.putExtra("request_url", policy.getOnlineEnrollment());
                intent.putExtra("title_text", policy.getPolicyName());
                intent.putExtra("come_from", "search");
                startActivity(intent);
            }
        });
        sv_policy_search.setType(SpringView.SpringType.FOLLOW);
        sv_policy_search.setHeader(new DefaultHeader(this));
        sv_policy_search.setFooter(new DefaultFooter(this));
        sv_policy_search.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadmore() {
                if (results.size() < totalCount) {
                    load(pageIndex + 1);
                } else {
                    ToastUtil.makeText(TalentPolicySearchActivity.this, "没有更多了！", Toast.LENGTH_SHORT).show();
                    sv_policy_search.finishRefreshAndLoad();
                }
            }

            @Override
            public void isMoving(boolean moving) {
            }
        });

        et_policy_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHistory();
            }
        });
        et_policy_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        showHistory();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ll_policy_search_back) {
            finish();
        } else if (vId == R.id.tv_policy_search) {
            search();
        } else if (vId == R.id.tv_policy_search_clear) {
            databaseService.clearTalentSearchHistory();
            showHistory();
        }
    }

    /**
     * The latest searches that hold what is typed, while no results are shown.
     */
    private void showHistory() {
        history.clear();
        Cursor cursor = databaseService.queryTalentSearchHistory(et_policy_search.getText().toString().trim());
        while (cursor.moveToNext()) {
            history.add(cursor.getString(cursor.getColumnIndex("keyword")));
        }
        cursor.close();
        historyAdapter.notifyDataSetChanged();
        ll_policy_search_history.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        sv_policy_search.setVisibility(View.GONE);
        tv_policy_search_empty.setVisibility(View.GONE);
    }

    private void search() {
        keyword = et_policy_search.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtil.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        // The keyword moves to the top of the history.
        if (databaseService.isTalentSearchHistoryExists(keyword)) {
            databaseService.deleteTalentSearchHistory(keyword);
        }
        databaseService.insertTalentSearchHistory(keyword);
        ll_policy_search_history.setVisibility(View.GONE);
        showBaseDialog();
        load(1);
    }

    private void load(int page) {
        new SearchTask().execute(keyword, String.valueOf(page));
    }

    class SearchTask extends AsyncTask<String, Object, String> {
        private int page;

        @Override
        protected String doInBackground(String... params) {
            page = Integer.parseInt(params[1]);
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("keyword", params[0]);
            map.put("PageIndex", params[1]);
            map.put("PageSize", String.valueOf(PAGE_SIZE));
            return HttpUtil.post(map, "utf-8", ApiUrls.policySearchResultUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            sv_policy_search.finishRefreshAndLoad();
            HttpTalentTypeSearchResultEntity entity = GsonUtils.fromJson2(result, HttpTalentTypeSearchResultEntity.class);
            if (entity == null) {
                ToastUtil.makeText(TalentPolicySearchActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (entity.getErrcode() != 200) {
                ToastUtil.makeText(TalentPolicySearchActivity.this, entity.getErrmsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (page == 1) {
                results.clear();
            }
            pageIndex = page;
            totalCount = Integer.parseInt(entity.getData().getTotalCount());
            highlight = entity.getData().getHightlightResults();
            if (entity.getData().getPocilyDetailInfoList() != null) {
                results.addAll(entity.getData().getPocilyDetailInfoList());
            }
            resultAdapter.notifyDataSetChanged();
            sv_policy_search.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
            tv_policy_search_empty.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_policy_search_item, parent, false);
            }
            TalentTypeSearchItemEntity policy = results.get(position);
            TextView title = (TextView) convertView.findViewById(R.id.tv_policy_search_item_title);
            title.setText(mark(policy.getPolicyName()));
            // A policy already opened is shown in grey.
            boolean read = databaseService.isTalentSearchResultOnclickExists(String.valueOf(policy.getDetailID()));
            title.setTextColor(getResources().getColor(read ? R.color.text_gray : R.color.text_dark));
            ((TextView) convertView.findViewById(R.id.tv_policy_search_item_content)).setText(mark(policy.getPocilyS()));
            String date = DateUtils.format(policy.getReleaseDate());
            ((TextView) convertView.findViewById(R.id.tv_policy_search_item_info))
                    .setText(policy.getPolicySource() + "  " + (date == null ? "" : date) + "  浏览 " + policy.getReadCount());
            return convertView;
        }

        /** The text with the matched keyword in the accent colour. */
        private CharSequence mark(String text) {
            if (text == null) {
                return "";
            }
            if (highlight == null || highlight.length() == 0) {
                return text;
            }
            return Html.fromHtml(text.replace(highlight, "<font color='#21b4be'>" + highlight + "</font>"));
        }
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
