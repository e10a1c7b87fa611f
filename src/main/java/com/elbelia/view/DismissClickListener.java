/*
 * Click handler that closes its dialog through ThirdLoginDialog.dismiss and invokes no callback.
 * The constructor is private, so instances come only from the static factory.
 */
package com.elbelia.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    private DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(Dialog dialog) {
        return new DismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        ThirdLoginDialog.dismiss(dialog, view);
    }
}
