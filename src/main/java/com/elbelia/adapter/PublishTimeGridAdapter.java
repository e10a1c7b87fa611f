/*
 * Backs a grid of publish-time options built from Fbsj items, with one cell marked as selected.
 * The selected cell gets the pressed drawable and white text, and the rest get the normal
 * drawable. getView inflates a new cell on every call rather than recycling convertView.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.Fbsj;

import java.util.List;

/**
 * 本类作用：发布时间GridView对应的适配器
 */
public class PublishTimeGridAdapter extends BaseAdapter {
	
	private List<Fbsj> items;
	private Context context;
	/**
	 * -1 leaves every option unselected until a position is set.
	 */
	private int selectedPosition = -1;
	
	public PublishTimeGridAdapter(Context context, List<Fbsj> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Only stores the index; the grid shows the change after the caller calls notifyDataSetChanged
	 * or otherwise redraws.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so the Fbsj for a position has to be read from the caller's own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view per call means styles are applied to a clean cell and never leak between
		// positions.
		View view = View.inflate(context, R.layout.gzjy_gv_item, null);
		TextView tv = (TextView) view.findViewById(R.id.gzjy);
		tv.setText(items.get(position).getName() + "");
		if (selectedPosition == position) {
			tv.setBackgroundResource(R.drawable.btn_pressed);
			tv.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tv.setBackgroundResource(R.drawable.btn_normal);
			tv.setTextColor(Color.parseColor("#333333"));
		}
		return view;
	}
}
