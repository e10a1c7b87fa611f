/*
 * Lists already-applied companies, showing job, company, creation time and a source icon, each
 * with a checkbox, and keeps per-row checked flags in a map that callers read through
 * getCheckedStates. The map is keyed by row index, seeded with false for every index at
 * construction and by setAllChecked, and written by each checkbox listener. A row's box follows
 * the map only when its item's own ischecked flag is true; otherwise it is forced off. removeItem
 * changes only the list, so map keys keep their old positions until setAllChecked runs again.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.AlreadyDeliveryCompany;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryCompanyAdapter extends BaseAdapter {

	private Context context;
	private List<AlreadyDeliveryCompany> companies;
	/**
	 * Keys are row positions, not item identities, so a flag belongs to whatever item sits at that
	 * index.
	 */
	private Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public DeliveryCompanyAdapter(Context contex,
			List<AlreadyDeliveryCompany> companies) {
		super();
		this.context = contex;
		this.companies = companies;
		// Seeds one false entry for each position from 0 to size-1 of the list as passed in.
		setAllChecked(false);
	}

	public Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public void removeItem(int index) {
		companies.remove(index);
	}

	/**
	 * Writes only keys 0..size-1; keys beyond the current size, left after removals, keep their
	 * values.
	 */
	public void setAllChecked(boolean flag) {
		for (int i = 0; i < companies.size(); i++) {
			this.checkedStates.put(i, flag);
		}
	}

	public List<AlreadyDeliveryCompany> getCompanies() {
		return companies;
	}

	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int index) {
		return companies.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ViewGroup group = null;
		// A recycled row is reused as it is, and its child views are looked up again on every
		// call.
		if (view == null)
			group = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.activity_delivery_item_delete, parent, false);
		else
			group = (ViewGroup) view;

		AlreadyDeliveryCompany company = companies.get(index);
		boolean isChecked = company.isIschecked();

		TextView jobView = (TextView) group.findViewById(R.id.tv_zhiwei_a);
		jobView.setText(company.getJobName() + "");

		TextView companyView = (TextView) group.findViewById(R.id.tv_gongsi_a);
		companyView.setText(company.getCompanyName() + "");

		TextView timeView = (TextView) group.findViewById(R.id.tv_time_a);
		timeView.setText(company.getSYS_Createtime() + "");

		final ImageView sourceImage = (ImageView) group
				.findViewById(R.id.img_tdfs_a);
		final CheckBox checkBox = ((CheckBox) group.findViewById(R.id.img_select));

		// A source id of 3 selects the precativesend image, and any other value selects
		// activesend.
		if (this.companies.get(index).getSourceID() == 3)
			sourceImage.setBackgroundResource(R.drawable.precativesend);
		else
			sourceImage.setBackgroundResource(R.drawable.activesend);

		// The listener is attached before setChecked below, so when that call changes the box
		// state it fires and records the new value under this index. On a recycled row it replaces
		// the listener that was bound to the previous position.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean bool) {
				checkedStates.put(index, bool);
			}
		});
		// Items whose ischecked flag is false always show an unchecked box. Flagged items take
		// their state from the map, and a missing key is treated as false and stored.
		if (!isChecked) {
			checkBox.setChecked(false);
		} else {
			if (this.checkedStates.get(index) == null)
				this.checkedStates.put(index, false);
			checkBox.setChecked(this.checkedStates.get(index)
					.booleanValue());
			// The holder is built and tagged only for flagged items, and this method never reads
			// the tag back.
			DeliveryViewHolder holder = new DeliveryViewHolder();
			holder.checkBox = checkBox;
			holder.jobView = jobView;
			holder.companyView = companyView;
			holder.timeView = timeView;
			holder.sourceImage = sourceImage;
			group.setTag(holder);
		}
		return group;
	}

	/**
	 * Groups a row's views; every field starts null and is filled in getView.
	 */
	public static class DeliveryViewHolder {
		public TextView jobView;
		public TextView companyView;
		public TextView timeView;
		public ImageView sourceImage;
		public CheckBox checkBox;

		public DeliveryViewHolder() {
			this.jobView = null;
			this.companyView = null;
			this.timeView = null;
			this.sourceImage = null;
			this.checkBox = null;
		}
	}

}
