/*
 * Backs the right-hand list of DtyxRightItem entries and marks the selected row by text colour
 * rather than background. setSelectedPosition stores the index and triggers a redraw. getView
 * compares each position against that index and recycles rows through a holder in the view tag.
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
import com.elbelia.bean.DtyxRightItem;

import java.util.List;

/**
 * 本类作用：右侧ListView的适配器
 *
 */
public class DtyxRightAdapter extends BaseAdapter {
	
	private List<DtyxRightItem> items;
	private Context context;
	/**
	 * -1 matches no position, so nothing is highlighted until a selection is made.
	 */
	private int selectedPosition = -1;

	public DtyxRightAdapter(Context context, List<DtyxRightItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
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

	class DtyxRightHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DtyxRightHolder holder;
		if (convertView == null) {
			holder = new DtyxRightHolder();
			// Uses the same row layout and text id as the left-hand adapters.
			convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item);
			convertView.setTag(holder);
		} else {
			holder = (DtyxRightHolder) convertView.getTag();
		}
		// toString() on getRightCn() throws if that value is null.
		holder.nameView.setText(items.get(position).getRightCn().toString()+"");
		// Both branches set the colour, so a recycled row never carries a stale highlight.
		if (selectedPosition == position) {
			holder.nameView.setTextColor(Color.parseColor("#21b4be"));
		} else {
			holder.nameView.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

}
