package com.elbelia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list inside a scroll view: it is as tall as all its rows, so the scroll view scrolls it.
 * NoScrollListView under the name the job and message lists use.
 */
public class InterestJobListView extends NoScrollListView {

	public InterestJobListView(Context context) {
		super(context);
	}

	public InterestJobListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
