/*
 * Lists work or education entries as rows showing a date range, a company line, a title line, and
 * delete and edit buttons. Button taps call the WorkEducationActionListener given to the
 * constructor with "delete" or "edit", the row position and its entity. displayType picks the text
 * format: 2 colours and sizes the company and title parts with spans, while 1 writes plain text.
 * Rows are recycled through a WorkEducationHolder kept in each view's tag.
 */
package com.elbelia.activity.myresume;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.module.entity.WorkAndEducationListsEntity;

import java.util.List;

class WorkEducationAdapter extends BaseAdapter {
	private Context context;
	private List<WorkAndEducationListsEntity> items;
    private WorkEducationActionListener listener; //接口
    /**
     * getView handles only 1 and 2; with any other value, the company and title views keep
     * whatever text a recycled row held.
     */
    private int displayType = 0;                                      //显示类型：1或2
	
	/**
	 * 传入上下文、数据列表、点击回调以及显示类型
	 */
	public WorkEducationAdapter(Context c, List<WorkAndEducationListsEntity> item, WorkEducationActionListener listener, int type){
		this.context = c;
		this.items = item;
        this.listener = listener;
        this.displayType = type;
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
		WorkEducationHolder holder ;
		if(null == convertView){
			holder = new WorkEducationHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.education_work_experience_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_ll_item_time);
			holder.companyText = (TextView) convertView.findViewById(R.id.tv_ll_item_company);
			holder.industryText = (TextView) convertView.findViewById(R.id.tv_ll_item_industry);
			
			holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_work_experience_delete);
			holder.editButton = (TextView) convertView.findViewById(R.id.tv_work_experience_edit);
			
			convertView.setTag(holder);
		}else{
			holder = (WorkEducationHolder) convertView.getTag();
		}
		
		// An empty end date or the placeholder "请选择" shows as "至今". For example, start "2015-03"
		// with end "" gives "2015-03  至   至今".
		String endDate = "至今";

		if (!TextUtils.isEmpty(items.get(position).getEndDate()) && !"请选择".equals(items.get(position).getEndDate()))
			endDate = items.get(position).getEndDate();

		holder.timeText.setText(items.get(position).getStartDate()+"  至   "+ endDate);

		if (displayType == 2) {
		    //设置公司、职位及附加信息的字体颜色以及大小
            String company = items.get(position).getCN_Company()+items.get(position).getJobIndustry();
            SpannableString companyStr = new SpannableString(company);
            companyStr.setSpan(new AbsoluteSizeSpan(15, true), 0, items.get(position).getCN_Company().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            companyStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.me_tv_my_color)), 0, items.get(position).getCN_Company().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            companyStr.setSpan(new AbsoluteSizeSpan(15, true), items.get(position).getCN_Company().length(), company.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //行业
            companyStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.beizhu)), items.get(position).getCN_Company().length(), company.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //行业
            holder.companyText.setText(companyStr);

		    // The title line uses the same split: the title's length separates it from the job
		    // function appended after it.
		    String title = items.get(position).getCN_Title()+items.get(position).getJobFunction();
            SpannableString titleStr = new SpannableString(title);
            titleStr.setSpan(new AbsoluteSizeSpan(15, true), 0, items.get(position).getCN_Title().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.me_tv_my_color)), 0, items.get(position).getCN_Title().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleStr.setSpan(new AbsoluteSizeSpan(15, true), items.get(position).getCN_Title().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //职能
            titleStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.beizhu)), items.get(position).getCN_Title().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   //职能
            holder.industryText.setText(titleStr);
		} else if (displayType == 1) {
			holder.companyText.setText(items.get(position).getCN_Company());
			// The plain format puts a space between the title and the job function and applies no
			// colour or size spans.
			holder.industryText.setText(items.get(position).getCN_Title()+" "+items.get(position).getJobFunction());
		}

		/**
		 * 通过接口回调通知删除、编辑按钮的点击
		 */
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAction("delete", position, items.get(position));   //响应接口方法
			}
		});
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAction("edit", position, items.get(position));   //响应接口方法
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the five views of one row so that recycled rows skip findViewById.
	 */
	class WorkEducationHolder{
		TextView timeText;
        TextView companyText;
        TextView industryText;

        TextView deleteButton;
        TextView editButton;
	}
}
