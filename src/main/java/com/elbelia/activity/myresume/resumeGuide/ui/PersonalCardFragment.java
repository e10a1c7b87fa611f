package com.elbelia.activity.myresume.resumeGuide.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.myresume.resumeGuide.adapter.ItemSwitchListener;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.util.PreferenceHelper;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建个人名片 (step 1): the resume's basic information (name, sex, birth month, mobile number,
 * e-mail), starting from the name and phone the self introduction saved.
 */
public class PersonalCardFragment extends Fragment implements View.OnClickListener {
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    private String[] sexes = {"男", "女"};
    private View rootView;
    private EditText fm_personal_card_name_ev, fm_personal_card_phone_ev, fm_personal_card_email_ev;
    private TextView fm_personal_card_sex_tv, fm_personal_card_birthday_tv;
    private ItemSwitchListener listener;
    private Dialog dialog;

    public static PersonalCardFragment newInstance(String type, ItemSwitchListener listener) {
        PersonalCardFragment fragment = new PersonalCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, type);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_card, container, false);
        fm_personal_card_name_ev = (EditText) rootView.findViewById(R.id.fm_personal_card_name_ev);
        fm_personal_card_phone_ev = (EditText) rootView.findViewById(R.id.fm_personal_card_phone_ev);
        fm_personal_card_email_ev = (EditText) rootView.findViewById(R.id.fm_personal_card_email_ev);
        fm_personal_card_sex_tv = (TextView) rootView.findViewById(R.id.fm_personal_card_sex_tv);
        fm_personal_card_birthday_tv = (TextView) rootView.findViewById(R.id.fm_personal_card_birthday_tv);
        fm_personal_card_sex_tv.setOnClickListener(this);
        fm_personal_card_birthday_tv.setOnClickListener(this);
        rootView.findViewById(R.id.btn_fm_personal_card).setOnClickListener(this);
        String jobseekerid = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
        fm_personal_card_name_ev.setText(PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "name", ""));
        fm_personal_card_phone_ev.setText(PreferenceHelper.getInstance().getString2("SelfIntroduce" + jobseekerid, "phone", ""));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.fm_personal_card_sex_tv) {
            OptionPicker picker = new OptionPicker(getActivity(), sexes);
            picker.setOffset(1);
            picker.setTextSize(16);
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    fm_personal_card_sex_tv.setText(item);
                    fm_personal_card_sex_tv.setTextColor(getResources().getColor(R.color.beizhu));
                }
            });
            picker.show();
        } else if (v.getId() == R.id.fm_personal_card_birthday_tv) {
            DatePicker picker = new DatePicker(getActivity(), 1);
            picker.setGravity(81);
            picker.setOffset(2);
            picker.setRangeStart(1950, 1);
            picker.setSelectedItem(1990, 1);
            picker.setAnimationStyle(R.style.PopupAnimation);
            picker.setOnDatePickedListener(new DatePicker.DatePickedListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    fm_personal_card_birthday_tv.setText(year + "-" + month);
                    fm_personal_card_birthday_tv.setTextColor(getResources().getColor(R.color.beizhu));
                }
            });
            picker.show();
        } else if (v.getId() == R.id.btn_fm_personal_card) {
            nextStep();
        }
    }

    private void nextStep() {
        final String name = fm_personal_card_name_ev.getText().toString().trim();
        final String phone = fm_personal_card_phone_ev.getText().toString().trim();
        final String email = fm_personal_card_email_ev.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            DialogBox.show(rootView, "请填写您的真实姓名！");
        } else if ("选择性别".equals(fm_personal_card_sex_tv.getText().toString())) {
            DialogBox.show(rootView, "请选择性别！");
        } else if ("选择出生年月".equals(fm_personal_card_birthday_tv.getText().toString())) {
            DialogBox.show(rootView, "请选择出生年月！");
        } else if (phone.length() != 11) {
            DialogBox.show(rootView, "请填写有效的手机号码！");
        } else if (!email.contains("@")) {
            DialogBox.show(rootView, "请填写有效的电子邮箱！");
        } else {
            showBaseDialog();
            new AsyncStringTask() {
                @Override
                public String doJob(String param) {
                    Map<String, String> map = new HashMap<>();
                    map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                    map.put("token", "YOUR_API_TOKEN");
                    map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                    map.put("Name", name);
                    map.put("Sex", fm_personal_card_sex_tv.getText().toString());
                    map.put("Birthday", fm_personal_card_birthday_tv.getText().toString());
                    map.put("Mobile", phone);
                    map.put("Email", email);
                    return HttpUtil.request(map, "utf-8", ApiUrls.saveUserBasicInfoUrl);
                }

                @Override
                protected void onPostExecute(Object o) {
                    String result = (String) o;
                    closeBaseDialog();
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.getBoolean("succeded") && 200 == json.optInt("errcode")) {
                            if (listener == null && getActivity() instanceof ItemSwitchListener) {
                                listener = (ItemSwitchListener) getActivity();
                            }
                            if (listener != null) {
                                listener.OnItemSwitchListener();
                            }
                        } else {
                            DialogBox.show(rootView, json.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        DialogBox.show(rootView, "保存失败，请稍后再试！");
                    }
                }
            }.execute("");
        }
    }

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
}
