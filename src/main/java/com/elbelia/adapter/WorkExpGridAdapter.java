/*
 * Backs a grid of work-experience options built from Gzjy items and highlights the selected one.
 * The selected cell uses the pressed drawable with white text, and the others use the normal
 * drawable. Each call to getView inflates a new cell and ignores convertView.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.Gzjy;

import java.util.List;

/**
 * 本类作用：工作经验GridView对应的适配器
 */
public class WorkExpGridAdapter extends BaseAdapter {
	
	private List<Gzjy> items;
	private Context context;
	/**
	 * -1 means no experience option is selected initially.
	 */
	private int selectedPosition = -1;
	
	public WorkExpGridAdapter(Context context, List<Gzjy> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * No redraw happens here; the caller must refresh the grid before the new selection is
	 * visible.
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
		// Returns null instead of the Gzjy; callers must index the list they supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Since convertView is never reused, each cell starts from the inflated layout and no
		// earlier selection styling survives.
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
