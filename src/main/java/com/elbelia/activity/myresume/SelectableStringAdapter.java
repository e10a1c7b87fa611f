/*
 * Shows a list of strings where each row has its text and a check mark. The mark is visible on the
 * row at selectedPosition and on the row at highlightPosition. setSelection changes both and
 * refreshes the list, and getView reuses recycled rows through a SelectableItemHolder stored as
 * the row's tag.
 */
package com.elbelia.activity.myresume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;

import java.util.List;

/**
 * 带选中标记的字符串列表的适配器
 */
class SelectableStringAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Both marks start at 0, so the first row shows its check mark before setSelection is called.
     */
    private int selectedPosition = 0;                         //设置选中否的标志
    private int highlightPosition = 0;

    public SelectableStringAdapter(Context c, List<String> i) {
        context = c;
        items = i;
    }


    /**
     * 设置选中项
     *
     * @param position
     * @param highlightedPosition
     */
    public void setSelection(int position, int highlightedPosition) {
        // Either index may mark a row. For example, setSelection(2, 5) marks rows 2 and 5, while
        // setSelection(3, 3) marks only row 3.
        selectedPosition = position;
        highlightPosition = highlightedPosition;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectableItemHolder holder;

        if (null == convertView) {
            holder = new SelectableItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.newrmsq_left_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.newtv_pop_item);
            holder.checkMark = (TextView) convertView.findViewById(R.id.newtv_pop_item_right);

            convertView.setTag(holder);
        } else {
            holder = (SelectableItemHolder) convertView.getTag();
        }

        holder.titleText.setText(items.get(position).toString());
        //若列表项被 “选中” 或 “高亮”，则显示指定的图标
        if (selectedPosition == position || highlightPosition == position) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may still carry a visible mark from an earlier position, so the mark
            // is hidden explicitly.
            holder.checkMark.setVisibility(View.GONE);
        }

        return convertView;
    }
}
