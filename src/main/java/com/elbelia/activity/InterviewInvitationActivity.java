/*
 * Shows the signed-in jobseeker's interview invitations as a paged list, and opens a detail screen
 * when a row is tapped. Pulling down reloads from page 1 and pulling up asks for the next page.
 * Each load runs an InvitationListLoader: it posts the current pageIndex and the stored user
 * identifiers in the background, then on the UI thread appends the parsed rows to the invitations
 * list, which the adapter reads directly. pageIndex, hasLoaded and loadingDialog are shared by the
 * pull callbacks and the loader. A page that fails rolls pageIndex back, so the next pull-up asks
 * for that page again.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.InterviewInvitationAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.InterviewInvitation;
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

public class InterviewInvitationActivity extends BaseActivity{

	private LinearLayout backLayout;
	private TextView countText;
	private ListView listView;
	private LinearLayout noDataLayout;
	private InterviewInvitationAdapter adapter;
	private List<InterviewInvitation> invitations;
	
	// The loading dialog is only shown until the first successful load
	private int hasLoaded=0;
	/**
	 * 1-based page number sent as PageIndex. It is raised before a load-more request and lowered
	 * again if that page fails.
	 */
	private int pageIndex=1;
	private Dialog loadingDialog;
	private SpringView springView;
	/**
	 * Total reported by the server's "number" field, which can differ from the number of rows held
	 * in invitations.
	 */
	private int invitationCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_interview_invitation);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		
		invitations=new ArrayList<InterviewInvitation>();
		initViews();
		
		
		// The adapter is given the same list the loader appends to, so rows appear only after
		// notifyDataSetChanged is called.
		adapter = new InterviewInvitationAdapter(getApplicationContext(), invitations);
		listView.setAdapter(adapter);
		InvitationListLoader loader = new InvitationListLoader();
		loader.execute(new String[0]);
		
		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {

			@Override
			public void onRefresh() {
				// The reload starts 2 seconds later. Resetting to page 1 and clearing the list
				// before the loader runs makes the fresh first page replace the old rows rather
				// than follow them.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						
						pageIndex = 1;
						invitations.clear();
						adapter.notifyDataSetChanged();
						InvitationListLoader loader=new InvitationListLoader();
						loader.execute(new String[0]);

					}
				}, 2000);
			}

			@Override
			public void onLoadmore() {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						// The page is advanced before the request, for example from 2 to 3. If
						// page 3 fails, handleResult puts it back to 2.
						pageIndex++;
						InvitationListLoader loader=new InvitationListLoader();
						loader.execute(new String[0]);

					}
				}, 2000);
			}

			@Override
			public void isMoving(boolean value) {
			}
		});
		springView.setHeader(new DefaultHeader(this));
		springView.setFooter(new DefaultFooter(this));
	}
	
	
	private void initViews() {
		backLayout=(LinearLayout) findViewById(R.id.back_xx);
		countText=(TextView) findViewById(R.id.tv_msyq);
		listView=(ListView) findViewById(R.id.lv_msyq);
		springView=(SpringView) findViewById(R.id.msyq_springview);
		noDataLayout=(LinearLayout) findViewById(R.id.ms_fragment_no_data);
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent=new Intent();
				Bundle data=new Bundle();
				// The tapped invitation travels inside a Bundle under the keys "bundle" and
				// "invitation", so the detail screen must read it with those keys. position
				// indexes the same list the adapter shows.
				data.putSerializable("invitation", invitations.get(position));
				intent.putExtra("bundle", data);
				intent.setClass(InterviewInvitationActivity.this,DetailsOfTheInterviewActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Raw AsyncTask: doInBackground casts its params to String[] and onPostExecute casts the
	 * result to String, handing the work to fetchInvitations and handleResult.
	 */
	class InvitationListLoader extends AsyncTask{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown only until the first successful load. Later loads rely on the
			// SpringView header and footer instead.
			if(hasLoaded==0){
				showLoading();
			}
		}
		
		/**
		 * Runs on the background thread and reads pageIndex as it is at that moment. handleResult
		 * treats an empty returned string as a failed request.
		 */
		protected String fetchInvitations(String... arg0) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", "YOUR_API_TOKEN");
			params.put("PageIndex", pageIndex+"");
			params.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			params.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			
			String strResult = HttpUtil.post(params, "utf-8",
					CjolApplication.apiUrl+ "CompanyInvite/GetMyInterviewList");
			return strResult;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			
			// Mirrors the check in onPreExecute, so the dialog is dismissed only in the phase when
			// it could have been shown.
			if(hasLoaded==0){
				hideLoading();
			}
			boolean pageLoaded=false;
			if(result.length()>0){
				try {
					JSONObject object=new JSONObject(result);
					boolean succeded= object.getBoolean("succeded");
					String errmsg=object.getString("errmsg");
					// optInt yields 0 when "number" is absent, and the header count is updated
					// even when succeded is false.
					int number=object.optInt("number");
					invitationCount=number;
					countText.setText("最近3个月有"+invitationCount+"个面试邀请");
					if(succeded){
						// Once any response succeeds, hasLoaded stays 1, and the loading dialog is
						// not shown again on this screen.
						hasLoaded=1;
						JSONArray jsonArray=object.getJSONArray("data");
						// Each array element becomes one InterviewInvitation. A missing field
						// becomes "" or 0 through optString and optInt instead of throwing.
						for(int i=0;i<jsonArray.length();i++){
							JSONObject obj=jsonArray.getJSONObject(i);
							String JobName				=obj.optString("JobName");
							String CompanyName			=obj.optString("CompanyName");
							String InterviewTimeStr		=obj.optString("InterviewTimeStr");
							String InterviewPlace		=obj.optString("InterviewPlace");
							String MonthlySalary		=obj.optString("MonthlySalary");
							String LinkMan				=obj.optString("LinkMan");
							String ContactNumber		=obj.optString("ContactNumber");
							String EmailAddress			=obj.optString("EmailAddress");
							String Remark				=obj.optString("Remark");
							int CompanyID				=obj.optInt("CompanyID");
							int JobPostID				=obj.optInt("JobPostID");
							
							InterviewInvitation invitation=new InterviewInvitation(JobName, CompanyName, InterviewTimeStr, InterviewPlace, MonthlySalary, LinkMan, ContactNumber, EmailAddress, Remark, CompanyID, JobPostID);
							invitations.add(invitation);
						}
						adapter.notifyDataSetChanged();
						pageLoaded=true;
						// Visibility is judged on the whole accumulated list, not on this page. An
						// empty page 3 after two full pages keeps the list visible.
						if(invitations.size()>0){
							springView.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);
						}else{
							springView.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						}
					}else{
						ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				if(!CjolApplication.isNetworkAvailable(getApplicationContext())){
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				}else{
					ToastUtil.makeText(getApplicationContext(), "网络加载慢，请求失败！", Toast.LENGTH_SHORT).show();
				}
			}
			// pageLoaded stays false for an empty result, a JSON error or succeded false. The
			// pageIndex > 1 check keeps the page from dropping below 1.
			if(!pageLoaded && pageIndex>1){
				pageIndex--;
			}
			// Runs on every outcome, so the pull header or footer is released even after a
			// failure.
			springView.finishRefresh();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchInvitations((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}
	}
	
	/**
	 * A dialog is created only when none exists, so repeated calls never stack dialogs.
	 */
	private void showLoading(){
		if(loadingDialog==null){
			loadingDialog=LoadingDialog.create(this, "正在加载中...");
			loadingDialog.show();
		}
	}
	
	private void hideLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			// Clearing the field lets the next showLoading create a fresh dialog.
			loadingDialog=null;
		}
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}
	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the screen.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
}
