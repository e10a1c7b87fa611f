/*
 * Tells the user why they cannot apply yet, based on the "errcode" string extra. "202" gets the
 * complete-your-resume wording and button label, and any other value gets the failed-review
 * wording. The back area only finishes the screen. The action button opens MyResumeActivity and
 * then finishes this one.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class ResumeNoCompleteActivity extends BaseActivity {
	private LinearLayout backLayout;
	private Button actionButton;
	private TextView titleText, descText;
	private String errorCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_not_complete);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

		// The extra must be present, since equals is called on it directly below.
		errorCode = this.getIntent().getStringExtra("errcode");
		backLayout = (LinearLayout) findViewById(R.id.ll_resume_no_complete_back);
		actionButton = (Button) findViewById(R.id.btn_chance_complete_resume);
		titleText = (TextView) findViewById(R.id.tv_tishi_t_a);
		descText = (TextView) findViewById(R.id.tv_tishi_tt_a);
		
		// "202" means the resume is incomplete; anything else means it failed review
		if (errorCode.equals("202")) {
			titleText.setText("请完善简历");
			descText.setText("你的简历尚未达到可投递标准，请完善简历后再进行投递");
			actionButton.setText("现在去完善简历");
		} else {
			titleText.setText("简历审核未通过");
			descText.setText("你的简历审核未通过，无法申请职位，请先修改简历");
			actionButton.setText("现在去修改简历");
		}

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeNoCompleteActivity.this.finish();
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ResumeNoCompleteActivity.this, MyResumeActivity.class));
				// Finishing after startActivity drops this prompt from the back stack, so pressing
				// Back from the resume screen does not return here.
				ResumeNoCompleteActivity.this.finish();
			}
		});
	}

	/**
	 * BaseActivity hooks that remove this activity from, and add it to, the shared
	 * ActivityStackManager.
	 */
	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}
}
