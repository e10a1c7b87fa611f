package com.elbelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The scrolling list of the resume editors and the list pickers (a header row, then the records
 * or the choices).
 */
public class PopListView extends ListView {

	public PopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
