/*
 * Grid that measures itself tall enough to lay out every row, and reports that it holds window
 * focus.
 */
package com.elbelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CityGridView extends GridView {

    public CityGridView(Context context) {
        super(context);
    }

    public CityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean hasWindowFocus() {
        // Reports focus no matter what the window's actual focus state is.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold makes GridView measure all rows
        // rather than a scrolling window. The shift right by 2 is needed because the top two bits
        // carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
