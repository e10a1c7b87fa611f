package com.elbelia.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Makes the loading dialog the screens show while a request runs; the caller shows it.
 */
public class LoadingDialog {

	public static Dialog create(Context context, String message) {
		return new MNSProgressDialog(context, message);
	}

	public static Dialog createDialog(Context context, String message) {
		return create(context, message);
	}

	public static Dialog createLoadingDialog(Context context, String message) {
		return create(context, message);
	}
}
