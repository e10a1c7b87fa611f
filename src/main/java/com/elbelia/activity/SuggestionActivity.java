/*
 * Collects an email address and a suggestion, checks them, and posts them as feedback to the
 * Account/Feedback endpoint. Two text watchers in initViews keep the submit button enabled only
 * while both fields hold text. The click handler rechecks the fields, validates the email with
 * isValidEmail and checks the network before it starts FeedbackTask. FeedbackTask shows the
 * loading dialog and sends the request off the main thread. Back on the main thread, it handles
 * success, errcode 208 (clearing stored user data and offering login), or any other error with a
 * toast.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends BaseActivity {
	private LinearLayout backLayout;

	private EditText suggestionEdit;
	private Button submitButton;
	private EditText emailEdit;
	/**
	 * Held only while a request is in flight; null means no dialog is showing, and showLoading and
	 * dismissLoading rely on that.
	 */
	private Dialog loadingDialog;

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		emailEdit = (EditText) findViewById(R.id.su_edt_email);
		submitButton = (Button) findViewById(R.id.btn_tiaojiao);
		suggestionEdit = (EditText) findViewById(R.id.edt_suggestion);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Both watchers run the same check against the current text of both fields, so typing in
		// either one re-evaluates the button. The button is enabled with white text only when
		// neither field is empty; otherwise it is disabled with a different text color.
		emailEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (emailEdit.getText().toString().length() > 0
						&& suggestionEdit.getText().toString().length() > 0) {
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.parseColor("#ffffff"));
				} else {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#71f5f7"));
				}
			}
		});

		suggestionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1,
					int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (emailEdit.getText().toString().length() > 0
						&& suggestionEdit.getText().toString().length() > 0) {
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.parseColor("#ffffff"));
				} else {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#71f5f7"));
				}
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns early when ClickThrottle reports a fast click, so a quick double tap
				// does not start two FeedbackTasks.
				if (ClickThrottle.isFastClick()) {
					return;
				}
				// Rechecks emptiness instead of trusting the button's enabled state. It then shows
				// a toast for the first check that fails: empty fields, then a bad email, then no
				// network.
				if (emailEdit.getText().toString().length() > 0
						&& suggestionEdit.getText().toString().length() > 0) {
					if (isValidEmail(emailEdit.getText().toString())) {
						if (CjolApplication
								.isNetworkAvailable(getApplicationContext())) {
							String uemail = emailEdit.getText().toString();
							String usuggestion = suggestionEdit.getText()
									.toString();
							// Order matters: doInBackground reads the email as params[0] and the
							// suggestion as params[1].
							new FeedbackTask().execute(uemail, usuggestion);
						} else {
							ToastUtil.makeText(getApplicationContext(),
									"当前网络不可用...", Toast.LENGTH_SHORT).show();
						}
					} else {
						ToastUtil.makeText(getApplicationContext(), "请输入正确的邮箱！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					ToastUtil.makeText(getApplicationContext(),
							"请填写邮箱和建议后再提交...", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Creates a dialog only when none is held, so repeated calls never stack dialogs.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(this, "正在加载中...");
			loadingDialog.show();
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public boolean isValidEmail(String email) {
		boolean validFlag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			validFlag = matcher.matches();
		} catch (Exception e) {
			validFlag = false;
		}
		return validFlag;
	}

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestions);
		StatusBarSetting.setStatusBarBackground(this,
				ContextCompat.getColor(this, R.color.city_tabbar_color));
		initViews();
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

	class FeedbackTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected String doInBackground(String... params) {
			// The device model, Android release and app version name are appended to the submitted
			// text as a bracketed suffix.
			String BuildMarkInfo = "手机型号：" + android.os.Build.MODEL + "，"
					+ "手机系统：" + "android-" + android.os.Build.VERSION.RELEASE
					+ "，" + "应用版本：v"
					+ CjolApplication
							.getVersionName(getApplicationContext()); // 反馈里面添加手机型号和应用版本信息

			HashMap<String, String> hmContent = new HashMap<String, String>();
			hmContent.put("emailAddress", params[0]);
			// Example: a suggestion "Slow search" is sent as "Slow search---", followed by the
			// full-width bracketed device string.
			hmContent.put("content", params[1] + "---" + "（" + BuildMarkInfo
					+ "）");
			hmContent.put("FeedIdentityFlag", "4");
			hmContent.put("jobseekerid", CjolApplication.instance.userPrefs
					.getString("jobseekerid", ""));
			hmContent.put("token", "YOUR_API_TOKEN");
			// Returns the raw response body; onPostExecute treats an empty string as a failed
			// request.
			String jsonStr = HttpUtil.post(hmContent, "utf-8",
					CjolApplication.apiUrl + "Account" + "/" + "Feedback");
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String json) {
			super.onPostExecute(json);

			String revertMsg = "";
			if (json.length() > 0) {
				try {
					JSONObject jObject = new JSONObject(json);
					// getBoolean and getString throw if succeded or errmsg is missing. The catch
					// only logs, so no toast appears in that case, but dismissLoading below still
					// runs.
					boolean codeFlag = jObject.getBoolean("succeded");
					revertMsg = jObject.getString("errmsg");
					int errorCode = jObject.optInt("errcode");
					if (codeFlag) {
						ToastUtil.makeText(getApplicationContext(), "反馈成功！",
								Toast.LENGTH_SHORT).show();
						// Only the suggestion is cleared; the email stays for the next submission.
						suggestionEdit.setText("");
					} else if (errorCode == 208) { // token过期跳转到登录界面
						String ph = CjolApplication.instance.userPrefs
								.getString("jobseekerid", "");
						// The logout path runs only when a jobseekerid is stored; otherwise this
						// response is dropped without a message.
						if (ph.length() > 0) {
							JPushHelper.clearAlias(getApplicationContext(),
									CjolApplication.instance.userPrefs
											.getString("jobseekerid", ""));
							// At commit, Editor.clear() is applied before the editor's puts. The
							// agreement flag is read here from the still-unchanged stored prefs,
							// so every key is wiped except isAgreedPtorocal, which keeps its old
							// value.
							CjolApplication.instance.userEditor.clear();
							boolean isAgree = CjolApplication.instance.userPrefs
									.getBoolean("isAgreedPtorocal", false);
							CjolApplication.instance.userEditor.putBoolean(
									"isAgreedPtorocal", isAgree);
							CjolApplication.instance.userEditor.commit();
							final DialogBox.Builder builder = new DialogBox.Builder(
									SuggestionActivity.this);
							builder.setMessage("身份验证已过期，请重新登录！");
							builder.setTitle("温馨提示");

							builder.setNegativeButton("再逛逛",
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							// Only this button opens LoginActivity; the negative button just
							// closes the dialog and leaves the user on this screen.
							builder.setPositiveButton(
									"去登录",
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													SuggestionActivity.this,
													LoginActivity.class);
											startActivity(intent);
											dialog.dismiss();
										}
									});

							Dialog alertDialog = builder
									.create();
							alertDialog.show();
						}
					} else {
						ToastUtil.makeText(getApplicationContext(), revertMsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// 加载失败时
				if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					// Shown only when the network is down; an empty response while online passes
					// without any message.
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！",
							Toast.LENGTH_SHORT).show();
				}
			}
			// Runs after both branches and after a caught JSONException, so the dialog from
			// onPreExecute is released.
			dismissLoading();
		}
	}
}
