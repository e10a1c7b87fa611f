/*
 * Backs the left-hand category list, one row per DtyxLeftItem, and marks a single selected row by
 * its background. setSelectedPosition stores the index and asks the list to redraw. getView then
 * compares each row's position with that index. Rows are recycled through a holder kept in the
 * view tag.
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
import com.elbelia.bean.DtyxLeftItem;

import java.util.List;

/**
 * 本类作用：左侧ListView的适配器
 *
 */
public class DtyxLeftAdapter extends BaseAdapter {

	private List<DtyxLeftItem> items;
	private Context context;
	/**
	 * Starts at 0, so the first row appears selected before setSelectedPosition is ever called.
	 */
	private int selectedPosition = 0;

	public DtyxLeftAdapter(Context context, List<DtyxLeftItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Without this redraw, rows already on screen would keep their old background until they
		// scroll off and back.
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

	class DtyxLeftHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DtyxLeftHolder holder;
		if (convertView == null) {
			holder = new DtyxLeftHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item);
			convertView.setTag(holder);
		} else {
			holder = (DtyxLeftHolder) convertView.getTag();
		}
		// toString() is called on getLeftCn(), so a null value throws here rather than showing
		// "null".
		holder.nameView.setText(items.get(position).getLeftCn().toString() + "");
		// Both branches set the background, so a reused row that was once selected loses its
		// highlight when bound to another position.
		if (selectedPosition == position) {
			holder.nameView.setBackgroundColor(Color.WHITE);
		} else {
			holder.nameView.setBackgroundColor(0xfff6f6f6);
		}
		return convertView;
	}

}
