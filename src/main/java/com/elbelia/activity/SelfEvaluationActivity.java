package com.elbelia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elbelia.R;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's self evaluation on open and saves it back; the counter view tracks the
 * character count.
 */
public class SelfEvaluationActivity extends BaseActivity {

    @BindView(R.id.ll_back_evalution)
    LinearLayout llBackEvalution;
    @BindView(R.id.tv_evalution_save)
    TextView tvEvalutionSave;
    @BindView(R.id.edt_evalution_input)
    EditText edtEvalutionInput;
    @BindView(R.id.tv_zwpj_num)
    TextView tvZwpjNum;

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_evaluation);
        ButterKnife.bind(this);
        new LoadEvaluationTask().execute();
    }

    @OnClick({R.id.ll_back_evalution, R.id.tv_evalution_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back_evalution:
                finish();
                break;
            case R.id.tv_evalution_save:
                new SaveEvaluationTask().execute(edtEvalutionInput.getText().toString());
                break;
        }
    }

    @OnTextChanged(value = R.id.edt_evalution_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable text) {
        tvZwpjNum.setText(text.length() + "");
    }

    private Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", "YOUR_API_TOKEN");
        params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
        params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
        return params;
    }

    class LoadEvaluationTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            return HttpUtil.request(userParams(), "utf-8", ApiUrls.getCnSelfAssessmentUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String data = json.optString("data");
                    if (json.optInt("errcode") == 200) {
                        edtEvalutionInput.setText(data);
                        edtEvalutionInput.setSelection(data.length());
                    } else {
                        ToastUtil.makeText(getApplicationContext(), json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }
    }

    class SaveEvaluationTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> params = userParams();
            params.put("SelfAssessment", strings[0]);
            return HttpUtil.request(params, "utf-8", ApiUrls.setCnSelfAssessmentUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.optInt("errcode") == 200) {
                        finish();
                    }
                    ToastUtil.makeText(getApplicationContext(), json.optString("errmsg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
            closeBaseDialog();
        }
    }
}
