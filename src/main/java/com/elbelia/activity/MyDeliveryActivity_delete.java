/*
 * Lets the user pick rows from a list of AlreadyDeliveryCompany records passed in by the caller,
 * and send the picked rows' application IDs to the server for deletion. onCreate reads the list
 * and a total count from the intent, then wires a ListView whose checkboxes the adapter tracks by
 * index. The delete button takes checked rows off the list, joins their IDs with commas, and runs
 * DeleteTask. DeleteTask posts the IDs in the background and then either lowers the count or puts
 * the removed rows back from the undeletedRows copy. Back returns the adapter's current rows to
 * the caller.
 */
package com.elbelia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.adapter.DeliveryCompanyAdapter;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.AlreadyDeliveryCompany;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投递
 */
public class MyDeliveryActivity_delete extends BaseActivity {

	private LinearLayout backLayout;
	private ImageView selectAllButton;
	private TextView deliveryCountText;
	private ListView listView;
	private List<AlreadyDeliveryCompany> deliveries;
	private DeliveryCompanyAdapter adapter;
	private int selectMode = 1; // 1代表全选，2代表取消全选
	private Button deleteButton;
	private Dialog loadingDialog;
	private List<Integer> selectedPositions = new ArrayList<Integer>();// 已选中的项的总序号列表（序号不会变）
	private List<Integer> removedPositions = new ArrayList<Integer>();// 已移除的选中项序号(会变)
	/** The rows before the last delete tap, put back if the server doesn't delete them. */
	private List<AlreadyDeliveryCompany> undeletedRows = new ArrayList<AlreadyDeliveryCompany>();
	/**
	 * Header count taken from the intent's "count" extra; it is lowered by the number the server
	 * reports deleted, not recomputed from the list size.
	 */
	private int totalCount = 0;

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.delivery_back);
		selectAllButton = (ImageView) findViewById(R.id.my_delete);
		deliveryCountText = (TextView) findViewById(R.id.delivery_num);
		listView = (ListView) findViewById(R.id.lv_my_delivery);
		deleteButton = (Button) findViewById(R.id.delete_item);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The caller gets the adapter's current rows under "list", so rows deleted here no
				// longer show there; the cast only succeeds if that list is serializable at
				// runtime.
				intent.putExtra("list", (Serializable) MyDeliveryActivity_delete.this.adapter.getCompanies());
				MyDeliveryActivity_delete.this.setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		selectAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectMode alternates between 1 and 2, and each tap flips the icon, the delete
				// button's visibility and every row's check state together.
				switch (selectMode) {
				case 1:
					selectAllButton.setBackgroundResource(R.drawable.canselall);
					selectMode = 2;
					deleteButton.setVisibility(View.VISIBLE);
					adapter.setAllChecked(true);
					adapter.notifyDataSetChanged();
					break;

				case 2:
					selectAllButton.setBackgroundResource(R.drawable.selectall);
					selectMode = 1;
					deleteButton.setVisibility(View.GONE);
					adapter.setAllChecked(false);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When offline, nothing is removed from the list; only a toast is shown.
				if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
					Map<Integer, Boolean> checkStates = adapter.getCheckedStates();
					int totalNum = adapter.getCount();
					// With no rows the controls are reset; the loop below then runs zero times,
					// appIdList stays empty and the handler returns before any request.
					if (totalNum == 0) {
						deleteButton.setVisibility(View.GONE);
						selectAllButton.setBackgroundResource(R.drawable.selectall);
						selectMode = 1;
						selectAllButton.setVisibility(View.GONE);
					}
					StringBuffer appIdList = new StringBuffer();
					appIdList.setLength(0);
					// Snapshot of the rows taken before any removal, so handleDeleteResult can
					// restore them if the server does not confirm the delete.
					undeletedRows = new ArrayList<AlreadyDeliveryCompany>(deliveries);
					for (int i = 0; i < totalNum; i++) {
						// 减去已移除的条目数，得到该项在当前数据源中的位置
						int tempId = i - (totalNum - adapter.getCount());
						// An index with no entry in the map was never toggled and is skipped.
						if (checkStates.get(i) == null) {

						} else if (checkStates.get(i).booleanValue() == true) {// 如果没有被点过就是null
							// The map entry alone is not enough; the item's own flag must also be
							// set before its ID is sent.
							if (((AlreadyDeliveryCompany) adapter.getItem(tempId)).isIschecked()) {
								appIdList.append(adapter.getCompanies().get(tempId).getApplicationID());
								appIdList.append(",");
								selectedPositions.add(i);
								removedPositions.add(tempId);// 记录被移除的选中项
								adapter.getCheckedStates().remove(i);
								adapter.removeItem(tempId);
							} else {
								// 未选中的项改回false
								checkStates.put(tempId, false);
							}
						}
					}
					// Nothing was checked, so no row was removed and there is nothing to restore.
					if (appIdList.length() == 0) {
						return;
					}
					// At least one id was appended here, so lastIndexOf finds a comma.
					String appIdListStr = appIdList.toString().substring(0, appIdList.lastIndexOf(","));
					// The comma-joined IDs go to the task as its only parameter, for example
					// "12,15" for two rows.
					new DeleteTask().execute(new String[] { appIdListStr });

				} else {
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * onPreExecute shows the loading dialog, doInBackground posts on a worker thread, and
	 * onPostExecute hands the response string to handleDeleteResult on the UI thread.
	 */
	class DeleteTask extends AsyncTask {

		/**
		 * 请求删除，返回结果字符串
		 */
		protected String requestDelete(String... strings) {
			Map<String, String> values = new HashMap<String, String>();
			// The server receives the IDs as one comma-separated form field, alongside the user's
			// ID and UGUID read from the saved preferences.
			values.put("ApplicationIDList", strings[0]);
			values.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			values.put("token", "YOUR_API_TOKEN");
			values.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID",""));
			String url = CjolApplication.apiUrl + "MyJob/DelMyApplication";
			return HttpUtil.post(values, "utf-8", url);
		}

		/**
		 * 处理返回结果
		 */
		protected void handleDeleteResult(String result) {
			super.onPostExecute(result);
			// This stays false unless the server reports success, and that decides whether the
			// removed rows are put back.
			boolean deleted = false;
			if (result.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// If "succeded", "errmsg" or, on success, "data.count" is missing, a
					// JSONException is thrown and the generic failure toast is shown.
					boolean isSuccess = jsonObject.getBoolean("succeded");
					String errMsg = jsonObject.getString("errmsg");
					if (isSuccess) {
						deleted = true;
						// 删除成功后服务器会返回删除的数目
						JSONObject data = jsonObject.getJSONObject("data");
						int deleteCount = data.getInt("count");
						ToastUtil.makeText(getApplicationContext(), "成功删除了" + deleteCount + "条记录！", Toast.LENGTH_SHORT)
								.show();
						// Example: totalCount 10 and a server count of 3 give the header "7个职位".
						totalCount = totalCount - deleteCount;
						deliveryCountText.setText(totalCount + "个职位");
						adapter.notifyDataSetChanged();// 更新ListView
						// Select-all is hidden once no rows remain, so it cannot act on an empty
						// list.
						if (adapter.getCount() == 0) {// 如果数据源为0
							selectAllButton.setVisibility(View.GONE);
						} else {
							selectAllButton.setVisibility(View.VISIBLE);
						}
						deleteButton.setVisibility(View.GONE);
					} else {
						ToastUtil.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeText(getApplicationContext(), "删除失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// An empty response gives a toast only when the network is down; either way the
				// rows are restored below.
				if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				}
			}
			// Rows taken off the list before the request come back when it didn't delete them.
			if (!deleted) {
				deliveries.clear();
				deliveries.addAll(undeletedRows);
				adapter.notifyDataSetChanged();
			}
			// The dialog is dismissed on every path, including success, error, JSON failure and an
			// empty response.
			dismissLoadingDialog();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestDelete((String[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleDeleteResult((String) o);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog();
		}
	}

	private void showLoadingDialog() {
		// The null check keeps a second dialog from opening while one is already shown;
		// dismissLoadingDialog resets the field so the next request can create a new one.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.createDialog(MyDeliveryActivity_delete.this, "正在加载中...");
			loadingDialog.show();
		}
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void finishActivity() {
		// Takes this screen out of the ActivityStackManager list that stackActivity adds it to.
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_delivery_delete);
		//设置状态栏背景颜色
		StatusBarSetting.setStatusBarBackground(MyDeliveryActivity_delete.this,ContextCompat.getColor(MyDeliveryActivity_delete.this,R.color.city_tabbar_color));

		Intent intent = getIntent();
		// The caller must supply "list"; the deliveries.size() call below needs a non-null list.
		deliveries = (List<AlreadyDeliveryCompany>) intent.getSerializableExtra("list");
		totalCount = intent.getIntExtra("count", 0);
		initViews();

		deliveryCountText.setText(totalCount + "个职位");
		if (deliveries.size() > 0) {
			selectAllButton.setVisibility(View.VISIBLE);
		} else {
			selectAllButton.setVisibility(View.GONE);
		}
		adapter = new DeliveryCompanyAdapter(this, deliveries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// Only rows whose tag is the adapter's view holder are toggled.
				if (view.getTag() instanceof DeliveryCompanyAdapter.DeliveryViewHolder) {
					((DeliveryCompanyAdapter.DeliveryViewHolder) (view.getTag())).checkBox.toggle();
					// 获取选择框的状态记录
					Map<Integer, Boolean> checkState = adapter.getCheckedStates();
					// 有任一条目选中时显示删除按钮
					for (int i = 0; i < deliveries.size(); i++) {
						// An index without a state entry counts as unchecked.
						if (Boolean.TRUE.equals(checkState.get(i))) {
							// The first checked index shows the button and ends the scan, while
							// each unchecked index before it hides the button, so the button ends
							// hidden when nothing is checked; with an empty list the loop does not
							// run and visibility stays as it was.
							deleteButton.setVisibility(View.VISIBLE);
							break;
						} else {
							deleteButton.setVisibility(View.GONE);
						}
					}
				}
			}
		});

	}

	@Override
	protected void stackActivity() {
		// Registers this screen with ActivityStackManager; finishActivity removes it again.
		ActivityStackManager.getInstance().addActivity(this);
	}
}
