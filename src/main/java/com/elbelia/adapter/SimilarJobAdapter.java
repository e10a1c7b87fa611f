/*
 * Fills similar_job rows from SimilarJob entries: position, salary, company, two address parts,
 * experience, education and time. Every field is shown as plain text except experience. There, the
 * stored string "0" becomes 不限经验 and any other value gets the suffix 年.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.SimilarJob;

import java.util.List;

public class SimilarJobAdapter extends BaseAdapter {
	private Context context;
	
    
    private List<SimilarJob> items;

    
    public SimilarJobAdapter(Context context, List<SimilarJob> items) {
        this.context = context;
        this.items = items;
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
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimilarJobHolder holder;
        // A new row is inflated only when there is no view to recycle. The holder keeps the eight
        // TextViews so that later binds skip findViewById.
        if (convertView == null) {
            holder = new SimilarJobHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.similar_job,
                    null);
            holder.positionText = (TextView) convertView.findViewById(R.id.zhiwei);
            holder.salaryText = (TextView) convertView.findViewById(R.id.xinzi);
            holder.companyText = (TextView) convertView.findViewById(R.id.gongsi);
            holder.addressText = (TextView) convertView.findViewById(R.id.dizhi);
            holder.address1Text = (TextView) convertView.findViewById(R.id.dizhi1);
            holder.experienceText = (TextView) convertView.findViewById(R.id.nianxian);
            holder.educationText=(TextView) convertView.findViewById(R.id.xueli);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (SimilarJobHolder) convertView.getTag();
        }
		// Prefixing with "" turns each getter's value, null included, into display text without
		// throwing.
		holder.positionText.setText(""+items.get(position).getZhiwei());
		holder.salaryText.setText(""+items.get(position).getXinzi());
		holder.companyText.setText(""+items.get(position).getGongsi());
		holder.addressText.setText(""+items.get(position).getDizhi());
		holder.address1Text.setText(""+items.get(position).getDizhi1());
		// The value is compared as text: "0" shows 不限经验 and "3" shows 3年. getNianxian() must not
		// return null, because equals is called on it. A value such as "00" does not match and
		// shows as 00年.
		if(items.get(position).getNianxian().equals("0")){
			holder.experienceText.setText("不限经验");
		}else{
			holder.experienceText.setText(items.get(position).getNianxian()+"年");
		}
		holder.educationText.setText(""+items.get(position).getXueli());
		holder.timeText.setText(""+items.get(position).getTime());
        return convertView;
    }

    /**
     * The fields are bound to the layout ids zhiwei, xinzi, gongsi, dizhi, dizhi1, nianxian, xueli
     * and time, in that order.
     */
    class SimilarJobHolder {
    	TextView positionText;
    	TextView salaryText;
    	TextView companyText;
    	TextView addressText;
    	TextView address1Text;
    	TextView experienceText;
    	TextView educationText;
    	TextView timeText;
    }
}
