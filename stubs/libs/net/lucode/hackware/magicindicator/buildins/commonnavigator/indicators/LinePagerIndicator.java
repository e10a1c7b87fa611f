package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (not served): a line along the bottom under
 * the current title, sliding to the next one as the pager scrolls. Mode 1 makes it as wide as the
 * title's text, any other mode as wide as the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private Integer[] colors = {0xFF000000};
    private ViewGroup titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    @Override
    public void onPageScrolled(ViewGroup titles, int position, float offset) {
        this.titles = titles;
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    private float[] span(int index) {
        View title = titles.getChildAt(Math.min(index, titles.getChildCount() - 1));
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == 1 && title instanceof TextView) {
            TextView text = (TextView) title;
            float width = text.getPaint().measureText(text.getText().toString());
            left = (left + right - width) / 2;
            right = left + width;
        }
        return new float[]{left, right};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.getChildCount() == 0) {
            return;
        }
        float[] from = span(position);
        float[] to = span(position + 1);
        paint.setColor(colors[position % colors.length]);
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(from[0] + (to[0] - from[0]) * offset, getHeight() - height,
                from[1] + (to[1] - from[1]) * offset, getHeight(), paint);
    }
}
