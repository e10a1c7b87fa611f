/*
 * Manages a user's list of work-experience entries on one screen. The screen has four panels: a
 * no-network panel, an empty "add" panel, the entry list, and a scrolling form with a save button.
 * onCreate shows the loading dialog and requests the list. Every server call reads the stored
 * jobseekerid and UGUID, posts form fields, and checks "succeded" and "errmsg" in the JSON reply.
 * It then updates the shared entries list and the adapter, toggles the panels, and closes the
 * dialog. Editing fills the form through a detail request. Save validates the form, then adds or
 * updates depending on editIndex, with -1 meaning add.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.myresume.util.ViewHelper;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.module.entity.WorkAndEducationListsEntity;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.PopListView;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance handles clicks, focus changes, touches, text changes and the adapter's row actions,
 * so every handler below dispatches on the id of the view it is given.
 */
public class WorkExperienceActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, WorkEducationActionListener {

    /**
     * Shows the entries list below a header view added in initViews.
     */
    private PopListView itemList;// 工作经历列表
    /**
     * Built over the entries field itself, so any change to entries must be followed by a notify
     * call for the rows to update.
     */
    private WorkEducationAdapter adapter;/// 工作经历listview适配器
    private ImageView sofarImage;// 工作到至今选中图标
    private TextView sofarText;// 工作到至今

    /**
     * Null whenever no loading dialog is up. showBaseDialog only creates one while this is null,
     * so repeated show calls never stack dialogs.
     */
    private Dialog loadingDialog;
    private LinearLayout noInternetLayout;
    private RelativeLayout addLayout;
    private RelativeLayout itemsLayout;
    private Button addButton;
    private Button addButton2;//新增工作经历按钮
    /**
     * Shows the description length with spaces removed, updated in afterTextChanged.
     */
    private TextView countText;//当前输入字数
    private Button noNetButton;// 没有网络时刷新按钮

    private TextView beginTimeText;// 开始时间
    private TextView endTimeText;// 结束时间
    private ImageView industryImage;// 点击选择所属行业
    private ImageView functionImage;// 点击选择职位类型

    private TextView saveText;// 保存

    private TextView industryText;// 所属行业选项
    private TextView functionText;// 职位类型选项
    private TextView overseasText;// 是否海外工作选项
    private ScrollView scrollView;// 滚动视图

    private EditText describeEdit;// 职位描述
    private EditText companyEdit;// 公司名称
    private EditText positionEdit;// 职位名称
    private EditText monthlyEdit;// 月薪

    /**
     * Posted with a 100 ms delay when the description field is tapped or gains focus.
     */
    private ScrollRunnable scrollRunnable;// 滚动runnable
    private Handler handler;
    /**
     * 0 or 1, toggled by the secret text or icon. It is copied into KeepSalaryConfidential on
     * save, set from the loaded detail on edit, and reset to 0 after each save is submitted.
     */
    private int salaryHidden=0;//月薪是否保密

    /**
     * Captured once when the activity is built. Both date pickers use it as the upper bound and as
     * the fallback preselection.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set by onActivityResult or by a loaded detail, sent as JobIndustryCODE, passed to the picker
     * to preselect, and cleared by the add buttons.
     */
    private String industryCode = "";// 所属行业编码
    private String functionCode = "";// 职能编码

    private ImageView monthlyImage;// 月薪保密图标
    private ImageView overseasImage;//是否海外工作图标
    private TextView secretText;// 月薪保密

    /**
     * Backing list shared with the adapter. Positions passed to onAction index into it. Items from
     * the list request carry only summary fields until the detail load fills the rest.
     */
    private List<WorkAndEducationListsEntity> entries = new ArrayList<WorkAndEducationListsEntity>();
    /**
     * -1 means the form is adding a new entry. Any other value is the entries position that a
     * successful update replaces.
     */
    private int editIndex=0;//记录下用户打算编辑的列表项
    /**
     * Decides whether back and close return to the list panel (true) or the empty add panel
     * (false). It is set true by the second add button and by successful add, update or detail
     * loads. It turns false when the last entry is deleted, and is recomputed from entries after
     * each save.
     */
    private boolean hasEntries=false;//记录用户当前时候填写过工作经历。

