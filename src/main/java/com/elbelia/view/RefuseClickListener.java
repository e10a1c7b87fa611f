/*
 * Click handler that passes a tap on to PrivacyDialog.onRefuse with the dialog it was built for,
 * which dismisses it and reports false. Instances come only from the static factory.
 */
package com.elbelia.view;

import android.app.Dialog;
import android.view.View;

final class RefuseClickListener implements View.OnClickListener {
    private final PrivacyDialog owner;
    private final Dialog dialog;

    private RefuseClickListener(PrivacyDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PrivacyDialog owner, Dialog dialog) {
        return new RefuseClickListener(owner, dialog);
    }

    @Override
    public void onClick(View view) {
        owner.onRefuse(dialog, view);
    }
}
