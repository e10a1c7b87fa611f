/*
 * Shows a dialog anchored to the bottom of the screen with take-photo, pick-photo and cancel
 * buttons, and reports which of the first two was tapped to a listener as type 0 or 1. The dialog
 * and listener are both static, so setListener on any instance must be called before a choice is
 * tapped, and each show replaces the dialog held before. Tapping a choice leaves the dialog open;
 * only cancel or a touch outside it closes it.
 */
package com.elbelia.uploadPic;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.elbelia.R;

public class PicPopDialog {
    /**
     * Holds the dialog from the latest show; cancel dismisses whichever dialog is stored here when
     * it is clicked.
     */
    public static Dialog dialog;
    /**
     * Shared by every instance and set only through setListener.
     */
    private static PicTypeListener listener;

    public static void show(Context context) {
        // A null context shows nothing and leaves the stored dialog unchanged.
        if (context == null)
            return;
        dialog = new Dialog(context, R.style.dialogStyle);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_pic_pop);
        // Full width, content height, anchored to the screen bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        Button btnTakePhoto = (Button) dialog.findViewById(R.id.btn_take_photo);
        Button btnPickPhoto = (Button) dialog.findViewById(R.id.btn_pick_photo);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnTakePhoto.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 stands for the take-photo button.
                        listener.onPicTypeChosen(0);
                    }
                }
        );
        btnPickPhoto.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 1 stands for the pick-photo button.
                        listener.onPicTypeChosen(1);
                    }
                }
        );
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }
        );
    }

    public void setListener(PicTypeListener picTypeListener) {
        listener = picTypeListener;
    }
}
