/*
 * Binds TrainListItem training records into rows through CommonAdapter. It sets the
 * time-and-course, institution, certificate and description texts, and shows a divider under every
 * row except the last.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.TrainListItem;
import com.elbelia.utils.CommonAdapter;
import com.elbelia.utils.ViewHolder;

import java.util.List;

/** 培训经历的适配器
 */
public class TrainListAdapter extends CommonAdapter<TrainListItem> {

	public TrainListAdapter(Context context, List<TrainListItem> datas,
			int layoutId) {
		super(context, datas, layoutId);
	}

	/**
	 * The first text joins start, end and course. For example, A, B and C give "A 至 B   C", with
	 * three spaces before the course.
	 */
	@Override
	public void convert(ViewHolder holder, TrainListItem item, int position) {
		// 开始结束时间 + 培训课程
		holder.setText2(R.id.tv_preview_train_time_item,
				item.getStrStartDate() + " 至 " + item.getStrEndDate() + "   "
						+ item.getCN_TrainingCourse())
				// 培训机构
				.setText2(R.id.tv_preview_train_pxjg_item,
						item.getCN_TrainInstitution())
				// 获得证书
				.setText2(R.id.tv_preview_train_hdzs_item,
						item.getCN_Certificate())
				// 描述
				.setText2(R.id.tv_preview_train_xxms_item,
						item.getCN_Description());

		// 最后一个Item不显示横线
		if (dataList.size() == 1) {
			((TextView) holder.findView(R.id.preview_train_view_line))
			.setVisibility(View.GONE);
		} else if (dataList.size() > 1) {
			// In a list of four, positions 0 to 2 show the divider and position 3 hides it. The
			// visible branch matters for recycled rows.
			if (position == dataList.size() - 1) {
				((TextView) holder.findView(R.id.preview_train_view_line))
				.setVisibility(View.GONE);
			} else {
				((TextView) holder.findView(R.id.preview_train_view_line))
				.setVisibility(View.VISIBLE);
			}
		}
	}

}
