/*
 * Binds RmsqRightItem labels from getRightCn() into the shared rmsq_left_item row layout.
 * Selection shows only through text colour: the highlight colour for the selected row and a second
 * colour for the rest. Backgrounds are left as the layout defines them.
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
import com.elbelia.bean.RmsqRightItem;

import java.util.List;

public class RmsqRightAdapter extends BaseAdapter {
	private Context context;
    
    private List<RmsqRightItem> items;
    
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition moves the mark.
	 */
	private int selectedPosition = 0;// 选中的位置

    
    public RmsqRightAdapter(Context context, List<RmsqRightItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Without this call, rows already on screen would keep the old highlight until they
        // happened to rebind.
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
        RmsqRightHolder holder;
        if (convertView == null) {
            holder = new RmsqRightHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rmsq_left_item,
                    null);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv_pop_item);
            
            convertView.setTag(holder);
        } else {
            holder = (RmsqRightHolder) convertView.getTag();
        }
        // getRightCn() must not return null, because toString() is called on it.
        holder.labelText.setText(""+items.get(position).getRightCn().toString());
        			
			// Both branches are needed because a recycled row keeps the text colour from the
			// position it showed before.
			if (selectedPosition == position) {
				holder.labelText.setTextColor(Color.parseColor("#21b4be"));
			} else {
				holder.labelText.setTextColor(Color.parseColor("#333333"));
			}
        return convertView;
    }

    class RmsqRightHolder {
        TextView labelText;
    }
}
