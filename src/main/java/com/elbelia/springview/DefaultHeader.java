package com.elbelia.springview;

import android.content.Context;

/**
 * The pull-to-refresh header: tells the user to pull, to let go, and that the list refreshes.
 */
public class DefaultHeader extends SpringView.Indicator {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新...");
    }
}
