/*
 * Backs a grid of tag choices built from Xlyq items. The selected cell is drawn with the pressed
 * drawable and white text, and the others with the normal drawable and default colour. Each
 * getView call inflates a fresh cell instead of reusing convertView.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.Xlyq;

import java.util.List;

/**
 * 本类作用：标签选择GridView对应的适配器
 */
public class JobTagGridAdapter extends BaseAdapter {
	
	private List<Xlyq> items;
	private Context context;
	/**
	 * -1 means no tag is selected at first.
	 */
	private int selectedPosition = -1;
	
	public JobTagGridAdapter(Context context, List<Xlyq> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the grid for the new
	 * selection to appear.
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
		// Returns null, so callers that need the Xlyq must take it from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Because convertView is ignored, every cell is styled from scratch and no earlier state
		// carries over.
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
