/*
 * Shows a single-column list of names and highlights one row as selected. The selected index
 * starts at 0, so the first row is highlighted before any call, and setSelectedPosition replaces
 * it and redraws all rows.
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

public class HangYeAdapter3 extends BaseAdapter {

    private List<HangYeItem> items;
    private Context context;
    /**
     * Compared with each row's position in getView; a value such as -1 matches no row, so nothing
     * is highlighted.
     */
    private int selectedPosition=0;
    public HangYeAdapter3(Context context, List<HangYeItem> items) {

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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder hold = null;
        // A row is inflated and its text view cached in a tag-held holder only when no recycled
        // row is passed in.
        if (view == null) {
            hold = new ViewHolder();
            view = (View) LayoutInflater.from(context).inflate(
                    R.layout.rmsq_left_item, null);

            hold.nameView=(TextView) view.findViewById(R.id.tv_pop_item);

            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

       hold.nameView.setText(items.get(position).getName().toString()+"");

        // Both branches set background and text color, since a recycled row could still show the
        // selected style. The selected row gets white with #21b4be text, and the others get
        // #f6f6f6 with #333333 text.
        if(selectedPosition==position){
            hold.nameView.setBackgroundColor(Color.WHITE);
            hold.nameView.setTextColor(Color.parseColor("#21b4be"));
        }else{
            hold.nameView.setBackgroundColor(Color.parseColor("#f6f6f6"));
            hold.nameView.setTextColor(Color.parseColor("#333333"));
        }


        return view;
    }

    class ViewHolder{
        TextView nameView;
    }
}
