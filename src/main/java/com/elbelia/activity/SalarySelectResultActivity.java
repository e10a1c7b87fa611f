package com.elbelia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.xinchou.model.HistogramEntry;
import com.elbelia.activity.xinchou.model.OptionEntry;
import com.elbelia.utils.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Salary statistics of one job function, as the salary tab found them: the average, the share of
 * salaries in each range (histogram) and the average salary by work years and by education, in
 * the order given, each row drawn as a bar against the largest value of its group.
 */
public class SalarySelectResultActivity extends BaseActivity {

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_select_result);
		Bundle bundle = getIntent().getExtras();

		((TextView) findViewById(R.id.tv_salary_result_name)).setText(bundle.getString("jobName"));
		((TextView) findViewById(R.id.tv_salary_result_average)).setText("￥" + (int) bundle.getFloat("AverageSalary"));

		List<String> titles = new ArrayList<String>();
		List<Float> values = new ArrayList<Float>();
		for (HistogramEntry bar : (List<HistogramEntry>) bundle.getSerializable("list_bar")) {
			titles.add(bar.getTitle());
			values.add(bar.getValue());
		}
		addRows(R.id.ll_salary_result_histogram, titles, values, "", "%");
		addLine(R.id.ll_salary_result_year, (List<OptionEntry>) bundle.getSerializable("list_line_year"));
		addLine(R.id.ll_salary_result_education, (List<OptionEntry>) bundle.getSerializable("list_line_education"));

		findViewById(R.id.salary_result_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void addLine(int groupId, List<OptionEntry> entries) {
		List<String> titles = new ArrayList<String>();
		List<Float> values = new ArrayList<Float>();
		for (OptionEntry point : entries) {
			titles.add(point.getTitle());
			values.add(point.getValue());
		}
		addRows(groupId, titles, values, "￥", "");
	}

	private void addRows(int groupId, List<String> titles, List<Float> values, String prefix, String suffix) {
		LinearLayout group = (LinearLayout) findViewById(groupId);
		float max = 0;
		for (float value : values) {
			max = Math.max(max, value);
		}
		for (int i = 0; i < titles.size(); i++) {
			View row = LayoutInflater.from(this).inflate(R.layout.salary_result_item, group, false);
			((TextView) row.findViewById(R.id.tv_salary_item_title)).setText(titles.get(i));
			ProgressBar bar = (ProgressBar) row.findViewById(R.id.pb_salary_item);
			bar.setMax(1000);
			bar.setProgress(max > 0 ? (int) (values.get(i) / max * 1000) : 0);
			((TextView) row.findViewById(R.id.tv_salary_item_value)).setText(prefix + Math.round(values.get(i)) + suffix);
			group.addView(row);
		}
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
