/*
 * Shows a job seeker's list of project-experience entries and a form for adding or editing one
 * entry, switching between an empty placeholder, the list and the form by changing view
 * visibility. On creation LoadProjectListTask posts to the server and fills projectList, which
 * ProjectExpAdapter displays; the adapter calls onClickListener back with "del" or "edit" for a
 * row. Saving validates the form, then starts AddProjectTask or UpdateProjectTask depending on
 * editMode, while deleting goes through a confirm dialog to DeleteProjectTask. selectedIndex must
 * be set before an edit save or a delete runs, because the update and delete response handlers
 * change the list entry at that index.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.myresume.util.ViewHelper;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.adapter.ProjectExpAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.bean.ProjectExpeListBean;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.DateUtils;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目经验页面
 */
public class AddProjectExpersenceActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnTouchListener,OnBtnEditClickListener {

    private ListView projectListView;
    private Button addWorkButton;
    private ScrollView workItemScrollView;
    private LinearLayout workListLayout;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText projectNameEdit;
    private ImageView isProjectImage;
    private EditText softwareEnvEdit;
    private EditText hardwareEnvEdit;
    private EditText devToolEdit;
    private EditText projectDutyEdit;
    private EditText descriptionEdit;
    private TextView saveView;
    private LinearLayout itLayout;
    private LinearLayout backLayout;
    private RelativeLayout emptyLayout;
    private Button addProjectButton;
    private TextView dutyCountView;
    private TextView xxmsCountView;

    /**
     * One list instance is shared with the adapter by reference, so the task handlers change it in
     * place on the main thread and then call notifyDataSetChanged instead of replacing it.
     */
    private List<ProjectExpeListBean> projectList;
    /**
     * Non-null only while a dialog is showing; showLoading does nothing when one is already up, so
     * overlapping tasks share one dialog and the first hideLoading dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * Read once at creation; both date pickers use its year and month as the latest selectable
     * month and as the initial selection.
     */
    private Calendar calendar = Calendar.getInstance();
    private ProjectExpAdapter projectAdapter;//项目经验列表适配器
    private Handler handler;//专门用于项目职责和项目描述光标聚焦自动获取网滚动条最后位置
    /**
     * A single Runnable instance lets removeCallbacks cancel a pending scroll before a new one is
     * posted, so rapid taps or focus changes produce only one scroll.
     */
    private ScrollToFieldRunnable scrollRunnable;
    /**
     * Set by onClickListener for both edit and delete; fillForm, the edit branch of save, and the
     * update and delete handlers all read the entry at this index.
     */
    private int selectedIndex;//选中的列表项索引
    /**
     * Both add buttons set it back to 0 and only the adapter's edit callback sets 1; the save
     * listener picks the add or update task from it.
     */
    private int editMode = 0;//是编辑还是添加。0=>添加   1=>编辑
    /**
     * Toggled by the checkbox image; on save it decides whether the tool, hardware and software
     * fields are sent or replaced by empty strings, and leaving the form resets it to 0.
     */
    private int isItProject = 0;//0=>不是IT项目   1=>是IT项目

