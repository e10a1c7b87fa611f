/*
 * Shows one tab of the job seeker's submitted applications as a paged, pull-to-refresh list, with
 * an edit mode for selecting and deleting entries. The title passed to newInstance decides in
 * setupList which endpoint and classification filter LoadDeliveryTask posts. Each successful page
 * is appended to the shared deliveries list that DeliveryAdapter draws. The hosting activity
 * switches edit mode through enterEditMode and exitEditMode, which go through the handler; the
 * select-all icon and the delete button then act on the checked rows. DeleteDeliveryTask removes
 * those rows from the list once the server confirms, and both tasks stop early when the binder has
 * already cleared the view fields.
 */
package com.elbelia.module.mydelivery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elbelia.R;
import com.elbelia.activity.LoginActivity;
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.adapter.DeliveryAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.AlreadyDeliveryCompany;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDeliveryItemFragment extends Fragment {
    @BindView(R.id.lv_my_delivery_new)
    ListView lvMyDeliveryNew;
    @BindView(R.id.wdtd_springview_new)
    SpringView wdtdSpringviewNew;
    @BindView(R.id.delivery_no_data)
    LinearLayout deliveryNoData;
    @BindView(R.id.delivery_industry_no_false)
    Button deliveryIndustryNoFalse;
    @BindView(R.id.delivery_no_false)
    LinearLayout deliveryNoFalse;
    @BindView(R.id.img_check_or_cancel)
    ImageView imgCheckOrCancel;
    @BindView(R.id.delete_item)
    Button deleteItem;
    @BindView(R.id.ll_delete_con)
    LinearLayout llDeleteCon;
    /**
     * Endpoint chosen in setupList from the title; LoadDeliveryTask posts to it together with
     * pageIndex and, for most tabs, classificationId.
     */
    private String url;
    /**
     * Non-null only while a loading dialog is on screen, which lets showLoading and hideLoading
     * pair up safely across repeated calls.
     */
    private Dialog loadingDialog;
    private DeliveryAdapter adapter;
    /**
     * Sent as ClassificationID for every title except the first tab's; it stays 0 when the title
     * matches none of the branches in setupList.
     */
    private int classificationId;
    private Bundle arguments;
    private View rootView;
    private Unbinder unbinder;
    private String title;
    /**
     * True until the first successful load; only while it holds does a list load show the blocking
     * dialog.
     */
    private boolean firstLoad = true;
    /**
     * 1-based page sent as PageIndex; refresh and the retry button reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to DeliveryAdapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    private List<AlreadyDeliveryCompany> deliveries = new ArrayList<>();
    /**
     * True while the select-all icon offers selecting; after a select-all click it is false and
     * the next click leaves edit mode.
     */
    private boolean allSelected = true;
    /**
     * Copied into each newly parsed row, so pages loaded while edit mode is on arrive with their
     * boxes shown.
     */
    private boolean checkBoxHide = true;
    /**
     * Reused buffer for the comma-joined ApplicationIDs of checked rows, emptied before each
     * delete.
     */
    private StringBuffer selectedIds = new StringBuffer();

    /**
     * The fragment must be built through this factory, since onCreateView reads the title from
     * these arguments.
     */
    public static MyDeliveryItemFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        MyDeliveryItemFragment fragment = new MyDeliveryItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Maps the title to endpoint and filter, for example the third tab's title gives the IsSee
     * endpoint with classificationId 6, then wires the spring view, attaches the adapter and
     * starts the first load; it needs the views bound first.
     */
    private void setupList() {
        if("全部".equals(title)){
            url = CjolApplication.apiUrl + "MyJob/GetMyApplication";
        }else{
            url = CjolApplication.apiUrl + "MyJob/GetMyApplicationIsSee";
            if("已查看".equals(title)){
                classificationId = 0;
            }else if("约面试".equals(title)){
                classificationId = 6;
            }else if("已储备".equals(title)){
                classificationId = 2;
            }else if("不合适".equals(title)){
                classificationId = 4;
            }
        }
        wdtdSpringviewNew.setType(SpringView.SpringType.FOLLOW);
        wdtdSpringviewNew.setListener(new SpringView.SpringListener() {
            // 下拉的监听代码
            @Override
            public void onRefresh() {
                // Restarting from page 1 with an emptied list makes the reloaded page replace the
                // old rows instead of extending them.
                pageIndex = 1;
                deliveries.clear();
                adapter.notifyDataSetChanged();
                new LoadDeliveryTask().execute(new String[0]);
            }

            // 上拉的监听代码
            @Override
            public void onLoadmore() {
                // The page counter moves forward before the request is made, and it is stepped back
                // if that request fails.
                pageIndex++;
                new LoadDeliveryTask().execute(new String[0]);
            }

            @Override
            public void isMoving(boolean isMoving) {

            }
        });
        wdtdSpringviewNew.setHeader(new DefaultHeader(getActivity()));
        wdtdSpringviewNew.setFooter(new DefaultFooter(getActivity()));

        adapter = new DeliveryAdapter(getActivity(), deliveries);
        lvMyDeliveryNew.setAdapter(adapter);
        // First page load; the dialog shows here because firstLoad is still true.
        new LoadDeliveryTask().execute(new String[0]);
        lvMyDeliveryNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The job post id travels as a string extra; rows whose JSON lacked JobPostID
                // carry 0 here.
                intent.putExtra("jobPostID", deliveries.get(position).getJobPostID()+"");
                intent.setClass(getActivity(), PositionDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Only flips the per-row flag; the handler sets checkBoxHide first so rows loaded afterwards
     * match.
     */
    private void showCheckBoxes() {
        for (int i = 0; i < deliveries.size(); i++) {
            deliveries.get(i).setCheckBoxHide(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecking here keeps an earlier selection from being deleted after edit mode is entered
     * again; rows loaded later come without boxes again.
     */
    private void hideCheckBoxes() {
        checkBoxHide = true;
        for (int i = 0; i < deliveries.size(); i++) {
            deliveries.get(i).setCheckBoxHide(true);
            deliveries.get(i).setIschecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The null check keeps a second call from stacking another dialog over one already shown.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getActivity(), "正在加载中...");
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Posts message 1 instead of touching views directly, so the change runs in the handler after
     * any work already queued there.
     */
    public void enterEditMode() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
    /**
     * Posts message 2; the activity calls this on the page being left so its selection and delete
     * bar are reset.
     */
    public void exitEditMode() {
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }
    // 1: show the delete bar and check boxes, 2: hide them again
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    llDeleteCon.setVisibility(View.VISIBLE);
                    checkBoxHide = false;
                    showCheckBoxes();
                    break;
                case 2:
                    llDeleteCon.setVisibility(View.GONE);
                    // Resetting allSelected and the icon makes the next edit session start with
                    // the select-all action.
                    allSelected = true;
                    imgCheckOrCancel.setBackgroundResource(R.drawable.selectall);
                    hideCheckBoxes();
                    break;
            }

            // False passes the message on to the Handler's own handleMessage as well, which a
            // plain Handler leaves empty.
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_my_delivery_content, null);
        // Binding fills every bound view field, and setupList below depends on them, so this order
        // matters.
        unbinder = ButterKnife.bind(this, rootView);
        arguments = getArguments();
        title = arguments.getString("title");
        setupList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which both tasks' onPostExecute check to detect a destroyed
        // view.
        unbinder.unbind();
    }

    /**
     * Retry button on the failure view: reloads page 1 into an emptied list.
     */
    @OnClick({R.id.delivery_industry_no_false})
    public void onViewClicked() {
        pageIndex = 1;
        deliveries.clear();
        new LoadDeliveryTask().execute(new String[0]);
    }

    /**
     * Raw AsyncTask, so params arrive as Object[] and the result as Object; the casts below expect
     * String[] and String.
     */
    class LoadDeliveryTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Later refreshes and page loads show only the spring view's own header or footer.
            if (firstLoad)
                showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the worker thread and reads pageIndex, title and classificationId, which the
            // UI thread set before execute.
            return requestDeliveries((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // The binder nulls this field in onDestroyView, so null means the view is gone and
            // only the dialog is cleaned up.
            if (wdtdSpringviewNew == null) {
                hideLoading();
                return;
            }
            handleDeliveriesResponse((String) o);
        }

        /**
         * Builds the form fields for the list request; only tabs other than the first one send
         * ClassificationID.
         */
        protected String requestDeliveries(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            map.put("PageIndex", "" + pageIndex);
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));
            if(!"全部".equals(title)){
                map.put("ClassificationID", ""+classificationId);
            }
            return HttpUtil.post(map, "utf-8", url);
        }

        /**
         * Parses one page, updates the views and decides whether the page counter stands, then
         * ends the spring view's refresh or load-more state.
         */
        protected void handleDeliveriesResponse(String response) {
            super.onPostExecute(response);
            // Pairs with the showLoading in onPreExecute; firstLoad is cleared only after a
            // success below, so it still matches here.
            if (firstLoad)
                hideLoading();
            // Set only when a page parsed successfully; it drives the page rollback at the end.
            boolean loaded = false;
            // An empty response is treated as a network failure; a non-empty body that is not JSON
            // logs the exception and shows the failure view as well.
            if (response.length() > 0) {
                try {
                    JSONObject content = new JSONObject(response);
                    // getBoolean and getString throw if the key is missing, which lands in the
                    // catch and the failure view; errcode uses optInt and defaults to 0.
                    boolean succeded = content.getBoolean("succeded");
                    String errmsg = content.getString("errmsg");
                    int errcode = content.optInt("errcode");
                    if (succeded) {
                        // From here on, list loads no longer show the blocking dialog, even if a
                        // later one fails.
                        firstLoad = false;
                        JSONObject data = content.getJSONObject("data");
                        int TotalCount = data.getInt("TotalCount");
                        JSONArray JobApplicationInfolist = data.getJSONArray("JobApplicationInfolist");
                        for (int i = 0; i < JobApplicationInfolist.length(); i++) {
                            JSONObject obj = JobApplicationInfolist.getJSONObject(i);
                            String JobName = obj.getString("JobName");
                            String CompanyName = obj.getString("CompanyName");
                            String SYS_Createtimestr = obj.getString("SYS_Createtimestr");
                            int SourceID = obj.getInt("SourceID");
                            int ApplicationID = obj.getInt("ApplicationID");
                            int JobPostID = obj.optInt("JobPostID");
                            // Each row starts unchecked and takes the current checkBoxHide, so it
                            // matches edit mode at load time.
                            AlreadyDeliveryCompany delivery = new AlreadyDeliveryCompany(JobName, CompanyName, SYS_Createtimestr
                                    , SourceID, false, ApplicationID, JobPostID,checkBoxHide);
                            deliveries.add(delivery);
                        }
                        adapter.notifyDataSetChanged();
                        loaded = true;

                        // Checks the whole list, not just this page: an empty later page keeps the
                        // existing rows visible.
                        if (deliveries.size() == 0) {
                            deliveryNoData.setVisibility(View.VISIBLE);
                            wdtdSpringviewNew.setVisibility(View.GONE);
                            deliveryNoFalse.setVisibility(View.GONE);
                        } else {
                            deliveryNoData.setVisibility(View.GONE);
                            wdtdSpringviewNew.setVisibility(View.VISIBLE);
                            deliveryNoFalse.setVisibility(View.GONE);
                        }

                    } else {
                        // For errcode 208 the code removes the push alias, wipes the stored user
                        // data and shows a dialog whose negative button opens LoginActivity.
                        if(errcode == 208){
                            // Acts only while a jobseekerid is stored, so a repeated 208 after the
                            // wipe shows nothing.
                            if(CjolApplication.instance.userPrefs.getString("jobseekerid",  "").length()>0){
                                JPushHelper.deleteAlias(getActivity(), CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
                                CjolApplication.instance.userEditor.clear();
                                // This flag is read back from userPrefs and put into the editor
                                // again before commit, so it survives the clear while everything
                                // else is dropped.
                                CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal",CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal",false));
                                CjolApplication.instance.userEditor.commit();
                                DialogBox.Builder customBuilder=new DialogBox.Builder(getActivity());
                                customBuilder.setMessage("身份验证已过期，请重新登录！");
                                customBuilder.setTitle("温馨提示");

                                customBuilder.setPositiveButton("再逛逛",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int which) {
                                        dialog.dismiss();
                                    }
                                });
                                customBuilder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent=new Intent(getActivity(),LoginActivity.class);
                                        startActivity(intent);
                                        dialogInterface.dismiss();
                                    }
                                });
                                customBuilder.create().show();
                            }
                        }else {
                            // Any other server failure shows the server's errmsg.
                            ToastUtil.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deliveryNoData.setVisibility(View.GONE);
                    wdtdSpringviewNew.setVisibility(View.GONE);
                    deliveryNoFalse.setVisibility(View.VISIBLE);
                }
            } else {
                deliveryNoData.setVisibility(View.GONE);
                wdtdSpringviewNew.setVisibility(View.GONE);
                deliveryNoFalse.setVisibility(View.VISIBLE);
                // The toast appears only when the device reports no network; otherwise the failure
                // view shows alone.
                if (!CjolApplication.isNetworkAvailable(getActivity()))
                    ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
            }
            // Undoes the advance made in onLoadmore when nothing loaded: at page 3, pulling up
            // asks for page 4, and a failure brings it back to 3 so the next pull retries page 4;
            // page 1 is never rolled back.
            if (!loaded && pageIndex > 1)
                pageIndex--;
            // Stops the header or footer animation whether the load succeeded or not.
            wdtdSpringviewNew.finishRefreshAndLoad();
        }
    }

    @OnClick({R.id.img_check_or_cancel, R.id.delete_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_check_or_cancel:
                // The first click checks every row; the second clears the selection and leaves
                // edit mode altogether, since hideCheckBoxes unchecks and hides all boxes.
                if (allSelected) {
                    allSelected = false;
                    imgCheckOrCancel.setBackgroundResource(R.drawable.canselall);
                    for (int i = 0; i < deliveries.size(); i++) {
                        deliveries.get(i).setIschecked(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    imgCheckOrCancel.setBackgroundResource(R.drawable.selectall);
                    llDeleteCon.setVisibility(View.GONE);
                    hideCheckBoxes();
                }
                break;
            case R.id.delete_item:
                // With rows 12 and 15 checked the buffer reads "12,15,", and the substring below
                // drops the final comma to send "12,15".
                selectedIds.setLength(0);
                for (int i = 0; i < deliveries.size(); i++) {
                    if (deliveries.get(i).isIschecked()) {
                        selectedIds.append(deliveries.get(i).getApplicationID() + ",");
                    }
                }
                // nothing selected, nothing to delete
                if (selectedIds.length() == 0) {
                    break;
                }

                String idParams = selectedIds.substring(0, selectedIds.lastIndexOf(","));
                new DeleteDeliveryTask().execute(new String[]{idParams});
                break;
        }
    }

    /**
     * Sends the selected ids to the delete endpoint and, on success, drops the checked rows
     * locally instead of reloading.
     */
    class DeleteDeliveryTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown for every delete regardless of firstLoad; hideLoading at the end of
            // handleDeleteResponse closes it.
            showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestDelete((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Same destroyed-view guard as in LoadDeliveryTask.
            if (wdtdSpringviewNew == null) {
                hideLoading();
                return;
            }
            handleDeleteResponse((String) o);
        }

        protected String requestDelete(String... strings) {
            Map<String, String> map = new HashMap<String, String>();
            // strings[0] is the comma-joined id list built in onViewClicked.
            map.put("ApplicationIDList", strings[0]);
            map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("token", "YOUR_API_TOKEN");
            map.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
            return HttpUtil.post(map, "utf-8", CjolApplication.apiUrl + "MyJob/DelMyApplication");
        }

        protected void handleDeleteResponse(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                try {
                    JSONObject content = new JSONObject(result);
                    boolean succeded = content.getBoolean("succeded");
                    String errmsg = content.getString("errmsg");
                    if (succeded) {
                        JSONObject data = content.getJSONObject("data");
                        int count = data.getInt("count");
                        // The toast reports the server's count, while the rows removed below are
                        // the ones still checked locally.
                        ToastUtil.makeText(getActivity(), "成功删除了" + count + "条记录！", Toast.LENGTH_SHORT).show();

                        // Walking backwards keeps the indices of rows not yet visited stable as
                        // entries are removed.
                        for (int i = deliveries.size() - 1; i >= 0; i--) {
                            if (deliveries.get(i).isIschecked()) {
                                deliveries.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // When nothing is left, the edit-mode state and the delete bar are reset
                        // so the next edit session starts fresh.
                        if (deliveries.size() == 0) {
                            checkBoxHide = true;
                            allSelected = true;
                            imgCheckOrCancel.setBackgroundResource(R.drawable.selectall);
                            llDeleteCon.setVisibility(View.GONE);
                        }

                    } else {
                        ToastUtil.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!CjolApplication.isNetworkAvailable(getActivity()))
                    ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
            }
            // Closes the dialog in every branch, including parse errors and empty replies.
            hideLoading();
        }
    }
}
