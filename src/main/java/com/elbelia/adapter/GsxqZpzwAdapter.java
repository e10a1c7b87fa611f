/*
 * Lists the job openings on a company detail page, one row per GsxqZpzwItem. Each row shows the
 * title, salary, two address fields, required experience, education and time. Rows are recycled
 * through a ZpzwHolder kept in the view tag. getView copies the item's fields into the cached
 * TextViews and formats only the experience value.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.GsxqZpzwItem;

import java.util.List;

/**
 * [公司详情列表中招聘职位的适配器]
 */
public class GsxqZpzwAdapter extends BaseAdapter {

	private List<GsxqZpzwItem> items;
	private Context context;

	/**
	 * Takes the items first and the context second, the reverse of the adapters that take the
	 * context first.
	 */
	public GsxqZpzwAdapter(List<GsxqZpzwItem> items, Context context) {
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
	 * Holds the seven text views of one row so a recycled row needs no lookups.
	 */
	class ZpzwHolder {
		TextView positionView;
		TextView salaryView;
		TextView addressView;
		TextView address1View;
		TextView experienceView;
		TextView educationView;
		TextView timeView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZpzwHolder holder;
		if (convertView == null) {
			holder = new ZpzwHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gsxq_zpzw_item, null);
			holder.positionView = (TextView) convertView.findViewById(R.id.zhiwei_a);
			holder.salaryView = (TextView) convertView.findViewById(R.id.xinzi_a);
			holder.addressView = (TextView) convertView.findViewById(R.id.dizhi_a);
			holder.address1View = (TextView) convertView.findViewById(R.id.dizhi1_a);
			holder.experienceView = (TextView) convertView.findViewById(R.id.nianxian_a);
			holder.educationView = (TextView) convertView.findViewById(R.id.xueli_a);
			holder.timeView = (TextView) convertView.findViewById(R.id.time_a);
			convertView.setTag(holder);
		} else {
			holder = (ZpzwHolder) convertView.getTag();
		}

		// Each text appends "", so a null field shows as "null" instead of passing null to
		// setText.
		holder.positionView.setText(items.get(position).getZhiwei() + "");
		holder.salaryView.setText(items.get(position).getXinzi() + "");
		holder.addressView.setText(items.get(position).getDizhi() + "");
		holder.address1View.setText(items.get(position).getDizhi1() + "");
		// An experience of "0" shows the no-limit label, and any other value gets the year suffix;
		// for example "3" becomes "3年". equals is called on getNianxian(), so that value must not
		// be null.
		if (items.get(position).getNianxian().equals("0")) {
			holder.experienceView.setText("不限经验");
		}else {
			holder.experienceView.setText(items.get(position).getNianxian() + "年");
		}
		holder.educationView.setText(items.get(position).getXueli() + "");
		holder.timeView.setText(items.get(position).getTime() + "");
		return convertView;
	}
}
