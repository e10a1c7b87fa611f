package com.elbelia.flowlayout.library;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * The tags of a TagFlowLayout and which of them are selected. The layout shows this selection and
 * writes the user's taps into it.
 */
public abstract class TagAdapter<T> {
    private T[] datas;
    final Set<Integer> selected = new HashSet<Integer>();
    private Runnable onDataChanged;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects these positions only; a position outside the tags (such as -1) selects nothing. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) {
            if (position >= 0 && position < getCount()) {
                selected.add(position);
            }
        }
        notifyDataChanged();
    }

    /** Redraws the tags with the current selection. */
    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
