/*
 * Shows the user's list of jobs they have shown interest in, paged from the server, and lets them
 * drop a job, apply to it, or open its details. onCreate builds the views and adapter and starts
 * the first JobListTask. Pull-to-refresh clears jobList and reloads page 1, while load-more raises
 * pageNo and appends the next page. Each of JobListTask, RemoveInterestTask and ApplyJobTask posts
 * form fields read from the user preferences on a background thread, then parses the JSON reply on
 * the UI thread and updates jobList, totalCount and the adapter. All three check destroyed before
 * touching views, and a 208 error code from the list request clears the stored session.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.InterestJob;
import com.elbelia.net.HttpUtil;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.DialogBox;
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

public class MyInterestingJobActivity extends BaseActivity {

	private LinearLayout noDataLayout;
	private Button noDataButton;
	private LinearLayout noInternetLayout;
	private Button noNetButton;
	private LinearLayout backLayout;
	private ListView listView;
	private SpringView springView;
	private Dialog loadingDialog;
	/**
	 * True until the first successful list reply. While it is set, JobListTask shows and hides the
	 * loading dialog; later refreshes rely on the spring header instead.
	 */
	private boolean firstLoad = true;
	/**
	 * 1-based page sent as PageNo. Refresh resets it to 1, load-more increments it, and a refused
	 * reply above page 1 decrements it.
	 */
	private int pageNo = 1;
	/**
	 * Backing data for JobAdapter. Every successful list reply appends to it, so refresh must
	 * clear it first or rows would repeat.
	 */
	private List<InterestJob> jobList;
	private JobAdapter adapter;
	private TextView countText;
	/**
	 * TotalRecord from the latest list reply. It is decremented locally after each successful
	 * removal so the header text stays in step without a reload.
	 */
	private int totalCount;
	/**
	 * Runs the delayed refresh and load-more actions; onDestroy drops its pending callbacks.
	 */
	private Handler handler = new Handler();
	/**
	 * Set in onDestroy. Each task's onPostExecute returns early when it is true, so a late reply
	 * never touches the views of a finished activity.
	 */
	private boolean destroyed;

	/**
	 * Must run before the adapter is built, because JobAdapter.getCount reads jobList. Both retry
	 * buttons simply rerun JobListTask with the current pageNo.
	 */
	private void initViews() {
		jobList = new ArrayList<InterestJob>();
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		countText = (TextView) findViewById(R.id.tv_num);
		listView = (ListView) findViewById(R.id.lv);
		noDataLayout = (LinearLayout) findViewById(R.id.interest_job_no_data);
		noDataButton = (Button) findViewById(R.id.btn_interest_job_no_data);
		noInternetLayout = (LinearLayout) findViewById(R.id.interest_no_internet);
		noNetButton = (Button) findViewById(R.id.btn_interest_no_net);
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyInterestingJobActivity.this.finish();
			}
		});
		noDataButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new JobListTask().execute();
			}
		});
		noNetButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new JobListTask().execute();
			}
		});
	}

	/**
	 * Creates and shows a dialog only when none is held, so repeated calls do not stack dialogs.
	 * dismissLoading nulls the field so the next call can create a fresh one.
	 */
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

	/**
	 * BaseActivity hook; removes this screen from the shared ActivityStackManager.
	 */
	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(
				MyInterestingJobActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interesting_job);
		StatusBarSetting.setStatusBarBackground(this,
				ContextCompat.getColor(this, R.color.city_tabbar_color));
		initViews();
		adapter = new JobAdapter();
		listView.setAdapter(adapter);
		// The first request starts before springView is looked up. This works because
		// onPostExecute is posted to the UI thread and so runs only after onCreate has returned.
		new JobListTask().execute();
		springView = (SpringView) findViewById(R.id.inter_springview);
		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {
			@Override
			public void onRefresh() {
				// 刷新
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						jobList.clear();
						adapter.notifyDataSetChanged();
						pageNo = 1;
						new JobListTask().execute();
					}
				}, 2000);
			}

			@Override
			public void onLoadmore() {
				// 加载更多
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// pageNo advances before the request; a refused page steps it back.
						pageNo++;
						new JobListTask().execute();
						// Collapses the footer right away; JobListTask calls finishRefresh again
						// when its reply arrives.
						springView.finishRefresh();
					}
				}, 2000);
			}

			@Override
			public void isMoving(boolean moving) {

			}
		});
		springView.setHeader(new DefaultHeader(this));
		springView.setFooter(new DefaultFooter(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Dropping queued runnables keeps a pending refresh or load-more from starting a task
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		dismissLoading();
		springView.finishRefresh();
	}

	/**
	 * BaseActivity hook; adds this screen to the shared ActivityStackManager.
	 */
	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(
				MyInterestingJobActivity.this);
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class JobViewHolder {
		TextView jobNameView;
		TextView companyView;
		TextView locationView;
		TextView areaView;
		TextView experienceView;
		TextView educationView;
		TextView salaryView;
		TextView timeView;
		TextView applyStatusView;
		LinearLayout noInterestLayout;
		LinearLayout deliveryLayout;
		LinearLayout detailLayout;
	}

	/**
	 * One row per jobList entry; item IDs are simply the positions.
	 */
	class JobAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jobList.size();
		}

		@Override
		public Object getItem(int position) {
			return jobList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			JobViewHolder holder;
			// Inflates a row only when no recycled view is given. The holder is stored as the
			// view's tag and read back on reuse.
			if (convertView == null) {
				holder = new JobViewHolder();
				convertView = LayoutInflater.from(
						MyInterestingJobActivity.this).inflate(
						R.layout.interest_job_item, null);
				holder.jobNameView = (TextView) convertView
						.findViewById(R.id.zhiwei);
				holder.companyView = (TextView) convertView
						.findViewById(R.id.gongsi);
				holder.locationView = (TextView) convertView
						.findViewById(R.id.dizhi);
				holder.areaView = (TextView) convertView
						.findViewById(R.id.dizhi1);
				holder.experienceView = (TextView) convertView
						.findViewById(R.id.nianxian);
				holder.educationView = (TextView) convertView
						.findViewById(R.id.xueli);
				holder.salaryView = (TextView) convertView
						.findViewById(R.id.gongzi);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tdtime);
				holder.noInterestLayout = (LinearLayout) convertView
						.findViewById(R.id.no_interest);
				holder.deliveryLayout = (LinearLayout) convertView
						.findViewById(R.id.delivery_resume);
				holder.applyStatusView = (TextView) convertView
						.findViewById(R.id.tv_in_td);
				holder.detailLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_interest_to_detail);
				convertView.setTag(holder);
			} else {
				holder = (JobViewHolder) convertView.getTag();
			}
			// Each value is concatenated with an empty string, so a null getter result shows as
			// the text "null" rather than throwing.
			holder.jobNameView.setText(""
					+ jobList.get(position).getJobName());
			holder.companyView.setText(""
					+ jobList.get(position).getCompanyName());
			holder.locationView.setText(""
					+ jobList.get(position).getCN_Location());
			holder.areaView.setText(""
					+ jobList.get(position).getBusiness_Area());
			holder.experienceView.setText(""
					+ jobList.get(position).getCN_Name());
			holder.educationView.setText(""
					+ jobList.get(position).getCN_EducationLevel());
			holder.salaryView.setText(""
					+ jobList.get(position).getMonthlySalary());
			holder.timeView.setText(""
					+ jobList.get(position).getSYS_Createtime());
			// The button label follows isIsApply. ApplyJobTask sets that flag after a successful
			// apply and notifies the adapter, so the label then switches.
			if (jobList.get(position).isIsApply()) {
				holder.applyStatusView.setText("再次投递");
			} else {
				holder.applyStatusView.setText("投递简历");
			}
			// The listeners capture this row's position. The remove task receives it as a string
			// and looks the job up again when it runs.
			holder.noInterestLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogBox.Builder builder = new DialogBox.Builder(
							MyInterestingJobActivity.this);
					builder.setMessage("真的不感兴趣吗？");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									new RemoveInterestTask()
											.execute(new String[] { "" + position });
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
				}
			});
			holder.deliveryLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Applying is allowed only when Status is exactly "5"; any other value,
					// including the empty string optString gives for a missing key, shows a toast
					// instead.
					if (jobList.get(position).getStatus().toString()
							.equals("5")) {
						new ApplyJobTask().execute("" + position);
					} else {
						ToastUtil.makeText(getApplicationContext(), "职位已过期！",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			holder.detailLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The detail screen receives the job post ID as a string extra named
					// jobPostID.
					intent.putExtra("jobPostID", "" + jobList.get(position).getJobPostID());
					intent.setClass(MyInterestingJobActivity.this,
							PositionDetailsActivity.class);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	/**
	 * Fetches one page for the current pageNo. onPostExecute appends rows, updates the count text,
	 * and chooses which of the list, empty and offline layouts to show.
	 */
	class JobListTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoad) {
				showLoading();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = "";
			Map<String, String> map = new HashMap<String, String>();
			// pageNo is read on the background thread, so the page sent is the value in effect
			// when the task actually runs.
			map.put("PageNo", "" + pageNo);
			map.put("jobseekerid",
					CjolApplication.instance.userPrefs.getString(
							"jobseekerid",
							""));
			map.put("token",
					"YOUR_API_TOKEN");
			map.put("UGUID",
					CjolApplication.instance.userPrefs.getString(
							"UGUID",
							""));
			result = HttpUtil.post(map, "utf-8", CjolApplication.apiUrl
					+ "MyJob/GetDataList");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (destroyed) {
				return;
			}
			if (firstLoad) {
				dismissLoading();
			}
			// An empty result is treated as a network failure. Only the offline layout shows, and
			// a toast appears when no network is available.
			if (result.length() > 0) {
				try {
					JSONObject object = new JSONObject(result);
					// getBoolean and getString throw JSONException when the key is missing. That
					// skips every UI update below, including the empty-state choice, but
					// finishRefresh and dismissLoading after the catch still run.
					boolean success = object.getBoolean("succeded");
					String errmsg = object.getString("errmsg");
					int errcode = object.optInt("errcode");
					if (success) {
						// Cleared only on success, so after a failed first load the retry still
						// shows the loading dialog.
						firstLoad = false;
						JSONObject jObject = object.getJSONObject("data");
						jObject.getString("CurrentPage");
						// optInt gives 0 when TotalRecord is missing, so the text would then read
						// zero jobs.
						int totalRecord = jObject.optInt("TotalRecord");
						countText.setText("最近3个月您对" + totalRecord + "个职位感兴趣");
						totalCount = totalRecord;
						JSONArray jArray = jObject.getJSONArray("Result");
						// Each entry is appended in reply order. getInt, getString and getBoolean
						// throw on a missing key, while Status uses optString and falls back to an
						// empty string.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject info = jArray.getJSONObject(i);
							int jobPostID = info.getInt("JobPostID");
							int companyID = info.getInt("CompanyId");
							String companyName = info.getString("CompanyName");
							String jobName = info.getString("JobName");
							String monthlySalary = info
									.getString("MonthlySalary");
							String cn_Location = info.getString("CN_Location");
							String business_Area = info
									.getString("Business_Area");
							String sys_Createtime = info
									.getString("SYS_Createtimestr");
							String cn_Name = info.getString("CN_Name");
							String cn_EducationLevel = info
									.getString("CN_EducationLevel");
							boolean isApply = info.getBoolean("IsApply");
							String status = info.optString("Status");
							InterestJob interestJob = new InterestJob(
									jobPostID, companyID, companyName, jobName,
									monthlySalary, cn_Location, business_Area,
									sys_Createtime, cn_Name, cn_EducationLevel,
									isApply, status);
							jobList.add(interestJob);
						}
						adapter.notifyDataSetChanged();
					} else if (errcode == 208) {
						// 登录已过期：清除用户数据，仅保留协议同意状态
						if (!CjolApplication.instance.userPrefs.getString(
								"jobseekerid", "").equals("")) {
							// Runs only when a jobseekerid is stored, so the dialog does not
							// appear again once the session is cleared. The alias is unbound
							// before clear() because that call needs the stored ID.
							JPushHelper.unbindAlias(getApplicationContext(),
									CjolApplication.instance.userPrefs
											.getString("jobseekerid",
													""));
							// The agreement flag is read from userPrefs before commit, so it still
							// holds the old value and survives the clear.
							CjolApplication.instance.userEditor.clear();
							CjolApplication.instance.userEditor.putBoolean(
									"isAgreedPtorocal",
									CjolApplication.instance.userPrefs
											.getBoolean(
													"isAgreedPtorocal",
													false));
							CjolApplication.instance.userEditor.commit();
							DialogBox.Builder builder = new DialogBox.Builder(
									MyInterestingJobActivity.this);
							builder.setMessage("身份验证已过期，请重新登录！");
							builder.setTitle("温馨提示");
							builder.setPositiveButton("再逛逛",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.setNegativeButton("去登录",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivity(new Intent(
													MyInterestingJobActivity.this,
													LoginActivity.class));
											dialog.dismiss();
										}
									});
							builder.create().show();

						}
					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg,
								Toast.LENGTH_SHORT).show();
						// A refused load-more steps back, so the next pull asks for that page again.
						if (pageNo > 1) {
							pageNo--;
						}
					}
					// Runs after every parsed reply, success or not: any rows show the list, and
					// none shows the empty layout.
					if (jobList.size() > 0) {
						springView.setVisibility(View.VISIBLE);
						noDataLayout.setVisibility(View.GONE);
					} else {
						springView.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
					}
					noInternetLayout.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				springView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
				noInternetLayout.setVisibility(View.VISIBLE);
				if (!CjolApplication
						.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(), "网络不可用，请检查您的网络状态!",
							Toast.LENGTH_SHORT).show();
				}
			}
			// Always collapses the header or footer and removes any loading dialog, whatever the
			// outcome.
			springView.finishRefresh();
			dismissLoading();
		}

	}

	/**
	 * Removes one job from the user's interest list on the server through FavoriteJobV8. On
	 * success it drops the job locally and lowers the count by one.
	 */
	class RemoveInterestTask extends AsyncTask<String, Integer, String> {

		private InterestJob job;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The row is kept by this task, so onPostExecute removes that job even if the list
			// changes meanwhile.
			// The index is resolved against jobList on the background thread, so it must still be
			// in range when the task runs.
			job = jobList.get(Integer.parseInt(params[0]));
			String result = "";
			Map<String, String> map = new HashMap<String, String>();

			map.put("jobPostId",
					"" + job.getJobPostID());
			map.put("jobseekerid",
					CjolApplication.instance.userPrefs.getString(
							"jobseekerid",
							""));
			map.put("UGUID",
					CjolApplication.instance.userPrefs.getString(
							"UGUID",
							""));
			map.put("token",
					"YOUR_API_TOKEN");
			result = HttpUtil.post(map, "utf-8", CjolApplication.apiUrl
					+ "MyJob/FavoriteJobV8");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (destroyed) {
				return;
			}
			// An empty reply is ignored silently here, unlike in the list and apply tasks.
			if (result.length() > 0) {
				try {
					JSONObject object = new JSONObject(result);
					boolean success = object.getBoolean("succeded");
					String errmsg = object.getString("errmsg");
					if (success) {
						jobList.remove(job);
						// The count is adjusted locally rather than refetched; the next list reply
						// overwrites it with TotalRecord.
						totalCount = totalCount - 1;
						countText.setText("最近3个月您对" + totalCount
								+ "个职位感兴趣");
						adapter.notifyDataSetChanged();
						ToastUtil.makeText(getApplicationContext(), "取消成功！",
								Toast.LENGTH_SHORT).show();
					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Sends one job post ID as jobPostIDListStr to ApplyJobV8. Success marks the cached job as
	 * applied and redraws the rows.
	 */
	class ApplyJobTask extends AsyncTask<String, Integer, String> {
		private InterestJob job;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The row is kept by this task, so onPostExecute marks that job as applied.
			job = jobList.get(Integer.parseInt(params[0]));
			String result = "";
			Map<String, String> map = new HashMap<String, String>();
			map.put("jobPostIDListStr",
					"" + job.getJobPostID());
			map.put("jobseekerid",
					CjolApplication.instance.userPrefs.getString(
							"jobseekerid",
							""));
			map.put("token",
					"YOUR_API_TOKEN");
			map.put("UGUID",
					CjolApplication.instance.userPrefs.getString(
							"UGUID",
							""));
			result = HttpUtil.post(map, "utf_8", CjolApplication.apiUrl
					+ "MyJob/ApplyJobV8");
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (destroyed) {
				return;
			}
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean isSuccess = jsonObject.getBoolean("succeded");
					String errmsg = jsonObject.getString("errmsg");
					int errcode = jsonObject.optInt("errcode");
					if (isSuccess) {
						ToastUtil.makeText(getApplicationContext(), "投递成功！",
								Toast.LENGTH_SHORT).show();
						job.setIsApply(true);
						adapter.notifyDataSetChanged();
					} else {
						// Error code 204 only gets a toast. Any other failure shows a dialog whose
						// positive button opens MyResumeActivity.
						if (errcode != 204) {
							DialogBox.Builder builder = new DialogBox.Builder(
									MyInterestingJobActivity.this);
							builder.setMessage(errmsg);
							builder.setTitle("温馨提示");
							builder.setPositiveButton("去完善",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivity(new Intent(
													MyInterestingJobActivity.this,
													MyResumeActivity.class));
											dialog.dismiss();
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						} else {
							ToastUtil.makeText(getApplicationContext(),
									errmsg, Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// An empty reply gets one of two toasts, chosen by whether any network is
				// available.
				if (!CjolApplication
						.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(), "网络不可用！",
							Toast.LENGTH_SHORT).show();
				} else {
					ToastUtil.makeText(getApplicationContext(),
							"当前网络加载慢，请稍后再试！！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
