/*
 * Lists project experience entries as rows with a start–end date range, a project name, and delete
 * and edit buttons. The buttons take no action themselves. Each passes the tag "del" or "edit",
 * the row position and the entry's ProjectExperienceID to the OnBtnEditClickListener given by the
 * caller.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.OnBtnEditClickListener;
import com.elbelia.bean.ProjectExpeListBean;

import java.util.List;

public class ProjectExpAdapter extends BaseAdapter {
	
	private List<ProjectExpeListBean> items;
	private Context context;
	private OnBtnEditClickListener editListener;
	  

	  
	public ProjectExpAdapter(List<ProjectExpeListBean> items,Context context,OnBtnEditClickListener editListener){
		this.items=items;
		this.context=context;
		this.editListener=editListener;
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
		ProjectExpHolder holder;
		if(convertView==null){
			holder = new ProjectExpHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.work_experience_list_item, null);
			holder.timeText=(TextView) convertView.findViewById(R.id.tv_start_end_time_pro);
			holder.nameText=(TextView) convertView.findViewById(R.id.tv_pro_work_name);
			holder.deleteText=(TextView) convertView.findViewById(R.id.tv_pro_experience_delete);
			holder.editText=(TextView) convertView.findViewById(R.id.tv_pro_experience_edit);
			convertView.setTag(holder);
		}else{
			holder = (ProjectExpHolder) convertView.getTag();
		}
		holder.timeText.setText(items.get(position).getStartDate()+" 至 "+
				items.get(position).getEndDate());
		holder.nameText.setText(items.get(position).getCN_ProjectName()+"");
		
		// Listeners are set again on every bind because a recycled row would otherwise keep
		// callbacks bound to its previous position.
		holder.deleteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ID is looked up when the button is clicked, so it comes from the list as it
				// stands then, not as it was at bind time.
				editListener.onClickListener("del", position,items.get(position).getProjectExperienceID());
			}
		});
		
		holder.editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editListener.onClickListener("edit", position,items.get(position).getProjectExperienceID());
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the four row views so that findViewById runs only when a row is first inflated.
	 */
	class ProjectExpHolder{
		TextView timeText;
		TextView nameText;
		TextView deleteText;
		TextView editText;
	}

}
