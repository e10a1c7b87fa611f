/*
 * Shows the result of a salary lookup. onCreate reads a city code and a function code from the
 * "bundle" extra, wires the views, then starts SalaryTask, which posts both codes to the
 * Salar/GetSalar endpoint off the UI thread. On a successful JSON reply, the salary, location and
 * function fill the text views, along with the current date. Otherwise a toast shows the server's
 * errmsg or a generic failure. The loadingDialog field is shared by the task's start and end
 * callbacks, and both the back area and the re-query button just finish the activity.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultOfSelectActivity extends BaseActivity {
	private Button reButton;
	private TextView salaryText;
	private TextView selectTimeText;
	private TextView locationText;
	private TextView functionText;
	/**
	 * Non-null only while a request is in flight; dismissLoading resets it so a later showLoading
	 * can build a fresh dialog.
	 */
	private Dialog loadingDialog;
	private LinearLayout backLayout;
	private String functionCode = "";
	private String cityCode = "";

	private void showLoading() {
		// Guard stops a second dialog stacking on the first if showLoading runs again before
		// dismissLoading.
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

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.xccxjg_back);
		reButton = (Button) findViewById(R.id.btn_re);
		salaryText = (TextView) findViewById(R.id.tv_result_salary);
		selectTimeText = (TextView) findViewById(R.id.tv_select_time);
		locationText = (TextView) findViewById(R.id.tv_result_location);
		functionText = (TextView) findViewById(R.id.tv_founction_name);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResultOfSelectActivity.this.finish();
			}
		});

		// The re-query button does the same as the back area: it only closes this screen.
		reButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResultOfSelectActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_of_select);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));

		// Both codes are read before the task starts because doInBackground reads these fields
		// from its worker thread.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		cityCode = bundle.getString("citycode");
		functionCode = bundle.getString("founctioncode");
		initViews();
		// Started after initViews so the text views exist by the time onPostExecute fills them.
		new SalaryTask().execute();
	}

	class SalaryTask extends AsyncTask<String, Object, String> {
		protected String doInBackground(String... params) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("JobLocationcode", cityCode);
			data.put("JobFunctioncode", functionCode);
			data.put("token", "YOUR_API_TOKEN");
			return HttpUtil.sendRequest(data, "utf-8", CjolApplication.apiUrl + "Salar/GetSalar");
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty reply counts as a failed query. A non-empty one must be JSON with succeded
			// and errmsg, and on success a data object with all three fields; otherwise the
			// JSONException is only logged and the views stay unchanged.
			if (result.length() > 0) {
				try {
					JSONObject Object = new JSONObject(result);
					boolean succeded = Object.getBoolean("succeded");
					String error = Object.getString("errmsg");
					if (succeded) {
						JSONObject data = Object.getJSONObject("data");
						String Salary = data.getString("Salary");
						String JobFunction = data.getString("JobFunction");
						String JobLocation = data.getString("JobLocation");
						// The salary string is shown with a currency suffix, e.g. "8000" becomes
						// "8000元".
						salaryText.setText(Salary + "元");
						locationText.setText("" + JobLocation);
						functionText.setText("" + JobFunction);
						// The date shown comes from the application's current date, not from the
						// reply.
						selectTimeText.setText("" + CjolApplication.instance.getCurrentDate());
					} else {
						ToastUtil.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.makeText(getApplicationContext(), "查询失败！", Toast.LENGTH_SHORT).show();
			}

			// Reached after every branch, including the logged JSONException, so the dialog closes
			// whichever way the reply was handled.
			dismissLoading();
		}
	}

	/**
	 * Overrides of BaseActivity hooks that remove this activity from, and add it to, the shared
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
