/*
 * Shows a paged list of recommended jobs for the logged-in job seeker, fetched from a server and
 * shown through WellPaidJobAdapter. onCreate wires the views, then either shows a no-network panel
 * or starts a LoadJobsTask. Pull-down refresh clears the list and reloads page 1, and pull-up
 * load-more asks for the next page. The pageIndex, jobs and firstLoad fields are shared between
 * the task and the listeners; onPostExecute updates them on the main thread and switches between
 * the list, empty and no-network panels.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.WellPaidJobAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.WellPaidJob;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门职位界面
 */
public class HotPositionActivity extends BaseActivity {
	private LinearLayout hotPositionLayout;// 热门职位界面整体的布局
	private ListView m_pListView;// 热门职位界面的listview
	private SpringView springView;// 下拉刷新、上拉加载的容器

	private ImageView searchImage;// 基本搜索按钮
	/**
	 * Backing list shared with the adapter and the row click handler; each loaded page is
	 * appended, and only a pull-down refresh clears it.
	 */
	private List<WellPaidJob> jobs = new ArrayList<WellPaidJob>();
	private WellPaidJobAdapter adapter;

	/**
	 * 1-based page number sent as "pageindex"; for example, after two successful load-mores it is
	 * 3.
	 */
	private int pageIndex = 1;
	/**
	 * Stays true until the first successful response, so the loading dialog appears on every
	 * attempt before that, including retries from the panel buttons.
	 */
	private boolean firstLoad = true;

	private LinearLayout noInternetLayout;// 无网提示界面
	private Button noNetButton;// 无网界面的按钮
	private Button noDataButton;// 无数据界面的按钮
	private LinearLayout noDataLayout;// 无数据提示界面

