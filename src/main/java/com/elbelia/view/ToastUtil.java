package com.elbelia.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts made on the application context, so that one made for a closing screen still shows.
 */
public class ToastUtil {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context.getApplicationContext(), text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getString(resId), duration);
	}

	public static void show(Context context, String text, int duration) {
		makeText(context, text, duration).show();
	}
}
