package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

/**
 * Stand-in for MPAndroidChart (not served): writes a value drawn on the chart (here for the pie
 * only, so it is given the slice).
 */
public interface IValueFormatter {
    String getFormattedValue(float value, PieEntry entry);
}
