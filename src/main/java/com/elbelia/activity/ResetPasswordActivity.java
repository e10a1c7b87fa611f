/*
 * Lets the user set a new password and submits it with a reset identifier taken from
 * CjolApplication.defaultCity. The submit button is enabled only while both fields hold non-blank
 * text. A click then checks that the trimmed entries match and are 6 to 16 characters long before
 * ResetPasswordTask posts them. The task shows a loading dialog before the request and hides it
 * after handling the response. On success, every activity registered through addStackActivity is
 * finished.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码界面
 * 
 */

public class ResetPasswordActivity extends BaseActivity {

	private Button submitButton;
	private ImageView backButton;
	private EditText passwordInput;
	private EditText confirmInput;
	/**
	 * Sent as ResetPasswordGuid; set once in onCreate from CjolApplication.defaultCity.
	 */
	private String resetGuid;
	private Dialog loadingDialog;
	private String username;

	/**
	 * Wires back, both text watchers and submit; must run after setContentView.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_back_p);
		passwordInput = (EditText) findViewById(R.id.reset_pwd);
		this.confirmInput = ((EditText) findViewById(R.id.reset_pwd_again));
		this.submitButton = ((Button) findViewById(R.id.btn_reset_pwd));

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ResetPasswordActivity.this.finish();
			}
		});
		this.passwordInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable paramEditable) {

				// Whitespace-only input counts as empty because of trim(), so "   " keeps the
				// button disabled.
				if((passwordInput.getText().toString().trim().length()>0)&&(confirmInput.getText().toString().trim().length()>0)){
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.parseColor("#ffffff"));
					submitButton.setBackgroundResource(R.drawable.btn_login);
				}
				else{
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#71f5f7"));
					submitButton.setBackgroundResource(R.drawable.butten1);
				}

			}

			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}
		});

		this.confirmInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable paramEditable) {
				if((passwordInput.getText().toString().trim().length()>0)&&(confirmInput.getText().toString().trim().length()>0)){
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.parseColor("#ffffff"));
					submitButton.setBackgroundResource(R.drawable.btn_login);
				}
				else{
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#71f5f7"));
					submitButton.setBackgroundResource(R.drawable.butten1);
				}
			}

			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}
		});

		this.submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {

				if (!ClickThrottle.isFastClick()) {

					// Comparison and length use trimmed text, so " abc123 " matches "abc123" and
					// counts as 6 characters.
					if (passwordInput.getText().toString().trim()
							.equals(confirmInput.getText().toString().trim())) {
						// Range is inclusive: 6 and 16 characters pass, 5 or 17 are rejected with
						// a toast.
						if ((passwordInput.getText().toString().trim()
								.length() >= 6)
								&& (passwordInput.getText().toString().trim()
										.length() <= 16)) {
							String str = passwordInput.getText().toString()
									.trim();
							// The trimmed password is what gets sent.
							new ResetPasswordTask().execute(new String[]{str});
						} else {
							ToastUtil.makeText(getApplicationContext(),
									"请输入6-16位密码", Toast.LENGTH_SHORT).show();
						}
					} else {
						ToastUtil.makeText(getApplicationContext(),
								"两次密码输入不一致！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	/**
	 * Raw AsyncTask; doInBackground casts its arguments to String[], matching the array passed by
	 * the submit handler.
	 */
	class ResetPasswordTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the request; every path through handleResetResult
			// reaches hideLoading.
			showLoading();
		}

		// 请求重置密码
		protected String requestReset(String... params) {
			Map<String, String> localHashMap = new HashMap<String, String>();
			localHashMap.put("PassWord", params[0] + "");
			// The identifier comes from the field, not from the request arguments.
			localHashMap.put("ResetPasswordGuid", resetGuid);
			localHashMap.put("token", "YOUR_API_TOKEN");
			return HttpUtil.post(localHashMap,
					"utf-8",  CjolApplication.apiUrl
							+ "Account/RetrievePassword");
		}

		// 处理重置密码结果
		protected void handleResetResult(String result) {
			super.onPostExecute(result);
			if (result.length() > 0) {
				try {
					JSONObject resultJson = new JSONObject(result);
					// The server key is spelled "succeded"; a missing key throws and leaves only a
					// printed stack trace, with no toast.
					boolean succeeded = resultJson.getBoolean("succeded");
					String errmsg = resultJson.getString("errmsg");

					if (succeeded) {
						ToastUtil.makeText(getApplicationContext(),
								errmsg, Toast.LENGTH_SHORT).show();
						// The server message is shown either way; success also closes the
						// registered activity stack, which onCreate joined for this activity.
						CjolApplication.instance.finishAllStackActivities();
					} else {
						ToastUtil.makeText(getApplicationContext(),
								errmsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				if (!CjolApplication
						.isNetworkAvailable(ResetPasswordActivity.this
								.getApplicationContext())) {
					ToastUtil.makeText(
							ResetPasswordActivity.this
									.getApplicationContext(),
							"当前网络不可用,请检查您的网络状态！",
							Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.makeText(
							ResetPasswordActivity.this
									.getApplicationContext(),
							"网络状况不佳，重置密码失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
			// Reached after the JSON catch as well, so the dialog never stays open after a
			// response is handled.
			hideLoading();
		}

		@Override
		protected Object doInBackground(Object[] params) {

			return requestReset((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResetResult((String) result);
		}
	}

	private void showLoading() {
		// The null check keeps a second dialog from opening while one is showing.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this, "正在加载中...");
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Cleared so the next showLoading builds a fresh dialog.
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_activity);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		// Registers this activity so finishAllStackActivities can close it after a successful
		// reset.
		CjolApplication.instance.addStackActivity(this);
		this.username = getIntent().getStringExtra("username");
		this.resetGuid = CjolApplication.defaultCity;

		initViews();
	}
	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);

	}
}
