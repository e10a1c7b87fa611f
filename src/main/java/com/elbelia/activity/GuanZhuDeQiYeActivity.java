/*
 * Shows the signed-in job seeker's followed companies as a paged list, each row with a logo, a
 * name, the latest posting time and a nested list of that company's jobs. FollowListTask posts the
 * stored user id, the page index and the session id to the follow-list endpoint off the main
 * thread, parses the JSON reply into GzdqyUtils rows appended to the shared companies list, and
 * switches between the list, no-data and no-network layouts. Pull-to-refresh and retry reset to
 * page 1 and empty the list, while load-more advances currentPage. CancelFollowTask posts one
 * company id and removes the matching row on success. Error code 208 clears the stored user data
 * and offers a way to log in again.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.GzdqyUtils;
import com.elbelia.bean.Gzdqy_ZhiWei;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.springview.DefaultFooter;
import com.elbelia.springview.DefaultHeader;
import com.elbelia.springview.SpringView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.DialogBox;
import com.elbelia.view.InterestJobListView;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanZhuDeQiYeActivity extends BaseActivity {

	/**
	 * One listener serves every row, and its static URL list makes each logo fade in only the
	 * first time it finishes loading during this activity's life.
	 */
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;
	private FollowAdapter adapter;
	private DisplayImageOptions displayOptions;
	private SpringView springView;
	private ListView listView;
	/**
	 * 1-based page index sent as indexpage; onFollowListResult steps it back by one when a page
	 * after the first fails to load.
	 */
	private int currentPage = 1;
	/**
	 * Stays 0 until the first successful reply, so a load-more before then never sends a request.
	 */
	private int totalPages;
	/**
	 * Backs both the outer adapter and every nested job adapter; pages are appended to it, and
	 * refresh or retry clear it first.
	 */
	private List<GzdqyUtils> companies = new ArrayList<GzdqyUtils>();
	private int followCount;
	private TextView followCountText;
	private LinearLayout noNetLayout;
	private LinearLayout noDataLayout;
	private Dialog loadingDialog;
	private Button retryButton;
	/**
	 * The modal loading dialog appears only while this is true; it turns false after the first
	 * successful reply, so later loads show only the spring header or footer.
	 */
	private boolean firstLoad=true;
	private void initViews(){
		listView=(ListView) findViewById(R.id.lv_out);
		noDataLayout=(LinearLayout) findViewById(R.id.ll_gzdqy_no_data);
		followCountText=(TextView) findViewById(R.id.tv_gz_allnum);
		noNetLayout=(LinearLayout) findViewById(R.id.gzdqy_no_net);
		retryButton=(Button) findViewById(R.id.gzdqy_industry_no_false);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting again from page 1 with an empty list keeps the reply from being
				// appended after stale rows.
				currentPage = 1;
				companies.clear();
				new FollowListTask().execute(new String[0]);
			}
		});
	}
	
	//显示加载框
	private void showLoading() {
		// The null check stops repeated calls from stacking dialogs; hideLoading nulls the field,
		// so the next call builds a fresh dialog.
		if(loadingDialog == null) {
			loadingDialog = LoadingDialog.create(GuanZhuDeQiYeActivity.this, "正在加载中...");
			loadingDialog.show();
		}
	}
	//隐藏加载框
		private void hideLoading() {
			if(loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	/**
	 * Paired with stackActivity below: that hook adds this activity to the shared
	 * ActivityStackManager stack and this one removes it.
	 */
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gzdqy_a);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		// The "user" preferences file supplies the jobseekerid sent with each follow-list request.
		userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		// Memory and disk caching are both off, so a logo is fetched again each time a row binds;
		// the rounded displayer uses a corner radius of 0.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.guang_default_pic)
				.showImageForEmptyUri(R.drawable.guang_default_pic)
				.showImageOnFail(R.drawable.guang_default_pic)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		springView = (SpringView) findViewById(R.id.gzdqy_springview);
		initViews();
		adapter = new FollowAdapter();
		listView.setAdapter(adapter);
		// Requests page 1; the reply arrives asynchronously, after the spring listener below is
		// already attached.
		new FollowListTask().execute(new String[0]);
		springView.setType(SpringView.SpringType.FOLLOW);
		springView.setListener(new SpringView.SpringListener() {

			@Override
			public void isMoving(boolean isMoving) {

			}

			@Override
			public void onLoadmore() {
				// Waits 2 seconds before acting, and the footer stays shown during that time.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// The page counter is advanced before the bound check, so it keeps
						// climbing past totalPages on repeated load-more.
						currentPage++;
						// Example: a count of 12 gives totalPages 3, so at page 3 the next
						// load-more makes the page 4, sends no request and only closes the footer.
						if (currentPage <= totalPages){
							new FollowListTask().execute(new String[0]);
						}
						springView.finishRefreshAndLoad();
					}
				}, 2000);
			}

			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						currentPage = 1;
						companies.clear();
						// Notifying right after the clear keeps the ListView from binding
						// positions into the emptied list while the request runs;
						// onFollowListResult closes the header.
						adapter.notifyDataSetChanged();
						new FollowListTask().execute(new String[0]);
					}
				}, 2000);
			}
		});
		springView.setHeader(new DefaultHeader(this));
		springView.setFooter(new DefaultFooter(this));
	}
	

	/**
	 * Outer adapter over companies; each bound row gets a fresh nested adapter for that company's
	 * jobs.
	 */
	class FollowAdapter extends BaseAdapter {

		public int getCount() {
			return companies.size();
		}

		public Object getItem(int arg0) {
			return companies.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses a recycled row through its FollowViewHolder, then rebinds text, the logo and all
		 * click listeners, so the listeners always capture this bind's position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			FollowViewHolder holder;
			if (convertView == null) {
				holder = new FollowViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.gzdqy_first_item, null);
				holder.logoView = (ImageView) convertView.findViewById(R.id.img_logo_c);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_gsmc_f);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_fbsj_f);
				holder.jobListView = (InterestJobListView) convertView.findViewById(R.id.lv_second);
				holder.detailLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_to_gsxq);
				holder.cancelLayout = (LinearLayout) convertView.findViewById(R.id.ll_qxgz);

				convertView.setTag(holder);
			} else {
				holder = (FollowViewHolder) convertView.getTag();
			}
			holder.nameView.setText(companies.get(position).getCompanyName()+"");
			// An empty post time leaves the line blank; otherwise the time is shown with a "posted
			// a new job" suffix.
			if (companies.get(position).getPostTime().toString().length() > 0) {
				holder.timeView.setText(companies.get(position).getPostTime()
						+ "发布了新职位");
			} else {
				holder.timeView.setText("");
			}
			ImageLoader.getInstance().displayImage(companies.get(position).getLogo(),
					holder.logoView, displayOptions, imageLoadingListener);
               //进入公司详情
			holder.detailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The company id goes to the details screen as a String extra named CompanyID.
					intent.putExtra("CompanyID", companies.get(position).getCompanyId()
							+ "");
					intent.setClass(GuanZhuDeQiYeActivity.this,CompanyDetailsActivity.class);
					startActivity(intent);
				}
			});
			//取消关注
			holder.cancelLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogBox.Builder builder = new DialogBox.Builder(GuanZhuDeQiYeActivity.this);
					builder.setMessage("确定取消关注？");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The id is sent as a string, and onCancelResult finds the row
									// to remove by comparing it as a string.
									String companyID = companies.get(
											position).getCompanyId()
											+ "";
									new CancelFollowTask()
											.execute(new String[]{companyID});
									dialog.dismiss();

								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});
					builder.create().show();
				}
			});
			
			// A new nested adapter on each bind; it captures the outer position, so every job row
			// reads from that company's job list.
			holder.jobListView.setAdapter(new BaseAdapter() {

				public int getCount() {
					return companies.get(position).getGzdqy_ZhiWeis()
							.size();
				}

				public Object getItem(int arg0) {
					return companies.get(position).getGzdqy_ZhiWeis()
							.get(arg0);
				}

				public long getItemId(int arg0) {
					return arg0;
				}

				public View getView(final int position1, View convertView,
						ViewGroup parent) {
					// Job rows are inflated only when no recycled view is passed, and their child
					// views are looked up on every bind because no holder is kept.
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(
								R.layout.gzdqy_second_item, null);
					}
					LinearLayout itemLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_second_item);
					TextView zhiWeiNameView = (TextView) convertView
							.findViewById(R.id.tv_zhiwei_g);
					TextView xinZiView = (TextView) convertView
							.findViewById(R.id.tv_xinzi_g);
					zhiWeiNameView.setText(companies.get(position)
							.getGzdqy_ZhiWeis().get(position1).getJobName()
							+ "");
					xinZiView.setText(companies.get(position)
							.getGzdqy_ZhiWeis().get(position1)
							.getMonthlySalary()
							+ "");
					itemLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// The job id goes to the job details screen as a String extra named
							// jobPostID.
							intent.putExtra("jobPostID", companies
									.get(position).getGzdqy_ZhiWeis()
									.get(position1).getJobID()
									+ "");
							intent.setClass(GuanZhuDeQiYeActivity.this,PositionDetailsActivity.class);
							startActivity(intent);
						}
					});
					return convertView;
				}
			});
			return convertView;
		}

	}

	class FollowViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView timeView;
		InterestJobListView jobListView;
		LinearLayout detailLayout;
		LinearLayout cancelLayout;
	}

	/**
	 * Raw AsyncTask, so params and result are plain Objects that are cast to String[] and String
	 * in the overrides.
	 */
	class FollowListTask extends AsyncTask {

		/**
		 * Only the first load shows the modal dialog; later loads rely on the spring view's own
		 * indicator.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			if(firstLoad){
				showLoading();
			}
		}

		protected void onPostExecute(Object result) {
			onFollowListResult((String) result);
		}

		protected Object doInBackground(Object[] params) {

			return requestFollowList((String[]) params);
		}

		/**
		 * The parameters are ignored; currentPage is read on the background thread when the
		 * request is built.
		 */
		protected String requestFollowList(String... params) {
			String result = "";
			Map map = new HashMap();
			map.put("jobseekerid", userPrefs.getString("jobseekerid", ""));
			map.put("indexpage", currentPage + "");
			map.put("token", "YOUR_API_TOKEN");
			map.put("UGUID",
					CjolApplication.instance.userPrefs.getString("UGUID", ""));
			String url = CjolApplication.apiUrl + "myjob/GetFollowList";
			// An empty reply is handled in onFollowListResult as "nothing received".
			result = HttpUtil.post(map, "utf-8", url);
			return result;
		}

		protected void onFollowListResult(String result) {
			// Called here because onPostExecute only delegates to this method.
			super.onPostExecute(result);
			boolean loaded = false;
			if(firstLoad){
				hideLoading();
			}
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getBoolean and getString throw JSONException when a key is missing, which is
					// caught below; optInt makes a missing errcode 0.
					boolean isSucceded = jsonObject.getBoolean("succeded");
					String errorString = jsonObject.getString("errmsg");
					int errCode = jsonObject.optInt("errcode");
					if (isSucceded) {
						firstLoad=false;
						JSONObject dataObject = jsonObject.getJSONObject("data");
						// count is the total number of followed companies, not the size of this
						// page; 0 gives 0 total pages.
						followCount = dataObject.optInt("count");
						// The server sends 5 companies a page.
						totalPages = (followCount + 4) / 5;
						// Shows how many companies were followed in the last three months.
						followCountText.setText("最近3个月您关注了" + followCount + "家公司");
						JSONArray array = dataObject.getJSONArray("Followdata");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							String companyLogo = object.getString("Logo");
							String companyName = object.getString("CompanyName");
							int companyID = object.optInt("CompanyID");
							String postTime = object.getString("PostTimestr");
							// Every company must carry a joblist array; each job becomes a
							// Gzdqy_ZhiWei, with its salary fields kept as strings.
							JSONArray JobArray = object.getJSONArray("joblist");

							List<Gzdqy_ZhiWei> gzdqy_ZhiWeis = new ArrayList<Gzdqy_ZhiWei>();
							for (int j = 0; j < JobArray.length(); j++) {
								JSONObject jobObject = JobArray.getJSONObject(j);
								int jobID = jobObject.optInt("JobID");
								String jobName = jobObject.getString("JobName");
								String maxProvidedSalory = jobObject
										.getString("MaxProvidedSalary");
								String minProvidedSalory = jobObject
										.getString("MinProvidedSalary");
								String monthlySalory = jobObject
										.getString("MonthlySalary");
								Gzdqy_ZhiWei gzdqy_ZhiWei = new Gzdqy_ZhiWei(jobID, jobName,
										maxProvidedSalory, minProvidedSalory,
										monthlySalory);
								gzdqy_ZhiWeis.add(gzdqy_ZhiWei);

							}
							GzdqyUtils gzdqyUtils = new GzdqyUtils(companyLogo,
									companyName, postTime, companyID,
									gzdqy_ZhiWeis);
							// Rows are appended, so page n follows page n-1 in the list.
							companies.add(gzdqyUtils);

						}
						// Checks the whole accumulated list, not just this page, so an empty later
						// page still keeps the list visible.
						if(companies.size()>0){
							springView.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);
							noNetLayout.setVisibility(View.GONE);
							
						}else{
							
							springView.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
							noNetLayout.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
						// Set only on this branch; any other outcome leaves it false so the page
						// step is undone below.
						loaded = true;
					} else {
						if (errCode == 208) { // 身份已失效
							// The stored data is cleared and the dialog shown only when a
							// non-empty jobseekerid is stored.
							String userId = CjolApplication.instance.userPrefs.getString(
									"jobseekerid", "");
							if (userId.length() > 0) {
								JPushHelper.unregisterUser(GuanZhuDeQiYeActivity.this.getApplicationContext(),
										userId); // 删除关联,推送信息

								// 清除用户信息
								CjolApplication.instance.userEditor.clear();
								// The editor's clear is not applied until commit, so userPrefs
								// still returns the old agreement flag here, and that flag
								// survives the wipe.
								CjolApplication.instance.userEditor.putBoolean(
										"isAgreedPtorocal",
										CjolApplication.instance.userPrefs.getBoolean(
												"isAgreedPtorocal", false));
								CjolApplication.instance.userEditor.commit(); // 提交修改
								final DialogBox.Builder builder = new DialogBox.Builder(GuanZhuDeQiYeActivity.this);
								builder.setMessage("身份验证已过期，请重新登录！");
								builder.setTitle("温馨提示");
								builder.setPositiveButton("再逛逛", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder.setNegativeButton("去登录", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										startActivity(new Intent(GuanZhuDeQiYeActivity.this,
												LoginActivity.class));
										dialog.dismiss();
									}
								});
								builder.create().show();
							}
						}else{
							//当用户连接上网络，但是报错
							ToastUtil.makeText(getApplicationContext(),
									errorString, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; loaded stays false, so the page is rolled
					// back.
					e.printStackTrace();
				}

			} else {
				//未获取到连接数据
				if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(
							getApplicationContext(),
							"当前网络不可用，请检查您的网络！",
							Toast.LENGTH_SHORT).show();
					noNetLayout.setVisibility(View.VISIBLE);
					springView.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.GONE);
				}
			}
			// Example: a load-more to page 3 that fails sets the page back to 2, so the next
			// load-more asks for page 3 again; page 1 is never lowered.
			if (!loaded && currentPage > 1) {
				currentPage--;
			}
			// Closes the header and footer on every outcome, success or failure.
			springView.finishRefreshAndLoad();
		}
	}
	/**
	 * Sends one company id to the cancel-follow endpoint and keeps it in companyId, so the reply
	 * can be matched to a row.
	 */
	class CancelFollowTask extends AsyncTask {

		private String companyId;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onPostExecute(Object result) {
			onCancelResult((String) result);
		}

		protected Object doInBackground(Object[] params) {

			return cancelFollow((String[]) params);
		}

		protected String cancelFollow(String... params) {
			String result = "";
			Map map = new HashMap();
			// Expects exactly one id in params[0]; an empty array throws here on the background
			// thread.
			companyId = params[0];
			map.put("CompanyId", params[0]);
			map.put("jobseekerid",
					CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			map.put("token", "YOUR_API_TOKEN");
			map.put("UGUID",
					CjolApplication.instance.userPrefs.getString("UGUID", ""));
			String url = CjolApplication.apiUrl + "myjob/CancelFollow";
			result = HttpUtil.post(map, "utf-8", url);
			return result;
		}

		protected void onCancelResult(String result) {
			super.onPostExecute(result);
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean isSucceded = jsonObject.getBoolean("succeded");
					String errorString = jsonObject.getString("errmsg");
					if (isSucceded) {
						ToastUtil.makeText(
								getApplicationContext(),
								"取消关注成功！",
								Toast.LENGTH_SHORT).show();
						// Removes the row whose company id was sent with this request.
						for (int i = 0; i < companies.size(); i++) {
							if ((companies.get(i).getCompanyId() + "").equals(companyId)) {
								companies.remove(i);
								break;
							}
						}
						// The count drops by one and the text is refreshed; totalPages is not
						// recomputed.
						followCount = followCount - 1;
						followCountText.setText("最近3个月您关注了" + followCount
								+ "家公司");
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.makeText(
								getApplicationContext(),
								errorString,
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// An empty reply is reported as a failed unfollow, without checking the network.
				ToastUtil.makeText(getApplicationContext(), "取消关注失败！",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The URL list is static, so clearing it makes logos fade in again on the next visit.
		FadeInImageListener.loadedUrls.clear();
	}
	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}
	/**
	 * The static, synchronized URL list is shared by all instances and lives as long as the class,
	 * not the activity.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {

		public static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first finished load of a URL plays a 500 ms fade and records that
				// URL; later loads of the same URL, as when a row is recycled, show without the
				// fade. A null bitmap is skipped.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
