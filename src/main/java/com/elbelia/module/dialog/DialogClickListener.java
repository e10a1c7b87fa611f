/*
 * Callbacks for a dialog's two buttons, each receiving the dialog that was clicked.
 */
package com.elbelia.module.dialog;

import android.app.Dialog;

public interface DialogClickListener {

    public void dialogClickSure(Dialog dialog);

    public void dialogClickCancel(Dialog dialog);
}
