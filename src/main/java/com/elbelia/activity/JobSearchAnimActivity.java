/*
 * Runs a search screen for job posts and companies with two views: a keyword input view with
 * search history and hot keywords, and a result view with filter tabs whose panels share one
 * sliding container. Each confirmed filter or keyword writes into the shared SearchCondition,
 * clears searchResults, resets pageNumber to 1 and starts JobSearchTask, which posts every
 * condition field and appends the returned rows. Pull-to-refresh and load-more reuse that task.
 * Pickers keep staged and saved positions, so cancel falls back to the saved ones. Rows ticked for
 * applying live in checkedPositions and the application's searchResults, capped at 20, and
 * ApplyJobTask submits their ids.
 */
package com.elbelia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.HangYeAdapter2;
import com.elbelia.adapter.DtyxLeftAdapter;
import com.elbelia.adapter.DtyxRightAdapter;
import com.elbelia.adapter.JobTagGridAdapter;
import com.elbelia.adapter.HangYeAdapter;
import com.elbelia.adapter.PublishTimeGridAdapter;
import com.elbelia.adapter.RmsqLeftAdapter;
import com.elbelia.adapter.RmsqRightAdapter;
import com.elbelia.adapter.WorkExpGridAdapter;
import com.elbelia.adapter.ZhiNengLeftAdapter;
import com.elbelia.adapter.ZhiNengRightAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.AllCity;
import com.elbelia.bean.DtyxLeftItem;
import com.elbelia.bean.DtyxRightItem;
import com.elbelia.bean.Fbsj;
import com.elbelia.bean.Gsgm;
import com.elbelia.bean.Gsxz;
import com.elbelia.bean.Gzjy;
import com.elbelia.bean.HangYeItem;
import com.elbelia.bean.RmsqLeftItem;
import com.elbelia.bean.RmsqRightItem;
import com.elbelia.bean.SearchCondition;
import com.elbelia.bean.SearchResultItem;
import com.elbelia.bean.Xlyq;
import com.elbelia.bean.ZhiNengItem;
import com.elbelia.bean.ZhiNengRightItem;
import com.elbelia.db.DatabaseService;
import com.elbelia.flowlayout.library.TagAdapter;
import com.elbelia.flowlayout.library.TagFlowLayout;
import com.elbelia.fragment.GuangFragment;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.CityGridView;
import com.elbelia.view.DialogBox;
import com.elbelia.flowlayout.library.FlowLayout;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job and company search screen. CjolApplication.instance.pageSize decides the start state:
 * 1 opens the keyword input, 2 searches jobs at once, and 3 searches companies at once.
 * CjolApplication.instance.pageIndex tracks the current view: 1 is the input view and 2 is
 * the result view.
 */
public class JobSearchAnimActivity extends Activity {

    /**
     * Row that wipes stored search history. Its visibility follows the history cursor's row count
     * each time history is queried: hidden at zero rows, shown otherwise.
     */
    private LinearLayout clearHistoryLayout;
    private LinearLayout areaFilterLayout;
    private LinearLayout jobFunctionFilterLayout;
    private LinearLayout workTypeFilterLayout;
    private LinearLayout companyTypeFilterLayout;
    private LinearLayout industryFilterLayout;
    private LinearLayout locationLayout;
    private LinearLayout searchEditLayout;
    private LinearLayout toSearchLayout;
    private LinearLayout finishLayout;
    private LinearLayout screeningLayout;
    private LinearLayout historyLayout;
    private LinearLayout deliverLayout;
    private LinearLayout resultLayout;
    /**
     * The filter panels below are children of filterPanel. Each tab click handler shows its own
     * panel and hides the sibling panels of the same search mode, and exitAnim's listener hides
     * all five once the slide-out ends.
     */
    private LinearLayout areaPanel;
    private LinearLayout jobFunctionPanel;
    private LinearLayout workTypePanel;
    private LinearLayout companyTypePanel;
    private LinearLayout industryPanel;
    /**
     * Confirm and cancel bar of the work-type panel. It is hidden while the full industry or
     * job-function list is open, and shown again when a pick or the back key returns the panel to
     * its two summary rows.
     */
    private LinearLayout confirmBar;
    /**
     * Shared container for every filter panel. It only gets enterAnim when it changes from hidden
     * to visible, so switching from one open tab to another swaps children without animating.
     */
    private LinearLayout filterPanel;
    private LinearLayout emptyResultLayout;
    private LinearLayout noInternetLayout;
    /**
     * The business-area list pair and the metro list pair share the area panel. rmsqButton and
     * dtyxButton decide which of these two layouts is visible.
     */
    private LinearLayout rmsqPopupLayout;
    private LinearLayout dtyxPopupLayout;
    private LinearLayout hangYeLayout;
    private LinearLayout zhiNengLayout;
    private LinearLayout hangYeListLayout;
    private LinearLayout zhiNengListLayout;
    /**
     * Divider under the edit box. The text watcher shows it together with clearButton while the
     * box holds any text and hides both when it is empty.
     */
    private View searchLine;

    private ImageView areaArrow;
    private ImageView jobFunctionArrow;
    private ImageView workTypeArrow;
    private ImageView companyTypeArrow;
    private ImageView industryArrow;
    private ImageView searchButton;
    private ImageView clearButton;

    /**
     * Raw user input. The keyword sent to the server is filterKeyword of this text, while the
     * history table stores the trimmed raw text, so the two can differ.
     */
    private EditText searchEdit;
    private EditText salaryMinEdit;
    private EditText salaryMaxEdit;

    private TextView areaText;
    private TextView jobFunctionText;
    private TextView workTypeText;
    private TextView companyTypeText;
    private TextView industryText;
    private TextView cancelButton;
    /**
     * Read-only keyword label in the result view. Tapping toSearchLayout hides it and brings back
     * searchEdit with the cursor at the end of its text.
     */
    private TextView keywordText;
    private TextView locationText;
    private TextView hangYeText;
    private TextView zhiNengText;
    private TextView selectedCountText;

    private Button retryButton;
    private Button workTypeSureButton;
    private Button workTypeCancelButton;
    private Button rmsqButton;
    private Button dtyxButton;
    private Button submitResumeButton;
    private Button jobFunctionCancelButton;
    private Button jobFunctionSureButton;
    private Button companyTypeCancelButton;
    private Button companyTypeSureButton;

    private ListView rmsqLeftList;
    private ListView rmsqRightList;
    private ListView dtyxLeftList;
    private ListView dtyxRightList;
    private ListView industryList;
    private ListView hangYeList;
    private ListView zhiNengLeftList;
    private ListView zhiNengRightList;
    private ListView historyList;
    private ListView autoCompleteList;
    private ListView resultList;

    /**
     * Select-all box for applying. It is ticked or unticked by its own click handler, by each row
     * checkbox and by JobSearchTask when a page arrives.
     */
    private CheckBox selectAllCheckBox;

    /**
     * Pull container around the result list. Both its refresh and load-more callbacks wait two
     * seconds and then start JobSearchTask with loadingMore set, so no loading dialog appears.
     */
    private SpringView springView;

    private FlowLayout hotKeywordFlow;

    private TagFlowLayout companyNatureFlow;   //公司属性
    private TagFlowLayout companySizeFlow;  //公司规模

    /**
     * Tag adapters are created in initListeners from companyNatureNames and companySizeNames, so
     * initData must have filled those arrays first. The company-type tab and its cancel button use
     * them to redraw the committed tags.
     */
    private TagAdapter<String> natureTagAdapter;
    private TagAdapter<String> sizeTagAdapter;

    private CityGridView workYearsGrid;
    private CityGridView postingGrid;
    private CityGridView educationGrid;


    /**
     * Area adapters are created only when AreaTask succeeds. The handlers that reach them either
     * follow a list click, which needs a filled adapter, or check that the item list is non-empty
     * first.
     */
    private RmsqLeftAdapter rmsqLeftAdapter;
    private RmsqRightAdapter rmsqRightAdapter;
    private DtyxLeftAdapter dtyxLeftAdapter;
    private DtyxRightAdapter dtyxRightAdapter;
    private WorkExpGridAdapter workYearsAdapter;
    private JobTagGridAdapter educationAdapter;
    private PublishTimeGridAdapter postingAdapter;
    private HangYeAdapter2 industryAdapter;
    private HangYeAdapter hangYeAdapter;
    private ZhiNengLeftAdapter zhiNengLeftAdapter;
    private ZhiNengRightAdapter zhiNengRightAdapter;
    /**
     * Cursor adapter over the history table. refreshHistoryList replaces it whenever historyCursor
     * changes and closes the cursor the old adapter held.
     */
    private SimpleCursorAdapter historyAdapter;
    /**
     * Created in initData. JobSearchTask's onPostExecute and every search trigger call
     * notifyDataSetChanged on it.
     */
    private SearchResultAdapter resultAdapter;

    /**
     * enterAnim slides filterPanel in. exitAnim slides it out, and its listener hides the five
     * panels when the animation ends.
     */
    private Animation enterAnim;
    private Animation exitAnim;

    /**
     * Local store for the search history and for the ids of results the user has opened. onDestroy
     * empties both tables.
     */
    private DatabaseService dbService;

    /**
     * Business-area groups for the current city, each holding its right-side items. AreaTask
     * clears and refills the list, and the right list's click reads item codes from it.
     */
    private List<RmsqLeftItem> rmsqLeftItems;
    /**
     * Metro-line groups for the current city. AreaTask leaves this list empty when the response
     * has no Metro object, and the metro tab then shows nothing.
     */
    private List<DtyxLeftItem> dtyxLeftItems;
    private List<List<DtyxRightItem>> dtyxRightGroups;
    /**
     * Industry entries of the work-type picker. Position 0 is a placeholder with code "", so
     * choosing it sends an empty Industry.
     */
    private List<HangYeItem> hangYeItems;
    private List<ZhiNengItem> zhiNengItems;
    /**
     * Industry entries of the company industry tab, built the same way as hangYeItems with the
     * same placeholder at position 0.
     */
    private List<HangYeItem> industryItems;

    /**
     * These tables are filled once by initData from fixed arrays. Grid positions index into them
     * when the job-function filter is confirmed.
     */
    private List<Gzjy> workYearsItems = new ArrayList<Gzjy>();
    private List<Xlyq> educationItems = new ArrayList<Xlyq>();
    private List<Fbsj> postingItems = new ArrayList<Fbsj>();
    private List<Gsxz> companyNatureItems = new ArrayList<Gsxz>();
    private List<Gsgm> companySizeItems = new ArrayList<Gsgm>();
    /**
     * Rows shown by resultAdapter. A page appends its VIP rows first and then its normal rows, and
     * every search that restarts at page 1 clears the list beforehand.
     */
    private List<SearchResultItem> searchResults = new ArrayList<SearchResultItem>();
    private List<AllCity> allCities = new ArrayList<AllCity>();
    /**
     * AreaTask appends one list per business-area or metro group, holding one 0 per right-side
     * item. The metro click handler reads the first entry of the business-area states when it
     * colours the area tab.
     */
    private List<List<Integer>> rmsqCheckStates = new ArrayList<List<Integer>>();
    private List<List<Integer>> dtyxCheckStates = new ArrayList<List<Integer>>();
    /**
     * Indexes into searchResults of the rows ticked for applying. It is kept alongside
     * CjolApplication.instance.searchResults, and ApplyJobTask uses these indexes to mark rows as
     * applied.
     */
    private List<Integer> checkedPositions = new ArrayList<Integer>();

    /**
     * Display names for the tag flows. initData fills them before initListeners builds the
     * TagAdapters, and the position of each name matches the position of its code in
     * companyNatureItems and companySizeItems.
     */
    private String[] companyNatureNames;
    private String[] companySizeNames;



    /**
     * Filter state sent by JobSearchTask. Each confirm handler writes only its own fields, so
     * fields from other tabs carry over into the next search.
     */
    private SearchCondition searchCondition = new SearchCondition();

    /**
     * Latest history query. Each query replaces this reference, and refreshHistoryList closes the
     * cursor held by the previous adapter once the new adapter is attached.
     */
    private Cursor historyCursor;

    /**
     * Non-null only while a loading dialog is shown. showLoading reuses an existing dialog, so
     * overlapping tasks share one dialog and the first task to finish dismisses it.
     */
    private Dialog loadingDialog;

    private InputMethodManager inputMethodManager;    //软键盘管理类

    /**
     * hangYeName and zhiNengName hold the names of the latest picks. The committed pair holds what
     * workTypeSureButton last confirmed, and reopening the work-type tab restores the labels from
     * the committed pair.
     */
    private String hangYeName = "";
    private String zhiNengName = "";
    private String committedHangYeName = "";
    private String committedZhiNengName = "";
    /**
     * Label texts captured when the work-type filter is confirmed. The tab counts as active when
     * either one is non-empty and differs from the placeholder name.
     */
    private String selectedHangYeText = "";
    private String selectedZhiNengText = "";

    /**
     * Left group of the job function picker the user has browsed but not yet confirmed. The group
     * of the last right-side pick, zhiNengLeftPicked, is what workTypeSureButton commits to
     * zhiNengLeftSaved.
     */
    private int zhiNengLeftClicked = 0;
    private int zhiNengLeftPicked = 0;

    /**
     * Left group browsed in the business-area and metro pickers. It turns into the saved group
     * only when a right-side item in that group is clicked.
     */
    private int rmsqLeftClicked = 0;
    private int dtyxLeftClicked = 0;

    /**
     * Last searched keyword as typed or tapped. It feeds the result-view label and the history
     * table.
     */
    private String keyword;

    /**
     * 0:职位；2:公司
     */
    private int keywordType;

    /**
     * 热门搜索
     */
    private String[] hotKeywords = {"外贸", "java", "Android ", "采购", "结构工程师", "iOS", "UI设计", "产品经理", "PHP"};

    /**
     * 各个筛选item点击过的确定时的位置
     */
    private int rmsqRightSaved = -1;
    private int rmsqLeftSaved = 0;
    private int dtyxRightSaved = -1;
    private int dtyxLeftSaved = 0;
    private int workYearsSaved = 0;
    private int educationSaved = 0;
    private int postingSaved = 0;
    /**
     * hangYeSelected is the highlighted position in the work-type industry list. industrySelected
     * is the highlighted position in the company industry list, and parseIndustry highlights it
     * again on reload.
     */
    private int hangYeSelected = 0;
    private int hangYeSaved = 0;
    private int industrySelected = 0;
    private int zhiNengRightSaved = -1;
    private int zhiNengLeftSaved = 0;
    /**
     * -1 means no tag is selected. The selected index follows the tag flow's select listener, and
     * the saved index changes only when the company-type filter is confirmed.
     */
    private int selectedNatureIndex = -1;
    private int savedNatureIndex = -1;    //公司性质 完全选择 确定
    private int selectedSizeIndex = -1;
    private int savedSizeIndex = -1;    //公司规模 完全选择 确定

