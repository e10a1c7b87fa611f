/*
 * Holds the child views of one layout_policy_type_data row, so PolicyTypeDataAdapter looks each up
 * once, when the row is inflated, and then reuses them through the row's tag.
 */
package com.elbelia.module.talentPolicy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbelia.R;

/**
 * findViewById优化类
 */
class ViewHolder{
	/**
	 * The two _img fields are TextViews used only as icons: the adapter sets their background
	 * drawable, never their text.
	 */
	TextView tv_policy_type_data_type,// 模块类型
			tv_policy_type_data_title,// 标题
			tv_policy_type_data_place,// 来源
			tv_policy_type_data_time,// 时间
			tv_policy_type_data_viewer,//浏览量
			tv__policy_type_data_right_btn,//右边的字
			tv__policy_type_data_left_btn,//左边的字
			tv__policy_type_data_right_img,
			tv__policy_type_data_left_img;
	/**
	 * PolicyTypeDataAdapter hides this bar with GONE when neither button applies.
	 */
	LinearLayout ll_policy_type_data_btns;//申请和查询按钮的背景布局
	RelativeLayout rl__policy_type_data_left_click,rl__policy_type_data_right_click;//申请和查询按钮的布局
	
	/**
	 * Every lookup runs against v, so v must come from the layout that defines these ids; an id it
	 * lacks leaves that field null.
	 */
	public ViewHolder(View v){
		tv_policy_type_data_type = (TextView)v.findViewById(R.id.tv_policy_type_data_type);
		tv_policy_type_data_title = (TextView)v.findViewById(R.id.tv_policy_type_data_title);
		tv_policy_type_data_place = (TextView)v.findViewById(R.id.tv_policy_type_data_place);
		tv_policy_type_data_time = (TextView)v.findViewById(R.id.tv_policy_type_data_time);
		tv_policy_type_data_viewer = (TextView)v.findViewById(R.id.tv_policy_type_data_viewer);
		ll_policy_type_data_btns = (LinearLayout)v.findViewById(R.id.ll_policy_type_data_btns);
		rl__policy_type_data_left_click = (RelativeLayout)v.findViewById(R.id.rl__policy_type_data_left_click);
		rl__policy_type_data_right_click = (RelativeLayout)v.findViewById(R.id.rl__policy_type_data_right_click);
		tv__policy_type_data_right_btn = (TextView)v.findViewById(R.id.tv__policy_type_data_right_btn);
		tv__policy_type_data_left_btn = (TextView)v.findViewById(R.id.tv__policy_type_data_left_btn);
		tv__policy_type_data_right_img = (TextView)v.findViewById(R.id.tv__policy_type_data_right_img);
		tv__policy_type_data_left_img = (TextView)v.findViewById(R.id.tv__policy_type_data_left_img);
		
	}
	
}
