package com.elbelia.activity.xinchou;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.d.d;

public class LabelValueFormatter implements d {

	private String[] labels;

	/**
	 * 标签
	 * 
	 * @param labels
	 *            标签数组
	 */
	public LabelValueFormatter(String[] labels) {
		this.labels = labels;
	}

	@Override
	public String a(float value, a_2 xAxis) {
		// The index wraps around the label count. With 3 labels, value 4.0 gives index 1.
		int index = ((int) value) % labels.length;
		return labels[index];
	}

}
