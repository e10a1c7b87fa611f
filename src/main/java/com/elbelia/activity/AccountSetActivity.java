/*
 * Builds the account settings screen: it shows how much space the app's cache directory uses and
 * can delete it, masks the bound phone number, and sends taps to the password, phone-binding,
 * notification, about and account-cancellation flows. Logged-in state is judged everywhere by a
 * non-empty "jobseekerid" in the shared user preferences. Logging out runs LogoutTask, which posts
 * to the server off the UI thread. On success it records the last user in the local database,
 * clears the preferences except two keys, posts a LoginOutEvent and opens the login screen.
 * Account cancellation instead posts a form through HttpHelper and clears the stored login when
 * the reply reports success.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.db.DatabaseService;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.module.evenbusEntity.LoginOutEvent;
import com.elbelia.net.HttpHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.net.ResponseCallback;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号设置界面
 */
public class AccountSetActivity extends BaseActivity {
	private LinearLayout aboutUsLayout;
	private LinearLayout backLayout;
	private LinearLayout changePwdLayout;
	private LinearLayout clearCacheLayout;
	private LinearLayout logOutLayout;
	private TextView cacheSizeText;
	private TextView loginOrExitText;
	private LinearLayout bindPhoneLayout;
	private TextView bindPhoneText;
	private Dialog loadingDialog;
	/**
	 * Set once in onCreate. It is both measured for the size label and deleted by the clear-cache
	 * row.
	 */
	private File cacheDir;
	private long cacheSize = 0;
	/**
	 * User name read from the local database in onCreate. LogoutTask inserts a user row when this
	 * is empty and updates the existing row otherwise.
	 */
	private String cachedUser = "";
	private DatabaseService databaseService;
	private LinearLayout newMessageLayout;// 新消息通知页
	private LinearLayout cancellationLayout;// 注销账号页


