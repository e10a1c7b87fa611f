/*
 * Shows the job seeker's certificates as a list and offers a form to add a new one or edit an
 * existing one. Each server call runs in its own AsyncTask, whose result handler updates the
 * shared certificates list and switches visibility between three areas: the blank add prompt, the
 * list, and the form. Form state lives in fields: editMode picks add (0) or update (1),
 * selectedIndex points into certificates, certificateType holds the chosen type code, and
 * certificateCode holds the code returned by the name screen. A successful save or update reloads
 * the whole list, while a successful delete removes the row locally.
 */
package com.elbelia.module.personalCertificate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.wenzipicker.DatePicker;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.CertificateItem;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人证书
 */

public class PersonalCertificateActivity extends BaseActivity implements OnBtnEditClickListener  {

    @BindView(R.id.ll_back_certificate)
    LinearLayout llBackCertificate;
    /**
     * Blank-state area, shown when no certificates are loaded; its button opens an empty form.
     */
    @BindView(R.id.rl_certificate_add)
    RelativeLayout rlCertificateAdd;
    @BindView(R.id.btn_add_certificate_blank)
    Button btnAddCertificateBlank;
    /**
     * Holds the certificate list and its add button; shown when at least one certificate exists.
     */
    @BindView(R.id.ll_add_certificate_lv)
    LinearLayout llAddCertificateLv;
    @BindView(R.id.btn_add_certificate_new)
    Button btnAddCertificateNew;
    @BindView(R.id.tv_certificate_start_time)
    TextView tvCertificateStartTime;
    @BindView(R.id.edt_certificate_type)
    TextView edtCertificateType;
    @BindView(R.id.edt_certificate_name)
    TextView edtCertificateName;
    @BindView(R.id.tv_tip_certificate)
    TextView tvTipCertificate;
    @BindView(R.id.tv_save_certificate)
    TextView tvSaveCertificate;
    @BindView(R.id.ll_certificate_zslx)
    LinearLayout llCertificateZslx;
    @BindView(R.id.ll_certificate_zs_name)
    LinearLayout llCertificateZsName;
    /**
     * Scroll view holding the add/edit form. Both the back key and the back button check its
     * visibility to decide whether to close the form or leave the screen.
     */
    @BindView(R.id.add_sv_content_certificate_item)
    ScrollView addSvContentCertificateItem;
    @BindView(R.id.lv_add_certificate)
    ListView lvAddCertificate;
    @BindView(R.id.work_exp_top_bar)
    RelativeLayout workExpTopBar;

    /**
     * Set from the name screen's "code" extra or from the selected item, and reset to empty by
     * showAddForm. It is sent to the server as "Code".
     */
    private String certificateCode;//证书编码
    /**
     * Backing list shared with the adapter. It is changed only in main-thread result handlers,
     * each followed by notifyDataSetChanged.
     */
    private List<CertificateItem> certificates = new ArrayList<>();
    private CertificateItemAdapter certificateAdapter;//我的证书适配器
    /**
     * Captured once when the activity is created, so the date picker's upper bound is the year and
     * month at creation time.
     */
    private Calendar calendar = Calendar.getInstance();//日期时间对象
    /**
     * 0 means the save button adds a certificate and 1 means it updates the selected one. It
     * starts at 0, and any other value makes save do nothing.
     */
    private int editMode;

    /**
     * Row position given by the adapter callback. Update reads the certificate ID at this index,
     * and a successful delete removes the row at this index.
     */
    private int selectedIndex;
    /**
     * Holds a code from certificateTypeCodes, not the display name. Every request sends it as
     * "CertificateType".
     */
    private String certificateType;

    /**
     * Parallel to certificateTypeCodes: the picker index into this array also indexes the code
     * array. For example, picking index 5 gives code "15".
     */
    private String[] certificateTypeNames = {"外语证书","计算机证书","会计证书","职称证书","其他证书","自定义"};
    private String[] certificateTypeCodes = {"10","11","12","13","14","15"};

