/*
 * Binds a list of CertificateItem records to rows showing a time and a certificate name, each with
 * edit and delete buttons. Recycled rows reuse a view holder stored in the view's tag. Both
 * buttons report to the one OnBtnEditClickListener given to the constructor, passing an action
 * code, the row position and the certificate ID.
 */
package com.elbelia.module.personalCertificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.CertificateItem;
import com.elbelia.bean.OnBtnEditClickListener;

import java.util.List;

public class CertificateItemAdapter extends BaseAdapter {

    /**
     * The constructor keeps this list reference as given, so count, items and click lookups all
     * follow its current contents; rows already on screen change only when they are bound again.
     */
    private List<CertificateItem> certificateItems;
    private Context context;
    private OnBtnEditClickListener listener;

    public CertificateItemAdapter(List<CertificateItem> certificateItems, Context context, OnBtnEditClickListener listener) {
        this.certificateItems = certificateItems;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return certificateItems.size();
    }

    @Override
    public Object getItem(int position) {
        return certificateItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids shift when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CertificateItemViewHolder holder;
        // A null convertView means no recycled row was passed in: the layout is inflated, its four
        // text views are found once and kept in a holder on the view's tag. Otherwise the holder
        // is read back from the tag.
        if (convertView == null) {
            holder = new CertificateItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.work_experience_list_item, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_start_end_time_pro);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_pro_work_name);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_pro_experience_delete);
            holder.editText = (TextView) convertView.findViewById(R.id.tv_pro_experience_edit);
            convertView.setTag(holder);
        } else {
            holder = (CertificateItemViewHolder) convertView.getTag();
        }
        // Appending an empty string turns the value into text, so a null time or name shows as the
        // word null rather than failing.
        holder.timeText.setText(certificateItems.get(position).getGetTime() + "");
        holder.nameText.setText(certificateItems.get(position).getCN_CertificateName() + "");

        // Listeners are replaced on every bind so a recycled row's buttons report this position,
        // not the one the row showed before.
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit reports action code "0"; the certificate ID is read from the list at click
                // time, not at bind time.
                listener.onClickListener("0", position, certificateItems.get(position).getCertificateID());
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete reports action code "1", with the same position and ID lookup as edit.
                listener.onClickListener("1", position, certificateItems.get(position).getCertificateID());
            }
        });


        return convertView;
    }

    class CertificateItemViewHolder {
        TextView timeText;
        TextView nameText;
        TextView editText;
        TextView deleteText;
    }
}
