/*
 * Builds and shows a two-button dialog from a fixed layout, and reports each button click through
 * a DialogClickListener.
 */
package com.elbelia.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elbelia.R;

public class NormalDialog {
    /**
     * iscanncel decides whether a touch outside closes the dialog. Neither button closes it here;
     * each passes the dialog to the listener, which must dismiss it if needed. listener must not
     * be null, since either click calls it.
     */
    public static void showDialog(Context context,boolean iscanncel, String title, String message, String okButtomName,
                                  String cancelButtomName,final DialogClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setCanceledOnTouchOutside(iscanncel);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_normal_layout);
        TextView positiveButtom = (TextView) window.findViewById(R.id.positiveButton);
        TextView negativeButtom = (TextView) window.findViewById(R.id.negativeButton);
        TextView titleDialog = (TextView) window.findViewById(R.id.title_dialog);
        TextView messageDialog = (TextView) window.findViewById(R.id.message);
        positiveButtom.setText(okButtomName);
        // With a null or empty cancel name, the negative button keeps the text from the layout.
        if(!TextUtils.isEmpty(cancelButtomName)){
            negativeButtom.setText(cancelButtomName);
        }
        positiveButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.dialogClickSure(dialog);
            }
        });
        negativeButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.dialogClickCancel(dialog);
            }
        });
        titleDialog.setText(title);
        messageDialog.setText(message);
        // Shown at once; the method returns without waiting for a click.
        dialog.show();
    }
}
