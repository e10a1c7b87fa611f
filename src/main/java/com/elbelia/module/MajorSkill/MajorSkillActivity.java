/*
 * Shows, adds, edits and deletes a job seeker's skill entries against a remote resume API. On
 * create, LoadSkillListTask fetches the list into skillItems, which backs the adapter. The screen
 * then switches between an empty placeholder, the list and an entry form, depending on the item
 * count. The adapter reports row taps through onClickListener, and saving runs AddSkillTask or
 * UpdateSkillTask depending on editMode. Every task sends the stored UGUID and jobseekerid, shows
 * a progress dialog before its request and closes it when the result is handled. Add and update
 * reload the whole list, while delete removes the row locally.
 */
package com.elbelia.module.MajorSkill;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.elbelia.R;
import com.elbelia.activity.BaseActivity;
import com.elbelia.activity.wenzipicker.OptionPicker;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.MajorSkillBean;
import com.elbelia.bean.MajorSkillItem;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.module.dialog.DialogClickListener;
import com.elbelia.module.dialog.NormalDialog;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.GsonUtils;
import com.elbelia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MajorSkillActivity extends BaseActivity implements OnBtnEditClickListener {

	@BindView(R.id.rl_major_skill_add)
	RelativeLayout rlMajorSkillAdd;
	@BindView(R.id.ll_add_major_skill_lv)
	LinearLayout llAddMajorSkillLv;
	@BindView(R.id.tv_save_major_skill)
	TextView tvSaveMajorSkill;
	@BindView(R.id.work_exp_top_bar)
	RelativeLayout workExpTopBar;
	@BindView(R.id.add_sv_major_skill_item)
	ScrollView addSvMajorSkillItem;
	@BindView(R.id.btn_add_major_skill_new)
	Button btnAddMajorSkillNew;
	@BindView(R.id.btn_add_major_skill_blank)
	Button btnAddMajorSkillBlank;

	private MajorSkillAdapter skillAdapter;
	/**
	 * Changed only in onPostExecute handlers, so always on the UI thread. selectedPosition indexes
	 * into this list, so it must not be reordered between a row tap and the task that uses it.
	 */
	private List<MajorSkillItem> skillItems = new ArrayList<MajorSkillItem>();

	/**
	 * Parallel to industryCodes: the picker index selects both, e.g. index 10 gives name "其它" and
	 * code "99", so both arrays must keep the same length and order.
	 */
	private String[] industryNames = {"计算机/IT", "机械维修", "生产技工", "家政家保", "健身/保健", "烹饪/餐饮", "汽车美容", "物业维修", "制药/医疗", "会计/金融", "其它"}; //大行业名称数组
	private String[] industryCodes = {"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "99"}; //大行业id数组
	private String selectedIndustryId;
	/**
	 * Parallel to levelCodes in the same way: index 2 gives the third name and the code "3".
	 */
	private String[] levelNames = {"一般", "良好", "熟练", "精通"}; //掌握程度名称数组
	private String[] levelCodes = {"1", "2", "3", "4"}; //掌握程度id数组
	private String selectedLevelId;
	/**
	 * Set by showAddForm and showEditForm and read when saving, to choose between AddSkillTask and
	 * UpdateSkillTask.
	 */
	private int editMode;//0  添加    1  修改
	/**
	 * Written on an edit tap or a confirmed delete, then read by the save branch (for the SkillID)
	 * and by DeleteSkillTask (for the row to remove).
	 */
	private int selectedPosition;

	@BindView(R.id.edt_skill_name)
	EditText edtSkillName;
	@BindView(R.id.edt_skill_syys)
	EditText edtSkillSyys;
	@BindView(R.id.ll_back_major_skill)
	LinearLayout llBackMajorSkill;
	@BindView(R.id.tv_tip_train_exp)
	TextView tvTipTrainExp;
	@BindView(R.id.lv_add_major_skill)
	ListView lvAddMajorSkill;
	@BindView(R.id.edt_skill_type)
	TextView edtSkillType;
	@BindView(R.id.ll_major_skill_type)
	LinearLayout llMajorSkillType;
	@BindView(R.id.edt_skill_zwcd)
	TextView edtSkillZwcd;
	@BindView(R.id.ll_major_skill_zwcd)
	LinearLayout llMajorSkillZwcd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_major_sikll);
		// Must run before the adapter is set, because lvAddMajorSkill is null until the views are
		// bound.
		ButterKnife.bind(this);

		//初始化 适配器
		skillAdapter = new MajorSkillAdapter(skillItems,getApplicationContext(),this);
		this.lvAddMajorSkill.setAdapter(this.skillAdapter);


		//webservice获取数据
		new LoadSkillListTask().execute(new String[0]);
	}

	@OnTextChanged(value = R.id.edt_skill_syys, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterTextChanged(Editable editable) {
		// Clearing the text fires this callback again with length 0, which does not match, so
		// there is no loop.
		if (editable.length() == 1 && editable.toString().equals("0")) {
			edtSkillSyys.setText("");
			ToastUtil.makeText(getApplicationContext(), "不能以0开头", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(value = {R.id.ll_major_skill_type, R.id.ll_major_skill_zwcd,
			R.id.tv_save_major_skill, R.id.btn_add_major_skill_new, R.id.btn_add_major_skill_blank})

	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_major_skill_type://专业技能类型选择
				showIndustryPicker();
				break;
			case R.id.ll_major_skill_zwcd: //专业技能程度选择
				showLevelPicker();
				break;
			case R.id.tv_save_major_skill://保存专业技能信息
				String name = edtSkillName.getText().toString();
				String type = edtSkillType.getText().toString();
				String level = edtSkillZwcd.getText().toString();
				String useTime = edtSkillSyys.getText().toString();
				// Validation checks the visible texts, not selectedIndustryId or selectedLevelId.
				// A cleared type or level field therefore forces a new pick before any request is
				// sent.
				if (TextUtils.isEmpty(type)) {
					ToastUtil.makeText(getApplicationContext(), "请选择技能类型！", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(name)) {
					ToastUtil.makeText(getApplicationContext(), "请填写技能名称!", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(level)) {
					ToastUtil.makeText(getApplicationContext(), "请选择掌握程度！", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(useTime)) {
					ToastUtil.makeText(getApplicationContext(), "请填写使用月数！", Toast.LENGTH_SHORT).show();
				} else {
					// The task parameters are positional, and the request methods read them by
					// index: industry, name, level, months, and for an update the SkillID of the
					// row at selectedPosition.
					if (editMode == 0) {
						//新增
						new AddSkillTask().execute(new String[]{selectedIndustryId, name, selectedLevelId, useTime});
					} else {
						//修改
						new UpdateSkillTask().execute(new String[]{selectedIndustryId, name, selectedLevelId,useTime,skillItems.get(selectedPosition).getSkillID()});
					}
				}
				break;
			// Both the in-list add button and the empty-state button open the same blank form.
			case R.id.btn_add_major_skill_new:
				showAddForm();
				break;
			case R.id.btn_add_major_skill_blank:
				showAddForm();
				break;
		}
	}

	/**
	 * 技能类别选择控件弹出
	 */
	private void showIndustryPicker() {
		OptionPicker picker = new OptionPicker(this, industryNames);

		picker.setOffset(1);
		picker.setTextSize(15);
		picker.setSelectedIndex(1);
		picker.setAnimationStyle(R.style.PopupAnimation);
		picker.setTextColor(
				ContextCompat.getColor(this,R.color.black));
		picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
			@Override
			public void onOptionPicked(int index, String item) {
				edtSkillType.setText( item);
				// The picked index is taken straight from industryNames, so it also indexes the
				// matching code.
				selectedIndustryId = industryCodes[index];
			}
		});
		picker.show();
	}

	/**
	 * 技能掌握所处程度控件
	 */
	private void showLevelPicker() {
		OptionPicker picker = new OptionPicker(this, levelNames);

		picker.setOffset(1);
		picker.setTextSize(15);
		picker.setSelectedIndex(1);
		picker.setTextColor(
				ContextCompat.getColor(this,R.color.black));
		picker.setOnOptionPickedListener(new OptionPicker.OnOptionPickedListener() {
			@Override
			public void onOptionPicked(int index, String item) {
				edtSkillZwcd.setText( item);
				selectedLevelId = levelCodes[index];
			}
		});
		picker.show();
	}


	/**
	 * 修改或编辑专业技能信息
	 */
	private void showEditForm() {
		// selectedPosition must already point at the tapped row. The caller in onClickListener
		// sets it just before calling this.
		editMode = 1;
		//显示保存按钮
		tvSaveMajorSkill.setVisibility(View.VISIBLE);
		addSvMajorSkillItem.setVisibility(View.VISIBLE);
		rlMajorSkillAdd.setVisibility(View.GONE);
		llAddMajorSkillLv.setVisibility(View.GONE);

		// Concatenating with "" converts whatever each getter returns into text for the field.
		edtSkillType.setText(""+skillItems.get(selectedPosition).getStrSkillIndustry());
		edtSkillName.setText(""+skillItems.get(selectedPosition).getCN_SkillName());
		edtSkillZwcd.setText(""+skillItems.get(selectedPosition).getStrSkillLevel());
		edtSkillSyys.setText(""+skillItems.get(selectedPosition).getUseTime());

		// Restores the stored codes so that saving without opening a picker sends the original
		// industry and level.
		selectedLevelId = skillItems.get(selectedPosition).getSkillLevel();
		selectedIndustryId = skillItems.get(selectedPosition).getSkillIndustryID();
	}

	/**
	 * 显示新增专业技能信息
	 */
	private void showAddForm() {
		// selectedIndustryId and selectedLevelId are not reset here. The cleared text fields still
		// force a new pick before saving, through the validation in onViewClicked.
		editMode = 0;
		//显示保存按钮
		tvSaveMajorSkill.setVisibility(View.VISIBLE);
		addSvMajorSkillItem.setVisibility(View.VISIBLE);
		rlMajorSkillAdd.setVisibility(View.GONE);
		llAddMajorSkillLv.setVisibility(View.GONE);

		edtSkillType.setText("");
		edtSkillName.setText("");
		edtSkillZwcd.setText("");
		edtSkillSyys.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the form is open, Back only closes the form: it returns without calling super, so
		// the activity stays open.
		if (keyCode == event.KEYCODE_BACK) {
			//填写专业技能信息界面  ---》返回--》列表界面
			if(this.addSvMajorSkillItem.getVisibility()==View.VISIBLE){
				this.addSvMajorSkillItem.setVisibility(View.GONE);
				this.tvSaveMajorSkill.setVisibility(View.GONE);
				//根据列表是否有数据切换显示
				if(this.skillItems.size()>0){
					this.llAddMajorSkillLv.setVisibility(View.VISIBLE);
					this.rlMajorSkillAdd.setVisibility(View.GONE);
				}else{
					this.llAddMajorSkillLv.setVisibility(View.GONE);
					this.rlMajorSkillAdd.setVisibility(View.VISIBLE);
				}
				return false;
			}else{
				//返回上一个界面
				return super.onKeyDown(keyCode, event);
			}

		}
		return super.onKeyDown(keyCode, event);

	}

	@OnClick({R.id.ll_back_major_skill})
	public void onViewClicked() {
		// Same view switching as the Back key: it closes the form if one is open and otherwise
		// finishes the activity.
		if(this.addSvMajorSkillItem.getVisibility()==View.VISIBLE){
			this.addSvMajorSkillItem.setVisibility(View.GONE);
			this.tvSaveMajorSkill.setVisibility(View.GONE);

			//根据列表是否有数据切换显示
			if(this.skillItems.size()>0){
				this.llAddMajorSkillLv.setVisibility(View.VISIBLE);
				this.rlMajorSkillAdd.setVisibility(View.GONE);
			}else{
				this.llAddMajorSkillLv.setVisibility(View.GONE);
				this.rlMajorSkillAdd.setVisibility(View.VISIBLE);
			}
		}else{
			//返回上一级
			finish();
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

	//接口  点击方法回调
	@Override
	public void onClickListener(String clickTag, final int position, String age) {
		// A delete is confirmed first. selectedPosition is assigned only inside the confirm
		// callback, so DeleteSkillTask removes the row that was tapped.
		if("del".equals(clickTag)){
			//删除
			NormalDialog.showDialog(this, true, "温馨提示", "确定删除这条专业技能吗？", "确定", ""
					, new DialogClickListener() {
						@Override
						public void dialogClickCancel(Dialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void dialogClickSure(Dialog dialog) {
							dialog.dismiss();
							selectedPosition = position;
							//数据请求
							new DeleteSkillTask().execute(new String[]{skillItems.get(position).getSkillID()});//一行id
						}
					});


		}if("edit".equals(clickTag)){
			// Both branches are plain if statements, so a tag other than "del" or "edit" does
			// nothing.
			selectedPosition = position;
			//编辑
			showEditForm();
		}

	}

	//加载专业技能列表数据请求
	class LoadSkillListTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paired with closeBaseDialog at the end of handleResponse, which runs on every path,
			// including an unparseable body.
			showBaseDialog();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute is always given a String[], so the cast of the Object[] parameter succeeds.
			return requestList((String[])params);
		}

		@Override
		protected void onPostExecute(Object o) {
			 handleResponse((String)o);
		}

		protected String requestList(String... params) {
			Map<String, String> map = new HashMap<>();
			map.put("token", "YOUR_API_TOKEN");
			// Missing preference values are sent as empty strings rather than being left out.
			map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			map.put("JobseekerID",  CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			// A blocking call, which is acceptable only because this runs in doInBackground.
			String res = HttpUtil.request(map, "utf-8",  CjolApplication.apiUrl + "Resume/GetMySkillList");
			return res;
		}

		protected void handleResponse(String json) {
			super.onPostExecute(json);

			// The list is cleared before parsing, so a failed or error response leaves the list
			// empty.
			skillItems.clear();
			skillAdapter.notifyDataSetChanged();
			// A body that is not JSON parses to null like an empty one, instead of throwing.
			MajorSkillBean obj = GsonUtils.fromJson2(json, MajorSkillBean.class);
			if (obj != null) {
				if(obj.getErrcode()==200){
					skillItems.addAll(obj.getData());
					skillAdapter.notifyDataSetChanged();
					// The item count picks the layout. 1 to 6 items show the list with the add
					// button, 7 or more show the list without it, and 0 shows the placeholder. For
					// example, 6 gives a visible add button and 7 hides it.
					if(skillItems.size()>0 && skillItems.size()<7){
						addSvMajorSkillItem.setVisibility(View.GONE);
						rlMajorSkillAdd.setVisibility(View.GONE);
						llAddMajorSkillLv.setVisibility(View.VISIBLE);
						tvSaveMajorSkill.setVisibility(View.GONE);

						btnAddMajorSkillNew.setVisibility(View.VISIBLE);
					}
					else if(skillItems.size()>6){
						addSvMajorSkillItem.setVisibility(View.GONE);
						rlMajorSkillAdd.setVisibility(View.GONE);
						llAddMajorSkillLv.setVisibility(View.VISIBLE);
						tvSaveMajorSkill.setVisibility(View.GONE);

						btnAddMajorSkillNew.setVisibility(View.GONE);
					}else{
						addSvMajorSkillItem.setVisibility(View.GONE);
						rlMajorSkillAdd.setVisibility(View.VISIBLE);
						llAddMajorSkillLv.setVisibility(View.GONE);
						tvSaveMajorSkill.setVisibility(View.GONE);

					}

				} else if (obj.getErrcode() == 208) {
					// Error code 208 clears the stored login and leaves the current lists and
					// views as they were set above.
					CjolApplication.instance.clearStoredLogin();
					ToastUtil.makeText(getApplicationContext(), "身份验证已过期，请重新登录！", Toast.LENGTH_SHORT).show();
				}else {
					ToastUtil.makeText(getApplicationContext(), obj.getErrmsg(), Toast.LENGTH_SHORT).show();
				}

			}
			closeBaseDialog();

		}
	}
	//添加 专业技能数据请求
	class AddSkillTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showBaseDialog();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestAdd((String[])params);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleResponse((String)o);
		}

		protected String requestAdd(String... params) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("token", "YOUR_API_TOKEN");
			map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			map.put("JobseekerID",  CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			map.put("IndustryID", params[0] );
			map.put("SkillName", params[1]);
			map.put("Level", params[2]);
			map.put("UseTime", params[3]);
			String result = HttpUtil.request(map, "utf-8",  CjolApplication.apiUrl  + "Resume/AddSkillInfo");
			return result;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);
			// An empty body skips parsing and shows no message. The dialog is still closed below.
			if (result.length() > 0) {
				int errcode;
				String errmsg;
				try {
					JSONObject json = new JSONObject(result);
					errcode = json.optInt("errcode");
					errmsg = json.optString("errmsg");
					if (errcode == 200) {
						// On success the list is not edited locally; LoadSkillListTask refetches
						// it, shows its own dialog and sets the views again.
						new LoadSkillListTask().execute(new String[0]);
					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeText(getApplicationContext(), "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
			closeBaseDialog();

		}
	}

	//修改 专业技能数据请求
	class UpdateSkillTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showBaseDialog();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestUpdate((String[])params);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleResponse((String)o);
		}

		protected String requestUpdate(String... params) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("token", "YOUR_API_TOKEN");
			map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			map.put("JobseekerID",  CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			map.put("IndustryID", params[0] );
			map.put("SkillName", params[1]);
			map.put("Level", params[2]);
			map.put("UseTime", params[3]);
			// The fifth parameter is the SkillID taken from skillItems at selectedPosition when
			// Save was tapped.
			map.put("SkillID", params[4]);
			String result = HttpUtil.request(map, "utf-8",  CjolApplication.apiUrl  + "Resume/UpdateSkillInfo");
			return result;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);
			if (result.length() > 0) {
				int errcode;
				String errmsg;
				try {
					JSONObject json = new JSONObject(result);
					errcode = json.optInt("errcode");
					errmsg = json.optString("errmsg");
					if (errcode == 200) {
						//重新加载列表，更新绑定UI
						new LoadSkillListTask().execute(new String[0]);
					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			closeBaseDialog();

		}
	}
	//删除 专业技能数据请求
	class DeleteSkillTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showBaseDialog();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestDelete((String[])params);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleResponse((String)o);
		}

		protected String requestDelete(String... params) {

			Map<String, String> map = new HashMap<String, String>();
			map.put("token", "YOUR_API_TOKEN");
			map.put("UGUID", CjolApplication.instance.userPrefs.getString("UGUID", ""));
			map.put("JobseekerID",  CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			map.put("SkillID", params[0]);
			String result = HttpUtil.request(map, "utf-8",  CjolApplication.apiUrl  + "Resume/DelSkillInfo");
			return result;
		}

		protected void handleResponse(String result) {
			super.onPostExecute(result);
			if (result.length() > 0) {
				int errcode;
				String errmsg;
				try {
					JSONObject json = new JSONObject(result);
					errcode = json.optInt("errcode");
					errmsg = json.optString("errmsg");
					if (errcode == 200) {
						//从列表中移除，更新界面
						skillItems.remove(selectedPosition);
						skillAdapter.notifyDataSetChanged();

						//没有技能条目 隐藏列表 和 按钮
						if(skillItems.size()==0){
							addSvMajorSkillItem.setVisibility(View.GONE);
							llAddMajorSkillLv.setVisibility(View.GONE);
							rlMajorSkillAdd.setVisibility(View.VISIBLE);
						}else if(skillItems.size()>0 && skillItems.size()<7){
							addSvMajorSkillItem.setVisibility(View.GONE);
							llAddMajorSkillLv.setVisibility(View.VISIBLE);
							rlMajorSkillAdd.setVisibility(View.GONE);

							btnAddMajorSkillNew.setVisibility(View.VISIBLE);
						}

					} else {
						ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.makeText(getApplicationContext(), "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
			closeBaseDialog();

		}
	}
}
