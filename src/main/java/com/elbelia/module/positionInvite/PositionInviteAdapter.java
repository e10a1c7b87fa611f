/*
 * Binds a list of position invites to rows of a list view, where each row shows the job name,
 * salary, company and invite time. The row's classification ID picks its action area: either agree
 * and refuse buttons, or a coloured status label. Rows are recycled through a ViewHolder stored in
 * the view's tag. Button taps go to the listener as an action code plus the row position.
 */
package com.elbelia.module.positionInvite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.PositionInvite;

import java.util.List;

public class PositionInviteAdapter extends BaseAdapter {

    /**
     * Receives every agree or refuse tap; it is called with 0 for agree and 1 for refuse, plus the
     * row index.
     */
    private InviteItemClickListener listener = null;
    private Context context;
    /**
     * The adapter reads this list directly on each call, so it must hold at least getCount()
     * entries while rows are drawn.
     */
    private List<PositionInvite> invites;

    public PositionInviteAdapter(InviteItemClickListener listener, List<PositionInvite> invites, Context context) {
        this.listener = listener;
        this.invites = invites;
        this.context = context;
    }


    @Override
    public int getCount() {
        return invites.size();
    }

    @Override
    public Object getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are looked up once and cached in a new holder.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // No parent is passed to inflate, so the row's root view is created without the list's
            // layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_position_invite_item, null);
            mHolder.positionText = convertView.findViewById(R.id.zwyq_zhiwei);
            mHolder.salaryText = convertView.findViewById(R.id.zwyq_xinzi);
            mHolder.companyText = convertView.findViewById(R.id.zwyq_gongsi);
            mHolder.timeText = convertView.findViewById(R.id.zwyq_time);
            mHolder.agreeButton = convertView.findViewById(R.id.btn_yes);
            mHolder.refuseButton = convertView.findViewById(R.id.btn_no);
            mHolder.statusText = convertView.findViewById(R.id.zwyq_is_accept);
            // Storing the holder in the tag lets later calls with a recycled row skip the
            // findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Prefixing an empty string turns whatever the getter returns into text, so setText takes
        // its CharSequence form.
        mHolder.positionText.setText(""+this.invites.get(position).getJobPostName());
        mHolder.salaryText.setText(""+this.invites.get(position).getMonthlySalary());
        mHolder.companyText.setText(""+this.invites.get(position).getCompanyName());
        mHolder.timeText.setText("邀请时间："+this.invites.get(position).getCreateTime());

        // ID 10 shows both buttons and hides the status label. IDs 11, 12 and 13 hide the buttons
        // and show the label as refused or expired in grey, or agreed in teal.
        if (this.invites.get(position).getClassificationID() == 10) {
            mHolder.agreeButton.setVisibility(View.VISIBLE);
            mHolder.refuseButton.setVisibility(View.VISIBLE);
            mHolder.statusText.setVisibility(View.GONE);
        }else if (this.invites.get(position).getClassificationID() == 11) {
            mHolder.agreeButton.setVisibility(View.GONE);
            mHolder.refuseButton.setVisibility(View.GONE);
            mHolder.statusText.setVisibility(View.VISIBLE);
            mHolder.statusText.setText("已拒绝");
            mHolder.statusText.setTextColor(Color.parseColor("#999999"));
        }
        else if (this.invites.get(position).getClassificationID() == 12) {
            mHolder.agreeButton.setVisibility(View.GONE);
            mHolder.refuseButton.setVisibility(View.GONE);
            mHolder.statusText.setVisibility(View.VISIBLE);
            mHolder.statusText.setText("已同意");
            mHolder.statusText.setTextColor(Color.parseColor("#21b4be"));
        }
        else if (this.invites.get(position).getClassificationID() == 13) {
            mHolder.agreeButton.setVisibility(View.GONE);
            mHolder.refuseButton.setVisibility(View.GONE);
            mHolder.statusText.setVisibility(View.VISIBLE);
            mHolder.statusText.setText("已过期");
            mHolder.statusText.setTextColor(Color.parseColor("#999999"));
        }

        // Listeners are set again on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        mHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(0, position);
            }


        });

        mHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(1, position);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one row; the instance lives in that row's tag.
     */
    class ViewHolder {
        TextView positionText;
        TextView salaryText;
        TextView companyText;
        TextView timeText;
        Button agreeButton;
        Button refuseButton;
        TextView statusText;
    }

}
