/*
 * Turns a chart axis position into a text label by cutting the float to an int and wrapping it
 * around the label array.
 */
package com.elbelia.activity.xinchou;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class LabelValueFormatter implements IAxisValueFormatter {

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
	public String getFormattedValue(float value, AxisBase xAxis) {
		// For example, with four labels, a value of 5.7 truncates to 5 and wraps to index 1.
		int index = ((int) value) % labels.length;
		return labels[index];
	}

}
