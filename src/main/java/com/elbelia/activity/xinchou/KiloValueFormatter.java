/*
 * Formats chart axis values with thousands grouping and exactly one decimal place, then appends "
 * k"; for example, 12345.6 becomes "12,345.6 k".
 */
package com.elbelia.activity.xinchou;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class KiloValueFormatter implements IAxisValueFormatter {

	private DecimalFormat format;

	public KiloValueFormatter() {
		format = new DecimalFormat("###,###,###,##0.0");
	}

	@Override
	public String getFormattedValue(float value, AxisBase yAxis) {
		return format.format(value) + " k";
	}

}
