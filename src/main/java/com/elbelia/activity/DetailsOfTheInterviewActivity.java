/*
 * Shows one interview invitation passed in through the starting intent, and links from it to the
 * job's details and to a route to the interview place. onCreate must read the InterviewInvitation
 * from the "bundle" extra, under the key "invitation", before initViews runs, because initViews
 * fills every text field from it and both click handlers read it later.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.InterviewInvitation;
import com.elbelia.map.RouteActivity;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

/**
 *  邀面详情页面
 */
public class DetailsOfTheInterviewActivity extends BaseActivity{
	
	private LinearLayout backLayout,jobLayout,addressLayout;
	private TextView jobName,salary,company,interviewTime,place,linkman,phone,email,remark;

	/**
	 * Set once in onCreate and read by initViews and by both click handlers.
	 */
	private InterviewInvitation interview;

	// optString turns a JSON null into the text "null", so that is shown as empty too.
	private static String text(Object value){
		// null and the exact string "null" both give an empty string; any other value goes through
		// String.valueOf, so a number shows as its decimal text.
		return value == null || "null".equals(value) ? "" : String.valueOf(value);
	}
	
	private void initViews(){
		backLayout = (LinearLayout)findViewById(R.id.back_msxq);
		
		jobName = (TextView)findViewById(R.id.tv_ms_zhiwei);
		salary = (TextView)findViewById(R.id.tv_ms_salary);
		company = (TextView)findViewById(R.id.tv_ms_com);
		interviewTime = (TextView)findViewById(R.id.tv_ms_time);
		place = (TextView)findViewById(R.id.tv_ms_address);
		linkman = (TextView)findViewById(R.id.tv_ms_linkman);
		phone = (TextView)findViewById(R.id.tv_ms_phone);
		email = (TextView)findViewById(R.id.tv_ms_email);
		remark = (TextView)findViewById(R.id.tv_ms_bz);
		
		jobLayout = (LinearLayout)findViewById(R.id.ll_ms);
		addressLayout = (LinearLayout)findViewById(R.id.ll_ms_address);
		
		// Values are passed through text() so a null field shows as an empty field.
		jobName.setText(text(interview.getJobName()));
		salary.setText(text(interview.getMonthlySalary()));
		company.setText(text(interview.getCompanyName()));
		interviewTime.setText(text(interview.getInterviewTime()));
		place.setText(text(interview.getInterviewPlace()));
		
		linkman.setText(text(interview.getLinkMan()));
		phone.setText(text(interview.getContactNumber()));
		email.setText(text(interview.getEmailAddress()));
		remark.setText(text(interview.getRemark()));
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                DetailsOfTheInterviewActivity.this.finish();
			}
		});
		
		jobLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent job = new Intent();
				// The job post id is sent as a string under jobPostID; concatenating with "" turns
				// any value, null included, into text.
				job.putExtra("jobPostID", interview.getJobPostID()+"");
				job.setClass(DetailsOfTheInterviewActivity.this,PositionDetailsActivity.class);
				startActivity(job);

			}
		});
		
		addressLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent route = new Intent();
				route.setClass(DetailsOfTheInterviewActivity.this, RouteActivity.class);
				// The route screen gets the interview place as a string under com_address, without
				// the empty-string mapping that text() applies.
				route.putExtra("com_address", interview.getInterviewPlace()+"");
				startActivity(route);

			}
		});
		
	}
	
	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailsofthe_interview);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		// The extras must hold a bundle named "bundle" with the invitation under "invitation"; the
		// cast requires that value to be an InterviewInvitation.
		interview = (InterviewInvitation)this.getIntent().getBundleExtra("bundle").getSerializable("invitation");
		initViews();
	}
	
	/**
	 * Adds this activity to the shared ActivityStackManager, and finishActivity removes it.
	 */
	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}
}
