/*
 * Lets the user choose a certificate name for the certificate type passed in the "code" and "name"
 * extras. The chosen values go back in "name" and "code" extras with result code 12. For type
 * "15", it shows a free-text field with a live character count, and saving returns the typed text
 * with an empty code. For any other type, it shows a list filled by an AsyncTask that posts the
 * type to the API, parses the JSON with Gson and appends the items to the list the adapter
 * displays. Tapping a row returns that row's name and code.
 */
package com.elbelia.module.personalCertificate;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.CertificateNameItem;
import com.elbelia.bean.CertificateNameSecond;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateNameActivity extends BaseActivity {
    /**
     * Both values are read from the launch extras in `onCreate`. `typeCode` picks the manual-entry
     * or list mode, and `typeName` is the preset input text and is also handed to the adapter
     * after loading.
     */
    private String typeCode;
    private String typeName;
    /**
     * One result intent is reused by the row-tap path and the save path.
     */
    private Intent resultIntent;
    private Intent launchIntent;
    /**
     * This list is shared with the adapter. Only `handleResult` fills it, and the adapter shows
     * the additions after `notifyDataSetChanged`.
     */
    private List<CertificateNameSecond> certificateNames = new ArrayList<>();
    private CertificateNameAdapter adapter;
    @BindView(R.id.certificate_type_lv)
    ListView certificateTypeLv;
    @BindView(R.id.edt_type_name_input)
    EditText edtTypeNameInput;
    @BindView(R.id.tv_type_name_num)
    TextView tvTypeNameNum;
    @BindView(R.id.ll_input_zsmc_a)
    LinearLayout llInputZsmcA;
    @BindView(R.id.tv_save_type)
    TextView tvSaveType;
    @BindView(R.id.ll_back_certificate_name)
    LinearLayout llBackCertificateName;
    @BindView(R.id.work_exp_top_bar)
    RelativeLayout workExpTopBar;

    @Override
    protected void stackActivity() {
        // Registers this activity with the shared stack manager, and `finishActivity` removes it
        // again.
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_type);
        // Binding must follow `setContentView`, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        launchIntent = getIntent();
        resultIntent = new Intent();
        typeCode = launchIntent.getStringExtra("code");
        typeName = launchIntent.getStringExtra("name");
        //联网接口,获取证书名称列表
        adapter = new CertificateNameAdapter(certificateNames, getApplicationContext());
        certificateTypeLv.setAdapter(adapter);
        certificateTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes `certificateNames` directly, because the adapter was built
                // on this same list.
                resultIntent.putExtra("name", certificateNames.get(position).getCN_CertificateName());
                resultIntent.putExtra("code", certificateNames.get(position).getCertificateCode());
                // Both ways of choosing a name return code 12, so the caller can handle them
                // alike.
                setResult(12, resultIntent);
                finish();
            }
        });
        // Type "15" switches to manual entry and hides the list, so no network request is made.
        if (typeCode.equals("15")) {//其他的
            certificateTypeLv.setVisibility(View.GONE);
            llInputZsmcA.setVisibility(View.VISIBLE);
            tvSaveType.setVisibility(View.VISIBLE);
            edtTypeNameInput.setText(typeName);
        } else {
            // List mode hides the input and save button, and then starts the load task with
            // `typeCode`.
            certificateTypeLv.setVisibility(View.VISIBLE);
            llInputZsmcA.setVisibility(View.GONE);
            tvSaveType.setVisibility(View.GONE);
            //默认显示的当前的结果
            new LoadCertificateCodesTask().execute(typeCode);
        }
    }

    @OnTextChanged(value = R.id.edt_type_name_input,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable text) {
        // Prefixing "" turns the count into a String, so `setText` does not treat the int as a
        // resource id. For example, typing "abc" shows "3".
        tvTypeNameNum.setText("" + text.length());
    }

    @OnClick({R.id.ll_back_certificate_name, R.id.tv_save_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_certificate_name:
                finish();
                break;
            case R.id.tv_save_type:
                String name = edtTypeNameInput.getText().toString();
                resultIntent.putExtra("name", name);
                // An empty code tells the caller that the name was typed, not picked from the
                // list.
                resultIntent.putExtra("code", "");
                setResult(12, resultIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_back_certificate_name)
    public void onViewClicked() {
        // The back view's listener calls this method and then `onViewClicked(View)`, so both
        // handlers run on a back click.
        finish();//点击返回键
    }

    //获取证书列表代码
    class LoadCertificateCodesTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread and returns the raw response text for `onPostExecute`.
            return requestCertificateList(strings);
        }

        //获取证书列表的代码
        protected String requestCertificateList(String... strings) {
            Map<String, String> param = new HashMap<>();
            param.put("token", "YOUR_API_TOKEN");
            // Missing preferences fall back to "", so the request is still sent without them.
            param.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));
            param.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid",""));
            // Only the first argument is used, and it is the type code passed to `execute`.
            param.put("CertificateType", "" + strings[0]);
            String url = CjolApplication.apiUrl + "Resume/GetCODECertificateList";
            String response = HttpUtil.post(param, "utf-8", url);
            return response;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, so the progress dialog appears first.
            super.onPreExecute();
            //加载进度
            showBaseDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread, which lets `handleResult` change the adapter and close the
            // dialog.
            handleResult(s);
        }

        //获取证书列表的结果
        protected void handleResult(String result) {
            super.onPostExecute(result);
            // An empty response skips parsing, but the dialog is still closed below.
            if (result.length() > 0) {
                Gson gson = new Gson();
                CertificateNameItem certificateItem = gson.fromJson(result, CertificateNameItem.class);
                // Only errcode 200 adds items, and any other code leaves the list as it was.
                if (certificateItem.getErrcode() == 200) {
                    List<CertificateNameSecond> certificateList = certificateItem.getData();
                    // New items are appended to what is already in the list, not swapped in for
                    // it.
                    certificateNames.addAll(certificateList);
                    // Passes the name the activity was launched with to the adapter before the
                    // refresh.
                    adapter.setS(typeName);
                    adapter.notifyDataSetChanged();
                }
            }
            //关闭进度
            closeBaseDialog();
        }
    }
}
