/*
 * Binds interview invitations to rows showing job name, company, interview time and interview
 * place. Each bind inflates a row only when none is recycled, caches the four text views in a
 * tag-held holder, and then fills them from the item at that position.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.InterviewInvitation;

import java.util.List;

public class InterviewInvitationAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged, and
     * getCount reads its current size.
     */
    private List<InterviewInvitation> items;

    public InterviewInvitationAdapter(Context context, List<InterviewInvitation> items) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder hold = null;
        // A holder stored as the tag lets recycled rows skip the four findViewById lookups.
        if(view==null){
            hold=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.interview_invitation_item,null);

            hold.jobNameView=(TextView)view.findViewById(R.id.msyq_zhiwei);
            hold.companyNameView=(TextView)view.findViewById(R.id.msyq_gongsi);
            hold.interviewTimeView=(TextView)view.findViewById(R.id.msyq_time);
            hold.interviewPlaceView=(TextView)view.findViewById(R.id.msyq_dizhi);

            view.setTag(hold);
        }else{
            hold = (ViewHolder) view.getTag();
        }

        // Appending "" converts each value to a String, so a null field shows as the text "null".
        hold.jobNameView.setText(items.get(position).getJobName()+"");
        hold.companyNameView.setText(items.get(position).getCompanyName()+"");
        hold.interviewTimeView.setText(items.get(position).getInterviewTime()+"");
        hold.interviewPlaceView.setText(items.get(position).getInterviewPlace()+"");

        return view;
    }

    class ViewHolder{
        TextView jobNameView;
        TextView companyNameView;
        TextView interviewTimeView;
        TextView interviewPlaceView;
    }
}
