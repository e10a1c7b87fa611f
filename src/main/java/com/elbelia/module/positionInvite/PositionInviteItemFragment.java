/*
 * Shows a paged list of job invitations filtered by a status code from its arguments, and lets the
 * user accept or reject each one. LoadInviteListTask sends the status, the page number and the
 * user ids, parses the rows into invites and refreshes the adapter. Pull-to-refresh, load-more and
 * requestRefresh all reuse that task, while pageIndex and firstLoad track progress. Row actions
 * arrive through onClick from the adapter and run UpdateInviteTask, which removes the handled row
 * on success. Both result handlers test the bound views for null before changing visibility,
 * because onDestroyView clears them.
 */
package com.elbelia.module.positionInvite;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.elbelia.activity.PositionDetailsActivity;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.PositionInvite;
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

/**
 * Created through newInstance so the status argument is present when onCreateView reads it, and
 * passed to the adapter as its row-action listener.
 */
public class PositionInviteItemFragment extends Fragment implements InviteItemClickListener {

    private PositionInviteAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, and is never reassigned here, so the adapter keeps seeing the same
     * rows.
     */
    private List<PositionInvite> invites = new ArrayList<>();
    /**
     * 1-based page number sent to the server. It is reset to 1 on refresh and stepped back when a
     * load-more fails: if page 3 fails it returns to 2, and the next pull asks for 3 again.
     */
    private int pageIndex = 1;
    /**
     * Picker labels. The picked index i selects rejectReasonIds[i], so both arrays must keep the
     * same length and order.
     */
    private String[] rejectReasons = new String[]{
            "职位薪资不符合我的期望",
            "工作地区不符合我的期望",
            "工作内容或要求与我不相符",
            "目前在职，暂时不找工作"
    };

    // Server-side reason codes, in the same order as rejectReasons
    private String[] rejectReasonIds = new String[]{
            "4",
            "5",
            "6",
            "1"
    };
    /**
     * Non-null only while the loading dialog is on screen. showLoading and hideLoading test it to
     * avoid a second dialog or a second dismiss.
     */
    private Dialog loadingDialog;

    /**
     * Stays true until the first successful list response. While true, onPreExecute shows the
     * dialog and requestRefresh does nothing, which leaves the initial load from setupViews in
     * charge.
     */
    private boolean firstLoad = true;

    /**
     * Status code from the arguments, sent to the server as the list filter.
     */
    private String status;
    private int actionCode;
    private Bundle arguments;

