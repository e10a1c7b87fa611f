package com.elbelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the user agreement (type 1) or the privacy policy (type 2), kept in res/raw.
 */
public class ProtocolActivity extends Activity {
	public static final int USER_AGREEMENT = 1;
	public static final int PRIVACY_POLICY = 2;

	public static void open(Activity activity, int type) {
		Intent intent = new Intent(activity, ProtocolActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		boolean privacy = getIntent().getIntExtra("type", USER_AGREEMENT) == PRIVACY_POLICY;
		((TextView) findViewById(R.id.tv_protocol_title)).setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
		((TextView) findViewById(R.id.tv_protocol_content)).setText(readRaw(privacy ? R.raw.privacy_policy : R.raw.user_agreement));
		findViewById(R.id.ll_protocol_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private String readRaw(int id) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = getResources().openRawResource(id)) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
