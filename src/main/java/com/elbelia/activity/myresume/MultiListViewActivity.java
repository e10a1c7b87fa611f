/*
 * Shows a two-level picker for regions or job functions: a left list of top-level entries and a
 * right list of the chosen entry's sub-entries, each right list starting with a row for the entry
 * itself. onCreate reads a request map from the intent and wires the views in initViews. loadData
 * then takes the code table from a SharedPreferences cache or from the server, parseAddressJson
 * flattens it into addressList, and buildLists turns that into adapters and preselects the row
 * that matches the passed code. The click listeners and showRightItems share the selection state
 * in selectedLeft, selectedRight and selectionMap, and in "noSureBtn" mode a right-side tap
 * returns the choice through setResult and closes the screen.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import com.elbelia.adapter.RmsqLeftAdapter;
import com.elbelia.adapter.RmsqRightAdapter2;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.RmsqLeftItem;
import com.elbelia.bean.RmsqRightItem;
import com.elbelia.module.entity.ChinaAddressEntity;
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

public class MultiListViewActivity extends BaseActivity {
    private RelativeLayout topBar;
    private Dialog loadingDialog;
    private PopListView leftList;
    private PopListView rightList;
    private RmsqLeftAdapter leftAdapter;
    private RmsqRightAdapter2 rightAdapter;
    private TextView sureButton;
    /**
     * Replaced in onCreate by the intent's "address" extra, which supplies the type, one, detail
     * and action keys.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Index into leftItems, without the header row.
     */
    private int selectedLeft = 0;
    /**
     * Index into the current left item's right list: 0 is the row for the left entry itself, and
     * -1 means no right row is selected.
     */
    private int selectedRight = 0;
    private List<RmsqLeftItem> leftItems;
    private String type; //按钮隐藏标志
    /**
     * Maps a left index to the right index picked under it, both as strings, so that
     * showRightItems can restore the earlier pick when the user returns to that left item.
     */
    private HashMap<String, String> selectionMap = new HashMap<>();
    private Button retryButton;
    private LinearLayout noInternetLayout, contentLayout;
    private String detail;
    private ImageView arrowImage;
    private TextView headerLine;
    private TextView titleText;
    /**
     * Code to preselect, taken from the "one" key. buildLists compares its first two characters
     * with parent codes and the whole code with child codes.
     */
    private String selectedCode = "0";
    private List<ChinaAddressEntity> addressList = new ArrayList<>();
    /**
     * Stays true until a child code matches exactly, and it is a field, so once false it stays
     * false for later rebuilds and the parent-prefix match is skipped from then on.
     */
    private boolean initialSelection = true;

    //显示右侧列表项
    private void showRightItems(int position) {
        // Builds a new adapter for the tapped left item instead of swapping data. For example, if
        // selectionMap holds "2" -> "4", tapping left item 2 highlights right row 4 again, and a
        // left item with no entry gets -1, which means no highlight.
        rightAdapter = new RmsqRightAdapter2(getApplicationContext(), leftItems.get(position).getItems());
        int rightIndex = selectedRight == -1 || selectionMap.get("" + selectedLeft) == null ? -1 : Integer.parseInt(selectionMap.get("" + selectedLeft));
        rightAdapter.setSelectedPositions(rightIndex, -1, -1);
        rightList.setAdapter(rightAdapter);
        rightList.setSelection(rightIndex);
        rightAdapter.notifyDataSetChanged();
    }

    //获取地址或职能数据并缓存
    private void fetchAddressData(String url, final String cacheKey) {
        new AsyncStringTask() {
            @Override
            public String doJob(String s) {
                // The request carries the job seeker id stored in user prefs, or an empty string
                // when none is stored.
                String jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
                Map<String, String> parameters = new HashMap<>();
                parameters.put("jobseekerid", jobseekerid);
                parameters.put("token", "YOUR_API_TOKEN");
                return HttpUtil.request(parameters, "utf-8", url);
            }

            // Called from onPostExecute with the raw response text.
            protected void handleResult(String resultData) {
                // An empty response is treated as a lost connection, so the no-internet page
                // replaces the lists.
                if (TextUtils.isEmpty(resultData)) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    closeBaseDialog();
                } else {
                    try {
                        JSONObject json = new JSONObject(resultData);
                        int errorCode = json.optInt("errcode");
                        // Only an errcode of 200 is cached, so a failed reply is never stored and
                        // the next loadData tries the network again.
                        if (200 == errorCode) {
                            // Stores the raw text under cacheKey so that the cache loaders can
                            // parse it again later without a request.
                            CjolApplication.instance.userEditor.putString(cacheKey, resultData);
                            CjolApplication.instance.userEditor.commit();
                            parseAddressJson(json);
                            buildLists();
                        } else {
                            ToastUtil.makeText(MultiListViewActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ToastUtil.makeText(MultiListViewActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    } finally {
                        noInternetLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                    closeBaseDialog();
                }
            }

            @Override
            protected void onPostExecute(Object o) {
                handleResult((String) o);
            }

        }.execute(new String[]{""});
    }

    //解析地址JSON
    private void parseAddressJson(JSONObject json) throws JSONException {
        // getJSONArray and getString throw JSONException when a key is missing, and the caller's
        // catch handles it.
        JSONArray dataArray = json.getJSONArray("data");
        // Cleared first so that a reload does not append a second copy of the table.
        addressList.clear();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.getJSONObject(i);
            ChinaAddressEntity parentEntity = new ChinaAddressEntity();
            List<ChinaAddressEntity> childList = new ArrayList<>();
            String parentCode = item.getString("Code");
            String parentCN = item.getString("CN");
            String parentEN = item.getString("EN");
            parentEntity.setCode(parentCode);
            parentEntity.setCN(parentCN);
            parentEntity.setEN(parentEN);

            JSONArray childArray = item.getJSONArray("SecondCodetableList");
            for (int j = 0; j < childArray.length(); j++) {
                JSONObject childItem = childArray.getJSONObject(j);
                ChinaAddressEntity childEntity = new ChinaAddressEntity();
                String childCode = childItem.getString("Code");
                String childCN = childItem.getString("CN");
                String childEN = childItem.getString("EN");
                childEntity.setCode(childCode);
                childEntity.setCN(childCN);
                childEntity.setEN(childEN);
                childList.add(childEntity);

                // Only under the parent named 广东 is each child also added as a top-level entry,
                // with its ThreeCodetableList as sub-items, and these go in ahead of the parent.
                // For example, data [A, 广东(X, Y)] gives addressList A, X, Y, 广东.
                if ("广东".equals(parentCN)) {
                    JSONArray thirdLevelArray = childItem.getJSONArray("ThreeCodetableList");
                    List<ChinaAddressEntity> thirdList = new ArrayList<>();
                    for (int k = 0; k < thirdLevelArray.length(); k++) {
                        JSONObject thirdItem = thirdLevelArray.getJSONObject(k);
                        String thirdCode = thirdItem.getString("Code");
                        String thirdCN = thirdItem.getString("CN");
                        String thirdEN = thirdItem.getString("EN");
                        ChinaAddressEntity thirdEntity = new ChinaAddressEntity();
                        thirdEntity.setCode(thirdCode);
                        thirdEntity.setCN(thirdCN);
                        thirdEntity.setEN(thirdEN);
                        thirdList.add(thirdEntity);
                    }
                    childEntity.setSecondCodetableList(thirdList);
                    addressList.add(childEntity);
                }
            }
            parentEntity.setSecondCodetableList(childList);
            addressList.add(parentEntity);
            // A parent named 不限 is removed right after being added, so it never reaches the left
            // list.
            if ("不限".equals(parentCN)) {
                addressList.remove(addressList.size() - 1);
            }
        }
    }

    /**
     * Must run before loadData, because the load callbacks and buildLists use the views assigned
     * here.
     */
    private void initViews() {
        sureButton = (TextView) findViewById(R.id.tv_mplv_sure);
        // Without the confirm button, a tap on a right row returns the result at once (see the
        // right-list listener in buildLists).
        if ("noSureBtn".equals(type)) {
            sureButton.setVisibility(View.GONE);
        }
        noInternetLayout = (LinearLayout) findViewById(R.id.multipe_no_internet);
        topBar = (RelativeLayout) findViewById(R.id.copy_top_bar);
        contentLayout = (LinearLayout) findViewById(R.id.copy__ll_rmsq);
        leftList = (PopListView) findViewById(R.id.list_rmsq_left_copy);
        rightList = (PopListView) findViewById(R.id.list_rmsq_right_copy);
        retryButton = (Button) findViewById(R.id.btn_multipe_no_net);
        titleText = (TextView) findViewById(R.id.copy_tv_bar_title);
        headerLine = (TextView) findViewById(R.id.tv_line_multiple_listviews_new);
        arrowImage = (ImageView) findViewById(R.id.iamge_mutiple_listviews_new);
        // A header row is inserted at adapter position 0 of both lists. For this reason the click
        // handlers ignore position 0 and subtract one from every other position.
        View leftHeader = LayoutInflater.from(this).inflate(R.layout.multiple_listviews_header, null);
        leftHeader.setBackgroundColor(getResources().getColor(R.color.guang_view_bg_color));
        leftList.addHeaderView(leftHeader);
        View rightHeader = LayoutInflater.from(this).inflate(R.layout.multiple_listviews_header, null);
        rightHeader.setBackgroundColor(getResources().getColor(R.color.white));
        rightList.addHeaderView(rightHeader);

        // Any other detail value leaves the title unchanged, and loadData also does nothing for
        // it.
        if ("address".equals(detail)) {
            titleText.setText("选择地区");
        } else if ("function".equals(detail)) {
            titleText.setText("选择职能");
        }
        // Only sets the starting visibility; onCreate calls loadData in either case, and the cache
        // path can fill the lists without a connection.
        if (CjolApplication.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CjolApplication.isNetworkAvailable(MultiListViewActivity.this)) {
                    ToastUtil.makeText(MultiListViewActivity.this, "当前没有网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
                } else {
                    noInternetLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                // Runs whether or not a network is present, so cached data can still be shown.
                loadData();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelection();
            }
        });
    }

    //构建列表数据
    private void buildLists() {
        // leftIndex and parentIndex stay 0 and secondIndex stays 0 unless selectedCode matches
        // something below.
        int leftIndex = 0;
        leftItems = new ArrayList<>();
        int secondIndex = 0;
        int parentIndex = 0;

        for (int i = 0; i < addressList.size(); i++) {
            List<RmsqRightItem> rightItemsList = new ArrayList<>();
            List<ChinaAddressEntity> childList = addressList.get(i).getSecondCodetableList();
            // Every right list begins with the entry itself, so right position 0 means the whole
            // entry.
            rightItemsList.add(new RmsqRightItem(addressList.get(i).getCode(), addressList.get(i).getCN()));

            if (childList != null) {
                if (initialSelection) {
                    try {
                        // substring throws for a code shorter than two characters, and the catch
                        // just skips the prefix match. A match selects the entry's own row, index
                        // 0.
                        if (selectedCode.substring(0, 2).equals(addressList.get(i).getCode())) {
                            secondIndex = 0;
                            parentIndex = i;
                        }
                    } catch (Exception e) {
                        //选中编码过短或为空时忽略
                    }
                }
                for (int j = 0; j < childList.size(); j++) {
                    rightItemsList.add(new RmsqRightItem(childList.get(j).getCode(), childList.get(j).getCN()));
                    // The index is j + 1 because of the leading entry row. For example, with code
                    // "0105" and entry 3 holding children "0101".."0105", j is 4, so parentIndex
                    // becomes 3 and secondIndex becomes 5.
                    if (selectedCode.equals(childList.get(j).getCode())) {
                        secondIndex = j + 1;
                        initialSelection = false;
                        parentIndex = i;
                    }
                }
            }
            RmsqLeftItem leftItem = new RmsqLeftItem(addressList.get(i).getCode(), addressList.get(i).getCN(), rightItemsList);
            leftItems.add(leftItem);
        }

        // With an empty code, no right row is highlighted and the left list starts at 0. With a
        // code that matches nothing, parentIndex is still 0.
        if (TextUtils.isEmpty(selectedCode)) {
            secondIndex = -1;
        } else {
            leftIndex = parentIndex;
        }
        leftAdapter = new RmsqLeftAdapter(getApplicationContext(), leftItems);
        rightAdapter = new RmsqRightAdapter2(getApplicationContext(), leftItems.get(leftIndex).getItems());
        leftAdapter.setSelectedPosition(leftIndex);
        rightAdapter.setSelectedPositions(secondIndex, -1, -1);

        selectedLeft = leftIndex;
        selectedRight = secondIndex;
        // Seeds the memory for the first left item shown, so that showRightItems restores this
        // pick.
        selectionMap.put("" + leftIndex, "" + secondIndex);

        leftList.setAdapter(leftAdapter);
        rightList.setAdapter(rightAdapter);

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the header row. position - 1 is the data index.
                if (position != 0) {
                    leftAdapter.setSelectedPosition(position - 1);
                    selectedLeft = position - 1;
                    showRightItems(position - 1);
                }
            }
        });

        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    rightAdapter.setSelectedPositions(position - 1, -1, -1);
                    selectedRight = position - 1;
                    rightList.getScaleX();
                    // Records the pick under the current left item for later restores.
                    selectionMap.put("" + selectedLeft, "" + selectedRight);

                    // In this mode a tap finishes the screen at once. If the picked row is the
                    // entry row (index 0), the right code and name equal the left ones.
                    if ("noSureBtn".equals(type)) {
                        Intent intent = new Intent();
                        String leftCN = leftItems.get(selectedLeft).getLeftCn();
                        String rightCN = leftItems.get(selectedLeft).getItems().get(selectedRight).getRightCn();
                        String leftCode = leftItems.get(selectedLeft).getLeftCode();
                        String rightCode = leftItems.get(selectedLeft).getItems().get(selectedRight).getRightCode();
                        intent.putExtra("checkResult1", leftCN);
                        intent.putExtra("checkResult11", leftCode);
                        intent.putExtra("checkResult2", rightCN);
                        intent.putExtra("checkResult22", rightCode);
                        // Returns result code 6582 with the left name and code and the right name
                        // and code under the four checkResult keys.
                        setResult(6582, intent);
                        finish();
                    }
                }
            }
        });

        leftList.setSelection(leftIndex);
        leftAdapter.notifyDataSetChanged();
        rightList.setSelection(secondIndex);
        rightAdapter.notifyDataSetChanged();
        noInternetLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The value of detail picks the cache key and URL. A non-empty cached string is used without
     * contacting the server.
     */
    private void loadData() {
        if ("address".equals(detail)) {
            showBaseDialog();
            if (CjolApplication.instance.userPrefs.getString("GetLocationList", "").length() > 0) {
                loadLocationCache();
            } else {
                fetchAddressData(ApiUrls.locationListUrl, "GetLocationList");
            }
        } else if ("function".equals(detail)) {
            // Unlike the address branch, this one does not call showBaseDialog here and depends on
            // the dialog opened in onCreate.
            if (CjolApplication.instance.userPrefs.getString("GetJobFunctionList", "").length() > 0) {
                loadJobFunctionCache();
            } else {
                fetchAddressData(ApiUrls.jobFunctionListUrl, "GetJobFunctionList");
            }
        }
    }

    //加载职能缓存数据
    private void loadJobFunctionCache() {
        // If the cached text no longer parses, the code fetches from the network, and a successful
        // fetch overwrites the cache.
        try {
            JSONObject json = new JSONObject(CjolApplication.instance.userPrefs.getString("GetJobFunctionList", ""));
            parseAddressJson(json);
            buildLists();
            closeBaseDialog();
        } catch (Exception e) {
            fetchAddressData(ApiUrls.jobFunctionListUrl, "GetJobFunctionList");
        }
    }

    //加载地区缓存数据
    private void loadLocationCache() {
        try {
            JSONObject json = new JSONObject(CjolApplication.instance.userPrefs.getString("GetLocationList", ""));
            parseAddressJson(json);
            buildLists();
            closeBaseDialog();
        } catch (Exception e) {
            fetchAddressData(ApiUrls.locationListUrl, "GetLocationList");
        }
    }

    /**
     * The confirm button's handler. The range check returns when no right row is selected (-1), or
     * when selectedRight was set under a different left item with a longer list.
     */
    public void logSelection() {
        List<RmsqRightItem> items = leftItems.get(selectedLeft).getItems();
        if (selectedRight < 0 || selectedRight >= items.size()) {
            return;
        }
        Log.i("", leftItems.get(selectedLeft).getLeftCn() + "-->>" + items.get(selectedRight).getRightCn());
    }

    @Override
    public void closeBaseDialog() {
        // The null check makes repeated calls harmless. Clearing the field lets showBaseDialog
        // build a new dialog next time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Closes without calling setResult, so the caller receives no selection data.
     */
    public void closingMultipleListViewActivity(View v) {
        finish();
    }

    @Override
    protected void finishActivity() {
        // Unregisters this screen from ActivityStackManager, the counterpart of stackActivity.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_listviews);
        showBaseDialog();
        // Needs intent extras holding a HashMap under "address". The cast fails for any other
        // type.
        params = (HashMap<String, String>) getIntent().getExtras().get("address");
        type = params.get("type");
        selectedCode = params.get("one");
        detail = params.get("detail");
        String action = params.get("action");
        // Must come before the styling below and before loadData, since it assigns every view they
        // use.
        initViews();

        // The action "PersonalCardFragment" selects an alternate colour scheme for the arrow,
        // texts, bar and status bar.
        if ("PersonalCardFragment".equals(action)) {
            arrowImage.setBackgroundResource(R.drawable.icon_arrow4);
            titleText.setTextColor(getResources().getColor(R.color.me_tv_my_color));
            sureButton.setTextColor(getResources().getColor(R.color.me_tv_my_color));
            topBar.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
            headerLine.setVisibility(View.VISIBLE);
            StatusBarSetting.setStatusBarBGWithLib(this, getResources().getColor(R.color.statusBarColor), true);
        } else {
            StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        }
        loadData();
    }

    @Override
    public void showBaseDialog() {
        // Creates and shows a dialog only when none is open, so overlapping calls show one dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "正在加载中...");
            loadingDialog.show();
        }
    }

    @Override
    protected void stackActivity() {
        // Registers this screen with ActivityStackManager. finishActivity removes it again.
        ActivityStackManager.getInstance().addActivity(this);
    }
}
