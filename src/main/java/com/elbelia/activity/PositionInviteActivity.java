/*
 * Shows a paged list of position invitations fetched from the server and lets the user accept or
 * refuse each pending one. LoadInvitesTask posts the current pageIndex with the stored user ids,
 * appends parsed PositionInvite rows to the shared invites list, and switches between the list and
 * an empty-state layout. Pull-to-refresh reloads page 1 and pull-up asks for the next page.
 * InviteAdapter draws each row from its status code. Its buttons set pendingPosition and
 * pendingClassificationId before starting UpdateInviteTask, which captures them when created and,
 * on success, writes the new status into that row.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.PositionInvite;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位邀请模块：展示企业发来的职位邀请，可同意或拒绝。
 */

public class PositionInviteActivity extends BaseActivity{

	private LinearLayout  backLayout;
	private ListView listView;
	private TextView tipText;
	private InviteAdapter adapter;
	/**
	 * Stays true until the first response that parses with succeded true. While it is true, each
	 * list load shows the loading dialog and dismisses it when the load completes.
	 */
	private boolean firstLoad = true;
	/**
	 * 1-based page number sent as PageIndex. Refresh resets it to 1, and load-more increments it
	 * before requesting.
	 */
	private int pageIndex = 1;
	/**
	 * Rows accumulated across pages. The adapter, the row click handler and UpdateInviteTask all
	 * index into this same list, so positions in the ListView match positions here.
	 */
	private List<PositionInvite> invites = new ArrayList<PositionInvite>();
	private SpringView springView;
	private LinearLayout noDataLayout;
	private TextView settingsText;
	private Dialog loadingDialog;
	/**
	 * Holds the server's number field from the last parsed list response.
	 */
	private int inviteCount = 0;
	private int pendingPosition;//标记拒绝或者同意的职位
	/**
	 * Status to apply to the row at pendingPosition: 12 on accept, 11 on refuse. Both fields must
	 * be set before an UpdateInviteTask is constructed, because its field initializers read them
	 * at that moment.
	 */
	private int pendingClassificationId;
	private String[] refuseReasons= {"职位薪资不符合我的期望","工作地区不符合我的期望",
			"工作内容或要求与我不相符","目前在职，暂时不找工作"};
	/**
	 * Parallel to refuseReasons by index: the picked index selects the code sent as RefuseReason,
	 * so index 0 sends "4" and index 3 sends "1". Both arrays must keep the same length and order.
	 */
	private String[] refuseReasonCodes = {"4","5","6","1"};


