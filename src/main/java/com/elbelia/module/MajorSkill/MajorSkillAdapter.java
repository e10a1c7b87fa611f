/*
 * Supplies rows for a list of MajorSkillItem objects, and reports each row's delete and edit
 * clicks to an OnBtnEditClickListener. Each row shows a skill's name, type, use time and level.
 * The list is held by reference, so its size and contents are read again on every getCount and
 * getView call. getView reuses inflated rows through a ViewHolder stored in the row's tag.
 */
package com.elbelia.module.MajorSkill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.MajorSkillItem;
import com.elbelia.bean.OnBtnEditClickListener;

import java.util.List;

public class MajorSkillAdapter extends BaseAdapter {
    private List<MajorSkillItem> items;
    private Context context;
    private OnBtnEditClickListener listener;


    /**
     * items is stored as given, so the adapter reads the caller's own list.
     */
    public MajorSkillAdapter(List<MajorSkillItem> items, Context context, OnBtnEditClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener=listener;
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
        // The row position serves as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle: the layout is inflated, and its child
        // views are looked up once and cached in the tag for later calls.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.major_skill_list_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_skill_name_item);
            holder.typeView = (TextView) view.findViewById(R.id.tv_skill_type_item);
            holder.timeView = (TextView) view.findViewById(R.id.tv_skill_time_item);
            holder.levelView = (TextView) view.findViewById(R.id.tv_skill_slcd_item);
            holder.deleteView = (TextView) view.findViewById(R.id.tv_skill_delete);
            holder.editView = (TextView) view.findViewById(R.id.tv_skill_edit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Prefixing "" turns each value into its string form before it is displayed.
        holder.nameView.setText(""+items.get(position).getCN_SkillName());
        holder.typeView.setText(""+items.get(position).getStrSkillIndustry());
        // The use time is shown followed by the months suffix.
        holder.timeView.setText(items.get(position).getUseTime()+ "个月");
        holder.levelView.setText(""+items.get(position).getStrSkillLevel());
        // Listeners are set on every call, replacing those from the row's earlier position, so a
        // click reports the position and SkillIndustryID of the row now shown.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument, "del" here and "edit" below, tells the listener which action
                // was chosen.
                listener.onClickListener("del",position,items.get(position).getSkillIndustryID());
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener("edit",position,items.get(position).getSkillIndustryID());
            }
        });
        return view;
    }



    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameView ;
        TextView typeView ;
        TextView timeView ;
        TextView levelView ;
        TextView deleteView ;
        TextView editView ;
    }
}
