/*
 * Binds a list of TalentTypeDataItemEntity rows to list rows built from layout_policy_type_data,
 * reusing recycled rows through the ViewHolder kept in each row's tag. For each row it fills the
 * type label, title, source, formatted time and read count. It then uses the entity's two status
 * flags to decide which of the apply (left) and query (right) buttons are shown or disabled. A
 * button click goes to the listener with code 1 for left or 2 for right, plus the entity. An
 * entity marked clicked is drawn with grey text.
 */
package com.elbelia.module.talentPolicy.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.module.talentPolicy.entity.TalentTypeDataItemEntity;
import com.elbelia.module.talentPolicy.utils.OnPolicyTypeItemButtonClickListener;
import com.elbelia.utils.DateUtils;

import java.util.ArrayList;

/**
 * 人才政策类型列表数据适配器
 * 
 */
public class PolicyTypeDataAdapter extends BaseAdapter {

	private LayoutInflater mInflate;
	/**
	 * The list is read directly on every call and never copied here, so it must not be null; edits
	 * to it show once the owner calls notifyDataSetChanged.
	 */
	private ArrayList<TalentTypeDataItemEntity> mData;
	private OnPolicyTypeItemButtonClickListener listener;
	private String from;
	private String[] tabTitle;

	public PolicyTypeDataAdapter(LayoutInflater mInflate, ArrayList<TalentTypeDataItemEntity> mData,
			OnPolicyTypeItemButtonClickListener listener,String from) {
		this.mInflate = mInflate;
		this.mData = mData;
		this.listener = listener;
		this.from = from;
		// Read through CjolApplication.instance, which must already be set when the adapter is
		// constructed.
		tabTitle = CjolApplication.instance.getResources().getStringArray(R.array.policy_type);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the row slot, not the entity, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A recycled view with no tag is inflated again instead of failing the cast; otherwise the
		// saved holder spares the findViewById lookups.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflate.inflate(R.layout.layout_policy_type_data, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取当前数据项
		if (mData.get(position) != null) {
			final TalentTypeDataItemEntity entiy = mData.get(position);

			if (entiy != null) {

				// 模块类型
				if (TextUtils.isEmpty(entiy.getType())) {
					// The label is hidden but keeps its space.
					holder.tv_policy_type_data_type
						.setVisibility(View.INVISIBLE);
				}else {
					// Both states are set explicitly because a recycled row may still carry the
					// other one.
					holder.tv_policy_type_data_type.setVisibility(View.VISIBLE);
					holder.tv_policy_type_data_type.setText(entiy.getType());
				}

				// 数据标题
				holder.tv_policy_type_data_title.setText(entiy.getPolicyName()==null?"":entiy.getPolicyName());

				// 来源
				holder.tv_policy_type_data_place.setText(entiy.getPolicySource()==null?"":entiy.getPolicySource().toString().trim());

				// 时间
				holder.tv_policy_type_data_time.setText(DateUtils.format(entiy.getDateTimeStr())==null?"":DateUtils.format(entiy.getDateTimeStr()));

				// 浏览量
				holder.tv_policy_type_data_viewer.setText(entiy.getReadCount()+"");

				// A recycled row starts again from both buttons enabled and nothing greyed.
				holder.rl__policy_type_data_left_click.setEnabled(true);
				holder.rl__policy_type_data_right_click.setEnabled(true);
				holder.tv_policy_type_data_title.setTextColor(Color.parseColor("#333333"));
				holder.tv__policy_type_data_left_btn.setTextColor(Color.parseColor("#333333"));
				holder.tv__policy_type_data_right_btn.setTextColor(Color.parseColor("#333333"));
				// The icons are set back to their on drawables here because the branches below
				// only ever switch them off.
				holder.tv__policy_type_data_left_img.setBackgroundResource(R.drawable.policy_application_on);
				holder.tv__policy_type_data_right_img.setBackgroundResource(R.drawable.policy_inquire_on);

				// 判断申请和查询按钮是否显示
				// 全都显示的情况
				if (entiy.isOnlineEnrollmentStatus() && entiy.isEligibleQueryStatus()) {
					// Example: both flags true shows the bar with left sending 1 and right sending
					// 2; both false takes the last branch and hides the bar with GONE, so it takes
					// no space.
					holder.ll_policy_type_data_btns.setVisibility(View.VISIBLE);

					// 申请请求
					holder.rl__policy_type_data_left_click.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// entiy is final so this listener captures the entity bound in this
							// call; code 1 marks the left, apply button.
							listener.OnPolicyTypeItemButtonClick(1,entiy);
						}
					});

					// 查询请求
					holder.rl__policy_type_data_right_click.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.OnPolicyTypeItemButtonClick(2,entiy);
						}
					});

				} else if (!entiy.isOnlineEnrollmentStatus() && entiy.isEligibleQueryStatus()) {
					// 不能申请的情况
					holder.ll_policy_type_data_btns.setVisibility(View.VISIBLE);
					// Only the left button is turned off; the reset above left the right one
					// enabled, so the query button still sends 2.
					holder.rl__policy_type_data_left_click.setEnabled(false);
					// Grey marks the button as unavailable.
					holder.tv__policy_type_data_left_btn.setTextColor(Color.parseColor("#999999"));
					holder.tv__policy_type_data_left_img.setBackgroundResource(R.drawable.policy_application_off);

					holder.rl__policy_type_data_right_click.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.OnPolicyTypeItemButtonClick(2,entiy);
						}
					});

				} else if (entiy.isOnlineEnrollmentStatus() && !entiy.isEligibleQueryStatus()) {
					// 不能查询的情况
					holder.ll_policy_type_data_btns.setVisibility(View.VISIBLE);
					// Mirror of the branch above: the right button gets grey text and the off
					// icon, while the left one keeps sending 1.
					holder.rl__policy_type_data_right_click.setEnabled(false);
					holder.tv__policy_type_data_right_btn.setTextColor(Color.parseColor("#999999"));
					holder.tv__policy_type_data_right_img.setBackgroundResource(R.drawable.policy_inquire_off);

					// 申请请求
					holder.rl__policy_type_data_left_click.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.OnPolicyTypeItemButtonClick(1,entiy);
						}
					});

				} else {
					// 都不能的时候就直接在UI上隐藏按钮
					holder.ll_policy_type_data_btns.setVisibility(View.GONE);
				}
				// 判断是否被点击
				if(entiy.isClicked()){
					// Clicked rows turn grey.
					holder.tv_policy_type_data_title.setTextColor(Color.parseColor("#999999"));
					// This runs after the button branches so its grey overrides the #333333 set by
					// the reset; the icons keep whatever the branch chose.
					holder.tv__policy_type_data_left_btn.setTextColor(Color.parseColor("#999999"));
					holder.tv__policy_type_data_right_btn.setTextColor(Color.parseColor("#999999"));
				}
		}
		} 
		
		// For a null entry in mData the view is returned unbound, showing what it last held or the
		// layout defaults.
		return convertView;
	}

	/**
	 * 设置字体颜色
	 */
	public void setOnClickBackground(View v) {
		// Looks the views up by id in v, so v must be a row from layout_policy_type_data; the grey
		// matches a clicked entity and lasts until getView rebinds that row from isClicked.
		TextView tv_policy_type_data_title = (TextView) v.findViewById(R.id.tv_policy_type_data_title);
		TextView tv__policy_type_data_left_btn = (TextView) v.findViewById(R.id.tv__policy_type_data_left_btn);
		TextView tv__policy_type_data_right_btn = (TextView) v.findViewById(R.id.tv__policy_type_data_right_btn);

		// 设置
		tv_policy_type_data_title.setTextColor(Color.parseColor("#999999"));
		tv__policy_type_data_left_btn.setTextColor(Color.parseColor("#999999"));
		tv__policy_type_data_right_btn.setTextColor(Color.parseColor("#999999"));
	}

}
