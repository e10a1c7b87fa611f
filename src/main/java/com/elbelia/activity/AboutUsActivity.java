/*
 * Shows the app's about screen: the installed version name, links to the two protocol pages, and
 * an update check. Tapping the check row runs VersionCheckTask, which shows the loading dialog,
 * posts the current version name to the account API off the main thread, then compares the
 * returned version code with the installed one. If the server's code is higher it starts the
 * download dialog, otherwise it shows an up-to-date toast. The loadingDialog field is shared by
 * both steps and is cleared at the end of response handling.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.AppVersionUtil;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
    private LinearLayout backButton;
    private LinearLayout protocolButton;
    private TextView versionText;
    private LinearLayout checkUpdateButton;
    private LinearLayout privacyButton;
    private Dialog loadingDialog;
    /**
     * Holds the builder of the last update dialog started; it is set only when the server reports
     * a higher version code.
     */
    private DownloadBuilder updateBuilder;
    /**
     * Version name of the installed app, filled in onCreate; it is shown on screen and sent to the
     * server as currentVersion.
     */
    private String currentVersion = "";
    /**
     * Raw version string from the last check that returned errcode 200.
     */
    private String latestVersion = "";

    /**
     * Packs the dialog title, changelog text and APK link into the UIData that the version checker
     * library shows and downloads from.
     */
    private UIData buildUpdateInfo(String title,String message,String apkUrl) {
        UIData updateInfo = UIData.create();
        updateInfo.setTitle(title);
        updateInfo.setDownloadUrl(apkUrl);
        updateInfo.setContent(message);
        return updateInfo;
    }

    private void initViews() {
        protocolButton = findViewById(R.id.ll_user_protocal);
        versionText = findViewById(R.id.tv_version_code);
        checkUpdateButton = findViewById(R.id.ll_jcgx);
        privacyButton = findViewById(R.id.ll_private_policy);



        backButton = findViewById(R.id.ll_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        protocolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProtocolActivity.open takes a page type: 1 here for the user protocol row, 2
                // below for the privacy policy row.
                ProtocolActivity.open(AboutUsActivity.this,1);
            }
        });

        checkUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task, because an AsyncTask instance can be executed only
                // once.
                new VersionCheckTask().execute(new String[0]);
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolActivity.open(AboutUsActivity.this,2);
            }
        });
    }

    /**
     * Creates and shows a dialog only when none is held, so repeated taps don't stack dialogs;
     * dismissLoading nulls the field so the next check can show a new one.
     */
    private void showLoading() {
        if(loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this,"正在加载中...");
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void finishActivity() {
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this,R.color.city_tabbar_color));
        initViews();
        // Set here, before the user can tap the check row, because sendVersionRequest sends this
        // value.
        currentVersion = CjolApplication.getVersionName(getApplicationContext());
        versionText.setText(currentVersion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only the HTTP request runs off the UI thread.
     */
    class VersionCheckTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return sendVersionRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleVersionResponse((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        protected String sendVersionRequest(String... params) {
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("deviceType","Android");
            paramsMap.put("currentVersion",currentVersion);
            // The response body comes back as a string; the handler treats an empty string as no
            // answer.
            String result = HttpUtil.request(paramsMap, "utf-8", CjolApplication.accountApiUrl + "GetVersionNumber");
            return result;
        }

        protected void handleVersionResponse(String result) {
            super.onPostExecute(result);
            if(result.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errorCode = jsonObject.optInt("errcode");
                    // Only errcode 200 is acted on; any other code ends with the dialog dismissed
                    // and no message.
                    if(errorCode == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String version = data.optString("version");
                        String updateContent = data.optString("updateContent");
                        String apkUrl = data.optString("updateUrl");
                        latestVersion = version;
                        // The server version is compared as an integer version code, not as the
                        // name shown on screen: for example "12" against installed code 11 opens
                        // the update dialog, while "11" against 11 shows the up-to-date toast.
                        int latestVersionCode = Integer.parseInt(version);
                        int currentVersionCode = AppVersionUtil.getVersionCode(getApplicationContext());
                        if(latestVersionCode > currentVersionCode) {
                            updateBuilder = AllenVersionChecker.getInstance().downloadOnly(buildUpdateInfo("检测到新版本",updateContent,apkUrl));
                            updateBuilder.setForceRedownload(true).setShowDownloadingDialog(true);
                            updateBuilder.executeMission(AboutUsActivity.this);
                        } else {
                            ToastUtil.makeText(getApplicationContext(),"已经是最新版本",Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Also reached for empty responses and after a caught JSON error, so the loading
            // dialog is removed in those cases too.
            dismissLoading();
        }
    }
}
