package com.elbelia.springview;

import android.content.Context;

/**
 * The pull-to-load-more footer.
 */
public class DefaultFooter extends SpringView.Indicator {

    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开加载更多", "正在加载...");
    }
}
