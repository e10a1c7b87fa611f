/*
 * Screen for listing, adding, editing and deleting a jobseeker's training experience entries kept
 * on the server. On open, and after each successful add or update, LoadTrainListTask refetches the
 * whole list into trainList, which the adapter shows; row buttons come back through
 * onClickListener to edit or delete an entry. One form serves both add and edit, and editMode and
 * editPosition tell the save and delete tasks which entry is meant. Three sections take turns
 * being visible: the form with its save button, the list section, and an empty-state section with
 * its own add button.
 */
package com.elbelia.module.trainExperience;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.bean.TrainItemBean;
import com.elbelia.bean.TrainListItem;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.DateUtils;
import com.elbelia.view.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainExperienceActivity extends BaseActivity  implements OnBtnEditClickListener{
   @BindView(R.id.ll_back_train_exp)//返回
    LinearLayout llBackTrainExp;
    @BindView(R.id.work_exp_top_bar)
    RelativeLayout workExpTopBar;
    @BindView(R.id.tv_train_exp_start_time)//开始时间
    TextView tvTrainExpStartTime;
    @BindView(R.id.tv_train_exp_end_time)//结束时间
    TextView tvTrainExpEndTime;
    @BindView(R.id.edt_train_exp_name) //培训机构
    EditText edtTrainExpName;
    @BindView(R.id.edt_train_exp_kc) //培训课程
    EditText edtTrainExpKc;
    @BindView(R.id.edt_train_exp_zs) //证书
    EditText edtTrainExpZs;
    @BindView(R.id.edt_xmzz) //项目职责
    EditText edtXmzz;
    @BindView(R.id.tv_train_input_num)
    TextView tvTrainInputNum;
    @BindView(R.id.tv_save_train_expe)
    TextView tvSaveTrainExpe;
    @BindView(R.id.add_sv_content_train_item)
    ScrollView addSvContentTrainItem;
    @BindView(R.id.tv_tip_train_exp)
    TextView tvTipTrainExp;
    @BindView(R.id.btn_add_train_exp_blank)
    Button btnAddTrainExpBlank;
    @BindView(R.id.rl_train_exp_add)
    RelativeLayout rlTrainExpAdd;
    @BindView(R.id.lv_add_train_experience)
    ListView lvAddTrainExperience;
    @BindView(R.id.btn_add_train_exp_new)
    Button btnAddTrainExpNew;
    @BindView(R.id.ll_add_train_exp_lv)
    LinearLayout llAddTrainExpLv;

    private int editMode;//编辑状态：0=插入，1=编辑
    private int editPosition;//编辑的位置
    /**
     * Captured once in onCreate, so both pickers preselect the year and month when the screen was
     * opened, not when a picker is shown.
     */
    private Calendar calendar;

    /**
     * Shared with the adapter; every change is made on the main thread in a task's onPostExecute
     * and followed by notifyDataSetChanged.
     */
    private List<TrainListItem> trainList = new ArrayList<>();
    private TrainExperienceAdapter adapter;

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
        setContentView(R.layout.activity_train_experience);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        // The adapter gets this activity as its OnBtnEditClickListener, which is how row edit and
        // delete taps reach onClickListener.
        adapter = new TrainExperienceAdapter(trainList, getApplicationContext(), this);
        lvAddTrainExperience.setAdapter(adapter);
        // Nothing is shown until this first load finishes and picks which section to display from
        // the list size.
        LoadTrainListTask loadTrainListTask = new LoadTrainListTask();
        loadTrainListTask.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the form is open only closes it and falls back to the list or empty-state
        // section; super is skipped, so that press does not leave the screen.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same section switching as the top bar back button in onViewClicked; keep the two in
            // step.
            if (addSvContentTrainItem.getVisibility() == View.VISIBLE) {
                addSvContentTrainItem.setVisibility(View.GONE);
                tvSaveTrainExpe.setVisibility(View.GONE);
                if (trainList.size() > 0) {
                    llAddTrainExpLv.setVisibility(View.VISIBLE);
                    rlTrainExpAdd.setVisibility(View.GONE);
                } else {
                    llAddTrainExpLv.setVisibility(View.GONE);
                    rlTrainExpAdd.setVisibility(View.VISIBLE);
                }
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Keeps the counter equal to the description's current character count.
     */
    @OnTextChanged(value = R.id.edt_xmzz, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        tvTrainInputNum.setText(editable.length() + "");
    }


    @OnClick({R.id.ll_back_train_exp, R.id.tv_save_train_expe, R.id.btn_add_train_exp_new,
            R.id.btn_add_train_exp_blank, R.id.tv_train_exp_start_time, R.id.tv_train_exp_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_train_exp://返回
                // With the form open, back returns to the list when entries exist or to the
                // empty-state section when none do; otherwise the activity finishes.
                if (addSvContentTrainItem.getVisibility() == View.VISIBLE) {
                    addSvContentTrainItem.setVisibility(View.GONE);
                    tvSaveTrainExpe.setVisibility(View.GONE);

                    if (trainList.size() > 0) {
                        llAddTrainExpLv.setVisibility(View.VISIBLE);
                        rlTrainExpAdd.setVisibility(View.GONE);
                    } else {
                        llAddTrainExpLv.setVisibility(View.GONE);
                        rlTrainExpAdd.setVisibility(View.VISIBLE);
                    }

                } else {
                    finish();
                }
                break;
            case R.id.tv_save_train_expe: //保存

                // The two dates come from the picker labels as "year-month" text, empty until
                // picked.
                String time_start = tvTrainExpStartTime.getText().toString();
                String time_end = tvTrainExpEndTime.getText().toString();
                String trainExpName = edtTrainExpName.getText().toString();
                String trainExpKC = edtTrainExpKc.getText().toString();
                String trainExpZS = edtTrainExpZs.getText().toString();
                String xmzz = edtXmzz.getText().toString();
                // Dates are "year-month" strings, so they are compared by year and month as numbers.
                int compareResult = DateUtils.compareYearMonth(time_start, time_end);


             // Checks run in order and only the first failure is shown: start date, end date, date
             // order, then institution name. A positive comparison result blocks the save; course,
             // certificate and description may be empty.
             if (TextUtils.isEmpty(time_start)){
                 ToastUtil.makeText(getApplicationContext(), "请选择开始时间！", Toast.LENGTH_SHORT).show();
             } else if (TextUtils.isEmpty(time_end)) {
                 ToastUtil.makeText(getApplicationContext(), "请选择结束时间！", Toast.LENGTH_SHORT).show();
             } else if (compareResult > 0) {
                 ToastUtil.makeText(getApplicationContext(), "项目开始时间不能小于结束时间！", Toast.LENGTH_SHORT).show();
             } else if (TextUtils.isEmpty(trainExpName)) {
                 ToastUtil.makeText(getApplicationContext(), "请填写机构名称！", Toast.LENGTH_SHORT).show();
             } else {
                 // editMode was set by resetForm (0) or fillForm (1); any other value sends
                 // nothing.
                 if (editMode == 0) {//插入
                      AddTrainTask addTrainTask = new AddTrainTask();
                    addTrainTask.execute(time_start, time_end, trainExpName, trainExpKC, trainExpZS, xmzz);
                 } else if (editMode == 1) { //更新
                     UpdateTrainTask updateTrainTask = new UpdateTrainTask();
                     // Argument order must match the indexes UpdateTrainTask reads: 0 start, 1
                     // end, 2 institution, 3 course, 4 certificate, 5 description, 6 entry id. The
                     // id is taken from the entry fillForm loaded.
                     updateTrainTask.execute(time_start, time_end, trainExpName, trainExpKC, trainExpZS, xmzz, trainList.get(editPosition).getTrainExperienceID());
                 }
             }

                break;
            // The list's add button and the empty-state add button both open a blank form in
            // insert mode.
            case R.id.btn_add_train_exp_new:
                resetForm();
                break;
            case R.id.btn_add_train_exp_blank:
                resetForm();
                break;
            case R.id.tv_train_exp_start_time:
                showStartDatePicker();
                break;
            case R.id.tv_train_exp_end_time:
                showEndDatePicker();
                break;
        }
    }


    /**
     * 显示开始时间
     */
    private void showStartDatePicker() {
        // The picker only writes the label when the user picks a date; dismissing it leaves the
        // previous text.
        final DatePicker picker = new DatePicker(this, 1);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTextSize(14);
        picker.setVisibleItems(2);
        picker.setRange(1947, 1);
        picker.setAnimationStyle(R.style.PopupAnimation);
        // Calendar.MONTH is zero-based, so +1 gives a 1 to 12 month; a screen opened in March has
        // MONTH 2 and preselects month 3.
        picker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.setDefaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.show();
        // Year and month arrive as strings and are joined with "-", giving the "year-month" text
        // the save step compares.
        picker.setOnDatePickedListener(new DatePicker.DatePickedListener() {
            @Override
            public void onDatePicked(String year, String month) {

                tvTrainExpStartTime.setText(year + "-" + month);
            }
        });
    }

    /**
     * 显示结束时间
     */
    private void showEndDatePicker() {
        // Same setup as the start picker, but the picked value goes to the end date label.
        final DatePicker picker = new DatePicker(this, 1);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTextSize(14);
        picker.setVisibleItems(2);
        picker.setRange(1947, 1);
        picker.setAnimationStyle(R.style.PopupAnimation);
        picker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.setDefaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.show();
        picker.setOnDatePickedListener(new DatePicker.DatePickedListener() {
            @Override
            public void onDatePicked(String year, String month) {

                tvTrainExpEndTime.setText(year + "-" + month);

            }
        });
    }


    /**
     * 重置表单
     */
    private void resetForm() {
        // Switches to insert mode and shows only the form, so a later save creates a new entry.
        editMode = 0;
        tvSaveTrainExpe.setVisibility(View.VISIBLE);
        addSvContentTrainItem.setVisibility(View.VISIBLE);
        rlTrainExpAdd.setVisibility(View.GONE);
        llAddTrainExpLv.setVisibility(View.GONE);

        // Clearing the date labels makes the save step demand fresh dates.
        tvTrainExpStartTime.setText("");
        tvTrainExpEndTime.setText("");
        edtTrainExpName.setText("");
        edtTrainExpKc.setText("");
        edtTrainExpZs.setText("");
        edtXmzz.setText("");
        // Set directly because the description was just cleared.
        tvTrainInputNum.setText("0");
    }

    @Override
    public void onClickListener(String flag, int position, String text) {
        // The flag comes from the adapter row: "del" asks for confirmation first, "edit" opens the
        // form at once; any other flag is ignored.
        if ("del".equals(flag)) {
            NormalDialog.showDialog(this, true, "温馨提示", "确定删除这条培训经历吗？", "确定", "", new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog mDialog) {
                    mDialog.dismiss();
                }

                @Override
                public void dialogClickSure(Dialog mDialog) {
                    mDialog.dismiss();
                    // Stored before the request because DeleteTrainTask's onPostExecute removes
                    // the entry at editPosition once the server confirms.
                    editPosition = position;
                    DeleteTrainTask deleteTrainTask = new DeleteTrainTask();
                    deleteTrainTask.execute(trainList.get(position).getTrainExperienceID());

                }
            });

        } else if ("edit".equals(flag)){
            // fillForm and a later update save both read the entry at this position.
            editPosition = position;
            fillForm();
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        // Edit mode makes the save button send UpdateTrainTask for this entry instead of adding a
        // new one.
        editMode = 1;
        tvSaveTrainExpe.setVisibility(View.VISIBLE);
        addSvContentTrainItem.setVisibility(View.VISIBLE);
        rlTrainExpAdd.setVisibility(View.GONE);
        llAddTrainExpLv.setVisibility(View.GONE);

        // Each value is joined with "" so the field shows text even when the getter returns a
        // non-String.
        tvTrainExpStartTime.setText(trainList.get(editPosition).getStrStartDate()+"");
        tvTrainExpEndTime.setText(trainList.get(editPosition).getStrEndDate()+"");
        edtTrainExpName.setText(trainList.get(editPosition).getCN_TrainInstitution()+"");
        edtTrainExpKc.setText(trainList.get(editPosition).getCN_TrainingCourse()+"");
        edtTrainExpZs.setText(trainList.get(editPosition).getCN_Certificate()+"");
        edtXmzz.setText(trainList.get(editPosition).getCN_Description()+"");
        // Counts the same text that was put into the description field.
        tvTrainInputNum.setText((trainList.get(editPosition).getCN_Description()+"").length()+"");
    }




    /**
     * 删除
     */

    class DeleteTrainTask extends AsyncTask<String,Void,String> {
        /**
         * Runs off the main thread; strings[0] is the entry id, sent as TrainID along with the
         * stored UGUID and jobseeker id.
         */
        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("token", "YOUR_API_TOKEN");
            requestParams.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            requestParams.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            requestParams.put("TrainID",strings[0]);
            String result = HttpUtil.post(requestParams, "utf-8", CjolApplication.apiUrl + "Resume/DelTrainInfo");
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showBaseDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty reply skips all handling but still closes the progress dialog below.
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    // Only errcode 200 removes the entry locally; no reload follows, so the list
                    // keeps the server's order without the deleted row.
                    if (errcode == 200) {
                        // 删除当前item
                        trainList.remove(editPosition);
                        // 通知删除
                        adapter.notifyDataSetChanged();
                        // With 1 or 2 entries left the add button is shown again; with none the
                        // empty-state section is shown.
                        if (trainList.size() > 0 && trainList.size() < 3) {
                            addSvContentTrainItem.setVisibility(View.GONE);
                            llAddTrainExpLv.setVisibility(View.VISIBLE);
                            rlTrainExpAdd.setVisibility(View.GONE);
                            btnAddTrainExpNew.setVisibility(View.VISIBLE);
                        } else if (trainList.size() == 0) {
                            addSvContentTrainItem.setVisibility(View.GONE);
                            llAddTrainExpLv.setVisibility(View.GONE);
                            rlTrainExpAdd.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // On failure the list stays as it was and the server's message is shown.
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs on every path, including a JSON parse failure, so the dialog opened in
            // onPreExecute is always closed.
            closeBaseDialog();
        }
    }



    /**
     * 更新
     */

    class UpdateTrainTask extends AsyncTask<String,Void,String> {
        /**
         * Opens the progress dialog before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showBaseDialog();
        }

        /**
         * Reads the seven strings in the order the save step passes them; a different order would
         * send fields under the wrong names.
         */
        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("token", "YOUR_API_TOKEN");
            requestParams.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            requestParams.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            requestParams.put("StartDate",strings[0]);
            requestParams.put("EndDate",strings[1]);
            requestParams.put("TrainInstitution",strings[2]);
            requestParams.put("TrainingCourse",strings[3]);
            requestParams.put("Certificate",strings[4]);
            requestParams.put("Description",strings[5]);
            requestParams.put("TrainID",strings[6]);
            String result = HttpUtil.post(requestParams, "utf-8", CjolApplication.apiUrl + "Resume/UpdateTrainInfo");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    // Success refetches the whole list rather than patching trainList, and the
                    // reload hides the form again.
                    if (errcode == 200) {
                        LoadTrainListTask loadTrainListTask = new LoadTrainListTask() ;
                        loadTrainListTask.execute();
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }
    }




    /**
     * 添加
     */
    class AddTrainTask extends AsyncTask<String,Void,String> {
        /**
         * Opens the progress dialog before the request starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showBaseDialog();
        }

        /**
         * Same fields as an update but without an entry id; the server assigns it.
         */
        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("token", "YOUR_API_TOKEN");
            requestParams.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            requestParams.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            requestParams.put("StartDate",strings[0]);
            requestParams.put("EndDate",strings[1]);
            requestParams.put("TrainInstitution",strings[2]);
            requestParams.put("TrainingCourse",strings[3]);
            requestParams.put("Certificate",strings[4]);
            requestParams.put("Description",strings[5]);
            String result = HttpUtil.post(requestParams, "utf-8", CjolApplication.apiUrl + "Resume/AddTrainInfo");
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    // The new entry only shows up through this reload, which also hides the form.
                    // The reload's onPreExecute runs inside execute(), so its showBaseDialog call
                    // comes before this task's closeBaseDialog below.
                    if (errcode == 200) {
                        LoadTrainListTask loadTrainListTask = new LoadTrainListTask() ;
                        loadTrainListTask.execute();
                    } else {
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }
    }



    /**
     * 显示列表
     */
    class LoadTrainListTask extends AsyncTask<String, Void, String> {
        /**
         * Sends only the stored identity values; the reply holds the full list of entries.
         */
        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("token", "YOUR_API_TOKEN");
            requestParams.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            requestParams.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            String result = HttpUtil.post(requestParams, "utf-8", CjolApplication.apiUrl + "Resume/GetTrainExperienceInfoList");
            return result;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showBaseDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Cleared before the reply is checked, so the old entries are gone even when the reply
            // is empty or an error.
            trainList.clear();
            if (s.length() > 0) {
                  Gson gson = new Gson();
                // Parsed with Gson into TrainItemBean, unlike the other tasks, which read errcode
                // and errmsg with JSONObject.
                TrainItemBean trainItemBean  = gson.fromJson(s,TrainItemBean.class);
                if (trainItemBean.getErrcode() == 200){
                    trainList.addAll(trainItemBean.getData());
                    adapter.notifyDataSetChanged();

                    // One or two entries show the list with its add button; three or more hide the
                    // add button, capping what the form can add; zero shows the empty-state
                    // section. For example, a reply with 3 entries takes the second branch and
                    // hides btnAddTrainExpNew.
                    if (trainList.size() > 0 && trainList.size() < 3) {
                        addSvContentTrainItem.setVisibility(View.GONE);
                        rlTrainExpAdd.setVisibility(View.GONE);
                        llAddTrainExpLv.setVisibility(View.VISIBLE);
                        tvSaveTrainExpe.setVisibility(View.GONE);
                        btnAddTrainExpNew.setVisibility(View.VISIBLE);
                    } else if (trainList.size() > 2){
                        addSvContentTrainItem.setVisibility(View.GONE);
                        rlTrainExpAdd.setVisibility(View.GONE);
                        llAddTrainExpLv.setVisibility(View.VISIBLE);
                        tvSaveTrainExpe.setVisibility(View.GONE);
                        btnAddTrainExpNew.setVisibility(View.GONE);
                    } else {
                        addSvContentTrainItem.setVisibility(View.GONE);
                        rlTrainExpAdd.setVisibility(View.VISIBLE);
                        llAddTrainExpLv.setVisibility(View.GONE);
                        tvSaveTrainExpe.setVisibility(View.GONE);
                    }

                } else if (trainItemBean.getErrcode() == 208) {
                    CjolApplication.instance.clearStoredLogin();
                    ToastUtil.makeText(getApplicationContext(), "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT).show();
                } else{
                   ToastUtil.makeText(getApplicationContext(), trainItemBean.getErrmsg() ,Toast.LENGTH_SHORT).show();
                }
            }
            // Closes the dialog on every path through onPostExecute, including an empty reply.
            closeBaseDialog();
        }
    }
}
