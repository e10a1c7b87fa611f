/*
 * Lets the user type a job title, queries a salary service for it in the background, and shows a
 * fixed ranked list of eight popular jobs with salaries. A query runs only when the text is
 * non-empty and the network is available, and a loading dialog stays up while it runs. The
 * response fills three shared lists (salary histogram, work-year and education breakdowns), which
 * go with the average salary and keyword to a result screen. When the average salary counts as
 * zero, a no-data panel naming the keyword replaces the normal layout, and a reselect button
 * switches back.
 */
package com.elbelia.activity.xinchou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.SalarySelectResultActivity;
import com.elbelia.activity.xinchou.model.HistogramEntry;
import com.elbelia.activity.xinchou.model.OptionEntry;
import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.NoScrollListView;
import com.elbelia.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySelectFragment extends Fragment {

	private NoScrollListView hotJobList;
	private Button querySalaryButton, reselectButton;
	private EditText searchEdit;
	private HotJobAdapter adapter;
	private View rootView;
	private TextView noDataText;

	private LinearLayout dataNullLayout, resultLayout;
	private Dialog loadingDialog;
	/**
	 * Read from the search box on each query click; the background task and the no-data message
	 * both use it, so it is set before the task starts.
	 */
	private String keyword;

	class ViewHolder {
		TextView numText;
		TextView nameText;
		TextView salaryText;
	}

	private List<HotJob> hotJobs = new ArrayList<HotJob>();
	/**
	 * Parallel to jobSalaries: name i goes with salary i, so both arrays must keep the same length
	 * and order.
	 */
	private String[] jobNames = { "硬件工程师", "软件测试", "软件工程师", "IOS开发工程师", "Android开发工程师", "销售经理", "客户经理", "IT项目经理" };
	private String[] jobSalaries = { "￥9941", "￥8469", "￥8978", "￥11033", "￥11005", "￥12203", "￥10156", "￥16654" };

	class HotJob {
		private String name;
		private String salary;

		public HotJob(String name, String salary) {
			this.name = name;
			this.salary = salary;
		}

		public String getName() {
			return name;
		}

		public String getSalary() {
			return salary;
		}

	}

	private void setListeners() {
		querySalaryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyword = searchEdit.getText().toString();
				// Only empty text is rejected; the text is not trimmed, so spaces alone still
				// start a query.
				if (keyword.length() == 0) {
					ToastUtil.makeText(getActivity(), "职位不得为空！", Toast.LENGTH_SHORT).show();
				} else {
					if (!CjolApplication.isNetworkAvailable(getActivity())) {
						ToastUtil.makeText(getActivity(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
					} else {
						new SalaryQueryTask().execute();
					}
				}
			}
		});

		hotJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// consume the enter key; IME actions arrive without a key event
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});

		reselectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the no-data panel and brings back the normal query layout.
				dataNullLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Hold the latest response only; each response clears them before parsing, so entries from
	 * earlier queries do not mix in.
	 */
	private List<HistogramEntry> salaryBars = new ArrayList<HistogramEntry>();
	private List<OptionEntry> yearLines = new ArrayList<OptionEntry>();
	private List<OptionEntry> educationLines = new ArrayList<OptionEntry>();

	class SalaryQueryTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> map = new HashMap<String, String>();
			// Sends the keyword as the JobFunction field, utf-8 encoded, to the salary list
			// endpoint under the shared API base URL.
			map.put("JobFunction", "" + keyword);
			final String requestUrl = CjolApplication.apiUrl + "Emolument/GetJobFunctionEmolumentList";
			String result = HttpUtil.request(map, "utf-8", requestUrl);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// If the fragment is detached when the response arrives, only the dialog is closed; an
			// IllegalArgumentException while dismissing just drops the reference.
			if (getActivity() == null) {
				try {
					hideLoading();
				} catch (IllegalArgumentException e) {
					loadingDialog = null;
				}
				return;
			}
			salaryBars.clear();
			yearLines.clear();
			educationLines.clear();
			// An empty response string skips parsing and shows the system error toast.
			if (result.length() > 0) {
				try {
					JSONObject jsonObjects = new JSONObject(result);
					// Only errcode 200 counts as success; any other code, or a missing one that
					// optInt reads as 0, shows the failure toast.
					if (jsonObjects.optInt("errcode") == 200) {
						JSONObject resultObjects = jsonObjects.getJSONObject("data");
						float averageSalary = (float) resultObjects.optDouble("AverageSalary");
						// getJSONArray throws when a list is missing, which jumps to the catch and
						// its failure toast; entries already parsed stay in the lists.
						JSONArray histogramObjects = resultObjects.getJSONArray("SalaryHistogramModel");
						for (int i = 0; i < histogramObjects.length(); i++) {
							JSONObject barObject = histogramObjects.getJSONObject(i);
							int seq = barObject.optInt("Seq");
							String title = barObject.optString("Title");
							float value = (float) barObject.optDouble("Value");
							HistogramEntry entryModel = new HistogramEntry(seq, title, value);
							salaryBars.add(entryModel);
						}
						JSONArray workYearObjects = resultObjects.getJSONArray("WorkYearModel");
						for (int i = 0; i < workYearObjects.length(); i++) {
							JSONObject barObject = workYearObjects.getJSONObject(i);
							// Work-year and education entries take their number from Code, while
							// histogram bars use Seq.
							int seq = barObject.optInt("Code");
							String title = barObject.optString("Title");
							float value = (float) barObject.optDouble("Value");
							OptionEntry entryModel = new OptionEntry(seq, title, value);
							yearLines.add(entryModel);
						}

						JSONArray userEducationModels = resultObjects.getJSONArray("EducationModel");
						for (int i = 0; i < userEducationModels.length(); i++) {
							JSONObject barObject = userEducationModels.getJSONObject(i);
							int seq = barObject.optInt("Code");
							String title = barObject.optString("Title");
							float value = (float) barObject.optDouble("Value");
							OptionEntry entryModel = new OptionEntry(seq, title, value);
							educationLines.add(entryModel);
						}

						// The average is truncated to an int first, so 0.9 also counts as zero,
						// and a missing AverageSalary reads as NaN, which truncates to 0 too.
						if ("0".equals(String.valueOf((int) averageSalary))) {
							resultLayout.setVisibility(View.GONE);
							dataNullLayout.setVisibility(View.VISIBLE);
							noDataText.setText(Html.fromHtml("找不到和“&nbsp;&nbsp;<font color='#ff6600'>" + keyword
									+ "</font>&nbsp;&nbsp;”相关的薪酬分析结果"));
							// Closes the dialog here because the early return skips the call at
							// the end.
							hideLoading();
							return;
						}

						Intent intent = new Intent(PaySelectFragment.this.getActivity(), SalarySelectResultActivity.class);
						Bundle bundle = new Bundle();
						// The lists go into the bundle as Serializable, so their element types
						// must be serializable as well.
						bundle.putSerializable("list_bar", (Serializable) salaryBars);
						bundle.putSerializable("list_line_year", (Serializable) yearLines);
						bundle.putSerializable("list_line_education", (Serializable) educationLines);
						bundle.putFloat("AverageSalary", averageSalary);
						bundle.putString("jobName", keyword);
						intent.putExtras(bundle);
						startActivity(intent);
					} else
						ToastUtil.makeText(getActivity(), "查询失败！", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					// On a parse error a failure toast is shown. The loading dialog is still
					// dismissed below.
					e.printStackTrace();
					ToastUtil.makeText(getActivity(), "查询失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				ToastUtil.makeText(getActivity(), "系统异常", Toast.LENGTH_SHORT).show();
			}
			// Reached after a result screen opens or after any toast, so the dialog closes on
			// every path; the two early returns close it themselves.
			hideLoading();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

	}

	/**
	 * Pairs each job name with the salary at the same index.
	 */
	private void loadHotJobs() {
		for (int i = 0; i < jobNames.length; i++) {
			HotJob hotJob = new HotJob(jobNames[i], jobSalaries[i]);
			hotJobs.add(hotJob);
		}
	}

	private void findViews() {
		hotJobList = (NoScrollListView) rootView.findViewById(R.id.salary_query_hot_job_lv);
		querySalaryButton = (Button) rootView.findViewById(R.id.btn_salary_query_to_select);
		searchEdit = (EditText) rootView.findViewById(R.id.edt_search_salary);
		noDataText = (TextView) rootView.findViewById(R.id.no_data_tv_ts);

		reselectButton = (Button) rootView.findViewById(R.id.btn_pay_reselect);
		dataNullLayout = (LinearLayout) rootView.findViewById(R.id.pay_select_data_null);
		resultLayout = (LinearLayout) rootView.findViewById(R.id.pay_fragment_visible);
	}

	private void showLoading() {
		// Creates a dialog only when none is open, so starting a second query while one runs does
		// not stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(getActivity(), "正在加载中...");
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		// Clearing the reference lets the next showLoading create a fresh dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout_pay_select, null);

		MobclickAgent.onEvent(getActivity(), "Salary-inquiry"); // 薪酬查询 查询点击事件
		// Hot jobs are loaded before the adapter is made, so the list has rows on its first
		// layout.
		loadHotJobs();
		findViews();
		setListeners();
		adapter = new HotJobAdapter();
		hotJobList.setAdapter(adapter);

		return rootView;
	}

	class HotJobAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hotJobs.size();
		}

		@Override
		public Object getItem(int position) {
			return hotJobs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and caches its views in a ViewHolder only when no recycled row is
			// given; recycled rows reuse the holder stored as their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hot_job_salary_item, null);
				holder.numText = (TextView) convertView.findViewById(R.id.tv_hot_num);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_hot_name);
				holder.salaryText = (TextView) convertView.findViewById(R.id.tv_hot_salary);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Positions 0 to 2 get one badge color and the rest another; the badge shows the
			// 1-based rank, so position 0 reads 1.
			if (position >= 0 && position < 3) {
				holder.numText.setBackgroundColor(Color.parseColor("#ff6600"));
			} else
				holder.numText.setBackgroundColor(Color.parseColor("#21b4be"));
			holder.numText.setText("" + (position + 1));
			holder.nameText.setText("" + hotJobs.get(position).getName());
			holder.salaryText.setText("" + hotJobs.get(position).getSalary());
			return convertView;
		}

	}

}
