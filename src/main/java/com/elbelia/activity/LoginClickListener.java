/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginActivity.showWxLoginDialog.
 */
package com.elbelia.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    private LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only way to build one, since the constructor is private; it binds the listener to the given
     * activity.
     */
    public static View.OnClickListener create(LoginActivity activity) {
        LoginClickListener loginClickListener = new LoginClickListener(activity);
        return loginClickListener;
    }

    @Override
    public void onClick(View view) {
        this.activity.showWxLoginDialog(view);
    }
}
