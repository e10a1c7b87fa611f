/*
 * Click handler that passes a tap on to ThirdLoginDialog.onAgree with its dialog, which reports
 * true with the stored login type and then dismisses. Instances come only from the static factory.
 */
package com.elbelia.view;

import android.app.Dialog;
import android.view.View;

final class ThirdLoginAgreeListener implements View.OnClickListener {
    private final ThirdLoginDialog owner;
    private final Dialog dialog;

    private ThirdLoginAgreeListener(ThirdLoginDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ThirdLoginDialog owner, Dialog dialog) {
        return new ThirdLoginAgreeListener(owner, dialog);
    }

    @Override
    public void onClick(View view) {
        owner.onAgree(dialog, view);
    }
}