    /**
     * Holds {year, month} as strings, filled by the picker or by splitting a loaded "year-month"
     * date. It preselects the picker and feeds the save range check. Parts that are empty or blank
     * fail Integer.parseInt, so both the preselection and the check fall back.
     */
    private String[] beginDate={"",""};//用于保存用户所选择的开始月份的年，月
    private String[] endDate={"",""};//用于保存用户所选择的结束月份的年，月
    /**
     * Kept as the string "true" or "false" because it is sent as isworktoNow unchanged. When
     * "true", save sends an empty end date.
     */
    private String isWorkingNow="false";//用户是否到目前为止都在工作
    /**
     * The chosen index, not the text, is what gets sent: 0 for 否 and 1 for 是.
     */
    private String[] overseasOptions={"否","是"};
    /**
     * Index into overseasOptions. It is set by the option picker or by parsing IsOverseas from a
     * detail reply, and reset to 0 by the add buttons.
     */
    private int overseasIndex=0;
    /**
     * 关闭页面
     *
     * @param view
     */
    public void closingWorkExperienceActivity(View view) {

        // The add, list and no-network panels are top-level views, so closing from any of them
        // leaves the activity. Otherwise the form is showing, and it is dropped without saving by
        // returning to the panel that hasEntries selects.
        if (addLayout.getVisibility() == View.VISIBLE || itemsLayout.getVisibility() == View.VISIBLE || noInternetLayout.getVisibility() == View.VISIBLE) {
            finish();
        }else{
            if(hasEntries){
                addLayout.setVisibility(View.GONE);
                saveText.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.VISIBLE);
            }else {
                addLayout.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.GONE);
            }
        }
        // The keyboard is hidden in both outcomes, using saveText as the anchor view.
        ViewHelper.hideKeyboard(WorkExperienceActivity.this, saveText);
    }

    @Override
    public void onBackPressed() {
        // Mirrors closingWorkExperienceActivity, so the system back key and the on-screen close
        // act the same way.
        if (addLayout.getVisibility() == View.VISIBLE || itemsLayout.getVisibility() == View.VISIBLE || noInternetLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            if(hasEntries){
                addLayout.setVisibility(View.GONE);
                saveText.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.VISIBLE);
            }else{
                addLayout.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.GONE);
                itemsLayout.setVisibility(View.GONE);
            }
        }
        ViewHelper.hideKeyboard(WorkExperienceActivity.this, saveText);
    }

    /**
     * Looks up every view, starts the scroll handler, and attaches the adapter. It runs after
     * loadWorkExperienceList in onCreate, so the list callbacks rely on the reply arriving after
     * onCreate returns, when these fields are already set.
     */
    private void initViews() {
        /****** Layouts **********/
        noInternetLayout = (LinearLayout) findViewById(R.id.work_exp_no_internet);
        addLayout = (RelativeLayout) findViewById(R.id.rl_work_exp_add);
        itemsLayout = (RelativeLayout) findViewById(R.id.rl_work_expitems);

        /****** Buttons **********/
        addButton = (Button) findViewById(R.id.btn_work_exp_add);
        addButton2 = (Button) findViewById(R.id.btn_work_exp_add2);
        noNetButton = (Button) findViewById(R.id.btn_work_exp_no_net);

        /****** TextViews **********/
        beginTimeText = (TextView) findViewById(R.id.et_work_exp_time_begin);//开始时间
        endTimeText = (TextView) findViewById(R.id.et_work_exp_time_end);//结束时间
        saveText = (TextView) findViewById(R.id.work_exp_save_tv);//保存
        countText=(TextView)findViewById(R.id.tv_work_exp_counts2);//当前输入字数

        /****** ScrollView **********/
        scrollView = (ScrollView) findViewById(R.id.scroll_add_work_exp);

        /****** EditTexts **********/
        describeEdit = (EditText) findViewById(R.id.et_work_exp_describe);//工作描述
        companyEdit = (EditText) findViewById(R.id.et_work_exp_comp);//公司
        positionEdit = (EditText) findViewById(R.id.et_work_exp_position);//职位名称
        monthlyEdit = (EditText) findViewById(R.id.et_work_exp_monthly);//月薪

        /****** TextViews **********/
        industryText = (TextView) findViewById(R.id.et_work_exp_industry);// 所属行业选项
        functionText = (TextView) findViewById(R.id.et_work_exp_function);// 职位类型选项
        overseasText = (TextView) findViewById(R.id.et_work_exp_overseas);// 海外工作经历
        secretText = (TextView) findViewById(R.id.tv_work_exp_secret);//月薪保密

        /****** ImageViews **********/
        industryImage = (ImageView) findViewById(R.id.image_work_exp_industry);
        functionImage = (ImageView) findViewById(R.id.image_work_exp_function);
        monthlyImage = (ImageView) findViewById(R.id.image_work_exp_monthly);
        overseasImage=(ImageView) findViewById(R.id.image_work_exp_overseas);//是否海外工作经历

        /****** ListView **********/
        itemList = (PopListView) findViewById(R.id.lv_work_exp_items);//工作经历列表数据

        /****** 工作到目前为止 **********/
        sofarImage = (ImageView)findViewById(R.id.image_work_exp_sofar);// 工作到目前为止图标
        sofarText = (TextView)findViewById(R.id.tv_work_exp_sofar);// 工作到目前为止

        /****** MISC **********/
        handler = new Handler();// 滚动handler
        scrollRunnable = new ScrollRunnable();// 滚动runnable

        // Only shows the no-network panel. The list request is started anyway, and an empty reply
        // keeps this panel visible.
        if (!CjolApplication.isNetworkAvailable(this)) {// 没有网络
            noInternetLayout.setVisibility(View.VISIBLE);

        }

        // The header is inflated with no parent and added before the adapter is set, so it sits
        // above the entry rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.education_work_header,null);
        headerView.setBackgroundColor(getResources().getColor(R.color.guang_view_bg_color));
        itemList.addHeaderView(headerView);
       adapter = new WorkEducationAdapter(WorkExperienceActivity.this,entries,this,2);
       itemList.setAdapter(adapter);
    }

    /**
     * 删除工作经历
     */
    private void deleteWorkExperience(final  int position,final WorkAndEducationListsEntity entity){
        // Deletes the entry by its server WorkID. onAction shows the loading dialog first, and
        // onResult always closes it: after a toast, after a server refusal, or after a parse error
        // caught below.
        new AsyncStringTask() {
            @Override
            public String doJob(String str) {
                Map<String, String> nameValuePairs = new HashMap<String, String>();
                // Both identity values default to "" when absent from the stored preferences.
                nameValuePairs.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                nameValuePairs.put("token", "YOUR_API_TOKEN");
                nameValuePairs.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
                nameValuePairs.put("WorkID",entity.getWorkExperienceID());
                String result = HttpUtil.request(nameValuePairs, "utf-8", ApiUrls.delWorkInfoUrl);
                return result;
            }

            protected void onResult(String str) {

                // An empty reply is treated as no network. The list and panels are left as they
                // were.
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(str);
                        // The key is read exactly as spelled here. A reply without it throws,
                        // which the catch below turns into the 系统异常 toast.
                        boolean succeeded = object.getBoolean("succeded");
                        String errormessage = object.getString("errmsg");

                        if (succeeded) {
                            // Removes by the position that onAction received, so entries must not
                            // have changed between the tap and this reply.
                            entries.remove(position);
                            adapter.notifyDataSetChanged();
                            // After the last entry is removed, the empty add panel replaces the
                            // list and hasEntries is cleared, so back then leaves the activity.
                            if (entries.size() < 1) {
                                addLayout.setVisibility(View.VISIBLE);
                                saveText.setVisibility(View.GONE);
                                scrollView.setVisibility(View.GONE);
                                itemsLayout.setVisibility(View.GONE);
                                noInternetLayout.setVisibility(View.GONE);
                                hasEntries=false;
                            }
                            // The second add button is hidden at 7 or more entries. For example,
                            // deleting one of 7 leaves 6 and shows the button again.
                            if(entries.size()>=7){
                                addButton2.setVisibility(View.GONE);
                            }else{
                                addButton2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On refusal the server's message is shown and the list panel is
                            // forced visible.
                            ToastUtil.makeText(WorkExperienceActivity.this,
                                    errormessage, Toast.LENGTH_SHORT).show();
                            addLayout.setVisibility(View.GONE);
                            saveText.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            itemsLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        ToastUtil.makeText(WorkExperienceActivity.this, "系统异常",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs after every branch, because JSON errors are caught above rather than
                // escaping.
                closeBaseDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                onResult((String) result);
            }
        }.execute("");
    }

    /**
     * 增加工作经历
     */
    private void addWorkExperience(final WorkAndEducationListsEntity entity) {
        // Creates a new entry on the server. Only on success is the entity appended to entries,
        // with the id the server returns, and the list panel shown.
        new AsyncStringTask() {
            @Override
            public String doJob(String str) {
                Map<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                nameValuePairs.put("token", "YOUR_API_TOKEN");
                nameValuePairs.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
                nameValuePairs.put("workstarttime", entity.getStartDate());
                nameValuePairs.put("workendtime",entity.getEndDate());
                nameValuePairs.put("regCompanyName",entity.getCN_Company());
                nameValuePairs.put("regJobName",entity.getCN_Title());
                // KeepSalaryConfidential 1 maps to "true". Any other value maps to "false".
                if(1==entity.getKeepSalaryConfidential()){
                    nameValuePairs.put("issalarytoHidden","true");
                }else{
                    nameValuePairs.put("issalarytoHidden","false");
                }
                nameValuePairs.put("regSalary",entity.getSalary());
                // Read from the field rather than the entity. The entity's end date is already ""
                // when this is "true".
                nameValuePairs.put("isworktoNow",isWorkingNow);
                nameValuePairs.put("regDescription",entity.getCN_Description());
                nameValuePairs.put("JobFunctionCODE",entity.getJobFunction_CODE());
                nameValuePairs.put("JobIndustryCODE",entity.getJobIndustry_CODE());
                nameValuePairs.put("IsOverseas",entity.getIsOverseas());

                String result = HttpUtil.request(nameValuePairs, "utf-8", ApiUrls.addWorkInfoUrl);
                return result;
            }

            protected void onResult(String str) {

                if (TextUtils.isEmpty(str)) {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(str);
                        boolean succeeded = object.getBoolean("succeded");
                        String errormessage = object.getString("errmsg");

                        if (succeeded) {
                            // The returned "data" becomes the entry's WorkExperienceID, which
                            // later edit and delete requests send back.
                            entity.setWorkExperienceID(object.getString("data"));
                            entries.add(entity);
                            adapter.notifyDataSetInvalidated();
                            addLayout.setVisibility(View.GONE);
                            saveText.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                            itemsLayout.setVisibility(View.VISIBLE);
                            hasEntries=true;
                            // Applies the same 7-entry limit on the second add button as delete
                            // does.
                            if(entries.size()>=7){
                                addButton2.setVisibility(View.GONE);
                            }else{
                                addButton2.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On refusal the form stays open with its values, so the user can
                            // correct it and save again.
                            ToastUtil.makeText(WorkExperienceActivity.this,
                                    errormessage, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        ToastUtil.makeText(WorkExperienceActivity.this, "系统异常",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                closeBaseDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                onResult((String) result);
            }
        }.execute("");
    }

    /**
     * Works out whether the text can scroll. low is the layout height minus the visible content
     * height, that is, the largest scroll offset. Example: layout 300, view 200, paddings 10 and
     * 10, so visible 180 and low 120. At scroll 0 the result is 0 < 119, true. If the text fits,
     * for example low = -50, scroll 0 gives false on both tests. low = 0 returns false at once.
     */
    private boolean canScrollEditText(EditText edit){
        int scroll = edit.getScrollY();
        int height = edit.getHeight() - edit.getCompoundPaddingBottom() - edit.getCompoundPaddingTop();
        int low  = edit.getLayout().getHeight() - height;
        if(low == 0) return false;
        return scroll > 0 || scroll < low - 1;
    }

    /**
     * Every listener is this activity. The description field also gets focus, text and touch
     * listeners for scrolling and the character count.
     */
    private void bindListeners() {
        addButton.setOnClickListener(this);// 添加
        addButton2.setOnClickListener(this);// 添加工作经历
        saveText.setOnClickListener(this);// 保存

        beginTimeText.setOnClickListener(this);// 开始时间
        endTimeText.setOnClickListener(this);// 结束时间

        // Tapping the description schedules the same delayed scroll as gaining focus.
        describeEdit.setOnClickListener(this);// 滚动标识click
        industryText.setOnClickListener(this);// 所属行业click
        industryImage.setOnClickListener(this);// 所属行业click--image
        functionImage.setOnClickListener(this);// 职位类型click
        functionText.setOnClickListener(this);// 功能类型click

        secretText.setOnClickListener(this);// 保密
        overseasText.setOnClickListener(this);// 是否海外工作经历
        monthlyImage.setOnClickListener(this);// 保密
        overseasImage.setOnClickListener(this);// 是否海外工作经历
        sofarText.setOnClickListener(this);// 工作到目前为止text
        sofarImage.setOnClickListener(this);// 工作到目前为止

        noNetButton.setOnClickListener(this);// 重新加载按钮

        describeEdit.setOnFocusChangeListener(this);// 获得焦点时滚动
        describeEdit.addTextChangedListener(this);
        describeEdit.setOnTouchListener(this);// 内容可滚动时拦截父容器的触摸事件

    }


    /**
     * 更新工作经历
     */
    private void updateWorkExperience(final WorkAndEducationListsEntity entity) {
        // Captured before the request, so an add click that sets editIndex to -1 before the reply
        // cannot change which slot is replaced.
        final int index = editIndex;
        // Sends workExperienceId along with every form field, so the server replaces that record.
        new AsyncStringTask() {
            @Override
            public String doJob(String str) {
                Map<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                nameValuePairs.put("token", "YOUR_API_TOKEN");
                nameValuePairs.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
                nameValuePairs.put("workExperienceId", entity.getWorkExperienceID());
                nameValuePairs.put("workstarttime", entity.getStartDate());
                nameValuePairs.put("workendtime",entity.getEndDate());
                nameValuePairs.put("isworktoNow",isWorkingNow);
                nameValuePairs.put("regCompanyName",entity.getCN_Company());
                nameValuePairs.put("regJobName",entity.getCN_Title());
                if(1==entity.getKeepSalaryConfidential()){
                    nameValuePairs.put("issalarytoHidden","true");
                }else{
                    nameValuePairs.put("issalarytoHidden","false");
                }
                nameValuePairs.put("regSalary",entity.getSalary());
                nameValuePairs.put("regDescription",entity.getCN_Description());
                nameValuePairs.put("JobFunctionCODE",entity.getJobFunction_CODE());
                nameValuePairs.put("JobIndustryCODE",entity.getJobIndustry_CODE());
                nameValuePairs.put("IsOverseas",entity.getIsOverseas());

                String result = HttpUtil.request(nameValuePairs, "utf-8", ApiUrls.updateWorkInfoUrl);
                return result;
            }

            protected void onResult(String str) {

                if (TextUtils.isEmpty(str)) {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(str);
                        boolean succeeded = object.getBoolean("succeded");
                        String errormessage = object.getString("errmsg");

                        if (succeeded) {
                            // Swaps in the entity built on save, which carries the id and the form
                            // values. This happens only on success, so a refused update leaves the
                            // list as it was.
                            entries.set(index, entity);
                            adapter.notifyDataSetInvalidated();
                            addLayout.setVisibility(View.GONE);
                            saveText.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                            itemsLayout.setVisibility(View.VISIBLE);
                            hasEntries=true;
                        } else {
                            ToastUtil.makeText(WorkExperienceActivity.this,
                                    errormessage, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        ToastUtil.makeText(WorkExperienceActivity.this, "系统异常",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                closeBaseDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                onResult((String) result);
            }
        }.execute("");
    }

    /**
     * 根据ID获取工作经历的详细信息
     */
    private void loadWorkExperience(final int position, final WorkAndEducationListsEntity entit) {
        // Fetches one entry's full detail by WorkID. On success it writes every field into the
        // passed list item itself, so the row object gains codes, salary and description. It also
        // fills the form that onAction has already reset to placeholders.
        new AsyncStringTask() {
            @Override
            public String doJob(String str) {
                Map<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                nameValuePairs.put("token", "YOUR_API_TOKEN");
                nameValuePairs.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
                nameValuePairs.put("WorkID",entit.getWorkExperienceID());

                String result = HttpUtil.request(nameValuePairs, "utf-8", ApiUrls.getWorkInfoUrl);
                return result;
            }

            protected void onResult(String str) {

                if (TextUtils.isEmpty(str)) {
                    ToastUtil.makeText(getApplicationContext(),
                            "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject object = new JSONObject(str);
                        boolean succeeded = object.getBoolean("succeded");
                        String errormessage = object.getString("errmsg");

                        if (succeeded) {
                            // Detail keys differ from list keys, for example JobIndustry_Text here
                            // against JobIndustry in the list reply.
                            JSONObject entry=object.getJSONObject("data");
                            entit.setWorkExperienceID(entry.getString("WorkExperienceID"));
                            entit.setJobSeekerID(entry.getString("JobSeekerID"));
                            entit.setStartDate(entry.getString("StartDate"));
                            String  paramsEndDate=entry.getString("EndDate");
                            entit.setEndDate(paramsEndDate);
                            entit.setCN_Title(entry.getString("CN_Title"));
                            entit.setSalary(entry.getString("Salary"));
                            entit.setKeepSalaryConfidential(entry.getInt("KeepSalaryConfidential"));
                            entit.setCN_Company(entry.getString("CN_Company"));
                            entit.setCN_Description(entry.getString("CN_Description"));
                            entit.setJobIndustry(entry.getString("JobIndustry_Text"));
                            entit.setJobIndustry_CODE(entry.getString("JobIndustry_CODE"));
                            entit.setJobFunction(entry.getString("JobFunction_Text"));
                            entit.setJobFunction_CODE(entry.getString("JobFunction_CODE"));
                            entit.setWorkExperienceID(entry.getString("WorkExperienceID"));
                            entit.setWorkExperienceID(entry.getString("WorkExperienceID"));
                            entit.setIsOverseas(entry.getString("IsOverseas"));

                            // Kept in fields so the pickers preselect them and a save without
                            // re-picking still sends them.
                            industryCode=entry.getString("JobIndustry_CODE");
                            functionCode=entry.getString("JobFunction_CODE");

                            // "2015-03" splits into {"2015","03"}. An empty end date splits into
                            // {""} of length 1, which the checks below replace. Any exception,
                            // including a non-numeric IsOverseas, is ignored and leaves the
                            // earlier values.
                            try{
                                beginDate=entit.getStartDate().split("-");
                                    endDate=entit.getEndDate().split("-");
                               overseasIndex=Integer.parseInt(entry.getString("IsOverseas"));
                            }catch(Exception e){
                            }

                            // " - " splits into {" ", " "}. Two blank parts keep the array length
                            // safe, and they fail parsing so the range check and picker
                            // preselection fall back.
                            if(beginDate.length<2){
                                beginDate=" - ".split("-");
                            }

                            if(endDate.length<2){
                                endDate=" - ".split("-");
                            }

                            // 开始时间
                            beginTimeText
                                    .setTextColor(getResources().getColor(
                                            R.color.me_tv_my_color));
                            beginTimeText.setText(entit.getStartDate());

                            // 结束时间
                            if(TextUtils.isEmpty(paramsEndDate)){
                                endTimeText.setText("请选择");
                                industryText.setTextColor(getResources().getColor(
                                        R.color.darkgrey));
                                isWorkingNow="true";
                                sofarImage.setBackgroundResource(R.drawable.secret_selected);
                            }else{
                                endTimeText.setTextColor(getResources().getColor(
                                        R.color.me_tv_my_color));
                                endTimeText.setText(entit.getEndDate());
                                isWorkingNow="false";
                                sofarImage.setBackgroundResource(R.drawable.secret_unselected);
                            }

                            // 所属行业
                            industryText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            industryText.setText(entit.getJobIndustry());

                            overseasText.setTextColor(getResources().getColor(
                                    R.color.me_tv_my_color));
                            // overseasIndex comes from the server's IsOverseas and is used
                            // directly as the option index.
                            overseasText.setText(overseasOptions[overseasIndex]);

                            // 公司名称
                            companyEdit.setText(entit.getCN_Company());
                            // Puts the cursor after the company name.
                            companyEdit.setSelection(entit.getCN_Company().length());

                            // 职位功能
                            functionText.setTextColor(getResources().getColor(R.color.me_tv_my_color));
                            functionText.setText(entit.getJobFunction());

                            // 职位名称
                            positionEdit.setText(entit.getCN_Title());

                            // 月薪
                            monthlyEdit.setText(entit.getSalary());

                            // 月薪是否保密
                            if(entit.getKeepSalaryConfidential()==0){
                                monthlyImage.setBackgroundResource(R.drawable.secret_unselected);
                                salaryHidden=0;
                            }else{
                                monthlyImage.setBackgroundResource(R.drawable.secret_selected);
                                salaryHidden=1;
                            }
                            // 职业描述
                            describeEdit.setText(entit.getCN_Description());

                            // Set again here so the save after a successful load updates this
                            // position.
                            editIndex=position;
                            hasEntries=true;
                        } else {
                            ToastUtil.makeText(WorkExperienceActivity.this,errormessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        ToastUtil.makeText(WorkExperienceActivity.this, "系统异常",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                closeBaseDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                onResult((String) result);
            }
        }.execute("");
    }

    /**
     *获取工作经历列表
     */
    private void loadWorkExperienceList() {
        // Requests the summary list and appends one item per array element to entries. The panel
        // choice afterwards depends only on the final count.
        new AsyncStringTask() {
            @Override
            public String doJob(String str) {
                Map<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                nameValuePairs.put("token", "YOUR_API_TOKEN");
                nameValuePairs.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
                String result = HttpUtil.request(nameValuePairs, "utf-8", ApiUrls.workExpListUrl);
                return result;
            }

            protected void onResult(String str) {

                // An empty reply shows the no-network panel, whose button calls this method again.
                if (TextUtils.isEmpty(str)) {
                    addLayout.setVisibility(View.GONE);
                    saveText.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    itemsLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONObject object = new JSONObject(str);
                        boolean succeeded = object.getBoolean("succeded");
                        String errormessage = object.getString("errmsg");

                        if (succeeded) {
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject entry = array.getJSONObject(i);
                                WorkAndEducationListsEntity entit = new WorkAndEducationListsEntity();
                                // Only summary fields are set here. Codes, salary,
                                // confidentiality, description and overseas stay unset until an
                                // edit loads the detail.
                                entit.setStartDate(entry.getString("StartDate"));
                                entit.setEndDate(entry.getString("EndDate"));
                                entit.setJobIndustry(entry
                                        .getString("JobIndustry"));
                                entit.setCN_Company(entry.getString("CN_Company"));
                                entit.setJobFunction(entry.getString("JobFunction"));
                                entit.setCN_Title(entry.getString("CN_Title"));
                                entit.setWorkExperienceID(entry.getString("WorkExperienceID"));
                                entit.setJobSeekerID(entry.getString("JobSeekerID"));
                                entries.add(entit);
                            }
                            adapter.notifyDataSetInvalidated();
                        } else {
                            ToastUtil.makeText(WorkExperienceActivity.this,
                                    errormessage, Toast.LENGTH_SHORT).show();
                        }

                        // Runs after a refusal too, so a failed load with no entries shows the add
                        // panel.
                        if (entries.size() < 1) {
                            addLayout.setVisibility(View.VISIBLE);
                            saveText.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            itemsLayout.setVisibility(View.GONE);
                            noInternetLayout.setVisibility(View.GONE);
                        } else {
                            addLayout.setVisibility(View.GONE);
                            saveText.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                            itemsLayout.setVisibility(View.VISIBLE);
                            noInternetLayout.setVisibility(View.GONE);
                            if(entries.size()>=7){
                                addButton2.setVisibility(View.GONE);
                            }else{
                                addButton2.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        ToastUtil.makeText(WorkExperienceActivity.this, "系统异常",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                closeBaseDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                onResult((String) result);
            }
        }.execute("");
    }



    /**
     * 点击列表项打的按钮
     * @param action
     * @param position
     * @param entity
     */
    @Override
    public void onAction(String action, final int position, final WorkAndEducationListsEntity entity) {
        // Delete first asks for confirmation. Only the confirm button shows the loading dialog and
        // sends the delete. Edit shows the form at once with placeholders and then fills it from
        // loadWorkExperience.
        if ("delete".equals(action)) {
            NormalDialog.showDialog(this,true,"温馨提示","确定删除这条工作经历吗？","确定","",new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void dialogClickSure(Dialog dialog) {
                    dialog.dismiss();
                    showBaseDialog();
                    deleteWorkExperience(position,entity);
                }
            });
        } else if ("edit".equals(action)) {
            // The form is shown before the detail arrives. The loading dialog covers it until
            // onResult fills the fields or reports an error.
            addLayout.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            itemsLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);

            // 开始时间
            beginTimeText.setTextColor(getResources().getColor(R.color.darkgrey));
            // These placeholder texts are the exact strings that save validation compares against,
            // so they must stay identical to the ones checked in onClick.
            beginTimeText.setText("请选择");

            // 结束时间
            endTimeText.setTextColor(getResources().getColor(R.color.darkgrey));
            endTimeText.setText("请选择");

            // 所属行业
            industryText.setTextColor(getResources().getColor(R.color.darkgrey));
            industryText.setText("选择您的公司行业");

            // 公司名称
            companyEdit.setText("");

            // 职位功能
            functionText.setTextColor(getResources().getColor(R.color.darkgrey));
            functionText.setText("选择您的工作职能");

            // 职位名称
            positionEdit.setText("");

            // 月薪
            monthlyEdit.setText("");

            // 月薪是否保密
            monthlyImage.setBackgroundResource(R.drawable.secret_unselected);

            describeEdit.setText("");

            // Save updates the tapped entry even if its detail fails to load.
            editIndex=position;

            // 让用户等待
            showBaseDialog();

            // Passes the row entity so the loaded detail is written into the same object held in
            // entries.
            loadWorkExperience(position,entity);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed before counting, so "ab c" counts 3. This is the same measure the
        // save check uses for its 10-character minimum.
        int currentLength=describeEdit.getText().toString().replace(" ","").length();
        countText.setText("" + currentLength);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience);
        // 状态栏设置
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        // Shown before the list request so that request's onResult has a dialog to close.
        showBaseDialog();// 显示dialog

        //获取工作经历列表
        loadWorkExperienceList();

        // 初始化view
        initViews();

        // 绑定事件监听
        bindListeners();
    }

    @Override
    protected void finishActivity() {
        // Paired with stackActivity to keep this activity registered with the shared
        // ActivityStackManager.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * 保存所选的行业或职能
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers are started with request code 0, so the resultCode picks the branch. Other
        // codes, including a cancelled return, change nothing. Each picker returns its display
        // text and its code under different extra keys.
        if(6521 ==resultCode){
            String result = data.getStringExtra("checkResult");
            industryCode =data.getStringExtra("checkResult1");
            industryText.setTextColor(getResources().getColor(
                    R.color.me_tv_my_color));
            industryText.setText(result);
        }else if(6582 ==resultCode){
            functionCode =data.getStringExtra("checkResult22");
            String result = data.getStringExtra("checkResult2");
            functionText.setTextColor(getResources().getColor(
                    R.color.me_tv_my_color));
            functionText.setText(result);

        }
    }

    /**
     * 隐藏dialog
     */
    @Override
    public void closeBaseDialog() {
        // Nulled after dismissing so the next showBaseDialog creates a fresh dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示dialog
     */
    @Override
    public void showBaseDialog() {
        // Does nothing while a dialog is already showing, so nested show calls need only one
        // close.
        if (null == loadingDialog) {
            loadingDialog = LoadingDialog.create(this,"正在加载中...");
            loadingDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // 添加工作经历
        if (v.getId() == R.id.btn_work_exp_add || v.getId() == R.id.btn_work_exp_add2) {
            scrollView.scrollTo(0,0);
            addLayout.setVisibility(View.GONE);
            itemsLayout.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            // 开始时间
            beginTimeText
                    .setTextColor(getResources().getColor(R.color.darkgrey));
            beginTimeText.setText("请选择");

            // 结束时间
            endTimeText.setTextColor(getResources().getColor(R.color.darkgrey));
            endTimeText.setText("请选择");

            // 所属行业
            industryText.setTextColor(getResources().getColor(R.color.darkgrey));
            industryText.setText("选择您的公司行业");

            // 公司名称
            companyEdit.setText("");

            // 职位功能
            functionText.setTextColor(getResources().getColor(R.color.darkgrey));
            functionText.setText("选择您的工作职能");


            // 职位名称
            positionEdit.setText("");

            // 月薪
            monthlyEdit.setText("");

            // 月薪是否保密
            monthlyImage.setBackgroundResource(R.drawable.secret_unselected);

            sofarImage.setBackgroundResource(R.drawable.secret_unselected);
            isWorkingNow="false";
            overseasText.setTextColor(getResources().getColor(R.color.darkgrey));
            overseasText.setText("选择是否海外工作/实习经历");
            overseasIndex=0;

            // 职业描述
            describeEdit.setText("");

            // -1 marks "adding". Save uses it to choose addWorkExperience over
            // updateWorkExperience. The edit path sets editIndex to the tapped position.
            editIndex=-1;//-1表示当前做的事添加工作经历的事。非编辑事件
            // Only the second button, which sits on the list panel, sets hasEntries, so closing
            // the form returns to the list. The first button is on the empty panel.
            if(v.getId() == R.id.btn_work_exp_add2){
                hasEntries=true;
            }
            industryCode ="";// 所属行业编码
            functionCode ="";// 职能编码

            // Emptied so the pickers preselect today and the range check is skipped until dates
            // are picked again.
            beginDate[0]="";//用于保存用户所选择的开始月份的年，月
            beginDate[1]="";
            endDate[0]="";
            endDate[1]="";
        } else if (v.getId() == R.id.work_exp_save_tv) {
            // Repeated fast taps on save are dropped. After that, the first failing check in the
            // chain below shows its toast and stops the save.
            if(!ClickThrottle.isFastClick()){
                if(TextUtils.isEmpty(beginTimeText.getText())||"请选择".equals(beginTimeText.getText())){
                    ToastUtil.makeText(WorkExperienceActivity.this, "请选择开始时间",Toast.LENGTH_SHORT).show();
                }else{
                    String endDateInfo=endTimeText.getText().toString();
                    if(TextUtils.isEmpty(endDateInfo)){
                        ToastUtil.makeText(WorkExperienceActivity.this, "请选择结束时间",Toast.LENGTH_SHORT).show();
                    }else if("请选择".equals(endDateInfo)&&"false".equals(isWorkingNow)){
                        ToastUtil.makeText(WorkExperienceActivity.this, "请选择结束时间",Toast.LENGTH_SHORT).show();
                    }else{
                        // Rejects a start after the end. Example: 2018-05 to 2018-03 has equal
                        // years and 5 > 3, so it is rejected, while 2017-12 to 2018-01 passes. If
                        // any part fails to parse, for example "" or " ", the exception is
                        // swallowed and the check is skipped.
                        try{
                            int beginYear=Integer.parseInt(beginDate[0]);
                            int beginMonth=Integer.parseInt(beginDate[1]);
                            int endYear=Integer.parseInt(endDate[0]);
                            int endMonth=Integer.parseInt(endDate[1]);
                            if(beginYear>endYear){
                                ToastUtil.makeText(WorkExperienceActivity.this, "请选择正确的时间范围",Toast.LENGTH_SHORT).show();
                                return ;
                            }else{
                                if(beginYear==endYear){
                                    if(beginMonth>endMonth){
                                        ToastUtil.makeText(WorkExperienceActivity.this, "请选择正确的时间范围",Toast.LENGTH_SHORT).show();
                                        return ;
                                    }
                                }
                            }
                        }catch(Exception e){}

                        if(TextUtils.isEmpty(industryText.getText())||"选择您的公司行业".equals(industryText.getText())){
                            ToastUtil.makeText(WorkExperienceActivity.this, "请选择行业",Toast.LENGTH_SHORT).show();
                        }else {if (TextUtils.isEmpty(companyEdit.getText().toString().trim())) {
                            ToastUtil
                                    .makeText(WorkExperienceActivity.this, "请输入公司名称",
                                            Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(functionText.getText())
                                    ||"选择您的工作职能".equals(functionText.getText())) {
                                ToastUtil.makeText(WorkExperienceActivity.this, "请选择职能",
                                        Toast.LENGTH_SHORT).show();
                            }else {

                                if (TextUtils.isEmpty(positionEdit.getText()
                                        .toString().trim())) {
                                    ToastUtil.makeText(WorkExperienceActivity.this,
                                            "请输入职位名称", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(monthlyEdit
                                        .getText())) {
                                    ToastUtil.makeText(WorkExperienceActivity.this,
                                            "请输入这份工作的月薪", Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        // The salary must parse as an int of at least 1000. "999"
                                        // is rejected and "1000" passes. Non-numeric or too-long
                                        // text gives the same toast as an empty field.
                                        int monthlyValue = Integer
                                                .parseInt(monthlyEdit.getText()
                                                        .toString());
                                        if (monthlyValue < 1000) {
                                            ToastUtil.makeText(
                                                    WorkExperienceActivity.this,
                                                    "月薪不能低于1000元",
                                                    Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.makeText(WorkExperienceActivity.this,
                                                "请输入这份工作的月薪",
                                                Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // The description is optional, but when present it needs at
                                    // least 10 non-space characters.
                                    if (!TextUtils
                                            .isEmpty(describeEdit.getText())&&(describeEdit.getText().toString().replace(" ","").length() < 10)) {
                                        ToastUtil.makeText(WorkExperienceActivity.this,
                                                "详细描述字数最小限制为10字", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        if (TextUtils
                                                .isEmpty(overseasText.getText())
                                                || "选择是否海外工作/实习经历"
                                                .equals(overseasText.getText())) {
                                            ToastUtil.makeText(
                                                    WorkExperienceActivity.this,
                                                    "请选择是否海外经历！",
                                                    Toast.LENGTH_SHORT).show();
                                        } else{
                                            // Shown before either request. onResult of add or
                                            // update closes it.
                                            showBaseDialog();
                                            // Built for the add path. Industry and function text
                                            // are stored wrapped in parentheses, while the codes
                                            // come from the fields.
                                            WorkAndEducationListsEntity entity=new WorkAndEducationListsEntity();
                                            entity.setStartDate(beginTimeText.getText().toString());
                                            if("true".equals(isWorkingNow)){
                                                entity.setEndDate("");
                                            }else{
                                                entity.setEndDate(endTimeText.getText().toString());
                                            }
                                            entity.setJobIndustry("(" + industryText.getText().toString() + ")");
                                            entity.setCN_Company(companyEdit.getText().toString());
                                            entity.setJobFunction("(" + functionText.getText().toString() + ")");
                                            entity.setCN_Title(positionEdit.getText().toString());
                                            entity.setSalary(monthlyEdit.getText().toString());
                                            entity.setKeepSalaryConfidential(salaryHidden);
                                            entity.setCN_Description(describeEdit.getText().toString().trim());
                                            entity.setJobIndustry_CODE(industryCode);
                                            entity.setJobFunction_CODE(functionCode);
                                            entity.setIsOverseas(overseasIndex + "");

                                            // On edit, a copy carrying the entry's ID is sent, and
                                            // the list entry is replaced and the adapter is
                                            // refreshed only on success.
                                            if(editIndex!=-1){
                                                // The copy takes its id from the entry at editIndex,
                                                // and that id tells the server which record to
                                                // replace.
                                                WorkAndEducationListsEntity _entity= new WorkAndEducationListsEntity();
                                                _entity.setWorkExperienceID(entries.get(editIndex).getWorkExperienceID());
                                                _entity.setStartDate(beginTimeText.getText().toString());
                                                if("true".equals(isWorkingNow)){
                                                    _entity.setEndDate("");
                                                }else{
                                                    _entity.setEndDate(endTimeText.getText().toString());
                                                }
                                                _entity.setJobIndustry("(" + industryText.getText().toString() + ")");
                                                _entity.setCN_Company(companyEdit.getText().toString());
                                                _entity.setJobFunction("(" + functionText.getText().toString() + ")");
                                                _entity.setCN_Title(positionEdit.getText().toString());
                                                _entity.setSalary(monthlyEdit.getText().toString());
                                                _entity.setKeepSalaryConfidential(salaryHidden);
                                                _entity.setCN_Description(describeEdit.getText().toString().trim());
                                                _entity.setJobIndustry_CODE(industryCode);
                                                _entity.setJobFunction_CODE(functionCode);
                                                _entity.setIsOverseas(overseasIndex + "");
                                                updateWorkExperience(_entity);

                                            }else{
                                                addWorkExperience(entity);
                                            }
                                            // Computed as soon as the request starts, from the
                                            // list as it stands before the reply.
                                            hasEntries=entries.size()>0;
                                            // Reset so the next form starts with salary not
                                            // confidential.
                                            salaryHidden=0;
                                            // 点击保存后隐藏输入法
                                            ViewHelper.hideKeyboard(WorkExperienceActivity.this,saveText);
                                        }
                                    }
                                }
                            }
                        }
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.et_work_exp_describe) {
            // Removing before posting keeps at most one pending scroll, however often the field is
            // tapped.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 100L);
        } else if (v.getId() == R.id.et_work_exp_industry||v.getId() == R.id.image_work_exp_industry) {
            // The current industry code is passed so the picker can preselect it. The choice comes
            // back through onActivityResult.
            Intent intent = new Intent(WorkExperienceActivity.this,MultipleListViewActivity.class);
            intent.putExtra("isOne",1);
            intent.putExtra("data",industryCode);
            startActivityForResult(intent,0);
        } else if (v.getId() == R.id.et_work_exp_function||v.getId() == R.id.image_work_exp_function) {
            //职位功能选择
            Intent intent = new Intent();
            intent.setClass(this, MultiListViewActivity.class);
            // The function picker receives its options as a serializable map under the "address"
            // key, including the current function code.
            HashMap<String,String> passValue = new HashMap<String,String>();
            passValue.put("one",functionCode);
            passValue.put("type","noSureBtn");
            passValue.put("detail","function");
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", passValue);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.tv_work_exp_secret||v.getId() == R.id.image_work_exp_monthly) {
            // Flips between 0 and 1 and swaps the icon to match.
            if(1==salaryHidden){
                salaryHidden=0;
                monthlyImage.setBackgroundResource(R.drawable.secret_unselected);
            }else{
                salaryHidden=1;
                monthlyImage.setBackgroundResource(R.drawable.secret_selected);
            }
        } else if (v.getId() == R.id.et_work_exp_time_begin) {
            // The range runs from 1947-01-01 to the captured calendar date, with Calendar.MONTH
            // plus one because Calendar months start at 0. The picker preselects the saved begin
            // year and month, or today if they do not parse.
            DatePicker picker = new DatePicker(this,1);
            picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            picker.setOffset(2);
            picker.setRangeStart(1947, 1, 1);
            picker.setRangeEnd(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
            //尝试设置原始值
            try{
                picker.setSelectedItem(Integer.parseInt(beginDate[0]), Integer.parseInt(beginDate[1]), 1);
            }catch(Exception e){
                picker.setSelectedItem(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
            }
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnDatePickListener(new DatePicker.DatePickedListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    beginTimeText.setTextColor(getResources().getColor(
                            R.color.me_tv_my_color));
                    // Stored as "year-month", the same format loadWorkExperience splits on "-" and
                    // save sends as workstarttime.
                    beginTimeText.setText(year + "-" + month);
                    beginDate[0]=year;
                    beginDate[1]=month;
                }
            });
            picker.show();
        } else if (v.getId() == R.id.et_work_exp_time_end) {
            // Works the same as the begin picker but reads and writes endDate and endTimeText.
            DatePicker picker = new DatePicker(this,1);
            picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            picker.setOffset(2);
            picker.setRangeStart(1947, 1, 1);
            picker.setRangeEnd(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
            //尝试设置原始值
            try{
                picker.setSelectedItem(Integer.parseInt(endDate[0]), Integer.parseInt(endDate[1]), 1);
            }catch(Exception e){
                picker.setSelectedItem(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
            }
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnDatePickListener(new DatePicker.DatePickedListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    endTimeText.setTextColor(getResources().getColor(
                            R.color.me_tv_my_color));
                    endTimeText.setText(year + "-" + month);
                    endDate[0]=year;
                    endDate[1]=month;
                }
            });
            picker.show();
        } else if (v.getId() == R.id.btn_work_exp_no_net) {// 没有网络重新加载功能
            // 加载dialog
            showBaseDialog();

            // The toast only warns. The request still goes out, and an empty reply shows the
            // no-network panel again.
            if (!CjolApplication.isNetworkAvailable(WorkExperienceActivity.this)) {// 没有网络
                ToastUtil.makeText(this, "当前没有网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
            }
            loadWorkExperienceList();
        } else if(v.getId() == R.id.image_work_exp_sofar||v.getId() == R.id.tv_work_exp_sofar){//到目前为止
            // Toggles the flag as a string and swaps the icon. The end text is left as it is,
            // since save ignores it when the flag is "true".
            if("true".equals(isWorkingNow)){
                isWorkingNow="false";
                sofarImage.setBackgroundResource(R.drawable.secret_unselected);
            }else{
                isWorkingNow="true";
                sofarImage.setBackgroundResource(R.drawable.secret_selected);
            }
        }else if(v.getId() == R.id.et_work_exp_overseas||v.getId() == R.id.image_work_exp_overseas){//是否海外经历
            OptionPicker picker=new OptionPicker(this,overseasOptions);
            // With the two options here, the offset-1 branch is taken.
            if(overseasOptions.length>=5){
                picker.setOffset(2);
            }else{
                picker.setOffset(1);
            }
            try{
                // Falls back to index 0 if the current index is rejected.
                picker.setSelectedIndex(overseasIndex);
            }catch(Exception e){
                picker.setSelectedIndex(0);
            }
            picker.setTextSize(16);
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // The index is kept for save, which sends it as IsOverseas.
                    overseasText.setText(item);
                    overseasText.setTextColor(getResources().getColor(
                            R.color.beizhu));
                    overseasIndex=index;
                }
            });
            picker.show();
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the description schedules the same delayed scroll as tapping it. Losing
        // focus does nothing.
        if (hasFocus) {
            if (v.getId() == R.id.et_work_exp_describe) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable,
                        100L);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the description text can scroll, the parent is asked not to intercept, so a drag
        // scrolls the text instead of the form. The request is released on ACTION_UP.
        if ((v.getId() == R.id.et_work_exp_describe) ) {
            if (canScrollEditText(describeEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the field still handle the touch for cursor placement and focus.
        return false;
    }

    // 滚动runnable
    private class ScrollRunnable implements Runnable {
        /**
         * Scrolls by one screen height. ScrollView clamps to its largest offset, so on a short
         * form this lands at the bottom.
         */
        public void run() {
            scrollView.scrollTo(0, ViewHelper.getScreenHeight(WorkExperienceActivity.this));
        }
    }

}
