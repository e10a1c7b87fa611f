package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): what the chart's parts share, whether they are drawn
 * and their vertical offset in dp.
 */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
