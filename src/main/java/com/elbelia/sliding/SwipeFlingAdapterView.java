package com.elbelia.sliding;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards from an adapter, the item at position 0 on top. The top card follows a drag;
 * let go past a quarter of the width it leaves to that side (the fling listener removes it from
 * the adapter, then hears which side it left by), else it comes back. A tap on it is a click.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface FlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /** Called after a card left while this many cards or fewer remain. */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /** The top card's offset in pixels and its share of half the width, -1 (left) to 1 (right). */
        void onScroll(float offsetX, float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }

    private static final int MAX_VISIBLE = 3;
    private static final int MIN_ADAPTER_STACK = 2;

    private Adapter adapter;
    private FlingListener flingListener;
    private OnItemClickListener clickListener;
    private View topCard;
    private boolean dataChanged;
    private boolean dragging;
    private float downX, downY;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    /** The top card, or null when the stack is empty. */
    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("the top card is always the first item");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            // The cards below are added first, so the top card is drawn last.
            for (int i = Math.min(adapter.getCount(), MAX_VISIBLE) - 1; i >= 0; i--) {
                View card = adapter.getView(i, null, this);
                LayoutParams params = card.getLayoutParams();
                addViewInLayout(card, -1, params != null ? params
                        : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            }
            topCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        }
        // Each card below shows its lower edge under the one above it.
        int step = (int) (8 * getResources().getDisplayMetrics().density);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom() - step * (MAX_VISIBLE - 1);
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int depth = getChildCount() - 1 - i;
            card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            int cardTop = getPaddingTop() + step * depth;
            card.layout(getPaddingLeft(), cardTop, getPaddingLeft() + width, cardTop + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A drag that starts on a clickable part of the card is taken over once it moves.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(event);
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && topCard != null && moved(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(event);
                return event.getY() >= topCard.getTop() && event.getY() <= topCard.getBottom();
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || moved(event);
                if (dragging) {
                    topCard.setTranslationX(dx);
                    topCard.setTranslationY(event.getY() - downY);
                    topCard.setRotation(15 * dx / getWidth());
                    report(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (clickListener != null) {
                        clickListener.onItemClicked(event, topCard, adapter.getItem(0));
                    }
                } else if (Math.abs(dx) > getWidth() / 4f) {
                    exit(dx > 0);
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return true;
        }
    }

    private void start(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
    }

    private boolean moved(MotionEvent event) {
        return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
    }

    private void report(float dx) {
        if (flingListener != null) {
            flingListener.onScroll(dx, Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f))));
        }
    }

    private void reset() {
        dragging = false;
        topCard.setTranslationX(0);
        topCard.setTranslationY(0);
        topCard.setRotation(0);
        report(0);
    }

    /** The top card leaves by the right or the left. */
    private void exit(boolean right) {
        dragging = false;
        Object item = adapter.getItem(0);
        removeViewInLayout(topCard);
        topCard = null;
        flingListener.removeFirstObjectInAdapter();
        if (right) {
            flingListener.onRightCardExit(item);
        } else {
            flingListener.onLeftCardExit(item);
        }
        if (adapter.getCount() <= MIN_ADAPTER_STACK) {
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
    }
}