    @Override
    protected void stackActivity() {
        // Registers this activity with the shared stack manager so it can be tracked with the
        // app's other screens.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the stack manager, undoing stackActivity.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_certificate);
        ButterKnife.bind(this);
        // The activity passes itself as the OnBtnEditClickListener, so row edit and delete buttons
        // call back into onClickListener.
        certificateAdapter = new CertificateItemAdapter(certificates,getApplicationContext(),this);
        lvAddCertificate.setAdapter(certificateAdapter);

        // First list load. The empty array is passed only because requestList reads no arguments.
        new LoadCertificatesTask().execute(new String[0]);//请求列表数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 is handled. The name screen returns the certificate name for display
        // and its code for saving.
        if(resultCode == 12){
            edtCertificateName.setText(data.getStringExtra("name")+"");
            certificateCode = data.getStringExtra("code");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // While the form is open, back closes it instead of leaving. It then shows the list if any
        // certificates exist, or the blank prompt otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK && addSvContentCertificateItem.getVisibility() == View.VISIBLE) {
            addSvContentCertificateItem.setVisibility(View.GONE);
            tvSaveCertificate.setVisibility(View.GONE);
            if (certificates.size() > 0) {
                llAddCertificateLv.setVisibility(View.VISIBLE);
                rlCertificateAdd.setVisibility(View.GONE);
            } else {
                llAddCertificateLv.setVisibility(View.GONE);
                rlCertificateAdd.setVisibility(View.VISIBLE);
            }
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClickListener(String s, final int position, final String certificateID) {
        // "0" means edit and fills the form from this row. Any other value means delete, which
        // asks for confirmation first.
        if(s.equals("0")){
            selectedIndex = position;
            editMode=1;
            fillFormFromSelected();
        }else{
            // The position is stored before the dialog so that handleDeleteResult can remove the
            // same row once the server confirms.
            selectedIndex = position;
            NormalDialog.showDialog(this, true, "温馨提示", "确定删除这条个人证书吗？", "确定", "", new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void dialogClickSure(Dialog dialog) {
                    dialog.dismiss();
                    // The ID comes straight from the row callback, not from certificates.
                    new DeleteCertificateTask().execute(new String[]{certificateID});
                }
            });
        }
    }

    @OnClick({R.id.ll_back_certificate, R.id.btn_add_certificate_blank, R.id.btn_add_certificate_new, R.id.ll_certificate_zs_name, R.id.ll_certificate_zslx, R.id.tv_certificate_start_time,R.id.tv_save_certificate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Mirrors onKeyDown: close the form if it is open, otherwise finish the activity.
            case R.id.ll_back_certificate:
                //返回
                if(addSvContentCertificateItem.getVisibility() == View.VISIBLE){
                    addSvContentCertificateItem.setVisibility(View.GONE);
                    tvSaveCertificate.setVisibility(View.GONE);
                    if(certificates.size() > 0){
                        llAddCertificateLv.setVisibility(View.VISIBLE);
                        rlCertificateAdd.setVisibility(View.GONE);
                    }else{
                        llAddCertificateLv.setVisibility(View.GONE);
                        rlCertificateAdd.setVisibility(View.VISIBLE);
                    }
                }else{
                    finish();
                }
                break;
            case R.id.tv_save_certificate:
                //保存
                //判断数据是否填写完整并提示
                //根据editMode判断是新增还是更新
                String getTime = tvCertificateStartTime.getText().toString();
                String name = edtCertificateName.getText().toString();

                // Checks run in order (type, then time, then name). The first empty field shows a
                // toast and nothing is sent.
                if (TextUtils.isEmpty(edtCertificateType.getText().toString())) {
                    ToastUtil.makeText(this.getApplicationContext(), "请先选择证书类型！", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(getTime)) {
                        ToastUtil.makeText(this.getApplicationContext(), "请选择获得时间！", Toast.LENGTH_SHORT).show();

                    } else {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.makeText(this.getApplicationContext(), "请选择证书名称！", Toast.LENGTH_SHORT).show();

                        }else{
                           // Argument order matters. Save reads code, name, time and type at
                           // indexes 0 to 3. Update reads the certificate ID at index 3 and the
                           // type at index 4.
                           if(editMode == 0){
                               new SaveCertificateTask().execute(new String[]{certificateCode,name,getTime,certificateType});
                           }else if(editMode == 1){
                               new UpdateCertificateTask().execute(new String[]{certificateCode,name,getTime,certificates.get(selectedIndex).getCertificateID(),certificateType});
                           }

                        }
                    }
                }

                break;
            case R.id.btn_add_certificate_new:
                //添加证书
                showAddForm();
                break;
            case R.id.btn_add_certificate_blank:
                //添加证书

                showAddForm();
                break;
            case R.id.tv_certificate_start_time:

                showDatePicker();
                break;

            case R.id.ll_certificate_zslx:
                showTypePicker();
                break;
            case R.id.ll_certificate_zs_name:
                //跳转到证书名称页面
                if (TextUtils.isEmpty(edtCertificateType.getText().toString())) {
                    ToastUtil.makeText(this.getApplicationContext(), "请先选择证书类型！", Toast.LENGTH_SHORT).show();
                    break;
                }


                Intent intent = new Intent();
                intent.putExtra("code",certificateType);
                intent.putExtra("name",edtCertificateName.getText().toString());
                intent.setClass(this,CertificateNameActivity.class);
                // Request code 12. onActivityResult accepts the reply only when the result code is
                // also 12.
                startActivityForResult(intent,12);
                break;
        }
    }
    /*显示添加表单*/
    private void showAddForm(){
        // Clears the visible fields and the code, and sets add mode. certificateType keeps its
        // last value, but the cleared type text fails validation until a type is picked again.
        tvCertificateStartTime.setText("");
        edtCertificateType.setText("");
        edtCertificateName.setText("");
        certificateCode = "";
        editMode=0;
        addSvContentCertificateItem.setVisibility(View.VISIBLE);
        rlCertificateAdd.setVisibility(View.GONE);
        llAddCertificateLv.setVisibility(View.GONE);
        tvSaveCertificate.setVisibility(View.VISIBLE);
    }

