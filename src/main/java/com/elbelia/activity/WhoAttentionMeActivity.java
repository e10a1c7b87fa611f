/*
 * Lists the companies returned by CompanyInvite/GetMyViewCompanyList, one page at a time. onCreate
 * binds the companies list to WhoAttentionMeAdapter and starts the first CompanyListTask. Pull to
 * refresh resets to page 1 and clears the list, and load more advances pageIndex, each after a 2
 * second delay. Each task posts pageIndex with the stored user ids, appends the returned entries
 * to the shared list, and switches between the list and the empty-state layout. Tapping an entry
 * opens CompanyDetailsActivity for that company.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.WhoAttentionMeAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.WhoAttentionMe;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhoAttentionMeActivity extends BaseActivity {
	private LinearLayout backLayout;
	private WhoAttentionMeAdapter adapter;

	private Dialog loadingDialog;
	private SpringView springView;
	/**
	 * Page sent as PageIndex, starting at 1. Refresh resets it to 1, and a failed load more steps
	 * it back, never below 1.
	 */
	private int pageIndex = 1;
	private ListView listView;
	private TextView countText;
	/**
	 * Shared with the adapter, so entries are added or cleared in place and followed by
	 * notifyDataSetChanged instead of replacing the list.
	 */
	private List<WhoAttentionMe> companies = new ArrayList<WhoAttentionMe>();
	/**
	 * Stays true until the first successful response, and each task shows the loading dialog while
	 * it is true. So after a failed first load, the dialog appears again on the next attempt.
	 */
	private boolean firstLoad = true;
	private LinearLayout noDataLayout;

	private void initViews() {
		listView = (ListView) findViewById(R.id.sgzw_lv);
		countText = (TextView) findViewById(R.id.tv_sgzw);
		springView = (SpringView) findViewById(R.id.sgzw_springview);
		noDataLayout = (LinearLayout) findViewById(R.id.sgzw_fragment_no_data);

		backLayout = (LinearLayout) findViewById(R.id.back_sgzw);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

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

	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_who_attention_me);
		StatusBarSetting.setStatusBarBackground(this,
				ContextCompat.getColor(this, R.color.city_tabbar_color));
		initViews();
		adapter = new WhoAttentionMeAdapter(getApplicationContext(), companies);
		listView.setAdapter(adapter);
		new CompanyListTask().execute();
		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Resets the page and empties the list before fetching, so the new page 1
						// replaces the old rows instead of appending to them. If the refresh
						// fails, the list stays empty and pageIndex stays 1.
						pageIndex = 1;
						companies.clear();
						adapter.notifyDataSetChanged();
						new CompanyListTask().execute();
					}
				}, 2000);

			}

			@Override
			public void onLoadmore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Incremented before the request; a failed request steps it back so the
						// page is fetched again on the next load more.
						pageIndex++;
						// Example: from page 3, load more requests page 4; if that request fails,
						// pageIndex returns to 3.
						new CompanyListTask().execute();
					}
				}, 2000);

			}

			@Override
			public void isMoving(boolean isMove) {

			}
		});
		springView.setHeader(new DefaultHeader(this));
		springView.setFooter(new DefaultFooter(this));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				Intent intent = new Intent();
				// The int CompanyID is passed as a string, built by concatenating it with an empty
				// string.
				intent.putExtra("CompanyID",
						companies.get(position).getCompanyId() + "");
				intent.setClass(WhoAttentionMeActivity.this,
						CompanyDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any refresh animation and releases the loading dialog along with the activity.
		springView.finishRefresh();
		dismissLoading();
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}

	class CompanyListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoad) {
				showLoading();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("token", "YOUR_API_TOKEN");
			map.put("PageIndex", pageIndex + "");
			map.put("JobseekerID", CjolApplication.instance.userPrefs.getString(
					"jobseekerid", ""));
			// Ids that are not stored are sent as empty strings.
			map.put("UGUID", CjolApplication.instance.userPrefs.getString(
					"UGUID", ""));
			String jsonStr = HttpUtil.post(map, "utf-8",
					CjolApplication.apiUrl + "CompanyInvite/GetMyViewCompanyList");
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Pairs with onPreExecute: firstLoad only changes later in this method, so a dialog
			// shown there is dismissed here.
			if (firstLoad) {
				dismissLoading();
			}
			boolean loaded = false;
			if (result.length() > 0) {
				try {
					JSONObject jo = new JSONObject(result);
					boolean statusCode = jo.getBoolean("succeded");
					String errMsg = jo.getString("errmsg");
					// optInt gives 0 when number is absent, and the count text is updated even
					// when succeded is false.
					int number = jo.optInt("number");
					countText.setText("最近3个月有" + number
							+ "家企业关注了您，蓝色表示企业HR主动查看/下载/转发/导出了您的简历，灰色表示没有做此操作");
					if (statusCode) {
						firstLoad = false;
						// loaded is set before the array is read. If an entry without a CompanyID
						// throws, the page still counts as fetched and pageIndex is not stepped
						// back.
						loaded = true;
						JSONArray ja = jo.getJSONArray("data");
						for (int i = 0; i < ja.length(); i++) {
							JSONObject job = ja.getJSONObject(i);
							int id = job.getInt("CompanyID");
							String name = job.optString("CompanyName");
							boolean isLook = job.optBoolean("IS_See");
							boolean isDown = job.optBoolean("IS_Download");
							boolean isSend = job.optBoolean("IS_Forwarded");
							boolean isOutPut = job.optBoolean("IS_Export");
							String time = job.optString("Sys_UpDatestr");
							WhoAttentionMe whoAttentionMe = new WhoAttentionMe(
									id, name, time, isLook, isDown, isSend, isOutPut);
							companies.add(whoAttentionMe);
						}
						adapter.notifyDataSetChanged();
						// Checks the whole accumulated list, not just this page, so an empty later
						// page keeps the list visible. The empty-state layout appears only after a
						// successful response when no rows are held.
						if (companies.size() > 0) {
							springView.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);
						} else {
							springView.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtil.makeText(getApplicationContext(), errMsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// 加载失败时
				if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
					// For an empty response, one toast is shown when the network is up and a
					// different one when it is down.
					ToastUtil.makeText(getApplicationContext(), "当前网络加载慢，请求失败！",
							Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.makeText(getApplicationContext(),
							"当前网络不可用,请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				}
			}
			// Reached for every failure above: an empty response, succeded false, or a parse error
			// before loaded is set.
			if (!loaded && pageIndex > 1) {
				pageIndex--;
			}
			// Called whatever the outcome, so the pull header or footer stops spinning after each
			// request.
			springView.finishRefresh();
		}
	}
}
