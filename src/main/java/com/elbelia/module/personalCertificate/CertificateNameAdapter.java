/*
 * Lists CertificateNameSecond entries as rows with a name and a check image, and marks the row
 * whose name equals the string given to setS. Rows are recycled through a holder kept on the
 * view's tag. Each bind works out the check mark again from the current value of s.
 */
package com.elbelia.module.personalCertificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.CertificateNameSecond;

import java.util.List;

public class CertificateNameAdapter extends BaseAdapter {

    private List<CertificateNameSecond> certificateNames;
    private Context context;
    /**
     * The chosen name, compared with each row's name on bind; it is null until setS is called.
     */
    private String s;

    public CertificateNameAdapter(List<CertificateNameSecond> certificateNames, Context context) {
        this.certificateNames = certificateNames;
        this.context = context;
    }

    /**
     * Only stores the value: rows already on screen keep their old check mark until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setS(String s) {
        this.s = s;
    }

    @Override
    public int getCount() {
        return certificateNames.size();
    }

    @Override
    public Object getItem(int position) {
        return certificateNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CertificateNameViewHolder holder;
        // Inflation and view lookup happen only when no recycled row is passed in; a reused row
        // gets its holder back from the tag.
        if (convertView == null) {
            holder = new CertificateNameViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.certificate_name_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.certi_name);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.img_certi);
            convertView.setTag(holder);
        } else {
            holder = (CertificateNameViewHolder) convertView.getTag();
        }
        holder.nameText.setText(certificateNames.get(position).getCN_CertificateName() + "");
        // A null certificate name matches no row here, while the line above shows it as "null"; a
        // null s simply matches no row.
        if (s != null && s.equals(certificateNames.get(position).getCN_CertificateName())) {
            // Visibility is set in both branches because a recycled row keeps whatever state its
            // previous item left.
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    class CertificateNameViewHolder {
        TextView nameText;
        ImageView checkImage;
    }
}
