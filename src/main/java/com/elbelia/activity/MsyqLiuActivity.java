/*
 * Shows the details of one interview notification, named by the "InterviewNotificationID" Intent
 * extra, and opens the job post or a route to the interview place. onCreate checks the network and
 * either shows the no-data layout or starts FetchNotificationTask; the retry button and
 * pull-to-refresh start the same task. A successful fetch fills the text views, stores jobPostId
 * and address for two click handlers, and chains ModifyMessageTask, which posts the same
 * notification id to a second endpoint. Besides notificationId, which the background requests
 * read, the fields are touched only on the UI thread.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.map.RouteActivity;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsyqLiuActivity extends BaseActivity {
    private LinearLayout backLayout, positionLayout;
    private TextView positionText;
    private TextView salaryText;
    private TextView companyText;
    private TextView timeText;
    private TextView addressText;
    private TextView linkmanText;
    private TextView phoneText;
    private TextView emailText;
    private TextView remarkText;
    private SpringView springView;
    private Button retryButton;
    private LinearLayout noDataLayout;
    private LinearLayout addressLayout;
    /**
     * Interview place from the last successful fetch. Until then it is null, and the map click's
     * "" + address turns that into the text "null".
     */
    private String address;
    /**
     * Replaced in onCreate by the Intent extra, which is null when the extra is absent; both
     * requests send it unchanged.
     */
    private String notificationId = "";
    /**
     * Job post id from the last successful fetch, 0 before that; the position click sends it as
     * text, e.g. 0 becomes "0".
     */
    private int jobPostId = 0;
    /**
     * Non-null exactly while a dialog made by showLoading is open, because dismissLoading sets it
     * back to null after closing it.
     */
    private Dialog loadingDialog;
    /**
     * True until a fetch succeeds, and while true every fetch opens the loading dialog. A failed
     * fetch leaves it true, so a retry shows the dialog again.
     */
    private boolean firstLoad = true;

    /**
     * Must run after setContentView and before any fetch, because the fetch's result handler
     * writes into the views bound here.
     */
    private void initViews() {
        backLayout = (LinearLayout)findViewById(R.id.back_msxq_l);
        positionLayout = (LinearLayout) findViewById(R.id.ll_ms_l);
        positionText = (TextView)findViewById(R.id.tv_ms_zhiwei_l);
        salaryText = (TextView)findViewById(R.id.tv_ms_salary_l);
        companyText = (TextView)findViewById(R.id.tv_ms_com_l);
        timeText = (TextView)findViewById(R.id.tv_ms_time_l);
        addressText = (TextView)findViewById(R.id.tv_ms_address_l);
        linkmanText = (TextView)findViewById(R.id.tv_ms_linkman_l);
        phoneText = (TextView)findViewById(R.id.tv_ms_phone_l);
        emailText = (TextView)findViewById(R.id.tv_ms_email_l);
        remarkText = (TextView) findViewById(R.id.tv_ms_bz_l);
        springView = (SpringView) findViewById(R.id.sv_msyq_ind);
        retryButton = (Button) findViewById(R.id.btn_msxq_no_net);
        noDataLayout = (LinearLayout)findViewById(R.id.msxq_no_data);
        addressLayout = (LinearLayout) findViewById(R.id.ll_liu_ms_address);
        //点击退出
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens PositionDetailsActivity for the loaded job post, passing the id as a String extra
        // under "jobPostID".
        positionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("jobPostID", "" + jobPostId);
                intent.setClass(MsyqLiuActivity.this, PositionDetailsActivity.class);
                startActivity(intent);
            }
        });
        //点击重试
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the network check from onCreate: while offline it keeps the no-data
                // layout, otherwise it shows the SpringView and fetches again.
                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    springView.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    springView.setVisibility(View.VISIBLE);
                    // A fresh task object is needed for every run, because an AsyncTask instance
                    // can be executed only once.
                    new FetchNotificationTask().execute(new String[0]);
                }
            }
        });
        //点击跳到地图详情页
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MsyqLiuActivity.this, RouteActivity.class);
                intent.putExtra("com_address", ""+address);
                startActivity(intent);
            }
        });
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(MsyqLiuActivity.this, "正在加载中...");
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        // Does nothing when no dialog is open, so both tasks and onDestroy can call it without
        // tracking who opened it.
        if (loadingDialog != null) {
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
        setContentView(R.layout.activity_msyq_liu);
        //设置状态栏颜色
        StatusBarSetting.setStatusBarBackground(MsyqLiuActivity.this, ContextCompat.getColor(MsyqLiuActivity.this, R.color.city_tabbar_color));

        //获取Intent传过来的值
        notificationId = this.getIntent().getStringExtra("InterviewNotificationID");

        //初始化各控件
        initViews();

        //判断网络是否断开，都会有不同的提示
        if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
            // No fetch runs when offline at start, and the hidden SpringView cannot be pulled, so
            // only the retry button can load.
            noDataLayout.setVisibility(View.VISIBLE);
            springView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            springView.setVisibility(View.VISIBLE);
            new FetchNotificationTask().execute(new String[0]);
        }


        springView.setType(SpringView.SpringType.FOLLOW);
        //监听下拉刷新
        springView.setListener(new SpringView.SpringListener() {

            @Override
            public void onRefresh() {
                // The Handler is created on the UI thread, so the delayed runnable runs there too,
                // where AsyncTask.execute is called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new FetchNotificationTask().execute(new String[0]);
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }

            @Override
            public void isMoving(boolean isMoving) {

            }
        });

        springView.setHeader(new DefaultHeader(MsyqLiuActivity.this)); //设置下拉头部
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that is still open, so it is not left attached to the destroyed
        // activity's window.
        springView.finishRefresh();
        dismissLoading();
    }

    /**
     * Its result handling runs on the UI thread; on success it chains ModifyMessageTask, which is
     * the task that finally dismisses the loading dialog, and on failure it dismisses it itself.
     */
    class FetchNotificationTask extends AsyncTask {
        /**
         * Runs on the background thread. It builds the form parameters from stored preferences,
         * turning missing ones into "", and returns HttpUtil.request's response text.
         */
        protected String fetchNotification(String... args) {
            Map params = new HashMap();
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            params.put("InterviewNotificationID", notificationId);
            params.put("token", "YOUR_API_TOKEN");
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            String url = CjolApplication.apiUrl + "CompanyInvite/GetInterviewNotificationById";
            String charset = "utf-8";
            return HttpUtil.request(params, charset, url);
        }

        /**
         * Runs on the UI thread. Empty text skips parsing. The flag comes from the "succeded" key,
         * and optBoolean yields false when that key is missing, so the case counts as failure and
         * "errmsg" is toasted. A missing "data" object makes getJSONObject throw; the exception is
         * caught and the dialog closes below.
         */
        protected void handleNotificationResult(String result) {
            super.onPostExecute(result);
            // Set only once ModifyMessageTask has started, because that task then takes over
            // closing the dialog.
            boolean chained = false;
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.optBoolean("succeded");
                    String message = object.optString("errmsg");
                    if (success) {
                        firstLoad = false;
                        JSONObject data = object.getJSONObject("data");
                        // optInt and optString give 0 and "" for absent fields, so a partial
                        // record still fills every view.
                        jobPostId = data.optInt("JobPostID");
                        String companyName = data.optString("CompanyName");
                        String zhiWeiName = data.optString("JobName");
                        String salary = data.optString("MonthlySalary");
                        String intTime = data.optString("InterviewTimeStr");
                        String address = data.optString("InterviewPlace");
                        // The local named address shadows the field, so the qualified name is
                        // needed to keep the place for the map click.
                        MsyqLiuActivity.this.address = address;
                        String linkName = data.optString("LinkMan");
                        String phoneNum = data.optString("ContactNumber");
                        String emailAddress = data.optString("EmailAddress");
                        String remark = data.optString("Remark");
                        positionText.setText("" + zhiWeiName);
                        salaryText.setText("" + salary);
                        companyText.setText(""+companyName);
                        timeText.setText(""+intTime);
                        addressText.setText(""+address);
                        linkmanText.setText(""+linkName);
                        phoneText.setText(""+phoneNum);
                        emailText.setText(""+emailAddress);
                        remarkText.setText(""+remark);
                        // The loading dialog stays up until this follow-up request returns.
                        new ModifyMessageTask().execute(new String[0]);
                        chained = true;
                    } else {
                        ToastUtil.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            springView.finishRefresh();
            // A failed fetch starts no follow-up request, so the dialog is closed here.
            if (!chained) {
                dismissLoading();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up before the request
            // starts.
            if (firstLoad) {
                showLoading();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // With the raw AsyncTask type, the String[] given to execute arrives as this varargs
            // array, so the cast succeeds. The array is empty and is not used.
            return fetchNotification((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleNotificationResult((String)result);
        }
    }

    /**
     * Posts the notification id with MsgType "Interview" to a second endpoint. It starts only
     * after a successful fetch.
     */
    class ModifyMessageTask extends AsyncTask {
        protected String modifyMessage(String... args) {
            Map params = new HashMap();
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            params.put("token", "YOUR_API_TOKEN");
            params.put("MsgType", "Interview");
            params.put("InterviewNotificationID", notificationId);
            String url = CjolApplication.apiUrl + "CompanyInvite/ModifyNewMessageSingle";
            String charset = "utf-8";
            return HttpUtil.request(params, charset, url);
        }

        /**
         * Only a failure's "errmsg" is shown. dismissLoading runs on every outcome to end the
         * chain; after a non-first load no dialog exists and the call does nothing.
         */
        protected void handleModifyResult(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.optBoolean("succeded");
                    String message = object.optString("errmsg");
                    if (!success) {
                        ToastUtil.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dismissLoading();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return modifyMessage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleModifyResult((String)result);
        }
    }

    @Override
    protected void stackActivity() {
        ActivityStackManager.getInstance().addActivity(this);
    }
}
