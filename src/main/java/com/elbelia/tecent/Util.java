package com.elbelia.tecent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.elbelia.view.ToastUtil;

/**
 * Messages of the QQ login: toasts, and a result dialog that dismissDialog closes again.
 */
public class Util {
    private static Dialog dialog;

    public static void toastMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showResultDialog(Context context, String msg, String title) {
        dismissDialog();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton("知道了", null).create();
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
