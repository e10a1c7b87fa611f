/*
 * Click listener that forwards each click, with the clicked view, to
 * LoginActivity.showQqLoginDialog.
 */
package com.elbelia.activity;

import android.view.View;

final class LoginSecondClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    private LoginSecondClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only way to build one, since the constructor is private; it binds the listener to the given
     * activity.
     */
    public static View.OnClickListener create(LoginActivity activity) {
        LoginSecondClickListener loginSecondClickListener = new LoginSecondClickListener(activity);
        return loginSecondClickListener;
    }

    @Override
    public void onClick(View view) {
        this.activity.showQqLoginDialog(view);
    }
}
