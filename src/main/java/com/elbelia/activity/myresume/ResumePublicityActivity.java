/*
 * Shows and edits whether the user's resume is public or hidden, plus up to three company names
 * the public resume is blocked from. onCreate shows a loading dialog and calls
 * loadPrivacySettings, whose reply fills the shared fields privacyOption, isDelegate,
 * hasBlockedCompany and blockedCompanies. Those fields then pick one of three layouts: hidden,
 * public, or public with blocked companies. Taps in onClick either change the fields locally or
 * call submitPublicity, which posts the setting and picks a layout again from the updated fields.
 * An empty reply from either request switches to the offline layout, whose retry button repeats
 * the load.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历公开管理
 */
public class ResumePublicityActivity extends BaseActivity implements View.OnClickListener {

    private TextView showHideText, tipsText, tipsText1, saveText;
    private ImageView showHideImage;
    private Button setPublicButton, noNetButton;
    private RelativeLayout setPublicLayout, showHideLayout;
    private LinearLayout companysLayout, tipsBottomLayout, noInternetLayout;
    private EditText company1Edit, company2Edit, company3Edit;
    /**
     * Starts at -1 until the server value arrives; while it is -1, none of the three state layouts
     * is chosen.
     */
    private int privacyOption = -1;                             //简历隐藏选项：0=公开，1=隐藏
    /**
     * Read from the server on load; a value of 1 together with hiding makes submitPublicity turn
     * delegate posting off first.
     */
    private int isDelegate = -1;                                //是否设置了委托投递：0=否，1=是
    /**
     * Set to 1 by loadPrivacySettings when any of the three loaded names is non-empty; nothing in
     * this class sets it back to 0.
     */
    private int hasBlockedCompany = 0;                          //是否有屏蔽公司：0=无，1=屏蔽
    /**
     * Holds the three loaded names in order; showPublicWithBlocks copies them into the three edit
     * boxes.
     */
    private String[] blockedCompanies = {"", "", ""};            //存放屏蔽的公司名
    /**
     * A null value means no loading dialog is open, which lets showBaseDialog and closeBaseDialog
     * be called repeatedly.
     */
    private Dialog loadingDialog;


