package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the chart's description. The app gives it no text,
 * so there is nothing of it to draw.
 */
public class Description extends ComponentBase {
}
