/*
 * Lets the user pick up to three entries from a two-level list of areas or job functions and
 * returns their codes to the calling screen. getLocationFunctionList loads the code table from the
 * SharedPreferences cache or, failing that, from the network; getJsonList parses it into
 * addressArray, and refreshViewData turns that into the left and right adapters. refreshViewData
 * also matches the codes passed in under "data" to (left index, right index) pairs in selections,
 * which every later step reads and writes. Right-list clicks fill or clear slots, the three rows
 * show their labels, and callBcak maps those labels back to codes before finishing.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.myresume.util.IntPair;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * area or function multi selector
 */
public class PopMultiListViewActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 头布局
     */
    private RelativeLayout topBar;
    /**
     * Hidden together with sureText whenever the no-network view is shown, and shown again once
     * data arrives or a retry finds a connection.
     */
    private FrameLayout listContainer;
    /**
     * Both lists get a header row in initClick, so their click positions are one past the index
     * into leftItems or the right items.
     */
    private PopListView leftListView;
    private PopListView rightListView;

    /**
     * Tapping this title opens or closes itemsLayout; spreadText shows the current count out of 3.
     */
    private RelativeLayout spreadTitleLayout;
    private TextView spreadText;
    private TextView spreadArrow;
    private LinearLayout itemsLayout;

    /**
     * Shown when the device is offline at start or a request returns nothing; retryButton runs
     * getLocationFunctionList again.
     */
    private LinearLayout noInternetLayout;
    private Button retryButton;

    /**
     * 选中的条目布局
     */
    private RelativeLayout topItemLayout;    //最上item布局
    private RelativeLayout middleItemLayout;    //中间的item布局
    private RelativeLayout bottomItemLayout;    //最底部的item布局

    /**
     * 右上角确定按钮
     */
    private TextView sureText;
    /**
     * Set to the area or function title according to from.
     */
    private TextView titleText;

    /**
     * 前面的图片叉号
     */
    private TextView topItemIcon;
    /**
     * Tapping one of these icons clears slot 0, 1 or 2 through whendelete.
     */
    private TextView middleItemIcon;
    private TextView bottomItemIcon;

    /**
     * 选中的条目
     */
    private TextView topItemText;    //最上编辑框
    private TextView middleItemText;    //中间编辑框
    private TextView bottomItemText;    //最底部编辑框

    /**
     * 左右两边的适配器
     */
    private RmsqLeftAdapter leftAdapter;
    /**
     * Replaced by updateRightListView in mode 1 and only re-highlighted in mode 2, so mode 2 needs
     * refreshViewData to have built it first.
     */
    private RmsqRightAdapter2 rightAdapter2;

    /**
     * 目前维护的两个特别重要的数据源
     */
    private List<RmsqLeftItem> leftItems;   //左侧列表数据源
    /**
     * Each IntPair holds a left index and a right index, and (-1, -1) marks a free slot; slots 0
     * to 2 feed the top, middle and bottom rows.
     */
    private List<IntPair> selections = new ArrayList<IntPair>();    //存取选中的区域函数的下标对应关系
    /**
     * 当前选中的左侧下标
     */
    private int cuLeftIndex = 0;
    /**
     * 伸展布局是否是伸展
     */
    private boolean ifzhan = true;
    /**
     * 上一页面带过来的已选code
     */
    private String[] dataCode = new String[]{"", "", ""};
    /**
     * Shown by the right-list click handler when all three slots are already filled.
     */
    private String alertString = "最多可选三项";

    /**
     * Works on the list it is given and returns that same list. The result follows HashSet
     * iteration order, so ["b","a","b"] comes back with two elements in no fixed order.
     */
    public static List<String> removeDuplicates(List<String> list) {
        Set<String> set = new HashSet<>(list);  // 去重
        list.clear();             // 清空原列表
        list.addAll(set);         // 将去重后的元素重新添加到原列表
        return list;
    }

    /**
     * Null whenever no loading dialog is open; showBaseDialog and closeBaseDialog keep this rule.
     */
    private Dialog dialog;    //加载动画对话框
    /**
     * "JobObjectiveActivity_area" or "JobObjectiveActivity_functions" chooses the data source, the
     * title and the label format; for any other value getLocationFunctionList loads nothing.
     */
    private String from;    //标识是城市还是函数的跳转过来的

    /**
     * [选项删除时候的方法]
     * param sno 标记第几个编辑条,从上到下0到2
     */
    private void whendelete(int sno) {

        // Only the row's text and visibility change here; the pair itself is reset below.
        if (sno == 0) {
            topItemText.setText("");
            topItemLayout.setVisibility(View.GONE);
        } else if (sno == 1) {
            middleItemText.setText("");
            middleItemLayout.setVisibility(View.GONE);
        } else if (sno == 2) {
            bottomItemText.setText("");
            bottomItemLayout.setVisibility(View.GONE);
        }
        // 清除返回code
        selections.get(sno).setFirst(-1);
        selections.get(sno).setSecond(-1);
        // 刷新右侧选择列表
        updateRightListView(cuLeftIndex, 2);
        // Rewrites the counter so it matches the new number of filled slots, keeping the label
        // that fits the panel state.
        if (ifzhan)
            spreadText.setText("收起选项  （" + ifselectedcount() + "/3）");
        else
            spreadText.setText("展开选项  （" + ifselectedcount() + "/3）");
    }

    /**
     * [刷新右边选项列表的主要方法]
     *
     * @param pos      左侧列表下标
     * @param ifUpdate 1代表更新,2代表不更新,只刷新
     */

    private void updateRightListView(int pos, int ifUpdate) {
        // Collects, slot by slot, the right index of each selection under left entry pos, or -1.
        // With selections [(2,5),(0,1),(2,0)] and pos 2, r becomes {5,-1,0}. r has room for three
        // slots, so this expects selections to hold no more than three pairs.
        int[] r = new int[]{-1, -1, -1};
        for (int i = 0; i < selections.size(); i++) {
            if (selections.get(i).getFirst() == pos) {
                r[i] = selections.get(i).getSecond();
            }
        }
        // Mode 1 is used when a different left entry is clicked. It builds a new adapter on that
        // entry's items and scrolls to the first highlighted row in slot order.
        if (ifUpdate == 1) {
            rightAdapter2 = new RmsqRightAdapter2(getApplicationContext(),
                    leftItems.get(pos).getItems());
            rightAdapter2.setSelectedPositions(r[0], r[1], r[2]);
            rightListView.setAdapter(rightAdapter2);
            if (r[0] != -1) {
                rightListView.setSelection(r[0]);
            } else if (r[1] != -1) {
                rightListView.setSelection(r[1]);
            } else if (r[2] != -1) {
                rightListView.setSelection(r[2]);
            }
        } else {
            rightAdapter2.setSelectedPositions(r[0], r[1], r[2]);
        }

        // Needed in both modes so the highlight set by setSelectedPositions is drawn.
        rightAdapter2.notifyDataSetChanged();
    }

    /**
     * [从网络获取数据方法]
     *
     * @param encodeLocation 网络请求url
     * @param jsonName       缓存数据时使用的键名
     */
    private void getAreaList(final String encodeLocation, final String jsonName) {
        // doJob sends jobseekerid, read from user prefs and empty if absent, together with the
        // token to encodeLocation. onPostExecute passes the returned string to handleResult.
        new AsyncStringTask() {

            @Override
            public String doJob(String params) {
                HashMap<String, String> paramStrings = new HashMap<String, String>();
                paramStrings.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                paramStrings.put("token", "YOUR_API_TOKEN");
                return HttpUtil.request(paramStrings, "utf-8", encodeLocation);
            }

            protected void handleResult(String json) {
                // A null or empty reply is treated as having no connection: the retry view
                // replaces the lists and the loading dialog closes.
                if (TextUtils.isEmpty(json)) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    sureText.setVisibility(View.GONE);
                    listContainer.setVisibility(View.GONE);
                    closeBaseDialog();
                } else {
                    JSONObject data = null;

                    try {
                        data = new JSONObject(json);
                        int errcode = data.optInt("errcode");
                        // Only errcode 200 caches the raw reply under jsonName, the key
                        // getLocationFunctionList checks next time, and parses it. A missing
                        // errcode reads as 0 through optInt and shows the error toast.
                        if (200 == errcode) {
                            CjolApplication.instance.userEditor.putString(jsonName, json);
                            CjolApplication.instance.userEditor.commit();
                            getJsonList(data);
                        } else {
                            ToastUtil.makeText(PopMultiListViewActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(PopMultiListViewActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Runs whether parsing worked or not, so the lists are shown even after an
                        // error toast.
                        noInternetLayout.setVisibility(View.GONE);
                        sureText.setVisibility(View.VISIBLE);
                        listContainer.setVisibility(View.VISIBLE);
                    }

                    // 解析数据保存和刷新界面
                    refreshViewData();
                    closeBaseDialog();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                this.handleResult((String) result);
            }
        }.execute("");
    }

    /**
     * [解析json数据到地点数组]
     *
     * @param oldjson 要解析的json数据
     */
    private void getJsonList(JSONObject oldjson) throws JSONException {

        // getString and getJSONArray throw JSONException when a key is missing, and callers catch
        // it. Each top entry needs Code, CN, EN and SecondCodetableList.
        JSONArray jsonAry = oldjson.getJSONArray("data");
        // Cleared first so that a network reload after a failed cache parse does not append to
        // earlier entries.
        addressArray.clear();
        for (int i = 0; i < jsonAry.length(); i++) {
            JSONObject temp = jsonAry.getJSONObject(i);
            ChinaAddressEntity add1 = new ChinaAddressEntity();
            List<ChinaAddressEntity> list1 = new ArrayList<ChinaAddressEntity>();
            String code1 = temp.getString("Code");
            String cn = temp.getString("CN");
            String en = temp.getString("EN");
            add1.setCode(code1);
            add1.setCN(cn);
            add1.setEN(en);
            JSONArray array = temp.getJSONArray("SecondCodetableList");
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);
                ChinaAddressEntity add2 = new ChinaAddressEntity();
                String code2 = object.getString("Code");
                String cn2 = object.getString("CN");
                String en2 = object.getString("EN");
                add2.setCode(code2);
                add2.setCN(cn2);
                add2.setEN(en2);
                list1.add(add2);
                // Under the entry whose CN is "广东", each second-level entry takes its
                // ThreeCodetableList as its own sublist and is added to addressArray as a
                // top-level entry, ahead of its parent. For data [A, 广东 with children g1, g2],
                // addressArray ends as [A, g1, g2, 广东].
                if (cn.equals("广东")) {
                    JSONArray thirdArray = object.getJSONArray("ThreeCodetableList");
                    List<ChinaAddressEntity> list3 = new ArrayList<ChinaAddressEntity>();
                    for (int k = 0; k < thirdArray.length(); k++) {
                        JSONObject thirdObject = thirdArray.getJSONObject(k);
                        String thirdCode3 = thirdObject.getString("Code");
                        String thirdCN3 = thirdObject.getString("CN");
                        String thirdEn3 = thirdObject.getString("EN");
                        ChinaAddressEntity thirdItem = new ChinaAddressEntity();
                        thirdItem.setCode(thirdCode3);
                        thirdItem.setCN(thirdCN3);
                        thirdItem.setEN(thirdEn3);
                        list3.add(thirdItem);
                    }
                    add2.setSecondCodetableList(list3);
                    addressArray.add(add2);
                }
            }
            add1.setSecondCodetableList(list1);
            addressArray.add(add1);
            // The 不限 entry is the one just added, whatever entries were added for 广东 before it.
            if (cn.equals("不限")) {
                addressArray.remove(addressArray.size() - 1);
            }
        }

    }

    /**
     * [弹出展开布局的方法]
     *
     * @param ifzhan 是否伸展开
     */
    private void processItemLayout(boolean ifzhan) {
        // The parameter hides the ifzhan field; onClick passes the field's value and flips the
        // field afterwards.
        if (ifzhan) {
            itemsLayout.setVisibility(View.VISIBLE);
        } else {
            itemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * [获取地区或职能列表数据]
     */
    private void getLocationFunctionList() {

        // Shown before either path. Both the cache path and the network path close it once the
        // data is shown, or in the empty-reply case.
        showBaseDialog();
        if ("JobObjectiveActivity_area".equals(from)) {
            // 地址
            // 先判断是否有获取地址的缓存，有，就直接解析数据，没有，就从网络请求地址数据，然后缓存下
            String sname = "GetLocationList";
            // Any non-empty cached string counts as a cache hit; if it fails to parse, the cache
            // reader falls back to the network.
            if (CjolApplication.instance.userPrefs.getString(sname, "").length() > 0) {
                getJsonListFromSharedPresserences();
            } else {
                getAreaList(ApiUrls.locationListUrl, "GetLocationList");
            }
        } else if ("JobObjectiveActivity_functions".equals(from)) {
            // 函数列表
            // 先判断是否有获取地址的缓存，有，就直接解析数据，没有，就从网络请求地址数据，然后缓存下
            String sname2 = "GetJobFunctionList";
            if (CjolApplication.instance.userPrefs.getString(sname2, "").length() > 0) {
                getJsonFunctionListFromSharedPresserences();
            } else {
                getAreaList(ApiUrls.jobFunctionListUrl, "GetJobFunctionList");
            }
        }

    }

    /**
     * [控件初始化]
     */
    private void initClick() {
        // Must run before addListener and getLocationFunctionList, which use these views.
        leftListView = (PopListView) this.findViewById(R.id.list_rmsq_left_choseaddress);
        rightListView = (PopListView) findViewById(R.id.list_rmsq_right_choseaddress);
        spreadTitleLayout = (RelativeLayout) this.findViewById(R.id.rl_spread_pop_title);
        topItemLayout = (RelativeLayout) this.findViewById(R.id.rl_pop_multi_lv_item_top);
        middleItemLayout = (RelativeLayout) this.findViewById(R.id.rl_pop_multi_lv_item_min);
        bottomItemLayout = (RelativeLayout) this.findViewById(R.id.rl_pop_multi_lv_item_bo);
        spreadText = (TextView) this.findViewById(R.id.tv_spread_pop_text);
        spreadArrow = (TextView) this.findViewById(
                R.id.tv_spread_pop_img);
        newListViewsLine = (TextView) this
                .findViewById(R.id.tv_line_multi_listviews_new);
        newListViewsIcon = (ImageView) this
                .findViewById(R.id.img_multi_listviews_new);
        topBar = (RelativeLayout) this.findViewById(R.id.choseaddress_top_bar);
        itemsLayout = (LinearLayout) this.findViewById(R.id.ll_pop_multi_lv_items);
        multiListsLayout = (LinearLayout) this.findViewById(R.id.pop_multi_listsviews_layout);
        noInternetLayout = (LinearLayout) this.findViewById(R.id.pop_mult_no_internet);
        topItemIcon = (TextView) this.findViewById(R.id.img_pop_multi_lv_item_top);
        middleItemIcon = (TextView) this.findViewById(R.id.img_pop_multi_lv_item_min);
        bottomItemIcon = (TextView) this.findViewById(R.id.img_pop_multi_lv_item_bo);

        topItemText = (TextView) this.findViewById(R.id.tv_pop_multi_lv_item_top);
        middleItemText = (TextView) this.findViewById(R.id.tv_pop_multi_lv_item_min);
        bottomItemText = (TextView) this.findViewById(R.id.tv_pop_multi_lv_item_bo);

        sureText = (TextView) this.findViewById(R.id.tv_pop_list_sure);
        titleText = (TextView) this.findViewById(R.id.tv_bar_title);
        listContainer = (FrameLayout) this.findViewById(R.id.fl_pop_list);
        retryButton = (Button) this.findViewById(R.id.btn_pop_mult_no_net);

        // itemsLayout starts hidden while ifzhan is true, so the first tap on the title opens it.
        multiListsLayout.setVisibility(View.VISIBLE);
        itemsLayout.setVisibility(View.GONE);
        // These headers take position 0 in both lists; this is why both click handlers ignore
        // position 0 and subtract 1.
        final View header1 = LayoutInflater.from(this).inflate(R.layout.multiple_listviews_header, null);
        header1.setBackgroundColor(getResources().getColor(R.color.guang_view_bg_color)); // 设置背景色
        leftListView.addHeaderView(header1);
        final View header2 = LayoutInflater.from(this).inflate(R.layout.multiple_listviews_header, null);
        header2.setBackgroundColor(getResources().getColor(R.color.white)); // 设置背景色
        rightListView.addHeaderView(header2);

        // 无网络页面
        if (!CjolApplication.isNetworkAvailable(this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            sureText.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            sureText.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.VISIBLE);
        }

        if ("JobObjectiveActivity_functions".equals(from)) {
            titleText.setText("选择职能");
        } else if ("JobObjectiveActivity_area".equals(from)) {
            titleText.setText("选择地区");
        }

    }

    /**
     * [刷新View方法]
     */
    private void refreshViewData() {
        //将list所带的缓存数据和定位转化为唯一的 左侧cn,右侧subCN对应数组

        leftItems = new ArrayList<RmsqLeftItem>();
        // Builds one left item per addressArray entry. In area mode the right list starts with the
        // entry itself, so choosing it picks the whole region. A code "01" with children "0101"
        // and "0102" gives right items [01, 0101, 0102] in area mode and [0101, 0102] in function
        // mode.
        for (int m = 0; m < addressArray.size(); m++) {
            List<RmsqRightItem> subItems = new ArrayList<RmsqRightItem>();
            List<ChinaAddressEntity> sc = addressArray.get(m)
                    .getSecondCodetableList();
            if ("JobObjectiveActivity_area".equals(from)) {
                subItems.add(new RmsqRightItem(addressArray.get(m).getCode(), addressArray.get(m).getCN()));
            }
            if (sc != null) {
                for (int n = 0; n < sc.size(); n++) {
                    subItems.add(new RmsqRightItem(sc.get(n).getCode(), sc.get(n).getCN()));
                }
            }
            RmsqLeftItem left = new RmsqLeftItem(addressArray.get(m).getCode(), addressArray.get(m).getCN(), subItems);
            leftItems.add(left);
        }

        // 将字符串进行匹配,得出左右选择下标,插入到selections
        isEqual = true;
        for (int j = 0; j < dataCode.length; j++) {
            isEqual = true;
            // Reset for each code, so a code that matches nothing leaves lSno at -1.
            int rSno = -1;
            int lSno = -1;
            IntPair exchange = new IntPair();
            for (int m = 0; m < addressArray.size(); m++) {
                List<ChinaAddressEntity> list = addressArray.get(m).getSecondCodetableList();
                if (null != list) {
                    if (isEqual) {
                        try {
                            // A code whose first two characters equal a top-level code maps to
                            // right index 0: the entry itself in area mode, the first sub-item in
                            // function mode. Codes shorter than two characters throw here and are
                            // skipped by the empty catch.
                            if ((dataCode[j].substring(0, 2).equals(addressArray
                                    .get(m).getCode()))) {
                                rSno = 0;
                                lSno = m;
                            }
                        } catch (Exception e) {

                        }
                    }
                    // An exact match gives n + 1 in area mode, because of the extra first row, and
                    // n in function mode. For area code "0102" under "01", the prefix check first
                    // gives (m, 0) and this loop then gives (m, 2). Entries with a null
                    // second-level list are never matched.
                    for (int n = 0; n < list.size(); n++) {
                        // 返回code和list比较，记录匹配项的左右下标
                        if (dataCode[j].equals(list.get(n).getCode())) {
                            if ("JobObjectiveActivity_area".equals(from))
                                rSno = n + 1;
                            else if ("JobObjectiveActivity_functions".equals(from))
                                rSno = n;
                            isEqual = false;
                            lSno = m;
                        }
                    }
                }
            }

            // "-2" in the first code means nothing was chosen before, so no pairs are added and
            // all three slots stay empty; a code that matched nothing adds no pair either.
            if (!"-2".equals(dataCode[0]) && lSno != -1) {
                exchange.setFirst(lSno);
                exchange.setSecond(rSno);
                selections.add(exchange);
            }
        }

        // Pads selections to three slots. For example, one match gives [(m,r), E, E]. All padded
        // slots share this one IntPair; the click handler replaces slots with new pairs through
        // set, and whendelete only writes -1 into them.
        IntPair exchange = new IntPair();
        exchange.setFirst(-1);
        exchange.setSecond(-1);

        if (selections.size() == 0) {
            selections.add(exchange);
            selections.add(exchange);
            selections.add(exchange);
        } else if (selections.size() == 1) {
            selections.add(exchange);
            selections.add(exchange);
        }

        if (selections.size() == 2) {
            selections.add(exchange);
        }

        leftAdapter = new RmsqLeftAdapter(getApplicationContext(), leftItems);
        // The right list shows slot 0's left entry, or entry 0 when slot 0 is empty, and
        // highlights only the slots under that same entry. The four branches cover: slots 0 and 1
        // share it, slots 0 and 2 share it, all three share it, or only slot 0.
        if (selections.get(0).getFirst() == selections.get(1).getFirst()
                && selections.get(0).getFirst() != selections.get(2).getFirst()) {
            rightAdapter2 = new RmsqRightAdapter2(getApplicationContext(),
                    leftItems.get(selections.get(0).getFirst() == -1 ? 0
                            : selections.get(0).getFirst()).getItems());
            rightAdapter2.setSelectedPositions(selections.get(0).getSecond(),
                    selections.get(1).getSecond(), -1);
        } else if (selections.get(0).getFirst() == selections.get(2).getFirst()
                && selections.get(0).getFirst() != selections.get(1).getFirst()) {
            rightAdapter2 = new RmsqRightAdapter2(getApplicationContext(),
                    leftItems.get(selections.get(0).getFirst() == -1 ? 0
                            : selections.get(0).getFirst()).getItems());
            rightAdapter2.setSelectedPositions(selections.get(0).getSecond(), -1,
                    selections.get(2).getSecond());
        } else if (selections.get(0).getFirst() == selections.get(1).getFirst()
                && selections.get(0).getFirst() == selections.get(2).getFirst()) {
            rightAdapter2 = new RmsqRightAdapter2(getApplicationContext(),
                    leftItems.get(selections.get(0).getFirst() == -1 ? 0
                            : selections.get(0).getFirst()).getItems());
            rightAdapter2.setSelectedPositions(selections.get(0).getSecond(), selections.get(1).getSecond(), selections.get(2).getSecond());
        } else {
            rightAdapter2 = new RmsqRightAdapter2(getApplicationContext(),
                    leftItems.get(selections.get(0).getFirst() == -1 ? 0
                            : selections.get(0).getFirst()).getItems());
            rightAdapter2.setSelectedPositions(selections.get(0).getSecond(), -1, -1);
        }

        // Left index -1 means no selection, so the first left entry is highlighted instead.
        leftAdapter.setSelectedPosition(selections.get(0).getFirst() == -1 ? 0 : selections.get(0).getFirst());    //左侧下标上面已经做过0处理
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter2);
        rightListView.setSelection(selections.get(0).getSecond());
        rightAdapter2.notifyDataSetChanged();
        leftListView.setSelection(selections.get(0).getFirst());
        leftAdapter.notifyDataSetChanged();
        // cuLeftIndex always names the left entry whose items the right list shows; the clear and
        // add paths use it to locate pairs.
        cuLeftIndex = (selections.get(0).getFirst() != -1) ? selections.get(0).getFirst() : 0;

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View v, int position,
                                    long id) {
                // Position 0 is the header row added in initClick.
                if (position != 0) {
                    leftAdapter.setSelectedPosition(position - 1);
                    // 更新右侧列表
                    updateRightListView(position - 1, 1);
                    cuLeftIndex = position - 1;
                }
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> p, View v, int position,
                                    long id) {
                if (position != 0) {
                    // A shown rightContainer is taken to mean the row is already selected: a
                    // hidden one goes to the add path and a shown one to the remove path.
                    RmsqRightAdapter2.ViewHolder vh = (RmsqRightAdapter2.ViewHolder) v.getTag();
                    if (!(vh.rightContainer.isShown())) {
                        // 可以选上,刷新到选择列表,刷新右侧列表
                        // 检查是否选择已经超过3个了
                        if (selections.get(0).getFirst() != -1 && selections.get(0).getSecond() != -1
                                && selections.get(1).getFirst() != -1 && selections.get(1).getSecond() != -1
                                && selections.get(2).getFirst() != -1 && selections.get(2).getSecond() != -1) {
                            ToastUtil.makeText(PopMultiListViewActivity.this, alertString, Toast.LENGTH_SHORT).show();
                        }

                        // Fills the first free slot in top, middle, bottom order, and the return
                        // stops after one. With [(1,2), E, (0,4)] a click fills the middle slot.
                        for (int k = 0; k < selections.size(); k++) {
                            if (selections.get(k).getFirst() == -1
                                    && selections.get(k).getSecond() == -1) {
                                IntPair exchange = new IntPair();
                                exchange.setFirst(cuLeftIndex);
                                exchange.setSecond(position - 1);
                                selections.set(k, exchange);
                                // 刷新右边列表
                                updateRightListView(cuLeftIndex, 2);
                                refreshSelectedTextView();
                                if (ifzhan)
                                    spreadText.setText("收起选项  （"
                                            + ifselectedcount() + "/3）");
                                else
                                    spreadText.setText("展开选项  （"
                                            + ifselectedcount() + "/3）");
                                return;
                            }
                        }
                    } else {
                        // Clears every slot that points at this row under the current left entry.
                        for (int k = 0; k < selections.size(); k++) {
                            if (selections.get(k).getFirst() == cuLeftIndex
                                    && selections.get(k).getSecond() == position - 1) {
                                whendelete(k);
                            }
                        }
                    }
                }
            }
        });
        spreadText.setText("展示选项  （" + ifselectedcount() + "/3）");

        // Sets the arrow that goes with the closed panel, since ifzhan starts true and the panel
        // starts hidden.
        spreadArrow.setBackgroundResource(R.drawable.pop_blacktriangle1);
        refreshSelectedTextView();
    }

    /**
     * Used only by the matching loop in refreshViewData, which resets it for each code.
     */
    private boolean isEqual = true;
    /**
     * 解析得到的地区或职能数组
     */
    private List<ChinaAddressEntity> addressArray = new ArrayList<ChinaAddressEntity>();
    /**
     * Made visible in initClick; the icon and line below are restyled in onCreate when action is
     * "SelfIntroductionActivity".
     */
    private LinearLayout multiListsLayout;
    private ImageView newListViewsIcon;
    private TextView newListViewsLine;

    /**
     * 从SharedPreferences中读取城市位置数据
     */
    private void getJsonListFromSharedPresserences() {
        // Any exception, from the stored JSON, from getJsonList or from refreshViewData, falls
        // back to a fresh network load, which then replaces the cache.
        try {
            JSONObject json3 = new JSONObject(CjolApplication.instance.userPrefs.getString("GetLocationList", ""));
            getJsonList(json3);
            refreshViewData();
            closeBaseDialog();
        } catch (Exception e) {
            getAreaList(ApiUrls.locationListUrl, "GetLocationList");
        }
    }

    /**
     * 从SharedPreferences中读取函数数据
     */
    private void getJsonFunctionListFromSharedPresserences() {
        // Same fallback as the location reader, using the function cache key and URL.
        try {
            JSONObject json3 = new JSONObject(CjolApplication.instance.userPrefs.getString("GetJobFunctionList", ""));
            getJsonList(json3);
            refreshViewData();
            closeBaseDialog();
        } catch (Exception e) {
            getAreaList(ApiUrls.jobFunctionListUrl, "GetJobFunctionList");
        }
    }

    /**
     * Every click goes to onClick, which checks the view id. The three row layouts are registered,
     * but onClick has no branch for their ids.
     */
    private void addListener() {
        spreadTitleLayout.setOnClickListener(this);
        topItemIcon.setOnClickListener(this);
        middleItemIcon.setOnClickListener(this);
        bottomItemIcon.setOnClickListener(this);
        topItemLayout.setOnClickListener(this);
        middleItemLayout.setOnClickListener(this);
        bottomItemLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    // 从右侧选中值刷新左侧编辑框的数据
    private void refreshSelectedTextView() {
        // Function labels use the sub-item name alone; area labels join left and right names as
        // "left-right", which callBcak later splits on "-". A free slot's row is not hidden here;
        // whendelete hides it.
        if (selections.get(0).getFirst() != -1) {
            if ("JobObjectiveActivity_functions".equals(from)) {
                titleText.setText("选择职能");
                topItemText.setText(leftItems.get(selections.get(0).getFirst())
                        .getItems().get(selections.get(0).getSecond())
                        .getRightCn());
            } else if ("JobObjectiveActivity_area".equals(from)) {
                titleText.setText("选择地区");
                topItemText.setText(leftItems.get(selections.get(0).getFirst())
                        .getLeftCn()
                        + "-"
                        + leftItems.get(selections.get(0).getFirst()).getItems()
                        .get(selections.get(0).getSecond()).getRightCn());
            }

            topItemLayout.setVisibility(View.VISIBLE);
        }
        if (selections.get(1).getFirst() != -1) {
            if ("JobObjectiveActivity_functions".equals(from)) {
                middleItemText.setText(leftItems.get(selections.get(1)
                        .getFirst()).getItems().get(selections.get(1).getSecond())
                        .getRightCn());
            } else if ("JobObjectiveActivity_area".equals(from)) {
                middleItemText.setText(leftItems.get(selections.get(1)
                        .getFirst()).getLeftCn()
                        + "-"
                        + leftItems.get(selections.get(1).getFirst()).getItems()
                        .get(selections.get(1).getSecond()).getRightCn());
            }

            middleItemLayout.setVisibility(View.VISIBLE);
        }
        if (selections.get(2).getFirst() != -1) {
            if ("JobObjectiveActivity_functions".equals(from)) {
                bottomItemText.setText(leftItems.get(selections.get(2)
                        .getFirst()).getItems().get(selections.get(2).getSecond())
                        .getRightCn());
            } else if ("JobObjectiveActivity_area".equals(from)) {
                bottomItemText.setText(leftItems.get(selections.get(2)
                        .getFirst()).getLeftCn()
                        + "-"
                        + leftItems.get(selections.get(2).getFirst()).getItems()
                        .get(selections.get(2).getSecond()).getRightCn());
            }

            bottomItemLayout.setVisibility(View.VISIBLE);
        }
    }


    // 计算选择填写职能有多少个
    private int ifselectedcount() {
        // Counts slots whose left index is set; the clear path always resets both halves, so the
        // left index alone is enough.
        int i = 0;
        for (int j = 0; j < selections.size(); j++) {
            if (selections.get(j).getFirst() != -1) {
                i++;
            }
        }
        return i;
    }

    /**
     * [按钮点击方法]
     */
    @Override
    public void onClick(View v) {
        // The panel toggles only when at least one slot is filled. ifzhan true means the panel is
        // hidden and this tap opens it; opening rebuilds the row labels and closing hides all
        // three rows.
        if (v.getId() == R.id.rl_spread_pop_title) {
            if (ifselectedcount() != 0) {
                if (ifzhan) {
                    refreshSelectedTextView();
                    spreadText.setText("收起选项  （" + ifselectedcount() + "/3）");
                    spreadArrow
                            .setBackgroundResource(R.drawable.pop_blacktriangle2);
                    processItemLayout(ifzhan);
                    ifzhan = false;
                } else {
                    topItemLayout.setVisibility(View.GONE);
                    middleItemLayout.setVisibility(View.GONE);
                    bottomItemLayout.setVisibility(View.GONE);
                    spreadText.setText("展开选项  （" + ifselectedcount() + "/3）");
                    spreadArrow
                            .setBackgroundResource(R.drawable.pop_blacktriangle1);
                    processItemLayout(ifzhan);
                    ifzhan = true;
                }
            }
        } else if (v.getId() == R.id.img_pop_multi_lv_item_top) {
            whendelete(0);
        } else if (v.getId() == R.id.img_pop_multi_lv_item_min) {
            whendelete(1);
        } else if (v.getId() == R.id.img_pop_multi_lv_item_bo) {
            whendelete(2);
        } else if (v.getId() == R.id.btn_pop_mult_no_net) {
            // With no network this shows a toast but still calls getLocationFunctionList, which
            // may load from the cache.
            if (!CjolApplication.isNetworkAvailable(this)) {
                ToastUtil.makeText(this, "当前没有网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
            } else {
                noInternetLayout.setVisibility(View.GONE);
                sureText.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
            }
            getLocationFunctionList();
        } else if (v.getId() == R.id.tv_pop_list_sure) {
            callBcak();
        }


    }

    /**
     * [将选中结果回传给上一页面]
     */
    public void callBcak() {
        Intent intent = new Intent();

        // Works from the row labels rather than from selections. Each label is matched by CN
        // against the parsed table to recover its code.
        String[] dataString = new String[]{topItemText.getText().toString(), middleItemText.getText().toString(), bottomItemText.getText().toString()};
        List<String> dataCode = new ArrayList<String>();
        // Function mode needs at least one choice; area mode may return with none.
        if (TextUtils.isEmpty(dataString[0]) && TextUtils.isEmpty(dataString[1]) && TextUtils.isEmpty(dataString[2])) {
            if ("JobObjectiveActivity_functions".equals(from)) {
                ToastUtil.makeText(PopMultiListViewActivity.this, "请至少选择一个意向职能", Toast.LENGTH_SHORT).show();
                return; // 无法回传
            } else if ("JobObjectiveActivity_area".equals(from)) {
            }
        }
        for (int i = 0; i < dataString.length; i++) {
            if (!TextUtils.isEmpty(dataString[i])) {
                // Keeps only the part after the first "-", so "A-B" becomes "B". This trimmed text
                // is also what goes back as dataAry.
                if (dataString[i].contains("-")) {
                    dataString[i] = dataString[i].split("-")[1];
                }
                for (int j = 0; j < addressArray.size(); j++) {
                    List<ChinaAddressEntity> list = addressArray.get(j).getSecondCodetableList();
                    if ("JobObjectiveActivity_area".equals(from)) {
                        // In area mode each top entry is put at the front of its own parsed list,
                        // so region-level labels can match too. This changes the lists held in
                        // addressArray.
                        list.add(0, addressArray.get(j));
                    }
                    if (null != list && list.size() > 0) {
                        for (int k = 0; k < list.size(); k++) {
                            // Every entry with the same CN adds its code, so one label can yield
                            // several codes before duplicates are removed.
                            if (dataString[i].equals(list.get(k).getCN())) {
                                dataCode.add(list.get(k).getCode());
                            }
                        }
                    }
                }
            }
        }
        dataCode = removeDuplicates(dataCode); //datacode去重
        int size = dataCode.size();
        // One to four codes are kept. Zero, or more than four, become an empty list, or ["10"] in
        // function mode.
        if (1 <= size && size <= 4) {
            //正常数量
        } else {
            dataCode = new ArrayList<String>();
            if ("JobObjectiveActivity_functions".equals(from)) {
                dataCode.add("10");
            }
        }
        // size is still the count from before any replacement. A replaced list therefore gives an
        // array of that length with its elements first and nulls after them, and zero codes in
        // area mode give an empty array.
        String[] codeString = (String[]) dataCode.toArray(new String[size]);
        intent.putExtra("dataAry", dataString);
        intent.putExtra("dataCodeAry", codeString);
        intent.putExtra("from", from);
        // The caller gets the trimmed labels, the codes and the from value it passed in.
        setResult(7652, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_listviews);
        showBaseDialog();
        Bundle bundle = getIntent().getExtras();
        // Extras must be present. from picks the mode for every later step.
        from = bundle.getString("from");
        try {
            // "a,b" becomes ["a","b"]; if data is missing, the exception is swallowed and the
            // three empty defaults stay. The "-2" check in refreshViewData reads the first
            // element.
            dataCode = bundle.getString("data").split(",");
        } catch (Exception e) {

        }
        String action = bundle.getString("action");
        // 初始化view:选定的城市,
        initClick();
        // "SelfIntroductionActivity" gets different bar, title and status-bar colours plus the
        // extra icon and line; any other action keeps the default status-bar colour.
        if ("SelfIntroductionActivity".equals(action)) {
            newListViewsIcon.setBackgroundResource(R.drawable.icon_arrow4);
            titleText.setTextColor(getResources().getColor(R.color.me_tv_my_color));
            sureText.setTextColor(getResources().getColor(R.color.me_tv_my_color));
            topBar.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
            newListViewsLine.setVisibility(View.VISIBLE);
            StatusBarSetting.setStatusBarBGWithLib(this, getResources().getColor(R.color.statusBarColor), true);
        } else {
            StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        }
        addListener();

        getLocationFunctionList();


    }

    /**
     * Its View parameter fits the signature used by layout onClick handlers; it closes the screen
     * without returning a result.
     */
    public void closingPopMultiListViewActivity(View view) {
        finish();
    }

    @Override
    protected void finishActivity() {
        // Takes this activity out of the ActivityStackManager registry that stackActivity adds it
        // to.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    public void showBaseDialog() {
        // The null check stops a second dialog from stacking on top of one already open, such as
        // when onCreate and getLocationFunctionList both call this.
        if (dialog == null) {
            dialog = LoadingDialog.create(this, "正在加载中...");
            dialog.show();
        }
    }

    @Override
    public void closeBaseDialog() {
        // Resetting to null lets a later retry open a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
