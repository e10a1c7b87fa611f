/*
 * Binds WhoAttentionMe entries into who_attention_me_item rows with a company name, a
 * last-attention time and four status icons. Each icon switches between a plain drawable and a
 * _blue drawable according to its own boolean flag: seen, downloaded, exported and forwarded.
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
import com.elbelia.bean.WhoAttentionMe;

import java.util.List;

/**
 * 谁关注了我适配器
 */
public class WhoAttentionMeAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Rows read this list at bind time, so changes to it need notifyDataSetChanged to appear.
	 */
	private List<WhoAttentionMe> items;
	

	public WhoAttentionMeAdapter(Context context,List<WhoAttentionMe> items){
		this.context=context;
		this.items=items;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WhoAttentionMeHolder holder;
		// The holder caches the two texts and four icons, so only a new row pays for findViewById.
		if(convertView==null){
			holder = new WhoAttentionMeHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.who_attention_me_item, null);
			holder.companyText=(TextView) convertView.findViewById(R.id.sgzw_gongsi);
			holder.timeText=(TextView) convertView.findViewById(R.id.sgzw_time);
			holder.seeIcon=(ImageView) convertView.findViewById(R.id.img_yck);
			holder.downloadIcon=(ImageView) convertView.findViewById(R.id.img_yxz);
			holder.forwardIcon=(ImageView) convertView.findViewById(R.id.img_yzf);
			holder.exportIcon=(ImageView) convertView.findViewById(R.id.img_ydc);
			convertView.setTag(holder);
		}else{
			holder = (WhoAttentionMeHolder) convertView.getTag();
		}
		holder.companyText.setText(""+items.get(position).getCompanyName());
		// The time string is shown exactly as getSys_UpDatestr() returns it, after the 最后关注时间：
		// label.
		holder.timeText.setText("最后关注时间："+items.get(position).getSys_UpDatestr());
		// Each flag sets the background in both branches because a recycled row still shows the
		// icons of its previous entry. For example, IS_See true gives chakan_blue and false gives
		// chakan.
		if(items.get(position).isIS_See()){
			holder.seeIcon.setBackgroundResource(R.drawable.chakan_blue);
		}else{
			holder.seeIcon.setBackgroundResource(R.drawable.chakan);
		}
		if(items.get(position).isIS_Download()){
			holder.downloadIcon.setBackgroundResource(R.drawable.xiazai_blue);
		}else{
			holder.downloadIcon.setBackgroundResource(R.drawable.xiazai);
		}
		if(items.get(position).isIS_Export()){
			holder.exportIcon.setBackgroundResource(R.drawable.daochu_blue);
		}else{
			holder.exportIcon.setBackgroundResource(R.drawable.daochu);
		}
		if(items.get(position).isIS_Forwarded()){
			holder.forwardIcon.setBackgroundResource(R.drawable.zhuanfa_blue);
		}else{
			holder.forwardIcon.setBackgroundResource(R.drawable.zhuanfa);
		}
		return convertView;
	}
	
	class WhoAttentionMeHolder{
		TextView companyText;
		TextView timeText;
		ImageView seeIcon;
		ImageView downloadIcon;
		ImageView forwardIcon;
		ImageView exportIcon;
	}
}
