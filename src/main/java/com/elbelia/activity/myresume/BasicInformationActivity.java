package com.elbelia.activity.myresume;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.MyResumeActivity;
import com.elbelia.activity.myresume.util.ClickAction;
import com.elbelia.activity.myresume.util.ViewHelper;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The resume's basic information: name, sex, birth month, mobile number and e-mail. With
 * "type"="yes" the resume exists and saving closes the screen; otherwise the resume is new and
 * saving goes on to it.
 */
public class BasicInformationActivity extends BaseActivity {
    private static final String[] SEXES = {"男", "女"};
    private TextView nameValue, sexValue, birthdayValue, mobileValue, emailValue;
    private String sex = "", birthday = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information);
        findViewById(R.id.ll_back_basic_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_basic_info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        new LoadBasicInfoTask().execute();
    }

    private void showForm(JSONObject data) {
        LinearLayout form = (LinearLayout) findViewById(R.id.ll_basic_info);
        form.removeAllViews();
        sex = data.optString("Sex");
        birthday = data.optString("Birthday");
        nameValue = addRow(form, "姓名", data.optString("Name"), "请输入姓名", null, "name");
        sexValue = addRow(form, "性别", sex, "请选择性别", new ClickAction() {
            @Override
            public void perform() {
                pickSex();
            }
        }, null);
        birthdayValue = addRow(form, "出生年月", birthday, "请选择出生年月", new ClickAction() {
            @Override
            public void perform() {
                pickBirthday();
            }
        }, null);
        mobileValue = addRow(form, "手机号码", data.optString("Mobile"), "请输入手机号码", null, "phone");
        emailValue = addRow(form, "电子邮箱", data.optString("Email"), "请输入电子邮箱", null, null);
    }

    private TextView addRow(LinearLayout form, String name, String value, String hint, ClickAction action, String inputType) {
        List<View> views = ViewHelper.createBasicInfoItem(name, value, hint, action, true, this, inputType, "");
        form.addView(views.get(0));
        return (TextView) views.get(1);
    }

    private void showPicked(TextView view, String value) {
        view.setText(value);
        view.setTextColor(getResources().getColor(R.color.beizhu));
    }

    private void pickSex() {
        OptionPicker picker = new OptionPicker(this, SEXES);
        picker.setSelectedIndex(Math.max(0, Arrays.asList(SEXES).indexOf(sex)));
        picker.setAnimationStyle(R.style.PopupAnimation);
        picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                sex = item;
                showPicked(sexValue, item);
            }
        });
        picker.show();
    }

    private void pickBirthday() {
        DatePicker picker = new DatePicker(this, 1);
        picker.setRangeStart(1950, 1);
        picker.setSelectedItem(1990, 1);
        picker.setAnimationStyle(R.style.PopupAnimation);
        picker.setOnDatePickedListener(new DatePicker.DatePickedListener() {
            @Override
            public void onDatePicked(String year, String month) {
                birthday = year + "-" + month;
                showPicked(birthdayValue, birthday);
            }
        });
        picker.show();
    }

    private void save() {
        String name = nameValue.getText().toString().trim();
        String mobile = mobileValue.getText().toString().trim();
        String email = emailValue.getText().toString().trim();
        if (name.length() == 0 || sex.length() == 0 || birthday.length() == 0 || email.length() == 0) {
            ToastUtil.makeText(this, "请填写完整的基本信息", Toast.LENGTH_SHORT).show();
        } else if (mobile.length() != 11) {
            ToastUtil.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            new SaveBasicInfoTask().execute(name, sex, birthday, mobile, email);
        }
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "YOUR_API_TOKEN");
        params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
        params.put("JobSeekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        return params;
    }

    class LoadBasicInfoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            return HttpUtil.request(userParams(), "utf-8", ApiUrls.getUserBasicInfoUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            JSONObject data = new JSONObject();
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("errcode") == 200) {
                    data = json.getJSONObject("data");
                } else {
                    ToastUtil.makeText(getApplicationContext(), json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // An empty reply (no network) is no JSON either.
                ToastUtil.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
            // The form opens empty when nothing came, so that a new resume can be filled in.
            showForm(data);
        }
    }

    class SaveBasicInfoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... values) {
            Map<String, String> params = userParams();
            params.put("Name", values[0]);
            params.put("Sex", values[1]);
            params.put("Birthday", values[2]);
            params.put("Mobile", values[3]);
            params.put("Email", values[4]);
            return HttpUtil.request(params, "utf-8", ApiUrls.saveUserBasicInfoUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            closeBaseDialog();
            if (result.length() == 0) {
                ToastUtil.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                ToastUtil.makeText(getApplicationContext(), json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                if (json.optInt("errcode") == 200) {
                    if (!"yes".equals(getIntent().getStringExtra("type"))) {
                        startActivity(new Intent(BasicInformationActivity.this, MyResumeActivity.class));
                    }
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }
}
