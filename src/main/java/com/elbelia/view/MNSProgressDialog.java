package com.elbelia.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elbelia.R;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class MNSProgressDialog extends Dialog {

	public MNSProgressDialog(Context context, String message) {
		super(context, R.style.dialogStyle);
		setContentView(R.layout.dialog_loading);
		((TextView) findViewById(R.id.tv_loading_message)).setText(message);
		setCanceledOnTouchOutside(false);
	}
}
