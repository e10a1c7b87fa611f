/*
 * Shows a centred, non-cancelable dialog as soon as it is constructed and wires two views in it.
 * The agree text reports true and the stored login type to the ThirdPartyCallback and then
 * dismisses the dialog, while the close image dismisses it silently. No path in this class reports
 * false, so closing without agreeing leaves the callback uncalled.
 */
package com.elbelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;

public class ThirdLoginDialog {
    private Context context;
    private ThirdPartyCallback callback;
    private TextView agreeView;
    private ImageView dismissView;
    private int loginType;

    public ThirdLoginDialog(Context context, int type, ThirdPartyCallback callback) {
        this.context = context;
        this.callback = callback;
        this.loginType = type;
        buildDialog(context);
    }

    private void buildDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.show();
        // The back key does not close it; only the two wired views do.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_third_private_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        agreeView = (TextView) dialog.findViewById(R.id.tv_third_login_agree);
        dismissView = (ImageView) dialog.findViewById(R.id.img_third_agree_dismiss);

        agreeView.setOnClickListener(ThirdLoginAgreeListener.create(this, dialog));
        dismissView.setOnClickListener(DismissClickListener.create(dialog));
    }

    /**
     * Static so that DismissClickListener can close the dialog without holding this object; the
     * view argument is ignored.
     */
    static void dismiss(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Notifies before dismissing, the reverse of PrivacyDialog, so the callback runs while the
     * dialog is still showing.
     */
    final void onAgree(Dialog dialog, View view) {
        callback.onThirdPartyResult(true, loginType);
        dialog.dismiss();
    }
}
