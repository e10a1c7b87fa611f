/*
 * Feeds HangYeItem names into single-label rows of the rmsq_left_item layout, the same layout that
 * RmsqLeftAdapter and RmsqRightAdapter use. One row is marked as selected, and callers move the
 * mark with setSelectedPosition. getView paints that row with the highlight text colour on white
 * and paints every other row with the plain colours.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.HangYeItem;

import java.util.List;

public class HangYeAdapter extends BaseAdapter {
	private Context context;
    
    private List<HangYeItem> items;
    
	/**
	 * Starts at 0, so the first row shows as selected before any call to setSelectedPosition. No
	 * range check is made against the list size.
	 */
	private int selectedPosition = 0;// 选中的位置

    
    public HangYeAdapter(Context context, List<HangYeItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding all visible rows is what clears the highlight from the previously selected
        // row.
        notifyDataSetChanged();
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
        HangYeHolder holder;
        if (convertView == null) {
            holder = new HangYeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item,
                    null);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_pop_item);
            
            convertView.setTag(holder);
        } else {
            holder = (HangYeHolder) convertView.getTag();
        }
        holder.labelText.setText(""+items.get(position).getName().toString());
        			
			// Both branches set colours because a recycled row still carries the colours of
			// whatever position it last showed.
			if (selectedPosition == position) {
				holder.labelText.setTextColor(Color.parseColor("#21b4be"));
				holder.labelText.setBackgroundColor(Color.WHITE);
			} else {
				holder.labelText.setTextColor(Color.parseColor("#333333"));
				holder.labelText.setBackgroundColor(0xFFF6F6F6);
			}
        return convertView;
    }

    class HangYeHolder {
        TextView labelText;
    }
}
