/*
 * A Handler bound to the looper of the thread that creates it, keeping the Context it was given;
 * subclasses supply handleMessage.
 */
package com.elbelia.banner;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context;
	public CycleViewPagerHandler(Context context) {
		super();
		this.context = context;
	}
}
