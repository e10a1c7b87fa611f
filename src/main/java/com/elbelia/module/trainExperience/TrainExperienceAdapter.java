package com.elbelia.module.trainExperience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.bean.TrainListItem;

import java.util.List;

/**
 * Lists training entries (institution, then start and end month), each row with an edit and a
 * delete action reported through OnBtnEditClickListener as "edit" or "del".
 */
public class TrainExperienceAdapter extends BaseAdapter {

    private List<TrainListItem> trainItems;
    private Context context;
    private OnBtnEditClickListener listener;

    public TrainExperienceAdapter(List<TrainListItem> trainItems, Context context, OnBtnEditClickListener listener) {
        this.trainItems = trainItems;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return trainItems.size();
    }

    @Override
    public Object getItem(int position) {
        return trainItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TrainItemViewHolder holder;
        if (convertView == null) {
            holder = new TrainItemViewHolder();
            // Reuses the work experience row layout, as the certificate list does.
            convertView = LayoutInflater.from(context).inflate(R.layout.work_experience_list_item, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_start_end_time_pro);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_pro_work_name);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_pro_experience_delete);
            holder.editText = (TextView) convertView.findViewById(R.id.tv_pro_experience_edit);
            convertView.setTag(holder);
        } else {
            holder = (TrainItemViewHolder) convertView.getTag();
        }
        TrainListItem item = trainItems.get(position);
        holder.timeText.setText(item.getStrStartDate() + " 至 " + item.getStrEndDate());
        holder.nameText.setText(item.getCN_TrainInstitution() + "");

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener("edit", position, trainItems.get(position).getTrainExperienceID());
            }
        });
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener("del", position, trainItems.get(position).getTrainExperienceID());
            }
        });
        return convertView;
    }

    class TrainItemViewHolder {
        TextView timeText;
        TextView nameText;
        TextView editText;
        TextView deleteText;
    }
}
