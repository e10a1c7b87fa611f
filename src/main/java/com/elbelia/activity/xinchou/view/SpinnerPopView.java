/*
 * Builds a popup from the spinner_pop_salary_query layout, sized from the values 80 and 180 passed
 * through DensityUtil.dip2px, and makes it focusable and closable by touches outside it.
 */
package com.elbelia.activity.xinchou.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elbelia.R;
import com.elbelia.springview.DensityUtil;

public class SpinnerPopView extends PopupWindow {
	
	private View contentView;

	public SpinnerPopView(Context context) {
		
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.spinner_pop_salary_query, null);
		this.setContentView(contentView);
		
		this.setWidth(DensityUtil.dip2px(context, 80.0F));
		this.setHeight(DensityUtil.dip2px(context, 180.0F));
		
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		//更新popuwindow
		this.update();
		
		// A fully transparent background is set because PopupWindow relies on having a background
		// to handle outside touches and the back key on older platform releases.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		ListView jlblSalaryLV=(ListView) contentView.findViewById(R.id.jlbl_salary_lv);
	}
}
