package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): an axis, named by the axis label formatters. The
 * pie, the only chart here, has no axis.
 */
public abstract class AxisBase extends ComponentBase {
}
