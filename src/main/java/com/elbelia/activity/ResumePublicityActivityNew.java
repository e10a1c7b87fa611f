/*
 * Shows and edits a job seeker's resume privacy: whether the resume is public, plus the lists of
 * blocked companies and blocked keywords. onCreate binds views and handlers, then, when the
 * network is up, LoadAsyATask fetches the state and both lists and refills comShieldList and
 * keyShieldList, which the two adapters display. Toggling runs MyAsyTask. Deleting a row runs
 * DeleteAsyTask or DeleteKeyAsyTask, with the row position kept in index1 or index2. Returning
 * from AddShieldActivity with result code 1 reloads everything. All tasks share one loading dialog
 * through showdialog and hidedialog.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.ComShieldAdapter;
import com.elbelia.adapter.KeyShieldAdapter;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.ComShieldBean;
import com.elbelia.bean.KeyShieldBean;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.NoScrollListView;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumePublicityActivityNew extends BaseActivity{

    // 0: 简历已隐藏, 1: 简历已公开
    private int openState = 0;

    private TextView keyNum;
    private TextView comNum;
    private LinearLayout backToMyResumeLayout;
    private TextView openOrClose;

    private LinearLayout addComLayout;
    private LinearLayout addNameLayout;
    private NoScrollListView comShieldLv;
    private NoScrollListView keyShieldLv;

    private ImageView imgIsShield;
    private ScrollView svShield;
    private TextView tvShieldToast;
    private LinearLayout llShieldContent;

    private LinearLayout llNoNet;
    private Button btnShieldNoNet;

    private ComShieldAdapter comShieldAdapter;
    private KeyShieldAdapter keyShieldAdapter;

    /**
     * Both lists are created once and handed to the adapters in findView; the tasks clear, refill
     * or shrink these same instances and then notify the adapters.
     */
    private List<ComShieldBean> comShieldList = new ArrayList<>();
    private List<KeyShieldBean> keyShieldList = new ArrayList<>();

    /**
     * A null value means no loading dialog is showing; overlapping tasks share this one field, so
     * the first of them to call hidedialog closes the dialog for all.
     */
    private Dialog progressDialog;//加载dialog

    /**
     * Position of the blocked-company row whose delete request is in flight. The adapter callback
     * sets it and DeleteAsyTask.onPostExecute removes that position; it is -1 until a delete is
     * clicked.
     */
    private int index1 = -1;
    /**
     * Position of the blocked-keyword row whose delete request is in flight, set by the keyword
     * adapter callback and used by DeleteKeyAsyTask.onPostExecute.
     */
    private int index2 = -1;


    /**
     * 显示加载图标
     */
    private void showdialog() {
        // A dialog is created only when none exists, so a task started while another is showing
        // reuses it rather than stacking a second dialog.
        if(progressDialog==null){
            progressDialog = LoadingDialog.createLoadingDialog(ResumePublicityActivityNew.this, "正在加载中...");
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载图标
     */
    private void hidedialog() {
        if(progressDialog!=null){
            progressDialog.dismiss();
            // Resetting to null lets the next showdialog build a fresh dialog, and a second
            // hidedialog call finds null and does nothing.
            progressDialog = null;
        }
    }

    private void findView() {

        keyNum = (TextView) findViewById(R.id.tv_key_num_shield);
        comNum = (TextView) findViewById(R.id.tv_com_num_shield);
        backToMyResumeLayout = (LinearLayout) findViewById(R.id.ll_back_public_new);
        openOrClose = (TextView) findViewById(R.id.resume_public_is_open_tv);
        addComLayout = (LinearLayout) findViewById(R.id.ll_to_add_com_pb);
        addNameLayout = (LinearLayout) findViewById(R.id.ll_to_add_name_pb);
        comShieldLv = (NoScrollListView) findViewById(R.id.com_shield_list_lv);
        keyShieldLv = (NoScrollListView) findViewById(R.id.com_key_shield_list_lv);
        imgIsShield = (ImageView) findViewById(R.id.img_is_shield);
        svShield = (ScrollView) findViewById(R.id.sv_shield_content);
        tvShieldToast = (TextView) findViewById(R.id.tv_shield_toast);
        llShieldContent = (LinearLayout) findViewById(R.id.ll_shield_content_in);
        llNoNet = (LinearLayout) findViewById(R.id.shield_public_no_internet);
        btnShieldNoNet = (Button) findViewById(R.id.btn_shield_public_no_net);

        // The adapters are built over the same list instances the tasks later refill, using the
        // application context.
        comShieldAdapter = new ComShieldAdapter(getApplicationContext(), comShieldList);
        keyShieldAdapter = new KeyShieldAdapter(getApplicationContext(), keyShieldList);

        comShieldLv.setAdapter(comShieldAdapter);
        keyShieldLv.setAdapter(keyShieldAdapter);
    }

    /**
     * 为控件绑定事件
     */
    private void InitEvents() {

        backToMyResumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgIsShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request depends on the state last set from a server reply, not on the icon
                // that is shown.
                switch (openState) {
                    //简历开启
                    case 0:
                        // From state 0 the request goes out at once, with isopen "0" and no
                        // confirmation; on success MyAsyTask switches to public and reloads the
                        // lists.
                        new MyAsyTask().execute("0");
                        break;
                    //简历关闭
                    case 1:
                        // From state 1 a confirmation dialog comes first; only dialogClickSure
                        // starts the request, and cancel just closes the dialog.
                        NormalDialog.showDialog(ResumePublicityActivityNew.this, false, "温馨提示", "隐藏简历后企业将无法搜索到您的简历，同时委托投递将自动关闭", "确定", "", new DialogClickListener() {
                            @Override
                            public void dialogClickCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void dialogClickSure(Dialog dialog) {
                                dialog.dismiss();
                                new MyAsyTask().execute("1");
                            }
                        });

                        break;

                }
            }
        });

        btnShieldNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button checks connectivity again. It swaps the no-network panel for
                // the content and reloads only when a network is available; otherwise the panel
                // stays.
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    llNoNet.setVisibility(View.GONE);
                    llShieldContent.setVisibility(View.VISIBLE);
                    new LoadAsyATask().execute();
                } else {
                    llNoNet.setVisibility(View.VISIBLE);
                    llShieldContent.setVisibility(View.GONE);
                }
            }
        });

        addComLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // "com_add" asks AddShieldActivity for a company entry. Both add rows use request
                // code 1, and onActivityResult looks only at the result code.
                intent.putExtra("add_shield_flag", "com_add");
                intent.setClass(ResumePublicityActivityNew.this, AddShieldActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        addNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The keyword row sends "cut_add" as the flag for the same screen.
                intent.putExtra("add_shield_flag", "cut_add");
                intent.setClass(ResumePublicityActivityNew.this, AddShieldActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    //    获取简历公开隐藏，屏蔽企业和屏蔽关键词列表
    class LoadAsyATask extends AsyncTask<String, Integer, String> {
        /**
         * The shared loading dialog stays up from here until onPostExecute finishes on every path.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // An empty reply skips all parsing, and the dialog is still closed at the end.
            if (data.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.optInt("errcode");
                    // Only errcode 200 changes the screen. Any other code, or a missing errcode
                    // (optInt gives 0), leaves the lists and state as they were.
                    if (errcode == 200) {
                        // The lists are cleared before they are filled, so a reload replaces the
                        // rows instead of appending duplicates.
                        keyShieldList.clear();
                        comShieldList.clear();
                        String errmsg = jsonObject.optString("errmsg");
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        String PrivacyOption = jsonObject1.optString("PrivacyOption");
                        // "0" and "2" both mean public (openState 1). Any other value means hidden
                        // (openState 0), including a missing field, for which optString gives "".
                        // For example, "1" shows the hidden state.
                        if (PrivacyOption.equals("0") || PrivacyOption.equals("2")) {
                            imgIsShield.setBackgroundResource(R.drawable.messageon);
                            svShield.setVisibility(View.VISIBLE);
                            tvShieldToast.setVisibility(View.GONE);
                            openOrClose.setText("简历已公开");
                            openState = 1;
                        } else {
                            imgIsShield.setBackgroundResource(R.drawable.messageoff);
                            svShield.setVisibility(View.GONE);
                            tvShieldToast.setVisibility(View.VISIBLE);
                            openOrClose.setText("简历已隐藏");
                            openState = 0;
                        }

                        // getJSONArray throws if either key is missing or not an array. The catch
                        // then skips the counts, adapter refresh and listener setup for this
                        // reply.
                        JSONArray jsonArray = jsonObject1.getJSONArray("Company");
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("Key");

                        // Missing fields inside an entry do not fail the parse: optInt gives 0 and
                        // optString gives "".
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            int ID = object.optInt("ID");
                            String JobseekerID = object.optString("JobseekerID");
                            String CompanyID = object.optString("CompanyID");
                            String CompanyName = object.optString("CompanyName");
                            ComShieldBean comShieldBean = new ComShieldBean(ID, JobseekerID, CompanyID, CompanyName);
                            comShieldList.add(comShieldBean);
                        }

                        comNum.setText("" + comShieldList.size());

                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                            String Key = jsonObject2.optString("Key");
                            String Value = jsonObject2.optString("Value");
                            KeyShieldBean keyShieldBean = new KeyShieldBean(Key, Value);
                            keyShieldList.add(keyShieldBean);
                        }

                        keyNum.setText("" + keyShieldList.size());

                        comShieldAdapter.notifyDataSetChanged();
                        keyShieldAdapter.notifyDataSetChanged();

                        // The listeners are attached again on each successful load. The callback
                        // records the position, then sends the keyword's value; the row is removed
                        // only after the server confirms.
                        keyShieldAdapter.setListener(new KeyShieldAdapter.OnDeleteClickListener() {
                            @Override
                            public void onClick(int postion) {
                                index2 = postion;
                                new DeleteKeyAsyTask().execute("" + keyShieldList.get(postion).getValue());
                            }
                        });

                        comShieldAdapter.setOnDeleteListener(new ComShieldAdapter.OnDeleteListener() {
                            @Override
                            public void onClick(int postion) {
                                index1 = postion;
                                // Company deletes identify the entry by its ID, while keyword
                                // deletes use the value.
                                new DeleteAsyTask().execute("" + comShieldList.get(postion).getID());
                            }
                        });

                        // The add-company row hides at 10 or more entries: 9 keeps it visible and
                        // 10 hides it.
                        if (comShieldList.size() > 9) {
                            addComLayout.setVisibility(View.GONE);
                        } else {
                            addComLayout.setVisibility(View.VISIBLE);
                        }

                        // The add-keyword row hides at 3 or more entries: 2 keeps it visible and 3
                        // hides it.
                        if (keyShieldList.size() > 2) {
                            addNameLayout.setVisibility(View.GONE);
                        } else {
                            addNameLayout.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hidedialog();
        }

        /**
         * Reads the stored job seeker id and UGUID, using "" when either is absent, and sends them
         * with the token through HttpUtil in utf-8; the returned string goes to onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            //获取简历公开隐藏，屏蔽企业和屏蔽关键词列表
            String muidString = "";
            Map<String, String> map = new HashMap<String, String>();
            map.put("JobseekerID", CjolApplication.instance.userPrefs.getString(
                    "jobseekerid", ""));
            map.put("UGUID", CjolApplication.instance.userPrefs.getString(
                    "UGUID", ""));
            map.put("token", "YOUR_API_TOKEN");
            muidString = HttpUtil.request(map, "utf-8", ApiUrls.blockingListUrl);
            return muidString;
        }
    }

    //    删除屏蔽公司函数
    class DeleteAsyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (data.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.optInt("errcode");
                    // The row removed is the position captured at click time, and the count and
                    // limit are then recomputed. Going from 10 companies to 9 shows the add row
                    // again.
                    if (errcode == 200) {
                        ToastUtil.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                        comShieldList.remove(index1);
                        comShieldAdapter.notifyDataSetChanged();
                        comNum.setText("" + comShieldList.size());
                        if (comShieldList.size() > 9) {
                            addComLayout.setVisibility(View.GONE);
                        } else {
                            addComLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // On a non-200 code the list is left unchanged and only a failure toast
                        // appears.
                        ToastUtil.makeText(getApplicationContext(),"删除失败！",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hidedialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String muidString = "";
            Map<String, String> map = new HashMap<String, String>();
            // This endpoint takes the lowercase "jobseekerid" key, while the load and privacy
            // requests send "JobseekerID".
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                    "jobseekerid", ""));
            map.put("ID", params[0]);
            map.put("token", "YOUR_API_TOKEN");
            muidString = HttpUtil.request(map, "utf-8", ApiUrls.delShieldCompanyUrl);
            return muidString;
        }
    }

    //  删除屏蔽关键词函数
    class DeleteKeyAsyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (data.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.optInt("errcode");
                    // Same pattern with index2 and the keyword limit: going from 3 keywords to 2
                    // shows the add-keyword row again.
                    if (errcode == 200) {
                        ToastUtil.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                        keyShieldList.remove(index2);
                        keyShieldAdapter.notifyDataSetChanged();
                        keyNum.setText("" + keyShieldList.size());
                        if(keyShieldList.size() > 2){
                            addNameLayout.setVisibility(View.GONE);
                        }else{
                            addNameLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        ToastUtil.makeText(getApplicationContext(),"删除失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            hidedialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String muidString = "";
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", "YOUR_API_TOKEN");
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString(
                    "jobseekerid", ""));
            // The keyword to delete is sent as its value under "key".
            map.put("key", params[0]);
            muidString = HttpUtil.request(map, "utf-8", ApiUrls.deleteBlockingKeywordUrl);
            return muidString;
        }
    }


//    设置简历公开隐藏
    class MyAsyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showdialog();
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (data.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.optInt("errcode");
                    String errmsg = jsonObject.optString("errmsg");
                    if (errcode == 200) {
                        // The reply carries no new state, so the direction comes from the current
                        // openState: 0 becomes public and 1 becomes hidden.
                        if (openState == 0) {
                            openOrClose.setText("简历已公开");
                            svShield.setVisibility(View.VISIBLE);
                            tvShieldToast.setVisibility(View.GONE);
                            openState = 1;
                            // The dialog is not hidden on this branch. LoadAsyATask.onPreExecute
                            // finds it still set and reuses it, and that task's onPostExecute
                            // closes it after the reload.
                            new LoadAsyATask().execute();
                            imgIsShield.setBackgroundResource(R.drawable.messageon);
                        } else if (openState == 1) {
                            // Going hidden does not reload the lists; the blocked-list area is
                            // simply hidden and the dialog closed.
                            openOrClose.setText("简历已隐藏");
                            svShield.setVisibility(View.GONE);
                            tvShieldToast.setVisibility(View.VISIBLE);
                            openState = 0;
                            imgIsShield.setBackgroundResource(R.drawable.messageoff);
                            hidedialog();
                        }
                    } else {
                        // The server's errmsg is shown as is, and openState stays unchanged.
                        ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
                        hidedialog();
                    }
                } catch (JSONException e) {
                    // When the response fails to parse, this path dismisses the loading dialog.
                    e.printStackTrace();
                    hidedialog();
                }
            } else {
                // An empty reply changes nothing on screen; it only closes the dialog.
                hidedialog();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String muidString = "";
            Map<String, String> map = new HashMap<String, String>();
            map.put("JobseekerID", CjolApplication.instance.userPrefs.getString(
                    "jobseekerid", ""));
            map.put("UGUID", CjolApplication.instance.userPrefs.getString(
                    "UGUID", ""));
            map.put("token", "YOUR_API_TOKEN");
            // isopen is "0" or "1", chosen by the toggle click handler from openState.
            map.put("isopen", params[0]);
            muidString = HttpUtil.request(map, "utf-8", ApiUrls.setResumePrivacyV2Url);
            return muidString;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_publicity_new);

        // findView must run first, because InitEvents attaches handlers to the views it finds, and
        // the load's onPostExecute needs both the views and the adapters.
        findView();
        InitEvents();
        if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
            llNoNet.setVisibility(View.GONE);
            llShieldContent.setVisibility(View.VISIBLE);
            //获取简片隐藏公开状态,屏蔽企业和屏蔽关键词列表
            new LoadAsyATask().execute();
        } else {
            llNoNet.setVisibility(View.VISIBLE);
            llShieldContent.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads resultCode, not requestCode, so any child that returns 1 triggers a
        // full reload.
        switch (resultCode) {
            case 1:
                if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    llNoNet.setVisibility(View.GONE);
                    llShieldContent.setVisibility(View.VISIBLE);
                    //获取简片隐藏公开状态,屏蔽企业和屏蔽关键词列表
                    new LoadAsyATask().execute();
                } else {
                    llNoNet.setVisibility(View.VISIBLE);
                    llShieldContent.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    protected void finishActivity() {
        // Removes this activity from the ActivityStackManager stack.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void stackActivity() {
        // Adds this activity to the ActivityStackManager stack.
        ActivityStackManager.getInstance().addActivity(this);
    }
}
