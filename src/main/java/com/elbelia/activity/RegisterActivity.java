/*
 * Runs the first step of account registration: the user enters a phone number, requests an SMS
 * code, and submits that code for server validation before moving on to InputPwdActivity.
 * initViews wires the text watchers and clicks that decide when the get-code and next buttons are
 * usable. SendCodeTask posts the encrypted phone request and stores the returned data in
 * CjolApplication.cachedVersionName. ValidateCodeTask later sends that value as ValidateKey, so a
 * successful send must come before validation. CodeCountDownTimer blocks repeat code requests for
 * 60 seconds after a successful send.
 */
package com.elbelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.YzmUtils;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.utils.CryptoHelper;
import com.elbelia.utils.PhoneValidator;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 账户注册页
public class RegisterActivity extends BaseActivity {

	private Button loginButton, nextButton;
	private EditText usernameInput, codeInput;
	private TextView getCodeView, protocolView;// 协议
	private ImageView cancelImage;

	/**
	 * Raw response of the last validation request; written on the background thread and only
	 * returned from there.
	 */
	private String validateResponse;
	/**
	 * Raw response of the last send-code request, written by SendCodeTask on its background
	 * thread.
	 */
	private String registerResponse;

	/**
	 * Captured on the UI thread when get-code is tapped, then read by SendCodeTask on the
	 * background thread, so it holds the number as it was at tap time.
	 */
	private String phoneNumber;
	private String baseUrl;
	private String sendResult;
	/**
	 * Created once in onCreate and reused for every send, so start() restarts the same 60-second
	 * countdown.
	 */
	private CodeCountDownTimer countDownTimer;

	private CheckBox agreeCheckBox;// 选中协议
	private SpannableStringBuilder protocolText;
	private String protocolString;
	private CryptoHelper encryptor;

	/**
	 * Builds the clickable protocol text and installs every listener; must run after
	 * setContentView, because every findViewById here depends on the inflated layout.
	 */
	private void initViews() {
		usernameInput = (EditText) findViewById(R.id.username);
		codeInput = (EditText) findViewById(R.id.edt_yzm);
		getCodeView = (TextView) findViewById(R.id.obt_num);
		nextButton = (Button) findViewById(R.id.btn_next);
		cancelImage = (ImageView) findViewById(R.id.img_cancel);
		loginButton = (Button) findViewById(R.id.btn_backto_login);
		protocolView = (TextView) findViewById(R.id.tv_protocol);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_cb);

		// 协议
		protocolText = new SpannableStringBuilder();
		// The span offsets below index into this string resource, so they must be updated whenever
		// its text changes length or order.
		protocolString = getResources().getString(R.string.xieyi);
		protocolText.append(protocolString);

