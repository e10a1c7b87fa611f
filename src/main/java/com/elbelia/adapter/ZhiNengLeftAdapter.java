/*
 * Backs a left-hand list of ZhiNengItem entries and marks the selected row with a white
 * background. setSelectedPosition records the index and redraws the list. getView compares each
 * row's position with that index and recycles rows through a holder in the view tag.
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
import com.elbelia.bean.ZhiNengItem;

import java.util.List;

/**
 * 本类作用：左侧ListView的适配器
 *
 */
public class ZhiNengLeftAdapter extends BaseAdapter {

	private List<ZhiNengItem> items;
	private Context context;
	/**
	 * Starts at 0, so the first entry looks selected before any selection call.
	 */
	private int selectedPosition = 0;

	public ZhiNengLeftAdapter(Context context, List<ZhiNengItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Rebinds visible rows at once, so the old selection loses its background and the new one
		// gains it.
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

	class LeftItemHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftItemHolder holder;
		if (convertView == null) {
			holder = new LeftItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item);
			convertView.setTag(holder);
		} else {
			holder = (LeftItemHolder) convertView.getTag();
		}
		// toString() on getName() throws if the name is null.
		holder.nameView.setText(items.get(position).getName().toString()+"");
		// Setting the background in both branches keeps recycled rows from keeping an old
		// highlight.
		if (selectedPosition == position) {
			holder.nameView.setBackgroundColor(Color.WHITE);
		} else {
			holder.nameView.setBackgroundColor(0xfff6f6f6);
		}
		return convertView;
	}

}
