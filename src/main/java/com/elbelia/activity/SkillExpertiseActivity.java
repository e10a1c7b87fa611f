/*
 * Screen for viewing and editing the user's skill text. After ButterKnife binds the views,
 * LoadSkillTask fetches the saved text and fills the input, moving the caret to the end. Typing
 * updates a character counter through the bound afterTextChanged handler. The save button posts
 * the current text with SaveSkillTask, which closes the screen when the server answers errcode
 * 200. Both tasks show the base dialog before their request and close it after handling the
 * response.
 */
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

public class SkillExpertiseActivity extends BaseActivity {


    @BindView(R.id.ll_back_sikll)
    LinearLayout llBackSikll;
    @BindView(R.id.tv_skill_save)
    TextView tvSkillSave;
    @BindView(R.id.edt_skill_input)
    EditText edtSkillInput;
    @BindView(R.id.tv_jnzc_num)
    TextView tvJnzcNum;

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
        setContentView(R.layout.layout_skill_expertise);
        // Binding must follow setContentView, because it looks up views in that layout, and must
        // precede the load task, whose result writes into edtSkillInput.
        ButterKnife.bind(this);
        new LoadSkillTask().execute();
    }

    @OnClick({R.id.ll_back_sikll, R.id.tv_skill_save})
    public void onViewClicked(View view) {
        // The back and save views both route here; the view id picks the action.
        switch (view.getId()) {
            case R.id.ll_back_sikll:               
                SkillExpertiseActivity.this.finish();               
                break;
            case R.id.tv_skill_save:
                // The text is read on the UI thread and passed to execute, so the background
                // request uses the text as it was at the moment of the click.
                String skillText = edtSkillInput.getText().toString();               
                new SaveSkillTask().execute(skillText);
                break;
        }
    }

    @OnTextChanged(value = R.id.edt_skill_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable text) {
        // Shows the current character count, e.g. "Java, SQL" displays 9; the binding calls this
        // after every edit, including text set by code.
        tvJnzcNum.setText(text.length() + "");
    }

    class LoadSkillTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> params = new HashMap<String, String>();
            // Both tasks send the same token, UGUID and JobseekerID identity fields, which are
            // read from userPrefs and default to empty strings.
            params.put("token", "YOUR_API_TOKEN");
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", "") + "");
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            return HttpUtil.request(params,
                    "utf-8", ApiUrls.getCnSkillNameUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // 处理响应结果
            if (result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when "errcode" is missing, so such a reply takes the error
                    // branch; optString likewise yields an empty string instead of throwing.
                    int errCode = json.optInt("errcode");
                    String errMsg = json.optString("errmsg");
                    String data = json.optString("data");
                    if (errCode == 200) {
                        // 请求成功
                        edtSkillInput.setText(data);
                        if (data.length() > 0) {
                            // Moves the caret to the end of the loaded text; an empty result skips
                            // this and leaves the counter at 0.
                            edtSkillInput.setSelection(data.length());
                        }
                        tvJnzcNum.setText(data.length() + "");
                    } else {

                        ToastUtil.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Sits outside the try so the dialog closes even for an empty reply or an unparseable
            // body.
            closeBaseDialog();

        }
    }


    class SaveSkillTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", "YOUR_API_TOKEN");
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", "") + "");
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            // The prepended empty string turns a null argument into the text "null" rather than a
            // null map value.
            params.put("SkillNameString", "" + strings[0]);
            return HttpUtil.request(params,
                    "utf-8", ApiUrls.setCnSkillNameUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // 处理响应结果
            if (result.length() > 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errCode = json.optInt("errcode");
                    String errMsg = json.optString("errmsg");
                    // On 200 the screen finishes, yet the server message is still toasted, because
                    // the toast runs in both branches and uses the application context.
                    if (errCode == 200) {
                        // 请求成功
                        SkillExpertiseActivity.this.finish();
                    } 
                    ToastUtil.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // An empty reply is reported as no network here, without the connectivity check
                // that other screens perform.
                ToastUtil.makeText(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT).show();
            }

            closeBaseDialog();

        }
    }
}
