package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's pie chart (not served): draws the data set's slices in their
 * colours from the rotation angle (0 = three o'clock, clockwise), with the gap between slices,
 * an optional hole, the values and labels on the slices and the legend. A tap highlights the
 * slice under the finger (it moves out by the selection shift), a drag turns the pie, and
 * animateY grows the slices from nothing. Sizes are in dp.
 */
public class PieChart extends View {

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private final float[] extraOffsets = new float[4];

    /** The index of the highlighted slice, or -1. */
    private int highlighted = -1;
    /** How far the animation has grown the slices, 0..1. */
    private float phase = 1f;

    private final RectF circle = new RectF();
    private float touchAngle;
    private boolean dragged;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values are written as their share of the whole, in percent. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** The pie stops turning with the finger: it has no fling to slow down. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawSliceText(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setTransparentCircleColor(int transparentCircleColor) {
        this.transparentCircleColor = transparentCircleColor;
    }

    public void setTransparentCircleAlpha(int transparentCircleAlpha) {
        this.transparentCircleAlpha = transparentCircleAlpha;
    }

    /** The hole's radius in percent of the pie's. */
    public void setHoleRadius(float holeRadiusPercent) {
        this.holeRadiusPercent = holeRadiusPercent;
    }

    /** No centre text is ever set here, so there is none to draw. */
    public void setDrawCenterText(boolean drawCenterText) {
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTap) {
        this.highlightPerTap = highlightPerTap;
    }

    public void setEntryLabelColor(int entryLabelColor) {
        this.entryLabelColor = entryLabelColor;
    }

    public void setEntryLabelTextSize(float entryLabelTextSize) {
        this.entryLabelTextSize = entryLabelTextSize;
    }

    /** Highlights the first given entry; null or none clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing::getInterpolation);
        animator.addUpdateListener(animation -> {
            phase = (Float) animation.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        RectF content = new RectF(extraOffsets[0] * density, extraOffsets[1] * density,
                getWidth() - extraOffsets[2] * density, getHeight() - extraOffsets[3] * density);
        List<List<Integer>> lines = legend.isEnabled() ? legendLines(content.width()) : new ArrayList<List<Integer>>();
        float lineHeight = Math.max(legend.getFormSize(), legend.getTextSize()) * density;
        float legendHeight = lines.size() * lineHeight + Math.max(0, lines.size() - 1) * legend.getYEntrySpace() * density
                + legend.getYOffset() * density;
        float legendWidth = legendWidth();
        RectF pieArea = new RectF(content);
        if (!lines.isEmpty() && !legend.isDrawInsideEnabled()) {
            if (legend.isVertical()) {
                if (legend.isRight()) {
                    pieArea.right -= legendWidth;
                } else {
                    pieArea.left += legendWidth;
                }
            } else if (legend.isTop()) {
                pieArea.top += legendHeight;
            } else {
                pieArea.bottom -= legendHeight;
            }
        }
        drawSlices(canvas, pieArea);
        drawLegend(canvas, content, lines, lineHeight, legendHeight, legendWidth);
    }

    private void drawSlices(Canvas canvas, RectF area) {
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float shift = set.getSelectionShift() * density;
        float radius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - shift);
        circle.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        float total = data.getYValueSum();
        if (total <= 0 || radius <= 0) {
            return;
        }
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            if (sweep > 0) {
                float dx = 0, dy = 0;
                if (i == highlighted) {
                    double middle = Math.toRadians(angle + sweep / 2);
                    dx = (float) Math.cos(middle) * shift;
                    dy = (float) Math.sin(middle) * shift;
                }
                RectF oval = new RectF(circle);
                oval.offset(dx, dy);
                paint.setColor(set.getColor(i));
                float drawn = entries.size() > 1 && sweep > gap ? sweep - gap : sweep;
                canvas.drawArc(oval, angle + (sweep - drawn) / 2, drawn, true, paint);
            }
            angle += sweep;
        }
        float inner = 0;
        if (drawHole && holeRadiusPercent > 0) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadiusPercent / 100f, paint);
            inner = radius * holeRadiusPercent / 100f;
        }
        drawSliceTexts(canvas, entries, total, inner + (radius - inner) * (inner > 0 ? 0.5f : 0.7f));
    }

    /** The values (and labels) written at the middle of each slice. */
    private void drawSliceTexts(Canvas canvas, List<PieEntry> entries, float total, float at) {
        if (!data.isDrawValuesEnabled() && !drawEntryLabels) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (PieEntry entry : entries) {
            float sweep = entry.getValue() / total * 360f * phase;
            double middle = Math.toRadians(angle + sweep / 2);
            float x = circle.centerX() + (float) Math.cos(middle) * at;
            float y = circle.centerY() + (float) Math.sin(middle) * at;
            if (data.isDrawValuesEnabled()) {
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * density);
                float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                canvas.drawText(data.formatValue(value, entry), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(entry.getLabel(), x, y, paint);
            }
            angle += sweep;
        }
    }

    private float entryWidth(int index) {
        paint.setTextSize(legend.getTextSize() * density);
        String label = data.getDataSet().getEntries().get(index).getLabel();
        return (legend.getFormSize() + 4f) * density + paint.measureText(label == null ? "" : label);
    }

    private float legendWidth() {
        float width = 0;
        for (int i = 0; i < data.getDataSet().getEntries().size(); i++) {
            width = Math.max(width, entryWidth(i));
        }
        return width + legend.getXEntrySpace() * density;
    }

    /** The legend's entries by line: one a line in a column, else in a row that wraps if asked. */
    private List<List<Integer>> legendLines(float width) {
        List<List<Integer>> lines = new ArrayList<>();
        List<Integer> line = null;
        float used = 0;
        for (int i = 0; i < data.getDataSet().getEntries().size(); i++) {
            float w = entryWidth(i) + legend.getXEntrySpace() * density;
            if (line == null || legend.isVertical() || (legend.isWordWrapEnabled() && used + w > width && !line.isEmpty())) {
                line = new ArrayList<>();
                lines.add(line);
                used = 0;
            }
            line.add(i);
            used += w;
        }
        return lines;
    }

    private void drawLegend(Canvas canvas, RectF content, List<List<Integer>> lines, float lineHeight,
                            float legendHeight, float legendWidth) {
        float y = legend.isTop() ? content.top + legend.getYOffset() * density
                : content.bottom - legendHeight + legend.getYOffset() * density;
        float form = legend.getFormSize() * density;
        paint.setTextAlign(Paint.Align.LEFT);
        for (List<Integer> line : lines) {
            float lineWidth = 0;
            for (int i : line) {
                lineWidth += entryWidth(i) + legend.getXEntrySpace() * density;
            }
            float x = legend.isRight() ? content.right - (legend.isVertical() ? legendWidth : lineWidth) : content.left;
            for (int i : line) {
                paint.setColor(data.getDataSet().getColor(i));
                canvas.drawRect(x, y + (lineHeight - form) / 2, x + form, y + (lineHeight + form) / 2, paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(legend.getTextSize() * density);
                String label = data.getDataSet().getEntries().get(i).getLabel();
                canvas.drawText(label == null ? "" : label, x + form + 4f * density, y + lineHeight * 0.8f, paint);
                x += entryWidth(i) + legend.getXEntrySpace() * density;
            }
            y += lineHeight + legend.getYEntrySpace() * density;
        }
    }

    /** The angle of a point around the pie's centre, in degrees from three o'clock. */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - circle.centerY(), x - circle.centerX()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchAngle = angle;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && Math.abs(angle - touchAngle) > 1f) {
                    rotationAngle += angle - touchAngle;
                    touchAngle = angle;
                    dragged = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && highlightPerTap) {
                    int index = sliceAt(event.getX(), event.getY(), angle);
                    highlightValues(index < 0 || index == highlighted ? null : new Highlight[]{new Highlight(index)});
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    /** The slice under a point, or -1 outside the pie. */
    private int sliceAt(float x, float y, float angle) {
        if (Math.hypot(x - circle.centerX(), y - circle.centerY()) > circle.width() / 2) {
            return -1;
        }
        float total = data.getYValueSum();
        float from = ((angle - rotationAngle) % 360 + 360) % 360;
        float start = 0;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getValue() / total * 360f;
            if (from < start) {
                return i;
            }
        }
        return -1;
    }
}
