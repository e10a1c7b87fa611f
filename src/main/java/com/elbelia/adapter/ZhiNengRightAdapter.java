/*
 * Backs a right-hand list of ZhiNengRightItem entries and shows the selected row in the highlight
 * text colour. setSelectedPosition stores the index and triggers a redraw. getView compares each
 * position with it and reuses rows through a holder in the view tag.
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
import com.elbelia.bean.ZhiNengRightItem;

import java.util.List;

/**
 * 本类作用：右侧ListView的适配器
 *
 */
public class ZhiNengRightAdapter extends BaseAdapter {

	private List<ZhiNengRightItem> items;
	private Context context;
	/**
	 * Starts at 0, so the first entry is highlighted from the outset, unlike DtyxRightAdapter,
	 * which starts at -1.
	 */
	private int selectedPosition = 0;

	public ZhiNengRightAdapter(Context context, List<ZhiNengRightItem> items) {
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

	class RightItemHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightItemHolder holder;
		if (convertView == null) {
			holder = new RightItemHolder();
			// Shares the row layout and text id used by the left-hand list adapters.
			convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_pop_item);
			convertView.setTag(holder);
		} else {
			holder = (RightItemHolder) convertView.getTag();
		}
		// toString() on getName() throws if the name is null.
		holder.nameView.setText(items.get(position).getName().toString()+"");
		// Both branches set the text colour, so a recycled row never shows a stale highlight.
		if (selectedPosition == position) {
			holder.nameView.setTextColor(Color.parseColor("#21b4be"));
		} else {
			holder.nameView.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

}
