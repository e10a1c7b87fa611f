/*
 * Binds a list of delivered-application records to list rows, each showing job name, company,
 * creation time, a send-type icon chosen by source id, and a tappable check icon. getView reuses
 * recycled rows through a tag-held ViewHolder and reads every shown value from the shared items
 * list. Check state lives on the record itself: a tap flips it and calls notifyDataSetChanged,
 * which redraws the rows so the icon picks the matching drawable.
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
import com.elbelia.bean.AlreadyDeliveryCompany;

import java.util.List;

public class DeliveryAdapter extends BaseAdapter{

    private Context context;
    /**
     * Kept by reference, not copied, so the caller can read the check flags toggled here, and must
     * call notifyDataSetChanged after changing the list itself.
     */
    private List<AlreadyDeliveryCompany> items;

    public DeliveryAdapter(Context context, List<AlreadyDeliveryCompany> items) {
        this.context=context;
        this.items=items;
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
        ViewHolder hold = null;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder stored as the tag; later binds skip findViewById.
        if (convertView == null) {
            hold = new ViewHolder();

            convertView = (View) LayoutInflater.from(context).inflate(
                    R.layout.activity_delivery_item, null);

            hold.jobNameView = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            hold.companyNameView = (TextView) convertView.findViewById(R.id.tv_gongsi);
            hold.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            hold.transferIconView = (ImageView) convertView.findViewById(R.id.img_tdfs);
            hold.checkIconView = (ImageView) convertView.findViewById(R.id.img_select);

            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        hold.jobNameView.setText(items.get(position).getJobName()+"");
        hold.companyNameView.setText(items.get(position).getCompanyName()+"");
        hold.timeView.setText("投递时间："+items.get(position).getSYS_Createtime()+"");

        // Source id 3 selects the precativesend drawable; every other value falls back to
        // activesend.
        if (items.get(position).getSourceID()==3){
            hold.transferIconView.setBackgroundResource(R.drawable.precativesend);
        }else{
            hold.transferIconView.setBackgroundResource(R.drawable.activesend);
        }

        // Both branches set visibility because a recycled row may still carry the previous item's
        // state.
        if (items.get(position).isCheckBoxHide()){
            hold.checkIconView.setVisibility(View.GONE);
        }else{
            hold.checkIconView.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so it captures this call's position; a recycled
        // row therefore toggles the record it currently shows.
        hold.checkIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(position).isIschecked()){
                    items.get(position).setIschecked(false);
                }else {
                    items.get(position).setIschecked(true);
                }
                notifyDataSetChanged();
            }
        });
        // A checked record shows bluecircle and an unchecked one emptycircle; after a tap, the
        // redraw runs this again with the flipped flag.
        if (items.get(position).isIschecked()){
            hold.checkIconView.setBackgroundResource(R.drawable.bluecircle);
        }else{
            hold.checkIconView.setBackgroundResource(R.drawable.emptycircle);
        }

        return convertView;
    }

    class ViewHolder{
        TextView jobNameView;
        TextView companyNameView;
        TextView timeView;
        ImageView transferIconView;
        ImageView checkIconView;

    }
}