    /**
     * 临时的点击过的位置
     */
    private int workYearsPending;
    /**
     * Grid picks made since the panel opened. The sure button copies them into the saved
     * positions, and the cancel button copies the saved positions back into them.
     */
    private int educationPending;
    private int postingPending;

    /**
     * 各个筛选item当前状态 false:原始状态；true：选择状态
     */
    private boolean areaActive = false;
    private boolean jobFunctionActive = false;
    private boolean workTypeActive = false;
    private boolean companyTypeActive = false;
    private boolean industryActive = false;
    /**
     * Set when a city result has a code different from the current Location. AreaTask clears it
     * after refetching, and the next area-tab opening then skips the fetch.
     */
    private boolean locationChanged = false;

    /**
     * 各个筛选item点击的状态 0：收起状态；1：展开状态
     */
    private int areaPanelState = 0;
    private int jobFunctionPanelState = 0;
    private int workTypePanelState = 0;
    private int companyTypePanelState = 0;
    private int industryPanelState = 0;

    /**
     * One-based page sent as "page". Every new search resets it to 1, load-more adds 1, and page 1
     * results reset the apply selection.
     */
    private int pageNumber = 1;
    /**
     * Right-side job-function position picked since the panel opened. It becomes zhiNengRightSaved
     * on confirm and is reset to the saved value when the work-type tab is opened.
     */
    private int zhiNengRightClicked = 0;

    private String savedLocationCode;

    /**
     * Raw JSON last read from the cached industry and job-function files.
     */
    private String hangYeCache = "";
    private String zhiNengCache = "";

    /**
     * Staged industry and function codes from the work-type picker. The committed pair is what
     * reopening the tab restores and what was last copied into searchCondition.
     */
    private String industryCode = "";
    private String functionCode = "";
    private String committedIndustryCode = "";
    private String committedFunctionCode = "";

    /**
     * True while a pull-to-refresh or load-more search runs. It stops JobSearchTask from showing
     * the loading dialog, and onPostExecute sets it back to false.
     */
    private boolean loadingMore = false;
    /**
     * True until AreaTask first succeeds. While it stays true, opening the area tab fetches data
     * and AreaTask shows the loading dialog.
     */
    private boolean metroNotLoaded = true;
    private boolean initialLoad = true;