	private void initViews() {
		hotPositionLayout = (LinearLayout) findViewById(R.id.ll_hot_position);
		m_pListView = (ListView) findViewById(R.id.lv_hot_position);
		springView = (SpringView) findViewById(R.id.hot_sv);
		searchImage = (ImageView) findViewById(R.id.hot_search);
		noDataLayout = (LinearLayout) findViewById(R.id.hot_no_data);
		noInternetLayout = (LinearLayout) findViewById(R.id.hot_no_internet);
		noNetButton = (Button) findViewById(R.id.btn_hot_no_net);
		noDataButton = (Button) findViewById(R.id.btn_hot_no_data);
		// Retries with the current pageIndex when the network is back; the empty panel stays up
		// until onPostExecute finds items and hides it.
		noDataButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (!CjolApplication
						.isNetworkAvailable(getApplicationContext())) {
					springView.setVisibility(View.GONE);
					noInternetLayout.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
				} else {
					springView.setVisibility(View.VISIBLE);
					noInternetLayout.setVisibility(View.GONE);
					new LoadJobsTask().execute();
				}
			}
		});
		noNetButton.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				if (!CjolApplication
						.isNetworkAvailable(getApplicationContext())) {
					springView.setVisibility(View.GONE);
					noInternetLayout.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
				} else {
					springView.setVisibility(View.VISIBLE);
					noInternetLayout.setVisibility(View.GONE);
					new LoadJobsTask().execute();
				}
			}
		});
		// 基本搜索事件监听。并跳转到基本搜索页面
		searchImage.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				CjolApplication.instance.pageIndex = 2;
				CjolApplication.instance.pageSize = 2;
				startActivity(new Intent(HotPositionActivity.this,
						JobSearchAnimActivity.class));
			}
		});
		//点击热门职位的时候直接finish
		hotPositionLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private Dialog loadingDialog;

	/**
	 * The null check keeps repeated calls from stacking dialogs.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog
					.create(this, "正在加载中...");
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field lets the next showLoading create a fresh dialog.
			loadingDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_position_activity);
		StatusBarSetting.setStatusBarBackground(this,ContextCompat.getColor(this,R.color.city_tabbar_color));
		initViews();
		adapter = new WellPaidJobAdapter(this, jobs);
		m_pListView.setAdapter(adapter);

		// The initial load only starts when a network is available; otherwise the no-network panel
		// offers a retry.
		if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
			springView.setVisibility(View.GONE);
			noInternetLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		} else {
			springView.setVisibility(View.VISIBLE);
			noInternetLayout.setVisibility(View.GONE);
			new LoadJobsTask().execute();
		}

		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The list is emptied and the adapter notified before the request, so old
						// rows disappear at once and page 1 replaces them.
						jobs.clear();
						adapter.notifyDataSetChanged();
						pageIndex = 1;
						new LoadJobsTask().execute();
					}
				}, 1000);
			}

			@Override
			public void onLoadmore() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// pageIndex is raised before the request and lowered again in onPostExecute
						// when it fails, so a failed load-more retries that page on the next attempt.
						pageIndex++;
						new LoadJobsTask().execute();
					}
				}, 1000);
			}

			@Override
			public void isMoving(boolean isMoving) {
			}
		});
		// 默认设置
		springView.setHeader(new DefaultHeader(this));
		springView.setFooter(new DefaultFooter(this));

		m_pListView
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					// arg2 is the row position, which indexes jobs directly because the adapter
					// was built on that same list.
					public void onItemClick(AdapterView<?> arg0, android.view.View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent();
						intent.putExtra("jobPostID",
								"" + jobs.get(arg2).getJobPostID());
						intent.setClass(HotPositionActivity.this,
								PositionDetailsActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void finishActivity() {
		// Counterpart of stackActivity, which registers this screen with the same manager.
		ActivityStackManager.getInstance().removeActivity(this);
	};

	/**
	 * doInBackground runs the HTTP request off the main thread and returns the raw body;
	 * onPreExecute and onPostExecute run on the main thread and handle the dialog, parsing and UI.
	 */
	class LoadJobsTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			Map<String, String> maps = new HashMap<String, String>();
			SharedPreferences sp = CjolApplication.instance.userPrefs;
			// 获取登录用户的ID
			maps.put("jobseekerid", sp.getString("jobseekerid", ""));
			maps.put("UGUID", sp.getString("UGUID", ""));
			maps.put("token", "YOUR_API_TOKEN");
			// pageIndex is read when the request is built, after the refresh or load-more handler
			// has already set it.
			maps.put("pageindex", pageIndex + "");
			String url = CjolApplication.apiUrl
					+ "JobPost/GetJobPostReMenByJobSeekerID";
			String result = HttpUtil.request(maps, "utf-8", url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Mirrors onPreExecute, which only shows the dialog while firstLoad is true.
			if (firstLoad) {
				hideLoading();
			}
			// loaded stays false for an empty body, a server failure or a parse error, and
			// sizeBefore marks where this page's items start in jobs.
			boolean loaded = false;
			int sizeBefore = jobs.size();
			// An empty body only produces a message when the network is down; otherwise the
			// attempt ends silently.
			if (result.length() <= 0) {
				if (!CjolApplication
						.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(HotPositionActivity.this, "当前网络不可用，请检查您的网络状态！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean succeeded = jsonObject.getBoolean("succeded");
					String errmsg = jsonObject.getString("errmsg");
					if (succeeded) {
						firstLoad = false;
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jobSearch = jsonArray.getJSONObject(i);
							String id = jobSearch.getString("JobPostID");
							String jobName = jobSearch.getString("JobName");
							String educationRequirement = jobSearch
									.getString("EducationRequirement");
							int minYears = jobSearch
									.optInt("MinYearsOfExperience");
							String companyName = jobSearch.getString("CompanyName");
							String maddress = jobSearch.getString("JobLocation");
							String area = jobSearch.getString("Business_Area");
							String sal = jobSearch.getString("salary");
							String likeCount = jobSearch.getString("FavoriteCount");
							String companylogo = jobSearch
									.getString("CompanyLogo");
							String updatetime = jobSearch
									.getString("UpdateTime");
							int compainID = jobSearch.optInt("CompanyID");
							boolean isApply = jobSearch.getBoolean("IsApply");
							WellPaidJob job = new WellPaidJob(jobName,
									companyName, maddress, area, minYears,
									educationRequirement, sal, likeCount,
									isApply, updatetime, id, compainID);
							jobs.add(job);

						}
						adapter.notifyDataSetChanged();
						loaded = true;
						// Checks the whole list, not just this page, so an empty later page keeps
						// the existing rows visible.
						if (jobs.size() == 0) {
							noDataLayout.setVisibility(View.VISIBLE);
							springView.setVisibility(View.GONE);

						} else {
							noDataLayout.setVisibility(View.GONE);
							springView.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtil.makeText(HotPositionActivity.this, errmsg,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
					// Removes only the items added by this response; for example, with sizeBefore
					// at 20 and a failure after 5 new items, the list returns to 20.
					jobs.subList(sizeBefore, jobs.size()).clear();
					adapter.notifyDataSetChanged();
					ToastUtil.makeText(HotPositionActivity.this, "数据加载失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				}

			}
			// Never goes below 1; for example, a failed load of page 3 sets pageIndex back to 2.
			if (!loaded && pageIndex > 1) {
				pageIndex--;
			}
			// Called on every outcome, so the spring view is released even after a failure.
			springView.finishRefresh();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoad) {
				showLoading();
			}
		}

	}

	@Override
	protected void stackActivity() {
		// Adds this screen to the shared activity stack so the manager can track it.
		ActivityStackManager.getInstance().addActivity(this);

	}
}