    /*选中列表项后，根据列表项数据填充表单*/
    private void fillFormFromSelected(){
        // Shows the row's time, type display name and certificate name. The type and certificate
        // codes go into fields, ready for an update.
        tvCertificateStartTime.setText(""+certificates.get(selectedIndex).getGetTime());
        edtCertificateType.setText(""+certificates.get(selectedIndex).getCN_CertificateType());
        edtCertificateName.setText(""+certificates.get(selectedIndex).getCN_CertificateName());
        certificateCode = certificates.get(selectedIndex).getCertificateCode();
        certificateType = certificates.get(selectedIndex).getCertificateType();
        addSvContentCertificateItem.setVisibility(View.VISIBLE);
        rlCertificateAdd.setVisibility(View.GONE);
        llAddCertificateLv.setVisibility(View.GONE);
        tvSaveCertificate.setVisibility(View.VISIBLE);
    }

    /*显示证书类型(wenzi picker) */
    private void showTypePicker(){
        // The item chosen here sets the visible type text, and its index is used to look up the
        // matching code.
        final OptionPicker picker = new OptionPicker(this, certificateTypeNames);
        picker.setDisplayMode(1);
        picker.setTextSize(15);
        picker.setOffset(1);
        picker.setTextColor(ContextCompat.getColor(this, R.color.black));
        picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                edtCertificateType.setText(item);
                certificateType = certificateTypeCodes[index];
                //自定义类型需重新填写证书名称
                if(certificateType.equals("15")){
                    edtCertificateName.setText("");
                }
            }
        });
        picker.show();
    }

    //wenzi picker-----显示时间
    private void showDatePicker() {
        // Offers dates from January 1947 up to the creation month. Calendar.MONTH is zero-based,
        // so 1 is added: March gives 2, which becomes 3.
        final DatePicker picker = new DatePicker(this, 1);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setTextSize(14);
        picker.setDisplayMode(2);
        picker.setRangeStart(1947, 1);
        picker.setAnimationStyle(R.style.PopupAnimation);
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        picker.show();
        picker.setOnDatePickedListener(new DatePicker.DatePickedListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // This "year-month" text is later read by the save handler and sent as "Time".
                tvCertificateStartTime.setText(year + "-" + month);
                tvCertificateStartTime.setTextColor(Color.parseColor("#333333"));
            }
        });
    }

    /**
     * Loads the list. onPreExecute shows the progress dialog and handleListResult closes it. The
     * result is the raw response string from requestList.
     */
    class LoadCertificatesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            String result = requestList((String[]) objects);
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {

            handleListResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();

        }

        protected void handleListResult(String s) {
            super.onPostExecute(s);
            // The list is cleared before parsing, so each load replaces the whole list. On an
            // empty response it stays empty.
            certificates.clear();
            certificateAdapter.notifyDataSetChanged();
            // An empty response skips parsing: the list stays cleared and the current views are
            // left as they are.
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    // errcode and errmsg are read but not used here. What is shown depends only on
                    // the "data" array.
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");

                    // getJSONArray throws when "data" is missing, which jumps to the catch and
                    // shows the blank add screen with a message.
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        String certificateID = object.optString("CertificateID");
                        String certificateCode = object.optString("CertificateCode");
                        String CN_CertificateName = object.optString("CN_CertificateName");
                        String getTime = object.optString("GetTime");
                        String certificateType = object.optString("CertificateType");
                        String CN_CertificateType = object.optString("CN_CertificateType");

                        CertificateItem certificate = new CertificateItem(certificateID, certificateCode, CN_CertificateName, getTime, certificateType, CN_CertificateType);
                        certificates.add(certificate);
                    }
                    // With 1 to 6 items the list shows the add button; with 7 or more it is
                    // hidden. For example, 6 items show the button and 7 hide it.
                    if (certificates.size() > 0 && certificates.size() < 7) {
                        certificateAdapter.notifyDataSetChanged();
                        addSvContentCertificateItem.setVisibility(View.GONE);
                        rlCertificateAdd.setVisibility(View.GONE);
                        llAddCertificateLv.setVisibility(View.VISIBLE);
                        btnAddCertificateNew.setVisibility(View.VISIBLE);
                    } else if (certificates.size() > 6) {
                        certificateAdapter.notifyDataSetChanged();
                        addSvContentCertificateItem.setVisibility(View.GONE);
                        rlCertificateAdd.setVisibility(View.GONE);
                        llAddCertificateLv.setVisibility(View.VISIBLE);
                        btnAddCertificateNew.setVisibility(View.GONE);
                    } else {
                        addSvContentCertificateItem.setVisibility(View.GONE);
                        rlCertificateAdd.setVisibility(View.VISIBLE);
                        llAddCertificateLv.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure resets the list and hides the form and save button, so the
                    // user falls back to the blank add screen.
                    certificates.clear();
                    certificateAdapter.notifyDataSetChanged();
                    addSvContentCertificateItem.setVisibility(View.GONE);
                    tvSaveCertificate.setVisibility(View.GONE);
                    rlCertificateAdd.setVisibility(View.VISIBLE);
                    llAddCertificateLv.setVisibility(View.GONE);
                    ToastUtil.makeText(PersonalCertificateActivity.this.getApplicationContext(), "证书列表加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
            // Reached after both the parsed and the JSONException paths, closing the dialog that
            // onPreExecute opened.
            closeBaseDialog();
        }


        protected String requestList(String... strings) {
            Map<String, String> map = new HashMap<>();

            // All four requests send the same token plus UGUID and JobseekerID from user prefs. A
            // missing pref is sent as an empty string.
            map.put("token", "YOUR_API_TOKEN");//固定，必填
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));//uguid，必填
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid","") );//求职者id

            // Runs in doInBackground, so the blocking post stays off the main thread.
            String resultStr = HttpUtil.post(map, "utf-8", ApiUrls.myCertificateListUrl);
            return resultStr;
        }
    }

    /**
     * Sends an edit of the selected certificate, taking the five-value array that onViewClicked
     * builds when editMode is 1.
     */
    class UpdateCertificateTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            String result = requestUpdate((String[]) objects);
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUpdateResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();

        }

        protected void handleUpdateResult(String s) {
            super.onPostExecute(s);
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    // Success (errcode 200) hides save and reloads the list, which also closes the
                    // form. Any other code shows the server's errmsg and keeps the form open for a
                    // retry.
                    if (errcode == 200) {
                        tvSaveCertificate.setVisibility(View.GONE);
                        //更新成功，则获取最新证书列表
                        new LoadCertificatesTask().execute(new String[0]);
                    } else {
                        ToastUtil.makeText(PersonalCertificateActivity.this.getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }


        protected String requestUpdate(String... strings) {
            Map<String, String> map = new HashMap<>();

            map.put("token", "YOUR_API_TOKEN");//固定，必填
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));//uguid，必填
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid","") );//求职者id
            // Indexes must match the order built in onViewClicked: code, name, time, certificate
            // ID, type.
            map.put("Code", strings[0]);//证书编号
            map.put("CertificateName", strings[1]);//证书名称
            map.put("Time", strings[2]);//获得时间
            map.put("CertificateID", strings[3]);//证书id
            map.put("CertificateType", strings[4]);//证书类型
            String resultStr = HttpUtil.post(map, "utf-8", ApiUrls.updateCertificateUrl);
            return resultStr;
        }
    }

    /**
     * Adds a certificate, taking the four-value array that onViewClicked builds when editMode is
     * 0.
     */
    class SaveCertificateTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            String result = requestSave((String[]) objects);
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleSaveResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        protected void handleSaveResult(String s) {
            super.onPostExecute(s);
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    // Same handling as update: 200 reloads the list, and any other code shows
                    // errmsg and keeps the form open.
                    if (errcode == 200) {
                        tvSaveCertificate.setVisibility(View.GONE);
                        //保存成功，则获取最新证书列表
                        new LoadCertificatesTask().execute(new String[0]);
                    } else {
                        ToastUtil.makeText(PersonalCertificateActivity.this.getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }


        protected String requestSave(String... strings) {
            Map<String, String> map = new HashMap<>();

            map.put("token", "YOUR_API_TOKEN");//固定，必填
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));//uguid，必填
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid","") );//求职者id
            map.put("Code", strings[0]);//证书编号
            map.put("CertificateName", strings[1]);//证书名称
            map.put("Time", strings[2]);//获得时间
            // Here index 3 is the type. In requestUpdate, index 3 is the certificate ID and the
            // type moves to index 4.
            map.put("CertificateType", strings[3]);//证书类型
            String resultStr = HttpUtil.post(map, "utf-8", ApiUrls.addCertificateUrl);
            return resultStr;
        }
    }

    /**
     * Deletes one certificate by ID. On success it edits the local list instead of reloading it.
     */
    class DeleteCertificateTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            String result = requestDelete((String[]) objects);
            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleDeleteResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        protected void handleDeleteResult(String s) {
            super.onPostExecute(s);
            if (s.length() > 0) {
                try {
                    JSONObject json = new JSONObject(s);
                    int errcode = json.optInt("errcode");
                    String errmsg = json.optString("errmsg");
                    if (errcode == 200) {
                        //删除成功
                        certificates.remove(selectedIndex);
                        certificateAdapter.notifyDataSetChanged();
                        // An empty list shows the blank prompt, and 1 to 6 items show the list
                        // with its add button. For example, deleting one of 7 leaves 6, so the add
                        // button reappears.
                        if (certificates.size() == 0) {
                            addSvContentCertificateItem.setVisibility(View.GONE);
                            rlCertificateAdd.setVisibility(View.VISIBLE);
                            llAddCertificateLv.setVisibility(View.GONE);
                        } else if (certificates.size() < 7 && certificates.size() > 0) {
                            addSvContentCertificateItem.setVisibility(View.GONE);
                            rlCertificateAdd.setVisibility(View.GONE);
                            llAddCertificateLv.setVisibility(View.VISIBLE);
                            btnAddCertificateNew.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.makeText(PersonalCertificateActivity.this.getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }


        protected String requestDelete(String... strings) {
            Map<String, String> map = new HashMap<>();

            map.put("token", "YOUR_API_TOKEN");//固定，必填
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));//uguid，必填
            map.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid","") );//求职者id
            // The ID comes from the row callback via onClickListener.
            map.put("CertificateID", strings[0]);//证书id

            String resultStr = HttpUtil.post(map, "utf-8", ApiUrls.delCertificateUrl);
            return resultStr;
        }
    }
}
