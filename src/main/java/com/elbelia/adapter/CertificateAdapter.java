/*
 * Shows one list row per certificate item through the CommonAdapter base. Each row gets the
 * obtained time and the certificate name as one line, and its divider line is hidden only on the
 * row at the last position of the inherited dataList.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.CertificateItem;
import com.elbelia.utils.CommonAdapter;
import com.elbelia.utils.ViewHolder;

import java.util.List;

public class CertificateAdapter extends CommonAdapter<CertificateItem> {

	public CertificateAdapter(Context context, List<CertificateItem> dataList,
			int layoutId) {
		super(context, dataList, layoutId);
	}

	@Override
	public void convert(ViewHolder viewHolder, CertificateItem t, int position) {
		// The time and name are joined with four spaces, and a null value from either getter
		// appears as the text "null".
		viewHolder.setText2(R.id.tv_preview_certificate_time_item, t.getGetTime()+"    "+t.getCN_CertificateName());
		// The divider is set in every branch because recycled rows keep their old visibility. For
		// example, with 3 items, rows 0 and 1 show it and row 2 hides it, and a single item is its
		// own last row.
		if (dataList.size()==1) {
			((TextView) viewHolder.findView(R.id.preview_certificate_view_line)).setVisibility(View.GONE);
		} else if (dataList.size()>1) {
			if (position == dataList.size()-1) {
				((TextView) viewHolder.findView(R.id.preview_certificate_view_line)).setVisibility(View.GONE);
			}else {
				((TextView) viewHolder.findView(R.id.preview_certificate_view_line)).setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	
}
