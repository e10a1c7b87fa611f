package com.elbelia.springview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull to refresh and pull to load more around one content view (a list or a scroll view):
 * pulling down at the top past the header's height calls onRefresh, pulling up at the bottom
 * past the footer's height calls onLoadmore; the header or footer stays shown until
 * finishRefresh.
 */
public class SpringView extends FrameLayout {

    public enum SpringType {
        /** The header and footer follow the content as it is pulled. */
        FOLLOW
    }

    public interface SpringListener {
        void onRefresh();

        void onLoadmore();

        void isMoving(boolean moving);
    }

    /** The header or footer: a line of text for each state of the pull. */
    public static class Indicator extends TextView {
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int LOADING = 2;
        private final String[] texts;
        /** The height, which is also how far the content must be pulled. */
        final int size;

        Indicator(Context context, String... texts) {
            super(context);
            this.texts = texts;
            size = DensityUtil.dip2px(context, 50);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setHeight(size);
            setVisibility(GONE);
        }

        void setState(int state) {
            setText(texts[state]);
        }
    }

    private SpringType type = SpringType.FOLLOW;
    private SpringListener listener;
    private Indicator header;
    private Indicator footer;
    private final int touchSlop;
    private float downY;
    private float offset;
    private boolean pulling;
    private boolean pullDown;
    private boolean loading;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(SpringType type) {
        this.type = type;
    }

    public void setListener(SpringListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    private Indicator replace(Indicator old, Indicator indicator, int gravity) {
        if (old != null) {
            removeView(old);
        }
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return indicator;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof Indicator)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Ends a refresh or a load: the header and footer go and the content returns. */
    public void finishRefresh() {
        loading = false;
        pulling = false;
        move(0);
    }

    public void finishRefreshAndLoad() {
        finishRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (loading || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            pullDown = dy > 0;
            pulling = (dy > touchSlop && header != null && !content.canScrollVertically(-1))
                    || (dy < -touchSlop && footer != null && !content.canScrollVertically(1));
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float dy = (ev.getY() - downY) / 2;
        if (pullDown ? dy < 0 : dy > 0) {
            dy = 0;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(dy);
                if (listener != null) {
                    listener.isMoving(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (listener != null) {
                    listener.isMoving(false);
                }
                Indicator indicator = pullDown ? header : footer;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null
                        && Math.abs(dy) >= indicator.size) {
                    loading = true;
                    move(dy > 0 ? indicator.size : -indicator.size);
                    indicator.setState(Indicator.LOADING);
                    if (dy > 0) {
                        listener.onRefresh();
                    } else {
                        listener.onLoadmore();
                    }
                } else {
                    move(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the content by the pull and shows the header or footer in the space it leaves. */
    private void move(float dy) {
        offset = dy;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        show(header, offset > 0, offset - (header == null ? 0 : header.size));
        show(footer, offset < 0, offset + (footer == null ? 0 : footer.size));
    }

    private void show(Indicator indicator, boolean visible, float translation) {
        if (indicator == null) {
            return;
        }
        indicator.setVisibility(visible ? VISIBLE : GONE);
        indicator.setTranslationY(translation);
        if (visible && !loading) {
            indicator.setState(Math.abs(offset) >= indicator.size ? Indicator.RELEASE : Indicator.PULL);
        }
    }
}
