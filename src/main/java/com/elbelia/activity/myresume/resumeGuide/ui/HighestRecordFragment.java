/*
 * Collects one education record (school, major, degree level, start and end month, full-time flag,
 * overseas flag) through text fields and pop-up pickers, checks it, and posts it to an add or
 * update endpoint. Each picker callback writes both the visible label and a backing field
 * (JobRecordCODE, startYM, endYM, isQuanCODE, isExpCODE), and nextStep reads from both sources. A
 * successful save stores the returned id in workExperienceId, so the next save becomes an update,
 * and keeps the entity in temporary. When the main-thread event bus delivers a
 * HighestRecordFragmentEvent, backCheck compares the screen against temporary and posts a
 * CreatePersonalCardActivityEvent carrying an unsaved-changes flag.
 */
package com.elbelia.activity.myresume.resumeGuide.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.myresume.resumeGuide.adapter.ItemSwitchListener;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.entity.WorkAndEducationListsEntity;
import com.elbelia.module.evenbusEntity.CreatePersonalCardActivityEvent;
import com.elbelia.module.evenbusEntity.HighestRecordFragmentEvent;
import com.elbelia.module.util.PreferenceHelper;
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

public class HighestRecordFragment extends Fragment implements
        View.OnClickListener , RetryListener{
    /**
     * Degree labels in picker order. Index i pairs with level code (i+1)*10, so "10" is index 0
     * and "80" is index 7, through the two getJobFunctionCODE overloads.
     */
    private String[] status_arr = { "初中", "高中", "中技", "中专", "大专", "本科", "硕士",
            "博士" };
    private Button btn_fm_highest_record;
    private ScrollView sv_fm_highest_record;
    private View rootView;
    private StatusLayoutManager statusLayoutManager;
    private EditText fm_highest_record_sch_name_ev, fm_highest_record_major_ev;// 学校名称和专业
    private TextView fm_highest_record_tv, fm_highest_record_begin_time_tv,
            fm_highest_record_end_time_tv, fm_highest_record_quan_tv,
            fm_highest_record_exp_tv;// 学历，时间，是否全日制，海外经历
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";

    private String type = "";
    private ItemSwitchListener listener;// 下一步回调

    /**
     * Level code sent as edulevelcode. It starts as "0", which matches no entry in
     * getJobFunctionCODE(String). It is replaced either from preferences in initView or when the
     * degree picker fires.
     */
    private String JobRecordCODE = "0";// 学历
    /**
     * Year and month strings from the start-date picker. Both stay empty until a date is picked,
     * so integer parsing of them fails before that.
     */
    private String[] startYM = { "", "" };// 开始时间
    private String[] endYM = { "", "" };// 结束时间

    /**
     * Shared by the full-time picker and the overseas picker. The chosen index (0 or 1) is stored
     * and sent as "0" or "1".
     */
    private String[] isExp = { "否", "是" };
    private int isExpCODE = 0;
    private int isQuanCODE = 0;
    /**
     * Last entity saved successfully. backCheck compares the screen against it to decide whether
     * there are unsaved changes.
     */
    private WorkAndEducationListsEntity temporary = new WorkAndEducationListsEntity();// 这个是用来判断用户是否更改过信息
    private Calendar calendar = Calendar.getInstance();// 日历对象
    /**
     * Empty until the first successful save. After that it holds the id the server returned, which
     * switches saveInfoHttp from the add URL to the update URL.
     */
    private String workExperienceId="" ;

    /**
     * The listener is set directly on the instance and not through the arguments bundle, so a
     * fragment recreated by the system has a null listener; a later successful save then falls
     * back to the host activity if it implements the listener, or skips the callback.
     */
    public static HighestRecordFragment newInstance(String content,
            ItemSwitchListener liste) {
        // The content string travels in the arguments bundle and is read back into type in
        // onCreate.
        HighestRecordFragment fragment = new HighestRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable(TABLAYOUT_FRAGMENT, content);
        fragment.setArguments(args);
        fragment.listener = liste;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so onDataSynEvent can fire for
        // this fragment's whole lifetime, including while its view is absent.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_highest_record,
                container, false);
        // Every view field is bound here. The click handlers, nextStep and backCheck all depend on
        // this having run.
        initView();
        return rootView;
    }

    protected void initView() {
        btn_fm_highest_record = (Button) rootView
                .findViewById(R.id.btn_fm_highest_record);
        sv_fm_highest_record = (ScrollView) rootView
                .findViewById(R.id.sv_fm_highest_record);
        fm_highest_record_sch_name_ev = (EditText) rootView
                .findViewById(R.id.fm_highest_record_sch_name_ev);
        fm_highest_record_major_ev = (EditText) rootView
                .findViewById(R.id.fm_highest_record_major_ev);
        fm_highest_record_tv = (TextView) rootView
                .findViewById(R.id.fm_highest_record_tv);
        fm_highest_record_begin_time_tv = (TextView) rootView
                .findViewById(R.id.fm_highest_record_begin_time_tv);
        fm_highest_record_end_time_tv = (TextView) rootView
                .findViewById(R.id.fm_highest_record_end_time_tv);
        fm_highest_record_quan_tv = (TextView) rootView
                .findViewById(R.id.fm_highest_record_quan_tv);
        fm_highest_record_exp_tv = (TextView) rootView
                .findViewById(R.id.fm_highest_record_exp_tv);

        // Wraps the scroll view so it can switch between content and a network-error layout. This
        // fragment is the retry listener.
        statusLayoutManager = StatusLayoutManager.builder(getActivity())
                .setContainer(rootView).setContentView(sv_fm_highest_record)
                .setRetryListener(this).build();
        initListener();
        // Only decides which layout shows first. No data is loaded here either way.
        if (!CjolApplication.isNetworkAvailable(getActivity())) {
            statusLayoutManager.showNetworkError();
        } else {
            statusLayoutManager.showContent();
        }
        // A degree level stored in preferences under a key built from the jobseeker id prefills
        // the degree label and JobRecordCODE.
        String jobseekerid = CjolApplication.instance.userPrefs.getString(
                "jobseekerid", "");
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString2(
                "SelfIntroduce" + jobseekerid, "record", ""))) {
            this.JobRecordCODE = PreferenceHelper.getInstance().getString2(
                    "SelfIntroduce" + jobseekerid, "record", "");
            // An unknown code maps to -1 and indexing status_arr then throws. The empty catch
            // leaves the label at its default, while JobRecordCODE keeps the stored value.
            try {
                this.fm_highest_record_tv
                        .setText(status_arr[getJobFunctionCODE(this.JobRecordCODE)]);
                this.fm_highest_record_tv.setTextColor(ContextCompat.getColor(
                        getActivity(), R.color.beizhu));
            } catch (Exception e) {

            }
        }
    }

    private void initListener() {
        this.btn_fm_highest_record.setOnClickListener(this);
        fm_highest_record_tv.setOnClickListener(this);
        this.fm_highest_record_begin_time_tv.setOnClickListener(this);
        this.fm_highest_record_end_time_tv.setOnClickListener(this);
        this.fm_highest_record_quan_tv.setOnClickListener(this);
        this.fm_highest_record_exp_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch runs only when ClickThrottle allows it, so rapid taps do not stack pickers
        // or send the save twice.
        if (!ClickThrottle.isFastClick()) {
            if (v.getId() == R.id.fm_highest_record_tv) {
                OptionPicker picker = new OptionPicker(getActivity(),
                        this.status_arr);
                // Lists of five or more options get two columns. status_arr has eight entries and
                // gets two. isExp has two and gets one.
                if (this.status_arr.length >= 5) {
                    picker.setColumns(2);
                } else {
                    picker.setColumns(1);
                }
                // Turns the current code back into a list position, for example "30" to 2.
                picker.setDefaultPosition(getJobFunctionCODE(JobRecordCODE));

                picker.setTextSize(16);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        fm_highest_record_tv.setText(item);
                        fm_highest_record_tv.setTextColor(ContextCompat
                                .getColor(getActivity(), R.color.beizhu));
                        // Converts the picked position into the level code, for example index 5 to
                        // "60", which is what nextStep sends.
                        JobRecordCODE = getJobFunctionCODE(index);
                    }
                });
                picker.show();
            } else if (v.getId() == R.id.fm_highest_record_begin_time_tv) {
                DatePicker picker = new DatePicker(getActivity(), 1);
                picker.setGravity(81);
                picker.setColumns(2);
                picker.setStartDate(1947, 1, 1);
                // Calendar.MONTH is zero-based, so +1 yields a 1–12 month. January is 0 here and
                // becomes 1.
                picker.setSelectedDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE));
                // Reopens at the month picked earlier. Before any pick, the parse of empty strings
                // throws and the catch falls back to today's date.
                try {
                    picker.setDefaultDate(Integer.parseInt(startYM[0]),
                            Integer.parseInt(startYM[1]), 1);
                } catch (Exception e) {
                    picker.setDefaultDate(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DATE));
                }
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnDatePickedListener(new DatePicker.DatePickedListener() {
                    @Override
                    public void onDatePicked(String Y, String M) {
                        fm_highest_record_begin_time_tv
                                .setTextColor(getResources().getColor(
                                        R.color.beizhu));
                        fm_highest_record_begin_time_tv.setText(Y + "-" + M);
                        // The label shows "Y-M", and that label text is what nextStep stores as
                        // the start date. The separate strings are used for the range check and
                        // the default position.
                        startYM[0] = Y;
                        startYM[1] = M;
                    }
                });
                picker.show();
            } else if (v.getId() == R.id.fm_highest_record_end_time_tv) {
                DatePicker picker1 = new DatePicker(getActivity(), 1);
                picker1.setGravity(81);
                picker1.setColumns(2);
                picker1.setStartDate(1947, 1, 1);
                picker1.setSelectedDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE));
                try {
                    // Same fallback as the start picker: a previously picked end month if
                    // parsable, otherwise today.
                    picker1.setDefaultDate(Integer.parseInt(endYM[0]),
                            Integer.parseInt(endYM[1]), 1);
                } catch (Exception e) {
                    picker1.setDefaultDate(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                            calendar.get(Calendar.DATE));
                }
                picker1.setAnimationStyle(R.style.PopupAnimation);
                picker1.setOnDatePickedListener(new DatePicker.DatePickedListener() {
                    @Override
                    public void onDatePicked(String Y, String M) {
                        fm_highest_record_end_time_tv
                                .setTextColor(getResources().getColor(
                                        R.color.beizhu));
                        fm_highest_record_end_time_tv.setText(Y + "-" + M);
                        endYM[0] = Y;
                        endYM[1] = M;
                    }
                });
                picker1.show();
            } else if (v.getId() == R.id.fm_highest_record_quan_tv) {
                OptionPicker picker = new OptionPicker(getActivity(),
                        this.isExp);
                if (this.isExp.length >= 5) {
                    picker.setColumns(2);
                } else {
                    picker.setColumns(1);
                }
                try {
                    // Reopens on the previous choice. isQuanCODE starts at 0, the first entry.
                    picker.setDefaultPosition(this.isQuanCODE);
                } catch (Exception e) {
                    picker.setDefaultPosition(0);
                }
                picker.setTextSize(16);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        fm_highest_record_quan_tv.setText(item);
                        fm_highest_record_quan_tv
                                .setTextColor(getActivity().getResources()
                                        .getColor(R.color.beizhu));
                        // Stores the position rather than the text. nextStep sends it as "0" or
                        // "1".
                        isQuanCODE = index;
                    }
                });
                picker.show();
            } else if (v.getId() == R.id.fm_highest_record_exp_tv) {
                OptionPicker picker = new OptionPicker(getActivity(),
                        this.isExp);
                if (this.isExp.length >= 5) {
                    picker.setColumns(2);
                } else {
                    picker.setColumns(1);
                }
                try {
                    picker.setDefaultPosition(isExpCODE);
                } catch (Exception e) {
                    picker.setDefaultPosition(0);
                }
                picker.setTextSize(16);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        fm_highest_record_exp_tv.setText(item);
                        fm_highest_record_exp_tv
                                .setTextColor(getActivity().getResources()
                                        .getColor(R.color.beizhu));
                        // Overseas flag, stored and sent the same way as isQuanCODE.
                        isExpCODE = index;
                    }
                });
                picker.show();
            }else if(v.getId()==R.id.btn_fm_highest_record){
                nextStep();
            }
        }
    }

    private void nextStep() {
        // Checks run in screen order and stop at the first failure. The three picker labels count
        // as unset while they still show their initial prompt text.
        if (TextUtils.isEmpty(this.fm_highest_record_sch_name_ev.getText()
                .toString())) {
            DialogBox.show(rootView, "请填写最高学历的学校名称！");
        } else if (TextUtils.isEmpty(this.fm_highest_record_major_ev.getText()
                .toString())) {
            DialogBox.show(rootView, "请填写所学专业名称！");
        } else if ("选择学历".equals(this.fm_highest_record_tv.getText()
                .toString())) {
            DialogBox.show(rootView, "请选择学历！");
        } else if ("选择开始时间".equals(this.fm_highest_record_begin_time_tv
                .getText().toString())) {
            DialogBox.show(rootView, "请选择开始时间！");
        } else if ("选择结束时间".equals(this.fm_highest_record_end_time_tv
                .getText().toString())) {
            DialogBox.show(rootView, "请选择结束时间！");
        } else {
            // Rejects only a start month later than the end month. For example, start 2015-09 and
            // end 2015-06 has equal years and 9 > 6, so it fails. Equal months pass. A parse
            // failure is swallowed and validation continues.
            try {
                int startY = Integer.parseInt(this.startYM[0]);
                int startM = Integer.parseInt(this.startYM[1]);
                int endY = Integer.parseInt(this.endYM[0]);
                int endM = Integer.parseInt(this.endYM[1]);
                if (startY > endY || (startY == endY && startM > endM)) {
                    DialogBox.show(rootView, "请选择正确的时间范围！");
                    return;
                }
            } catch (Exception e) {

            }
            // These two prompts are checked after the date range, so a bad range is reported
            // before a missing flag.
            if ("选择是否全日制统招".equals(this.fm_highest_record_quan_tv.getText()
                    .toString())) {
                DialogBox.show(rootView, "请选择是否全日制统招学历！");
            } else if ("选择是否海外学习经历".equals(this.fm_highest_record_exp_tv
                    .getText().toString())) {
                DialogBox.show(rootView, "请选择是否海外经历！");

            } else {
                // The loading dialog opens before the request. onPostExecute closes it on every
                // path, including parse errors.
                showBaseDialog();
                final WorkAndEducationListsEntity entity = new WorkAndEducationListsEntity();
                entity.setStartDate(this.fm_highest_record_begin_time_tv
                        .getText().toString());
                entity.setEndDate(this.fm_highest_record_end_time_tv.getText()
                        .toString());
                entity.setCN_Company(this.fm_highest_record_sch_name_ev
                        .getText().toString());
                entity.setCN_Title(this.fm_highest_record_major_ev.getText()
                        .toString());
                entity.setJobFunction(this.fm_highest_record_tv.getText()
                        .toString());
                // Dates, school and major come from the visible text, while the level comes from
                // JobRecordCODE, not the label.
                entity.setCN_Description("");// 无描述
                entity.setJobFunction_CODE(this.JobRecordCODE);
                // The flags go out as "0" or "1" strings. backCheck later compares against these
                // same strings.
                entity.setIsOverseas(isExpCODE + "");// 是否海外经历
                entity.setIsFullTime(isQuanCODE + "");// 是否全日制
                saveInfoHttp(entity);
            }
        }
    }

    // 保存信息
    private void saveInfoHttp(final WorkAndEducationListsEntity entity) {
        new AsyncStringTask() {

            @Override
            public String doJob(String string) {
                // The request body is built inside doJob, off the main thread, from the captured
                // final entity. It does not read the views.
                Map<String, String> add = new HashMap<String, String>();
                add.put("jobseekerid", CjolApplication.instance.userPrefs
                        .getString("jobseekerid", ""));
                add.put("token", "YOUR_API_TOKEN");
                add.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                add.put("edustarttime", entity.getStartDate());
                add.put("eduendtime", entity.getEndDate());
                add.put("eduschoolName", entity.getCN_Company());
                add.put("eduMajor", entity.getCN_Title());
                add.put("edudescription", "");// 无描述
                add.put("IsOverseas", entity.getIsOverseas());// 是否海外经历
                add.put("IsFullTime", entity.getIsFullTime());// 是否全日制
                add.put("edulevelcode", entity.getJobFunction_CODE());// 学历
                String res = "";
                // An empty id means no record has been saved yet from this fragment, so it posts
                // to the add endpoint. Otherwise it sends EducationID to the update endpoint.
                if(TextUtils.isEmpty(workExperienceId)){
                    //添加
                    res = HttpUtil.post(add, "utf-8", ApiUrls.addEducationUrl);
                }else{
                    //修改
                    add.put("EducationID", workExperienceId);
                    res = HttpUtil.post(add, "utf-8", ApiUrls.updateEducationUrl);
                }
                return res;
            }

            @Override
            protected void onPostExecute(Object o) {
                String result = (String) o;
                // An empty response is treated as a connection failure and shows the network-error
                // layout instead of a dialog.
                if(TextUtils.isEmpty(result)){
                    statusLayoutManager.showNetworkError();
                }else{
                    try{
                        JSONObject json=new JSONObject(result);
                        // Success needs both the boolean "succeded" field and errcode 200.
                        // getBoolean and getString throw if those keys are missing, which lands in
                        // the generic failure dialog.
                        int success=json.getBoolean("succeded")?1:0;
                        String msg=json.getString("errmsg");
                        int errcode=json.optInt("errcode");
                        if(success==1&&200==errcode){
                            //保存成功
                            workExperienceId= json.optString("data");
                            // Recording the saved entity makes backCheck report no unsaved changes
                            // until a field is edited again.
                            temporary= entity;
                            // Covers a fragment recreated without the instance-set listener. It
                            // adopts the host activity only when the activity implements
                            // ItemSwitchListener.
                            if (listener == null && getActivity() instanceof ItemSwitchListener) {
                                listener = (ItemSwitchListener) getActivity();
                            }
                            if (listener != null) {
                                listener.OnItemSwitchListener();
                            }
                        }else{
                            // The server's own message is shown whenever either success condition
                            // fails.
                            DialogBox.show(rootView,msg);
                        }
                    }catch (Exception ex){
                        DialogBox.show(rootView,"保存失败，请稍后再试！");
                    }
                }
                // Runs after all branches, so the loading dialog never outlives the request.
                closeBaseDialog();
            };
        }.execute("");
    }

    // 加载中对话框
    private Dialog dialog;

    /**
     * The null check prevents a second dialog while one is showing. closeBaseDialog resets the
     * field so the next call creates a fresh one.
     */
    public void showBaseDialog() {
        if (dialog == null) {
            dialog = LoadingDialog.create(getActivity(), "正在加载中...");
            dialog.show();
        }
    }

    public void closeBaseDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Maps a level code string to its status_arr position, "10" to 0 through "80" to 7. Any other
     * value, including null or "0", returns -1.
     */
    private int getJobFunctionCODE(String key) {
        int result = -1;
        if ("10".equals(key)) {
            result = 0;
        } else if ("20".equals(key)) {
            result = 1;
        } else if ("30".equals(key)) {
            result = 2;
        } else if ("40".equals(key)) {
            result = 3;
        } else if ("50".equals(key)) {
            result = 4;
        } else if ("60".equals(key)) {
            result = 5;
        } else if ("70".equals(key)) {
            result = 6;
        } else if ("80".equals(key)) {
            result = 7;
        }
        return result;
    }

    /**
     * Inverse of the String overload. A position outside 0–7 falls to the default and yields "10",
     * so this never returns an unmapped code.
     */
    private String getJobFunctionCODE(int position) {
        String result = "10";
        switch (position) {
        case 0:
            result = "10";
            break;
        case 1:
            result = "20";
            break;
        case 2:
            result = "30";
            break;
        case 3:
            result = "40";
            break;
        case 4:
            result = "50";
            break;
        case 5:
            result = "60";
            break;
        case 6:
            result = "70";
            break;
        case 7:
            result = "80";
            break;
        default:
            break;
        }
        return result;
    }

    //完善简历判断用户有没有填写数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(HighestRecordFragmentEvent event) {
        // Runs on the main thread because the subscription asks for ThreadMode.MAIN, which the
        // view reads in backCheck need.
        backCheck();
    }

    @Override
    public void onRetry(int type) {
        // Only the network-error button is handled. It just shows the content again and triggers
        // no reload.
        if (type == R.id.btn_net_work_error) {
            statusLayoutManager.showContent();
        }
    }

    //返回按键判断是否保存数据
    private void backCheck() {
        //用户填写的数据剩下初始数据和默认数据，true为未保存数据，false为已保存数据
        boolean unSave = false;
        //首先判断用户是不是已经填写过数据
        if (!TextUtils.isEmpty(fm_highest_record_sch_name_ev.getText().toString())//学校名称
                || !"选择学历".equals(fm_highest_record_tv.getText())//学历
                || !TextUtils.isEmpty(fm_highest_record_major_ev.getText().toString())//专业名称
                || !"选择是否全日制统招".equals(fm_highest_record_quan_tv.getText().toString())//是否全日制
                || !"选择开始时间".equals(fm_highest_record_begin_time_tv.getText().toString())//开始时间
                || !"选择结束时间".equals(fm_highest_record_end_time_tv.getText().toString())//选择结束时间
                || !"选择是否海外学习经历".equals(fm_highest_record_exp_tv.getText().toString())) {//是否海外学习经历
            //如果有数据，判断数据是否与上次保存的数据不同
            boolean edu_school = fm_highest_record_sch_name_ev.getText().toString().equals(temporary.getCN_Company()) ? false : true;//学校名称
            // Each step keeps the previous result when its field matches the saved value and
            // becomes true on any mismatch. The last value is therefore true when at least one
            // field differs from temporary. For example, after a save, editing only the major
            // makes edu_major true, and that carries through to edu_isWW.
            boolean edu_major = fm_highest_record_major_ev.getText().toString().equals(temporary.getCN_Title()) ? edu_school : true;//专业名称
            boolean edu_type = fm_highest_record_tv.getText().toString().equals(temporary.getJobFunction()) ? edu_major : true;//学历
            boolean edu_startTime = fm_highest_record_begin_time_tv.getText().toString().equals(temporary.getStartDate()) ? edu_type : true;//开始时间
            boolean edu_endTime = fm_highest_record_end_time_tv.getText().toString().equals(temporary.getEndDate()) ? edu_startTime : true;//结束时间
            // The flags are compared as "0" or "1" strings, matching the format nextStep stored in
            // the entity.
            boolean edu_isQuan = (isQuanCODE + "").equals(temporary.getIsFullTime()) ? edu_endTime : true;//是否全日制  isQuanCODE
            boolean edu_isWW = (isExpCODE + "").equals(temporary.getIsOverseas()) ? edu_isQuan :true;//是否海外
            if (edu_isWW) {
                //存在跟默认和初始数据不一样的数据，则显示提醒
                unSave = true;
            } else {
                //已经保存数据，新数据与原始数据是一样的，不显示提醒
                unSave = false;
            }
        }
        // The event is posted on every call. When no field has left its initial state, unSave
        // stays false without comparing against temporary.
        CreatePersonalCardActivityEvent event = new CreatePersonalCardActivityEvent();
        event.setUnSave(unSave);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
