/*
 * Lists AddShieldComNameBean entries by their value, one text row each, using the
 * layout_select_com_item row. getView recycles rows through a ShieldNameHolder kept in the view
 * tag and only sets the text.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.AddShieldComNameBean;

import java.util.List;

/**
 * 添加屏蔽名称
 *
 */
public class ShieldComNameAdapter extends BaseAdapter {

	private List<AddShieldComNameBean> items;
	private Context context;

	/**
	 * Takes the items first and the context second, unlike the adapters that take the context
	 * first.
	 */
	public ShieldComNameAdapter(List<AddShieldComNameBean> items, Context context) {
		this.items = items;
		this.context = context;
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

	/**
	 * Caches the row's single text view so reused rows skip the lookup.
	 */
	class ShieldNameHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShieldNameHolder holder;
		if (convertView == null) {
			holder = new ShieldNameHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_select_com_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_com_name_se);
			convertView.setTag(holder);
		} else {
			holder = (ShieldNameHolder) convertView.getTag();
		}
		// getValue() + "" shows "null" for a missing value instead of passing null to setText.
		holder.nameView.setText(items.get(position).getValue()+"");
		return convertView;
	}
}