	/**
	 * Sums file lengths in bytes, recursing into subdirectories. If a listing throws, the
	 * exception is printed and the total counted up to that point is returned. A failure at the
	 * top level therefore yields 0.
	 */
	public static long getDirSize(File dir) {
		 long size = 0;
		try {
			File[] list = dir.listFiles();     //dir 即是要统计的文件夹路径
			for(int i=0;i<list.length;i++){
				if(list[i].isDirectory()){
					size+=getDirSize(list[i]);
				}else{
					size+=list[i].length();            //单位是字节byte_B
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
	
	/**
	 * Divides by 1024 repeatedly until the value drops below 1 in the next unit, then rounds
	 * half-up to two decimals. For example, 1536 gives 1.5 KB and returns "1.50KB". 3145728 gives
	 * 3072 KB and 3 MB, so it returns "3.00MB".
	 */
	public static String formatSize(double size) {
		String resultSize = "";
		double kiloByte = size / 1024;
		
		// Anything under 1024 bytes, including an empty cache, is shown as "0K" rather than a
		// fractional KB.
		if (kiloByte < 1) {
			resultSize = "0K";
			return resultSize;
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Building the BigDecimal from Double.toString keeps the short decimal form of the
			// double, so rounding works on the printed digits.
			BigDecimal tempResult = new BigDecimal(Double.toString(kiloByte));
			resultSize = tempResult.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
			return resultSize;
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal tempResult = new BigDecimal(Double.toString(megaByte));
			resultSize = tempResult.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
			return resultSize;
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal tempResult = new BigDecimal(Double.toString(gigaByte));
			resultSize = tempResult.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
			return resultSize;
		}
		// Reached only at 1 TB or more. Here the BigDecimal is built straight from the double.
		BigDecimal tempResult = new BigDecimal(teraBytes);
		resultSize = tempResult.setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "TB";
		return resultSize;
	}

	private void initViews() {
		aboutUsLayout = (LinearLayout) findViewById(R.id.ll_aboutus);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		changePwdLayout = (LinearLayout) findViewById(R.id.ll_change_pwd);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
		clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
		logOutLayout = (LinearLayout) findViewById(R.id.ll_log_out);
		loginOrExitText = (TextView) findViewById(R.id.tv_login_or_exit);
		bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_bind_phone_set);
		bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone_set);
		newMessageLayout = (LinearLayout) findViewById(R.id.ll_new_message_btn);//新消息通知页点击按钮
		cancellationLayout = (LinearLayout) findViewById(R.id.ll_account_cancellation);//注销账号页点击按钮
		
		// The phone label is filled here and again in onResume, so it also reflects changes made
		// while another screen was in front.
		if(TextUtils.isEmpty(CjolApplication.instance.userPrefs.getString
				("MobileUserID",""))){
			bindPhoneText.setText("未绑定");
		}else {
			// Hides the middle four of eleven digits. For example, "12345678901" becomes
			// "123****8901". A value that does not contain eleven consecutive digits is shown
			// unchanged.
			bindPhoneText.setText(CjolApplication.instance.userPrefs.getString
					("MobileUserID","").replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
		}

		//新消息通知页点击事件
		newMessageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(AccountSetActivity.this, MessageAcceptSetActivity.class));
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		changePwdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both a connection and a logged-in user are required before the password screen
				// opens. Each failure has its own toast.
				if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
					if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
						startActivity(new Intent(AccountSetActivity.this, ChangPasswordActivity.class));
					} else {
						ToastUtil.makeText(getApplicationContext(),"您还没有登录哦！",Toast.LENGTH_SHORT).show();
					}
				} else {
					ToastUtil.makeText(getApplicationContext(),"当前网络不可用，请检查您的网络状态！",Toast.LENGTH_SHORT).show();
				}
			}
		});

		clearCacheLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the whole cache directory, including the directory itself. The label is
				// cleared to empty rather than "0K", and nothing is shown if any deletion fails.
				if (deleteDir(cacheDir)) {
					ToastUtil.makeText(getApplicationContext(),"清除成功！",Toast.LENGTH_SHORT).show();
					cacheSizeText.setText("");
				}
			}
		});

		cancellationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogBox.Builder builder = new DialogBox.Builder(AccountSetActivity.this);
				builder.setMessage("确定要注销账号？注销后所有账户信息都将清除，您将无法在登录此账号，请谨慎操作！");
				builder.setTitle("注销账号");
				builder.setPositiveButton("马上注销", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("token", "YOUR_API_TOKEN");
						map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
						map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));

						String url = CjolApplication.hostUrl + "/api/Account/Cancel";
						// The request carries the token, the jobseeker id and UGUID from
						// preferences. The plain onResponse path only toasts the server message,
						// while onResponseStream parses the JSON "succeded", "errmsg" and
						// "errcode" fields.
						HttpHelper.getInstance().postForm(url, map, new ResponseCallback() {

							@Override
							public void onResponse(String code, String message) {
								ToastUtil.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onResponseStream(String code, String message, InputStream data) {
								try{
									org.json.JSONObject result = new org.json.JSONObject(message);
									boolean succeded = result.optBoolean("succeded");//获取返回结果中的内容
									String errmsg = result.optString("errmsg");
									int errcode = result.optInt("errcode");

									if (succeded) {
										// Stored login data is cleared before the cancellation
										// screen opens, so the session is gone whatever that
										// screen does.
										CjolApplication.instance.clearStoredLogin();
										startActivity(new Intent(AccountSetActivity.this, AccountCancelActivity.class));
									} else {
										ToastUtil.makeText(getApplicationContext(),errmsg,Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});

						// Dismisses the dialog as soon as postForm returns, without waiting for
						// the reply.
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("再想想",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

		logOutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When no one is logged in, the row acts as a login button and closes this screen.
				if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
					DialogBox.Builder builder = new DialogBox.Builder(AccountSetActivity.this);
					builder.setMessage("是否退出登录？");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							new LogoutTask().execute();
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else {
					startActivity(new Intent(AccountSetActivity.this, LoginActivity.class));
					finish();
				}
			}
		});

		aboutUsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
			}
		});

		bindPhoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(CjolApplication.instance.userPrefs.getString("MobileUserID",""))){
					startActivity(new Intent(AccountSetActivity.this,
							BindPhoneSetActivity.class));
				}else {
					startActivity(new Intent(AccountSetActivity.this,
							SetModifyPhoneActivity.class));
				}
			}
		});
	}

	/**
	 * Runs the logout request on a background thread. The loading dialog is shown in onPreExecute
	 * and dismissed at the end of onPostExecute on every path.
	 */
	class LogoutTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected String doInBackground(String... params) {
			return postLogOff(params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty result means the request produced no body. The network check then chooses
			// between a "poor connection" toast and a "no network" toast.
			if (result.length() > 0) {
				try {
					JSONObject postLogOffResult = new JSONObject(result);
					boolean succeded = postLogOffResult.optBoolean("succeded");
					String error = postLogOffResult.optString("errmsg");
					// The server's errmsg is toasted whether or not logout succeeded.
					ToastUtil.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
					if (succeded) {
						String lastUser = CjolApplication.instance.userPrefs.getString("jobseekerid", "");
						String lastUserId = CjolApplication.instance.userPrefs.getString("UserId", "");
						// Both ids are read before the preferences are cleared below, because
						// clearing would erase them.
						if (cachedUser == "") {
							databaseService.insertUserInfo(lastUserId);
						} else {
							databaseService.updateUserName(lastUserId);
						}
						
						//注销极光推送
						JPushHelper.unbindUser(getApplicationContext(), lastUser);
						
						// On the editor, clear() takes effect at commit before the puts. Only
						// "lastUser" and the agreement flag survive. The flag is read from
						// userPrefs before commit, so it still returns the old value.
						CjolApplication.instance.userEditor.clear();
						CjolApplication.instance.userEditor.putString("lastUser", lastUser);
						CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
						CjolApplication.instance.userEditor.commit();
						// Other components subscribed to LoginOutEvent are told about the logout
						// before the login screen opens.
						EventBus.getDefault().post(new LoginOutEvent());
						startActivity(new Intent(AccountSetActivity.this, LoginActivity.class));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeText(getApplicationContext(),"当前网络状况差，退出失败！",Toast.LENGTH_SHORT).show();
				}
			} else {
				if (CjolApplication.isNetworkAvailable(getApplicationContext()))
				{
					ToastUtil.makeText(getApplicationContext(),"当前网络状况差，退出失败！",Toast.LENGTH_SHORT).show();
				}else{
					ToastUtil.makeText(getApplicationContext(),"当前网络不可用，请检查您的网络状态！",Toast.LENGTH_SHORT).show();
				}
			}
			dismissLoading();
		}

		/**
		 * Builds the logout form from the stored jobseeker id and UGUID plus a fixed appId, then
		 * posts it UTF-8 encoded. It runs inside doInBackground, so the blocking call stays off
		 * the UI thread.
		 */
		protected String postLogOff(String... param) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", "YOUR_API_TOKEN");
			map.put("JobseekerID", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			map.put("appId", "111");

			return HttpUtil.post(map, "utf-8",
					CjolApplication.apiUrl + "Account/PostLoginOff");
		}
	}

	/**
	 * Creates a dialog only if none is showing, so repeated calls do not stack dialogs.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createDialog(AccountSetActivity.this, "正在加载中...");
			loadingDialog.show();
		}
	}

	/**
	 * Setting the field to null lets the next showLoading create a fresh dialog.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Deletes depth-first, because a directory can only be removed once it is empty. It stops and
	 * returns false at the first child that cannot be deleted. A plain file goes straight to
	 * delete().
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_set);

		StatusBarSetting.setStatusBarBackground(AccountSetActivity.this, ContextCompat.getColor(this, R.color.city_tabbar_color));

		// The cache directory is resolved and measured before the views exist. The label is filled
		// only after initViews has assigned cacheSizeText.
		cacheDir = StorageUtils.getOwnCacheDirectory(this, "CjolCache");
		try {
			cacheSize = getDirSize(cacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The user table is created before getUserName is read, so the lookup runs against an
		// existing table.
		databaseService = new DatabaseService(this);
		databaseService.createUserInfoTable();
		cachedUser = databaseService.getUserName();
		initViews();
		cacheSizeText.setText(formatSize(cacheSize) + "");
		if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() == 0)
			loginOrExitText.setText("登录");
		else
			loginOrExitText.setText("退出当前账号");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a still-showing loading dialog so it does not outlive the activity's window
		// when the screen closes mid-logout.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(TextUtils.isEmpty(CjolApplication.instance.userPrefs.getString("MobileUserID",""))){
			bindPhoneText.setText("未绑定");
		}else {
			bindPhoneText.setText(CjolApplication.instance.userPrefs.getString
					("MobileUserID","").replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
		}
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

}
