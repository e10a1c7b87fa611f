/*
 * Shows a paged list of jobs tied to the signed-in job seeker, loaded from the server and drawn
 * through an inner adapter. onCreateView builds the views and starts the first JobListTask.
 * Pull-to-refresh and load-more start further tasks after a two-second delay, and all of them
 * share the pageNo field. Loaded rows live in interestJobs: the adapter draws them, and the apply
 * and cancel tasks look them up by position and update them in place. The loadingDialog field is
 * shared by the list and cancel tasks, so at most one dialog from it is showing at a time.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.view.DialogBox;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInterestJobFragment extends Fragment {

	/**
	 * Root of the inflated layout. initViews and onCreateView find every child view through it, so
	 * it must be set before either one runs.
	 */
	private View contentView;
	private TextView summaryText;
	private ListView listView;
	private InterestJobAdapter adapter;
	/**
	 * Backing list for the adapter. It is created in initViews, cleared when page 1 loads
	 * successfully, appended to for later pages, and shrunk by CancelFavoriteTask.
	 */
	private List<InterestJob> interestJobs;
	/**
	 * One-based page sent as PageNo. Load-more increments it, refresh resets it to 1, and a
	 * refused load-more steps it back.
	 */
	private int pageNo = 1;
	private Button emptyRetryButton;
	private Button noNetRetryButton;
	private LinearLayout emptyLayout;
	private LinearLayout noNetworkLayout;
	/**
	 * Count shown in the summary line. It is taken from TotalRecord on each successful load and
	 * decremented locally after a successful cancel.
	 */
	private int totalCount;
	/**
	 * Non-null only while a dialog created by showLoading is open. The null checks in showLoading
	 * and dismissLoading keep repeated calls from stacking or double-dismissing.
	 */
	private Dialog loadingDialog;
	/**
	 * Stays true until a list response succeeds, and only then is it set to false.
	 */
	private boolean firstLoad = true;
	private SpringView springView;


	/**
	 * Must run after contentView is inflated. Both retry buttons start a fresh JobListTask with
	 * whatever pageNo currently holds.
	 */
	private void initViews() {
		interestJobs = new ArrayList<>();
		summaryText = (TextView)contentView.findViewById(R.id.tv_num);
		listView = (ListView) contentView.findViewById(R.id.lv);
		emptyLayout = (LinearLayout) contentView.findViewById(R.id.interest_job_no_data);
		emptyRetryButton = (Button) contentView.findViewById(R.id.btn_interest_job_no_data);
		noNetworkLayout = (LinearLayout) contentView.findViewById(R.id.interest_no_internet);
		noNetRetryButton = (Button) contentView.findViewById(R.id.btn_interest_no_net);
		emptyRetryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new JobListTask().execute();

			}
		});

		noNetRetryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new JobListTask().execute();

			}
		});

	}
	
	/**
	 * Builds and shows a dialog only when the field is null, so overlapping tasks share one
	 * dialog.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createLoadingDialog(getActivity(), "正在加载中...");
			loadingDialog.show();
		}
	}

	/**
	 * Dismisses the dialog and clears the field, so the next showLoading builds a new one. With
	 * nothing showing, this does nothing.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root view gets no layout params from the container.
		contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_interesting_job, null);
		initViews();
		adapter = new InterestJobAdapter();
		listView.setAdapter(adapter);
		// The adapter is attached before the first load so the task's notifyDataSetChanged has a
		// list to refresh. The task touches springView only in onPostExecute, which runs after
		// this method has assigned it below.
		new JobListTask().execute();


		springView = (SpringView) contentView.findViewById(R.id.inter_springview);
		//下拉刷新、上拉加载时的滑动方式
		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {
			@Override
			public void isMoving(boolean moving) {

			}

			@Override
			public void onLoadmore() {
				// After two seconds the next page is requested and the footer is closed at once.
				// JobListTask's onPostExecute calls finishRefreshAndLoad again when the response
				// arrives.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNo++;
						new JobListTask().execute();
						springView.finishRefreshAndLoad();

					}
				}, 2000);
			}

			@Override
			public void onRefresh() {
				// Unlike load-more, nothing here closes the header; it stays open until the task's
				// onPostExecute finishes it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Refresh resets pageNo; the rows already shown are replaced only when the
						// page 1 response succeeds, because successful later pages are appended to
						// interestJobs, never replacing it.
						pageNo = 1;
						new JobListTask().execute();
					}
				}, 2000);
			}
		});


		//设置下拉刷新样式
		springView.setHeader(new DefaultHeader(getActivity()));
		//设置上拉加载样式
		springView.setFooter(new DefaultFooter(getActivity()));

		return contentView;
	}

	/**
	 * Fetches page pageNo of the list. pageNo is read in doInBackground and read again in
	 * onPostExecute, where its value at that moment decides whether existing rows are cleared.
	 */
	class JobListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only loads made while firstLoad is true show the blocking dialog. Later loads rely
			// on the spring header and footer.
			if (firstLoad) {
				showLoading();
			}
		}

		protected String doInBackground(String... paras) {

			// The form fields are sent through HttpUtil.sendRequest in UTF-8. jobseekerid and
			// UGUID come from the stored user preferences and fall back to an empty string when
			// absent.
			String requestUrl = CjolApplication.apiUrl + "MyJob/GetDataList";
			Map<String, String> params = new HashMap<String, String>();
			params.put("PageNo", "" + pageNo);
			params.put("jobseekerid",CjolApplication.instance.userPrefs.getString("jobseekerid",""));
			params.put("token","YOUR_API_TOKEN");
			params.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
			return HttpUtil.sendRequest(params,"utf-8", requestUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (firstLoad) {
				dismissLoading();
			}
			// An empty result selects the no-network branch below. Anything else is parsed as JSON
			// with succeded, errmsg and an optional errcode, which optInt turns into 0 when
			// missing.
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean succeded = jsonObject.getBoolean("succeded");
					String errmsg = jsonObject.getString("errmsg");
					int errcode = jsonObject.optInt("errcode");
					if (succeded) {
						// Because firstLoad is cleared only here, a failed first load keeps
						// showing the dialog on each retry until one succeeds.
						firstLoad = false;
						JSONObject data = jsonObject.getJSONObject("data");
						// The value is discarded, but getString requires the key: a missing
						// CurrentPage throws JSONException and skips the rest of this response.
						data.getString("CurrentPage");
						int totalRecord = data.optInt("TotalRecord");
						// The summary shows the server's total, not the number of rows held. For
						// example, TotalRecord 25 with only 10 rows loaded still shows 25.
						summaryText.setText("最近3个月您对" + totalRecord+ "个职位感兴趣");
						totalCount = totalRecord;
						JSONArray result1 = data.getJSONArray("Result");
						// For example, a refresh returning 8 rows leaves exactly those 8, while
						// page 2 returning 8 rows after 10 leaves 18.
						if (pageNo == 1) {
							interestJobs.clear();
						}
						for (int i = 0; i < result1.length(); i++) {
							JSONObject resultObject = result1
									.getJSONObject(i);
							// Every field except Status is required. A missing key throws
							// JSONException and ends the loop, so rows parsed so far stay in
							// interestJobs without notifyDataSetChanged being called.
							int jobPostID = resultObject.getInt("JobPostID");
							int companyId = resultObject.getInt("CompanyId");
							String companyName = resultObject
									.getString("CompanyName");
							String jobName = resultObject.getString("JobName");
							String monthlySalary = resultObject
									.getString("MonthlySalary");
							String cn_Location = resultObject
									.getString("CN_Location");
							String business_Area = resultObject
									.getString("Business_Area");
							String sys_Createtime = resultObject.getString("SYS_Createtimestr");
							String cn_Name = resultObject.getString("CN_Name");
							String cn_EducationLevel = resultObject
									.getString("CN_EducationLevel");
							boolean isApply = resultObject.getBoolean("IsApply");
							// optString yields an empty string when Status is missing, and the
							// apply button treats that as an expired job.
							String  status = resultObject.optString("Status");
							InterestJob interestJob = new InterestJob(jobPostID,
									companyId, companyName, jobName,
									monthlySalary, cn_Location, business_Area,
									sys_Createtime, cn_Name, cn_EducationLevel,
									isApply,status);
							interestJobs.add(interestJob);
						}
						adapter.notifyDataSetChanged();

					} else {
						// Error code 208 unbinds the push alias, wipes the stored user data and
						// opens a dialog offering LoginActivity. isAgreedPtorocal is read before
						// commit applies the clear, so that one flag survives.
						if(errcode == 208){
							// When no jobseekerid is stored, a 208 response does nothing here,
							// neither showing a toast nor changing pageNo.
							if (CjolApplication.instance.userPrefs.getString("jobseekerid","").length() > 0) {
								JPushHelper.unbindUser(getActivity(), CjolApplication.instance.userPrefs.getString("jobseekerid",""));
								CjolApplication.instance.userEditor.clear();
								CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal", false));
								CjolApplication.instance.userEditor.commit();
								DialogBox.Builder builder = new DialogBox.Builder(getActivity());
								builder.setMessage("身份验证已过期，请重新登录！");
								builder.setTitle("温馨提示");
								builder.setPositiveButton("再逛逛",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										startActivity(new Intent(getActivity(),LoginActivity.class));
										dialog.dismiss();
									}
								});
								builder.create().show();
							}
						} else{
							ToastUtil.makeText(getActivity(),errmsg,Toast.LENGTH_SHORT).show();
							// A refused load-more steps back, so the next pull asks for that page again.
							if (pageNo > 1) {
								pageNo--;
							}
						}
					}
					// Reached for both successful and refused responses. Whether the list or the
					// empty layout shows depends only on whether rows are held, so a refused
					// refresh keeps showing the old rows.
					if(interestJobs.size() > 0) {
						springView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
					}else{
						springView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
					noNetworkLayout.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else{
				// Empty response: the list and empty layouts are hidden behind the no-network
				// layout. The toast appears only when the device reports no connection, so a
				// failed request on a working network shows the layout without a message.
				springView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				noNetworkLayout.setVisibility(View.VISIBLE);
				if (!CjolApplication.isNetworkAvailable(getActivity())){
					ToastUtil.makeText(getActivity(),"网络不可用，请检查您的网络状态!",Toast.LENGTH_SHORT).show();

				}
			}
			// Both calls run after every branch above, including a caught JSONException, so the
			// spring header or footer closes and any dialog is dismissed.
			springView.finishRefreshAndLoad();
			dismissLoading();

		}

	}
	/**
	 * Draws interestJobs row by row. Each row's id is simply its position.
	 */
	class InterestJobAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return interestJobs.size();
		}

		@Override
		public Object getItem(int position) {
			return interestJobs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are recycled. Inflation and view lookups happen once per new view, and the
			// ViewHolder stored as the tag is reused after that.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.interest_job_item, null);
				viewHolder.jobName = (TextView) convertView
						.findViewById(R.id.zhiwei);
				viewHolder.companyName = (TextView) convertView
						.findViewById(R.id.gongsi);
				viewHolder.location = (TextView) convertView
						.findViewById(R.id.dizhi);
				viewHolder.businessArea = (TextView) convertView
						.findViewById(R.id.dizhi1);
				viewHolder.experience = (TextView) convertView
						.findViewById(R.id.nianxian);
				viewHolder.education = (TextView) convertView
						.findViewById(R.id.xueli);
				viewHolder.salary = (TextView) convertView
						.findViewById(R.id.gongzi);
				viewHolder.deliveryTime = (TextView) convertView
						.findViewById(R.id.tdtime);
				viewHolder.noInterestLayout = (LinearLayout) convertView.findViewById(R.id.no_interest);
				viewHolder.deliveryLayout = (LinearLayout) convertView.findViewById(R.id.delivery_resume);
				viewHolder.applyStatus = (TextView) convertView.findViewById(R.id.tv_in_td);
				viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_interest_to_detail);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Appending an empty string turns each getter value into text, and a null value shows
			// as the word null.
			viewHolder.jobName.setText(interestJobs.get(position).getJobName() + "");
			viewHolder.companyName.setText(interestJobs.get(position).getCompanyName() + "");
			viewHolder.location.setText(interestJobs.get(position).getCN_Location() + "");
			viewHolder.businessArea.setText(interestJobs.get(position).getBusiness_Area() + "");
			viewHolder.experience.setText(interestJobs.get(position).getCN_Name() + "");
			viewHolder.education.setText(interestJobs.get(position).getCN_EducationLevel() + "");
			viewHolder.salary.setText(interestJobs.get(position).getMonthlySalary() + "");
			viewHolder.deliveryTime.setText(interestJobs.get(position).getSYS_Createtime()+"");
			// Both branches set the text, enabled state and colour, because a recycled row still
			// carries the previous job's settings.
			if (interestJobs.get(position).isIsApply()) {
				viewHolder.applyStatus.setText("已投递");
				viewHolder.deliveryLayout.setEnabled(false);
				viewHolder.applyStatus.setTextColor(Color.parseColor("#999999"));
			}else{
				viewHolder.applyStatus.setText("投递简历");
				// 复用的条目可能来自已投递的职位，需重新启用
				viewHolder.deliveryLayout.setEnabled(true);
				viewHolder.applyStatus.setTextColor(Color.parseColor("#21b4be"));
			}


			// The listeners are replaced on every bind and capture this position, so a click acts
			// on whatever row sits at that index when the click happens.
			viewHolder.noInterestLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					DialogBox.Builder builder=new DialogBox.Builder(getActivity());
					builder.setMessage("真的取消收藏吗？");
					builder.setTitle("温馨提示");

					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The position is passed as a string. CancelFavoriteTask parses it
							// back and looks up the job in its background step.
							new CancelFavoriteTask().execute(""+position);
							dialog.dismiss();
						}

					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();

				}
			});


			viewHolder.deliveryLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Only a Status of 5 sends an apply request. Any other value, including an
					// empty one, shows the expired-job toast instead.
					if (interestJobs.get(position).getStatus().toString().equals("5")) {
						new ApplyJobTask().execute(""+position);
					}else {
						ToastUtil.makeText(getActivity(),"职位已过期！",Toast.LENGTH_SHORT).show();
					}

				}
			});


			viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The detail screen gets the job id as a string extra named jobPostID.
					intent.putExtra("jobPostID", interestJobs.get(position)
							.getJobPostID()
							+ "");
					intent.setClass(getActivity(), PositionDetailsActivity.class);
					startActivity(intent);

				}
			});
			return convertView;
		}

	}

	/**
	 * Holds one row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	class ViewHolder {
		TextView jobName;
		TextView companyName;
		TextView location;
		TextView businessArea;
		TextView experience;
		TextView education;
		TextView salary;
		TextView deliveryTime;
		LinearLayout noInterestLayout;
		LinearLayout deliveryLayout;
		LinearLayout detailLayout;
		TextView applyStatus;


	}

	/**
	 * Applies for the job at the given position. On success that row is flagged as applied, so its
	 * next bind disables the apply button and greys the label.
	 */
	class ApplyJobTask extends AsyncTask<String, String, String> {

		private InterestJob job;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... paras) {

			// The job is captured per task, so onPostExecute marks the row this task applied
			// for, whatever other tasks run meanwhile.
			job = interestJobs.get(Integer.parseInt(paras[0]));
			// The single job id is sent as the value of jobPostIDListStr.
			String interestIDJson = job.getJobPostID()+"";
			String jobseekerId =  CjolApplication.instance.userPrefs.getString("jobseekerid","");
			String requestUrl = CjolApplication.apiUrl + "MyJob/ApplyJobV8";
			Map<String, String> params = new HashMap<String, String>();
			params.put("jobPostIDListStr", interestIDJson);
			params.put("jobseekerid", jobseekerId);
			params.put("token","YOUR_API_TOKEN");
			params.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
			return HttpUtil.sendRequest(params, "utf_8", requestUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Empty result: the toast tells the two cases apart by asking whether the device has a
			// network at all.
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean succeded = false;
					succeded = jsonObject.getBoolean("succeded");
					String errmsg = jsonObject.getString("errmsg");
					int errcode = jsonObject.optInt("errcode");
					if (succeded) {
						ToastUtil.makeText(getActivity(),"投递成功！",Toast.LENGTH_SHORT).show();
						job.setIsApply(true);
						adapter.notifyDataSetChanged();
					}else{
						// Error 204 only shows the server message. Any other refusal opens a
						// dialog whose positive button opens MyResumeActivity.
						if (errcode != 204) {
							DialogBox.Builder builder = new DialogBox.Builder(getActivity());
							builder.setMessage(errmsg);
							builder.setTitle("温馨提示");
							builder.setPositiveButton("去完善",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(getActivity(),MyResumeActivity.class));
									dialog.dismiss();
								}
							});

							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();
								}
							});
							builder.create().show();
						}else{
							ToastUtil.makeText(getActivity(),errmsg,Toast.LENGTH_SHORT).show();
						}


					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				if (!CjolApplication.isNetworkAvailable(getActivity())){
					ToastUtil.makeText(getActivity(),"网络不可用！",Toast.LENGTH_SHORT).show();

				}else{
					ToastUtil.makeText(getActivity(),"当前网络加载慢，请稍后再试！！",Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	
	/**
	 * Sends the job at the given position to the favourite endpoint after the user confirms
	 * cancelling it. The shared loading dialog stays open for the whole request.
	 */
	class CancelFavoriteTask extends AsyncTask<String, String, String> {

		private InterestJob job;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected String doInBackground(String... paras) {
			
			// The index is resolved in the background step, so it must still be in range when the
			// task runs. onPostExecute removes the captured object, not the index.
			job = interestJobs.get(Integer.parseInt(paras[0]));
			String jobPostID = job.getJobPostID()
					+ "";
			String jobseekerID =  CjolApplication.instance.userPrefs.getString("jobseekerid","");
			
			String requestUrl = CjolApplication.apiUrl + "MyJob/FavoriteJobV8";
			Map<String, String> params = new HashMap<String, String>();
			params.put("jobPostId", jobPostID);
			params.put("jobseekerid", jobseekerID);
			params.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID",""));
			params.put("token","YOUR_API_TOKEN");
			return HttpUtil.sendRequest(params,"utf-8", requestUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty result shows no message; it only falls through to closing the dialog.
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean succeded = jsonObject.getBoolean("succeded");
				String errmsg = jsonObject.getString("errmsg");
				if (succeded) {
						// The row captured by this task is removed locally and the summary count is
						// decremented. For example, 12 becomes 11, with no reload from the server.
						// The size check skips both steps when the list is already empty.
						if (interestJobs.size() > 0) {
							interestJobs.remove(job);
							totalCount = totalCount - 1;
							summaryText.setText("最近3个月您对" + totalCount + "个职位感兴趣");
							adapter.notifyDataSetChanged();
							ToastUtil.makeText(getActivity(), "取消成功！",Toast.LENGTH_SHORT).show();
						}

				} else {
						ToastUtil.makeText(getActivity(),errmsg,Toast.LENGTH_SHORT).show();
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs after every branch above, so the dialog opened in onPreExecute is closed
			// whether the cancel succeeded, was refused or got no response.
			dismissLoading();
		}
	}


}
