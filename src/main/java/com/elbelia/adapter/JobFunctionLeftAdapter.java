/*
 * Lists job-function categories in a column and marks one row as selected with a white background,
 * giving all others #ebebeb. The selected index starts at 0, and setSelectedPosition replaces it
 * and redraws every row.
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
import com.elbelia.bean.XinChouSelectLeft;

import java.util.List;

public class JobFunctionLeftAdapter extends BaseAdapter{

    private Context context;
    private List<XinChouSelectLeft> items;
    /**
     * Matched against each row position in getView; an index outside 0 to count-1 leaves no row
     * highlighted.
     */
    private int selectedPosition=0;

    public JobFunctionLeftAdapter(Context context, List<XinChouSelectLeft> items) {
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

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder hold = null;
        // Only a fresh row is inflated; recycled rows supply their cached text view through the
        // tag.
        if (convertView==null){
            hold=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.function_category_item,null);

            hold.nameView=(TextView)convertView.findViewById(R.id.item_left);

            convertView.setTag(hold);

        }else{
            hold=(ViewHolder) convertView.getTag();
        }

        // toString is called on the job function before "" is appended, so each item must return a
        // non-null value.
        hold.nameView.setText(items.get(position).getJobFunction().toString()+"");

        // Both branches set the background because a recycled row may still carry the selected
        // white.
        if (selectedPosition==position){
            hold.nameView.setBackgroundColor(Color.WHITE);
        }else{
            hold.nameView.setBackgroundColor(Color.parseColor("#ebebeb"));
        }


        return convertView;
    }

    class ViewHolder{
        TextView nameView;
    }
}
