/*
 * Collects a job seeker's name, mobile number, highest education, intended job functions and
 * expected monthly salary, then posts them to the introduction endpoint. The text watchers, the
 * education picker and the function-list result all call isComplete. It shows the second save
 * button only while every field passes. saveInfo repeats the same checks, with a message for each
 * failure, before saveDataHttp sends the data. After a successful response the values are cached
 * in preferences under a key built from the jobseekerid, and initView reads the cached phone back
 * on the next visit. The pickers keep their chosen codes in JobRecordCODE and saveFunctionCode,
 * and those codes are what get sent; the labels only show the names.
 */
package com.elbelia.activity.myresume.resumeGuide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.IndexActivity;
import com.elbelia.activity.myresume.PopMultiListViewActivity;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.util.CommonUtil;
import com.elbelia.module.util.PreferenceHelper;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.DialogBox;
import com.elbelia.view.layoutSwitch.RetryListener;
import com.elbelia.view.layoutSwitch.StatusLayoutManager;
import com.elbelia.view.layoutSwitch.ToolbarLayout;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  个人介绍页面
 * */
public class SelfIntroductionActivity extends BaseActivity implements View.OnClickListener, RetryListener {

    /**
     * Root of the form: the status layout manager swaps it in and out, and every DialogBox message
     * in this class is anchored to it.
     */
    private ScrollView sv_root_self_introduction;
    /**
     * Save button for type 1, which opens the card page on success; no code here ever hides it.
     */
    private Button btn_comp_self_introduction;
    /**
     * Save button for type 2, which opens IndexActivity on success; isComplete keeps it gone until
     * every field passes.
     */
    private Button btn_comp_self_introduction_search;
    
    private EditText self_name_info_item_messages_ev;    //姓名
    private EditText self_phone_info_item_messages_ev;  //电话
    private EditText self_pay_info_item_messages_ev;    //期望月薪
    private TextView self_record_info_item_messages_tv;  //用来显示  最高学历
    private TextView self_function_info_item_messages_tv;  //用来显示  工作意向职能

    /**
     * The array order is the picker index 0..7 that both getJobFunctionCODE overloads map to codes
     * "10".."80", so reordering it breaks the code mapping.
     */
    private String[] status_arr={"初中","高中","中技","中专","大专","本科","硕士","博士"};   //最高学历选择
    /**
     * Comma-joined codes from the function list result. While it is empty, "-2,-1,-1" is passed to
     * the list instead.
     */
    private String saveFunctionCode = ""; //意向工作意向职能
    /**
     * The starting "0" matches no code, so the first time the picker opens it gets selected index
     * -1; after a pick this holds one of "10".."80".
     */
    private String JobRecordCODE = "0";  //最高学历代码

