/*
 * Lets a signed-in user view and edit their job objective: expected monthly salary, industry, job
 * function, location and start time. onCreate shows a loading dialog and wires the views, then
 * loadJobObjective fetches the stored values into savedValues. Zero-based, index 0 of savedValues
 * is the salary, indexes 1, 3, 5 and 7 hold codes, and the index after each code holds its display
 * name. buildFormViews turns these into five rows; picker screens report back through
 * onActivityResult, and the start-time row uses an in-place OptionPicker. validateAndSave checks
 * the inputs and passes five values to saveJobObjective, which posts them and closes the screen on
 * success.
 */
package com.elbelia.activity.myresume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.myresume.util.ClickAction;
import com.elbelia.activity.myresume.util.ViewHelper;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.ApiUrls;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.AsyncStringTask;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改月薪、意向行业、意向职能、意向地区、入职时间
 */
public class JobObjectiveActivity extends BaseActivity {

	private TextView saveView;
	private LinearLayout jobInfoLayout;
	private LinearLayout noInternetLayout;
	private Button noNetButton;
	private ScrollView scrollView;
	/** 从服务器获取字符串  存入集合中 1月薪 2行业 3行业名称 4职能 5职能名称 6地区 7地区名称 8出入职时间 9出入职时间名称 */
	private List<String> savedValues = new ArrayList<String>();
	/** 第1个为加入布局的视图  第2个为填写或显示内容的控件 */
	private List<View> salaryViews = new ArrayList<View>();
	/**
	 * Like salaryViews, each of these lists is replaced by buildFormViews, so index 1 exists only
	 * after a load that succeeded; picker results and validation both read index 1.
	 */
	private List<View> industryViews = new ArrayList<View>();
	private List<View> functionViews = new ArrayList<View>();
	private List<View> areaViews = new ArrayList<View>();
	private List<View> availableViews = new ArrayList<View>();
	
	/**
	 * Order matters: the picker position indexes this array, the listener maps each position to
	 * the code stored at savedValues index 7, and the stored label at index 8 is matched against
	 * these entries to preselect one.
	 */
	private String[] availableOptions = { "随时到岗", "一周内", "两周内", "一个月内", "两个月内", "三个月内", "面议" };
	/**
	 * These working codes mirror savedValues indexes 1, 3 and 5: they start from the loaded values
	 * and are overwritten by picker results, and validateAndSave submits them rather than the list
	 * entries.
	 */
	private String industryCode = "";
	private String areaCode = "";
	private String functionCode = "";
	
	/**
	 * Non-null only while a loading dialog is showing; showBaseDialog and closeBaseDialog test and
	 * reset it so dialogs never stack.
	 */
	private Dialog progressDialog;
	
