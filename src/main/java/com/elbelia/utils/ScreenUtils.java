/*
 * Reads the default display's width in pixels from the WindowManager's DisplayMetrics, for
 * whatever orientation the screen is in when it is called.
 */
package com.elbelia.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕信息工具类
 */
public class ScreenUtils {

	/**获取屏幕的宽度像素*/
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
