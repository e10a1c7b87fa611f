/*
 * Shows a splash layout for two seconds, then opens GuideActivity when the isFirstIn flag in
 * first_pref is true or absent, and IndexActivity otherwise, finishing itself either way. It only
 * reads that flag and never writes it. It adds and removes itself from ActivityStackManager
 * directly in onCreate and onDestroy.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.elbelia.R;
import com.elbelia.utils.ActivityStackManager;

public class WelcomeActivity extends AppCompatActivity {
	boolean firstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_welcome);

		SharedPreferences preferences = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		firstIn = preferences.getBoolean("isFirstIn", true);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips the launch if the screen is already finishing, for example if the user
				// left during the delay.
				if (!isFinishing()) {
					if (firstIn) {
						startActivity(new Intent(WelcomeActivity.this,
								GuideActivity.class));
					} else {
						startActivity(new Intent(WelcomeActivity.this,
								IndexActivity.class));
					}
					finish();
				}
			}
		}, 2 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackManager.getInstance().removeActivity(this);
	}
}
