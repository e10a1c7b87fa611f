/*
 * Shows, adds, edits and deletes a job seeker's foreign-language skills on one screen. The screen
 * switches between three panels: an empty-state panel, a list panel and an input form. Four
 * AsyncTask subclasses send form-encoded POST requests that carry the stored UGUID and jobseeker
 * id. Any successful add or edit starts a fresh list load, and that load rebuilds skillList and
 * sets which panel is visible. The form, the list callbacks and the request tasks share state
 * through the fields saveMode, selectedPosition and the three selected codes.
 */
package com.elbelia.module.languageSkills;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.LanguageSikllItemHolder;
import com.elbelia.bean.LanguageSkillItem;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSkillsActivity extends BaseActivity implements OnBtnEditClickListener {
    /**
     * Backing list for the ListView; the adapter is built over this same instance in onCreate, so
     * every change here must be followed by notifyDataSetChanged.
     */
    private List<LanguageSikllItemHolder> skillList = new ArrayList<>();
    private LanguageSkillsAdapter languageAdapter;
    /**
     * 0 means the form adds a new entry and 1 means it edits the entry at selectedPosition;
     * showAddForm and the edit branch of onClickListener set it.
     */
    private int saveMode;
    /**
     * Set from the row callback before a delete or edit; the delete response handler and edit save
     * read it later, so it must still point at the same row when they run.
     */
    private int selectedPosition;
    /**
     * Server codes for the current form choices, filled only by the picker callback or fillForm,
     * always together with the matching label text.
     */
    private String languageCode, listenSpeakLevel, readWriteLevel;
    private String[] languageNames = {"英语", "日语", "韩语", "法语", "德语", "西班牙语", "葡萄牙语", "俄语", "阿拉伯语", "越南语", "泰国语", "意大利语"};
    /**
     * Paired with languageNames by index, so the picker index chosen from the names array selects
     * the code at the same position.
     */
    private String[] languageCodes = {"5", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "110"};
    private String[] levelNames = {"一般", "良好", "熟练", "精通"};
    /**
     * Paired by index with levelNames; code "n" sits at index n-1, which fillForm relies on to map
     * a stored code back to its label.
     */
    private String[] levelCodes = {"1", "2", "3", "4"};
    @BindView(R.id.rl_language_add)
    RelativeLayout rlLanguageAdd;
    @BindView(R.id.ll_add_language_lv)
    LinearLayout llAddLanguageLv;
    @BindView(R.id.ll_language_type)
    LinearLayout llLanguageType;
    @BindView(R.id.tv_language_type)
    TextView tvLanguageType;
    @BindView(R.id.ll_language_tsnl)
    LinearLayout llLanguageTsnl;
    @BindView(R.id.tv_language_tsnl)
    TextView tvLanguageTsnl;
    @BindView(R.id.ll_language_dxnl)
    LinearLayout llLanguageDxnl;
    @BindView(R.id.tv_language_dxnl)
    TextView tvLanguageDxnl;
    @BindView(R.id.lv_add_language)
    ListView lvAddLanguage;
    @BindView(R.id.add_sv_content_language_item)
    ScrollView addSvContentLanguageItem;
    @BindView(R.id.ll_back_language)
    LinearLayout llBackLanguage;
    @BindView(R.id.tv_tip_language)
    TextView tvTipLanguage;
    @BindView(R.id.work_exp_top_bar)
    RelativeLayout workExpTopBar;
    @BindView(R.id.tv_save_language)
    TextView tvSaveLanguage;
    @BindView(R.id.tv_tip_work_exp_pro)
    TextView tvTipWorkExpPro;
    @BindView(R.id.btn_add_language_blank)
    Button btnAddLanguageBlank;
    @BindView(R.id.btn_add_language_new)
    Button btnAddLanguageNew;

    /**
     * 保存表单中的语言能力（新增或编辑）
     */
    private void saveLanguageSkill() {
        // Validation checks the visible labels rather than the code fields, and each label is set
        // in the same step as its code, so three non-empty labels mean all three codes have been
        // chosen.
        if (TextUtils.isEmpty(tvLanguageType.getText().toString())) {
            ToastUtil.makeText(getApplicationContext(), "请选择语种！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvLanguageTsnl.getText().toString())) {
            ToastUtil.makeText(getApplicationContext(), "请选择听说能力！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvLanguageDxnl.getText().toString())) {
            ToastUtil.makeText(getApplicationContext(), "请选择读写能力！", Toast.LENGTH_SHORT).show();
        } else {
            // Any other saveMode value makes the save do nothing.
            if (saveMode == 0) {
                new AddLanguageTask().execute(new String[]{"" + languageCode, "" + listenSpeakLevel, "" + readWriteLevel});
            } else if (saveMode == 1) {
                // The edited row's server id is added as a fourth parameter, which requestUpdate
                // reads as params[3].
                String LanguageID = skillList.get(selectedPosition).getForeignLanguageID();
                new UpdateLanguageTask().execute(new String[]{"" + languageCode, "" +
                        listenSpeakLevel, "" + readWriteLevel, LanguageID});
            }
        }
    }

    /**
     * 更新语言能力的请求任务
     */
    class UpdateLanguageTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        /**
         * Runs on the AsyncTask background thread; params holds the code, listen/speak level,
         * read/write level and language id, in the order saveLanguageSkill passes them.
         */
        protected String requestUpdate(String... params) {
            //构造请求参数
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("token", "YOUR_API_TOKEN");
            paraMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paraMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paraMap.put("Code", params[0]);
            paraMap.put("ListenSpeak", params[1]);
            paraMap.put("ReadWrite", params[2]);
            paraMap.put("LanguageID", params[3]);

            return HttpUtil.post(paraMap, "utf-8", ApiUrls.updateLanguageUrl);
        }

        /**
         * Runs on the UI thread once the request returns, so it can change views directly.
         */
        protected void handleUpdateResponse(String strResp) {
            super.onPostExecute(strResp);
            // An empty response skips parsing, but the loading dialog is still closed below.
            if (strResp.length() > 0) {
                JSONObject object;
                try {
                    object = new JSONObject(strResp);
                    int errcode = object.optInt("errcode");
                    String error_msg = object.optString("errmsg");
                    // On success the form and empty panel are hidden and the list panel is shown;
                    // the reload then refills skillList and sets the add-new button from the fresh
                    // count.
                    if (errcode == 200) {
                        addSvContentLanguageItem.setVisibility(View.GONE);
                        rlLanguageAdd.setVisibility(View.GONE);
                        llAddLanguageLv.setVisibility(View.VISIBLE);
                        tvSaveLanguage.setVisibility(View.GONE);
                        new LoadLanguageListTask().execute(new String[0]);
                    } else {
                        // On a non-200 code the form stays open with its values, and the server's
                        // errmsg is shown.
                        ToastUtil.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ignored) {
                }
            }
            // Reached on every path, including a JSON parse error, so the dialog opened in
            // onPreExecute is always dismissed.
            closeBaseDialog();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The callers pass a String[] to execute, so the varargs array itself has runtime type
            // String[] and this cast succeeds.
            return requestUpdate((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUpdateResponse((String) o);
        }
    }

    /**
     * 添加语言能力的请求任务
     */
    class AddLanguageTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        /**
         * Same request as requestUpdate but without a LanguageID, since the server assigns the id
         * of a new entry.
         */
        protected String requestAdd(String... params) {
            //构造请求参数
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("token", "YOUR_API_TOKEN");
            paraMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paraMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paraMap.put("Code", params[0]);
            paraMap.put("ListenSpeak", params[1]);
            paraMap.put("ReadWrite", params[2]);

            return HttpUtil.post(paraMap, "utf-8", ApiUrls.addLanguageUrl);
        }

        /**
         * Same result handling as the update task: on 200 it returns to the list and reloads,
         * otherwise it shows the error message.
         */
        protected void handleAddResponse(String strResp) {
            super.onPostExecute(strResp);

            if (strResp.length() > 0) {
                JSONObject object;
                try {
                    object = new JSONObject(strResp);
                    int errcode = object.optInt("errcode");
                    String error_msg = object.optString("errmsg");
                    if (errcode == 200) {
                        addSvContentLanguageItem.setVisibility(View.GONE);
                        rlLanguageAdd.setVisibility(View.GONE);
                        llAddLanguageLv.setVisibility(View.VISIBLE);
                        tvSaveLanguage.setVisibility(View.GONE);
                        new LoadLanguageListTask().execute(new String[0]);
                    } else {
                        ToastUtil.makeText(getApplicationContext(), error_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException ignored) {
                }
            }
            closeBaseDialog();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestAdd((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleAddResponse((String) o);
        }
    }

    /**
     * 删除语言能力的请求任务
     */
    class DeleteLanguageTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        /**
         * params[0] is the server id of the row to delete, taken from skillList when the user
         * confirms.
         */
        protected String requestDelete(String... params) {
            //构造请求参数
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("token", "YOUR_API_TOKEN");
            paraMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paraMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paraMap.put("LanguageID", params[0]);

            return HttpUtil.post(paraMap, "utf-8", ApiUrls.delLanguageUrl);
        }

        protected void handleDeleteResponse(String strResp) {
            super.onPostExecute(strResp);
            // The deleted row is removed locally instead of reloading, so selectedPosition must
            // still index the same row that was confirmed.
            if (strResp.length() > 0) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strResp);
                    int errcode = jsonObject.optInt("errcode");
                    String errmsg = jsonObject.optString("errmsg");
                    if (errcode == 200) {
                        skillList.remove(selectedPosition);
                        languageAdapter.notifyDataSetChanged();
                        // Zero rows left: show the empty-state panel. From 1 to 6 rows, the list
                        // panel and add-new button are shown; for example, deleting from 7 rows
                        // leaves 6, which brings the button back.
                        if (skillList.size() == 0) {
                            addSvContentLanguageItem.setVisibility(View.GONE);
                            rlLanguageAdd.setVisibility(View.VISIBLE);
                            llAddLanguageLv.setVisibility(View.GONE);
                        } else if (skillList.size() < 7 && skillList.size() > 0) {
                            addSvContentLanguageItem.setVisibility(View.GONE);
                            rlLanguageAdd.setVisibility(View.GONE);
                            llAddLanguageLv.setVisibility(View.VISIBLE);
                            btnAddLanguageNew.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            closeBaseDialog();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestDelete((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleDeleteResponse((String) o);
        }
    }

    /**
     * 加载语言能力列表的请求任务
     */
    class LoadLanguageListTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog();
        }

        /**
         * Takes no parameters; callers pass an empty String[], so the request uses only the stored
         * credentials.
         */
        protected String requestList(String... params) {
            //构造请求参数
            Map<String, String> paraMap = new HashMap<>();
            paraMap.put("token", "YOUR_API_TOKEN");
            paraMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            paraMap.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            return HttpUtil.post(paraMap, "utf-8", ApiUrls.foreignLanguageListUrl);
        }

        protected void handleListResponse(String strResp) {
            super.onPostExecute(strResp);
            // The list is emptied before parsing, so a failed or unparsable response leaves it
            // empty while the panels keep their previous visibility.
            skillList.clear();
            languageAdapter.notifyDataSetChanged();
            // Gson returns null for empty input, which the check below handles. Malformed JSON
            // is treated the same way.
            LanguageSkillItem skillItem;
            try {
                skillItem = new Gson().fromJson(strResp, LanguageSkillItem.class);
            } catch (JsonSyntaxException e) {
                skillItem = null;
            }
            if (skillItem != null) {
                if (skillItem.getErrcode() == 200) {
                    // From 1 to 6 entries the add-new button is shown; at 7 or more it is hidden
                    // (next branch), so the add-new button stays hidden once the list reaches 7
                    // entries.
                    if (skillItem.getData().size() > 0 && skillItem.getData().size() < 7) {
                        skillList.addAll(skillItem.getData());
                        languageAdapter.notifyDataSetChanged();
                        addSvContentLanguageItem.setVisibility(View.GONE);
                        rlLanguageAdd.setVisibility(View.GONE);
                        llAddLanguageLv.setVisibility(View.VISIBLE);
                        btnAddLanguageNew.setVisibility(View.VISIBLE);
                    } else if (skillItem.getData().size() > 6) {
                        skillList.addAll(skillItem.getData());
                        languageAdapter.notifyDataSetChanged();
                        addSvContentLanguageItem.setVisibility(View.GONE);
                        rlLanguageAdd.setVisibility(View.GONE);
                        llAddLanguageLv.setVisibility(View.VISIBLE);
                        btnAddLanguageNew.setVisibility(View.GONE);
                    } else {
                        addSvContentLanguageItem.setVisibility(View.GONE);
                        rlLanguageAdd.setVisibility(View.VISIBLE);
                        llAddLanguageLv.setVisibility(View.GONE);
                    }
                } else if (skillItem.getErrcode() == 208) {
                    CjolApplication.instance.clearStoredLogin();
                    ToastUtil.makeText(getApplicationContext(), "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT).show();
                }
            }

            closeBaseDialog();
        }


        @Override
        protected Object doInBackground(Object[] params) {
            return requestList((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleListResponse((String) o);
        }
    }

    /**
     * 填充语言表单数据
     */
    private void fillForm(int position) {
        // Copies the row's label and codes into the form for editing; each level label is looked
        // up as levelNames[code - 1], so a stored level "3" shows levelNames[2].
        tvLanguageType.setText("" + skillList.get(position).getCN_ForeignLanguage());
        languageCode = skillList.get(position).getForeignLanguageCode();
        tvLanguageTsnl.setText("" + levelNames[Integer.parseInt(skillList.get(position).getListenAndSpeak()) - 1]);
        listenSpeakLevel = skillList.get(position).getListenAndSpeak();
        tvLanguageDxnl.setText("" + levelNames[Integer.parseInt(skillList.get(position).getReadAndWrite()) - 1]);
        readWriteLevel = skillList.get(position).getReadAndWrite();
    }

    /**
     * 创建选择器方法
     */
    private void showOptionPicker(String[] chooseKeys, String[] chooseCodes, int pickerType) {
        // The same picker builder serves all three fields; pickerType decides which label and code
        // field the chosen index writes.
        OptionPicker picker = new OptionPicker(this, chooseKeys);
        picker.setColumnNum(2);
        picker.setTextSize(14);
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setShowMode(1);
        picker.setAnimationStyle(R.style.PopupAnimation);
        picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // index is the position in chooseKeys, used to look up the code array for that
                // field, so the names and codes arrays must keep the same order.
                if (pickerType == 1) {
                    tvLanguageType.setText(item);
                    languageCode = languageCodes[index];
                } else if (pickerType == 2) {
                    tvLanguageTsnl.setText(item);
                    listenSpeakLevel = levelCodes[index];
                } else if (pickerType == 3) {
                    readWriteLevel = levelCodes[index];
                    tvLanguageDxnl.setText(item);
                }
            }
        });
        picker.show();
    }

    /**
     * 显示添加页面方法
     */
    private void showAddForm() {
        // Clears the three labels so validation fails until each field is picked again; the old
        // code fields are not cleared but are overwritten by each pick.
        tvSaveLanguage.setVisibility(View.VISIBLE);
        addSvContentLanguageItem.setVisibility(View.VISIBLE);
        rlLanguageAdd.setVisibility(View.GONE);
        llAddLanguageLv.setVisibility(View.GONE);
        tvLanguageType.setText("");
        tvLanguageTsnl.setText("");
        tvLanguageDxnl.setText("");
        saveMode = 0;
    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the shared ActivityStackManager; stackActivity below adds it.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    /**
     * 列表项按钮回调事件："0" 为删除，其余为编辑
     */
    @Override
    public void onClickListener(String cjol_type, int position, String id) {
        // Stored before either branch so the delete response and the edit save can find the row.
        this.selectedPosition = position;
        // Type "0" asks for confirmation and then deletes; any other value opens the form filled
        // with this row.
        if (cjol_type.equals("0")) {
            //删除语言能力
            NormalDialog.showDialog(this, true, "温馨提示", "确定删除这条语言能力吗？", "确定", "", new DialogClickListener() {
                @Override
                public void dialogClickCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void dialogClickSure(Dialog dialog) {
                    dialog.dismiss();
                    // The delete request is sent only after the user confirms; cancelling just
                    // dismisses the dialog.
                    new DeleteLanguageTask().execute(new String[]{skillList.get(position).getForeignLanguageID()});

                }
            });
        } else {
            //编辑语言能力
            tvSaveLanguage.setVisibility(View.VISIBLE);
            addSvContentLanguageItem.setVisibility(View.VISIBLE);
            rlLanguageAdd.setVisibility(View.GONE);
            llAddLanguageLv.setVisibility(View.GONE);
            fillForm(position);
            // Set after fillForm so a later save sends an update with this row's id.
            saveMode = 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before the adapter is attached and before the first list load
        // touches them.
        setContentView(R.layout.activity_language_skills);
        ButterKnife.bind(this);
        languageAdapter = new LanguageSkillsAdapter(getApplicationContext(), skillList, R.layout.language_skill_list_item, this);
        lvAddLanguage.setAdapter(languageAdapter);
        // The first load sets which panel is visible from the server's entry count.
        new LoadLanguageListTask().execute(new String[0]);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while the form is open closes only the form and shows the list or the empty
            // panel depending on skillList; super is not called, so the default back handling is
            // skipped.
            if (addSvContentLanguageItem.getVisibility()==View.VISIBLE){
                addSvContentLanguageItem.setVisibility(View.GONE);
                tvSaveLanguage.setVisibility(View.GONE);
                if (skillList.size() > 0) {
                    llAddLanguageLv.setVisibility(View.VISIBLE);
                    rlLanguageAdd.setVisibility(View.GONE);
                } else {
                    llAddLanguageLv.setVisibility(View.GONE);
                    rlLanguageAdd.setVisibility(View.VISIBLE);
                }
            }else {
                // With the form hidden, back uses the default handling.
                bRet = super.onKeyDown(keyCode, event);
            }
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    @OnClick({R.id.btn_add_language_blank, R.id.btn_add_language_new, R.id.ll_language_type, R.id.tv_save_language, R.id.ll_back_language, R.id.ll_language_tsnl, R.id.ll_language_dxnl})
    public void onViewClicked(View view) {
        // Both add buttons open the same empty form in add mode; the three field rows open the
        // picker with their names and codes arrays.
        switch (view.getId()) {
            case R.id.btn_add_language_blank:
                //添加新的语言能力：空白页面点击
                showAddForm();
                break;
            case R.id.btn_add_language_new:
                //添加新的语言能力：列表页面点击
                showAddForm();
                break;
            case R.id.ll_language_type:
                //点击选择语种
                showOptionPicker(languageNames, languageCodes, 1);
                break;
            case R.id.ll_language_tsnl:
                //点击选择听说能力
                showOptionPicker(levelNames, levelCodes, 2);
                break;
            case R.id.ll_language_dxnl:
                //点击选择读写能力
                showOptionPicker(levelNames, levelCodes, 3);
                break;
            case R.id.tv_save_language:
                //保存编辑数据
                saveLanguageSkill();
                break;
            case R.id.ll_back_language:
                //返回列表页面
                if (addSvContentLanguageItem.getVisibility()==View.VISIBLE){
                    addSvContentLanguageItem.setVisibility(View.GONE);
                    tvSaveLanguage.setVisibility(View.GONE);
                    if (skillList.size() > 0) {
                        llAddLanguageLv.setVisibility(View.VISIBLE);
                        rlLanguageAdd.setVisibility(View.GONE);
                    } else {
                        llAddLanguageLv.setVisibility(View.GONE);
                        rlLanguageAdd.setVisibility(View.VISIBLE);
                    }
                }else {
                    finish();
                }

                break;
        }
    }

    @Override
    protected void stackActivity() {
        // Registers this activity with the shared stack manager; finishActivity removes it.
        ActivityStackManager.getInstance().addActivity(this);
    }
}
