/*
 * Shows a static screen whose back_to_phone text closes it, and it registers and unregisters
 * itself with ActivityStackManager through BaseActivity's stackActivity and finishActivity hooks.
 */
package com.elbelia.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

public class ValidationEmailActivity extends BaseActivity {
	private TextView backToPhoneText;

	private void initViews() {
		backToPhoneText = (TextView) findViewById(R.id.back_to_phone);

		backToPhoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Finishing just returns to the previous screen; no result is set for the caller.
				finish();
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
		setContentView(R.layout.validation_email_activity);
		StatusBarSetting.setStatusBarBackground(this,
				ContextCompat.getColor(this, R.color.city_tabbar_color));
		initViews();
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}
}