    /**
     * Puts the status into the arguments bundle, which the framework restores when it recreates
     * the fragment, rather than passing it to a constructor.
     */
    public static PositionInviteItemFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);

        PositionInviteItemFragment fragment = new PositionInviteItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wires pull-to-refresh, load-more, the adapter and row taps onto the bound views, then starts
     * the first page load. It must run after ButterKnife.bind because it uses the bound fields.
     */
    private void setupViews() {
        zwyqSpringviewNew.setType(SpringView.SpringType.FOLLOW);
        zwyqSpringviewNew.setListener(new SpringView.SpringListener() {

            @Override
            public void isMoving(boolean isMove) {

            }

            @Override
            public void onLoadmore() {
                // The next page is appended to invites; pageIndex advances here and is stepped
                // back if the request fails.
                pageIndex++;
                new LoadInviteListTask().execute(new String[0]);
            }

            @Override
            public void onRefresh() {
                // Resets to page 1 and empties the list before reloading, so the new first page
                // replaces the old rows instead of being appended to them.
                pageIndex = 1;
                invites.clear();
                adapter.notifyDataSetChanged();
                new LoadInviteListTask().execute(new String[0]);
            }
        });

        zwyqSpringviewNew.setHeader(new DefaultHeader(getActivity()));
        zwyqSpringviewNew.setFooter(new DefaultFooter(getActivity()));

        adapter = new PositionInviteAdapter(PositionInviteItemFragment.this, invites, getActivity());
        lvZwyqNew.setAdapter(adapter);
        lvZwyqNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i maps straight onto invites, since no header rows are added to the
                // ListView here. The job post id is passed as a string extra.
                Intent intent = new Intent();
                intent.putExtra("jobPostID", invites.get(i).getJobPostId() + "");
                intent.setClass(getActivity(), PositionDetailsActivity.class);
                startActivity(intent);
            }
        });

        new LoadInviteListTask().execute(new String[0]);
    }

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
     * Posts message 1 to the handler instead of reloading inline, so the reload runs later from
     * the handler's message queue.
     */
    public void requestRefresh() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    // Message 1 reloads the list from the first page, once the initial load has succeeded
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (!firstLoad) {
                        pageIndex = 1;
                        invites.clear();
                        adapter.notifyDataSetChanged();
                        new LoadInviteListTask().execute(new String[0]);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and its default does
            // nothing.
            return false;
        }
    });

    /**
     * Type 0 accepts at once with code 12. Type 1 opens a one-column picker and sends code 11 with
     * the matching reason id only after a pick. Any other type does nothing. The five strings
     * become postUpdate's args[0..4]: resume bank id, code, company id, department id and refuse
     * reason, which is empty when accepting. Codes 12 and 11 equal the status codes of the
     * activity's second and third tabs.
     */
    @Override
    public void onClick(int type, final int position) {
        if (type == 0) {
            new UpdateInviteTask(invites.get(position)).execute(new String[]{invites.get(position).getResumeBankID() + "", "12", invites.get(position).getCompanyId() + "", invites.get(position).getDepartmentID() + "", ""});
            actionCode = 12;
        } else if (type == 1) {
            OptionPicker picker = new OptionPicker(getActivity(), rejectReasons);
            picker.setColumns(1);
            picker.setTextSize(15);
            picker.setSelectedIndex(1);
            picker.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int i, String s) {
                    new UpdateInviteTask(invites.get(position)).execute(new String[]{invites.get(position).getResumeBankID() + "", "11", invites.get(position).getCompanyId() + "", invites.get(position).getDepartmentID() + "", rejectReasonIds[i]});
                }
            });
            picker.show();
            actionCode = 11;
        }
    }

    /**
     * Loads the page held in pageIndex for the current status. pageIndex is read on the background
     * thread, so the value set just before execute is the one sent.
     */
    class LoadInviteListTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String json = fetchInvites((String[]) params);
            return json;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleInvitesResponse((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Only the first load shows the blocking dialog. Later loads rely on the pull header
            // and footer.
            if (firstLoad) {
                showLoading();
            }
        }

        /**
         * Runs off the main thread. It asks for ten rows per page, sends the user ids from
         * userPrefs (empty strings when unset) and returns the raw response text.
         */
        protected String fetchInvites(String... args) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", "API_TOKEN_PLACEHOLDER");
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "10");
            params.put("statu", status);
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

            String json = HttpUtil.post(params, "utf-8", CjolApplication.apiUrl + "CompanyInvite/GetJobInvitationListByStatu");
            return json;
        }

        /**
         * Called from onPostExecute on the main thread. It dismisses the dialog before the view
         * check, so the dialog closes even when the view is gone. That early return also skips the
         * page rollback and finishRefresh.
         */
        protected void handleInvitesResponse(String response) {
            super.onPostExecute(response);

            hideLoading();
            if (zwyqSpringviewNew == null) {
                return;
            }
            boolean loaded = false;

            // An empty response is treated as a network problem. The toast appears only when the
            // device reports no network.
            if (response.length() > 0) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    // succeded, errmsg and number are required. If any of them is missing, getX
                    // throws, the catch swallows the exception and loaded stays false, so the page
                    // counter is rolled back.
                    boolean succeeded = jObject.getBoolean("succeded");
                    String errMsg = jObject.getString("errmsg");
                    int number = jObject.getInt("number");
                    String otherData = jObject.optString("otherdata");

                    if (succeeded) {
                        firstLoad = false;
                        loaded = true;

                        JSONArray dataArray = jObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Each field uses optX, so a missing field becomes an empty string or
                            // 0 instead of failing the whole page.
                            JSONObject obj = dataArray.getJSONObject(i);
                            String positionName = obj.optString("JobPostName");
                            String companyName = obj.optString("CompanyName");
                            String createTime = obj.optString("CreateTimeStr");
                            int companyId = obj.optInt("CompanyId");
                            int jobPostId = obj.optInt("JobPostId");
                            int departmentId = obj.optInt("DepartmentID");
                            int resumeBankId = obj.optInt("ResumeBankID");
                            int classificationId = obj.optInt("ClassificationID");
                            String monthlySalary = obj.optString("MonthlySalary");

                            PositionInvite invite = new PositionInvite(positionName, companyName, createTime, companyId, jobPostId, departmentId, monthlySalary, resumeBankId, classificationId);
                            // Rows are appended, which is how load-more accumulates pages. The
                            // refresh paths clear the list first.
                            invites.add(invite);
                        }
                        adapter.notifyDataSetChanged();

                        // Checks the whole accumulated list, not just this page. An empty later
                        // page still leaves the list visible, while an empty first page shows the
                        // no-data view.
                        if (invites.size() > 0) {
                            zwyqSpringviewNew.setVisibility(View.VISIBLE);
                            zwyqFragmentNoDataN.setVisibility(View.GONE);
                        } else {
                            zwyqSpringviewNew.setVisibility(View.GONE);
                            zwyqFragmentNoDataN.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtil.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (!CjolApplication.isNetworkAvailable(getActivity())) {
                    ToastUtil.makeText(getActivity(), "当前网络不可用,请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }
            }
            // Only a failed load-more is undone. A failed first page keeps pageIndex at 1.
            if (!loaded && pageIndex > 1) {
                pageIndex--;
            }
            // Runs on every outcome while the view exists so the pull header or footer never
            // stays stuck.
            zwyqSpringviewNew.finishRefresh();
        }
    }

    /**
     * Sends an accept or a reject for one invite. The invite object is captured when the task is
     * created, so the result removes that row even if other removals have shifted positions in the
     * meantime.
     */
    class UpdateInviteTask extends AsyncTask {
        private final PositionInvite target;

        UpdateInviteTask(PositionInvite target) {
            this.target = target;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String json = postUpdate((String[]) params);
            return json;
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUpdateResponse((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and needs exactly five args, in the order onClick builds them.
         * Fewer would throw ArrayIndexOutOfBoundsException.
         */
        protected String postUpdate(String... args) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", "API_TOKEN_PLACEHOLDER");
            params.put("ResumeBankID", args[0]);
            params.put("ClassificationID", args[1]);
            params.put("CompanyID", args[2]);
            params.put("DepartmentID", args[3]);
            //拒绝原因
            params.put("RefuseReason", args[4]);
            params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

            String json = HttpUtil.post(params, "utf-8", CjolApplication.apiUrl + "CompanyInvite/UpdateJobPostInvite");

            return json;
        }

        protected void handleUpdateResponse(String response) {
            super.onPostExecute(response);
            // Unlike the list load, an empty response here always shows the network toast without
            // checking connectivity.
            if (response.length() > 0) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    boolean succeeded = jObject.getBoolean("succeded");
                    String errMsg = jObject.getString("errmsg");
                    if (succeeded) {
                        // Removes the row this task was started for; nothing is removed if it is
                        // no longer in the list.
                        invites.remove(target);
                        adapter.notifyDataSetChanged();
                        // The adapter is notified even when the view is gone. Only the visibility
                        // switch waits for a live view, and it only ever switches to the no-data
                        // view.
                        if (invites.size() == 0 && zwyqSpringviewNew != null) {
                            zwyqSpringviewNew.setVisibility(View.GONE);
                            zwyqFragmentNoDataN.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @BindView(R.id.lv_zwyq_new)
    ListView lvZwyqNew;
    @BindView(R.id.zwyq_springview_new)
    SpringView zwyqSpringviewNew;
    @BindView(R.id.zwyq_fragment_no_data_n)
    LinearLayout zwyqFragmentNoDataN;
    Unbinder binder;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the layout params declared on the
        // layout's root.
        rootView = inflater.inflate(R.layout.layout_position_invite_item, null);
        binder = ButterKnife.bind(this, rootView);

        // The status must be set before setupViews, because setupViews starts the first load that
        // sends it.
        arguments = getArguments();
        status = arguments.getString("status");

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the tasks above check for this before touching them.
        binder.unbind();
    }
}
