/*
 * Lists RmsqRightItem labels and shows a row's right-hand container only when that row's position
 * equals one of three stored selected positions. setSelectedPositions updates all three and calls
 * notifyDataSetChanged so shown rows are rebuilt with the new visibility. Row views are reused
 * through a ViewHolder kept in the view tag.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.RmsqRightItem;

import java.util.List;

public class RmsqRightAdapter2 extends BaseAdapter {

	private Context context;
	private List<RmsqRightItem> items;
	/**
	 * All three start at 0, so before setSelectedPositions is called only row 0 shows its
	 * container.
	 */
	private int selectedFirst = 0;
	private int selectedSecond = 0;
	private int selectedThird = 0;

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 * @param items 条目集合
	 */
	public RmsqRightAdapter2(Context context, List<RmsqRightItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Values are compared directly with row indexes: one outside 0..count-1 matches no row, and a
	 * repeated value marks the same row. For example, (2, 5, 2) shows the container on rows 2 and
	 * 5 only.
	 */
	public void setSelectedPositions(int first, int second, int third) {
		this.selectedFirst = first;
		this.selectedSecond = second;
		this.selectedThird = third;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int parentPosition, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the layout_ attributes on the root of newrmsq_left_item are not
			// applied to the inflated row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newrmsq_left_item, null);
			viewHolder.labelView = (TextView) convertView
					.findViewById(R.id.newtv_pop_item);
			viewHolder.rightContainer = (LinearLayout) convertView
					.findViewById(R.id.newll_pop_item_right);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		RmsqRightItem rmsqRightItem = items.get(parentPosition);
		// toString throws a NullPointerException if getRightCn returns null.
		viewHolder.labelView.setText(rmsqRightItem.getRightCn().toString());

		// Visibility is set in both branches because a recycled row still carries the state of the
		// row it last showed.
		if (selectedFirst == parentPosition || selectedSecond == parentPosition
				|| selectedThird == parentPosition) {
			viewHolder.rightContainer.setVisibility(View.VISIBLE);
		} else {
			viewHolder.rightContainer.setVisibility(View.GONE);
		}

		return convertView;
	}

	// ViewHolder保存控件
	public class ViewHolder {
		public TextView labelView;
		public LinearLayout rightContainer;
	}

}