    /**
     * 初始化控件
     */
    private void initViews() {

        showHideText = findViewById(R.id.tv_showandhide);                       //简历公开/隐藏字样
        tipsText = findViewById(R.id.tv_tips);                                  //简历公开/隐藏提示信息
        tipsText1 = findViewById(R.id.tv_tips1);                                //公开简历提示
        saveText = findViewById(R.id.resume_public_save_tv);

        showHideImage = findViewById(R.id.image_showandhide);                   //隐藏/公开的图片状态
        setPublicLayout = findViewById(R.id.ll_btn_set_public);                 //设置屏蔽公司按钮的布局
        showHideLayout = findViewById(R.id.relative_showandhide);
        setPublicButton = findViewById(R.id.btn_set_public);                    //设置屏蔽公司按钮
        noNetButton = findViewById(R.id.btn_resume_public_no_net);              //没有网络-重新加载按钮
        companysLayout = findViewById(R.id.ll_companys);                        //屏蔽的公司列表
        noInternetLayout = findViewById(R.id.resume_public_no_internet);
        tipsBottomLayout = findViewById(R.id.rl_tips_bottom);
        company1Edit = findViewById(R.id.et_company1);
        company2Edit = findViewById(R.id.et_company2);
        company3Edit = findViewById(R.id.et_company3);

        // Shows the offline layout at once when there is no connection, before the load request
        // has replied.
        if (!CjolApplication.isNetworkAvailable(this))
            noInternetLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 提交改变
     */
    private void submitPublicity(final String com1, final String com2, final String com3, final int isOpen) {

        // The request runs in doJob, and its reply string reaches handleResult through
        // onPostExecute.
        new AsyncStringTask() {
            protected void handleResult(String result) {

                if (TextUtils.isEmpty(result)) {
                    showNoNetwork();
                    closeBaseDialog();
                    return;
                } else {

                    try {
                        JSONObject json = new JSONObject(result);
                        // getBoolean and getString throw JSONException when a key is missing; that
                        // lands in the catch below and shows a generic error toast.
                        boolean succeded = json.getBoolean("succeded");
                        String error = json.getString("errmsg");
                        int errcode = json.optInt("errcode");

                        if (succeded) {
                            // A 200 reply closes the screen only when the resume is now public;
                            // after a successful hide the screen stays open and shows the hidden
                            // layout.
                            if (errcode == 200) {
                                if (privacyOption == 0) {
                                    closeBaseDialog();
                                    finish();
                                }
                            } else if (errcode == 201) {
                                privacyOption = 0;
                                ToastUtil.makeText(ResumePublicityActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtil.makeText(ResumePublicityActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NullPointerException e) {
                        ToastUtil.makeText(ResumePublicityActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    }
                }

                // Runs on every outcome except an empty reply, which keeps the offline layout
                // shown by showNoNetwork.
                if (privacyOption == 1) {
                    showHiddenState();
                } else if (privacyOption == 0 && hasBlockedCompany == 0) {
                    showPublicState();
                } else if (privacyOption == 0 && hasBlockedCompany == 1) {
                    showPublicWithBlocks();
                }

                closeBaseDialog();
            }

            @Override
            public String doJob(String params) {

                // Hiding while delegate posting is on first sends a request that turns delegate
                // posting off, with IsDelegatePost "0" and an empty key and date. An empty reply
                // there returns "", so the privacy request is skipped and handleResult shows the
                // offline layout.
                if (privacyOption == 1 && isDelegate == 1) {
                    //设置委托投递的接口
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                    paramsMap.put("token", "YOUR_API_TOKEN");
                    paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                    paramsMap.put("IsDelegatePost", "0");
                    paramsMap.put("DelegateKey", "");
                    paramsMap.put("ValidDate", "");

                    String delegatePostResult = HttpUtil.sendRequest(paramsMap, "utf-8", ApiUrls.setDelegateTdUrl);
                    Log.i("ResumePublicityActivity", delegatePostResult);
                    if (TextUtils.isEmpty(delegatePostResult))
                        return "";
                }

                // The three names and the 0/1 open flag travel together, so each save sends all
                // three blocked-company slots, empty strings included.
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                paramsMap.put("token", "YOUR_API_TOKEN");
                paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
                paramsMap.put("BlockCompany1", com1);
                paramsMap.put("BlockCompany2", com2);
                paramsMap.put("BlockCompany3", com3);
                paramsMap.put("Isopen", isOpen + "");

                return HttpUtil.sendRequest(paramsMap, "utf-8", ApiUrls.setResumePrivacyUrl);
            }

            @Override
            protected void onPostExecute(Object result) {
                handleResult((String) result);
            }
        }.execute("");
    }


    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // Each of these four views has its own branch in onClick, matched by view id.
        saveText.setOnClickListener(this);
        setPublicButton.setOnClickListener(this);
        showHideImage.setOnClickListener(this);
        noNetButton.setOnClickListener(this);
    }


    /**
     * 请求出错时布局showNoNetwork
     */
    private void showNoNetwork() {
        // Hides every settings control and shows only the retry layout; showHideLayout is left as
        // it is.
        tipsText1.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        setPublicLayout.setVisibility(View.GONE);
        companysLayout.setVisibility(View.GONE);
        saveText.setVisibility(View.GONE);
        tipsBottomLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 简历隐藏状态布局
     */
    private void showHiddenState() {
        // Only the toggle row and the hidden-state tip stay visible. The save text is hidden
        // because hiding is submitted straight from the confirm dialog.
        showHideImage.setBackgroundResource(R.drawable.messageoff);
        showHideText.setText("简历已隐藏");
        tipsText.setText("隐藏简历将不能被企业HR搜索到，当然你仍然可以主动投递简历到企业。");
        tipsText1.setVisibility(View.GONE);
        tipsText.setVisibility(View.VISIBLE);
        showHideLayout.setVisibility(View.VISIBLE);
        setPublicLayout.setVisibility(View.GONE);
        companysLayout.setVisibility(View.GONE);
        saveText.setVisibility(View.GONE);
        tipsBottomLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
    }


    /**
     * 简历公开状态布局
     */
    private void showPublicState() {
        // Shows the button that opens the company list, plus the save text, but keeps the list
        // itself hidden.
        showHideImage.setBackgroundResource(R.drawable.messageon);
        showHideText.setText("简历已公开");
        tipsText1.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
        tipsText.setText("公开简历，但对以下企业屏蔽我的简历：");
        setPublicLayout.setVisibility(View.VISIBLE);
        showHideLayout.setVisibility(View.VISIBLE);
        companysLayout.setVisibility(View.GONE);
        saveText.setVisibility(View.VISIBLE);
        tipsBottomLayout.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
    }


    /**
     * 屏蔽公司布局
     */
    private void showPublicWithBlocks() {
        // Hides the button that opens the company list and shows the list with its bottom tips.
        // The edit boxes are refilled from blockedCompanies, which replaces any text typed but not
        // yet saved.
        showHideImage.setBackgroundResource(R.drawable.messageon);
        showHideText.setText("简历已公开");
        tipsText1.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
        tipsText.setText("公开简历，但对以下企业屏蔽我的简历：");
        setPublicLayout.setVisibility(View.GONE);
        saveText.setVisibility(View.VISIBLE);
        showHideLayout.setVisibility(View.VISIBLE);
        companysLayout.setVisibility(View.VISIBLE);
        tipsBottomLayout.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);

        company1Edit.setText(blockedCompanies[0]);
        company2Edit.setText(blockedCompanies[1]);
        company3Edit.setText(blockedCompanies[2]);
    }


    /**
     * 获取当前设置
     */
    private void loadPrivacySettings() {

        new AsyncStringTask() {
            protected void handleResult(String result) {

                // On an empty reply privacyOption keeps its previous value. On the first load it
                // is still -1, so none of the branches below runs and the offline layout remains.
                if (TextUtils.isEmpty(result)) {
                    showNoNetwork();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean succeded = json.getBoolean("succeded");
                        String error = json.getString("errmsg");
                        int errcode = json.optInt("errcode");

                        // On success all four values come from the data object. For example,
                        // PrivacyOption 0 with BlockCompany2 "X" and the other two empty gives
                        // hasBlockedCompany 1 and the public-with-blocks layout.
                        if (succeded) {
                            JSONObject data = json.getJSONObject("data");

                            privacyOption = data.getInt("PrivacyOption");           //隐藏选项：0=公开，1=隐藏
                            isDelegate = data.getInt("IsDelegate");                 //是否设置了委托投递：0=否，1=是

                            blockedCompanies[0] = data.getString("BlockCompany1");
                            blockedCompanies[1] = data.getString("BlockCompany2");
                            blockedCompanies[2] = data.getString("BlockCompany3");

                            if (!TextUtils.isEmpty(blockedCompanies[0]) || !TextUtils.isEmpty(blockedCompanies[1])
                                    || !TextUtils.isEmpty(blockedCompanies[2])) {
                                hasBlockedCompany = 1;
                            }

                        } else if (errcode == 201) {
                            ToastUtil.makeText(ResumePublicityActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NullPointerException e) {
                        ToastUtil.makeText(ResumePublicityActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
                    }
                }

                // Same layout choice as after a submit, driven by the fields just loaded.
                if (privacyOption == 1) {
                    showHiddenState();
                } else if (privacyOption == 0 && hasBlockedCompany == 0) {
                    showPublicState();
                } else if (privacyOption == 0 && hasBlockedCompany == 1) {
                    showPublicWithBlocks();
                }

                closeBaseDialog();
            }

            @Override
            public String doJob(String params) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                paramsMap.put("token", "YOUR_API_TOKEN");
                paramsMap.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

                return HttpUtil.sendRequest(paramsMap, "utf-8", ApiUrls.getResumePrivacyUrl);
            }

            @Override
            protected void onPostExecute(Object result) {
                handleResult((String) result);
            }
        }.execute("");
    }


    /**
     * 关闭对话框
     */
    @Override
    public void closeBaseDialog() {
        // Nulling the field lets showBaseDialog build a new dialog next time. A later call with no
        // dialog does nothing, as in the empty-reply path of submitPublicity, which calls this
        // twice.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Closes the screen without submitting any change made to the switch or the company boxes.
     */
    public void closingResumePublicityActivity(View v) {
        finish();
    }


    /**
     * Registers this screen with ActivityStackManager; finishActivity below removes it again.
     */
    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }


    @Override
    public void onClick(View view) {

        // Save sends the trimmed edit-box contents with the current privacyOption, so a switch
        // from hidden to public made with the image takes effect only here.
        if (view.getId() == R.id.resume_public_save_tv) {

            showBaseDialog();
            submitPublicity(company1Edit.getText().toString().trim(), company2Edit.getText().toString().trim(),
                    company3Edit.getText().toString().trim(), privacyOption);

        } else if (view.getId() == R.id.btn_set_public) {

            // Only opens the company list locally; nothing is sent until save.
            showPublicWithBlocks();

        } else if (view.getId() == R.id.image_showandhide) {

            // Going from hidden to public only updates the layout and privacyOption. Any other
            // value, including the unloaded -1, opens the confirm dialog, and confirming submits
            // the hide immediately.
            if (privacyOption == 1) {
                if (hasBlockedCompany == 0) {
                    showPublicState();
                } else {
                    showPublicWithBlocks();
                }
                privacyOption = 0;
            } else {
                //弹出对话框提示
                NormalDialog.showDialog(this, false, "温馨提示",
                        "隐藏简历后企业将无法搜索到您的简历，同时委托投递将自动关闭", "确定", "", new DialogClickListener() {
                            @Override
                            public void dialogClickCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void dialogClickSure(Dialog dialog) {
                                dialog.dismiss();
                                // privacyOption must be 1 before submitPublicity runs, so doJob
                                // takes the delegate-off step when isDelegate is 1 and
                                // handleResult renders the hidden layout on success.
                                privacyOption = 1;
                                showBaseDialog();
                                submitPublicity(company1Edit.getText().toString().trim(), company2Edit.getText().toString().trim(),
                                        company3Edit.getText().toString().trim(), privacyOption);
                            }
                        });
            }
        } else if (view.getId() == R.id.btn_resume_public_no_net) {

            // The reload starts even when offline; its empty reply keeps the offline layout, and
            // the toast below gives the reason.
            showBaseDialog();
            loadPrivacySettings();
            if (!CjolApplication.isNetworkAvailable(this))
                ToastUtil.makeText(this, "当前没有网络，请检查网络状态！", Toast.LENGTH_SHORT).show();    //弹出Toast提示

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_publicity);

        //设置状态栏背景色
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

        // The loading dialog stays up until handleResult in loadPrivacySettings calls
        // closeBaseDialog.
        showBaseDialog();
        loadPrivacySettings();
        initViews();
        bindListeners();
    }


    @Override
    public void showBaseDialog() {
        // Because of the null check, repeated calls reuse the open dialog instead of stacking new
        // ones.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(this, "正在加载中...");
            loadingDialog.show();
        }
    }
}
