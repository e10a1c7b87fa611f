/*
 * Feeds a ListView with one row per ComShieldBean, showing the company name and a delete icon.
 * getView reuses recycled rows through a ShieldItemHolder kept in the view tag, and passes taps on
 * the icon to the OnDeleteListener with that row's position. The adapter never removes items
 * itself; the list changes only if the caller changes it and refreshes.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.ComShieldBean;

import java.util.List;

/**
 * 屏蔽公司列表Adapter
 *
 */
public class ComShieldAdapter extends BaseAdapter {

	private List<ComShieldBean> items;
	private Context context;
	/**
	 * Must be set before rows are bound, because getView attaches the icon's click handler only
	 * while this is non-null.
	 */
	private OnDeleteListener deleteListener = null;

	public ComShieldAdapter(Context ctx, List<ComShieldBean> items) {
		this.context = ctx;
		this.items = items;
	}

	public void setOnDeleteListener(OnDeleteListener dl) {
		this.deleteListener = dl;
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
	 * Caches the two child views so a recycled row needs no findViewById lookups.
	 */
	class ShieldItemHolder {
		TextView nameView;
		ImageView deleteView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShieldItemHolder holder;
		if (convertView == null) {
			holder = new ShieldItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_com_shield_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.com_item_shield_name);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.com_shield_del_img);
			convertView.setTag(holder);
		} else {
			holder = (ShieldItemHolder) convertView.getTag();
		}

		// Appending "" turns a null company name into the text "null" instead of passing null to
		// setText.
		holder.nameView.setText(items.get(position).getCompanyName()+"");
		if (deleteListener != null) {
			// A new handler is attached on every bind, so a recycled row reports its current
			// position rather than the one it was created for.
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteListener.onClick(position);
				}
			});
		}
		return convertView;
	}

	/**
	 * Receives the adapter position of the row whose delete icon was tapped.
	 */
	public static interface OnDeleteListener {
		public void onClick(int position);
	}

}
