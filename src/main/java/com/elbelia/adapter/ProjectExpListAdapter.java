/*
 * Renders read-only project experience rows: date range, name, software, hardware and tool
 * environments, duty and description, with a divider below each row except the last. The three
 * environment lines carry bracketed labels and are hidden when their raw value is empty. Duty and
 * description are always shown, each behind a leading dot.
 */
package com.elbelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.bean.ProjectExperienceListItem;

import java.util.List;

public class ProjectExpListAdapter extends BaseAdapter {
	
	private List<ProjectExperienceListItem> items;
	private Context context;
	  
	  
	public ProjectExpListAdapter(List<ProjectExperienceListItem> items,Context context){
		this.items=items;
		this.context=context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectExpListHolder holder;
		if(convertView==null){
			holder = new ProjectExpListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_exp_list_item, null);
			holder.timeText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_time);
			holder.nameText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_name);
			holder.softwareText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_soft);
			holder.hardwareText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_hardware);
			holder.toolText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_tool);
			holder.dutyText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_duty);
			holder.descriptionText=(TextView) convertView.findViewById(R.id.tv_project_exp_list_description);
			// The divider is looked up as a TextView, and only its visibility is ever changed.
			holder.lineView=(TextView) convertView.findViewById(R.id.aa_view_line);
			convertView.setTag(holder);
		}else{
			holder = (ProjectExpListHolder) convertView.getTag();
		}
		holder.timeText.setText(items.get(position).getStartDate()+" 至 "+
				items.get(position).getEndDate());
		// Appending "" makes a null project name display as the word null instead of throwing.
		holder.nameText.setText(items.get(position).getProjectName()+"");
		holder.softwareText.setText("【软件环境】"+items.get(position).getSoftwareEnvironment());
		holder.hardwareText.setText("【硬件环境】"+items.get(position).getHardwareEnvironment());
		holder.toolText.setText("【开发工具】"+items.get(position).getDevelopmentTool());
		holder.dutyText.setText("."+items.get(position).getProjectDuty());
		holder.descriptionText.setText("."+items.get(position).getDescription());
		// With three items, rows 0 and 1 keep the divider and row 2 hides it. The else branch
		// restores the divider on a recycled row that last showed the final item.
		if(position==items.size()-1){
			holder.lineView.setVisibility(View.GONE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
		}
		
		// The test uses the raw getter value, not the labelled text, so a null or empty
		// environment hides the line even though its label text was already set.
		if(!TextUtils.isEmpty(items.get(position).getSoftwareEnvironment())){
			holder.softwareText.setVisibility(View.VISIBLE);
		}else{
			holder.softwareText.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(items.get(position).getHardwareEnvironment())){
			holder.hardwareText.setVisibility(View.VISIBLE);
		}else{
			holder.hardwareText.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(items.get(position).getDevelopmentTool())){
			holder.toolText.setVisibility(View.VISIBLE);
		}else{
			holder.toolText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the eight row views so that lookups happen only when a row is first inflated.
	 */
	class ProjectExpListHolder{
		TextView timeText;
		TextView nameText;
		TextView softwareText;
		TextView hardwareText;
		TextView toolText;
		TextView dutyText;
		TextView descriptionText;
		TextView lineView;
	}

}
