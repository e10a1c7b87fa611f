/*
 * Lets the user email their resume. The send button checks the email, the position name and the
 * network state in that order and stops at the first failure with a toast. Only when all pass does
 * it run SendResumeTask with email, position and note as its three parameters. The task adds the
 * job seeker ID and UGUID from the app's user preferences, posts everything to
 * MyJob/SendResumeEmail in the background, and picks a toast from the reply's errcode. A shared
 * loadingDialog field is shown before the request and cleared after the reply.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeForwardActivity extends BaseActivity {
	private EditText emailInput, positionInput, descInput;
	private Button sendButton;
	private LinearLayout backLayout;
	/**
	 * Holds the dialog only between onPreExecute and the end of onPostExecute, and is null
	 * otherwise.
	 */
	private Dialog loadingDialog;

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this, "正在加载中...");
			loadingDialog.show();
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void initListeners() {
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String emailStr = emailInput.getText().toString();
				String positionStr = positionInput.getText().toString();
				String descStr = descInput.getText().toString();
				// The checks run in order so only one message appears per tap; an empty email
				// gives the enter-your-email toast even if the position is also empty.
				if (emailStr.length() == 0) {
					ToastUtil.makeText(getApplicationContext(), "请输入您的邮箱！", Toast.LENGTH_SHORT).show();
				} else if (!isValidEmail(emailStr)) {
					ToastUtil.makeText(getApplicationContext(), "邮箱格式不正确，请重新输入！", Toast.LENGTH_SHORT).show();
				} else if (positionStr.length() == 0) {
					ToastUtil.makeText(getApplicationContext(), "职位名不能为空！", Toast.LENGTH_SHORT).show();
				} else if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				} else {
					// Argument order matters: doInBackground reads params[0] as the email,
					// params[1] as the position and params[2] as the note.
					new SendResumeTask().execute(emailStr, positionStr, descStr);
				}
			}
		});

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResumeForwardActivity.this.finish();
			}
		});
	}

	private void initViews() {
		emailInput = (EditText) findViewById(R.id.edt_resume_forward_input_email);
		positionInput = (EditText) findViewById(R.id.edt_resume_forward_input_position);
		descInput = (EditText) findViewById(R.id.edt_resume_forward_input_fuyan);
		sendButton = (Button) findViewById(R.id.btn_send_out_email);
		backLayout = (LinearLayout) findViewById(R.id.ll_resume_forward_back);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_forward);
		MobclickAgent.onEvent(this, "Cv-send");// 投递简历

		initViews();
		// Listeners are attached after initViews because they use the fields it fills.
		initListeners();
	}

	public boolean isValidEmail(String email) {
		boolean isValid = false;
		String expression = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher;
		try {
			matcher = pattern.matcher(inputStr);
			// matches() requires the whole string to fit the pattern, not just a part of it.
			if (matcher.matches()) {
				isValid = true;
			}
		} catch (Exception e) {
			isValid = false;
		}
		return isValid;
	}

	class SendResumeTask extends AsyncTask<String, Object, String> {

		protected String doInBackground(String... params) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("token", "YOUR_API_TOKEN");
			// Missing preference entries are sent as empty strings rather than left out.
			data.put("JobSeekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			data.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			data.put("email", params[0]);
			data.put("RequestJobPosition", params[1]);
			data.put("desc", params[2]);
			return HttpUtil.sendRequest(data, "utf-8", CjolApplication.apiUrl + "MyJob/SendResumeEmail");
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.length() > 0) {
				try {
					JSONObject Object = new JSONObject(result);
					// optInt gives 0 when errcode is absent. Like any code other than 200 or 202,
					// or an empty reply, this ends with no toast, and only the dialog closes.
					int errcode = Object.optInt("errcode");
					if (errcode == 200) {
						ToastUtil.makeText(getApplicationContext(), "简历发送成功！", Toast.LENGTH_SHORT).show();
					} else if (errcode == 202) {
						ToastUtil.makeText(getApplicationContext(), "系统异常！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs after every branch, including the logged JSONException, so the dialog is always
			// cleared once a reply is handled.
			dismissLoading();
		}
	}

	/**
	 * BaseActivity hooks that keep the shared ActivityStackManager in step by removing and adding
	 * this activity.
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
