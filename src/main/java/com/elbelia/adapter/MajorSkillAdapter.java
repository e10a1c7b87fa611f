/*
 * Renders each major-skill item as one text line in the form industry:skill name | level | usage
 * time, with 个月 (months) appended, through the CommonAdapter base.
 */
package com.elbelia.adapter;

import android.content.Context;

import com.elbelia.R;
import com.elbelia.bean.MajorSkillItem;
import com.elbelia.utils.CommonAdapter;
import com.elbelia.utils.ViewHolder;

import java.util.List;

public class MajorSkillAdapter extends CommonAdapter<MajorSkillItem> {

	public MajorSkillAdapter(Context context, List<MajorSkillItem> dataList,
			int layoutId) {
		super(context, dataList, layoutId);
	}

	@Override
	public void convert(ViewHolder viewHolder, MajorSkillItem t, int position) {
		viewHolder.setText2(R.id.tv_preview_major_skill_item, t.getStrSkillIndustry()+":"+t.getCN_SkillName()+"  |  "+t.getStrSkillLevel()+"  |  "+t.getUseTime()+"个月");
		
	}

}