		// Characters 7 to 16 (end index 17 is exclusive) open ProtocolActivity with type 1;
		// updateDrawState colours this range and removes its underline.
		protocolText.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint paint) {
				paint.setColor(Color.parseColor("#2eb4be"));
				paint.setUnderlineText(false);
			}

			@Override
			public void onClick(View v) {
				ProtocolActivity.open(RegisterActivity.this, 1);
			}
		}, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Characters 18 to 27 open ProtocolActivity with type 2; the gap at index 17 between the
		// two ranges is not clickable.
		protocolText.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint paint) {
				paint.setColor(Color.parseColor("#2eb4be"));
				paint.setUnderlineText(false);
			}

			@Override
			public void onClick(View v) {
				ProtocolActivity.open(RegisterActivity.this, 2);
			}
		}, 18, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		protocolView.setText(protocolText);
		// A transparent highlight hides the default selection flash on a tapped span.
		protocolView.setHighlightColor(Color.TRANSPARENT);
		// Without LinkMovementMethod the ClickableSpans never receive taps.
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());

		agreeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean b) {
						// The same enable rule (number non-empty, code non-empty, box checked) is
						// repeated in both text watchers, so a change here must be mirrored there.
						if (usernameInput.getText().toString().length() > 0
								&& codeInput.getText().length() > 0
								&& b == true) {
							nextButton.setEnabled(true);
							nextButton.setTextColor(Color.parseColor("#ffffff"));
							nextButton
									.setBackgroundResource(R.drawable.btn_login);
						} else {
							nextButton.setEnabled(false);
							nextButton.setTextColor(Color.parseColor("#71f5f7"));
							nextButton
									.setBackgroundResource(R.drawable.butten1);
						}
					}
				});

		// Get-code stays unclickable until the username watcher sees a valid mobile number.
		getCodeView.setClickable(false);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RegisterActivity.this.finish();
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// ClickThrottle drops rapid repeat taps, so a double tap starts only one
				// validation request.
				if (!ClickThrottle.isFastClick()) {

					if (usernameInput.getText().toString().length() > 0
							&& codeInput.getText().toString().length() > 0) {
						// The code travels to ValidateCodeTask as params[0].
						String temp = "" + codeInput.getText().toString();
						new ValidateCodeTask().execute(new String[]{temp});
					} else {
						ToastUtil.makeText(
								RegisterActivity.this,
								"手机号或验证码不能为空！",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		getCodeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				if (!ClickThrottle.isFastClick()) {

					// Empty input is not checked here because the watcher only makes this view
					// clickable for a valid number.
					phoneNumber = usernameInput.getText().toString();
					new SendCodeTask().execute(new String[0]);
				}
			}
		});
		getCodeView.setClickable(false);

		usernameInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable paramEditable) {
				// Get-code is enabled only for a number PhoneValidator accepts; for a non-empty
				// invalid number the next button keeps whatever state it had.
				if (usernameInput.getText().toString().length() > 0) {
					if (PhoneValidator.isMobileNumberList(usernameInput
							.getText().toString())) {
						getCodeView.setClickable(true);
						getCodeView.setTextColor(Color.parseColor("#21b4be"));
						if (codeInput.getText().toString().length() > 0
								&& agreeCheckBox.isChecked()) {
							nextButton.setEnabled(true);
							nextButton
									.setTextColor(Color.parseColor("#ffffff"));
							nextButton
									.setBackgroundResource(R.drawable.btn_login);
						} else {
							nextButton.setEnabled(false);
							nextButton
									.setTextColor(Color.parseColor("#71f5f7"));
							nextButton
									.setBackgroundResource(R.drawable.butten1);
						}
					} else {
						getCodeView.setClickable(false);
						getCodeView.setTextColor(Color.parseColor("#999999"));
					}
					// The clear icon is shown for any non-empty input, valid or not.
					cancelImage.setVisibility(View.VISIBLE);
				} else {
					getCodeView.setClickable(false);
					cancelImage.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}
		});
		// Clearing resets both fields; the code watcher then fires and disables the next button.
		cancelImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				usernameInput.setText("");
				cancelImage.setVisibility(View.GONE);
				getCodeView.setClickable(false);
				getCodeView.setTextColor(Color.parseColor("#999999"));
				codeInput.setText("");
			}
		});

		codeInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable paramEditable) {
				if (usernameInput.getText().toString().length() > 0
						&& codeInput.getText().length() > 0
						&& agreeCheckBox.isChecked()) {
					nextButton.setEnabled(true);
					nextButton.setTextColor(Color.parseColor("#ffffff"));
					nextButton.setBackgroundResource(R.drawable.btn_login);
				} else {
					nextButton.setEnabled(false);
					nextButton.setTextColor(Color.parseColor("#71f5f7"));
					nextButton.setBackgroundResource(R.drawable.butten1);
				}
			}

			public void beforeTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}

			public void onTextChanged(CharSequence paramCharSequence,
					int paramInt1, int paramInt2, int paramInt3) {
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		CjolApplication.instance.addStackActivity(this);

		// 60 seconds with a tick every second; onTick shows the remaining whole seconds.
		this.countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
		// Account API base; the endpoint names are appended to it in both tasks.
		this.baseUrl = CjolApplication.accountApiUrl;
		encryptor = new CryptoHelper();
		initViews();
	}

	/**
	 * Locks the number field and get-code view while running, then re-enables get-code only if the
	 * current number is still valid.
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * The number is checked again because the user may have edited it during the countdown.
		 */
		public void onFinish() {
			getCodeView.setText("获取验证码");
			codeInput.setClickable(false);
			if (!usernameInput.getText().toString().equals("")) {
				if (PhoneValidator.isMobileNumberList(usernameInput.getText()
						.toString())) {
					getCodeView.setClickable(true);
					usernameInput.setClickable(true);
					getCodeView.setTextColor(Color.parseColor("#21b4be"));
				} else {
					getCodeView.setClickable(false);
					getCodeView.setTextColor(Color.parseColor("#999999"));
				}
			} else {
				getCodeView.setClickable(false);
			}
		}

		/**
		 * Integer division truncates, so 42 500 ms remaining shows "42s".
		 */
		public void onTick(long millisUntilFinished) {
			getCodeView.setClickable(false);
			codeInput.setClickable(true);
			usernameInput.setClickable(false);

			getCodeView.setText(millisUntilFinished / 1000 + "s");
		}
	}

	/**
	 * Raw AsyncTask. doInBackground casts its arguments to String[], so the send-code click
	 * handler passes an empty String[].
	 */
	class SendCodeTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 请求发送验证码信息
		protected String requestSendCode(String... params) {

			// Serializes a YzmUtils holding the number and token to JSON, encrypts the bytes, and
			// posts the result as the single "data" field to RegisterSendMessage_New.
			Map<String, String> paramsInfo = new HashMap<String, String>();
			Gson gson = new Gson();

			YzmUtils u = new YzmUtils(phoneNumber, "YOUR_API_TOKEN");

			paramsInfo.put("data", "" + encryptor.encrypt(gson.toJson(u).getBytes()));

			String tt = "" + encryptor.encrypt(gson.toJson(u).toString().getBytes());
			registerResponse = HttpUtil.post(paramsInfo,
					"utf-8", baseUrl + "RegisterSendMessage_New");

			return registerResponse;
		}

		// 处理请求结果
		protected void handleSendResult(String result) {
			super.onPostExecute(result);
			// An empty response is treated as a transport failure; a toast appears only when the
			// network is reported unavailable, otherwise nothing is shown.
			if (result.length() > 0) {
				try {
					JSONObject resultJson = new JSONObject(result);
					// The response key really is spelled "succeded" and must match the server.
					// getBoolean and getString throw JSONException when a key is missing, so
					// only a generic error toast is shown in that case.
					boolean succeeded = resultJson.getBoolean("succeded");

					// A missing "data" or "errmsg" key throws here, so the parse-failure toast is
					// shown even if the request succeeded.
					sendResult = resultJson.getString("data");
					String errmsg = resultJson.getString("errmsg");
					int errcode = resultJson.optInt("errcode");

					// Stored before the success check, so a failed send still overwrites the key
					// that ValidateCodeTask will send.
					CjolApplication.cachedVersionName = sendResult;

					if (succeeded) {
						// The countdown starts only on success, so a failed send leaves get-code
						// available at once.
						countDownTimer.start();
						ToastUtil.makeText(getApplicationContext(),
								"验证码已发送至手机，请查看手机短信！", Toast.LENGTH_SHORT).show();
					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeText(getApplicationContext(), "数据解析失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (!CjolApplication.isNetworkAvailable(RegisterActivity.this
						.getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(),
							"当前网络不可用，请检查您的网络！",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		/**
		 * The cast works because the click handler passes a String[]; passing anything else fails
		 * with ClassCastException.
		 */
		protected Object doInBackground(Object[] paramArrayOfObject) {
			return requestSendCode((String[]) paramArrayOfObject);
		}

		protected void onPostExecute(Object paramObject) {
			handleSendResult((String) paramObject);
		}
	}

	/**
	 * Posts the entered code with the key saved by the last send; on success it opens
	 * InputPwdActivity with the phone number.
	 */
	class ValidateCodeTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestValidate((String[]) params);
		}

		protected String requestValidate(String... params) {
			Map<String, String> paramsInfo = new HashMap<String, String>();
			// If no send has completed, this is whatever value was stored there earlier.
			paramsInfo.put("ValidateKey", CjolApplication.cachedVersionName);
			paramsInfo.put("validateCode", params[0]);
			paramsInfo.put("token", "YOUR_API_TOKEN");
			validateResponse = HttpUtil.post(paramsInfo,
					"utf-8", baseUrl + "VerificationCode");
			return validateResponse;
		}

		protected void handleValidateResult(String result) {
			super.onPostExecute(result);
			// Same empty-response handling as the send task: only the unavailable-network case
			// shows a toast.
			if (result.length() > 0) {
				try {
					JSONObject resultJson = new JSONObject(result);
					boolean succeeded = resultJson.getBoolean("succeded");
					String errmsg = resultJson.getString("errmsg");

					if (succeeded) {
						Intent intent = new Intent();
						// The number is read from the field at response time, not from
						// phoneNumber, so an edit made during the request is what gets passed on.
						intent.putExtra("username", usernameInput.getText().toString() + "");
						intent.setClass(RegisterActivity.this, InputPwdActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeText(getApplicationContext(), "数据解析失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (!CjolApplication.isNetworkAvailable(RegisterActivity.this
						.getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(),
									"当前网络不可用，请检查您的网络！",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			handleValidateResult((String) result);

		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from updating views after the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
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
