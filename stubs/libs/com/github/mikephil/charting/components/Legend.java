package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the legend, a coloured square and the label of each
 * slice, laid out in a row (wrapping when word wrap is on) or a column, at the top or the bottom
 * of the chart, left or right. Sizes and spaces are in dp.
 */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendPosition { BELOW_CHART_LEFT }

    /** Entries are always laid out in their own order. */
    public enum LegendDirection { LEFT_TO_RIGHT }

    /** The form drawn before each label. */
    public enum LegendForm { SQUARE }

    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    boolean drawInside;
    boolean wordWrap;
    float formSize = 8f;
    float xEntrySpace = 6f;
    float yEntrySpace = 0f;
    float textSize = 10f;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** The older single setting for all three: below the chart, at the left, in a row. */
    public void setPosition(LegendPosition position) {
        verticalAlignment = LegendVerticalAlignment.BOTTOM;
        horizontalAlignment = LegendHorizontalAlignment.LEFT;
        orientation = LegendOrientation.HORIZONTAL;
        drawInside = false;
    }

    /** There is one direction and one form, both always used. */
    public void setDirection(LegendDirection direction) {
    }

    public void setForm(LegendForm form) {
    }

    /** Inside, the legend is drawn over the chart; outside, the chart leaves it room. */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setWordWrapEnabled(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }

    public boolean isVertical() {
        return orientation == LegendOrientation.VERTICAL;
    }

    public boolean isTop() {
        return verticalAlignment == LegendVerticalAlignment.TOP;
    }

    public boolean isRight() {
        return horizontalAlignment == LegendHorizontalAlignment.RIGHT;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getFormSize() {
        return formSize;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