    /**
     * Fills the business-area right list for group leftIndex. The saved highlight is shown only
     * when this group holds the saved pick; a click commits that pick and starts a new search.
     */
    private void loadRmsqRightList(final int leftIndex) {
        rmsqRightAdapter = new RmsqRightAdapter(getApplicationContext(),
                rmsqLeftItems.get(leftIndex).getItems());
        // Example: with the saved pick at group 2 item 5, opening group 2 highlights item 5 and
        // scrolls to it, while group 3 shows no highlight and scrolls to the top.
        if (rmsqLeftSaved == leftIndex) {
            rmsqRightAdapter.setSelectedPosition(rmsqRightSaved);
            rmsqRightList.setAdapter(rmsqRightAdapter);
            rmsqRightList.setSelection(rmsqRightSaved);
        } else {
            rmsqRightAdapter.setSelectedPosition(-1);
            rmsqRightList.setAdapter(rmsqRightAdapter);
            rmsqRightList.setSelection(0);
        }
        rmsqRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rmsqRightAdapter.setSelectedPosition(position);
                // The browsed left group becomes the saved one only here, on a right-side click,
                // so browsing other groups without picking keeps the earlier choice.
                rmsqRightSaved = position;
                rmsqLeftSaved = rmsqLeftClicked;
                // Business area and metro line exclude each other. Picking a business area resets
                // the saved metro pick to its defaults of group 0, no item, and clears MetroCode.
                dtyxLeftSaved = 0;
                dtyxRightSaved = -1;
                searchCondition.MetroCode = "";
                // The tab is coloured as inactive only when both pickers hold their defaults of
                // left 0 and right -1; otherwise it gets the active colour and the down arrow.
                if (dtyxLeftSaved == 0 && dtyxRightSaved == -1 && rmsqLeftSaved == 0 && rmsqRightSaved == -1) {
                    areaActive = false;
                    areaText.setTextColor(Color.parseColor("#333333"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                } else {
                    areaActive = true;
                    areaText.setTextColor(Color.parseColor("#21b4be"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                }
                // Closing both views and setting the state to 0 lets the next area-tab click open
                // the panel again instead of treating it as open.
                areaPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                areaPanelState = 0;
                // leftIndex is captured from the call that built this list, so the code comes from
                // the group shown, even if rmsqLeftClicked has changed since.
                searchCondition.BusinessArea = "" + rmsqLeftItems.get(leftIndex).getItems().get(position).getRightCode();
                // Clearing the rows and notifying before the page-1 search keeps rows of the old
                // filter from staying on screen or mixing with the new results.
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
        rmsqRightAdapter.notifyDataSetChanged();
    }

    /**
     * Binds all views and loads both panel animations. It must run before any other setup because
     * every later method uses these fields. It also creates the empty lists that AreaTask,
     * parseHangYe and parseZhiNeng fill later, so size checks work before any fetch.
     */
    void bindViews() {       //绑定UI控件
        enterAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_enter);
        exitAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_exit);
        submitResumeButton = (Button) findViewById(R.id.btn_s_td);
        screeningLayout = (LinearLayout) findViewById(R.id.in_job_screening);
        historyLayout = (LinearLayout) findViewById(R.id.search_history);
        locationLayout = (LinearLayout) findViewById(R.id.job_search_location);
        locationText = (TextView) findViewById(R.id.location);
        searchEditLayout = (LinearLayout) findViewById(R.id.ll_sousuo_edt);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        clearButton = (ImageView) findViewById(R.id.img_qingchu);
        toSearchLayout = (LinearLayout) findViewById(R.id.ll_to_search);
        cancelButton = (TextView) findViewById(R.id.search_cancel);
        finishLayout = (LinearLayout) findViewById(R.id.ll_search_finish);
        historyList = (ListView) findViewById(R.id.old_search_list);
        hotKeywordFlow = (FlowLayout) findViewById(R.id.id_flowlayout);
        resultList = (ListView) findViewById(R.id.list_resume);
        springView = (SpringView) findViewById(R.id.search_re_sp);
        clearHistoryLayout = (LinearLayout) findViewById(R.id.clear_search_history);
        confirmBar = (LinearLayout) findViewById(R.id.ll_gdsx_sure_cancel);
        deliverLayout = (LinearLayout) findViewById(R.id.ll_tdjl);
        areaFilterLayout = (LinearLayout) findViewById(R.id.ll_sqdt);
        jobFunctionFilterLayout = (LinearLayout) findViewById(R.id.ll_zwsx);
        workTypeFilterLayout = (LinearLayout) findViewById(R.id.ll_gdsx);
        companyTypeFilterLayout = (LinearLayout) findViewById(R.id.ll_gssx);
        industryFilterLayout = (LinearLayout) findViewById(R.id.ll_gshy);
        resultLayout = (LinearLayout) findViewById(R.id.ll_search_have);
        searchButton = (ImageView) findViewById(R.id.img_search_last);
        areaText = (TextView) findViewById(R.id.tv_sqdt);
        jobFunctionText = (TextView) findViewById(R.id.tv_zwsx);
        workTypeText = (TextView) findViewById(R.id.tv_gdsx);
        companyTypeText = (TextView) findViewById(R.id.tv_gssx);
        industryText = (TextView) findViewById(R.id.tv_gshy);
        retryButton = (Button) findViewById(R.id.btn_search_no_net);
        areaArrow = (ImageView) findViewById(R.id.img_sqdt);
        jobFunctionArrow = (ImageView) findViewById(R.id.img_zwsx);
        workTypeArrow = (ImageView) findViewById(R.id.img_gdsx);
        companyTypeArrow = (ImageView) findViewById(R.id.img_gssx);
        industryArrow = (ImageView) findViewById(R.id.img_gshy);
        areaPanel = (LinearLayout) findViewById(R.id.ll_sx_sqdt);
        jobFunctionPanel = (LinearLayout) findViewById(R.id.ll_sx_zwsx);
        workTypePanel = (LinearLayout) findViewById(R.id.ll_sx_gdsx);
        filterPanel = (LinearLayout) findViewById(R.id.ll_sx);
        keywordText = (TextView) findViewById(R.id.tv_false_key);
        emptyResultLayout = (LinearLayout) findViewById(R.id.search_kong);
        rmsqButton = (Button) findViewById(R.id.btn_rmsq);
        dtyxButton = (Button) findViewById(R.id.btn_dtyx);
        rmsqPopupLayout = (LinearLayout) findViewById(R.id.pop_ll_rmsq);
        dtyxPopupLayout = (LinearLayout) findViewById(R.id.pop_ll_dtyx);
        rmsqLeftList = (ListView) findViewById(R.id.list_rmsq_left);
        rmsqRightList = (ListView) findViewById(R.id.list_rmsq_right);
        dtyxLeftList = (ListView) findViewById(R.id.list_dtyx_left);
        dtyxRightList = (ListView) findViewById(R.id.list_dtyx_right);
        workYearsGrid = (CityGridView) findViewById(R.id.gv_gzjy);
        postingGrid = (CityGridView) findViewById(R.id.gv_fbsj);
        educationGrid = (CityGridView) findViewById(R.id.gv_xlyq);
        jobFunctionSureButton = (Button) findViewById(R.id.btn_zwsx_sure);
        jobFunctionCancelButton = (Button) findViewById(R.id.btn_zwsx_cancel);
        hangYeLayout = (LinearLayout) findViewById(R.id.ll_hangye);
        zhiNengLayout = (LinearLayout) findViewById(R.id.ll_zhineng);
        hangYeListLayout = (LinearLayout) findViewById(R.id.ll_list_hangye);
        zhiNengListLayout = (LinearLayout) findViewById(R.id.ll_list_zhineng);
        noInternetLayout = (LinearLayout) findViewById(R.id.search_no_internet);
        hangYeList = (ListView) findViewById(R.id.lv_hy_left);
        zhiNengLeftList = (ListView) findViewById(R.id.lv_zn_left);
        zhiNengRightList = (ListView) findViewById(R.id.lv_zn_right);
        hangYeText = (TextView) findViewById(R.id.tv_hangye);
        zhiNengText = (TextView) findViewById(R.id.tv_zhineng);
        workTypeSureButton = (Button) findViewById(R.id.btn_gdsx_sure);
        workTypeCancelButton = (Button) findViewById(R.id.btn_gdsx_cancel);
        companyNatureFlow = (TagFlowLayout) findViewById(R.id.fl_gsxz);
        companySizeFlow = (TagFlowLayout) findViewById(R.id.fl_gsgm);
        companyTypeSureButton = (Button) findViewById(R.id.btn_gssx_sure);
        companyTypeCancelButton = (Button) findViewById(R.id.btn_gssx_cancel);
        companyTypePanel = (LinearLayout) findViewById(R.id.ll_sx_gssx);
        industryPanel = (LinearLayout) findViewById(R.id.ll_sx_gshy);
        industryList = (ListView) findViewById(R.id.plv_gshy);
        autoCompleteList = (ListView) findViewById(R.id.lv_search_auto);
        searchLine = findViewById(R.id.view_line_search);
        salaryMinEdit = (EditText) findViewById(R.id.salary_min);
        salaryMaxEdit = (EditText) findViewById(R.id.salary_max);
        // These lists start empty, and handlers such as rmsqButton's test their size before
        // touching the adapters, which exist only after a successful fetch.
        rmsqLeftItems = new ArrayList<RmsqLeftItem>();
        dtyxLeftItems = new ArrayList<DtyxLeftItem>();
        dtyxRightGroups = new ArrayList<List<DtyxRightItem>>();
        hangYeItems = new ArrayList<HangYeItem>();
        zhiNengItems = new ArrayList<ZhiNengItem>();
        industryItems = new ArrayList<HangYeItem>();
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_all_select);
        selectedCountText = (TextView) findViewById(R.id.tv_select_num);
    }




    /**
     * Fills the job-function right list for group leftIndex and restores the saved highlight only
     * in the saved group. A click here only stages the pick; workTypeSureButton commits it and
     * starts the search.
     */
    private void loadZhiNengRightList(final int leftIndex) {
        zhiNengRightAdapter = new ZhiNengRightAdapter(getApplicationContext(),
                zhiNengItems.get(leftIndex).getRightItems());
        // Example: with zhiNengLeftSaved 3 and zhiNengRightSaved 1, opening group 3 highlights
        // item 1, while any other group shows no highlight and starts at the top.
        if (leftIndex == zhiNengLeftSaved) {
            zhiNengRightAdapter.setSelectedPosition(zhiNengRightSaved);
            zhiNengRightList.setAdapter(zhiNengRightAdapter);
            zhiNengRightList.setSelection(zhiNengRightSaved);
        } else {
            zhiNengRightAdapter.setSelectedPosition(-1);
            zhiNengRightList.setAdapter(zhiNengRightAdapter);
            zhiNengRightList.setSelection(0);
        }
        zhiNengRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                zhiNengRightAdapter.setSelectedPosition(position);
                zhiNengRightClicked = position;
                // Records which group the pick came from, so confirm can save the group and the
                // right-side position together even if another group is browsed later.
                zhiNengLeftPicked = leftIndex;
                // Returns the panel to its two summary rows and shows the confirm bar, so the new
                // pick can be confirmed or cancelled.
                hangYeLayout.setVisibility(View.VISIBLE);
                zhiNengLayout.setVisibility(View.VISIBLE);
                hangYeListLayout.setVisibility(View.GONE);
                zhiNengListLayout.setVisibility(View.GONE);
                confirmBar.setVisibility(View.VISIBLE);
                zhiNengText.setText("" + zhiNengItems.get(leftIndex)
                        .getRightItems().get(position).getName());
                // Only the staged code and name change here; searchCondition.Function is written
                // when the work-type filter is confirmed.
                functionCode = "" + zhiNengItems.get(leftIndex)
                        .getRightItems().get(position).getCode();
                zhiNengName = "" + zhiNengItems.get(leftIndex)
                        .getRightItems().get(position).getName();
            }
        });
        zhiNengRightAdapter.notifyDataSetChanged();
    }




    /**
     * Fills the metro right list for group leftIndex, mirroring loadRmsqRightList. A click commits
     * the metro pick, clears any business-area pick and searches again from page 1.
     */
    private void loadDtyxRightList(final int leftIndex) {

        dtyxRightAdapter = new DtyxRightAdapter(getApplicationContext(),
                dtyxLeftItems.get(leftIndex).getRightItems());
        if (leftIndex == dtyxLeftSaved) {
            dtyxRightAdapter.setSelectedPosition(dtyxRightSaved);
            dtyxRightList.setAdapter(dtyxRightAdapter);
            dtyxRightList.setSelection(dtyxRightSaved);
        } else {
            dtyxRightAdapter.setSelectedPosition(-1);
            dtyxRightList.setAdapter(dtyxRightAdapter);
            dtyxRightList.setSelection(0);
        }
        dtyxRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The saved group comes from dtyxLeftClicked, the group last browsed, which
                // matches leftIndex when this list was loaded from a left-list click.
                dtyxLeftSaved = dtyxLeftClicked;
                dtyxRightSaved = position;
                dtyxRightAdapter.setSelectedPosition(position);
                // Picking a metro stop resets the business-area pick to its defaults and empties
                // BusinessArea, so only one kind of area filter is sent.
                rmsqLeftSaved = 0;
                rmsqRightSaved = -1;
                searchCondition.BusinessArea = "";
                // The tab stays uncoloured only if the browsed metro group is 0, no metro item is
                // saved, the browsed business-area group is 0 and its first state entry is 0. Any
                // other mix marks the area filter active.
                if (dtyxLeftClicked == 0 && dtyxRightSaved == -1 &&
                        rmsqLeftClicked == 0 && rmsqCheckStates.get(0).get(0) == 0) {
                    areaActive = false;
                    areaText.setTextColor(Color.parseColor("#333333"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                } else {
                    areaActive = true;
                    areaText.setTextColor(Color.parseColor("#21b4be"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                }
                areaPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                areaPanelState = 0;
                // The metro code comes from the group this list was built for; the left-side code
                // is not sent.
                searchCondition.MetroCode = "" + dtyxLeftItems.get(leftIndex).getRightItems()
                        .get(position).getRightCode();
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
        dtyxRightAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the history adapter over historyCursor. The old adapter's cursor is closed only
     * after the new adapter is attached and only if it is another object, so the list never binds
     * a closed cursor. Flag 2 is CursorAdapter's FLAG_REGISTER_CONTENT_OBSERVER, and the query
     * must return the "_id" column that CursorAdapter requires.
     */
    private void refreshHistoryList() {
        Cursor oldCursor = historyAdapter != null ? historyAdapter.getCursor() : null;
        historyAdapter = new SimpleCursorAdapter(JobSearchAnimActivity.this,
                R.layout.activity_old_list_item, historyCursor,
                new String[]{"keyword"}, new int[]{R.id.tv_old}, 2);
        historyList.setAdapter(historyAdapter);
        if (oldCursor != null && oldCursor != historyCursor) {
            oldCursor.close();
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches every click, text and selection listener. It must run after bindViews and after
     * initData, because it reads resultAdapter, the grid adapters and the tag name arrays that
     * initData creates.
     */
    private void initListeners() {
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both selection stores are emptied first and then rebuilt from scratch, so a
                // repeated select-all never adds the same row twice.
                checkedPositions.clear();
                CjolApplication.instance.searchResults.clear();
                // A CheckBox toggles itself before calling its click listener, so isChecked here
                // is already the state the user just chose.
                if (!selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setChecked(false);
                    for (int i = 0; i < searchResults.size(); i++) {
                        searchResults.get(i).setChecked(false);
                    }
                    selectedCountText.setText("0");
                } else {
                    selectAllCheckBox.setChecked(true);
                    for (int i = 0; i < searchResults.size(); i++) {
                        // Select-all stops adding at 20 and skips applied rows. Example: with 30
                        // rows and rows 2 and 5 applied, rows 0 to 21 except 2 and 5 are ticked,
                        // 20 in all, and the rest stay unticked.
                        if (CjolApplication.instance.searchResults.size() < 20) {
                            if (!searchResults.get(i).isIsApplied()) {
                                searchResults.get(i).setChecked(true);
                                checkedPositions.add(Integer.valueOf(i));
                                CjolApplication.instance.addSearchResult(searchResults.get(i));
                            } else {
                                searchResults.get(i).setChecked(false);
                            }
                        } else {
                            searchResults.get(i).setChecked(false);
                        }
                    }
                    // The count shown is the size of the application's list, which is what the
                    // submit button sends.
                    selectedCountText.setText("" + CjolApplication.instance.searchResults.size());
                }
                resultAdapter.notifyDataSetChanged();
                // The submit bar appears as soon as at least one row is selected.
                if (CjolApplication.instance.searchResults.size() > 0) {
                    deliverLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {}
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box shows a prompt toast instead of searching; text made only of spaces
                // passes this check.
                if (searchEdit.getText().toString().length() > 0) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    cancelButton.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.GONE);
                    searchEditLayout.setVisibility(View.GONE);
                    toSearchLayout.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                    screeningLayout.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.VISIBLE);
                    // pageIndex 2 marks the result view, which the cancel button reads to decide
                    // between finishing and returning to results.
                    CjolApplication.instance.pageIndex = 2;
                    keyword = "" + searchEdit.getText().toString();
                    keywordText.setText(keyword);
                    // Example: typing "java/ui" sends Keyword "javaui", while history stores
                    // "java/ui".
                    searchCondition.Keyword = filterKeyword(keyword);
                    // The lookup and the stored entry both use the trimmed keyword.
                    if (!dbService.isSearchHistoryExists(keyword.trim())) {
                        dbService.insertSearchHistory("" + searchEdit.getText().toString().trim());
                        // The history list is requeried only when a new keyword is stored; the
                        // clear-history row follows the new row count.
                        historyCursor = dbService.querySearchHistory("");
                        if (historyCursor.getCount() == 0) {
                            clearHistoryLayout.setVisibility(View.GONE);
                        } else {
                            clearHistoryLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHistoryList();
                    }
                    searchResults.clear();
                    resultAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    // Every new keyword search restarts from page 1 with the other filters kept in
                    // searchCondition.
                    new JobSearchTask().execute();
                } else {
                    ToastUtil.makeText(getApplicationContext(),
                            "\u8bf7\u8f93\u5165\u804c\u4f4d/\u516c\u53f8\u540d\u79f0\uff01", Toast.LENGTH_SHORT).show();
                }
            }
        });
        submitResumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickThrottle drops taps that come too fast, so one burst of taps sends at most
                // one apply request.
                if (!ClickThrottle.isFastClick()) {
                    // No stored jobseekerid means the user is not logged in, so a dialog offers
                    // the login screen instead of sending.
                    if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() == 0) {
                        DialogBox.Builder builder = new DialogBox.Builder(JobSearchAnimActivity.this);
                        builder.setMessage("\u8bf7\u5148\u767b\u5f55\u540e\u518d\u6295\u9012\u7b80\u5386\uff01");
                        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
                        builder.setPositiveButton("\u53bb\u767b\u5f55", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(JobSearchAnimActivity.this, LoginActivity.class));
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (CjolApplication.instance.searchResults.size() > 0) {
                        // Joins the selected ids with commas. Example: ids 11, 12 and 15 give
                        // "11,12,15,", and the last comma is cut off below.
                        StringBuffer buffer = new StringBuffer();
                        buffer.setLength(0);
                        for (int i = 0; i < CjolApplication.instance.searchResults.size(); i++) {
                            buffer.append("" + CjolApplication.instance.searchResults.get(i).getId());
                            buffer.append(",");
                        }
                        // This branch runs only with at least one selected row, so the buffer
                        // always contains a comma and lastIndexOf returns a valid index.
                        String ids = buffer.toString().substring(0, buffer.toString().lastIndexOf(","));
                        new ApplyJobTask().execute(ids);
                    } else {
                        ToastUtil.makeText(getApplicationContext(),
                                "\u6ca1\u6709\u9009\u4e2d\u7684\u804c\u4f4d\uff01", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the current searchCondition and pageNumber without clearing
                // searchResults.
                new JobSearchTask().execute();
            }
        });
        autoCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Each time the box gains focus, history is requeried and the list is shown when
                // it has rows, so entries added in the result view show up.
                if (hasFocus) {
                    historyCursor = dbService.querySearchHistory("");
                    if (historyCursor.getCount() == 0) {
                        clearHistoryLayout.setVisibility(View.GONE);
                    } else {
                        clearHistoryLayout.setVisibility(View.VISIBLE);
                        historyList.setVisibility(View.VISIBLE);
                    }
                    refreshHistoryList();
                }
            }
        });
        clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every stored keyword, then requeries so the adapter binds the empty
                // cursor and closes the old one.
                dbService.clearSearchHistory();
                historyCursor = dbService.querySearchHistory("");
                refreshHistoryList();
                clearHistoryLayout.setVisibility(View.GONE);
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                cancelButton.setVisibility(View.GONE);
                locationLayout.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.GONE);
                toSearchLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                screeningLayout.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.VISIBLE);
                // The keyword is read from the tapped row's TextView rather than from the cursor.
                TextView oldText = (TextView) view.findViewById(R.id.tv_old);
                keyword = "" + oldText.getText().toString();
                searchEdit.setText(keyword);
                keywordText.setText(keyword);
                searchCondition.Keyword = filterKeyword(keyword);
                CjolApplication.instance.pageIndex = 2;
                // Delete followed by insert stores the keyword once as a new entry instead of
                // adding a second copy.
                dbService.deleteSearchHistory(keyword);
                dbService.insertSearchHistory(keyword);
                historyCursor = dbService.querySearchHistory("");
                refreshHistoryList();
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button and divider follow the text length after every edit, including
                // text set in code.
                if (searchEdit.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchLine.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled;
                // Only the keyboard's search action is handled and returns true. Its steps match
                // searchButton's handler, so a change to one needs the same change in the other.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().length() > 0) {
                        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                        cancelButton.setVisibility(View.GONE);
                        locationLayout.setVisibility(View.GONE);
                        searchEditLayout.setVisibility(View.GONE);
                        toSearchLayout.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                        screeningLayout.setVisibility(View.VISIBLE);
                        finishLayout.setVisibility(View.VISIBLE);
                        CjolApplication.instance.pageIndex = 2;
                        keyword = "" + searchEdit.getText().toString();
                        keywordText.setText(keyword);
                        searchCondition.Keyword = filterKeyword(keyword);
                        if (!dbService.isSearchHistoryExists(keyword.trim())) {
                            dbService.insertSearchHistory("" + searchEdit.getText().toString().trim());
                            historyCursor = dbService.querySearchHistory("");
                            if (historyCursor.getCount() == 0) {
                                clearHistoryLayout.setVisibility(View.GONE);
                            } else {
                                clearHistoryLayout.setVisibility(View.VISIBLE);
                            }
                            refreshHistoryList();
                        }
                        searchResults.clear();
                        resultAdapter.notifyDataSetChanged();
                        pageNumber = 1;
                        new JobSearchTask().execute();
                    } else {
                        ToastUtil.makeText(getApplicationContext(),
                                "\u8bf7\u8f93\u5165\u804c\u4f4d/\u516c\u53f8\u540d\u79f0\uff01", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also runs the text watcher, which hides the same two views
                // again.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                searchLine.setVisibility(View.GONE);
            }
        });
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the slide-out ends and hides every panel, so the next tab opening
                // starts from a clean container.
                areaPanel.setVisibility(View.GONE);
                jobFunctionPanel.setVisibility(View.GONE);
                workTypePanel.setVisibility(View.GONE);
                companyTypePanel.setVisibility(View.GONE);
                industryPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                // Request code 0 opens the city list. onActivityResult handles its reply by result
                // code.
                startActivityForResult(new Intent(JobSearchAnimActivity.this, ActivityCityList.class), 0);
            }
        });
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the input view, cancel hides the keyboard and finishes after 250 ms on a
                // Timer, which gives the keyboard time to close first.
                if (CjolApplication.instance.pageIndex == 1) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 250L);
                } else if (CjolApplication.instance.pageIndex == 2) {
                    // In the result view, cancel only switches back to the results and leaves all
                    // filters and rows as they are.
                    toSearchLayout.setVisibility(View.VISIBLE);
                    searchEditLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.GONE);
                    screeningLayout.setVisibility(View.VISIBLE);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                        }
                    }, 250L);
                }
            }
        });
        toSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the input view but leaves pageIndex at 2, so a later cancel returns
                // to the results rather than closing the screen.
                toSearchLayout.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                locationLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.VISIBLE);
                screeningLayout.setVisibility(View.GONE);
                searchEdit.setSelection(searchEdit.getText().length());
                // All panel states go back to 0 and each tab's colour is recomputed from its
                // active flag, because an open tab was drawn with the highlight colour.
                areaPanelState = 0;
                jobFunctionPanelState = 0;
                workTypePanelState = 0;
                companyTypePanelState = 0;
                industryPanelState = 0;
                if (areaActive) {
                    areaText.setTextColor(Color.parseColor("#21b4be"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    areaText.setTextColor(Color.parseColor("#333333"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                if (jobFunctionActive) {
                    jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    jobFunctionText.setTextColor(Color.parseColor("#333333"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                if (workTypeActive) {
                    workTypeText.setTextColor(Color.parseColor("#21b4be"));
                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    workTypeText.setTextColor(Color.parseColor("#333333"));
                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                if (companyTypeActive) {
                    companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    companyTypeText.setTextColor(Color.parseColor("#333333"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                if (industryActive) {
                    industryText.setTextColor(Color.parseColor("#21b4be"));
                    industryArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    industryText.setTextColor(Color.parseColor("#333333"));
                    industryArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                filterPanel.setVisibility(View.GONE);
                areaPanel.setVisibility(View.GONE);
                industryPanel.setVisibility(View.GONE);
                companyTypePanel.setVisibility(View.GONE);
                jobFunctionPanel.setVisibility(View.GONE);
                workTypePanel.setVisibility(View.GONE);
                searchEdit.requestFocus();
                // The keyboard is forced open after 250 ms so the edit box has focus and is shown
                // before the request.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                    }
                }, 250L);
            }
        });
        rmsqLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking a left group only browses it; the saved pick changes only through a
                // right-side click.
                rmsqLeftAdapter.setSelectedPosition(position);
                rmsqLeftClicked = position;
                loadRmsqRightList(position);
            }
        });
        dtyxLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The left adapter is notified so the highlight moves, and then the right list is
                // rebuilt for the new group.
                dtyxLeftAdapter.setSelectedPosition(position);
                dtyxLeftClicked = position;
                dtyxLeftAdapter.notifyDataSetChanged();
                loadDtyxRightList(position);
            }
        });
        hangYeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An industry click stages the choice, shows the summary rows and the confirm bar,
                // and leaves searchCondition unchanged until confirm.
                hangYeAdapter.setSelectedPosition(position);
                hangYeSelected = position;
                hangYeLayout.setVisibility(View.VISIBLE);
                zhiNengLayout.setVisibility(View.VISIBLE);
                hangYeListLayout.setVisibility(View.GONE);
                zhiNengListLayout.setVisibility(View.GONE);
                confirmBar.setVisibility(View.VISIBLE);
                hangYeText.setText("" + hangYeItems.get(position).getName().toString());
                industryCode = "" + hangYeItems.get(position).getCode();
                hangYeName = "" + hangYeItems.get(position).getName().toString();
            }
        });
        zhiNengLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Browsing a job-function group rebuilds the right list, which highlights the
                // saved item only in the saved group.
                zhiNengLeftAdapter.setSelectedPosition(position);
                zhiNengLeftClicked = position;
                loadZhiNengRightList(position);
            }
        });
        areaFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The compared text is the label onCreate shows when no city code is set. Area
                // data exists only per city, so the city picker opens instead of the panel.
                if (locationText.getText().toString().equals("\u5168\u56fd")) {
                    startActivityForResult(new Intent(JobSearchAnimActivity.this, ActivityCityList.class), 0);
                } else {
                    switch (areaPanelState) {
                        case 0: {
                            // Data is fetched when the city changed or nothing was ever loaded.
                            // Otherwise the cached lists are redrawn at the saved positions.
                            if (locationChanged) {
                                new AreaTask().execute();
                            } else if (metroNotLoaded) {
                                new AreaTask().execute();
                            } else {
                                if (dtyxLeftItems.size() > 0) {
                                    dtyxLeftAdapter.setSelectedPosition(dtyxLeftSaved);
                                    dtyxLeftList.setSelection(dtyxLeftSaved);
                                    loadDtyxRightList(dtyxLeftSaved);
                                }
                                if (rmsqLeftItems.size() > 0) {
                                    rmsqLeftAdapter.setSelectedPosition(rmsqLeftSaved);
                                    rmsqLeftList.setSelection(rmsqLeftSaved);
                                    loadRmsqRightList(rmsqLeftSaved);
                                }
                            }
                            areaPanelState = 1;
                            areaText.setTextColor(Color.parseColor("#21b4be"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow1);
                            // pageSize 3 is company search, which has the company-type and
                            // industry tabs; any other mode has the job-function and work-type
                            // tabs, so those are the siblings reset here.
                            if (CjolApplication.instance.pageSize != 3) {
                                jobFunctionPanelState = 0;
                                workTypePanelState = 0;
                                if (jobFunctionActive) {
                                    jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                                } else {
                                    jobFunctionText.setTextColor(Color.parseColor("#333333"));
                                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                                }
                                if (workTypeActive) {
                                    workTypeText.setTextColor(Color.parseColor("#21b4be"));
                                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                                } else {
                                    workTypeText.setTextColor(Color.parseColor("#333333"));
                                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                                }
                                // The break inside this branch skips the code below, so the
                                // animation runs only when the container was hidden.
                                if (filterPanel.getVisibility() == View.GONE) {
                                    filterPanel.setVisibility(View.VISIBLE);
                                    areaPanel.setVisibility(View.VISIBLE);
                                    jobFunctionPanel.setVisibility(View.GONE);
                                    workTypePanel.setVisibility(View.GONE);
                                    filterPanel.startAnimation(enterAnim);
                                    break;
                                }
                                areaPanel.setVisibility(View.VISIBLE);
                                jobFunctionPanel.setVisibility(View.GONE);
                                workTypePanel.setVisibility(View.GONE);
                                break;
                            }
                            companyTypePanelState = 0;
                            industryPanelState = 0;
                            if (companyTypeActive) {
                                companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                                companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                            } else {
                                companyTypeText.setTextColor(Color.parseColor("#333333"));
                                companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                            }
                            if (industryActive) {
                                industryText.setTextColor(Color.parseColor("#21b4be"));
                                industryArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                            } else {
                                industryText.setTextColor(Color.parseColor("#333333"));
                                industryArrow.setBackgroundResource(R.drawable.icon_arrow2);
                            }
                            if (filterPanel.getVisibility() == View.GONE) {
                                filterPanel.setVisibility(View.VISIBLE);
                                areaPanel.setVisibility(View.VISIBLE);
                                companyTypePanel.setVisibility(View.GONE);
                                industryPanel.setVisibility(View.GONE);
                                filterPanel.startAnimation(enterAnim);
                                break;
                            }
                            areaPanel.setVisibility(View.VISIBLE);
                            companyTypePanel.setVisibility(View.GONE);
                            industryPanel.setVisibility(View.GONE);
                            break;
                        }
                        case 1: {
                            // Closing restores the tab colour from areaActive, since the open tab
                            // was drawn highlighted regardless of any saved pick.
                            if (areaActive) {
                                areaText.setTextColor(Color.parseColor("#21b4be"));
                                areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                            } else {
                                areaText.setTextColor(Color.parseColor("#333333"));
                                areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                            }
                            filterPanel.setVisibility(View.GONE);
                            filterPanel.startAnimation(exitAnim);
                            areaPanelState = 0;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        });
        jobFunctionFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (jobFunctionPanelState) {
                    case 0: {
                        // Opening the panel redraws the grids at the saved positions, dropping any
                        // pick left unconfirmed from before.
                        workYearsAdapter.setSelectedPosition(workYearsSaved);
                        educationAdapter.setSelectedPosition(educationSaved);
                        postingAdapter.setSelectedPosition(postingSaved);
                        workYearsAdapter.notifyDataSetChanged();
                        educationAdapter.notifyDataSetChanged();
                        postingAdapter.notifyDataSetChanged();
                        if (areaActive) {
                            areaText.setTextColor(Color.parseColor("#21b4be"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            areaText.setTextColor(Color.parseColor("#333333"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                        jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1);
                        if (workTypeActive) {
                            workTypeText.setTextColor(Color.parseColor("#21b4be"));
                            workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            workTypeText.setTextColor(Color.parseColor("#333333"));
                            workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        if (filterPanel.getVisibility() == View.GONE) {
                            filterPanel.setVisibility(View.VISIBLE);
                            areaPanel.setVisibility(View.GONE);
                            jobFunctionPanel.setVisibility(View.VISIBLE);
                            workTypePanel.setVisibility(View.GONE);
                            filterPanel.startAnimation(enterAnim);
                        } else {
                            areaPanel.setVisibility(View.GONE);
                            jobFunctionPanel.setVisibility(View.VISIBLE);
                            workTypePanel.setVisibility(View.GONE);
                        }
                        // Only one tab in this mode is open at a time, so the sibling states are
                        // reset to 0.
                        jobFunctionPanelState = 1;
                        areaPanelState = 0;
                        workTypePanelState = 0;
                        break;
                    }
                    case 1: {
                        if (jobFunctionActive) {
                            jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                            jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            jobFunctionText.setTextColor(Color.parseColor("#333333"));
                            jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        filterPanel.setVisibility(View.GONE);
                        filterPanel.startAnimation(exitAnim);
                        jobFunctionPanelState = 0;
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        workTypeFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards industry and job-function picks that were staged but not confirmed,
                // showing the committed ones again.
                hangYeText.setText(committedHangYeName);
                zhiNengText.setText(committedZhiNengName);
                industryCode = committedIndustryCode;
                functionCode = committedFunctionCode;
                zhiNengLeftPicked = zhiNengLeftSaved;
                zhiNengRightClicked = zhiNengRightSaved;
                // After the staged values are restored, the switch opens or closes the panel the
                // same way the other tabs do.
                switch (workTypePanelState) {
                    case 0: {
                        if (areaActive) {
                            areaText.setTextColor(Color.parseColor("#21b4be"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            areaText.setTextColor(Color.parseColor("#333333"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        if (jobFunctionActive) {
                            jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                            jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            jobFunctionText.setTextColor(Color.parseColor("#333333"));
                            jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        workTypeText.setTextColor(Color.parseColor("#21b4be"));
                        workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1);
                        if (filterPanel.getVisibility() == View.GONE) {
                            filterPanel.setVisibility(View.VISIBLE);
                            areaPanel.setVisibility(View.GONE);
                            jobFunctionPanel.setVisibility(View.GONE);
                            workTypePanel.setVisibility(View.VISIBLE);
                            filterPanel.startAnimation(enterAnim);
                        } else {
                            areaPanel.setVisibility(View.GONE);
                            jobFunctionPanel.setVisibility(View.GONE);
                            workTypePanel.setVisibility(View.VISIBLE);
                        }
                        workTypePanelState = 1;
                        areaPanelState = 0;
                        jobFunctionPanelState = 0;
                        break;
                    }
                    case 1: {
                        if (workTypeActive) {
                            workTypeText.setTextColor(Color.parseColor("#21b4be"));
                            workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            workTypeText.setTextColor(Color.parseColor("#333333"));
                            workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        filterPanel.setVisibility(View.GONE);
                        filterPanel.startAnimation(exitAnim);
                        workTypePanelState = 0;
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        companyTypeFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (companyTypePanelState) {
                    case 0: {
                        // Opening restores the committed indexes. With nothing committed, the
                        // adapter is only refreshed, which redraws the tags from its current
                        // selection.
                        selectedNatureIndex = savedNatureIndex;
                        selectedSizeIndex = savedSizeIndex;
                        if (savedNatureIndex != -1) {
                            natureTagAdapter.setSelectedList(new int[]{savedNatureIndex});
                        } else {
                            natureTagAdapter.notifyDataChanged();
                        }
                        if (savedSizeIndex != -1) {
                            sizeTagAdapter.setSelectedList(new int[]{savedSizeIndex});
                        } else {
                            sizeTagAdapter.notifyDataChanged();
                        }
                        if (areaActive) {
                            areaText.setTextColor(Color.parseColor("#21b4be"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            areaText.setTextColor(Color.parseColor("#333333"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        if (industryActive) {
                            industryText.setTextColor(Color.parseColor("#21b4be"));
                            industryArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            industryText.setTextColor(Color.parseColor("#333333"));
                            industryArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                        companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1);
                        if (filterPanel.getVisibility() == View.GONE) {
                            filterPanel.setVisibility(View.VISIBLE);
                            areaPanel.setVisibility(View.GONE);
                            industryPanel.setVisibility(View.GONE);
                            companyTypePanel.setVisibility(View.VISIBLE);
                            filterPanel.startAnimation(enterAnim);
                        } else {
                            areaPanel.setVisibility(View.GONE);
                            industryPanel.setVisibility(View.GONE);
                            companyTypePanel.setVisibility(View.VISIBLE);
                        }
                        // Opening this tab marks it open and its siblings closed, so the next
                        // click on either one acts correctly.
                        companyTypePanelState = 1;
                        areaPanelState = 0;
                        industryPanelState = 0;
                        break;
                    }
                    case 1: {
                        if (companyTypeActive) {
                            companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                            companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            companyTypeText.setTextColor(Color.parseColor("#333333"));
                            companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        filterPanel.setVisibility(View.GONE);
                        filterPanel.startAnimation(exitAnim);
                        companyTypePanelState = 0;
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        industryFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (industryPanelState) {
                    case 0: {
                        if (areaActive) {
                            areaText.setTextColor(Color.parseColor("#21b4be"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            areaText.setTextColor(Color.parseColor("#333333"));
                            areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        if (companyTypeActive) {
                            companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                            companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            companyTypeText.setTextColor(Color.parseColor("#333333"));
                            companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        industryText.setTextColor(Color.parseColor("#21b4be"));
                        industryArrow.setBackgroundResource(R.drawable.icon_arrow1);
                        if (filterPanel.getVisibility() == View.GONE) {
                            filterPanel.setVisibility(View.VISIBLE);
                            areaPanel.setVisibility(View.GONE);
                            industryPanel.setVisibility(View.VISIBLE);
                            companyTypePanel.setVisibility(View.GONE);
                            filterPanel.startAnimation(enterAnim);
                        } else {
                            areaPanel.setVisibility(View.GONE);
                            industryPanel.setVisibility(View.VISIBLE);
                            companyTypePanel.setVisibility(View.GONE);
                        }
                        companyTypePanelState = 0;
                        areaPanelState = 0;
                        industryPanelState = 1;
                        break;
                    }
                    case 1: {
                        if (industryActive) {
                            industryText.setTextColor(Color.parseColor("#21b4be"));
                            industryArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                        } else {
                            industryText.setTextColor(Color.parseColor("#333333"));
                            industryArrow.setBackgroundResource(R.drawable.icon_arrow2);
                        }
                        filterPanel.setVisibility(View.GONE);
                        filterPanel.startAnimation(exitAnim);
                        industryPanelState = 0;
                        break;
                    }
                    default:
                        break;
                }
                // The industry list of this tab is loaded on every click. A cached "hangye" file
                // in the app files directory is parsed; without it IndustryTask fetches and saves
                // one.
                if (!new File(getFilesDir(), "hangye").exists()) {
                    new IndustryTask().execute();
                } else {
                    hangYeCache = readFile("hangye");
                    parseIndustry(hangYeCache);
                }
            }
        });
        rmsqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the business-area lists and redraws them at the saved group, so a
                // half-browsed group is not kept across switches.
                rmsqPopupLayout.setVisibility(View.VISIBLE);
                dtyxPopupLayout.setVisibility(View.GONE);
                dtyxButton.setBackgroundResource(R.drawable.btn_dtyx_default_color);
                rmsqButton.setBackgroundResource(R.drawable.btn_rmsq_pressed_color);
                if (rmsqLeftItems.size() > 0) {
                    rmsqLeftAdapter.setSelectedPosition(rmsqLeftSaved);
                    loadRmsqRightList(rmsqLeftSaved);
                }
            }
        });
        dtyxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the metro lists and redraws them at the saved metro group.
                rmsqPopupLayout.setVisibility(View.GONE);
                dtyxPopupLayout.setVisibility(View.VISIBLE);
                dtyxButton.setBackgroundResource(R.drawable.btn_dtyx_pressed_color);
                rmsqButton.setBackgroundResource(R.drawable.btn_rmsq_default_color);
                if (dtyxLeftItems.size() > 0) {
                    dtyxLeftAdapter.setSelectedPosition(dtyxLeftSaved);
                    loadDtyxRightList(dtyxLeftSaved);
                }
            }
        });
        workYearsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid clicks only stage a pending position; nothing is searched until the sure
                // button.
                workYearsAdapter.setSelectedPosition(position);
                workYearsPending = position;
                workYearsAdapter.notifyDataSetChanged();
            }
        });
        educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                educationAdapter.setSelectedPosition(position);
                educationPending = position;
                educationAdapter.notifyDataSetChanged();
            }
        });
        postingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postingAdapter.setSelectedPosition(position);
                postingPending = position;
                postingAdapter.notifyDataSetChanged();
            }
        });
        jobFunctionSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved positions are updated before the salary check, so a rejected salary range
                // still keeps the new grid picks.
                workYearsSaved = workYearsPending;
                educationSaved = educationPending;
                postingSaved = postingPending;
                // Salary is sent as "min,max". Both filled gives "3000,5000", and min greater than
                // max is rejected. Only max filled gives "0,5000". Only min filled gives
                // "3000,99999999". Both empty clears Salary.
                if (salaryMinEdit.getText().toString().length() > 0
                        && salaryMaxEdit.getText().toString().length() > 0) {
                    // BigInteger compares the two values whatever their number of digits.
                    if (new BigInteger(salaryMinEdit.getText().toString())
                            .compareTo(new BigInteger(salaryMaxEdit.getText().toString())) > 0) {
                        ToastUtil.makeText(getApplicationContext(),
                                "\u8bf7\u8f93\u5165\u5408\u7406\u7684\u85aa\u8d44\u8303\u56f4\uff01", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    searchCondition.Salary = salaryMinEdit.getText().toString() + ","
                            + salaryMaxEdit.getText().toString();
                } else if (salaryMinEdit.getText().toString().length() == 0
                        && salaryMaxEdit.getText().toString().length() > 0) {
                    searchCondition.Salary = "0," + salaryMaxEdit.getText().toString();
                } else if (salaryMinEdit.getText().toString().length() != 0
                        || salaryMaxEdit.getText().toString().length() != 0) {
                    // Only a filled minimum with an empty maximum reaches this point, and that
                    // case builds the open upper bound below.
                    if (salaryMinEdit.getText().toString().length() <= 0
                            || salaryMaxEdit.getText().toString().length() != 0) {
                        ToastUtil.makeText(getApplicationContext(),
                                "\u8bf7\u8f93\u5165\u5408\u7406\u7684\u85aa\u8d44\u8303\u56f4\uff01", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    searchCondition.Salary = salaryMinEdit.getText().toString() + ",99999999";
                } else {
                    searchCondition.Salary = "";
                }
                // Each saved position picks a code from the initData tables. Example:
                // workYearsSaved 2 gives "3,5" and postingSaved 3 gives "7".
                searchCondition.YearsOfExperience = "" + workYearsItems.get(workYearsSaved).getCode();
                searchCondition.Education = "" + educationItems.get(educationSaved).getCode();
                searchCondition.PostingPeriod = "" + postingItems.get(postingSaved).getCode();
                // The tab is active unless all three grids sit at index 0, the entries whose codes
                // mean no restriction. Salary does not affect the colour.
                if (workYearsSaved == 0 && educationSaved == 0 && postingSaved == 0) {
                    jobFunctionText.setTextColor(Color.parseColor("#333333"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                    jobFunctionActive = false;
                } else {
                    jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                    jobFunctionActive = true;
                }
                jobFunctionPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                jobFunctionPanelState = 0;
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
        // Cancel reverts the staged grid picks and colours the tab by the committed filters.
        jobFunctionCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jobFunctionActive) {
                    jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    jobFunctionText.setTextColor(Color.parseColor("#333333"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                // Cancel copies the saved positions back into the pending ones, so the grids open
                // at the saved picks next time.
                workYearsPending = workYearsSaved;
                educationPending = educationSaved;
                postingPending = postingSaved;
                jobFunctionPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                jobFunctionPanelState = 0;
            }
        });
        hangYeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full industry list. It is read from the cached "hangye" file when that
                // exists, otherwise fetched.
                hangYeLayout.setVisibility(View.GONE);
                zhiNengLayout.setVisibility(View.GONE);
                hangYeListLayout.setVisibility(View.VISIBLE);
                zhiNengListLayout.setVisibility(View.GONE);
                confirmBar.setVisibility(View.GONE);
                if (!new File(getFilesDir(), "hangye").exists()) {
                    new IndustryTask().execute();
                } else {
                    hangYeCache = readFile("hangye");
                    parseHangYe(hangYeCache);
                }
            }
        });
        zhiNengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full job-function list, read from the cached "zhineng" file when it
                // exists, otherwise fetched by JobFunctionTask.
                hangYeLayout.setVisibility(View.GONE);
                zhiNengLayout.setVisibility(View.GONE);
                hangYeListLayout.setVisibility(View.GONE);
                zhiNengListLayout.setVisibility(View.VISIBLE);
                confirmBar.setVisibility(View.GONE);
                if (!new File(getFilesDir(), "zhineng").exists()) {
                    new JobFunctionTask().execute();
                } else {
                    zhiNengCache = readFile("zhineng");
                    parseZhiNeng(zhiNengCache);
                }
            }
        });
        workTypeSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm copies the staged codes into searchCondition and into the committed
                // fields, which the tab click uses to discard later unconfirmed picks.
                searchCondition.Industry = industryCode;
                searchCondition.Function = functionCode;
                committedIndustryCode = industryCode;
                committedFunctionCode = functionCode;
                workTypePanelState = 0;
                selectedHangYeText = "" + hangYeText.getText().toString();
                selectedZhiNengText = "" + zhiNengText.getText().toString();
                committedHangYeName = selectedHangYeText;
                committedZhiNengName = selectedZhiNengText;
                zhiNengLeftSaved = zhiNengLeftPicked;
                zhiNengRightSaved = zhiNengRightClicked;
                // The compared literal is the same name parseHangYe and parseZhiNeng give their
                // placeholder first entry. The tab is active when either label holds a real pick.
                if (!selectedHangYeText.equals("") && !selectedHangYeText.equals("\u4e0d\u9650")
                        || !selectedZhiNengText.equals("")
                        && !selectedZhiNengText.equals("\u4e0d\u9650")) {
                    workTypeText.setTextColor(Color.parseColor("#21b4be"));
                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                    workTypeActive = true;
                } else {
                    workTypeText.setTextColor(Color.parseColor("#333333"));
                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                    workTypeActive = false;
                }
                workTypePanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                workTypePanelState = 0;
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
        workTypeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel resets the panel layout and colour only. The staged codes stay as they
                // are until the tab is opened again, when its click restores the committed values.
                hangYeLayout.setVisibility(View.VISIBLE);
                zhiNengLayout.setVisibility(View.VISIBLE);
                hangYeListLayout.setVisibility(View.GONE);
                zhiNengListLayout.setVisibility(View.GONE);
                if (workTypeActive) {
                    workTypeText.setTextColor(Color.parseColor("#21b4be"));
                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    workTypeText.setTextColor(Color.parseColor("#333333"));
                    workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                workTypePanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                workTypePanelState = 0;
            }
        });
        // The tag adapter keeps the names array passed here, so companyNatureNames must already be
        // filled by initData.
        companyNatureFlow.setAdapter(natureTagAdapter = new TagAdapter<String>(companyNatureNames) {
            @Override
            public View getView(com.elbelia.flowlayout.library.FlowLayout parent, int position, String s) {
                TextView tagView = (TextView) LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.tag_tv, companyNatureFlow, false);
                tagView.setText(s);
                return tagView;
            }
        });
        companyNatureFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The flow reports a set of selected positions. The last one the iterator returns
                // is kept, and an empty set leaves -1. Example: {4} gives 4.
                Iterator<Integer> iterator = selectPosSet.iterator();
                selectedNatureIndex = -1;
                while (iterator.hasNext()) {
                    selectedNatureIndex = iterator.next().intValue();
                }
            }
        });
        companySizeFlow.setAdapter(sizeTagAdapter = new TagAdapter<String>(companySizeNames) {
            @Override
            public View getView(com.elbelia.flowlayout.library.FlowLayout parent, int position, String s) {
                TextView tagView = (TextView) LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.tag_tv, companySizeFlow, false);
                tagView.setText(s);
                return tagView;
            }
        });
        companySizeFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> iterator = selectPosSet.iterator();
                selectedSizeIndex = -1;
                while (iterator.hasNext()) {
                    selectedSizeIndex = iterator.next().intValue();
                }
            }
        });
        // Commits the tag choices and searches. A field without a selected tag is sent empty.
        companyTypeSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indexes are saved whether or not they changed, and the codes are looked up
                // by those indexes in the initData tables.
                savedNatureIndex = selectedNatureIndex;
                savedSizeIndex = selectedSizeIndex;
                if (selectedNatureIndex == -1 && selectedSizeIndex == -1) {
                    companyTypeActive = false;
                    companyTypeText.setTextColor(Color.parseColor("#333333"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                } else {
                    companyTypeActive = true;
                    companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                }
                companyTypePanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                companyTypePanelState = 0;
                searchCondition.CompanyType = "";
                searchCondition.EmployeeCount = "";
                // Example: nature index 4 sends CompanyType "9", and size index 1 sends
                // EmployeeCount "20,50".
                if (selectedNatureIndex != -1) {
                    searchCondition.CompanyType = "" + companyNatureItems.get(selectedNatureIndex).getCode();
                }
                if (selectedSizeIndex != -1) {
                    searchCondition.EmployeeCount = "" + companySizeItems.get(selectedSizeIndex).getCode();
                }
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
        // Restores the committed tags, the selection indexes and the colour they give.
        companyTypeCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel puts back the committed indexes and redraws the tags from them, so the
                // panel reopens as it was last confirmed.
                selectedNatureIndex = savedNatureIndex;
                selectedSizeIndex = savedSizeIndex;
                natureTagAdapter.setSelectedList(new int[]{savedNatureIndex});
                sizeTagAdapter.setSelectedList(new int[]{savedSizeIndex});
                if (selectedNatureIndex == -1 && selectedSizeIndex == -1) {
                    companyTypeActive = false;
                    companyTypeText.setTextColor(Color.parseColor("#333333"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                } else {
                    companyTypeActive = true;
                    companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                }
                companyTypePanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                companyTypePanelState = 0;
            }
        });
        industryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An industry click commits at once and searches. Position 0 is the placeholder
                // with code "", which sends an empty Industry and colours the tab as inactive.
                industryAdapter.setSelectedPosition(position);
                industrySelected = position;
                if (position == 0) {
                    industryText.setTextColor(Color.parseColor("#333333"));
                    industryArrow.setBackgroundResource(R.drawable.icon_arrow2);
                    industryActive = false;
                } else {
                    industryText.setTextColor(Color.parseColor("#21b4be"));
                    industryArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                    industryActive = true;
                }
                industryPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                industryPanelState = 0;
                searchCondition.Industry = "" + industryItems.get(position).getCode();
                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
                pageNumber = 1;
                new JobSearchTask().execute();
            }
        });
    }

    private void initData() {
        // index is used only by the company-size loop further down.
        int index = 0;
        for (int i = 0; i < hotKeywords.length; i++) {
            final Button keywordButton = new Button(this);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, as MarginLayoutParams takes them.
            params.setMargins(11, 6, 11, 6);
            keywordButton.setText(hotKeywords[i]);
            keywordButton.setTextColor(Color.parseColor("#21B4BE"));
            keywordButton.setTextSize(14.0F);
            keywordButton.setBackgroundResource(R.drawable.btn_gs);
            keywordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    // A hot keyword is sent as it is, without filterKeyword, and the search starts
                    // before the view switch below.
                    keyword = "" + keywordButton.getText().toString();
                    searchCondition.Keyword = keyword;
                    searchResults.clear();
                    resultAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                    new JobSearchTask().execute();
                    cancelButton.setVisibility(View.GONE);
                    locationLayout.setVisibility(View.GONE);
                    searchEditLayout.setVisibility(View.GONE);
                    toSearchLayout.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                    screeningLayout.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.VISIBLE);
                    CjolApplication.instance.pageIndex = 2;
                    // A keyword already in history is deleted and inserted again, so it is stored
                    // once as a new entry.
                    if (!dbService.isSearchHistoryExists(keyword)) {
                        dbService.insertSearchHistory(keyword);
                        historyCursor = dbService.querySearchHistory("");
                        refreshHistoryList();
                    } else {
                        dbService.deleteSearchHistory(keyword);
                        dbService.insertSearchHistory(keyword);
                        historyCursor = dbService.querySearchHistory("");
                        refreshHistoryList();
                    }
                    // Setting the edit text also keeps the input view showing the searched keyword
                    // when the user goes back to it.
                    searchEdit.setText("" + keywordButton.getText().toString());
                    keywordText.setText("" + keywordButton.getText().toString());
                }
            });
            hotKeywordFlow.addView(keywordButton, params);
        }
        resultAdapter = new SearchResultAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Job mode records the job id as opened and opens its detail screen with request
                // code 2. Company mode records and opens the company id, matching the ids
                // JobSearchTask checks when it marks rows as clicked.
                if (keywordType < 2) {
                    if (!dbService.isSearchResultOnclickExists("" + searchResults.get(position).getId())) {
                        dbService.insertSearchResultOnclick("" + searchResults.get(position).getId());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("jobPostID", "" + searchResults.get(position).getId());
                    intent.setClass(JobSearchAnimActivity.this, PositionDetailsActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    if (!dbService.isSearchResultOnclickExists("" + searchResults.get(position).getCompanyId())) {
                        dbService.insertSearchResultOnclick("" + searchResults.get(position).getCompanyId());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("CompanyID", "" + searchResults.get(position).getCompanyId());
                    intent.setClass(JobSearchAnimActivity.this, CompanyDetailsActivity.class);
                    startActivityForResult(intent, 2);
                }
                // Marks the row clicked in memory. The row is redrawn greyed when onActivityResult
                // gets result code 2 or when the adapter next refreshes.
                searchResults.get(position).setClicked(true);
            }
        });
        String[] workYearsNames = {"\u4e0d\u9650\u7ecf\u9a8c", "1 - 3\u5e74", "3 - 5\u5e74", "5 - 10\u5e74",
                "10\u5e74\u4ee5\u4e0a"};
        // Codes are parallel to the names above. Index 0 holds "" for no filter, ranges are
        // "min,max", and the last entry gives only a lower bound.
        String[] workYearsCodes = {"", "1,3", "3,5", "5,10", "10"};
        for (int i = 0; i < 5; i++) {
            Gzjy gzjy = new Gzjy(workYearsNames[i], workYearsCodes[i]);
            workYearsItems.add(gzjy);
        }
        String[] educationNames = {"\u4e0d\u9650\u5b66\u5386", "\u5927\u4e13\u4ee5\u4e0b", "\u5927\u4e13",
                "\u672c\u79d1", "\u7855\u58eb", "\u535a\u58eb"};
        // The second education entry groups four codes in one comma-separated value; index 0 is ""
        // for no filter.
        String[] educationCodes = {"", "10,20,30,40", "50", "60", "70", "80"};
        for (int i = 0; i < 6; i++) {
            Xlyq xlyq = new Xlyq(educationNames[i], educationCodes[i]);
            educationItems.add(xlyq);
        }
        String[] postingNames = {"\u4e0d\u9650\u65f6\u95f4", "24\u5c0f\u65f6\u5185", "3\u5929\u5185",
                "1\u5468\u5185", "1\u6708\u5185"};
        // Posting codes count days, and "0" at index 0 stands for any time.
        String[] postingCodes = {"0", "1", "3", "7", "31"};
        for (int i = 0; i < 5; i++) {
            Fbsj fbsj = new Fbsj(postingNames[i], postingCodes[i]);
            postingItems.add(fbsj);
        }
        companyNatureNames = new String[]{"\u884c\u653f\u673a\u5173", "\u793e\u4f1a\u56e2\u4f53",
                "\u4e8b\u4e1a\u5355\u4f4d", "\u56fd\u6709\u4f01\u4e1a", "\u79c1\u8425/\u6c11\u8425\u4f01\u4e1a",
                "\u80a1\u4efd\u5236\u4f01\u4e1a", "\u4e2d\u5916\u5408\u8425(\u5408\u8d44/\u5408\u4f5c)",
                "\u5916\u5546\u72ec\u8d44", "\u5916\u4f01\u529e\u4e8b\u5904", "\u975e\u76c8\u5229\u673a\u6784",
                "\u5176\u5b83"};
        // Eleven codes parallel to the eleven names, so a tag position indexes both arrays.
        String[] natureCodes = {"1", "2", "3", "4", "9", "10", "11", "12", "13", "14", "99"};
        for (int i = 0; i < natureCodes.length; i++) {
            Gsxz gsxz = new Gsxz(companyNatureNames[i], natureCodes[i]);
            companyNatureItems.add(gsxz);
        }
        companySizeNames = new String[]{"<20\u4eba", "20-50\u4eba", "50-150\u4eba", "150-500\u4eba",
                "500-1000\u4eba", "1000-2000", ">2000\u4eba"};
        // Size codes are "min,max" ranges in the same order as the size names.
        String[] sizeCodes = {"0,20", "20,50", "50,150", "150,500", "500,1000", "1000,2000", "2000,90000"};
        for (; index < sizeCodes.length; index++) {
            Gsgm gsgm = new Gsgm(companySizeNames[index], sizeCodes[index]);
            companySizeItems.add(gsgm);
        }
        // Each grid starts highlighted at its saved position, 0 on a fresh screen.
        workYearsAdapter = new WorkExpGridAdapter(getApplicationContext(), workYearsItems);
        workYearsAdapter.setSelectedPosition(workYearsSaved);
        workYearsGrid.setAdapter(workYearsAdapter);
        educationAdapter = new JobTagGridAdapter(getApplicationContext(), educationItems);
        educationAdapter.setSelectedPosition(educationSaved);
        educationGrid.setAdapter(educationAdapter);
        postingAdapter = new PublishTimeGridAdapter(getApplicationContext(), postingItems);
        postingAdapter.setSelectedPosition(postingSaved);
        postingGrid.setAdapter(postingAdapter);
    }

    /**
     * Shows the dialog only when none is up, so a second task started while one runs does not
     * stack a second dialog.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this, "\u6b63\u5728\u52a0\u8f7d\u4e2d...");
            loadingDialog.show();
        }
    }

    /**
     * Writes the raw industry response into the app files directory, the place that readFile's
     * openFileInput and the existence checks read. String.getBytes and new String in readFile both
     * use the platform default charset. Write errors are only printed.
     */
    private void saveHangYe(String content) {
        File file = new File(getFilesDir(), "hangye");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(content.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field after dismiss lets the next showLoading create a fresh dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Same as saveHangYe but for the job-function response, stored under "zhineng".
     */
    private void saveZhiNeng(String content) {
        File file = new File(getFilesDir(), "zhineng");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(content.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole file from the app files directory in 1 KB chunks. Any failure returns "",
     * which parseZhiNeng skips and parseHangYe and parseIndustry reject as invalid JSON.
     */
    private String readFile(String fileName) {
        String content;
        try {
            FileInputStream stream = openFileInput(fileName);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int length;
            while ((length = stream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            stream.close();
            output.close();
            content = new String(output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }
        return content;
    }

    protected void addToStack() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Rebuilds the work-type industry list from cached JSON. The "succeded" key is read with the
     * server's spelling. A placeholder with code "" is put first, so the list has one more entry
     * than the data array: three industries give four items.
     */
    public void parseHangYe(String json) {
        int index = 0;
        try {
            JSONObject object = new JSONObject(json);
            boolean succeeded = object.getBoolean("succeded");
            String errmsg = object.getString("errmsg");
            if (succeeded) {
                hangYeItems.clear();
                JSONArray jsonArray = object.getJSONArray("data");
                HangYeItem item = new HangYeItem("\u4e0d\u9650", "");
                hangYeItems.add(item);
                for (; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    String code = jsonObject.getString("Code");
                    String name = jsonObject.getString("CN");
                    HangYeItem hangYeItem = new HangYeItem(name, code);
                    hangYeItems.add(hangYeItem);
                }
                if (hangYeItems.size() > 0) {
                    hangYeAdapter = new HangYeAdapter(getApplicationContext(), hangYeItems);
                    // The adapter is rebuilt each time, and the previous highlight is restored
                    // from hangYeSelected.
                    hangYeAdapter.setSelectedPosition(hangYeSelected);
                    hangYeList.setAdapter(hangYeAdapter);
                    hangYeList.setSelection(hangYeSelected);
                }
            } else {
                ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void removeFromStack() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * Same parsing as parseHangYe, but fills industryItems and the company industry list and
     * restores industrySelected.
     */
    public void parseIndustry(String json) {
        int index = 0;
        try {
            JSONObject object = new JSONObject(json);
            boolean succeeded = object.getBoolean("succeded");
            String errmsg = object.getString("errmsg");
            if (succeeded) {
                industryItems.clear();
                JSONArray jsonArray = object.getJSONArray("data");
                HangYeItem item = new HangYeItem("\u4e0d\u9650", "");
                industryItems.add(item);
                for (; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    String code = jsonObject.getString("Code");
                    String name = jsonObject.getString("CN");
                    HangYeItem industryItem = new HangYeItem(name, code);
                    industryItems.add(industryItem);
                }
                if (industryItems.size() > 0) {
                    industryAdapter = new HangYeAdapter2(getApplicationContext(), industryItems);
                    industryAdapter.setSelectedPosition(industrySelected);
                    industryList.setAdapter(industryAdapter);
                }
            } else {
                ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two-level job-function table. A placeholder group with one placeholder child
     * comes first, and then each data group holds its SecondCodetableList entries. Empty input is
     * skipped without a toast.
     */
    public void parseZhiNeng(String json) {
        if (json.length() > 0) {
            try {
                JSONObject object = new JSONObject(json);
                boolean succeeded = object.getBoolean("succeded");
                String errmsg = object.getString("errmsg");
                if (succeeded) {
                    zhiNengItems.clear();
                    JSONArray jsonArray = object.getJSONArray("data");
                    List<ZhiNengRightItem> list = new ArrayList<ZhiNengRightItem>();
                    list.add(new ZhiNengRightItem("\u4e0d\u9650", ""));
                    ZhiNengItem item = new ZhiNengItem("\u4e0d\u9650", "", list);
                    zhiNengItems.add(item);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String code = jsonObject.getString("Code");
                        String name = jsonObject.getString("CN");
                        JSONArray secondArray = jsonObject.getJSONArray("SecondCodetableList");
                        List<ZhiNengRightItem> rightItems = new ArrayList<ZhiNengRightItem>();
                        for (int j = 0; j < secondArray.length(); j++) {
                            JSONObject secondObject = secondArray.getJSONObject(j);
                            String secondCode = secondObject.getString("Code");
                            String secondName = secondObject.getString("CN");
                            rightItems.add(new ZhiNengRightItem(secondName, secondCode));
                        }
                        ZhiNengItem zhiNengItem = new ZhiNengItem(name, code, rightItems);
                        zhiNengItems.add(zhiNengItem);
                    }
                    // The left adapter is rebuilt once all groups are added, so the right list is
                    // loaded for zhiNengLeftClicked, which must be a valid group index.
                    if (zhiNengItems.size() > 0) {
                        zhiNengLeftAdapter = new ZhiNengLeftAdapter(getApplicationContext(), zhiNengItems);
                        zhiNengLeftList.setAdapter(zhiNengLeftAdapter);
                        zhiNengLeftAdapter.setSelectedPosition(zhiNengLeftSaved);
                        zhiNengLeftList.setSelection(zhiNengLeftSaved);
                        loadZhiNengRightList(zhiNengLeftClicked);
                    }
                } else {
                    ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 去掉关键词中的特殊字符
    public String filterKeyword(String text) {
        return Pattern.compile("[/\\\\:*?<>|,\uff0c\"\n\t=&]").matcher(text).replaceAll("");
    }

    // 城市名超过两个字时截断显示
    public String shortenCityName(String name) {
        // Example: a four-character name becomes its first two characters plus "...", and a
        // two-character name stays as it is.
        return name.length() > 2 ? name.substring(0, 2) + "..." : name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (resultCode) {
            case RESULT_OK: {
                String name = intent.getExtras().getString("name");
                String code = intent.getExtras().getString("code");
                // The other screen and the global city are updated only when GuangFragment has a
                // live handler.
                if (GuangFragment.getHandler() != null) {
                    Message message = Message.obtain();
                    message.obj = new String[]{name, code};
                    GuangFragment.getHandler().sendMessage(message);
                    CjolApplication.cityName = name;
                    CjolApplication.cityCode = code;
                }
                // locationChanged tells the area tab to refetch business areas and metro lines for
                // the new city, whose search drops the old city's area choice. The search
                // restarts at page 1.
                pageNumber = 1;
                if (!code.equals(searchCondition.Location)) {
                    locationChanged = true;
                    searchCondition.BusinessArea = "";
                    searchCondition.MetroCode = "";
                    rmsqLeftSaved = rmsqLeftClicked = dtyxLeftSaved = dtyxLeftClicked = 0;
                    rmsqRightSaved = dtyxRightSaved = -1;
                    areaActive = false;
                    areaText.setTextColor(Color.parseColor("#333333"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                // An empty name leaves the label and Location unchanged, although the area reset
                // above has already run when the code differed.
                if (name.length() > 0) {
                    locationText.setText("" + shortenCityName(name));
                    searchCondition.Location = code;
                    searchCondition.cityName = name;
                }
                // pageSize other than 1 means the screen opened straight into results, so the
                // search always reruns. In input mode it reruns only when the result view is
                // showing.
                if (CjolApplication.instance.pageSize != 1) {
                    searchResults.clear();
                    resultAdapter.notifyDataSetChanged();
                    new JobSearchTask().execute();
                    break;
                }
                if (CjolApplication.instance.pageIndex == 2) {
                    searchResults.clear();
                    resultAdapter.notifyDataSetChanged();
                    new JobSearchTask().execute();
                }
                break;
            }
            // A detail screen returning result code 2 only redraws the list, so rows marked
            // clicked turn grey.
            case 2:
                resultAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: views are bound first, the location is set before any search reads
        // it, and initData runs before initListeners. For pageSize 2 and 3 the search starts
        // before initData, but onPostExecute runs on the main thread after onCreate returns, so
        // resultAdapter exists by then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search_anim);
        addToStack();
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dbService = new DatabaseService(this);
        bindViews();
        savedLocationCode = CjolApplication.instance.userPrefs.getString("location_code", "");
        // A stored city code fills Location. Without one, Location is empty and the label shows
        // the text the area tab checks before opening.
        if (TextUtils.isEmpty(CjolApplication.cityCode)) {
            locationText.setText("\u5168\u56fd");
            searchCondition.Location = "";
        } else {
            locationText.setText(shortenCityName(CjolApplication.cityName));
            searchCondition.Location = CjolApplication.cityCode;
        }
        // pageSize 1 opens the keyword input with the keyboard forced up after 250 ms. 2 runs a
        // job search with the job tabs, and 3 runs a company search with the company tabs and no
        // submit bar.
        switch (CjolApplication.instance.pageSize) {
            case 1: {
                CjolApplication.instance.pageIndex = 1;
                searchEdit.requestFocus();
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                    }
                }, 250L);
                keywordType = 0;
                keywordText.setText("\u641c\u7d22\u804c\u4f4d/\u516c\u53f8");
                searchEdit.setHint("\u641c\u7d22\u804c\u4f4d/\u516c\u53f8");
                break;
            }
            case 2: {
                cancelButton.setVisibility(View.GONE);
                locationLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.GONE);
                toSearchLayout.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.VISIBLE);
                screeningLayout.setVisibility(View.VISIBLE);
                jobFunctionFilterLayout.setVisibility(View.VISIBLE);
                workTypeFilterLayout.setVisibility(View.VISIBLE);
                companyTypeFilterLayout.setVisibility(View.GONE);
                industryFilterLayout.setVisibility(View.GONE);
                keywordText.setText("\u641c\u7d22\u804c\u4f4d/\u516c\u53f8");
                searchEdit.setHint("\u641c\u7d22\u804c\u4f4d/\u516c\u53f8");
                keywordType = 0;
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                new JobSearchTask().execute();
                break;
            }
            case 3: {
                deliverLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                locationLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.GONE);
                toSearchLayout.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.VISIBLE);
                screeningLayout.setVisibility(View.VISIBLE);
                jobFunctionFilterLayout.setVisibility(View.GONE);
                workTypeFilterLayout.setVisibility(View.GONE);
                companyTypeFilterLayout.setVisibility(View.VISIBLE);
                industryFilterLayout.setVisibility(View.VISIBLE);
                keywordText.setText("\u641c\u7d22\u516c\u53f8");
                searchEdit.setHint("\u641c\u7d22\u516c\u53f8");
                keywordType = 2;
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
                new JobSearchTask().execute();
                break;
            }
            default:
                break;
        }
        initData();
        initListeners();
        // The first history adapter is built here; later queries go through refreshHistoryList.
        historyCursor = dbService.querySearchHistory("");
        historyAdapter = new SimpleCursorAdapter(this, R.layout.activity_old_list_item, historyCursor,
                new String[]{"keyword"}, new int[]{R.id.tv_old}, 2);
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        springView.setType(SpringView.SpringType.FOLLOW);
        springView.setListener(new SpringView.SpringListener() {
            @Override
            public void isMoving(boolean moving) {}

            @Override
            public void onLoadmore() {
                // Load-more waits two seconds, then asks for the next page, which JobSearchTask
                // appends to the current rows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNumber++;
                        loadingMore = true;
                        new JobSearchTask().execute();
                    }
                }, 2000L);
            }

            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh drops the rows and the applying selection, then reloads page 1
                        // without the loading dialog.
                        searchResults.clear();
                        resultAdapter.notifyDataSetChanged();
                        pageNumber = 1;
                        CjolApplication.instance.searchResults.clear();
                        loadingMore = true;
                        new JobSearchTask().execute();
                    }
                }, 2000L);
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen clears the selection, the history and the opened-results table, so
        // the next visit starts fresh, and closes the last history cursor. An analytics event is
        // also logged.
        super.onDestroy();
        removeFromStack();
        searchEdit.clearFocus();
        MobclickAgent.onEvent(this, "Job");
        CjolApplication.instance.searchResults.clear();
        dbService.clearSearchHistory();
        dismissLoading();
        springView.finishRefreshAndLoad();
        dbService.clearSearchResultOnclick();
        dbService.clearSearchHistory();
        if (historyCursor != null) {
            historyCursor.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes whichever filter panel is open before anything else. Only when no panel is
        // open does the default handling run.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (areaPanelState == 1) {
                if (areaActive) {
                    areaText.setTextColor(Color.parseColor("#21b4be"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    areaText.setTextColor(Color.parseColor("#333333"));
                    areaArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                filterPanel.setVisibility(View.GONE);
                filterPanel.startAnimation(exitAnim);
                areaPanelState = 0;
            } else if (jobFunctionPanelState == 1) {
                if (jobFunctionActive) {
                    jobFunctionText.setTextColor(Color.parseColor("#21b4be"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    jobFunctionText.setTextColor(Color.parseColor("#333333"));
                    jobFunctionArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                filterPanel.setVisibility(View.GONE);
                filterPanel.startAnimation(exitAnim);
                jobFunctionPanelState = 0;
            } else if (workTypePanelState == 1) {
                // In the work-type panel, back first leaves a full list and returns to the summary
                // rows; a second back closes the panel.
                if (hangYeListLayout.getVisibility() == View.VISIBLE) {
                    hangYeLayout.setVisibility(View.VISIBLE);
                    zhiNengLayout.setVisibility(View.VISIBLE);
                    hangYeListLayout.setVisibility(View.GONE);
                    zhiNengListLayout.setVisibility(View.GONE);
                    confirmBar.setVisibility(View.VISIBLE);
                } else if (zhiNengListLayout.getVisibility() == View.VISIBLE) {
                    hangYeLayout.setVisibility(View.VISIBLE);
                    zhiNengLayout.setVisibility(View.VISIBLE);
                    hangYeListLayout.setVisibility(View.GONE);
                    zhiNengListLayout.setVisibility(View.GONE);
                    confirmBar.setVisibility(View.VISIBLE);
                } else {
                    if (workTypeActive) {
                        workTypeText.setTextColor(Color.parseColor("#21b4be"));
                        workTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                    } else {
                        workTypeText.setTextColor(Color.parseColor("#333333"));
                        workTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                    }
                    filterPanel.setVisibility(View.GONE);
                    filterPanel.startAnimation(exitAnim);
                    workTypePanelState = 0;
                }
            } else if (companyTypePanelState == 1) {
                if (companyTypeActive) {
                    companyTypeText.setTextColor(Color.parseColor("#21b4be"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    companyTypeText.setTextColor(Color.parseColor("#333333"));
                    companyTypeArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                filterPanel.setVisibility(View.GONE);
                filterPanel.startAnimation(exitAnim);
                companyTypePanelState = 0;
            } else if (industryPanelState == 1) {
                if (industryActive) {
                    industryText.setTextColor(Color.parseColor("#21b4be"));
                    industryArrow.setBackgroundResource(R.drawable.icon_arrow1_down);
                } else {
                    industryText.setTextColor(Color.parseColor("#333333"));
                    industryArrow.setBackgroundResource(R.drawable.icon_arrow2);
                }
                filterPanel.setVisibility(View.GONE);
                filterPanel.startAnimation(exitAnim);
                industryPanelState = 0;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Cached row views for the company layout, stored in the row's tag.
     */
    class CompanyViewHolder {
        TextView companyName;
        TextView companyType;
        TextView jobCount;
        TextView location;
        TextView employeeCount;
    }

    /**
     * Cached row views for the job layout. getView's view type depends on keywordType, which stays
     * fixed after onCreate sets it.
     */
    class JobViewHolder {
        TextView jobName;
        TextView salary;
        TextView companyName;
        TextView location;
        TextView businessArea;
        TextView experience;
        TextView education;
        TextView postTime;
        TextView vipTag;
        ImageView appliedImage;
        ImageView grayPick;
        CheckBox checkBox;
    }

    /**
     * Reads the activity's searchResults directly and draws job rows or company rows depending on
     * keywordType. Checkbox state is taken from each row item, and selections are written to
     * checkedPositions and the application's searchResults.
     */
    class SearchResultAdapter extends BaseAdapter {
        private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
        private int currentPosition = -1;

        public SearchResultAdapter() {
            setAllChecked(false);
        }

        /**
         * Fills checkedMap with one entry per current row; positions past the current count get no
         * entry.
         */
        public void setAllChecked(boolean checked) {
            for (int i = 0; i < searchResults.size(); i++) {
                checkedMap.put(i, checked);
            }
        }

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows have no stable id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int index = 0;
            // keywordType below 2 means job search and draws the job layout; 2 draws the company
            // layout.
            if (keywordType < 2) {
                JobViewHolder holder;
                if (convertView == null) {
                    holder = new JobViewHolder();
                    convertView = LayoutInflater.from(JobSearchAnimActivity.this)
                            .inflate(R.layout.search_result_item, null);
                    holder.jobName = (TextView) convertView.findViewById(R.id.sr_zhiwei);
                    holder.salary = (TextView) convertView.findViewById(R.id.sr_xinzi);
                    holder.companyName = (TextView) convertView.findViewById(R.id.sr_gongsi);
                    holder.location = (TextView) convertView.findViewById(R.id.sr_dizhi);
                    holder.businessArea = (TextView) convertView.findViewById(R.id.sr_dizhi1);
                    holder.experience = (TextView) convertView.findViewById(R.id.sr_nianxian);
                    holder.education = (TextView) convertView.findViewById(R.id.sr_xueli);
                    holder.postTime = (TextView) convertView.findViewById(R.id.sr_time);
                    holder.appliedImage = (ImageView) convertView.findViewById(R.id.sresume_img);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.sr_cb);
                    holder.grayPick = (ImageView) convertView.findViewById(R.id.img_gray_pick);
                    holder.vipTag = (TextView) convertView.findViewById(R.id.tv_zd);
                    convertView.setTag(holder);
                } else {
                    holder = (JobViewHolder) convertView.getTag();
                }
                holder.jobName.setText("" + searchResults.get(position).getJobName());
                holder.salary.setText("" + searchResults.get(position).getSalary());
                holder.companyName.setText("" + searchResults.get(position).getCompanyName());
                holder.location.setText("" + searchResults.get(position).getLocation());
                holder.businessArea.setText("" + searchResults.get(position).getBusinessArea());
                // An experience of "0" shows the placeholder text; any other value gets the year
                // suffix, so "3" becomes "3" plus the suffix.
                if (searchResults.get(position).getExperience().equals("0")) {
                    holder.experience.setText("\u4e0d\u9650\u7ecf\u9a8c");
                } else {
                    holder.experience.setText(searchResults.get(position).getExperience() + "\u5e74");
                }
                if (searchResults.get(position).isVip()) {
                    holder.vipTag.setVisibility(View.VISIBLE);
                } else {
                    holder.vipTag.setVisibility(View.GONE);
                }
                holder.education.setText("" + searchResults.get(position).getEducation());
                holder.postTime.setText("" + searchResults.get(position).getPostTime());
                // Applied rows cannot be ticked. If one is still selected, it is removed from
                // the application's searchResults and its index from checkedPositions while binding.
                if (searchResults.get(position).isIsApplied()) {
                    holder.appliedImage.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.grayPick.setVisibility(View.VISIBLE);
                    // The checkbox is unticked because the reused view may have been ticked for
                    // another row.
                    holder.checkBox.setChecked(false);
                    if (CjolApplication.instance.searchResults.contains(searchResults.get(position))) {
                        CjolApplication.instance.searchResults.remove(searchResults.get(position));
                        for (; index < checkedPositions.size(); index++) {
                            if (checkedPositions.get(index).intValue() == position) {
                                checkedPositions.remove(index);
                            }
                        }
                    }
                } else {
                    holder.appliedImage.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.grayPick.setVisibility(View.GONE);
                    holder.checkBox.setChecked(searchResults.get(position).isChecked());
                }
                // A new listener is attached on each bind and captures this row's position, so a
                // reused view acts on the row it now shows.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unticking removes the row from both stores. Ticking adds it only while
                        // fewer than 20 rows are selected; otherwise a toast reports the limit.
                        if (searchResults.get(position).isChecked()) {
                            searchResults.get(position).setChecked(false);
                            if (CjolApplication.instance.searchResults.contains(searchResults.get(position))) {
                                CjolApplication.instance.searchResults.remove(searchResults.get(position));
                                for (int i = 0; i < checkedPositions.size(); i++) {
                                    if (checkedPositions.get(i).intValue() == position) {
                                        checkedPositions.remove(i);
                                    }
                                }
                            }
                        } else if (CjolApplication.instance.searchResults.size() < 20) {
                            searchResults.get(position).setChecked(true);
                            checkedPositions.add(Integer.valueOf(position));
                            // The contains check keeps the application's list free of duplicates
                            // when the same row is ticked again.
                            if (!CjolApplication.instance.searchResults.contains(searchResults.get(position))) {
                                CjolApplication.instance.addSearchResult(searchResults.get(position));
                            }
                        } else {
                            ToastUtil.makeText(getApplicationContext(),
                                    "\u4e00\u6b21\u6700\u591a\u53ea\u80fd\u9009\u62e920\u4e2a\u804c\u4f4d", Toast.LENGTH_SHORT).show();
                        }
                        selectedCountText.setText("" + CjolApplication.instance.searchResults.size());
                        SearchResultAdapter.this.notifyDataSetChanged();
                        if (CjolApplication.instance.searchResults.size() > 0) {
                            deliverLayout.setVisibility(View.VISIBLE);
                        } else {
                            deliverLayout.setVisibility(View.GONE);
                        }
                        // With fewer than 20 rows, select-all is ticked when every row is
                        // selected; otherwise it is ticked once 20 are selected. Example: 12 rows
                        // with 12 picked ticks it, and 35 rows with 20 picked also ticks it.
                        if (searchResults.size() < 20) {
                            if (searchResults.size() == CjolApplication.instance.searchResults.size()) {
                                selectAllCheckBox.setChecked(true);
                            } else {
                                selectAllCheckBox.setChecked(false);
                            }
                        } else if (CjolApplication.instance.searchResults.size() < 20) {
                            selectAllCheckBox.setChecked(false);
                        } else {
                            selectAllCheckBox.setChecked(true);
                        }
                    }
                });
                // Text is turned grey for clicked rows and back to the normal colour for the
                // others, as a reused view may come from a clicked row.
                if (searchResults.get(position).isClicked()) {
                    holder.jobName.setTextColor(Color.parseColor("#999999"));
                    holder.salary.setTextColor(Color.parseColor("#999999"));
                    holder.companyName.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.jobName.setTextColor(Color.parseColor("#333333"));
                    holder.salary.setTextColor(Color.parseColor("#ff6600"));
                    holder.companyName.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                CompanyViewHolder holder;
                if (convertView == null) {
                    holder = new CompanyViewHolder();
                    convertView = LayoutInflater.from(JobSearchAnimActivity.this)
                            .inflate(R.layout.search_result_com_item, null);
                    holder.companyName = (TextView) convertView.findViewById(R.id.tv_com_gongsi);
                    holder.companyType = (TextView) convertView.findViewById(R.id.tv_com_hangye);
                    holder.jobCount = (TextView) convertView.findViewById(R.id.tv_com_zaizhao);
                    holder.location = (TextView) convertView.findViewById(R.id.tv_com_add_item);
                    holder.employeeCount = (TextView) convertView.findViewById(R.id.tv_com_num_item);
                    convertView.setTag(holder);
                } else {
                    holder = (CompanyViewHolder) convertView.getTag();
                }
                // Company rows show company name, type, open post count, location and head count,
                // greyed once opened.
                holder.companyName.setText("" + searchResults.get(position).getCompanyName());
                holder.companyType.setText("" + searchResults.get(position).getCNCompanyType());
                holder.jobCount.setText(searchResults.get(position).getJobPostNum() + "\u4e2a\u5728\u62db");
                holder.location.setText("" + searchResults.get(position).getCompanyLocation());
                holder.employeeCount.setText(searchResults.get(position).getEmployeeCount() + "\u4eba");
                if (searchResults.get(position).isClicked()) {
                    holder.companyName.setTextColor(Color.parseColor("#999999"));
                    holder.companyType.setTextColor(Color.parseColor("#999999"));
                    holder.jobCount.setTextColor(Color.parseColor("#999999"));
                } else {
                    holder.companyName.setTextColor(Color.parseColor("#333333"));
                    holder.companyType.setTextColor(Color.parseColor("#666666"));
                    holder.jobCount.setTextColor(Color.parseColor("#ff6600"));
                }
            }
            return convertView;
        }
    }

    /**
     * Submits the selected job ids for the logged-in user. On success the rows in checkedPositions
     * are marked applied and the whole selection is cleared. Error codes 201 and 202 open dialogs
     * that lead to resume screens, and any other failure shows the server message.
     */
    class ApplyJobTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            // The id string is the comma-joined list built by the submit button.
            map.put("jobPostIDListStr", params[0]);
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "MyJob/ApplyJobV8");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response with no network gives a network toast; an empty response with a
            // network shows nothing.
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean succeeded = object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");
                    int errcode = object.optInt("errcode");
                    if (succeeded) {
                        // "applyedCount" is read with the server's spelling; the toast reports
                        // that number rather than the number of ids sent.
                        int appliedCount = object.getJSONObject("data").getInt("applyedCount");
                        ToastUtil.makeText(getApplicationContext(),
                                "\u6210\u529f\u6295\u9012\u4e86" + appliedCount + "\u4efd\u7b80\u5386\uff01", Toast.LENGTH_SHORT).show();
                        // checkedPositions indexes searchResults, so these rows are marked applied
                        // before the index list is cleared.
                        for (int i = 0; i < checkedPositions.size(); i++) {
                            searchResults.get(checkedPositions.get(i)).setIsApplied(true);
                            searchResults.get(checkedPositions.get(i)).setChecked(false);
                        }
                        resultAdapter.setAllChecked(false);
                        selectedCountText.setText("0");
                        selectAllCheckBox.setChecked(false);
                        checkedPositions.clear();
                        CjolApplication.instance.searchResults.clear();
                        resultAdapter.notifyDataSetChanged();
                        deliverLayout.setVisibility(View.GONE);
                    } else if (errcode == 201) {
                        DialogBox.Builder builder = new DialogBox.Builder(JobSearchAnimActivity.this);
                        builder.setMessage("\u60a8\u8fd8\u6ca1\u6709\u7b80\u5386\uff0c\u9a6c\u4e0a\u53bb\u521b\u5efa\u4e00\u4efd\u5427\uff01");
                        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
                        builder.setPositiveButton("\u53bb\u521b\u5efa", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.putExtra("isresume", "pass");
                                intent.setClass(JobSearchAnimActivity.this, NoResumeActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (errcode == 202) {
                        DialogBox.Builder builder = new DialogBox.Builder(JobSearchAnimActivity.this);
                        builder.setMessage("\u60a8\u7684\u7b80\u5386\u8fd8\u4e0d\u5b8c\u6574\uff0c\u5148\u53bb\u5b8c\u5584\u5427\uff01");
                        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
                        builder.setPositiveButton("\u53bb\u5b8c\u5584", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(JobSearchAnimActivity.this, MyResumeActivity.class));
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                ToastUtil.makeText(getApplicationContext(),
                        "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01",
                        Toast.LENGTH_SHORT).show();
            }
            dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading dialog before the request; onPostExecute always dismisses it.
            showLoading();
        }
    }

    /**
     * Fetches the job-function table, saves the raw response as "zhineng" and builds the picker
     * the same way parseZhiNeng does. A later edit to one parser needs the same edit in the other.
     */
    class JobFunctionTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "Dict/GetJobFunctionList");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean succeeded = object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");
                    if (succeeded) {
                        File file = new File(getCacheDir(), "zhineng");
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The raw response is saved before parsing, so the next picker opening
                        // reads it from the file instead of fetching.
                        saveZhiNeng(result);
                        zhiNengItems.clear();
                        JSONArray jsonArray = object.getJSONArray("data");
                        List<ZhiNengRightItem> list = new ArrayList<ZhiNengRightItem>();
                        list.add(new ZhiNengRightItem("\u4e0d\u9650", ""));
                        ZhiNengItem item = new ZhiNengItem("\u4e0d\u9650", "", list);
                        zhiNengItems.add(item);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String code = jsonObject.getString("Code");
                            String name = jsonObject.getString("CN");
                            JSONArray secondArray = jsonObject.getJSONArray("SecondCodetableList");
                            List<ZhiNengRightItem> rightItems = new ArrayList<ZhiNengRightItem>();
                            for (int j = 0; j < secondArray.length(); j++) {
                                JSONObject secondObject = secondArray.getJSONObject(j);
                                String secondCode = secondObject.getString("Code");
                                String secondName = secondObject.getString("CN");
                                rightItems.add(new ZhiNengRightItem(secondName, secondCode));
                            }
                            ZhiNengItem zhiNengItem = new ZhiNengItem(name, code, rightItems);
                            zhiNengItems.add(zhiNengItem);
                        }
                        if (zhiNengItems.size() > 0) {
                            zhiNengLeftAdapter = new ZhiNengLeftAdapter(getApplicationContext(), zhiNengItems);
                            zhiNengLeftList.setAdapter(zhiNengLeftAdapter);
                            zhiNengLeftAdapter.setSelectedPosition(zhiNengLeftSaved);
                            zhiNengLeftList.setSelection(zhiNengLeftSaved);
                            // The right list loads for zhiNengLeftClicked, so the group the user
                            // last browsed shows again after the fetch.
                            loadZhiNengRightList(zhiNengLeftClicked);
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                ToastUtil.makeText(getApplicationContext(),
                        "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff01", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtil.makeText(getApplicationContext(),
                        "\u670d\u52a1\u5668\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
            }
            dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }

    /**
     * Fetches the industry table, saves it as "hangye", and fills the work-type industry picker
     * and the company industry list.
     */
    class IndustryTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "Dict/GetIndustryList");
        }

        /**
         * index is used by the hangye parsing loop below.
         */
        @Override
        protected void onPostExecute(String result) {
            int index = 0;
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean succeeded = object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");
                    if (succeeded) {
                        File file = new File(getCacheDir(), "hangye");
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The response is saved and also fills the company industry list through
                        // parseIndustry before the work-type industry list is built from the same
                        // data.
                        saveHangYe(result);
                        parseIndustry(result);
                        hangYeItems.clear();
                        JSONArray jsonArray = object.getJSONArray("data");
                        HangYeItem item = new HangYeItem("\u4e0d\u9650", "");
                        hangYeItems.add(item);
                        for (; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            String code = jsonObject.getString("Code");
                            String name = jsonObject.getString("CN");
                            HangYeItem hangYeItem = new HangYeItem(name, code);
                            hangYeItems.add(hangYeItem);
                        }
                        if (hangYeItems.size() > 0) {
                            hangYeAdapter = new HangYeAdapter(getApplicationContext(), hangYeItems);
                            hangYeAdapter.setSelectedPosition(hangYeSelected);
                            hangYeList.setAdapter(hangYeAdapter);
                            hangYeList.setSelection(hangYeSelected);
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                ToastUtil.makeText(getApplicationContext(),
                        "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u72b6\u6001\uff01",
                        Toast.LENGTH_SHORT).show();
            }
            dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }

    /**
     * Fetches business areas and metro lines for searchCondition.Location. On success it rebuilds
     * both pickers and clears metroNotLoaded and locationChanged, so later openings reuse the
     * data.
     */
    class AreaTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            // The city code comes from searchCondition.Location, which a city pick updates before
            // the area tab runs this task.
            map.put("CityCode", "" + searchCondition.Location);
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "Dict/GetMetroAndBusinessAreaByCity");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean succeeded = object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");
                    if (succeeded) {
                        rmsqLeftItems.clear();
                        dtyxLeftItems.clear();
                        // Both flags are cleared only on success, so a failed fetch is retried on
                        // the next opening.
                        metroNotLoaded = false;
                        locationChanged = false;
                        JSONObject data = object.getJSONObject("data");
                        // Business areas come from data.BusinessArea.SecondCodetableList, and each
                        // group's items come from ThreeCodetableList.
                        JSONArray areaArray = data.getJSONObject("BusinessArea")
                                .getJSONArray("SecondCodetableList");
                        for (int i = 0; i < areaArray.length(); i++) {
                            JSONObject areaObject = areaArray.getJSONObject(i);
                            String code = areaObject.getString("Code");
                            String name = areaObject.getString("CN");
                            JSONArray thirdArray = areaObject.getJSONArray("ThreeCodetableList");
                            List<Integer> states = new ArrayList<Integer>();
                            List<RmsqRightItem> rightItems = new ArrayList<RmsqRightItem>();
                            for (int j = 0; j < thirdArray.length(); j++) {
                                JSONObject thirdObject = thirdArray.getJSONObject(j);
                                String thirdCode = thirdObject.getString("Code");
                                String thirdName = thirdObject.getString("CN");
                                rightItems.add(new RmsqRightItem(thirdCode, thirdName));
                                states.add(Integer.valueOf(0));
                            }
                            RmsqLeftItem item = new RmsqLeftItem(code, name, rightItems);
                            rmsqLeftItems.add(item);
                            rmsqCheckStates.add(states);
                        }
                        // Metro data is parsed only when the "Metro" field is an object; cities
                        // without metro leave the metro list empty.
                        if (data.optJSONObject("Metro") != null) {
                            JSONArray metroArray = data.getJSONObject("Metro").getJSONArray("SecondCodetableList");
                            for (int i = 0; i < metroArray.length(); i++) {
                                JSONObject metroObject = metroArray.getJSONObject(i);
                                String code = metroObject.getString("Code");
                                String name = metroObject.getString("CN");
                                List<Integer> states = new ArrayList<Integer>();
                                JSONArray thirdArray = metroObject.getJSONArray("ThreeCodetableList");
                                List<DtyxRightItem> rightItems = new ArrayList<DtyxRightItem>();
                                for (int j = 0; j < thirdArray.length(); j++) {
                                    JSONObject thirdObject = thirdArray.getJSONObject(j);
                                    String thirdCode = thirdObject.getString("Code");
                                    String thirdName = thirdObject.getString("CN");
                                    rightItems.add(new DtyxRightItem(thirdCode, thirdName));
                                    states.add(Integer.valueOf(0));
                                }
                                DtyxLeftItem item = new DtyxLeftItem(code, name, rightItems);
                                dtyxLeftItems.add(item);
                                dtyxCheckStates.add(states);
                            }
                        }
                        if (rmsqLeftItems.size() > 0) {
                            // Publishes the filled lists to the application object, then
                            // highlights rmsqLeftClicked, which a city change resets to 0.
                            CjolApplication.instance.setRmsqLeftItems(rmsqLeftItems);
                            rmsqLeftAdapter = new RmsqLeftAdapter(getApplicationContext(), rmsqLeftItems);
                            rmsqLeftAdapter.setSelectedPosition(rmsqLeftClicked);
                            rmsqLeftList.setAdapter(rmsqLeftAdapter);
                            rmsqLeftList.setSelection(rmsqLeftClicked);
                            loadRmsqRightList(rmsqLeftClicked);
                        }
                        if (dtyxLeftItems.size() > 0) {
                            // The metro picker opens at the saved metro group, and its right list
                            // restores the saved stop.
                            CjolApplication.instance.setDtyxLeftItems(dtyxLeftItems);
                            dtyxLeftAdapter = new DtyxLeftAdapter(getApplicationContext(), dtyxLeftItems);
                            dtyxLeftAdapter.setSelectedPosition(dtyxLeftSaved);
                            dtyxLeftList.setAdapter(dtyxLeftAdapter);
                            dtyxLeftList.setSelection(dtyxLeftSaved);
                            loadDtyxRightList(dtyxLeftSaved);
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (!CjolApplication.isNetworkAvailable(JobSearchAnimActivity.this)) {
                ToastUtil.makeText(getApplicationContext(),
                        "\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\uff01",
                        Toast.LENGTH_SHORT).show();
            }
            dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shows only for the first load; refetches after a city change run without
            // it.
            if (metroNotLoaded) {
                showLoading();
            }
        }
    }

    /**
     * Posts every searchCondition field with keywordType, page and jobseekerid. onPostExecute
     * appends VIP rows and then normal rows, chooses the empty, result or no-network layout, and
     * resets the selection on page 1.
     */
    class JobSearchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("Keyword", "" + searchCondition.Keyword);
            map.put("KeywordType", "" + keywordType);
            map.put("page", "" + pageNumber);
            map.put("Location", "" + searchCondition.Location);
            map.put("Function", "" + searchCondition.Function);
            map.put("Industry", "" + searchCondition.Industry);
            map.put("Education", "" + searchCondition.Education);
            map.put("YearsOfExperience", "" + searchCondition.YearsOfExperience);
            map.put("Salary", "" + searchCondition.Salary);
            map.put("Gender", "" + searchCondition.Gender);
            map.put("Age", "" + searchCondition.Age);
            map.put("PostingPeriod", "" + searchCondition.PostingPeriod);
            map.put("RecruitmentType", "" + searchCondition.RecruitmentType);
            map.put("BusinessArea", "" + searchCondition.BusinessArea);
            map.put("MetroCode", "" + searchCondition.MetroCode);
            map.put("CompanyType", "" + searchCondition.CompanyType);
            map.put("EmployeeCount", "" + searchCondition.EmployeeCount);
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "JobSearch/GetJobPost");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    // This value is read but not used; success is decided by errcode 200 below.
                    object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");
                    if (object.optInt("errcode") == 200) {
                        initialLoad = false;
                        JSONObject data = object.getJSONObject("data");
                        JSONArray vipArray = data.getJSONArray("VipJobSource");
                        for (int i = 0; i < vipArray.length(); i++) {
                            JSONObject jobObject = vipArray.getJSONObject(i);
                            int id = jobObject.getInt("Id");
                            boolean applied = jobObject.getBoolean("IsApplied");
                            String jobName = jobObject.getString("JobName");
                            int companyId = jobObject.getInt("CompanyId");
                            String companyName = jobObject.getString("CompanyName");
                            String salary = jobObject.getString("Salary");
                            String location = jobObject.getString("Location");
                            String companyLocation = jobObject.optString("CompanyLocation");
                            String businessArea = jobObject.getString("BusinessArea");
                            String experience = jobObject.getString("Experience");
                            String education = jobObject.getString("Education");
                            String updateTime = jobObject.getString("UpdateTime");
                            String jobPostNum = jobObject.getString("JobPostNum");
                            String employeeCount = jobObject.getString("EmployeeCount");
                            String industry = jobObject.getString("Industry");
                            // Opened rows are matched by job id in job mode and by company id
                            // otherwise, the same ids the result click records.
                            boolean clicked = keywordType == 0 ? dbService.isSearchResultOnclickExists("" + id)
                                    : dbService.isSearchResultOnclickExists("" + companyId);
                            // The last argument marks the row as VIP, which getView shows as a
                            // tag; normal rows pass false.
                            SearchResultItem item = new SearchResultItem(applied, false, id, jobName, companyId,
                                    companyName, salary, location, businessArea, experience, education, updateTime,
                                    jobPostNum, employeeCount, industry, companyLocation, clicked, true);
                            searchResults.add(item);
                        }
                        JSONArray listArray = data.getJSONArray("ListSource");
                        // An empty later page means the end of the results; an empty page 1 is
                        // shown as the empty layout instead.
                        if (listArray.length() == 0 && pageNumber != 1) {
                            ToastUtil.makeText(getApplicationContext(),
                                    "\u6ca1\u6709\u66f4\u591a\u4e86\uff01", Toast.LENGTH_SHORT).show();
                        }
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject jobObject = listArray.getJSONObject(i);
                            int id = jobObject.getInt("Id");
                            boolean applied = jobObject.getBoolean("IsApplied");
                            String jobName = jobObject.getString("JobName");
                            int companyId = jobObject.getInt("CompanyId");
                            String companyName = jobObject.getString("CompanyName");
                            String salary = jobObject.getString("Salary");
                            String location = jobObject.getString("Location");
                            String businessArea = jobObject.getString("BusinessArea");
                            String experience = jobObject.getString("Experience");
                            String education = jobObject.getString("Education");
                            String updateTime = jobObject.getString("UpdateTime");
                            String jobPostNum = jobObject.getString("JobPostNum");
                            String employeeCount = jobObject.getString("EmployeeCount");
                            String industry = jobObject.getString("Industry");
                            String companyLocation = jobObject.optString("CompanyLocation");
                            boolean clicked = keywordType == 0 ? dbService.isSearchResultOnclickExists("" + id)
                                    : dbService.isSearchResultOnclickExists("" + companyId);
                            SearchResultItem item = new SearchResultItem(applied, false, id, jobName, companyId,
                                    companyName, salary, location, businessArea, experience, education, updateTime,
                                    jobPostNum, employeeCount, industry, companyLocation, clicked, false);
                            searchResults.add(item);
                        }
                        resultAdapter.notifyDataSetChanged();
                        // The empty layout is shown only when no rows remain, VIP rows included,
                        // after appending this page.
                        if (searchResults.size() <= 0) {
                            emptyResultLayout.setVisibility(View.VISIBLE);
                            resultLayout.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                        } else {
                            emptyResultLayout.setVisibility(View.GONE);
                            resultLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        // On later pages select-all is unticked unless 20 jobs are already
                        // selected; page 1 always resets it, the count and the selection.
                        if (pageNumber > 1) {
                            if (CjolApplication.instance.searchResults.size() < 20) {
                                selectAllCheckBox.setChecked(false);
                            }
                        } else {
                            checkedPositions.clear();
                            CjolApplication.instance.searchResults.clear();
                            selectAllCheckBox.setChecked(false);
                            selectedCountText.setText("0");
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty response always shows the no-network layout; the toast appears only
                // when the platform reports no network.
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(getApplicationContext(),
                            "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff01",
                            Toast.LENGTH_SHORT).show();
                }
                emptyResultLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
            }
            // Always ends the pull animation, clears loadingMore and dismisses the dialog,
            // whatever the outcome.
            springView.finishRefreshAndLoad();
            loadingMore = false;
            dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Pull gestures have their own animation, so the dialog is shown only for searches
            // started another way.
            if (!loadingMore) {
                showLoading();
            }
        }
    }
}
