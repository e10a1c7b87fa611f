/*
 * Shows a list of shielded keywords, each row with its text and a delete icon. The adapter removes
 * nothing itself. A tap on the icon is passed, with the row position, to an OnDeleteClickListener
 * registered through setListener. That listener must be set before rows are bound for the icons to
 * get a click handler.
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
import com.elbelia.bean.KeyShieldBean;

import java.util.List;

public class KeyShieldAdapter extends BaseAdapter{

    private Context context;
    private List<KeyShieldBean> items;

    private OnDeleteClickListener listener=null;

    /**
     * Receives the position of the tapped row; the caller decides what to remove from the shared
     * list and when to redraw.
     */
    public interface OnDeleteClickListener{
        void onClick(int position);
    }

    public void setListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public KeyShieldAdapter(Context context, List<KeyShieldBean> items) {

        this.context=context;
        this.items=items;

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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder hold = null;
        if (view == null) {
            hold = new ViewHolder();
            view = (View) LayoutInflater.from(context).inflate(
                    R.layout.layout_key_shield_item, null);

            hold.nameView=(TextView) view.findViewById(R.id.key_item_shield_name);
            hold.deleteView=(ImageView)view.findViewById(R.id.key_shield_del_img);

            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        hold.nameView.setText(items.get(position).getValue()+"");

        // The click handler is attached on each bind and captures this position, so a recycled row
        // reports the item it now shows. The handler reads the listener field when tapped.
        if (listener!=null){
            hold.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(position);
                    
                }
            });
        }

        return view;
    }

    class ViewHolder{
        TextView nameView;
        ImageView deleteView;
    }
}
