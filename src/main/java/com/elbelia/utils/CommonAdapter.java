/*
 * Base list adapter that inflates or recycles each row through ViewHolder.get, then hands the
 * holder, the item and its position to the subclass's convert to fill in the views. Items are read
 * straight from the list passed in, so later changes to that list show up after
 * notifyDataSetChanged.
 */
package com.elbelia.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> dataList;
    protected int layoutId;
    /**
     * Called on every getView, for fresh and recycled rows alike, so it must set every view it
     * uses.
     */
    public abstract void convert(ViewHolder viewHolder, T t, int position);

    public CommonAdapter(Context context,List<T> data,int layoutId) {
        this.context=context;
        this.dataList=data;
        this.layoutId=layoutId;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getItemView();
    }

}