	/**
	 * 这里就是初始化一些控件等的动作
	 */
	private void initViews(){
		settingsText = (TextView) findViewById(R.id.tv_zwyq_set);
		backLayout = (LinearLayout) findViewById(R.id.back_zwyq);
		listView = (ListView) findViewById(R.id.lv_zwyq);
		tipText = (TextView) findViewById(R.id.tv_zwyq);
		springView = (SpringView) findViewById(R.id.zwyq_springview);
		noDataLayout = (LinearLayout) findViewById(R.id.zwyq_fragment_no_data);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		settingsText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PositionInviteActivity.this,PositionInviteSetActivity.class));
			}
		});
	  // The clicked position indexes straight into invites, and the job post id is passed as a
	  // string extra under the key jobPostID.
	  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	      Intent intent = new Intent();
	      String jobPostId = "" + invites.get(position).getJobPostId();
	      intent.putExtra("jobPostID",jobPostId);
	      intent.setClass(PositionInviteActivity.this, PositionDetailsActivity.class);
	      startActivity(intent);
	    }
	  });
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}
	
	/**
	 * Creates a dialog only when none is held, so overlapping loads don't stack dialogs.
	 * dismissLoadingDialog clears the reference so a later call can create a new one.
	 */
	private void showLoadingDialog(){
		if(loadingDialog == null){
			loadingDialog = LoadingDialog.create(PositionInviteActivity.this, "正在加载中...");
			loadingDialog.show();
		}
	}
	
	private void dismissLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_invite);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this,R.color.city_tabbar_color));
		initViews();
		adapter = new InviteAdapter();
		listView.setAdapter(adapter);
		// Initial load of page 1. onPreExecute shows the loading dialog because firstLoad is still
		// true.
		new LoadInvitesTask().execute(new String[0]);

		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {
			@Override
			public void onRefresh() {

				// After 2000 ms, refresh clears the accumulated rows and redraws before reloading
				// page 1, so the new page replaces the old rows instead of being appended to them.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pageIndex = 1;
						invites.clear();
						adapter.notifyDataSetChanged();
						new LoadInvitesTask().execute(new String[0]);
					}
				}, 2000);

			}
			@Override
			public void onLoadmore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// pageIndex advances before the request and is rolled back on failure,
						// so a failed load-more requests that page again on the next attempt.
						pageIndex = pageIndex + 1;
						new LoadInvitesTask().execute(new String[0]);

					}
				}, 2000);
			}

			@Override
			public void isMoving(boolean isMove) {}
		});
		
		springView.setHeader(new DefaultHeader(this));
		springView.setFooter(new DefaultFooter(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog still showing so it does not outlive the activity's window.
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		springView.finishRefreshAndLoad();
	}

	/**
	 * 加载Invite List列表的一个内部类
	 */
  class LoadInvitesTask extends AsyncTask{

    /**
     * Runs on the background thread. It sends the current pageIndex plus the user ids from
     * userPrefs, which become empty strings when absent, and its returned string is passed on to
     * handleListResult.
     */
    protected String requestInviteList(String... params){
      Map para = new HashMap();
      para.put("token", "YOUR_API_TOKEN");
      para.put("PageIndex", ""+pageIndex);
      para.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
      para.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
      return HttpUtil.post(para,"utf-8",CjolApplication.apiUrl+
              "CompanyInvite/GetJobPostInviteList");
    }

    protected void handleListResult(String result){
      super.onPostExecute(result);
      // Dismisses the dialog only on the first-load path, matching onPreExecute, which showed it
      // only then.
      if(firstLoad){
        dismissLoadingDialog();
      }
      boolean pageLoaded = false;

      // An empty result shows a network toast only when the network is reported unavailable;
      // otherwise nothing is shown. A JSON parse failure just prints the stack trace and leaves
      // pageLoaded false.
      if(result.length() > 0){
        try {
          JSONObject jo=new JSONObject(result);
          boolean	succeded = jo.getBoolean("succeded");
          String errmsg = jo.getString("errmsg");
          int number=jo.getInt("number");
          String otherdata=jo.optString("otherdata");
          inviteCount = number;
          // The tip text is built from otherdata and is updated whenever the response parses, even
          // when succeded is false.
          tipText.setText("您有"+otherdata+"个未答复的职位邀请，HR正在热切期待您的答复，系统为您保留3个月内的记录");

          if(succeded){
            firstLoad = false;
            pageLoaded = true;
            JSONArray tmp =  jo.getJSONArray("data");
            PositionInvite invite;
            // Each array element becomes one appended row. Missing fields fall back to the
            // optString and optInt defaults, an empty string and 0.
            for(int i=0;i<tmp.length();i++){
              jo=tmp.getJSONObject(i);
              String positionName = jo.optString("JobPostName");
              String company=jo.optString("CompanyName");
              String date = jo.optString("CreateTimeStr");
              int companyId = jo.optInt("CompanyId");
              int jobPostId = jo.optInt("JobPostId");
              int departmentId = jo.optInt("DepartmentID");
              int resumeBankId = jo.optInt("ResumeBankID");
              int classificationId = jo.optInt("ClassificationID");
              String salary = jo.optString("MonthlySalary");
              invite = new PositionInvite(positionName, company,date,
                      companyId,jobPostId,departmentId,salary,resumeBankId,classificationId);
              invites.add(invite);
            }
            adapter.notifyDataSetChanged();
            // The list is hidden in favor of the empty-state layout only when no invites have been
            // accumulated.
            if(invites.size() > 0){
              springView.setVisibility(View.VISIBLE);
              noDataLayout.setVisibility(View.GONE);
            }else{
              springView.setVisibility(View.GONE);
              noDataLayout.setVisibility(View.VISIBLE);
            }

          }else{
            ToastUtil.makeText(getApplicationContext(), errmsg,
                    Toast.LENGTH_SHORT).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }else if(!CjolApplication.isNetworkAvailable(PositionInviteActivity.this)){
        ToastUtil.makeText(getApplicationContext(), "当前网络不可用,请检查您的网络状态！", 
        		Toast.LENGTH_SHORT).show();
      }
      // Example: load-more moved pageIndex from 2 to 3 and the response failed, was empty or did
      // not parse, so pageIndex returns to 2. Page 1 is never decremented.
      if(!pageLoaded && pageIndex > 1){
        pageIndex = pageIndex - 1;
      }
      // Ends the header or footer animation on every outcome, success or failure.
      springView.finishRefreshAndLoad();
    }

		@Override
		protected void onPostExecute(Object result) {
			handleListResult((String)result);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestInviteList((String[])params);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(firstLoad){
				showLoadingDialog();
			}
		}
	}

  /**
   * Sends an accept or refuse for one invite. It expects four string params plus an optional fifth
   * refuse-reason code, and must be created right after pendingPosition and
   * pendingClassificationId are set.
   */
  class UpdateInviteTask extends AsyncTask{

    // The row and status this request applies to, taken when the task is created.
    private final PositionInvite target = invites.get(pendingPosition);
    private final int targetClassificationId = pendingClassificationId;

    protected String updateInvite(String...params){
      Map para = new HashMap();
      para.put("token","YOUR_API_TOKEN");
      para.put("ResumeBankID",params[0]);
      para.put("ClassificationID",params[1]);
      para.put("CompanyID",params[2]);
      para.put("DepartmentID",params[3]);
      // 同意邀请时不传拒绝原因
      if(params.length > 4){
        para.put("RefuseReason",params[4]);
      }
      para.put("JobseekerID",CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
      para.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
      return HttpUtil.post(para,"utf-8",CjolApplication.apiUrl + "CompanyInvite/UpdateJobPostInvite");
    }

    protected void handleUpdateResult(String result){
      super.onPostExecute(result);
      // On success only the captured row's status changes, and the redraw replaces its buttons
      // with the status text. On failure the row keeps its old status.
      if(result.length() > 0){
        try {
          JSONObject jo=new JSONObject(result);
          boolean	succeded = jo.getBoolean("succeded");
          String errmsg = jo.getString("errmsg");

          if(succeded){
            // The row to update is the one captured when this task was created, so the result
            // applies to the request that produced it.
            target.setClassificationID(targetClassificationId);
            adapter.notifyDataSetChanged();
          }else{
            ToastUtil.makeText(getApplicationContext(), errmsg,
                    Toast.LENGTH_SHORT).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }else{
        // Any empty response here is reported as a network problem, without checking network
        // availability as the list task does.
        ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", 
        		Toast.LENGTH_SHORT).show();
      }
    }

		@Override
		protected Object doInBackground(Object[] params) {
			return updateInvite((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleUpdateResult((String)result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

  class InviteAdapter extends BaseAdapter{

    @Override
    public int getCount() {
      return invites.size();
    }

		@Override
		public Object getItem(int position) {
			return invites.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position, so it changes whenever rows shift, for example after
			// a refresh.
			return position;
		}

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates only when no recycled view is offered, and caches the child views in a
			// ViewHolder stored as the view's tag so later binds skip findViewById.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_position_invite_item, null);
				holder.jobName = (TextView) convertView.findViewById(R.id.zwyq_zhiwei);
				holder.salary = (TextView) convertView.findViewById(R.id.zwyq_xinzi);
				holder.company = (TextView) convertView.findViewById(R.id.zwyq_gongsi);
				holder.time = (TextView) convertView.findViewById(R.id.zwyq_time);
				holder.acceptButton = (Button) convertView.findViewById(R.id.btn_yes);
				holder.refuseButton = (Button) convertView.findViewById(R.id.btn_no);
				holder.statusText = (TextView) convertView.findViewById(R.id.zwyq_is_accept);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.jobName.setText(""+invites.get(position).getJobPostName());
			holder.salary.setText(""+invites.get(position).getMonthlySalary());
			holder.company.setText(""+invites.get(position).getCompanyName());
			holder.time.setText("邀请时间："+invites.get(position).getCreateTime());

			// Status 10 shows both buttons. Statuses 11, 12 and 13 hide them and show refused,
			// agreed or expired text, each in its own color.
			if(invites.get(position).getClassificationID()==10){
				holder.acceptButton.setVisibility(View.VISIBLE);
				holder.refuseButton.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
			}else if(invites.get(position).getClassificationID()==11){
				holder.acceptButton.setVisibility(View.GONE);
				holder.refuseButton.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已拒绝");
				holder.statusText.setTextColor(Color.parseColor("#999999"));
			}else if(invites.get(position).getClassificationID()==12){
				holder.acceptButton.setVisibility(View.GONE);
				holder.refuseButton.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已同意");
				holder.statusText.setTextColor(Color.parseColor("#21b4be"));
			}else if(invites.get(position).getClassificationID()==13){
				holder.acceptButton.setVisibility(View.GONE);
				holder.refuseButton.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("已过期");
				holder.statusText.setTextColor(Color.parseColor("#999999"));
			}

			// Listeners are reassigned on every bind, so a recycled view's buttons always act on
			// the row it currently shows.
			holder.acceptButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Parameter order must match updateInvite: resume bank id, new status, company id,
          // department id. The status sent here (12) is the same value stored in
          // pendingClassificationId above.
          pendingClassificationId = 12;
          pendingPosition = position;
          new UpdateInviteTask().execute(new String[]{""+invites.get(position).getResumeBankID(),"12",
                  ""+invites.get(position).getCompanyId(),""+invites.get(position).getDepartmentID()});
        }
      });
			
			holder.refuseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker lists refuseReasons, and the index it reports is used to look up
					// refuseReasonCodes.
					OptionPicker picker = new OptionPicker(PositionInviteActivity.this,refuseReasons);
					picker.setOffset(1);
					picker.setTextSize(15);
					picker.setSelectedIndex(1);
					picker.setTextColor(ContextCompat.getColor(PositionInviteActivity.this,R.color.black));
					picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
						
						@Override
						public void onOptionPicked(int index, String item) {
							// Set again inside the callback because clicks on other rows may have
							// overwritten these fields between showing the picker and picking a
							// reason.
							pendingPosition = position;
							pendingClassificationId = 11;
							new UpdateInviteTask().execute(new String[]{""+invites.get(position).getResumeBankID(),"11",
                    ""+invites.get(position).getCompanyId(),""+invites.get(position).getDepartmentID(),""+refuseReasonCodes[index]});
						}
					});
					picker.show();
					pendingPosition = position;
					pendingClassificationId = 11;
				}
			});
      return convertView;
    }
  }

	/**
	 * Holds one row's child views so getView can rebind a recycled view without looking them up
	 * again.
	 */
	static class ViewHolder{
		TextView  jobName;
		TextView salary;
		TextView company;
		TextView time;
		Button acceptButton;
		Button refuseButton;
		TextView statusText;
	}
}
