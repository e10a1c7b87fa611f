/*
 * Collects the user's most recent job in a form: company, industry, title, function, start and end
 * month, salary, salary confidentiality and overseas flag. It validates the form and saves it to
 * the server as a work-experience record. Taps open pickers or list activities, whose results fill
 * the labels and the hidden codes. The next button runs nextStep, which checks fields in a fixed
 * order and hands a built entity to saveInfoHttp. A successful save keeps the returned id so later
 * saves update the same record and stores the entity as the baseline that backCheck compares
 * against on each RecentlyJobFragmentEvent.
 */
package com.elbelia.activity.myresume.resumeGuide.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.myresume.MultiListViewActivity;
import com.elbelia.activity.myresume.MultipleListViewActivity;
import com.elbelia.activity.myresume.resumeGuide.adapter.ItemSwitchListener;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.EndDatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.entity.WorkAndEducationListsEntity;
import com.elbelia.module.evenbusEntity.CreatePersonalCardActivityEvent;
import com.elbelia.module.evenbusEntity.RecentlyJobFragmentEvent;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.layoutSwitch.RetryListener;
import com.elbelia.view.layoutSwitch.StatusLayoutManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RecentlyJobFragment extends Fragment implements View.OnClickListener, RetryListener {

    /**
     * Bundle key under which newInstance stores the type string and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    private String type = "";
    //布局资源
    private View rootView;
    private Button btn_fm_recently_job;
    private EditText fm_recently_job_comp_name_ev;
    private ScrollView sv_fm_recently_job;
    private EditText fm_recently_job_pay_ev;
    private EditText fm_recently_job_name_ev;
    private TextView fm_recently_job_industry_tv;
    private TextView fm_recently_job_function_type_tv;
    private TextView fm_recently_job_begin_time_tv;
    private TextView fm_recently_job_end_time_tv;
    private TextView fm_recently_job_baomi_tv;
    private TextView fm_recently_job_baomi_img;
    private TextView fm_recently_job_exp_tv;
    /**
     * Code chosen in the industry list screen, sent as JobIndustryCODE and passed back to that
     * screen when it opens again; empty until a result arrives.
     */
    private String JobIndustryCODE = "";
    /**
     * Code chosen in the function list screen, sent as JobFunctionCODE and passed back to that
     * screen as "one"; empty until a result arrives.
     */
    private String JobFunctionCODE = "";
    private Dialog dialog;
    /**
     * Last successfully saved entity, the baseline for backCheck; starts as a blank entity and is
     * replaced by the submitted entity on each successful save.
     */
    private WorkAndEducationListsEntity temporary = new WorkAndEducationListsEntity();
    /**
     * Year and month strings from the start picker, empty until something is picked; the picker is
     * preselected from them, falling back to today when they don't parse.
     */
    private String[] startYM = {"", ""};
    /**
     * Year and month from the end picker; endYM[0] becomes "至今" when that extra item is picked,
     * which saveInfoHttp turns into isworktoNow=true.
     */
    private String[] endYM = {"", ""};
    /**
     * Options for the overseas picker; the picked index becomes isExpCODE, so 0 maps to "否" and 1
     * to "是".
     */
    private String[] isExp = {"否", "是"};
    private int isExpCODE = 0;
    private boolean isBaomi = false;
    /**
     * Salary confidentiality state, 0 or 1, flipped by each tap on the confidentiality text or
     * image; 1 is sent as issalarytoHidden=true.
     */
    private int isBaomiCODE = 0;
    /**
     * Captured when the fragment is created, so "today" as the pickers' upper bound and fallback
     * selection is that moment, not the moment a picker opens.
     */
    private Calendar calendar = Calendar.getInstance();
    private StatusLayoutManager statusLayoutManager;
    private ItemSwitchListener listener;
    /**
     * Server id of the saved record; empty means the next save calls the add URL, otherwise the
     * update URL with this id.
     */
    private String workExperienceId = "";

    //判断是否有未保存的修改，并通知activity
    private void backCheck() {
        boolean isDialog = false;
        // The first test asks whether anything was entered at all, judged by text fields being
        // non-empty and labels no longer showing their placeholder text. An untouched form
        // therefore reports no unsaved changes even though it differs from the blank baseline.
        if (!TextUtils.isEmpty(fm_recently_job_comp_name_ev.getText().toString()) ||
                !"该公司所属行业".equals(fm_recently_job_industry_tv.getText()) ||
                !TextUtils.isEmpty(fm_recently_job_name_ev.getText().toString()) ||
                !"该职位所属职能类别".equals(fm_recently_job_function_type_tv.getText().toString()) ||
                !"选择开始时间".equals(fm_recently_job_begin_time_tv.getText().toString()) ||
                !"选择结束时间".equals(fm_recently_job_end_time_tv.getText().toString()) ||
                !TextUtils.isEmpty(fm_recently_job_pay_ev.getText().toString()) ||
                !"选择是否海外工作/实习经历".equals(fm_recently_job_exp_tv.getText().toString()) ||
                isBaomi) {

            //与上次保存的数据比较
            boolean changed = false;
            if (!fm_recently_job_comp_name_ev.getText().toString().equals(temporary.getCN_Company())) {
                changed = true;
            }
            if (!fm_recently_job_industry_tv.getText().toString().equals(temporary.getJobIndustry())) {
                changed = true;
            }
            if (!fm_recently_job_name_ev.getText().toString().equals(temporary.getCN_Title())) {
                changed = true;
            }
            if (!fm_recently_job_function_type_tv.getText().toString().equals(temporary.getJobFunction())) {
                changed = true;
            }
            if (!fm_recently_job_begin_time_tv.getText().toString().equals(temporary.getStartDate())) {
                changed = true;
            }
            // The end date is saved as an empty string when "至今" is chosen, so the label is mapped
            // the same way before comparing; otherwise an ongoing job would always look changed.
            String temp = fm_recently_job_end_time_tv.getText().toString();
            if ("至今".equals(temp)) {
                temp = "";
            }
            if (!temp.equals(temporary.getEndDate())) {
                changed = true;
            }
            if (!fm_recently_job_pay_ev.getText().toString().equals(temporary.getSalary())) {
                changed = true;
            }
            // The overseas flag is saved as a string, so the int is turned into text for the
            // comparison, e.g. 1 becomes "1".
            if (!("" + isExpCODE).equals(temporary.getIsOverseas())) {
                changed = true;
            }
            // A field that differs from the last save, or a tapped confidentiality toggle, marks
            // the form unsaved.
            if (changed || isBaomi) {
                isDialog = true;
            }
        }
        // The event is posted on every call, carrying false as well as true, so the listener
        // always gets an answer to its check.
        CreatePersonalCardActivityEvent createPersonalCardActivityEvent = new CreatePersonalCardActivityEvent();
        createPersonalCardActivityEvent.setUnSave(isDialog);
        EventBus.getDefault().post(createPersonalCardActivityEvent);
    }

    private void initListener() {
        fm_recently_job_industry_tv.setOnClickListener(this);
        fm_recently_job_function_type_tv.setOnClickListener(this);
        fm_recently_job_begin_time_tv.setOnClickListener(this);
        fm_recently_job_end_time_tv.setOnClickListener(this);
        fm_recently_job_baomi_tv.setOnClickListener(this);
        fm_recently_job_baomi_img.setOnClickListener(this);
        fm_recently_job_exp_tv.setOnClickListener(this);
        btn_fm_recently_job.setOnClickListener(this);
    }

    //fragment与activity通信
    public static RecentlyJobFragment newInstance(String type, ItemSwitchListener listener
    ) {
        RecentlyJobFragment fragment = new RecentlyJobFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, type);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    private void nextStep() {
        // Checks run in form order and only the first failing field gets a message, so the user
        // fixes one field per tap of the next button.
        if (TextUtils.isEmpty(fm_recently_job_comp_name_ev.getText().toString())) {
            DialogBox.show(rootView, "请填写最近工作的公司！");
        } else if ("该公司所属行业".equals(fm_recently_job_industry_tv.getText())) {
            DialogBox.show(rootView, "请选择公司所属行业！");
        } else if (TextUtils.isEmpty(fm_recently_job_name_ev.getText().toString())) {
            DialogBox.show(rootView, "请填写担任的职位名称！");
        } else if ("该职位所属职能类别".equals(fm_recently_job_function_type_tv.getText().toString())) {
            DialogBox.show(rootView, "请选择职能类别！");
        } else if ("选择开始时间".equals(fm_recently_job_begin_time_tv.getText().toString())) {
            DialogBox.show(rootView, "请选择开始时间！");
        } else if ("选择结束时间".equals(fm_recently_job_end_time_tv.getText().toString())) {
            DialogBox.show(rootView, "请选择结束时间！");
        } else {
            //添加时间的逻辑验证
            try {
                // When the end is "至今", endYM[0] doesn't parse, the exception is caught and the
                // range check is skipped. For example, start 2020-05 with end 2019-12 fails the
                // check and returns early, while start 2020-05 with end 2020-05 passes.
                if (!"至今".equals(startYM[0])) {
                    int startYear = Integer.parseInt(startYM[0]);
                    int startMonth = Integer.parseInt(startYM[1]);
                    int endYear = Integer.parseInt(endYM[0]);
                    int endMonth = Integer.parseInt(endYM[1]);
                    if (startYear > endYear ||
                            (startYear == endYear && startMonth > endMonth)) {
                        DialogBox.show(rootView, "请选择正确的时间范围！");
                        return;
                    }
                }
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(fm_recently_job_pay_ev.getText().toString())) {
                DialogBox.show(rootView, "请填写期望月薪!");
                return;
            } else {
                try {
                    // Non-numeric or out-of-int-range input throws and reaches the catch below
                    // with a message; numbers below 1000 are refused, so "999" fails and "1000"
                    // passes.
                    int pay = Integer.parseInt(fm_recently_job_pay_ev.getText().toString());
                    if (pay < 1000) {
                        DialogBox.show(rootView, "期望月薪值不能低于1000！");
                        return;
                    }
                } catch (Exception e) {
                    DialogBox.show(rootView, "请填写期望月薪");
                    return;
                }
            }

            if ("选择是否海外工作/实习经历".equals(fm_recently_job_exp_tv.getText().toString())) {
                DialogBox.show(rootView, "请选择是否海外经历！");
            } else {
                // The loading dialog goes up before the request and is closed in onPostExecute on
                // every outcome, including network error and parse failure.
                showBaseDialog();
                WorkAndEducationListsEntity workAndEducationListsEntity = new WorkAndEducationListsEntity();
                workAndEducationListsEntity.setStartDate(fm_recently_job_begin_time_tv.getText().toString());
                // "至今" is stored as an empty end date; the ongoing state travels separately as
                // isworktoNow, derived from endYM.
                if ("至今".equals(fm_recently_job_end_time_tv.getText().toString())) {
                    workAndEducationListsEntity.setEndDate("");
                } else {
                    workAndEducationListsEntity.setEndDate(fm_recently_job_end_time_tv.getText().toString());
                }
                workAndEducationListsEntity.setJobIndustry(fm_recently_job_industry_tv.getText().toString());
                workAndEducationListsEntity.setCN_Company(fm_recently_job_comp_name_ev.getText().toString());
                workAndEducationListsEntity.setJobFunction(fm_recently_job_function_type_tv.getText().toString());
                workAndEducationListsEntity.setCN_Title(fm_recently_job_name_ev.getText().toString());
                workAndEducationListsEntity.setSalary(fm_recently_job_pay_ev.getText().toString());
                workAndEducationListsEntity.setIsOverseas("" + isExpCODE);
                workAndEducationListsEntity.setKeepSalaryConfidential(isBaomiCODE);
                workAndEducationListsEntity.setJobIndustry_CODE(JobIndustryCODE);
                workAndEducationListsEntity.setJobFunction_CODE(JobFunctionCODE);
                saveInfoHttp(workAndEducationListsEntity);
            }
        }
    }

    /**
     * Sends the entity to the add or update endpoint and handles the reply. doJob builds the
     * parameters from the entity plus user preferences and returns the response text;
     * onPostExecute reads that text.
     */
    private void saveInfoHttp(final WorkAndEducationListsEntity entity) {
        AsyncStringTask task = new AsyncStringTask() {
            @Override
            public String doJob(String param) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                paramMap.put("token", "YOUR_API_TOKEN");
                paramMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                paramMap.put("workstarttime", entity.getStartDate());
                paramMap.put("workendtime", entity.getEndDate());
                paramMap.put("regCompanyName", entity.getCN_Company());
                paramMap.put("regJobName", entity.getCN_Title());
                // The server takes the confidentiality flag as the text "true" or "false", so the
                // 0/1 code is translated here.
                if (1 == entity.getKeepSalaryConfidential()) {
                    paramMap.put("issalarytoHidden", "true");
                } else {
                    paramMap.put("issalarytoHidden", "false");
                }
                paramMap.put("regSalary", entity.getSalary());
                // Uses endYM rather than the entity, because the entity's end date is already
                // empty for "至今" and can't tell it apart from a missing date.
                if (endYM[0].endsWith("至今")) {
                    paramMap.put("isworktoNow", "true");
                } else {
                    paramMap.put("isworktoNow", "false");
                }
                paramMap.put("IsOverseas", "" + isExpCODE);
                paramMap.put("regDescription", "");
                paramMap.put("JobFunctionCODE", entity.getJobFunction_CODE());
                paramMap.put("JobIndustryCODE", entity.getJobIndustry_CODE());
                String url = "";
                // With no id yet the record is added; after the first successful save the id from
                // the reply switches later saves to update, so repeated taps don't create
                // duplicates.
                if (TextUtils.isEmpty(workExperienceId)) {
                    url = ApiUrls.addWorkInfoUrl;
                } else {
                    paramMap.put("workExperienceId", workExperienceId);
                    url = ApiUrls.updateWorkInfoUrl;
                }
                return HttpUtil.request(paramMap, "utf-8", url);
            }

            @Override
            protected void onPostExecute(Object o) {
                String result = (String) o;
                // An empty reply is treated as a network failure and swaps the form for the error
                // view; onRetry brings the form back but doesn't resend.
                if (TextUtils.isEmpty(result)) {
                    statusLayoutManager.showNetworkError();
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A missing "succeded" or "errmsg" key throws and falls to the generic
                        // failure message; a missing errcode reads as 0 and so counts as failure.
                        boolean success = obj.getBoolean("succeded");
                        String msg = obj.getString("errmsg");
                        int errcode = obj.optInt("errcode");
                        if (success && errcode == 200) {//保存成功
                            String data = obj.optString("data");
                            // The "data" field of a successful reply is taken as the record id;
                            // optString gives an empty string if it is absent, leaving the next
                            // save on the add path.
                            workExperienceId = data;
                            // Making the saved entity the baseline and clearing isBaomi lets
                            // backCheck report no changes until the user edits again.
                            temporary = entity;
                            isBaomi = false;
                            if (listener == null && getActivity() instanceof ItemSwitchListener) {
                                listener = (ItemSwitchListener) getActivity();
                            }
                            if (listener != null) {
                                listener.OnItemSwitchListener();
                            }
                        } else {
                            DialogBox.show(rootView, msg);
                        }

                    } catch (Exception e) {
                        DialogBox.show(rootView, "保存失败，请稍后再试！");
                    }
                }
                closeBaseDialog();
            }
        };
        task.execute("");
    }


    //加载基础View方法
    protected void initView() {
        btn_fm_recently_job = ((Button) rootView.findViewById(R.id.btn_fm_recently_job));
        sv_fm_recently_job = ((ScrollView) rootView.findViewById(R.id.sv_fm_recently_job));
        fm_recently_job_comp_name_ev = ((EditText) rootView.findViewById(R.id.fm_recently_job_comp_name_ev));
        fm_recently_job_pay_ev = ((EditText) rootView.findViewById(R.id.fm_recently_job_pay_ev));
        fm_recently_job_name_ev = ((EditText) rootView.findViewById(R.id.fm_recently_job_name_ev));
        fm_recently_job_industry_tv = ((TextView) rootView.findViewById(R.id.fm_recently_job_industry_tv));
        fm_recently_job_function_type_tv = ((TextView) rootView.findViewById(R.id.fm_recently_job_function_type_tv));
        fm_recently_job_begin_time_tv = ((TextView) rootView.findViewById(R.id.fm_recently_job_begin_time_tv));
        fm_recently_job_end_time_tv = ((TextView) rootView.findViewById(R.id.fm_recently_job_end_time_tv));
        fm_recently_job_baomi_tv = ((TextView) rootView.findViewById(R.id.fm_recently_job_baomi_tv));
        fm_recently_job_baomi_img = ((TextView) rootView.findViewById(R.id.fm_recently_job_baomi_img));
        fm_recently_job_exp_tv = ((TextView) rootView.findViewById(R.id.fm_recently_job_exp_tv));
        // The manager swaps between the scroll view with the form and its status views inside
        // rootView, and calls onRetry when the error view's button is tapped.
        statusLayoutManager = StatusLayoutManager.builder(getActivity())
                .setContainer(rootView)
                .setContentView(sv_fm_recently_job)
                .setRetryListener(this)
                .build();

        initListener();
        // Without a network the error view is shown at once; retrying shows the form again.
        if (!CjolApplication.isNetworkAvailable(getActivity())) {
            statusLayoutManager.showNetworkError();
        } else {
            statusLayoutManager.showContent();
        }
    }

    //接收其他activity结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both list screens are started with request code 0, so only the result code tells them
        // apart: 6521 carries the industry name and code, 6582 the function name and code. Any
        // other result code leaves the form unchanged.
        if (6521 == resultCode) {
            String checkResult = data.getStringExtra("checkResult");//数据
            JobIndustryCODE = data.getStringExtra("checkResult1"); //数据
            // Changing the text color marks the label as chosen; the placeholder is told apart by
            // its text, not its color.
            fm_recently_job_industry_tv.setTextColor(getResources().getColor(R.color.beizhu));
            fm_recently_job_industry_tv.setText(checkResult);
        } else if (6582 == resultCode) {
            JobFunctionCODE = data.getStringExtra("checkResult22"); //代码
            String checkResult2 = data.getStringExtra("checkResult2"); //中文
            fm_recently_job_function_type_tv.setTextColor(getResources().getColor(R.color.beizhu));
            fm_recently_job_function_type_tv.setText(checkResult2);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as too fast are ignored, so a double tap can't open two
        // pickers or send two saves.
        if (!ClickThrottle.isFastClick()) {
            if (v.getId() == R.id.fm_recently_job_industry_tv) //所属行业
            {
                // The current industry code is passed as data and the result comes back through
                // onActivityResult with code 6521.
                Intent intent = new Intent(getActivity(), MultipleListViewActivity.class);
                intent.putExtra("isOne", 1);
                intent.putExtra("data", JobIndustryCODE);
                intent.putExtra("action", "LookForJobFragment");
                startActivityForResult(intent, 0);
            } else if (v.getId() == R.id.fm_recently_job_function_type_tv)//职能类别
            {
                Intent spindexIntent = new Intent();
                spindexIntent.setClass(getActivity(), MultiListViewActivity.class);
                // The function list screen receives its options as a HashMap in the "address"
                // extra, including the current code under "one"; its result comes back with code
                // 6582.
                Map spindexMap = new HashMap();
                spindexMap.put("one", JobFunctionCODE);
                spindexMap.put("type", "noSureBtn");
                spindexMap.put("detail", "function");
                spindexMap.put("action", "PersonalCardFragment");
                Bundle spindexBundle = new Bundle();
                spindexBundle.putSerializable("address", (HashMap) spindexMap);
                spindexIntent.putExtras(spindexBundle);
                startActivityForResult(spindexIntent, 0);
            } else if (v.getId() == R.id.fm_recently_job_begin_time_tv)//选择开始时间
            {
                DatePicker picker = new DatePicker(getActivity(), 1);
                picker.setGravity(81);
                picker.setOffset(2);
                // Months can be picked from January 1947 up to the creation date held in calendar;
                // Calendar months start at 0, hence the +1.
                picker.setRangeStart(1947, 1, 1);
                picker.setRangeEnd(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DATE));
                try {
                    // On the first open startYM holds empty strings, parsing throws and the picker
                    // opens on today instead.
                    picker.setSelectedItem(Integer.parseInt(startYM[0]), Integer.parseInt(startYM[1]), 1);
                } catch (Exception e) {
                    picker.setSelectedItem(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DATE));
                }
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnDatePickListener(new DatePicker.DatePickedListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        fm_recently_job_begin_time_tv.setTextColor(getResources().getColor(R.color.beizhu));
                        // The label shows year-month, e.g. "2021-03", and this text is what gets
                        // saved as the start date.
                        fm_recently_job_begin_time_tv.setText(year + "-" + month);
                        startYM[0] = year;
                        startYM[1] = month;
                    }
                });
                picker.show();
            } else if (v.getId() == R.id.fm_recently_job_end_time_tv)//选择结束时间，带至今选项
            {
                EndDatePicker picker = new EndDatePicker(getActivity(), 1);
                picker.setGravity(81);
                picker.setOffset(2);
                picker.setRangeStart(1947, 1, 1);
                picker.setRangeEnd(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DATE));
                // The extra "至今" item marks an ongoing job; it comes back through onDatePicked as
                // the year, with the month stored as given.
                picker.setExtraItem("至今");
                // Reopening after "至今" was chosen preselects that item, since endYM[0] wouldn't
                // parse as a year.
                if ("至今".equals(endYM[0])) {
                    picker.setSelectedExtraItem("至今");
                } else {
                    try {
                        picker.setSelectedItem(Integer.parseInt(endYM[0]), Integer.parseInt(endYM[1]), 1);
                    } catch (Exception e) {
                        picker.setSelectedItem(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DATE));
                    }
                }
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnDatePickListener(new EndDatePicker.EndDatePickedListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        fm_recently_job_end_time_tv.setTextColor(getResources().getColor(R.color.beizhu));
                        if (year.equals("至今")) {
                            fm_recently_job_end_time_tv.setText("至今");
                        } else {
                            fm_recently_job_end_time_tv.setText(year + "-" + month);
                        }
                        endYM[0] = year;
                        endYM[1] = month;
                    }
                });
                picker.show();
            } else if (v.getId() == R.id.fm_recently_job_baomi_tv //保密按钮
                    || v.getId() == R.id.fm_recently_job_baomi_img)//保密按钮
            {
                // Once tapped, isBaomi stays true even if the toggle is turned back off, so
                // backCheck keeps reporting the form as touched until the next successful save.
                isBaomi = true;
                // The code flips between 0 and 1, and the image background shows the current
                // state.
                if (isBaomiCODE == 0) {
                    isBaomiCODE = 1;
                    fm_recently_job_baomi_img.setBackgroundResource(R.drawable.baomi_select);//保密
                } else if (1 == isBaomiCODE) {
                    isBaomiCODE = 0;
                    fm_recently_job_baomi_img.setBackgroundResource(R.drawable.baomi_un_select);//不保密
                }
            } else if (v.getId() == R.id.fm_recently_job_exp_tv)//是否海外经历
            {
                OptionPicker pickerExp = new OptionPicker(getActivity(), isExp);
                // With the two options in isExp, the offset is always 1 here.
                if (isExp.length < 5)
                    pickerExp.setOffset(1);
                else pickerExp.setOffset(2);
                //根据已选代码设置选中项
                try {
                    // isExpCODE is only ever 0 or a picked index, so it stays within the option
                    // list.
                    pickerExp.setSelectedIndex(isExpCODE);
                } catch (Exception e) {
                    pickerExp.setSelectedIndex(0);
                }
                pickerExp.setTextSize(16);
                pickerExp.setAnimationStyle(R.style.PopupAnimation);
                pickerExp.setOnOptionPickListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        fm_recently_job_exp_tv.setText(item);
                        fm_recently_job_exp_tv.setTextColor(getActivity().getResources().getColor(R.color.beizhu));
                        // The picked index is both the saved IsOverseas value and the preselected
                        // index next time.
                        isExpCODE = index;
                    }
                });
                pickerExp.show();
            } else if (v.getId() == R.id.btn_fm_recently_job) //下一步
            {
                nextStep();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so events reach backCheck
        // for the fragment's whole life, even while its view is gone.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = ((String) getArguments().getSerializable(TABLAYOUT_FRAGMENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_recently_job, container, false);
        initView();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RecentlyJobFragmentEvent pushEntity) {
        backCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRetry(int newExpItemId) {
        // Only the network error view's button is handled; it shows the form again without
        // checking the network.
        if (newExpItemId == R.id.btn_net_work_error) {
            statusLayoutManager.showContent();
        }
    }

    public void showBaseDialog() {
        // A dialog that is already showing is reused, so nested calls never stack a second loading
        // dialog.
        if (dialog == null) {
            dialog = LoadingDialog.create(getActivity(), "正在加载中...");
            dialog.show();
        }
    }

    public void closeBaseDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showBaseDialog create a new dialog.
            dialog = null;
        }
    }
}
