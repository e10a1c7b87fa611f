/*
 * Screen for turning on, configuring and turning off automatic delegated job submission, backed by
 * two server calls. On creation it shows a loading dialog and runs loadDelegateInfo, whose reply
 * picks the visible panel. That is the open panel when delegation is off, the save panel with
 * keyword, duration and date range when it is on, or the no-network panel on an empty reply.
 * onClick blocks enabling while privacyOption is 1, validates input and calls setDelegate with 1
 * on save, and calls it with 0 from the toggle icon. The loading dialog is shared: each request
 * opens it through showBaseDialog and each reply handler closes it.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.ResumePublicityActivityNew;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.module.util.CommonUtil;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.DateUtils;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntrustSendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loading dialog shown while a request runs. It is null when none is showing, which lets
     * showBaseDialog skip creating a second one.
     */
    private Dialog loadingDialog = null;
    /**
     * Delegation state from the last loadDelegateInfo reply: 0 shows the open panel and 1 the save
     * panel; any other value leaves the panels as they were.
     */
    private int isDelegate = 0;
    private RelativeLayout rlEntrustSendOpen = null;
    private RelativeLayout rlEntrustSendSave = null;
    private Button btnEntrustSendOpen = null;
    private RelativeLayout rlEntrustClick = null;
    private TextView tvResumePublicSave = null;
    private EditText etKeyword = null;
    private ImageView ivShowAndHide = null;
    private TextView tvDuration = null;
    /**
     * Picker choices, each ending in a one-character unit that the code strips with substring
     * before parsing or sending, so 14天 becomes 14.
     */
    private String[] durationOptions = {"30天", "14天", "7天"};
    private TextView tvTips = null;
    /**
     * Privacy setting from the server; when it is 1, the open button sends the user to the resume
     * publicity screen instead of showing the save panel.
     */
    private int privacyOption = 0;
    private LinearLayout llNoInternet = null;
    private Button btnEntrustSendNoNet = null;

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_entrust_send);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
        // The dialog opens before the request starts and the reply handler closes it.
        // loadDelegateInfo is started before initViews, and its reply handler uses the view fields
        // that initViews assigns.
        showBaseDialog();
        loadDelegateInfo();
        initViews();
        setListeners();
    }

    private void initViews() {
        this.rlEntrustSendOpen = (RelativeLayout) findViewById(R.id.rl_entrust_send_open);
        this.rlEntrustSendSave = (RelativeLayout) findViewById(R.id.rl_entrust_send_save);
        this.rlEntrustClick = (RelativeLayout) findViewById(R.id.rl_entrust_click);
        this.btnEntrustSendOpen = (Button) findViewById(R.id.btn_entrust_send_open);
        this.btnEntrustSendNoNet = (Button) findViewById(R.id.btn_entrust_send_no_net);
        this.tvResumePublicSave = (TextView) findViewById(R.id.resume_public_save_tv);
        this.ivShowAndHide = (ImageView) findViewById(R.id.image_showandhide_public);
        this.etKeyword = (EditText) findViewById(R.id.et_company1_public);
        this.tvDuration = (TextView) findViewById(R.id.et_company2_public);
        this.tvTips = (TextView) findViewById(R.id.tv_tips_bo_public);
        this.llNoInternet = (LinearLayout) findViewById(R.id.entrust_send_no_internet);
        // When the device is offline at start, the no-network panel shows at once; an empty
        // loadDelegateInfo reply shows it too.
        if (!CjolApplication.isNetworkAvailable(this)) {
            this.llNoInternet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the delegation setting. isDelegatePost is 0 to turn delegation off, or 1 to turn it on
     * with delegateKey as the keyword and validDate as a bare day count, e.g. 1, Java, 14.
     */
    private void setDelegate(final String isDelegatePost, final String delegateKey, final String validDate) {
        new AsyncStringTask() {
            protected void handleResult(String result) {
                // An empty reply, unparsable JSON or a missing succeded or errmsg field shows a
                // generic error toast; a reply with succeded false shows its errmsg instead.
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.makeText(EntrustSendActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean succeeded = jsonObject.getBoolean("succeded");
                        String errmsg = jsonObject.getString("errmsg");
                        if (succeeded) {
                            // A successful turn-off returns to the open panel and hides the save
                            // controls and tip; a successful turn-on closes the screen.
                            if (isDelegatePost.equals("0")) {
                                EntrustSendActivity.this.rlEntrustSendOpen.setVisibility(View.VISIBLE);
                                EntrustSendActivity.this.rlEntrustSendSave.setVisibility(View.GONE);
                                EntrustSendActivity.this.tvResumePublicSave.setVisibility(View.GONE);
                                EntrustSendActivity.this.tvTips.setVisibility(View.GONE);
                            } else {
                                EntrustSendActivity.this.closeBaseDialog();
                                EntrustSendActivity.this.finish();
                            }
                        } else {
                            ToastUtil.makeText(EntrustSendActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NullPointerException e) {
                        ToastUtil.makeText(EntrustSendActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on every path, even after finish; the null check in closeBaseDialog makes a
                // second close do nothing.
                EntrustSendActivity.this.closeBaseDialog();
            }

            @Override
            public String doJob(String param) {
                Map<String, String> params = new HashMap<>();
                // Both requests send the same identity fields from userPrefs, and missing
                // preferences become empty strings.
                params.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                params.put("token", "YOUR_API_TOKEN");
                params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                params.put("IsDelegatePost", isDelegatePost);
                params.put("DelegateKey", delegateKey);
                params.put("ValidDate", validDate);
                return HttpUtil.post(params, "utf-8", ApiUrls.setDelegateTdUrl);
            }

            @Override
            protected void onPostExecute(Object obj) {
                // Casts the string returned by doJob and hands it to handleResult.
                handleResult((String) obj);
            }
        }.execute("");
    }

    private void setListeners() {
        this.btnEntrustSendOpen.setOnClickListener(this);
        this.ivShowAndHide.setOnClickListener(this);
        this.tvResumePublicSave.setOnClickListener(this);
        this.rlEntrustClick.setOnClickListener(this);
        this.btnEntrustSendNoNet.setOnClickListener(this);
        // Rebuilds the date-range tip whenever the keyword changes, using the duration already
        // chosen. With no keyword, or with the duration still empty or on its prompt text, the tip
        // is hidden.
        this.etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = EntrustSendActivity.this.etKeyword.getText().toString();
                String duration = EntrustSendActivity.this.tvDuration.getText().toString();
                if (TextUtils.isEmpty(duration) || "请选择委托时长".equals(duration) || keyword.length() <= 0) {
                    EntrustSendActivity.this.tvTips.setVisibility(View.GONE);
                    return;
                }
                // Delegation starts tomorrow
                long tomorrow = System.currentTimeMillis() + 86400000L;
                // For 14天 the number 14 plus 1 gives 15, so the tip runs from tomorrow's date to
                // 15 days after it.
                try {
                    int days = 1 + Integer.valueOf(duration.substring(0, duration.length() - 1)).intValue();
                    EntrustSendActivity.this.tvTips.setText("即 " + DateUtils.formatDate(tomorrow) + " 至 " + DateUtils.addDays(days, DateUtils.formatDate(tomorrow)) + " 期间系统将会为您自动投递\"" + keyword + "\"相关的职位");
                } catch (Exception ignored) {
                }
                EntrustSendActivity.this.tvTips.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Fetches the current delegation settings and switches the panels to match. The reply's data
     * object carries IsDelegate, PrivacyOption, DelegateKey, the valid and update dates, and
     * daycount.
     */
    private void loadDelegateInfo() {
        new AsyncStringTask() {
            protected void handleResult(String result) {
                // An empty reply is treated as no network: every panel is hidden except the
                // no-network one.
                if (TextUtils.isEmpty(result)) {
                    EntrustSendActivity.this.rlEntrustSendOpen.setVisibility(View.GONE);
                    EntrustSendActivity.this.rlEntrustSendSave.setVisibility(View.GONE);
                    EntrustSendActivity.this.tvResumePublicSave.setVisibility(View.GONE);
                    EntrustSendActivity.this.tvTips.setVisibility(View.GONE);
                    EntrustSendActivity.this.llNoInternet.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean succeeded = jsonObject.getBoolean("succeded");
                        String errmsg = jsonObject.getString("errmsg");
                        int errcode = jsonObject.optInt("errcode");
                        if (succeeded) {
                            // getInt and getString throw JSONException if any of these six fields
                            // is missing. That shows the generic error toast before any panel
                            // changes, though isDelegate and privacyOption may already be updated.
                            JSONObject data = jsonObject.getJSONObject("data");
                            EntrustSendActivity.this.isDelegate = data.getInt("IsDelegate");
                            EntrustSendActivity.this.privacyOption = data.getInt("PrivacyOption");
                            String delegateKey = data.getString("DelegateKey");
                            String validDate = data.getString("Sys_ValidDate");
                            String updateDate = data.getString("Sys_UpdateDate");
                            String dayCount = data.getString("daycount");
                            if (EntrustSendActivity.this.isDelegate == 0) {
                                EntrustSendActivity.this.rlEntrustSendOpen.setVisibility(View.VISIBLE);
                                EntrustSendActivity.this.rlEntrustSendSave.setVisibility(View.GONE);
                                EntrustSendActivity.this.tvResumePublicSave.setVisibility(View.GONE);
                                EntrustSendActivity.this.tvTips.setVisibility(View.GONE);
                                EntrustSendActivity.this.llNoInternet.setVisibility(View.GONE);
                            } else if (EntrustSendActivity.this.isDelegate == 1) {
                                EntrustSendActivity.this.rlEntrustSendOpen.setVisibility(View.GONE);
                                EntrustSendActivity.this.rlEntrustSendSave.setVisibility(View.VISIBLE);
                                EntrustSendActivity.this.tvResumePublicSave.setVisibility(View.VISIBLE);
                                EntrustSendActivity.this.llNoInternet.setVisibility(View.GONE);
                                // Setting the keyword fires the TextWatcher, which reads
                                // tvDuration before daycount is written below. When both server
                                // dates are present, the tip text set afterwards replaces whatever
                                // the watcher did.
                                if (!TextUtils.isEmpty(delegateKey)) {
                                    EntrustSendActivity.this.etKeyword.setText(delegateKey);
                                }
                                if (!TextUtils.isEmpty(dayCount)) {
                                    EntrustSendActivity.this.tvDuration.setTextColor(EntrustSendActivity.this.getResources().getColor(R.color.guang_ll_tv));
                                    // The server sends a bare day count, so the unit is appended
                                    // to match the picker's format, e.g. 14 becomes 14天, which the
                                    // save path later strips again.
                                    EntrustSendActivity.this.tvDuration.setText(dayCount + "天");
                                }
                                if (!TextUtils.isEmpty(updateDate) && !TextUtils.isEmpty(validDate)) {
                                    EntrustSendActivity.this.tvTips.setText("即 " + DateUtils.formatDateString(updateDate) + "至 " + DateUtils.formatDateString(validDate) + "期间系统将会为您自动投递\"" + delegateKey + "\"相关的职位");
                                    EntrustSendActivity.this.tvTips.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // optInt gives 0 when errcode is absent; only errcode 201 shows the
                            // server message, and every other failure stays silent.
                            if (errcode == 201) {
                                ToastUtil.makeText(EntrustSendActivity.this, errmsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException | NullPointerException e) {
                        ToastUtil.makeText(EntrustSendActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    }
                }
                EntrustSendActivity.this.closeBaseDialog();
            }

            @Override
            public String doJob(String param) {
                Map<String, String> params = new HashMap<>();
                params.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                params.put("token", "YOUR_API_TOKEN");
                params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                return HttpUtil.post(params, "utf-8", ApiUrls.getDelegateTdUrl);
            }

            @Override
            protected void onPostExecute(Object obj) {
                handleResult((String) obj);
            }
        }.execute("");
    }

    public void closingEntrustSendActivity(View view) {
        finish();
    }

    /**
     * Creates and shows the loading dialog only when none is open, so overlapping calls reuse the
     * same one.
     */
    @Override
    public void showBaseDialog() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.create(this, "正在加载中...");
            this.loadingDialog.show();
        }
    }

    /**
     * Dismisses the dialog and clears the field so the next showBaseDialog creates a fresh one;
     * with no dialog open it does nothing.
     */
    @Override
    public void closeBaseDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Dispatches on view id. The no-network retry button falls to the final else, because the
     * middle branch excludes it first.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_entrust_send_open) {
            // With privacyOption 1 the resume must be made public first: confirming opens the
            // publicity screen and closes this one. Otherwise only the panels switch, and nothing
            // is sent until save.
            if (this.privacyOption == 1) {
                NormalDialog.showDialog(this, true, "温馨提示", "请先将简历设置为公开状态", "去设置", "", new DialogClickListener() {
                    @Override
                    public void dialogClickCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void dialogClickSure(Dialog dialog) {
                        Intent intent = new Intent();
                        intent.setClass(EntrustSendActivity.this, ResumePublicityActivityNew.class);
                        EntrustSendActivity.this.startActivity(intent);
                        EntrustSendActivity.this.finish();
                    }
                });
                return;
            }
            this.rlEntrustSendOpen.setVisibility(View.GONE);
            this.tvTips.setVisibility(View.GONE);
            this.rlEntrustSendSave.setVisibility(View.VISIBLE);
            this.tvResumePublicSave.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.image_showandhide_public) {
            // Turns delegation off, sending an empty keyword and day count.
            showBaseDialog();
            setDelegate("0", "", "");
        } else if (view.getId() != R.id.btn_entrust_send_no_net) {
            if (view.getId() == R.id.resume_public_save_tv) {
                // Checks run in order: a keyword is present, a duration other than the prompt text
                // is chosen, then CommonUtil.isValidText accepts the keyword. The first failure
                // shows its toast and nothing is sent.
                if (TextUtils.isEmpty(this.etKeyword.getText())) {
                    ToastUtil.makeText(this, "请填入关键字", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(this.tvDuration.getText()) || "请选择委托时长".equals(this.tvDuration.getText())) {
                    ToastUtil.makeText(this, "请选择委托时长", Toast.LENGTH_SHORT).show();
                } else if (!CommonUtil.isValidText(this.etKeyword.getText().toString())) {
                    ToastUtil.makeText(this, "输入了不允许使用的特殊字符", Toast.LENGTH_SHORT).show();
                } else {
                    showBaseDialog();
                    // Strips the unit to send the bare number, e.g. 30天 becomes 30. If substring
                    // fails anyway, the catch still closes the dialog.
                    String duration = this.tvDuration.getText().toString();
                    try {
                        setDelegate("1", this.etKeyword.getText().toString(), duration.substring(0, duration.length() - 1));
                    } catch (IndexOutOfBoundsException e) {
                        closeBaseDialog();
                    }
                }
            } else if (view.getId() == R.id.rl_entrust_click) {
                // Moves focus onto the row before the picker opens.
                this.rlEntrustClick.setFocusable(true);
                this.rlEntrustClick.setFocusableInTouchMode(true);
                this.rlEntrustClick.requestFocus();
                OptionPicker optionPicker = new OptionPicker(this, this.durationOptions);
                optionPicker.setOffset(1);
                optionPicker.setSelectedIndex(0);
                optionPicker.setTextSize(16);
                optionPicker.setAnimationStyle(R.style.PopupAnimation);
                optionPicker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                    @Override
                    public void onOptionPicked(final int index, final String item) {
                        EntrustSendActivity.this.tvDuration.setTextColor(EntrustSendActivity.this.getResources().getColor(R.color.guang_ll_tv));
                        EntrustSendActivity.this.tvDuration.setText(item);
                        if (TextUtils.isEmpty(EntrustSendActivity.this.etKeyword.getText())) {
                            return;
                        }
                        // Delegation starts tomorrow
                        long tomorrow = System.currentTimeMillis() + 86400000L;
                        try {
                            int days = 1 + Integer.valueOf(item.substring(0, item.length() - 1)).intValue();
                            EntrustSendActivity.this.tvTips.setText("即 " + DateUtils.formatDate(tomorrow) + " 至 " + DateUtils.addDays(days, DateUtils.formatDate(tomorrow)) + " 期间系统将会为您自动投递\"" + EntrustSendActivity.this.etKeyword.getText() + "\"相关的职位");
                            EntrustSendActivity.this.tvTips.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                        }
                    }
                });
                optionPicker.show();
            }
        } else {
            // The retry reloads even when offline, and in that case a toast is also shown.
            showBaseDialog();
            loadDelegateInfo();
            if (!CjolApplication.isNetworkAvailable(this)) {
                ToastUtil.makeText(this, "当前没有网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
