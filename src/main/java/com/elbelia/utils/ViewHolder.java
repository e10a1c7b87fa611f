/*
 * Works with CommonAdapter: get either inflates a new row and stores the holder in the row's tag,
 * or pulls the holder back out of a recycled row. Each row view therefore keeps one holder and its
 * cache of child views across reuse. Callers then look up children with findView or set text with
 * setText2.
 */
package com.elbelia.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    private View convertView;
    /**
     * Child views by id, filled on the first lookup and kept while the row is recycled.
     */
    private SparseArray<View> views=new SparseArray<View>();
    private int position;

    /**
     * 绑定视图
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position=position;
        // attachToRoot is false, so the list, not the inflater, adds the row to parent.
        this.convertView= LayoutInflater.from(context).inflate(layoutId,parent,false);
        this.convertView.setTag(this);
    }

    /**
     * 获取ViewHolder对象
     */
    public static ViewHolder get(Context context,View convertView,ViewGroup parent,int layoutId,int position) {
        ViewHolder holder=null;
        if(convertView==null) {
            holder=new ViewHolder(context,parent,layoutId,position);
        }else {
            holder=(ViewHolder)convertView.getTag();
            // Only the position changes on reuse; the cached child views still belong to this row.
            holder.position=position;
        }
        return holder;
    }

    /**
     * 返回ItemView
     */
    public View getItemView() {
        return convertView;
    }

    /**
     * 获取指定布局视图
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if(view==null) {
            // When the id isn't found, null is stored, so the next call searches again.
            view=convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with a ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    /**
     * Returns the holder so that calls can be chained.
     */
    public ViewHolder setText2(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return this;
    }
}