    private StatusLayoutManager statusLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false);	//true 是可以左滑返回上一个Activity    false 是左滑不可以返回上一个Activity
        initView();
        initListener();
    }
    
    /**
     * BaseActivity overrides that remove this instance from ActivityStackManager's stack and add
     * it to that stack.
     */
    @Override
    protected void finishActivity() {
    	ActivityStackManager.getInstance().removeActivity(this);
	}
    
    @Override
    protected void stackActivity() {
    	ActivityStackManager.getInstance().addActivity(this);
	}
    
    /**
     * Turns a stored education code into a picker index by fixed pairs, e.g. "60" gives 5. Any
     * other value, including the starting "0", gives -1.
     */
    private int getJobFunctionCODE(String Value) {
        int Code = -1;
        if ("10".equals(Value)) {
            Code = 0;     //初中
        } else if ("20".equals(Value)) {
            Code = 1;   //高中
        } else if ("30".equals(Value)) {
            Code = 2;   //中技
        } else if ("40".equals(Value)) {
            Code = 3;   //中专
        } else if ("50".equals(Value)) {
            Code = 4;   //大专
        } else if ("60".equals(Value)) {
            Code = 5;   //本科
        } else if ("70".equals(Value)) {
            Code = 6;   //硕士
        } else if ("80".equals(Value)) {
            Code = 7;   //博士
        }
        return Code;
    }

    /**
     * Inverse of the String overload: index 5 gives "60", and any index outside 0..7 falls back to
     * "10".
     */
    private String getJobFunctionCODE(int Value) {
        String Code = "10";
        switch (Value) {
            case 0:
                Code = "10";    //初中
                break;
            case 1:
                Code = "20";    //高中
                break;
            case 2:
                Code = "30";   //中技
                break;
            case 3:
                Code = "40";   //中专
                break;
            case 4:
                Code = "50";   //大专
                break;
            case 5:
                Code = "60";   //本科
                break;
            case 6:
                Code = "70";  //硕士
                break;
            case 7:
                Code = "80";  //博士
                break;
            default:
                break;
        }
        return Code;
    }

    /**
     * Inflates the layout, finds the views, builds the status and toolbar wrappers, prefills the
     * phone, then picks the starting layout from network state.
     */
    private void initView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_self_introduction, null);
        sv_root_self_introduction = (ScrollView) inflate.findViewById(R.id.sv_root_self_introduction);
        btn_comp_self_introduction = (Button) inflate.findViewById(R.id.btn_comp_self_introduction);
        btn_comp_self_introduction_search = (Button) inflate.findViewById(R.id.btn_comp_self_introduction_search);

        self_name_info_item_messages_ev = (EditText) inflate.findViewById(R.id.self_name_info_item_messages_ev);
        self_phone_info_item_messages_ev = (EditText) inflate.findViewById(R.id.self_phone_info_item_messages_ev);
        self_pay_info_item_messages_ev = (EditText)inflate.findViewById(R.id.self_pay_info_item_messages_ev);

        self_record_info_item_messages_tv = (TextView) inflate.findViewById(R.id.self_record_info_item_messages_tv);
        self_function_info_item_messages_tv = (TextView) inflate.findViewById(R.id.self_function_info_item_messages_tv);


        // The manager shows the scroll view or a status layout inside the inflated container; its
        // retry callbacks arrive in onRetry.
        statusLayoutManager = StatusLayoutManager.builder(this).setContainer(inflate)
                .setContentView(sv_root_self_introduction).setRetryListener(this).build();

        //导航栏
        ToolbarLayout.builder(this).setContent(inflate)
                .setTitle("介绍自己").setLeftBackgroundRes(R.drawable.icon_arrow4).setLeftClickListener(this).setToolBarBackground(getResources().getColor(R.color.statusBarColor))
                .setTitleColor(getResources().getColor(R.color.me_tv_my_color)).build();

        //初始化状态栏   设置背景颜色和字体颜色
        StatusBarSetting.setStatusBarBGWithLib(this, getResources().getColor(R.color.statusBarColor), true);


        //获取上次填写的电话  然后用来填充
        String jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
        // The cached phone lives under "SelfIntroduce" plus the jobseekerid, e.g.
        // "SelfIntroduce123". It is written only after a successful save, so a first visit falls
        // through to the else branch.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString2("SelfIntroduce"+jobseekerid,"phone",""))) {
            self_phone_info_item_messages_ev.setText(PreferenceHelper.getInstance().getString2("SelfIntroduce"+jobseekerid,"phone",""));
        } else {   //如果账号是手机号则获取
            // Without a cached phone, the login id is used only when it is exactly 11 characters,
            // all digits: "12345678901" is filled in, while "abc12345678" or a 10-digit id is not.
            String UserId = CjolApplication.instance.userPrefs.getString("UserId", "");
            if (UserId.length() == 11 && UserId.matches("[0-9]+")) {
                self_phone_info_item_messages_ev.setText(UserId);
            }
        }



        // With no network, the error layout replaces the form at start; retrying brings the form
        // back.
        if (!CjolApplication.isNetworkAvailable(this)) {
            statusLayoutManager.showNetworkError();
        } else {
            statusLayoutManager.showContent();
        }

    }

    /**
     * Runs after initView, so the prefilled phone set there does not fire a watcher; the search
     * button stays gone until the next edit.
     */
    private void initListener() {
        btn_comp_self_introduction.setOnClickListener(this);
        btn_comp_self_introduction_search.setOnClickListener(this);

        // Each of the three watchers recomputes the button visibility after every change to its
        // field.
        self_name_info_item_messages_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isComplete();
            }
        });

        self_phone_info_item_messages_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isComplete();
            }
        });

        self_pay_info_item_messages_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isComplete();
            }
        });

        //选择最高学历
        self_record_info_item_messages_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(SelfIntroductionActivity.this, status_arr);
                // status_arr always has 8 entries, so offset 2 is the branch taken.
                if (status_arr.length >= 5) {
                    picker.setOffset(2);
                } else {
                    picker.setOffset(1);
                }
                // Converts the stored code back to an index, so reopening the picker starts on the
                // previous choice.
                picker.setSelectedIndex(getJobFunctionCODE(JobRecordCODE));
                picker.setTextSize(16);
                picker.setAnimationStyle(R.style.PopupAnimation);
                picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        self_record_info_item_messages_tv.setText(item);
                        self_record_info_item_messages_tv.setTextColor(ContextCompat.getColor(SelfIntroductionActivity.this, R.color.beizhu));
                        // Keeps the code, not the index, for the request. The label text set above
                        // is what isComplete tests.
                        JobRecordCODE = getJobFunctionCODE(index);
                        isComplete();
                    }
                });
                picker.show();
            }
        });

        //选择工作职能
        self_function_info_item_messages_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelfIntroductionActivity.this, PopMultiListViewActivity.class);
                intent.putExtra("from", "JobObjectiveActivity_functions");
                intent.putExtra("action", "SelfIntroductionActivity");
                // Sends the previous selection to the list so it can reopen on it.
                intent.putExtra("data", !TextUtils.isEmpty(saveFunctionCode) ? saveFunctionCode : "-2,-1,-1");
                // The reply is handled in onActivityResult, which checks only the result code, not
                // this request code 0.
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * Rules match the checks in saveInfo, but here they only toggle the search button and show no
     * message.
     */
    private void isComplete() {
        boolean isNameTrue = !TextUtils.isEmpty(self_name_info_item_messages_ev.getText()) && CommonUtil.isLetterOrChinese(self_name_info_item_messages_ev.getText().toString());
        // Only the length is checked here: any text of 11 or more characters passes.
        boolean isPhoneTrue = !TextUtils.isEmpty(self_phone_info_item_messages_ev.getText().toString()) && self_phone_info_item_messages_ev.getText().toString().length() >= 11;
        // Any label text other than the placeholder counts as chosen.
        boolean isNullSelfRecordInfo = "选择最高学历".equals(self_record_info_item_messages_tv.getText()) ? false : true;
        boolean isNullSelfFunctionInfo = "选择意向工作职能".equals(self_function_info_item_messages_tv.getText()) ? false : true;
        boolean isTrueSelfPayInfo = true;
        if (TextUtils.isEmpty(self_pay_info_item_messages_ev.getText().toString())) {
            isTrueSelfPayInfo = false;
        }else{
            // Salary must parse as an int of at least 1000: "1000" passes, "999" fails, and "1k"
            // or an int-overflowing "99999999999" throws and fails.
            try {
                String salaryExpected = self_pay_info_item_messages_ev.getText().toString();
                int i = Integer.parseInt(salaryExpected);
                if (i < 1000) {
                    isTrueSelfPayInfo = false;
                }
            } catch (Exception e) {
                isTrueSelfPayInfo = false;
            }
        }

        // Only the search button is toggled; the other save button stays as the layout defines it.
        if (isNameTrue && isPhoneTrue && isNullSelfRecordInfo && isNullSelfFunctionInfo && isTrueSelfPayInfo) {
            btn_comp_self_introduction_search.setVisibility(View.VISIBLE);
        }else{
            btn_comp_self_introduction_search.setVisibility(View.GONE);
        }
    }

    /**
     * 保存数据--http
     */
    // 1 保存，进入生成名片页面   2 保存，进入首页
    private void saveDataHttp(final int type, final HashMap<String, String> data) {
        // Progress dialog opened before the request; onPostExecute closes it.
        showBaseDialog();
        new AsyncStringTask() {
            @Override
            public String doJob(String params) {
                // Maps the data keys to request fields, name to Name, phone to MobileNumber and so
                // on. functionStr is not sent; it is only cached after success.
                Map<String, String> resumeMap = new HashMap<String, String>();
                resumeMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                resumeMap.put("token", "YOUR_API_TOKEN");
                resumeMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

                resumeMap.put("Name", data.get("name"));
                resumeMap.put("MobileNumber", data.get("phone"));
                resumeMap.put("EducationLevel", data.get("record"));
                resumeMap.put("ExpectedJobFunction", data.get("function"));
                resumeMap.put("ExpectedSalary", data.get("pay"));


                return HttpUtil.request(resumeMap, "utf-8", ApiUrls.addIntroductionUrl);
            }

            @Override
            protected void onPostExecute(Object o) {
                String result = (String) o;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean throws when "succeded" is missing, which lands in the catch
                        // below. optInt defaults to 0, so success needs an explicit errcode of
                        // 200.
                        boolean succeded = jsonObject.getBoolean("succeded");
                        int errcode = jsonObject.optInt("errcode", 0);
                        if (succeded && 200 == errcode) {
                            // Caches all six values under the per-seeker key. Only "phone" is read
                            // back in this class, by initView.
                            String jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"name",data.get("name"));
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"phone",data.get("phone")) ;
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"record",data.get("record"));
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"function",data.get("function"));
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"functionStr",data.get("functionStr"));
                            PreferenceHelper.getInstance().putString("SelfIntroduce"+jobseekerid,"pay",data.get("pay"));
                            //进入生成名片页面
                            if (1 == type) {
                                startActivity(new Intent(SelfIntroductionActivity.this, CreatePersonalCardActivity.class));
                                //延迟结束
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!SelfIntroductionActivity.this.isFinishing()){
                                            SelfIntroductionActivity.this.finish();
                                        }
                                    }
                                }, 500);
                            } else if (2 == type) {

                                // Type 2 opens the index page with a come_from marker and does not
                                // finish this activity.
                                Intent intent = new Intent(SelfIntroductionActivity.this, IndexActivity.class);
                                intent.putExtra("come_from", "SelfIntroductionActivity");
                                startActivity(intent);
                            }
                        } else if (208 == errcode) {   //失效
                            // Reached only when the success test fails and errcode is 208.
                            DialogBox.showMessage(sv_root_self_introduction,"用户未登录！");
                        } else {
                            DialogBox.showMessage(sv_root_self_introduction,"保存失败，请稍后再试！");
                        }
                    } catch (Exception e) {
                        DialogBox.showMessage(sv_root_self_introduction,"保存失败，请稍后再试！");
                    }
                } else {
                    DialogBox.showMessage(sv_root_self_introduction,"保存失败，请稍后再试！");
                }
                // Reached after every branch above, so the dialog closes on success and on failure
                // alike.
                closeBaseDialog();
            }
        }.execute("");
    }

    /**
     * Shared entry for both save buttons; type is passed through to saveDataHttp to choose the
     * next page.
     */
    private void saveInfo(int type) {

        // Taps that ClickThrottle reports as too fast are dropped, so a double tap sends one
        // request.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        // Checks run in screen order. The first failing one shows its message and stops, so only
        // one problem is reported per tap.
        if (TextUtils.isEmpty(self_name_info_item_messages_ev.getText()) || !CommonUtil.isLetterOrChinese(self_name_info_item_messages_ev.getText().toString())) {
            DialogBox.showMessage(sv_root_self_introduction,"请填写您的真实姓名！");
            return;
        }
        if (TextUtils.isEmpty(self_phone_info_item_messages_ev.getText().toString()) || self_phone_info_item_messages_ev.getText().toString().length() < 11) {
            DialogBox.showMessage(sv_root_self_introduction,"请填写有效的手机号码！");
            return;
        }
        if ("选择最高学历".equals(self_record_info_item_messages_tv.getText())) {
            DialogBox.showMessage(sv_root_self_introduction,"请选择最高学历！");
            return;
        }
        if ("选择意向工作职能".equals(self_function_info_item_messages_tv.getText())) {
            DialogBox.showMessage(sv_root_self_introduction,"请选择意向工作职能！");
            return;
        }
        if (TextUtils.isEmpty(self_pay_info_item_messages_ev.getText().toString())) {
            DialogBox.showMessage(sv_root_self_introduction,"请填写期望月薪");
            return;
        }
        try {
            String salaryExpected = self_pay_info_item_messages_ev.getText().toString();
            int i = Integer.parseInt(salaryExpected);
            if (i < 1000) {
                DialogBox.showMessage(sv_root_self_introduction,"期望月薪值不能低于1000！");
                return;
            }
        } catch (Exception e) {
            // Unparseable text, e.g. "1,000", gets the same message as an empty field.
            DialogBox.showMessage(sv_root_self_introduction,"请填写期望月薪");
            return;
        }
        // Holds the codes in record and function, while functionStr keeps the label text for the
        // cache.
        HashMap<String, String> data = new HashMap<>();
        data.put("name", self_name_info_item_messages_ev.getText().toString());
        data.put("phone", self_phone_info_item_messages_ev.getText().toString());
        data.put("record", JobRecordCODE);
        data.put("function", saveFunctionCode);
        data.put("function", saveFunctionCode);
        data.put("functionStr", self_function_info_item_messages_tv.getText().toString());
        data.put("pay", self_pay_info_item_messages_ev.getText().toString());
        saveDataHttp(type, data);
    }

    @Override
    public void onClick(View v) {
        // The toolbar's left area also uses this listener, so its id arrives here too.
        int i = v.getId();
        if (i == R.id.btn_comp_self_introduction) {
            saveInfo(1);
        } else if (i == R.id.btn_comp_self_introduction_search) {
            saveInfo(2);
        } else if (i == R.id.ll_ac_base_toolbar_left) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without calling super, so the superclass back handling in
        // onKeyDown does not run. The toolbar arrow is the exit this code provides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 7652 is processed, and data is dereferenced without a null check.
        if (7652 == resultCode) {
            String from = data.getStringExtra("from");
            String[] dataAry = data.getStringArrayExtra("dataAry");
            String[] dataCodeAry = data.getStringArrayExtra("dataCodeAry");

            // Stays "" unless the reply comes from the function list, and is used as the label
            // when no names come back.
            String emptyContent = "";
            if ("JobObjectiveActivity_functions".equals(from)) {    //工作职能
                emptyContent = "选择意向工作职能";
                // Joins up to three codes with commas, e.g. {"11","12"} gives "11,12". An empty
                // array stores "0", and more than three codes leave the previous value.
                if (dataCodeAry.length == 0) {
                    saveFunctionCode = "0";
                } else if (dataCodeAry.length == 1) {
                    saveFunctionCode = dataCodeAry[0];
                } else if (dataCodeAry.length == 2) {
                    saveFunctionCode = dataCodeAry[0] + "," + dataCodeAry[1];
                } else if (dataCodeAry.length == 3) {
                    saveFunctionCode = dataCodeAry[0] + "," + dataCodeAry[1] + "," + dataCodeAry[2];
                }
            }
            // Reads dataAry at indexes 0..2, so it needs at least three entries. The non-empty
            // names are joined in order, e.g. {"A","","C"} gives "A,C". When all three are empty,
            // the label resets to emptyContent in gray.
            if (TextUtils.isEmpty(dataAry[0]) && TextUtils.isEmpty(dataAry[1]) && TextUtils.isEmpty(dataAry[2])) {
                self_function_info_item_messages_tv.setText(emptyContent);
                self_function_info_item_messages_tv.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            } else {
                if (TextUtils.isEmpty(dataAry[0]) && !TextUtils.isEmpty(dataAry[1]) && TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[1]);
                } else if (!TextUtils.isEmpty(dataAry[0]) && TextUtils.isEmpty(dataAry[1]) && TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[0]);
                } else if (TextUtils.isEmpty(dataAry[0]) && TextUtils.isEmpty(dataAry[1]) && !TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[2]);
                } else if (!TextUtils.isEmpty(dataAry[0]) && !TextUtils.isEmpty(dataAry[1]) && TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[0] + "," + dataAry[1]);
                } else if (!TextUtils.isEmpty(dataAry[0]) && TextUtils.isEmpty(dataAry[1]) && !TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[0] + "," + dataAry[2]);
                } else if (TextUtils.isEmpty(dataAry[0]) && !TextUtils.isEmpty(dataAry[1]) && !TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[1] + "," + dataAry[2]);
                } else if (!TextUtils.isEmpty(dataAry[0]) && !TextUtils.isEmpty(dataAry[1]) && !TextUtils.isEmpty(dataAry[2])) {
                    self_function_info_item_messages_tv.setText(dataAry[0] + "," + dataAry[1] + "," + dataAry[2]);
                }
                // Same color the education label gets after a pick, marking a chosen value.
                self_function_info_item_messages_tv.setTextColor(ContextCompat.getColor(this, R.color.beizhu));
            }
            // The label has no watcher, so visibility is recomputed here after it changes.
            isComplete();
        }
    }

    @Override
    public void onRetry(int type) {
        if (type == R.id.btn_net_work_error) {
            statusLayoutManager.showContent();
        }
    }
}
