/*
 * Renders each invitation group as a title above a non-scrolling inner list of its invitations,
 * and opens the details screen when an inner row is tapped. The group list is held by reference,
 * so changes made to it elsewhere show up on the next notifyDataSetChanged. Inflated rows are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.elbelia.module.interviewInvitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.DetailsOfTheInterviewActivity;
import com.elbelia.adapter.InterviewInvitationAdapter;
import com.elbelia.view.NoScrollListView;

import java.util.List;

public class GroupedInvitationAdapter extends BaseAdapter {
    private List<InvitationGroup> groups;
    private Context context;
    public GroupedInvitationAdapter(List<InvitationGroup> groups,Context context){
        this.groups=groups;
        this.context=context;
    }
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_wait_invite_item,null);
            holder.titleView=(TextView) convertView.findViewById(R.id.wait_invite_tv);
            holder.listView=(NoScrollListView) convertView.findViewById(R.id.wait_invite_lv);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // The concatenation turns the title into text, so a null title would appear as the word
        // null.
        holder.titleView.setText(""+groups.get(position).getTitle());
        holder.listView.setAdapter(new InterviewInvitationAdapter(context,groups.get(position).getInvitations()));
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The group is looked up through the captured position when the tap happens. The
                // extras match what the fragment's flat list sends: a Bundle under "bundle"
                // holding the item under "invitation".
                bundle.putSerializable("invitation",groups.get(position).getInvitations().get(index));
                intent.putExtra("bundle",bundle);
                intent.setClass(context, DetailsOfTheInterviewActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView titleView;
        NoScrollListView listView;
    }
}
