package com.elbelia.view.swipelayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen that the user can close by dragging it from its left edge to the right.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSwipeBackLayout();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = SwipeBackLayout.attach(this);
        }
        return swipeBackLayout;
    }
}
