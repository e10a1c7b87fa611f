package com.elbelia.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.JobFunctionLeftAdapter;
import com.elbelia.adapter.JobFunctionRightAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.XinChouSelectLeft;
import com.elbelia.bean.XinChouSelectRight;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job function picker of the salary lookup: the categories with salary data in the city given as
 * "city_code" on the left, the functions of the chosen category on the right. A function is
 * handed back as "result" (its name) and "code".
 */
public class FunctionCategoryActivity extends BaseActivity {

	private ListView leftList;
	private ListView rightList;
	private JobFunctionLeftAdapter leftAdapter;
	private JobFunctionRightAdapter rightAdapter;
	private List<XinChouSelectLeft> categories = new ArrayList<XinChouSelectLeft>();
	/** The functions of each category, by the category's position. */
	private List<List<XinChouSelectRight>> functions = new ArrayList<List<XinChouSelectRight>>();
	private List<XinChouSelectRight> shownFunctions = new ArrayList<XinChouSelectRight>();
	private String cityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_category);
		cityCode = getIntent().getStringExtra("city_code");

		leftList = (ListView) findViewById(R.id.lv_function_left);
		rightList = (ListView) findViewById(R.id.lv_function_right);
		leftAdapter = new JobFunctionLeftAdapter(this, categories);
		rightAdapter = new JobFunctionRightAdapter(this, shownFunctions);
		leftList.setAdapter(leftAdapter);
		rightList.setAdapter(rightAdapter);

		findViewById(R.id.function_category_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCategory(position);
			}
		});
		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				rightAdapter.setSelectedPosition(position);
				Intent intent = new Intent();
				intent.putExtra("result", shownFunctions.get(position).getCN());
				intent.putExtra("code", shownFunctions.get(position).getCode());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		new FunctionTask().execute();
	}

	private void showCategory(int position) {
		leftAdapter.setSelectedPosition(position);
		shownFunctions.clear();
		shownFunctions.addAll(functions.get(position));
		rightAdapter.notifyDataSetChanged();
	}

	class FunctionTask extends AsyncTask<String, Object, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showBaseDialog();
		}

		@Override
		protected String doInBackground(String... params) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("JobLocationcode", cityCode);
			data.put("token", "YOUR_API_TOKEN");
			return HttpUtil.sendRequest(data, "utf-8", CjolApplication.apiUrl + "Salar/GetJobFunction");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			closeBaseDialog();
			if (result.length() == 0) {
				ToastUtil.makeText(getApplicationContext(), "加载失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject object = new JSONObject(result);
				if (!object.getBoolean("succeded")) {
					ToastUtil.makeText(getApplicationContext(), object.getString("errmsg"), Toast.LENGTH_SHORT).show();
					return;
				}
				JSONArray data = object.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject category = data.getJSONObject(i);
					categories.add(new XinChouSelectLeft(category.getString("JobFunction"), category.getString("JobFunctioncode")));
					JSONArray children = category.getJSONArray("SecondCodetableList");
					List<XinChouSelectRight> items = new ArrayList<XinChouSelectRight>();
					for (int j = 0; j < children.length(); j++) {
						JSONObject child = children.getJSONObject(j);
						items.add(new XinChouSelectRight(child.getString("Code"), child.getString("CN")));
					}
					functions.add(items);
				}
				if (!categories.isEmpty()) {
					showCategory(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
