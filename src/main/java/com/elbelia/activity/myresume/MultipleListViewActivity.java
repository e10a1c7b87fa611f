/*
 * Lets the user pick one industry, or up to two, from a list fetched from the server, and returns
 * the choice to the calling activity. onCreate reads the mode and the preselected codes from the
 * launching intent, builds the views, then calls reloadIndustries, whose request result goes to
 * parseIndustries and then setupListView. setupListView maps the preselected codes onto list
 * positions and installs a click handler. In single mode a click finishes at once; in multi mode
 * it toggles one of two slots in selectedIndexes, which confirmSelection turns into result extras
 * ordered by list position. The loading dialog is opened before each request and closed when its
 * result arrives.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.entity.IndustryEntity;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.PopListView;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleListViewActivity extends BaseActivity {
    // 控件
    private PopListView listView;// 属性列表
    private SelectableStringAdapter adapter;// 属性名称适配器
    private TextView sureText;// 确定
    private TextView hintText;
    private TextView titleText;// 标题
    private ImageView arrowImage;
    private RelativeLayout topBar;
    private LinearLayout listContainer;// 列表容器

    private LinearLayout noInternetLayout;
    private LinearLayout contentLayout;
    private Button noNetButton;
    private Dialog loadingDialog;
    /**
     * Appended to by parseIndustries on each successful load; list row p (row 0 is the header)
     * shows industries.get(p - 1), and cns in setupListView is built index for index from this
     * list.
     */
    private List<IndustryEntity> industries = new ArrayList<IndustryEntity>(); //行业集合

    // 数据
    private int[] selectedIndexes = new int[]{-1, -1}; //属性选取的结果
    /**
     * onCreate overwrites this from the "isOne" extra whenever an intent exists, so the value here
     * only lasts until then.
     */
    private int selectionMode = 2; // 选择模式，1为单选，2为多选，默认多选
    /**
     * Replaced in onCreate by the comma-split "data" extra; setupListView compares only the first
     * two entries against industry codes.
     */
    private String[] initialCodes = new String[]{"", ""}; //传入已经选择的hangye的code编号

    /**
     * 解析 得到行业或者属性
     *
     * @param result
     * @throws JSONException
     */
    private void parseIndustries(JSONObject result) throws JSONException {
        // getJSONArray and getString throw JSONException when a key is missing, which onResult
        // catches; entities added before the failing element stay in industries.
        JSONArray propArray = result.getJSONArray("data");
        for (int i = 0; i < propArray.length(); i++) {
            JSONObject propObject = propArray.getJSONObject(i);
            IndustryEntity ientity = new IndustryEntity();
            ientity.setCodeTable(propObject.getString("CodeTable"));
            ientity.setCode(propObject.getString("Code"));
            ientity.setCN(propObject.getString("CN"));
            ientity.setEN(propObject.getString("EN"));
            ientity.setPinYin(propObject.getString("PinYin"));
            ientity.setSort(propObject.getString("Sort"));
            ientity.setFirstPinyin(propObject.getString("FirstPinyin"));
            industries.add(ientity);
        }
    }


    private void initViews() {
        sureText = (TextView) findViewById(R.id.tv_mplv_sure);
        titleText = (TextView) findViewById(R.id.copy_tv_bar_title);
        hintText = (TextView) findViewById(R.id.tv_line_multiple_listviews_new);
        arrowImage = (ImageView) findViewById(R.id.iamge_mutiple_listviews_new);
        topBar = (RelativeLayout) findViewById(R.id.copy_top_bar);

        // Single mode needs no confirm button because a row click returns the result directly.
        if (1 == selectionMode) {
            sureText.setVisibility(View.GONE);
        }
        titleText.setText("选择行业");

        listView = (PopListView) findViewById(R.id.list_rmsq_right_copy);
        listContainer = (LinearLayout) findViewById(R.id.copy_poplistview_ll);
        contentLayout = (LinearLayout) findViewById(R.id.copy__ll_rmsq);

        // 无网络提示
        noNetButton = (Button) findViewById(R.id.btn_multipe_no_net);
        noInternetLayout = (LinearLayout) findViewById(R.id.multipe_no_internet);

        listContainer.setVisibility(View.GONE);

        // The header takes list position 0, which is why the click handler ignores position 0 and
        // subtracts 1 to index industries.
        View headerView = LayoutInflater.from(this).inflate(R.layout.multiple_listviews_header, null);
        headerView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.addHeaderView(headerView);
        //判断网络状态
        if (!CjolApplication.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            sureText.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        noNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened even when still offline because reloadIndustries runs
                // either way, and its empty-result path closes the dialog again.
                showBaseDialog();
                if (!CjolApplication.isNetworkAvailable(MultipleListViewActivity.this)) {
                    ToastUtil.makeText(
                            MultipleListViewActivity.this,
                            "当前没有网络，请检查网络状态！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    noInternetLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                reloadIndustries();
            }


        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmSelection();
            }
        });
    }

    /**
     * 刷新行业列表
     */
    private void reloadIndustries() {

        // Common entry point for the first load in onCreate and for the retry button.
        loadIndustries();
    }

    /**
     * 启动行业列表
     */
    private void setupListView() {
        List<String> cns = new ArrayList<String>();
        // 标记传入的已选行业代码所在的下标
        for (int j = 0; j < industries.size(); j++) {
            cns.add(industries.get(j).getCN());
            // If the "data" extra was "A,B" and industries 3 and 7 carry codes A and B, the slots
            // become {3, 7}; a code that matches nothing leaves its slot at its previous value,
            // and with only one code, slot 1 is forced to -1.
            if (initialCodes.length > 0) {
                if (initialCodes[0].equals(industries.get(j).getCode())) {
                    selectedIndexes[0] = j;
                }
            } else {
                selectedIndexes[0] = -1;
            }
            if (initialCodes.length > 1) {
                if (initialCodes[1].equals(industries.get(j).getCode())) {
                    selectedIndexes[1] = j;
                }
            } else {
                selectedIndexes[1] = -1;
            }
        }
        adapter = new SelectableStringAdapter(this, cns);
        adapter.setSelection(selectedIndexes[0], selectedIndexes[1]);
        listView.setAdapter(adapter);
        // Scrolls to the first preselected industry; with no match the index passed is -1.
        listView.setSelection(selectedIndexes[0]);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is the header row, so clicks on it do nothing.
                if (position != 0) {
                    if (selectionMode == 1) {
                        Intent data = new Intent();
                        data.putExtra("checkResult", industries.get(position - 1).getCN());


                        data.putExtra("checkResult1", industries.get(position - 1).getCode());

                        setResult(6521, data);
                        finish();
                    } else {
                        // The check mark's visibility on the clicked row decides whether this
                        // click removes or adds a selection.
                        SelectableItemHolder holder = (SelectableItemHolder) view.getTag();
                        //判断当前选定的行业，是否已被选定过
                        if (holder.checkMark.isShown()) {
                            // 已经选定过就取消,同时在selectedIndexes中去除选定
                            if (selectedIndexes[0] == position - 1) {
                                selectedIndexes[0] = -1;
                            } else if (selectedIndexes[1] == position - 1) {
                                selectedIndexes[1] = -1;
                            }

                        } else {//没有选定过
                            // An add fills whichever slot is empty, or slot 0 when both are: from
                            // {-1, 5}, clicking industry 2 gives {2, 5}; with both slots full only
                            // the limit toast is shown and nothing changes.
                            if (selectedIndexes[0] == -1 && selectedIndexes[1] != -1) {
                                selectedIndexes[0] = position - 1;
                            } else if (selectedIndexes[0] != -1 && selectedIndexes[1] == -1) {
                                selectedIndexes[1] = position - 1;
                            } else if (selectedIndexes[0] == -1 && selectedIndexes[1] == -1) {
                                selectedIndexes[0] = position - 1;
                            } else if (selectedIndexes[0] != -1 && selectedIndexes[1] != -1) {
                                ToastUtil.makeText(MultipleListViewActivity.this, "您已经选择了2个行业，达到上限了哦！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Pushes the updated slots to the adapter and redraws so the check marks
                        // match selectedIndexes.
                        adapter.setSelection(selectedIndexes[0], selectedIndexes[1]);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        });
    }

    /**
     * 从服务器端请求行业列表，并设置列表内容
     */
    private void loadIndustries() {
        new AsyncStringTask() {

            protected void onResult(String result) {
                // An empty response is handled like having no network: the offline layout with its
                // retry button comes back and the confirm button is hidden.
                if (TextUtils.isEmpty(result)) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    sureText.setVisibility(View.GONE);
                    closeBaseDialog();
                } else {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(result);
                        // Only errcode 200 is parsed; any other code or any exception shows a
                        // toast, but the finally block and setupListView still run, so the list is
                        // built from whatever industries already holds.
                        if (200 == jsonObj.optInt("errcode")) {
                            parseIndustries(jsonObj);
                        } else {
                            ToastUtil.makeText(MultipleListViewActivity.this, "系统异常",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(MultipleListViewActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    } finally {
                        noInternetLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // The confirm button is shown again only in multi mode, matching
                        // initViews.
                        if (1 != selectionMode) {
                            sureText.setVisibility(View.VISIBLE);
                        }
                    }
                    setupListView();
                    closeBaseDialog();
                }
            }

            @Override
            public String doJob(String tag) {
                // 设置非隐私的参数
                // 用户id
                Map<String, String> unsecureParams = new HashMap<String, String>();
                // The job seeker id comes from the user preferences and is sent as an empty string
                // when none is stored.
                unsecureParams.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));

                unsecureParams.put("token", "YOUR_API_TOKEN");
                String strResult = HttpUtil.request(unsecureParams, "utf-8", ApiUrls.industryListUrl);

                return strResult;
            }

            @Override
            protected void onPostExecute(Object result) {
                // The string returned by doJob reaches onResult through this override.
                onResult((String) result);
            }
        }.execute("");
    }

    public void confirmSelection() {
        String checkResult1 = "";
        String checkResult11 = "";
        String checkResult2 = "";
        String checkResult22 = "";

        // The lower list index always goes into checkResult1/checkResult11: slots {7, 3} give
        // industry 3 first and industry 7 second. With one slot filled, the second pair stays
        // empty strings; with none, a toast is shown and the activity stays open.
        if (selectedIndexes[0] == -1 && selectedIndexes[1] != -1) {
            checkResult1 = industries.get(selectedIndexes[1]).getCN();
            checkResult11 = industries.get(selectedIndexes[1]).getCode();
            checkResult2 = "";
            checkResult22 = "";
        } else if (selectedIndexes[0] != -1 && selectedIndexes[1] == -1) {
            checkResult1 = industries.get(selectedIndexes[0]).getCN();
            checkResult11 = industries.get(selectedIndexes[0]).getCode();
            checkResult2 = "";
            checkResult22 = "";
        } else if (selectedIndexes[0] != -1 && selectedIndexes[1] != -1) {
            if (selectedIndexes[0] < selectedIndexes[1]) {
                checkResult1 = industries.get(selectedIndexes[0]).getCN();
                checkResult11 = industries.get(selectedIndexes[0]).getCode();
                checkResult2 = industries.get(selectedIndexes[1]).getCN();
                checkResult22 = industries.get(selectedIndexes[1]).getCode();
            } else {
                checkResult1 = industries.get(selectedIndexes[1]).getCN();
                checkResult11 = industries.get(selectedIndexes[1]).getCode();
                checkResult2 = industries.get(selectedIndexes[0]).getCN();
                checkResult22 = industries.get(selectedIndexes[0]).getCode();
            }
        } else if (selectedIndexes[0] == -1 && selectedIndexes[1] == -1) {
            ToastUtil.makeText(MultipleListViewActivity.this, "请至少选择一个意向行业", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("checkResult1", checkResult1);
        data.putExtra("checkResult11", checkResult11);
        data.putExtra("checkResult2", checkResult2);
        data.putExtra("checkResult22", checkResult22);
        // Multi mode answers with 6522 and single mode with 6521, so the caller can tell which set
        // of extras it received.
        setResult(6522, data);
        finish();
    }

    @Override
    public void closeBaseDialog() {
        // Clearing the reference lets showBaseDialog create a fresh dialog next time, while
        // repeated close calls do nothing.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no extras.
     */
    public void closingMultipleListViewActivity(View view) {
        finish();
    }

    @Override
    protected void finishActivity() {
        // Counterpart of stackActivity: removes this activity from the ActivityStackManager stack
        // that stackActivity added it to.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_listviews);

        Intent intent = getIntent();
        if (intent != null) {
            // Here a missing "isOne" extra means single mode, unlike the field's default of 2.
            this.selectionMode = intent.getIntExtra("isOne", 1);//默认单选

            // A missing "data" extra makes split throw on null; the empty catch keeps initialCodes
            // at {"", ""}, so no row is preselected.
            try {
                //行业供选中的多个代码
                this.initialCodes = intent.getStringExtra("data").split(",");
            } catch (Exception e) {
            }
        }

        // The dialog opened here stays up until onResult closes it after the first load.
        showBaseDialog();
        initViews();

        // The "LookForJobFragment" action switches the title bar and status bar to another color
        // scheme and shows the hint line; any other caller gets the default status bar color.
        if("LookForJobFragment".equals(intent.getStringExtra("action"))){
            arrowImage.setBackgroundResource(R.drawable.icon_arrow4);
            titleText.setTextColor(getResources().getColor(R.color.me_tv_my_color));
            sureText.setTextColor(getResources().getColor(R.color.me_tv_my_color));
            topBar.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
            hintText.setVisibility(View.VISIBLE);

            StatusBarSetting.setStatusBarBGWithLib(this,getResources().getColor(R.color.statusBarColor),true);
        }else{
            StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        }

        reloadIndustries();
    }

    @Override
    public void showBaseDialog() {
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog.create(MultipleListViewActivity.this, "正在加载中...");
            loadingDialog.show();
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
