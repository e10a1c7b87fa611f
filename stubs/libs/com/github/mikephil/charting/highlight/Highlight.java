package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart (not served): a highlighted entry, by its index (x) in the pie's
 * data set.
 */
public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
