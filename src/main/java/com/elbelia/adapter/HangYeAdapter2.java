/*
 * Backs the industry list, one row per HangYeItem, and marks the selected row with both a white
 * background and a highlight text colour. setSelectedPosition stores the index and redraws the
 * list. getView compares each position with that index and resets both styles on every bind, so
 * recycled rows stay correct.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.HangYeItem;

import java.util.List;

/**
 * 本类作用：行业列表的适配器
 */
public class HangYeAdapter2 extends BaseAdapter {

	private List<HangYeItem> items;
	private Context context;
	/**
	 * Starts at 0, so the first industry is highlighted before any selection is made.
	 */
	private int selectedPosition = 0;

	public HangYeAdapter2(Context context, List<HangYeItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Forces visible rows to rebind so the old and new selections both repaint at once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class HangYeHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HangYeHolder holder;
		if (convertView == null) {
			holder = new HangYeHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item);
			convertView.setTag(holder);
		} else {
			holder = (HangYeHolder) convertView.getTag();
		}
		// toString() is called on getName(), so a null name throws here rather than showing
		// "null".
		holder.nameView.setText(items.get(position).getName().toString() + "");
		if (selectedPosition == position) {
			holder.nameView.setBackgroundColor(Color.WHITE);
			holder.nameView.setTextColor(Color.parseColor("#21b4be"));
		} else {
			holder.nameView.setBackgroundColor(0xfff6f6f6);
			holder.nameView.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

}