	/**
	 * 保存数据
	 * @param values 提交数据 为5个
	 */
	private void saveJobObjective(final List<String> values) {
		// values must hold at least five entries in the order salary, industry code, function
		// code, location code and start-time code, which is the order validateAndSave builds.
		new AsyncStringTask() {
			@Override
			public String doJob(String param) {
				Map<String, String> map = new HashMap<String, String>();
				// The identity fields come from stored user preferences, and an empty string is
				// sent when a key is absent.
				map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
				map.put("token", "YOUR_API_TOKEN");
				map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
				map.put("exceptSaraly", values.get(0));
				map.put("exceptIndustry", values.get(1));
				map.put("exceptJobFunction", values.get(2));
				map.put("exceptLocation", values.get(3));
				map.put("availableDateCode", values.get(4));
				String url = ApiUrls.saveResumeIntensionUrl;
				String result = HttpUtil.request(map, "utf-8", url);
				return result;
			}
			@Override
			protected void onPostExecute(Object result) {
				handleResult((String) result);
			}
			protected void handleResult(String result) {
				// An empty reply is treated as a network failure.
				if(TextUtils.isEmpty(result)){
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态!", Toast.LENGTH_SHORT).show();
				}else{
					try {
					JSONObject object = new JSONObject(result);
					boolean succeded = (boolean) object.getBoolean("succeded");
					// errmsg is read with getString before succeded is checked, so a reply without
					// errmsg ends in the catch and shows the generic error even when it reports
					// success.
					String err = object.getString("errmsg");
					int errcode = object.optInt("errcode");
					if (succeded) {
						// On success the screen closes; the form is not reloaded.
						finish();
						ToastUtil.makeText(JobObjectiveActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
					} else {
						// Codes 201 and 202 show the server's own message.
						if (errcode == 201 || errcode == 202) {
							ToastUtil.makeText(JobObjectiveActivity.this, err, Toast.LENGTH_SHORT).show();
						} else if (errcode == 208) {
							// For code 208, stored login data is cleared only when a jobseekerid
							// is still stored, so a second expiry does not unbind the push service
							// again.
							if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
								// 注销数据
								JPushHelper.unbindUser(getApplicationContext(),
										CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
								// clear() would also drop the agreement flag, so it is read from
								// the preferences and written back before the commit, keeping it
								// across the logout.
								CjolApplication.instance.userEditor.clear();
								CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs
										.getBoolean("isAgreedPtorocal", false));
								CjolApplication.instance.userEditor.commit();
							}
							ToastUtil.makeText(JobObjectiveActivity.this, "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT).show();
						} else {
							ToastUtil.makeText(JobObjectiveActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					ToastUtil.makeText(JobObjectiveActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
				}
				}
				// Runs after every outcome, including empty replies and parse errors, so the
				// loading dialog is dismissed once a reply arrives.
				closeBaseDialog();
			}
		}.execute("");
	}
	
	private void initViews(){
		jobInfoLayout = (LinearLayout)findViewById(R.id.job_info_ll);
		noInternetLayout = (LinearLayout)findViewById(R.id.job_obj_no_internet);
		scrollView = (ScrollView)findViewById(R.id.sv_job_obj);
		saveView = (TextView) findViewById(R.id.tv_job_object_save);
		noNetButton = (Button)findViewById(R.id.btn_job_obj_no_net);
		// Offline at start, only the retry panel shows; the request started in onCreate still
		// runs, and its empty reply keeps this state.
		if (!CjolApplication.isNetworkAvailable(this)) {
			noInternetLayout.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			saveView.setVisibility(View.VISIBLE);
			noInternetLayout.setVisibility(View.GONE);
		}
		noNetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the old rows first keeps a retry from adding duplicate rows; the reload
				// runs even offline, and its empty reply brings the retry panel back.
				jobInfoLayout.removeAllViews();
				showBaseDialog();
				loadJobObjective();
				if (!CjolApplication.isNetworkAvailable(JobObjectiveActivity.this)) {
					ToastUtil.makeText(JobObjectiveActivity.this, "当前没有网络，请检查网络状态！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**构建视图*/
	private void buildFormViews(){
		// The salary row has no click action, and validateAndSave casts its index 1 view to
		// EditText. A stored salary of 0 arrives here as an empty string.
		this.salaryViews = ViewHelper.createBasicInfoItem("期望月薪：",
				savedValues.get(0), "请填写您期望的月薪，如： 6000", null, true, this, "monthy", "");
		
		// A name equal to the text null is shown as empty so the row falls back to its hint.
		this.industryViews = ViewHelper.createBasicInfoItem("意向行业：",
				savedValues.get(2).equals("null") ? "" : savedValues.get(2),
				"请选择意向行业", new ClickAction() {
					
					@Override
					public void perform() {
						
						// The industry picker receives the current industry codes, and its answer
						// comes back with result code 6522.
						Intent intent = new Intent(JobObjectiveActivity.this,
								MultipleListViewActivity.class);
				         intent.putExtra("isOne", 2);
				         intent.putExtra("data", savedValues.get(1));
						startActivityForResult(intent, 0);
					}
				}, true, this, "", "");
		this.functionViews = ViewHelper.createBasicInfoItem("意向职能：",
				savedValues.get(4).equals("null") ? "" : savedValues.get(4),
				"请选择意向职能", new ClickAction() {
					
					@Override
					public void perform() {
						
						Intent intent = new Intent(JobObjectiveActivity.this,
								PopMultiListViewActivity.class);
						// The from extra is echoed back and is how onActivityResult tells function
						// results from area results.
						intent.putExtra("from", "JobObjectiveActivity_functions");
						// When no function code is stored, the fixed default string is sent
						// instead.
						intent.putExtra("data",
								savedValues.get(3).equals("null")
										|| TextUtils.isEmpty(savedValues.get(3))
										? "-2,-1,-1"
										: savedValues.get(3));
						startActivityForResult(intent, 0);
					}
				}, true, this, "", "");
		this.areaViews = ViewHelper.createBasicInfoItem("意向地区：",
				savedValues.get(6).equals("null") ? "" : savedValues.get(6),
				"请选择意向地区", new ClickAction() {
					
					@Override
					public void perform() {
						
						Intent intent = new Intent(JobObjectiveActivity.this,
								PopMultiListViewActivity.class);
						intent.putExtra("from", "JobObjectiveActivity_area");
						intent.putExtra("data",
								savedValues.get(5).equals("null")
										|| TextUtils.isEmpty(savedValues.get(5))
										? "-2,-1,-1"
										: savedValues.get(5));
						startActivityForResult(intent, 0);
					}
				}, true, this, "", "");
		this.availableViews = ViewHelper.createBasicInfoItem("到岗时间：",
				savedValues.get(8).equals("null") ? "" : savedValues.get(8),
				"请选择到岗时间", new ClickAction() {
					
					@Override
					public void perform() {
						// 入职时间选择
						OptionPicker picker = new OptionPicker(
								JobObjectiveActivity.this, availableOptions);
						// With the seven options defined here, the first branch applies and offset
						// 2 is used.
						if (availableOptions.length >= 5) {
							picker.setOffset(2);
						} else {
							picker.setOffset(1);
						}
						// Preselects the option whose label equals the stored name at index 8.
						// When none matches, no index is set; when the stored name matches the
						// fourth entry, index 3 is selected.
						for (int i = 0; i < availableOptions.length; i++) {
							if (availableOptions[i].equals(savedValues.get(8))) {
								picker.setSelectedIndex(i);
							}
						}
						picker.setTextSize(16);
						picker.setAnimationStyle(R.style.PopupAnimation);
						
						picker.setOnOptionPickListener(new OptionPicker.OnOptionPickedListener() {
							
							@Override
							public void onOptionPicked(int position, String option) {
								
								// Updates both the visible text and index 8, so validation and the
								// next preselection see the new choice.
								TextView tv = (TextView) availableViews.get(1);
								tv.setText(option);
								tv.setTextColor(getResources().getColor(
										R.color.beizhu));
								savedValues.set(8, option);
								
								// 根据选择的入职时间，保存对应的入职时间的CODE
								if (position == 0) {
									// Maps each position to a code at index 7. For example,
									// picking the third option (position 2) stores 14, which
									// validateAndSave then submits.
									savedValues.set(7, "0");
								} else if (position == 1) {
									savedValues.set(7, "7");
								} else if (position == 2) {
									savedValues.set(7, "14");
								} else if (position == 3) {
									savedValues.set(7, "30");
								} else if (position == 4) {
									savedValues.set(7, "60");
								} else if (position == 5) {
									savedValues.set(7, "90");
								} else if (position == 6) {
									savedValues.set(7, "25");
								}
								
							}
						});
						picker.show();
					}
				}, false, this, "", "");
		
		// Rows are added in a fixed order, and index 0 of each list is the row view itself.
		this.jobInfoLayout.addView(this.salaryViews.get(0));
		this.jobInfoLayout.addView(this.industryViews.get(0));
		this.jobInfoLayout.addView(this.functionViews.get(0));
		this.jobInfoLayout.addView(this.areaViews.get(0));
		this.jobInfoLayout.addView(this.availableViews.get(0));
		
		// 保存按钮
		saveView.setOnClickListener(new View.OnClickListener() {
			
			// The save listener is attached only once the form exists, so validation always finds
			// the row views.
			@Override
			public void onClick(View arg0) {
				// 验证并保存
				validateAndSave();
			}
		});
	}
	
	/** 加载期望工作信息 */
	private void loadJobObjective(){
		new AsyncStringTask() {
			@Override
			public String doJob(String param) {
				// The load request carries the same identity fields as the save request.
				Map<String, String> map = new HashMap<String, String>();
				map.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
				map.put("token", "YOUR_API_TOKEN");
				map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
				String url = ApiUrls.getResumeIntensionUrl;
				String result = HttpUtil.request(map, "utf-8", url);
				return result;
			}
			@Override
			protected void onPostExecute(Object result) {
				handleResult((String) result);
			}
			protected void handleResult(String result) {
				// Here an empty reply shows the retry panel instead of a toast.
				if(TextUtils.isEmpty(result)){
					noInternetLayout.setVisibility(View.VISIBLE);
					saveView.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
				}else{
					try {
					JSONObject object = new JSONObject(result);
					boolean succeded = (boolean) object.getBoolean("succeded");
					String err = object.getString("errmsg");
					int errcode = object.optInt("errcode");
					if (succeded) {
						JSONObject data = object.getJSONObject("data");
						// A salary of 0 becomes an empty string so the row shows its hint.
						if("0".equals(data.getString("ExpectedSalary"))){
							savedValues.add("");
						}else{
							savedValues.add(data.getString("ExpectedSalary"));
						}
						// Appended in index order. getString throws on a missing key, so a partial
						// append leaves fewer than nine entries and the form is not built.
						savedValues.add(data.getString("ExpectedJobIndustry_Code"));
						savedValues.add(data.getString("ExpectedJobIndustry_Name"));
						savedValues.add(data.getString("ExpectedJobFunction_Code"));
						savedValues.add(data.getString("ExpectedJobFunction_Name"));
						savedValues.add(data.getString("ExpectedJobLocation_Code"));
						savedValues.add(data.getString("ExpectedJobLocation_Name"));
						savedValues.add(data.getString("AvailabilityDay_CODE"));
						savedValues.add(data.getString("CN_AvailabilityDay"));
						// The working codes start from the loaded ones, so an unchanged selection
						// is submitted exactly as loaded.
						industryCode = savedValues.get(1);
						functionCode = savedValues.get(3);
						areaCode = savedValues.get(5);
						scrollView.setVisibility(View.VISIBLE);
						saveView.setVisibility(View.VISIBLE);
						noInternetLayout.setVisibility(View.GONE);
					} else {
						// Unlike the save handler, error codes other than 201, 202 and 208 show
						// nothing here.
						if (errcode == 201 || errcode == 202) {
							ToastUtil.makeText(JobObjectiveActivity.this, err, Toast.LENGTH_SHORT).show();
						} else if (errcode == 208) {
							if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
								// 注销数据
								JPushHelper.unbindUser(getApplicationContext(),
										CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
								CjolApplication.instance.userEditor.clear();
								CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs
										.getBoolean("isAgreedPtorocal", false));
								CjolApplication.instance.userEditor.commit();
							}
							ToastUtil.makeText(JobObjectiveActivity.this, "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					ToastUtil.makeText(JobObjectiveActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
				}
				// 表单需要完整的9项数据
				if (savedValues.size() >= 9) {
					buildFormViews();
				}
				}
				closeBaseDialog();
			}
		}.execute("");
	}
	
	/**
	 * 验证并保存
	 */
	public void validateAndSave(){
		// Returns early when ClickThrottle reports a fast click, so repeated taps do not each
		// reach a save.
		if (ClickThrottle.isFastClick()) {
			return;
		}
		// Assumes the form was built, since salaryViews index 1 exists only after a load that
		// succeeded.
		if (TextUtils.isEmpty(((EditText) this.salaryViews.get(1)).getText().toString())) {
			ToastUtil.makeText(JobObjectiveActivity.this, "请填写期望月薪", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// For example, 800 shows the minimum-salary message, while abc or a number too
				// large for an int throws and shows the fill-in message.
				if(Integer.parseInt(((EditText) this.salaryViews.get(1)).getText().toString()) < 1000){
					ToastUtil.makeText(JobObjectiveActivity.this, "期望月薪不能低于1000元", Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				ToastUtil.makeText(JobObjectiveActivity.this, "请填写期望月薪", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks run in order and only the first failure is reported; the text null counts as
			// empty, like an empty string.
			if ("null".equals(industryCode)
					|| TextUtils.isEmpty(industryCode)) {
				ToastUtil.makeText(JobObjectiveActivity.this, "请选择意向行业", Toast.LENGTH_SHORT).show();
			}else if("null".equals(functionCode) ||
					TextUtils.isEmpty(functionCode)){
				ToastUtil.makeText(JobObjectiveActivity.this, "请选择意向职能", Toast.LENGTH_SHORT).show();
			}else if("null".equals(areaCode) ||
					TextUtils.isEmpty(areaCode)){
				ToastUtil.makeText(JobObjectiveActivity.this, "请选择意向地区", Toast.LENGTH_SHORT).show();
			}else if("null".equals(savedValues.get(7)) ||
					TextUtils.isEmpty(savedValues.get(7))){
				ToastUtil.makeText(JobObjectiveActivity.this, "请选择到岗时间", Toast.LENGTH_SHORT).show();
			}else{
				// The order must match the indexes 0 to 4 that saveJobObjective reads.
				List<String> subVals = new ArrayList<String>();
				subVals.add(((EditText) this.salaryViews.get(1)).getText().toString());
				subVals.add(industryCode);
				subVals.add(functionCode);
				subVals.add(areaCode);
				// 选择的入职时间的CODE
				subVals.add(savedValues.get(7));
				saveJobObjective(subVals);
			}
		}
	}
	
	@Override
	public void closeBaseDialog() {
		// Clearing the field lets the next showBaseDialog create a new dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Takes a View so it can serve as a click handler; it finishes the screen without saving.
	 */
	public void closingJobObjectiveActivity(View view){
		this.finish();
	}

	@Override
	protected void finishActivity() {
		// Removes this screen from the shared activity stack, the reverse of stackActivity.
		ActivityStackManager.getInstance().removeActivity(this);  
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// 6522 is the result code handled for the industry row's picker, and intent is read only
		// inside the matching branches.
		if (6522 == resultCode) {
			String checkResult1 = intent.getStringExtra("checkResult1");
			String checkResult2 = intent.getStringExtra("checkResult2");

			String checkResult11 = intent.getStringExtra("checkResult11");
			String checkResult22 = intent.getStringExtra("checkResult22");

			TextView tv = (TextView) industryViews.get(1);

			// The label is whichever of the two name parts is non-empty, or both joined by a
			// comma; for example, A and B give A,B.
			if (TextUtils.isEmpty(checkResult1)) {
				tv.setText(checkResult2);
				tv.setTextColor(getResources().getColor(R.color.beizhu));
			} else {
				if (TextUtils.isEmpty(checkResult2)) {
					tv.setText(checkResult1);
					tv.setTextColor(getResources().getColor(R.color.beizhu));

				} else {
					if (TextUtils.isEmpty(checkResult1)
							&& TextUtils.isEmpty(checkResult2)) {
						tv.setText("请选择意向行业");
						tv.setTextColor(getResources().getColor(R.color.darkgrey));
					} else {
						tv.setText(checkResult1 + "," + checkResult2);
						tv.setTextColor(getResources().getColor(R.color.beizhu));
					}

				}

			}
			// The code is checkResult11, followed by a comma and checkResult22 when that is
			// present; for example, 1 and 2 give 1,2.
			if (TextUtils.isEmpty(checkResult22)) {
				this.industryCode = checkResult11;
			} else {
				this.industryCode = checkResult11 + "," + checkResult22;
			}

			// 保存行业和代码
			savedValues.set(2, tv.getText().toString());
			savedValues.set(1, this.industryCode);
		}
		// 意向职能/地区
		else if (7652 == resultCode) {
			// 7652 serves both the function and area pickers, and the echoed from extra picks
			// which row to update.
			String from = intent.getStringExtra("from");
			String[] strs = intent.getStringArrayExtra("dataAry");
			String[] strCodes = intent.getStringArrayExtra("dataCodeAry");
			View tempView;
			
			String errHint = "";

			// 意向职能
			if ("JobObjectiveActivity_functions".equals(from)) {
				tempView = (TextView) functionViews.get(1);

				// Up to three codes are joined with commas. No codes gives 0, which passes
				// validation, and more than three leave the previous code unchanged.
				if (strCodes.length == 0) {
					functionCode = "0";
				} else if (strCodes.length == 1) {
					functionCode = strCodes[0];
				} else if (strCodes.length == 2) {
					functionCode = strCodes[0] + "," + strCodes[1];
				} else if (strCodes.length == 3) {
					functionCode = strCodes[0] + "," + strCodes[1] + ","
							+ strCodes[2];
				}

				// 保存职能和代码
				savedValues.set(3, functionCode);
				errHint = "请选择意向职能";
			}
			// 意向地区
			else if ("JobObjectiveActivity_area".equals(from)) {
				tempView = (TextView) areaViews.get(1);

				// No codes gives an empty area code, which validateAndSave rejects.
				if (strCodes.length == 0) {
					areaCode = "";
				} else if (strCodes.length == 1) {
					areaCode = strCodes[0];
				} else if (strCodes.length == 2) {
					areaCode = strCodes[0] + "," + strCodes[1];
				} else if (strCodes.length == 3) {
					areaCode = strCodes[0] + "," + strCodes[1] + "," + strCodes[2];
				}

				// 保存地区和代码
				savedValues.set(5, areaCode);
				errHint = "请选择意向地区";
			} else {
				// For an unknown from value, a detached TextView takes the text updates below, so
				// nothing on screen changes.
				tempView = new TextView(this);
			}

			// strs must have at least three entries. The non-empty names are joined with commas,
			// so empty, B, C shows B,C, and all empty shows the hint in grey.
			if (TextUtils.isEmpty(strs[0]) && TextUtils.isEmpty(strs[1])
					&& TextUtils.isEmpty(strs[2])) {
				((TextView) tempView).setText(errHint);
				((TextView) tempView).setTextColor(getResources().getColor(
						R.color.darkgrey));
			} else {
				if (TextUtils.isEmpty(strs[0])) {
					if (!TextUtils.isEmpty(strs[1])
							&& TextUtils.isEmpty(strs[2])) {
						((TextView) tempView).setText(strs[1]);
					} else if (TextUtils.isEmpty(strs[1])
							&& !TextUtils.isEmpty(strs[2])) {
						((TextView) tempView).setText(strs[2]);
					} else if (!TextUtils.isEmpty(strs[1])
							&& !TextUtils.isEmpty(strs[2])) {
						((TextView) tempView).setText(strs[1] + "," + strs[2]);
					}
				} else {
					if (!TextUtils.isEmpty(strs[1])
							&& TextUtils.isEmpty(strs[2])) {
						((TextView) tempView).setText(strs[0] + "," + strs[1]);
					} else if (TextUtils.isEmpty(strs[1])
							&& !TextUtils.isEmpty(strs[2])) {
						((TextView) tempView).setText(strs[0] + "," + strs[2]);
					} else if (!TextUtils.isEmpty(strs[1])
							&& !TextUtils.isEmpty(strs[2])) {
						((TextView) tempView).setText(strs[0] + ","
								+ strs[1] + "," + strs[2]);
					} else {
						((TextView) tempView).setText(strs[0]);
					}
				}

				((TextView) tempView).setTextColor(getResources().getColor(
						R.color.beizhu));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the dialog is shown before the request starts, and the reply handler
		// closes it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_objective);
		StatusBarSetting.setStatusBarBackground(this,
				ContextCompat.getColor(this, R.color.city_tabbar_color));
		//progress dialog
		showBaseDialog();
		// initViews must run before loadJobObjective, because the reply handler uses the views it
		// looks up.
		initViews();
		loadJobObjective();
	}
	
	@Override
	public void showBaseDialog() {
		// Shows a new dialog only when none is open, so calls from onCreate and the retry button
		// do not stack dialogs.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(this, "正在加载中...");
			progressDialog.show();
		}
	}

	@Override
	protected void stackActivity() {
		// Registers this screen with the shared activity stack, and finishActivity removes it
		// again.
		ActivityStackManager.getInstance().addActivity(this);
	}
	
}
