/*
 * Lets the user add either a blocked company or a blocked keyword, chosen by the "add_shield_flag"
 * intent extra ("com_add" or "cut_add"). In company mode every non-empty text change starts a
 * suggestion search whose results replace the shared companies list behind the adapter. Picking a
 * row, or typing a name that exactly matches a suggestion, sets companyCode and companyName, which
 * the company save task then posts. In keyword mode input is cut to 30 characters and the trimmed
 * text is posted as is. A successful save of either kind sets result code 1 and finishes the
 * activity.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.ShieldComNameAdapter;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.AddShieldComNameBean;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddShieldActivity extends BaseActivity {
    /**
     * Wraps the same companies list instance, so notifyDataSetChanged must follow every change to
     * that list.
     */
    private ShieldComNameAdapter adapter;
    private LinearLayout backLayout;
    private LinearLayout saveLayout;
    private EditText keywordInput;
    private ListView resultList;
    /**
     * Mode read from the intent; it must be non-null because initViews and every listener call
     * equals on it, and a value other than the two known modes leaves the hint unset and makes
     * saving and typing do nothing.
     */
    private String addFlag;
    private InputMethodManager inputMethodManager;
    /**
     * Only touched on the UI thread (listeners and onPostExecute), so it needs no locking; each
     * completed search clears and refills it.
     */
    private List<AddShieldComNameBean> companies = new ArrayList<>();
    /**
     * Set together with companyName by a row click or an exact match on save, then read off the UI
     * thread by SubmitCompanyTask.
     */
    private String companyCode;
    private String companyName;
    private Dialog loadingDialog;
    private TextView saveText;

    private void initViews() {
        saveText = (TextView) findViewById(R.id.shield_save_tv_a);
        backLayout = (LinearLayout) findViewById(R.id.ll_back_add_shield);
        saveLayout = (LinearLayout) findViewById(R.id.ll_add_shield_save);
        keywordInput = (EditText) findViewById(R.id.edt_add_shield);
        resultList = (ListView) findViewById(R.id.add_shield_lv);
        // Passed the list itself rather than a copy, so later clear/add calls show up after
        // notifyDataSetChanged.
        adapter = new ShieldComNameAdapter(companies, getApplicationContext());
        resultList.setAdapter(adapter);
        // The hint depends on the mode, which is why addFlag must be read before initViews runs.
        if (addFlag.equals("com_add")) {
            keywordInput.setHint("输入企业名称");
        } else if (addFlag.equals("cut_add")) {
            keywordInput.setHint("输入关键字（30字以内）");
        }
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces do not stop an exact match.
                String s = keywordInput.getText().toString().trim();
                if (addFlag.equals("com_add")) {
                    // An empty list means the last search found nothing (or none has run), so
                    // there is nothing to match against.
                    if (companies.size() != 0) {
                        boolean flag = false;
                        // Linear search for a suggestion whose value equals the typed text
                        // exactly; for example, with suggestions A, B, C and "B" typed, the loop
                        // stops at index 1 with flag true and copies B's code and name.
                        for (int i = 0; i < companies.size(); i++) {
                            if (s.equals(companies.get(i).getValue())) {
                                flag = true;
                                companyCode = companies.get(i).getCODE() + "";
                                companyName = companies.get(i).getValue() + "";
                                break;
                            } else {
                                flag = false;
                            }
                        }
                        // Without a match the typed text alone is never saved; only a name from
                        // the suggestion list can be submitted.
                        if (flag) {
                            new SubmitCompanyTask().execute(s);
                        } else {
                            ToastUtil.makeText(getApplicationContext(), "请先选择匹配到的公司！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), "搜索不到该企业！", Toast.LENGTH_SHORT).show();
                    }
                } else if (addFlag.equals("cut_add")) {
                    // Keyword mode needs no match; any non-empty trimmed text is posted.
                    String s1 = keywordInput.getText().toString().trim();
                    if (s1.length() == 0) {
                        ToastUtil.makeText(getApplicationContext(), "请先输入关键字！", Toast.LENGTH_SHORT).show();
                    } else {
                        new SubmitKeywordTask().execute(s1);
                    }
                }
            }
        });

        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read from the field rather than from the Editable argument; both hold the same
                // text here.
                String key = keywordInput.getText().toString().trim();
                if (addFlag.equals("com_add")) {
                    // Each change fires its own search, so several may overlap, and each one
                    // replaces the list when it completes; the last response to arrive wins.
                    if (keywordInput.getText().toString().trim().length() > 0) {
                        resultList.setVisibility(View.VISIBLE);
                        new SearchCompanyTask().execute(key);
                    } else {
                        // Clearing the field hides the list but leaves companies as it was, so a
                        // later save can still match an old suggestion.
                        resultList.setVisibility(View.GONE);
                    }
                }
                if (addFlag.equals("cut_add")) {
                    // Caps keyword length: for 31 characters the text becomes the first 30 and the
                    // cursor moves to position 30; setText calls this watcher again, but the
                    // length is then 30, so it does not loop.
                    if (key.length() > 30) {
                        Toast.makeText(getApplicationContext(), "不能超过30字！", Toast.LENGTH_SHORT).show();
                        keywordInput.setText(key.substring(0, 30) + "");
                        keywordInput.setSelection(30);
                    }
                }
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires afterTextChanged, which shows the list and starts a new search, so
                // hiding the list afterwards is what keeps it closed; the position is still valid
                // because the new results only arrive later on the UI thread.
                keywordInput.setText(companies.get(position).getValue() + "");
                inputMethodManager.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
                resultList.setVisibility(View.GONE);
                // Puts the cursor after the chosen name.
                keywordInput.setSelection(companies.get(position).getValue().length());
                companyCode = companies.get(position).getCODE() + "";
                companyName = companies.get(position).getValue() + "";
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_shield);
        // Kept for hiding the keyboard when a suggestion is picked.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent i = this.getIntent();
        // Must be read before initViews and bindListeners, since both branch on it.
        addFlag = i.getStringExtra("add_shield_flag");
        initViews();
        bindListeners();
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * Posts the typed key to the suggestion endpoint in the background and turns the JSON reply
     * into companies on the UI thread.
     */
    class SearchCompanyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("token", "YOUR_API_TOKEN");
            paramsMap.put("key", "" + params[0]);
            // The raw response body is handed to onPostExecute; an empty string is treated as "no
            // reply" there.
            result = HttpUtil.post(paramsMap, "utf-8", ApiUrls.suggestCompanyNameUrl);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty reply leaves the current suggestions untouched.
            if (s.length() > 0) {
                // Cleared before parsing, so a reply that fails part way leaves only the entries
                // parsed so far, which the catch block still shows.
                companies.clear();
                try {
                    JSONObject jb = new JSONObject(s);
                    int errocode = jb.optInt("errcode");
                    String errormsg = jb.optString("errmsg");

                    // getJSONArray throws when "data" is missing or not an array, which lands in
                    // the catch with an empty list.
                    JSONArray data = jb.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject comName = data.getJSONObject(i);
                        // optString gives an empty string for a missing field instead of throwing,
                        // so incomplete entries are still added.
                        String cODE = comName.optString("CODE");
                        String pinyin = comName.optString("Pinyin");
                        String value = comName.optString("Value");
                        AddShieldComNameBean ab = new AddShieldComNameBean(cODE, pinyin, value);
                        companies.add(ab);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the selected company's code and name with the job seeker id from user preferences;
     * success needs errcode 200 and data 0.
     */
    class SubmitCompanyTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            Map<String, String> paramsMap = new HashMap<>();
            // Falls back to an empty id if the preference is missing.
            paramsMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("companyId", companyCode);
            paramsMap.put("strCompanyName", companyName);
            paramsMap.put("token", "YOUR_API_TOKEN");
            result = HttpUtil.post(paramsMap, "utf-8", ApiUrls.addShieldCompanyUrl);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.length() > 0) {
                try {
                    JSONObject jb = new JSONObject(s);

                    int errcode = jb.optInt("errcode");
                    String errmsg = jb.optString("errmsg");
                    int data = jb.optInt("data");
                    // errcode 200 with data 0 saves and closes; errcode 200 with any other data
                    // shows the server's message and keeps the screen open; any other errcode
                    // shows a generic failure toast.
                    if (errcode == 200) {
                        if (data == 0) {
                            ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        } else {
                            ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the reply was empty or parsed.
            dismissLoadingDialog();
        }
    }

    /**
     * Posts the keyword with the job seeker id and maps the numeric "data" result to a toast.
     */
    class SubmitKeywordTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramsMap.put("key", params[0]);
            paramsMap.put("token", "YOUR_API_TOKEN");
            result = HttpUtil.post(paramsMap, "utf-8", ApiUrls.saveBlockingKeywordUrl);
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            int length = s.length();
            try {
                if (length > 0) {
                    JSONObject jb = new JSONObject(s);
                    // The server's flag is read under this exact key; if it is missing, optBoolean
                    // gives false, which is treated as failure.
                    boolean isok = jb.optBoolean("succeded");
                    if (isok) {
                        // Result codes: -1 call failed, 1 saved (close with result 1), 2 quota
                        // exceeded, 3 keyword already exists; any other value, including a missing
                        // field that optInt reads as 0, counts as failure.
                        int data = jb.optInt("data");
                        if (data == -1) {
                            ToastUtil.makeText(getApplicationContext(), "调用失败", Toast.LENGTH_SHORT).show();
                        } else if (data == 1) {
                            ToastUtil.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        } else if (data == 2) {
                            ToastUtil.makeText(getApplicationContext(), "已超过限额", Toast.LENGTH_SHORT).show();
                        } else if (data == 3) {
                            ToastUtil.makeText(getApplicationContext(), "关键词已经存在", Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtil.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastUtil.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtil.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                ToastUtil.makeText(getApplicationContext(), "保存失败！", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling after dismiss makes repeated calls harmless.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
