/*
 * Binds RmsqLeftItem labels from getLeftCn() into rmsq_left_item rows and marks one row as
 * selected. Unlike HangYeAdapter, selection here changes only the row background. The text colour
 * stays whatever the layout sets.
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
import com.elbelia.bean.RmsqLeftItem;

import java.util.List;

public class RmsqLeftAdapter extends BaseAdapter {
private Context context;
    
    private List<RmsqLeftItem> items;
    
	/**
	 * Defaults to the first row. setSelectedPosition accepts any int, and a value outside the list
	 * leaves no row marked.
	 */
	private int selectedPosition = 0;// 选中的位置

    
    public RmsqLeftAdapter(Context context, List<RmsqLeftItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Forces every visible row to rebind so the old selection loses its white background.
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
        RmsqLeftHolder holder;
        if (convertView == null) {
            holder = new RmsqLeftHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item,
                    null);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_pop_item);
            
            convertView.setTag(holder);
        } else {
            holder = (RmsqLeftHolder) convertView.getTag();
        }
        // getLeftCn() must not return null, because toString() is called on it.
        holder.labelText.setText(""+items.get(position).getLeftCn().toString());
        			
			if (selectedPosition == position) {
				holder.labelText.setBackgroundColor(Color.WHITE);//白色
			} else {
				holder.labelText.setBackgroundColor(0xFFF6F6F6);//银白色
			}
        return convertView;
    }

    /**
     * Holds the single label so that recycled rows skip findViewById.
     */
    class RmsqLeftHolder {
        TextView labelText;
    }
}