    /**
     * Registers this activity with the shared ActivityStackManager; finishActivity below removes
     * it again.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_expersence);
        int cor = ContextCompat.getColor(this,R.color.city_tabbar_color);
        StatusBarSetting.setStatusBarBackground(this,cor);
        // initViews must run before the load task starts, because the task's response handler uses
        // projectList, the adapter and the views assigned there.
        initViews();

        // The load request takes no arguments of its own; the user identifiers come from stored
        // preferences inside the task.
        new LoadProjectListTask().execute(new String[0]);
    }

    private void initViews() {
        projectListView = (ListView) findViewById(R.id.lv_add_project_experience);
        addWorkButton = (Button) findViewById(R.id.btn_add_work_exp);
        workItemScrollView = (ScrollView) findViewById(R.id.add_sv_content_work_item);
        workListLayout = (LinearLayout) findViewById(R.id.ll_add_work_exp_lv);
        startTimeView = (TextView) findViewById(R.id.tv_work_exp_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_work_exp_end_time);
        projectNameEdit = (EditText) findViewById(R.id.edt_work_exp_name);
        isProjectImage = (ImageView) findViewById(R.id.img_is_it_project);
        softwareEnvEdit = (EditText) findViewById(R.id.edt_rjhj);
        hardwareEnvEdit = (EditText) findViewById(R.id.edt_yjhj);
        devToolEdit = (EditText) findViewById(R.id.edt_kfgj);
        projectDutyEdit = (EditText) findViewById(R.id.edt_xmzz);
        descriptionEdit = (EditText) findViewById(R.id.edt_xxms);
        // Touch listeners let the two long text fields scroll inside the outer ScrollView (see
        // onTouch), and focus listeners scroll the form down when either field gains focus.
        projectDutyEdit.setOnTouchListener(this);
        descriptionEdit.setOnTouchListener(this);
        descriptionEdit.setOnFocusChangeListener(this);
        projectDutyEdit.setOnFocusChangeListener(this);
        saveView = (TextView) findViewById(R.id.tv_save_add_project_ex);
        itLayout = (LinearLayout) findViewById(R.id.ll_is_it_project_work);
        backLayout = (LinearLayout) findViewById(R.id.ll_back_work_exp);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_pro_exp_add);
        addProjectButton = (Button) findViewById(R.id.btn_work_exp_add_project);
        dutyCountView = (TextView) findViewById(R.id.tv_xxzz_max_size);
        xxmsCountView = (TextView) findViewById(R.id.tv_xxms_max_size);

        // The list is created before the adapter so the adapter and all tasks hold the same
        // instance; this activity is passed as the adapter's button callback.
        projectList = new ArrayList<>();
        handler = new Handler();
        scrollRunnable = new ScrollToFieldRunnable();

        projectAdapter = new ProjectExpAdapter(projectList,getApplicationContext(),this);
        projectListView.setAdapter(projectAdapter);
        setListeners();
    }

    /**
     * Works out the field's visible text height as its height minus the compound top and bottom
     * padding, and maxY as the laid-out text height minus that. It returns true when maxY is
     * non-zero and the field is either scrolled down or above maxY - 1. Example: 500 px of text in
     * a 200 px area gives maxY 300, and at scrollY 0 the test 0 < 299 holds, so true; 100 px of
     * text in the same area gives maxY -100, and at scrollY 0 both tests fail, so false.
     */
    private boolean isScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        Layout layout = editText.getLayout();
        int viewHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int TextHeight = layout.getHeight();
        int maxY = TextHeight - viewHeight;
        if (maxY != 0 && ((scrollY > 0) || (scrollY < maxY - 1)))
            return true;
        return false;
    }

    private void setListeners() {
        // If the form is open, this closes it and shows the list or the empty placeholder
        // depending on whether any entries are loaded, and clears the IT flag and its image;
        // otherwise it finishes the activity.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(workItemScrollView.getVisibility() == View.VISIBLE){
                    workItemScrollView.setVisibility(View.GONE);
                    saveView.setVisibility(View.GONE);
                    if(projectList.size() == 0){
                        workListLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        workListLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                    if(isItProject == 1){
                        isItProject = 0;
                        isProjectImage.setBackgroundResource(R.drawable.baomi_un_select);
                    }
                } else {
                    finish();
                }
            }
        });

        // Opens a blank form in add mode from the empty placeholder.
        addProjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.GONE);
                workListLayout.setVisibility(View.GONE);
                workItemScrollView.setVisibility(View.VISIBLE);
                clearForm();
                editMode = 0;
            }
        });

        // Opens a blank form in add mode from the list view; the placeholder is already hidden
        // while the list shows.
        addWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workListLayout.setVisibility(View.GONE);
                workItemScrollView.setVisibility(View.VISIBLE);
                clearForm();
                editMode = 0;
            }
        });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers allow January 1947 up to the current month; Calendar.MONTH is
                // zero-based, so June reads 5 and the +1 gives the 1-based month 6 that the picker
                // expects.
                DatePicker picker = new DatePicker(AddProjectExpersenceActivity.this, 1);
                picker.setTextColor(Color.parseColor("#333333"));
                picker.setTextSize(14);
                picker.setOffset(2);
                picker.setRangeStart(1947, 1);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                picker.show();
                picker.setOnDatePickListener(new DatePicker.DatePickedListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Writes "year-month", which the save check and compareYearMonth read
                        // back, and switches from the grey placeholder colour to the normal text
                        // colour.
                        startTimeView.setText(year + "-" + month);
                        startTimeView.setTextColor(Color.parseColor("#333333"));
                    }
                });
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker picker = new DatePicker(AddProjectExpersenceActivity.this, 1);
                picker.setTextColor(Color.parseColor("#333333"));
                picker.setTextSize(14);
                picker.setOffset(2);
                picker.setRangeStart(1947, 1);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                picker.show();
                picker.setOnDatePickListener(new DatePicker.DatePickedListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // Same format and colour change as the start date, for the end-date field.
                        endTimeView.setText(year + "-" + month);
                        endTimeView.setTextColor(Color.parseColor("#333333"));
                    }
                });
            }
        });

        // Checks run in a fixed order: start date, end date, name, duty, description, the two
        // minimum lengths, then date order. The first failure shows a toast and stops, and only a
        // fully valid form starts a network task. An empty date or the "请选择" placeholder set by
        // clearForm both count as unset.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String endTime = endTimeView.getText().toString();
                String startTime = startTimeView.getText().toString();
                // Dates are "year-month" strings, so they are compared by year and month as numbers.
                int resultCopmare = DateUtils.compareYearMonth(startTime, endTime);
                String projectName = projectNameEdit.getText().toString();
                String softwareEnv = softwareEnvEdit.getText().toString();
                String hardwareEnv = hardwareEnvEdit.getText().toString();
                String devTool = devToolEdit.getText().toString();
                String projectDuty = projectDutyEdit.getText().toString();
                String description = descriptionEdit.getText().toString();
                if(!TextUtils.isEmpty(startTime) && !startTime.equals("请选择")){
                    if(!TextUtils.isEmpty(endTime) && !endTime.equals("请选择")){
                        if(TextUtils.isEmpty(projectName)){
                            ToastUtil.makeText(getApplicationContext(),"请填写项目名称！",Toast.LENGTH_SHORT).show();
                        } else {
                            if(TextUtils.isEmpty(projectDuty)){
                                ToastUtil.makeText(getApplicationContext(),"请填写项目职责，限3000字！",Toast.LENGTH_SHORT).show();
                            } else {
                                if(TextUtils.isEmpty(description)){
                                    ToastUtil.makeText(getApplicationContext(),"请填写项目描述！",Toast.LENGTH_SHORT).show();
                                } else {
                                    //判断项目职责和项目描述的输入字符个数是否超过十个字
                                    if(!TextUtils.isEmpty(projectDuty)){
                                        // length() counts UTF-16 code units, so nine Chinese
                                        // characters (length 9) fail this check and ten pass.
                                        if(projectDuty.length() < 10){
                                            ToastUtil.makeText(getApplicationContext(),"项目职责最少填写10个字符！",Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    if(!TextUtils.isEmpty(description) && description.length() < 10){
                                        ToastUtil.makeText(getApplicationContext(),"项目描述最少填写10个字符！",Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // A positive compare means the start month is after the
                                    // end month; the same month is accepted.
                                    if(resultCopmare > 0){
                                        // Equal months give a non-positive result and pass, as
                                        // does any earlier start month.
                                        ToastUtil.makeText(getApplicationContext(),"项目开始时间不能小于结束时间！",Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Add arguments are endTime, description, duty, name,
                                        // tool, hardware, software, IsIT, startTime, matching the
                                        // indexes in sendAddRequest. Update arguments put the
                                        // selected entry's ProjectExperienceID first and shift the
                                        // rest by one, matching sendUpdateRequest. For a non-IT
                                        // project the three environment slots are sent as empty
                                        // strings even if text is left in those fields.
                                        if(editMode == 0){
                                            //0是添加
                                            if(isItProject == 0){
                                                //不是IT项目
                                                new AddProjectTask().execute(new String[]{endTime, description, projectDuty, projectName, "", "", "", isItProject + "", startTime});
                                            } else {
                                                //IT项目
                                                new AddProjectTask().execute(new String[]{endTime, description, projectDuty, projectName, devTool, hardwareEnv, softwareEnv, isItProject + "", startTime});
                                            }
                                        } else if(editMode == 1){
                                            //1是编辑
                                            if(isItProject == 0){
                                                //不是It项目
                                                new UpdateProjectTask().execute(new String[]{projectList.get(selectedIndex).getProjectExperienceID(), endTime, description, projectDuty, projectName, "", "", "", isItProject + "", startTime});
                                            } else {
                                                //是It项目
                                                new UpdateProjectTask().execute(new String[]{projectList.get(selectedIndex).getProjectExperienceID(), endTime, description, projectDuty, projectName, devTool, hardwareEnv, softwareEnv, isItProject + "", startTime});
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(),"请输入项目结束时间！",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.makeText(getApplicationContext(),"请输入项目开始时间！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Toggles between 0 and 1, keeping the checkbox image and the visibility of the IT-only
        // fields in step with the flag.
        isProjectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (isItProject){
                    case 0:
                        isProjectImage.setBackgroundResource(R.drawable.baomi_select);
                        itLayout.setVisibility(View.VISIBLE);
                        isItProject = 1;
                        break;

                    case 1:
                        isProjectImage.setBackgroundResource(R.drawable.baomi_un_select);
                        itLayout.setVisibility(View.GONE);
                        isItProject = 0;
                        break;
                }
            }
        });

        projectDutyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText from fillForm and clearForm also triggers this watcher, so the counter
                // follows programmatic changes as well as typing.
                dutyCountView.setText("" + projectDutyEdit.getText().toString().length());//显示已经输入的字符个数
            }
        });


        // A tap on a field that already has focus raises no focus change, so clicks schedule the
        // same delayed scroll; removing the pending callback first keeps repeated taps to one
        // scroll.
        projectDutyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 100);
            }
        });
        descriptionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 100);
            }
        });
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same live character counter as for the duty field, shown in xxmsCountView.
                xxmsCountView.setText("" + descriptionEdit.getText().toString().length());//显示已经输入的字符个数
            }
        });

    }

    /**
     * Creates the dialog only when none exists, so nested or overlapping tasks show one dialog.
     */
    private void showLoading() {
        if(loadingDialog == null){
            loadingDialog = LoadingDialog.createLoadingDialog(this,"正在加载中...");
            loadingDialog.show();
        }
    }

    /**
     * Nulling the field lets the next showLoading create a fresh dialog.
     */
    private void hideLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Copies the entry at selectedIndex into the form and shows the save button. It sets
     * isItProject from the entry, so saving without touching the checkbox sends the same IT state,
     * and it clears the environment fields for non-IT entries.
     */
    private void fillForm() {
        saveView.setVisibility(View.VISIBLE);
        startTimeView.setText("" + projectList.get(selectedIndex).getStartDate());
        endTimeView.setText("" + projectList.get(selectedIndex).getEndDate());
        projectNameEdit.setText("" + projectList.get(selectedIndex).getCN_ProjectName());
        startTimeView.setTextColor(Color.parseColor("#333333"));
        endTimeView.setTextColor(Color.parseColor("#333333"));
        if(projectList.get(selectedIndex).isIT()){
            itLayout.setVisibility(View.VISIBLE);
            isProjectImage.setBackgroundResource(R.drawable.baomi_select);
            softwareEnvEdit.setText("" + projectList.get(selectedIndex).getSoftwareEnvironment());
            hardwareEnvEdit.setText("" + projectList.get(selectedIndex).getHardwareEnvironment());
            devToolEdit.setText("" + projectList.get(selectedIndex).getDevelopmentTool());
            isItProject = 1;
        } else {
            itLayout.setVisibility(View.GONE);
            isProjectImage.setBackgroundResource(R.drawable.baomi_un_select);
            softwareEnvEdit.setText("");
            hardwareEnvEdit.setText("");
            devToolEdit.setText("");
            isItProject = 0;
        }

        projectDutyEdit.setText("" + projectList.get(selectedIndex).getCN_ProjectDuty());
        descriptionEdit.setText("" + projectList.get(selectedIndex).getCN_Description());
    }

    /**
     * Resets the form for a new entry; the date fields get the grey placeholder that the save
     * check treats as unset. isItProject goes back to 0 with the IT section, as a successful add
     * leaves it set.
     */
    private void clearForm(){
        saveView.setVisibility(View.VISIBLE);
        startTimeView.setText("请选择");
        startTimeView.setTextColor(Color.parseColor("#cccccc"));
        endTimeView.setText("请选择");
        endTimeView.setTextColor(Color.parseColor("#cccccc"));
        projectNameEdit.setText("");
        softwareEnvEdit.setText("");
        hardwareEnvEdit.setText("");
        devToolEdit.setText("");
        itLayout.setVisibility(View.GONE);
        isProjectImage.setBackgroundResource(R.drawable.baomi_un_select);
        isItProject = 0;
        projectDutyEdit.setText("");
        descriptionEdit.setText("");
    }

    /**
     * 加载我的项目经验信息列表异步任务类
     */
    class LoadProjectListTask extends AsyncTask{

        /**
         * Sends the request token plus UGUID and JobseekerID read from userPrefs (empty string
         * when absent), posted as UTF-8 to the list endpoint under apiUrl; the params passed in
         * are not used.
         */
        protected String sendLoadRequest(String... params){
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paramsMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            String result = HttpUtil.post(paramsMap , "utf-8" , CjolApplication.apiUrl + "Resume/GetProjectExperienceInfoList");
            return result;
        }

        /**
         * Runs on the main thread. An empty result skips parsing; errcode 200 rebuilds the list,
         * any other code shows errmsg, and a JSON parse error is only printed. hideLoading runs at
         * the end in every case.
         */
        protected void handleLoadResponse(String result){
            super.onPostExecute(result);
            if(result.length() > 0){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    String errorMsg = jsonObject.optString("errmsg");
                    if(errorCode == 200){
                        //成功
                        projectList.clear();
                        JSONArray projectArray = jsonObject.getJSONArray("data");
                        for (int i = 0 ; i < projectArray.length() ; i ++){
                            // optString yields "" for a missing key and optBoolean yields false,
                            // so an incomplete object still becomes an entry instead of failing.
                            JSONObject tempObj = projectArray.getJSONObject(i);
                            String proID = tempObj.optString("ProjectExperienceID");
                            String startDate = tempObj.optString("StartDate");
                            String endDate = tempObj.optString("EndDate");
                            String jobseekerID = tempObj.optString("JobSeekerID");
                            String projectName = tempObj.optString("CN_ProjectName");
                            boolean isIT = tempObj.optBoolean("IsIT");
                            String softwareEvn = tempObj.optString("SoftwareEnvironment");
                            String hardwareEvn = tempObj.optString("HardwareEnvironment");
                            String tool = tempObj.optString("DevelopmentTool");
                            String projectDuty = tempObj.optString("CN_ProjectDuty");
                            String description = tempObj.optString("CN_Description");
                            ProjectExpeListBean item = new ProjectExpeListBean(jobseekerID,startDate,endDate,proID,projectName,isIT,softwareEvn,hardwareEvn,tool,projectDuty,description);
                            projectList.add(item);
                        }
                        projectAdapter.notifyDataSetChanged();
                        if(projectList.size() == 0){
                            //空
                            emptyLayout.setVisibility(View.VISIBLE);
                            workListLayout.setVisibility(View.GONE);
                            // The form is hidden in both branches, so a reload started after a
                            // successful add also closes the form.
                            workItemScrollView.setVisibility(View.GONE);
                        } else {
                            //有数据
                            emptyLayout.setVisibility(View.GONE);
                            workListLayout.setVisibility(View.VISIBLE);
                            workItemScrollView.setVisibility(View.GONE);
                            // The add button is hidden once there are more than six entries: seven
                            // loaded entries hide it and six keep it visible.
                            if(projectList.size() > 6){
                                addWorkButton.setVisibility(View.GONE);
                            } else {
                                addWorkButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return sendLoadRequest((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleLoadResponse((String)o);
        }
    }

    /**
     * add
     */
    class AddProjectTask extends AsyncTask{

        /**
         * Parameter order is fixed by the save listener: 0 end, 1 description, 2 duty, 3 name, 4
         * tool, 5 hardware, 6 software, 7 IsIT, 8 start.
         */
        protected String sendAddRequest(String... params){
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paramsMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("EndDate" , params[0]);
            paramsMap.put("Description" , params[1]);
            paramsMap.put("ProjectDuty" , params[2]);
            paramsMap.put("ProjectName" , params[3]);
            paramsMap.put("Tool" , params[4]);
            paramsMap.put("Hardware" , params[5]);
            paramsMap.put("Software" , params[6]);
            paramsMap.put("IsIT" , params[7]);
            paramsMap.put("StartDate" , params[8]);
            String result = HttpUtil.post(paramsMap , "utf-8" , CjolApplication.apiUrl + "Resume/AddProjectInfo");
            return result;
        }

        /**
         * On errcode 200 this hides the form and save button, shows the list, and reloads the
         * whole list from the server instead of inserting locally; the reload's handler then sets
         * the final visibility and add-button state. errmsg is toasted for both success and
         * failure codes.
         */
        protected void handleAddResponse(String result){
            super.onPostExecute(result);
            if(result.length() > 0){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    String errorMsg = jsonObject.optString("errmsg");
                    if(errorCode == 200){
                        saveView.setVisibility(View.GONE);//添加完成后不要提交了
                        workListLayout.setVisibility(View.VISIBLE);
                        workItemScrollView.setVisibility(View.GONE);
                        // The reload's onPreExecute runs right here and finds the dialog still
                        // open, so its showLoading does nothing and the hideLoading below closes
                        // the dialog while the reload is still running.
                        new LoadProjectListTask().execute(new String[0]);
                    }
                    ToastUtil.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return sendAddRequest((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleAddResponse((String)o);
        }
    }

    /**
     * update
     */
    class UpdateProjectTask extends AsyncTask{

        /**
         * Same layout as the add request with ProjectID at index 0: 1 end, 2 description, 3 duty,
         * 4 name, 5 tool, 6 hardware, 7 software, 8 IsIT, 9 start.
         */
        protected String sendUpdateRequest(String... params){
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paramsMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("ProjectID" , params[0]);
            paramsMap.put("EndDate" , params[1]);
            paramsMap.put("Description" , params[2]);
            paramsMap.put("ProjectDuty" , params[3]);
            paramsMap.put("ProjectName" , params[4]);
            paramsMap.put("Tool" , params[5]);
            paramsMap.put("Hardware" , params[6]);
            paramsMap.put("Software" , params[7]);
            paramsMap.put("IsIT" , params[8]);
            paramsMap.put("StartDate" , params[9]);
            String result = HttpUtil.post(paramsMap , "utf-8" , CjolApplication.apiUrl + "Resume/UpdateProjectInfo");
            return result;
        }

        /**
         * On success the local entry at selectedIndex is updated from the current form values
         * instead of reloading, so this relies on selectedIndex and the form not changing between
         * save and response. It then closes the form, resets the IT flag, refreshes the adapter
         * and toasts errmsg for any code.
         */
        protected void handleUpdateResponse(String result){
            super.onPostExecute(result);
            if(result.length() > 0){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    String errorMsg = jsonObject.optString("errmsg");
                    if(errorCode == 200){
                        projectList.get(selectedIndex).setStartDate(startTimeView.getText().toString());
                        projectList.get(selectedIndex).setEndDate(endTimeView.getText().toString());
                        projectList.get(selectedIndex).setCN_ProjectName(projectNameEdit.getText().toString());
                        projectList.get(selectedIndex).setCN_ProjectDuty(projectDutyEdit.getText().toString());
                        projectList.get(selectedIndex).setCN_Description(descriptionEdit.getText().toString());
                        // Non-IT entries get empty environment fields and IsIT false, matching the
                        // empty strings that were sent to the server.
                        if(isItProject == 1){
                            projectList.get(selectedIndex).setSoftwareEnvironment(softwareEnvEdit.getText().toString());
                            projectList.get(selectedIndex).setHardwareEnvironment(hardwareEnvEdit.getText().toString());
                            projectList.get(selectedIndex).setDevelopmentTool(devToolEdit.getText().toString());
                            projectList.get(selectedIndex).setIT(true);
                        } else {
                            projectList.get(selectedIndex).setSoftwareEnvironment("");
                            projectList.get(selectedIndex).setHardwareEnvironment("");
                            projectList.get(selectedIndex).setDevelopmentTool("");
                            projectList.get(selectedIndex).setIT(false);
                        }

                        workItemScrollView.setVisibility(View.GONE);
                        saveView.setVisibility(View.GONE);

                        if(projectList.size() == 0){
                            workListLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            workListLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        if(isItProject == 1){
                            isItProject = 0;
                            isProjectImage.setBackgroundResource(R.drawable.baomi_un_select);
                        }
                        projectAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return sendUpdateRequest((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUpdateResponse((String)o);
        }
    }

    /**
     * delete
     */
    class DeleteProjectTask extends AsyncTask{

        /**
         * Sends the user identifiers and the single ProjectID passed from the confirm dialog.
         */
        protected String sendDeleteRequest(String... params){
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paramsMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("ProjectID", params[0]);
            String result = HttpUtil.post(paramsMap , "utf-8" , CjolApplication.apiUrl + "Resume/DelProjectInfo");
            return result;
        }

        /**
         * On errcode 200 the entry at selectedIndex is removed; selectedIndex is an int, so this
         * is a removal by position, set in the dialog's confirm callback before the task starts.
         */
        protected void handleDeleteResponse(String result){
            super.onPostExecute(result);
            if(result.length() > 0){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    String errorMsg = jsonObject.optString("errmsg");
                    if(errorCode == 200){
                        projectList.remove(selectedIndex);
                        projectAdapter.notifyDataSetChanged();
                        // Removing the last entry swaps the list view for the empty placeholder.
                        if(projectList.size() == 0){
                            workListLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                        // Mirrors the load threshold: going from seven entries to six makes the
                        // add button visible again.
                        if(projectList.size() < 7){
                            addWorkButton.setVisibility(View.VISIBLE);
                        }
                    }
                    ToastUtil.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            hideLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return sendDeleteRequest((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleDeleteResponse((String)o);
        }
    }

    /**
     * Runnable for ScrollView
     */
    private class ScrollToFieldRunnable implements Runnable {

        @Override
        public void run() {
            workItemScrollView.scrollTo(0, ViewHelper.getScreenHeight(AddProjectExpersenceActivity.this));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each long field schedules the same delayed scroll on gaining focus, cancelling any
        // scroll still pending.
        if(hasFocus){
            if(v.getId() == R.id.edt_xmzz){
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 100);
            }
            if(v.getId() == R.id.edt_xxms){
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 100);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(workItemScrollView.getVisibility() == View.VISIBLE){
                workItemScrollView.setVisibility(View.GONE);
                saveView.setVisibility(View.GONE);
                if(projectList.size() == 0){
                    workListLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    workListLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                if(isItProject == 1){
                    isItProject = 0;
                    isProjectImage.setBackgroundResource(R.drawable.baomi_un_select);
                }
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * When the touched long field has more text than it can show, this asks the outer ScrollView
     * not to intercept the gesture so drags scroll the field, and releases that on ACTION_UP. It
     * returns false so the EditText still handles the touch itself, for cursor placement and click
     * events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //解决ScrollView里面存在多个EditText滚动的问题
        if (v.getId() == R.id.edt_xmzz) {
            if (isScrollable(projectDutyEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction() == MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        if (v.getId() == R.id.edt_xxms) {
            if (isScrollable(descriptionEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if(event.getAction() == MotionEvent.ACTION_UP){
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }

        return false;
    }

    @Override
    public void onClickListener(String btnTag, final int position, final String proID) {
        if("del".equals(btnTag)){
            // selectedIndex is set only on confirm, so cancelling leaves any earlier selection
            // unchanged and deletes nothing.
            NormalDialog.showDialog(this, true, "温馨提示", "确定删除这条项目经验吗？", "确定", "", new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void dialogClickSure(Dialog dialog) {
                    dialog.dismiss();
                    selectedIndex = position;
                    new DeleteProjectTask().execute(new String[]{proID});
                }
            });
        } else if("edit".equals(btnTag)){
            // Opens the form in edit mode; selectedIndex and editMode are set before fillForm
            // because it reads the entry at that index.
            workListLayout.setVisibility(View.GONE);
            workItemScrollView.setVisibility(View.VISIBLE);
            selectedIndex = position;
            editMode = 1;
            fillForm();
        }
    }
}
