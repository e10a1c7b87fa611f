/*
 * Shows a jobseeker's interview invitations in one of two modes, chosen by the tab title given to
 * newInstance. "待面试" fetches invitations bucketed by time and shows them as titled groups; "全部"
 * fetches a flat list page by page, with load-more. onCreateView binds the views and calls
 * setupViews, which installs the adapter and starts the first request, and the spring view's
 * refresh and load-more start later ones. Each request is an AsyncTask whose handler parses the
 * JSON on the main thread, rewrites the shared list in place, notifies the adapter and switches
 * between the list and the no-data view.
 */
package com.elbelia.module.interviewInvitation;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elbelia.R;
import com.elbelia.activity.DetailsOfTheInterviewActivity;
import com.elbelia.adapter.InterviewInvitationAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.InterviewInvitation;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterviewInviteFragment extends Fragment {
    /**
     * These fields are filled by the ButterKnife binding in onCreateView and set back to null by
     * unbind in onDestroyView. The result handlers test msyqNewSpringview for null to tell that
     * the view is gone.
     */
    @BindView(R.id.lv_new_msyq)
    ListView lvNewMsyq;
    @BindView(R.id.msyq_new_springview)
    SpringView msyqNewSpringview;
    private View rootView;
    private Dialog loadingDialog;
    private Unbinder unbinder;
    private String tabTitle;
    private Bundle arguments;
    private GroupedInvitationAdapter groupAdapter;
    private InterviewInvitationAdapter inviteAdapter;
    /**
     * The 1-based page of the flat list to fetch next. Load-more raises it before the request, and
     * a failed page lowers it again, never below 1. The grouped request ignores it.
     */
    private int pageIndex = 1;

    private List<InvitationGroup> groups=new ArrayList<>();
    private List<InterviewInvitation> invitations=new ArrayList<>();
    @BindView(R.id.ms_fragment_no_data_new)
    LinearLayout viewNoData;
    /**
     * Stays true until some response yields at least one row, and while it is true every request
     * shows the blocking loading dialog.
     */
    private boolean firstLoad=true;

    /**
     * setupViews later reads the title stored here to pick the mode, so it must equal one of the
     * two titles that method tests.
     */
    public static InterviewInviteFragment newInstance(String title){
        Bundle args=new Bundle();
        args.putString("title",title);
        InterviewInviteFragment fragment=new InterviewInviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the bound views and the arguments field, so it can only run after onCreateView has set
     * both.
     */
    private void setupViews(){
        tabTitle=arguments.getString("title");
        msyqNewSpringview.setType(SpringView.SpringType.FOLLOW);
        msyqNewSpringview.setListener(new SpringView.SpringListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at the first page, which is what makes the flat-list
                // handler clear the list before appending.
                pageIndex=1;
                if ("待面试".equals(tabTitle)){
                    // onGroupsResult replaces the groups once a valid response arrives, so the
                    // rows stay shown while the request runs or if it fails.
                    new GroupedInviteTask().execute(new String[0]);
                }else if("全部".equals(tabTitle)){
                    // onListResult replaces the rows when page 1 arrives, for the same reason.
                    new InviteListTask().execute(new String[0]);
                }

            }

            @Override
            public void onLoadmore() {
                // Only the flat list pages; the grouped tab gets no footer, and its request always
                // asks for page 1. Example: with pages 1 and 2 shown, pageIndex is 2, and a
                // load-more sets it to 3 before fetchList reads it.
                if ("全部".equals(tabTitle)){
                    pageIndex++;
                    new InviteListTask().execute(new String[0]);
                }
            }

            @Override
            public void isMoving(boolean isMoving) {

            }
        });
        // A title that matches neither branch leaves the list without an adapter and sends no
        // request, and the listener above then does nothing on refresh or load-more.
        if ("待面试".equals(tabTitle)){
            msyqNewSpringview.setHeader(new DefaultHeader(getActivity()));
            groupAdapter=new GroupedInvitationAdapter(groups, getActivity());
            lvNewMsyq.setAdapter(groupAdapter);
            new GroupedInviteTask().execute(new String[0]);
        }else if("全部".equals(tabTitle)){
            msyqNewSpringview.setHeader(new DefaultHeader(getActivity()));
            msyqNewSpringview.setFooter(new DefaultFooter(getActivity()));
            inviteAdapter=new InterviewInvitationAdapter(getActivity(),invitations);
            lvNewMsyq.setAdapter(inviteAdapter);
            // A row opens its details, as the rows of the grouped tab do.
            lvNewMsyq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("invitation", invitations.get(position));
                    Intent intent = new Intent(getActivity(), DetailsOfTheInterviewActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
            new InviteListTask().execute(new String[0]);
        }
    }

    /**
     * The null check keeps at most one dialog open. A second request started while it is showing
     * reuses it, and the first handler to finish dismisses it.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(getActivity(), "正在加载中...");
            loadingDialog.show();
        }
    }

    /**
     * Nulling the field lets showLoading build a fresh dialog next time and makes repeated calls
     * do nothing.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.layout_interview_invite_new_item,null);
        // Binding must happen before setupViews, which uses the bound views, and arguments must be
        // read first because setupViews takes the title from it.
        unbinder= ButterKnife.bind(this,rootView);
        arguments=getArguments();
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing before the view goes away. The unbind then
        // nulls the bound fields, which makes any task that finishes later return early.
        hideLoading();
        unbinder.unbind();
    }

    /**
     * Fetches the time-bucketed invitations off the main thread and applies them through
     * onGroupsResult.
     */
    class GroupedInviteTask extends AsyncTask{

        protected String fetchGroups(String... strings) {
            Map<String, String> map = new HashMap<>();
            map.put("token", "YOUR_API_TOKEN");
            // The grouped endpoint is always asked for page 1, whatever pageIndex holds.
            map.put("PageIndex", "1");
            map.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            return HttpUtil.request(map, "utf-8", CjolApplication.apiUrl + "CompanyInvite/GetMyInterviewListByTime");
        }

        /**
         * Runs on the main thread. An empty string counts as a failed request and only shows a
         * toast; a JSON body changes the groups only when errcode is 200.
         */
        protected void onGroupsResult(String s) {
            super.onPostExecute(s);
            // The fragment's view has been destroyed and its fields unbound, so nothing is
            // touched, including the dialog, which onDestroyView already dismissed.
            if (msyqNewSpringview == null) {
                return;
            }
            if (s.length() > 0) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt yields 0 when errcode is missing, which takes the non-200 path.
                    int errcode = object.optInt("errcode");
                    object.optString("errmsg");
                    if (errcode == 200) {
                        JSONObject data = object.getJSONObject("data");
                        // The clear comes only after data was found, so a response without a data
                        // object throws before this point and the old groups stay. A missing
                        // bucket key throws after it: with "1" present and "2" absent, groups ends
                        // up holding only the "今天" group.
                        groups.clear();
                        // Keys "1", "2" and "3" become, in that order, the groups titled "今天",
                        // "一周内" and "一周以上". An empty bucket adds no group, so the list holds zero
                        // to three groups.
                        JSONArray jsonArray1 = data.getJSONArray("1");
                        if (jsonArray1.length() > 0) {
                            List<InterviewInvitation> invitationList = new ArrayList<InterviewInvitation>();
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject itemObject = jsonArray1.getJSONObject(i);
                                String JobName = itemObject.optString("JobName");
                                String CompanyName = itemObject.optString("CompanyName");
                                String InterviewTime = itemObject.optString("InterviewTimeStr");
                                String InterviewPlace = itemObject.optString("InterviewPlace");
                                String MonthlySalary = itemObject.optString("MonthlySalary");
                                String LinkMan = itemObject.optString("LinkMan");
                                String ContactNumber = itemObject.optString("ContactNumber");
                                String EmailAddress = itemObject.optString("EmailAddress");
                                String Remark = itemObject.optString("Remark");
                                int CompanyId = itemObject.optInt("CompanyID");
                                int JobPostId = itemObject.optInt("JobPostID");
                                invitationList.add(new InterviewInvitation(JobName, CompanyName, InterviewTime, InterviewPlace, MonthlySalary, LinkMan, ContactNumber, EmailAddress, Remark, CompanyId, JobPostId));
                            }
                            InvitationGroup group = new InvitationGroup("今天", invitationList);
                            groups.add(group);
                        }
                        JSONArray jsonArray2 = data.getJSONArray("2");
                        if (jsonArray2.length() > 0) {
                            List<InterviewInvitation> invitationList = new ArrayList<InterviewInvitation>();
                            for (int i = 0; i < jsonArray2.length(); i++) {
                                JSONObject itemObject = jsonArray2.getJSONObject(i);
                                String JobName = itemObject.optString("JobName");
                                String CompanyName = itemObject.optString("CompanyName");
                                String InterviewTime = itemObject.optString("InterviewTimeStr");
                                String InterviewPlace = itemObject.optString("InterviewPlace");
                                String MonthlySalary = itemObject.optString("MonthlySalary");
                                String LinkMan = itemObject.optString("LinkMan");
                                String ContactNumber = itemObject.optString("ContactNumber");
                                String EmailAddress = itemObject.optString("EmailAddress");
                                String Remark = itemObject.optString("Remark");
                                int CompanyId = itemObject.optInt("CompanyID");
                                int JobPostId = itemObject.optInt("JobPostID");
                                invitationList.add(new InterviewInvitation(JobName, CompanyName, InterviewTime, InterviewPlace, MonthlySalary, LinkMan, ContactNumber, EmailAddress, Remark, CompanyId, JobPostId));
                            }
                            InvitationGroup group = new InvitationGroup("一周内", invitationList);
                            groups.add(group);
                        }
                        JSONArray jsonArray3 = data.getJSONArray("3");
                        if (jsonArray3.length() > 0) {
                            List<InterviewInvitation> invitationList = new ArrayList<InterviewInvitation>();
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                JSONObject itemObject = jsonArray3.getJSONObject(i);
                                String JobName = itemObject.optString("JobName");
                                String CompanyName = itemObject.optString("CompanyName");
                                String InterviewTime = itemObject.optString("InterviewTimeStr");
                                String InterviewPlace = itemObject.optString("InterviewPlace");
                                String MonthlySalary = itemObject.optString("MonthlySalary");
                                String LinkMan = itemObject.optString("LinkMan");
                                String ContactNumber = itemObject.optString("ContactNumber");
                                String EmailAddress = itemObject.optString("EmailAddress");
                                String Remark = itemObject.optString("Remark");
                                int CompanyId = itemObject.optInt("CompanyID");
                                int JobPostId = itemObject.optInt("JobPostID");
                                invitationList.add(new InterviewInvitation(JobName, CompanyName, InterviewTime, InterviewPlace, MonthlySalary, LinkMan, ContactNumber, EmailAddress, Remark, CompanyId, JobPostId));
                            }
                            InvitationGroup group = new InvitationGroup("一周以上", invitationList);
                            groups.add(group);
                        }
                    }
                    // The no-data view replaces the list only when all three buckets were empty. A
                    // non-200 errcode also ends here, keeping any earlier groups, with no message.
                    groupAdapter.notifyDataSetChanged();
                    // firstLoad turns false only once some group exists, so the loading dialog
                    // keeps appearing on refreshes until data first arrives.
                    if (groups.size() > 0) {
                        firstLoad=false;
                        viewNoData.setVisibility(View.GONE);
                        msyqNewSpringview.setVisibility(View.VISIBLE);
                    } else {
                        viewNoData.setVisibility(View.VISIBLE);
                        msyqNewSpringview.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    groupAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty response is explained by the device's connectivity: one toast when no
                // network is available, and another when there is a network but the request still
                // returned nothing.
                if (!CjolApplication.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(),"当前网络不可用，请检查您的网络状态！",Toast.LENGTH_SHORT).show();
                }else {
                    ToastUtil.makeText(getActivity(),"网络加载慢，请求失败！",Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after a success, a parse failure or an empty response alike, ending the dialog
            // and the spring view's refresh or load-more state.
            hideLoading();
            msyqNewSpringview.finishRefreshAndLoad();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchGroups((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onGroupsResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (firstLoad){
                showLoading();
            }
        }
    }

    /**
     * Fetches one page of the flat list, under the same String[] rule for execute as
     * GroupedInviteTask.
     */
    class InviteListTask extends AsyncTask {

        protected String fetchList(String... strings) {
            Map<String, String> map = new HashMap<>();
            map.put("token", "YOUR_API_TOKEN");
            // Read on the background thread when the task runs, so it carries the value the
            // listener set just before execute.
            map.put("PageIndex", "" + pageIndex);
            map.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
            return HttpUtil.request(map, "utf-8", CjolApplication.apiUrl + "CompanyInvite/GetMyInterviewList");
        }

        /**
         * Unlike the grouped handler, this one dismisses the dialog before parsing and rolls
         * pageIndex back by one on every failure, so the failed page is requested again on the
         * next load-more.
         */
        protected void onListResult(String s) {
            super.onPostExecute(s);
            if (msyqNewSpringview == null) {
                return;
            }
            hideLoading();
            if (s.length() > 0) {
                try {
                    JSONObject object = new JSONObject(s);
                    // getBoolean and getString throw when "succeded" or "errmsg" is absent, which
                    // sends the response to the catch and the page rollback.
                    boolean succeded = object.getBoolean("succeded");
                    String errmsg = object.getString("errmsg");
                    object.optInt("number");
                    if (succeded) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Page 1 replaces the list and later pages append to it. Example: with 20
                        // rows shown from page 1, a page-2 response of 10 items makes 30 rows; a
                        // refresh resets pageIndex to 1, and this check clears the list before
                        // adding.
                        if (pageIndex == 1) {
                            invitations.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            String JobName = itemObject.optString("JobName");
                            String CompanyName = itemObject.optString("CompanyName");
                            String InterviewTime = itemObject.optString("InterviewTimeStr");
                            String InterviewPlace = itemObject.optString("InterviewPlace");
                            String MonthlySalary = itemObject.optString("MonthlySalary");
                            String LinkMan = itemObject.optString("LinkMan");
                            String ContactNumber = itemObject.optString("ContactNumber");
                            String EmailAddress = itemObject.optString("EmailAddress");
                            String Remark = itemObject.optString("Remark");
                            int CompanyId = itemObject.optInt("CompanyID");
                            int JobPostId = itemObject.optInt("JobPostID");
                            InterviewInvitation invitation = new InterviewInvitation(JobName, CompanyName, InterviewTime, InterviewPlace, MonthlySalary, LinkMan, ContactNumber, EmailAddress, Remark, CompanyId, JobPostId);
                            invitations.add(invitation);
                        }
                        inviteAdapter.notifyDataSetChanged();
                        // On a later page an empty array keeps the earlier rows and the list stays
                        // visible; only an empty first page switches to the no-data view.
                        if (invitations.size()>0){
                            firstLoad=false;
                            viewNoData.setVisibility(View.GONE);
                            msyqNewSpringview.setVisibility(View.VISIBLE);
                        }else {
                            viewNoData.setVisibility(View.VISIBLE);
                            msyqNewSpringview.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.makeText(getActivity(), errmsg, Toast.LENGTH_SHORT).show();
                        // Example: pageIndex 3, set by load-more, falls back to 2, so the next
                        // load-more asks for page 3 again; on page 1 nothing changes.
                        if (pageIndex > 1) pageIndex--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pageIndex > 1) pageIndex--;
                }
            } else {
                if (pageIndex > 1) pageIndex--;
                if (!CjolApplication.isNetworkAvailable(getActivity())){
                    ToastUtil.makeText(getActivity(),"当前网络不可用，请检查您的网络状态！",Toast.LENGTH_SHORT).show();
                }else {
                    ToastUtil.makeText(getActivity(),"网络加载慢，请求失败！",Toast.LENGTH_SHORT).show();
                }
            }
            // Ends the refresh or load-more state whichever branch ran.
            msyqNewSpringview.finishRefreshAndLoad();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchList((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onListResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (firstLoad){
                showLoading();
            }
        }
    }
}
