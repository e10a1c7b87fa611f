/*
 * Renders WellPaidJob entries into well_paid_job_item rows: title, company, salary, two address
 * parts, experience, education, a status icon, an interest count and a time. Experience is an int
 * here, unlike SimilarJobAdapter's string. The icon's visibility follows isToudi().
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
import com.elbelia.bean.WellPaidJob;

import java.util.List;

public class WellPaidJobAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Rows read this list directly at bind time, so changes to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<WellPaidJob> jobs;
	
	public WellPaidJobAdapter(Context context,List<WellPaidJob> jobs){
		this.context=context;
		this.jobs=jobs;
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WellPaidJobHolder holder;
		// Inflation and the ten findViewById lookups happen only for rows with nothing to recycle.
		if(convertView==null){
			holder = new WellPaidJobHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.well_paid_job_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.zhiwei);
			holder.companyText=(TextView) convertView.findViewById(R.id.gongsi);
			holder.salaryText=(TextView) convertView.findViewById(R.id.gongzi);
			holder.address1Text=(TextView) convertView.findViewById(R.id.dizhi1);
			holder.address2Text=(TextView) convertView.findViewById(R.id.dizhi2);
			holder.experienceText=(TextView) convertView.findViewById(R.id.nianxian);
			holder.educationText=(TextView) convertView.findViewById(R.id.xueli);
			holder.verifiedIcon=(ImageView) convertView.findViewById(R.id.shifoutoudi);
			holder.interestCountText=(TextView) convertView.findViewById(R.id.num);
			holder.timeText=(TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (WellPaidJobHolder) convertView.getTag();
		}
		// Prefixing with "" lets null values display as text instead of throwing.
		holder.titleText.setText(""+jobs.get(position).getZhiwei());
		holder.companyText.setText(""+jobs.get(position).getGongsi());
		holder.salaryText.setText(""+jobs.get(position).getXinzi());
		holder.address1Text.setText(""+jobs.get(position).getDizhi1());
		holder.address2Text.setText(""+jobs.get(position).getDizhi2());
		// Zero shows 不限经验. Any other number, for example 5, shows as 5年.
		if(jobs.get(position).getNianxian()==0){
			holder.experienceText.setText("不限经验");
		}else{
			holder.experienceText.setText(jobs.get(position).getNianxian()+"年");
		}
		holder.educationText.setText(""+jobs.get(position).getXueli());
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
		// between entries.
		if(jobs.get(position).isToudi()){
			holder.verifiedIcon.setVisibility(View.VISIBLE);
		}else{
			holder.verifiedIcon.setVisibility(View.INVISIBLE);
		}
		// getNum() must not return null, because toString() is called on it. A count of 12 reads
		// 已有12人感兴趣.
		holder.interestCountText.setText("已有"+jobs.get(position).getNum().toString()+"人感兴趣");
		holder.timeText.setText(""+jobs.get(position).getTime());
		return convertView;
	}
	
	class WellPaidJobHolder {
		TextView titleText;
		TextView salaryText;
		TextView companyText;
		TextView address1Text;
		TextView address2Text;
		TextView experienceText;
		TextView educationText;
		ImageView verifiedIcon;
		TextView interestCountText;
		TextView timeText;
	}

}
