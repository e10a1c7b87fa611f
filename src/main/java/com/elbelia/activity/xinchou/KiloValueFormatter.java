package com.elbelia.activity.xinchou;

import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.d.d;

import java.text.DecimalFormat;

/**
 * Y-axis labels: one decimal, grouped thousands and a " k" suffix.
 */
public class KiloValueFormatter implements d {

	private DecimalFormat format;

	public KiloValueFormatter() {
		// Example: 1234.56 formats as "1,234.6", so the label reads "1,234.6 k".
		format = new DecimalFormat("###,###,###,##0.0");
	}

	@Override
	public String a(float value, a_2 yAxis) {
		return format.format(value) + " k";
	}

}
