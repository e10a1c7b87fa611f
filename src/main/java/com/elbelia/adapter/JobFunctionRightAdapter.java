/*
 * Lists the entries of one job-function category as plain text rows, one CN value per row,
 * recycling rows through a tag-held holder.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.XinChouSelectRight;

import java.util.List;

public class JobFunctionRightAdapter extends BaseAdapter {

    Context context;
    List<XinChouSelectRight> items;

    /**
     * Starts at 0; setSelectedPosition stores a new index and calls notifyDataSetChanged so the
     * list redraws.
     */
    int selectedPosition=0;

    public JobFunctionRightAdapter(Context context, List<XinChouSelectRight> items) {
        this.context=context;
        this.items=items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        // A row is inflated and its single text view looked up only when convertView is null;
        // otherwise the holder comes from the tag.
        if (convertView==null){
            holder=new ViewHolder();

            convertView= LayoutInflater.from(context).inflate(R.layout.function_category_item_right,null);

            holder.nameView=(TextView)convertView.findViewById(R.id.item_right);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // toString is called on the CN value before "" is appended, so each item must return a
        // non-null CN.
        holder.nameView.setText(items.get(position).getCN().toString()+"");

        return convertView;
    }

    class ViewHolder{
        TextView nameView;
    }
}
