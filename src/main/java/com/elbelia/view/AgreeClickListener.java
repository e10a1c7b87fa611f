/*
 * Click handler that passes a tap on to PrivacyDialog.onAgree together with the dialog it was
 * built for. The constructor is private, so the static factory is the only way to create one.
 */
package com.elbelia.view;

import android.app.Dialog;
import android.view.View;

final class AgreeClickListener implements View.OnClickListener {
    private final PrivacyDialog owner;
    private final Dialog dialog;

    private AgreeClickListener(PrivacyDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(PrivacyDialog owner, Dialog dialog) {
        return new AgreeClickListener(owner, dialog);
    }

    @Override
    public void onClick(View view) {
        owner.onAgree(dialog, view);
    }
}
